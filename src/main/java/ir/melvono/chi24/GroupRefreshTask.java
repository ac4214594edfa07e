/*
 * Refreshes one news group of MainActivity in the background. The worker thread finds the id of
 * the last article the activity holds for that group and reports device info. It then calls
 * ServerApi.fetchNews for that group alone, passing that id, "0" and "15". Back on the UI thread
 * it hides that group's row spinner, reloads the activity's articles and rebuilds its options
 * menu. The task reads and writes the activity's firstLoad flag, and expects groups, articleLists
 * and rowViews to share the same index for a group.
 */
package ir.melvono.chi24;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ProgressBar;

import ir.melvono.chi24.Classes.NewsGroup;
import ir.melvono.chi24.Classes.NewsItem;
import ir.melvono.chi24.functions.AppConfig;
import ir.melvono.chi24.functions.Config;
import ir.melvono.chi24.network.ServerApi;

import java.util.ArrayList;
import java.util.List;

public class GroupRefreshTask extends AsyncTask<Integer, Void, Void> {
	final MainActivity activity;

	private int groupPosition;

	public GroupRefreshTask(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();

	}

	protected Void loadGroupNews(Integer... params) {
		activity.firstLoad = true;
		// params[0] is the group's index in activity.groups. It is kept in a field because
		// refreshGroupView runs later on the UI thread and gets no params.
		int groupPosition = params[0];
		this.groupPosition = groupPosition;
		int newLastId = 0;
		try {
			// The id comes from the last element of the group's article list. If that list is
			// empty the lookup throws, the trace is printed, and 0 is sent as the id.
			newLastId = ((NewsItem) ((List) activity.articleLists.get(groupPosition))
					.get(((List) activity.articleLists.get(groupPosition)).size() - 1))
					.getId();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		String gridTagsText = "", gridSizeText = "";
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		AppConfig.init(activity);
		ServerApi.sendDeviceInfo(activity, Config.androidId,
				Config.deviceId, Config.macAddress, Config.model,
				Config.version);
		gridTagsText += ((NewsGroup) activity.groups.get(groupPosition)).getId();
		gridSizeText += ((NewsGroup) activity.groups.get(groupPosition)).getStreamSize();
		List filter = new ArrayList();
		// Only a group with stream size 3 gets a filter: the first tagList entry whose id equals
		// the group's id. Every other group sends an empty filter.
		if (((NewsGroup) activity.groups.get(this.groupPosition)).getStreamSize() == 3)
			for (int i = 0; i < activity.tagList.size(); i++) {
				if (((NewsGroup) activity.tagList.get(i)).getId() == ((NewsGroup) activity.groups.get(groupPosition)).getId()) {
					filter.add(activity.tagList.get(i));
					break;
				}
			}

		ServerApi.fetchNews(activity, AppConfig.getAppKey(activity), "0",
				"15", String.valueOf(newLastId), gridTagsText,
				gridSizeText, filter, activity.tagFilter);
		return null;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void refreshGroupView(Void result) {
		((ProgressBar) ((View) activity.rowViews.get(this.groupPosition)).findViewById(
				R.id.Group_ProgressBar)).setVisibility(View.INVISIBLE);
		activity.loadArticles();
		activity.firstLoad = false;
		activity.invalidateOptionsMenu();
		activity.firstLoad = false;
	}

	@Override
	protected Void doInBackground(Integer... params) {
		return loadGroupNews(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		refreshGroupView(result);
	}

}
