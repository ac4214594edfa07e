/*
 * Loads one more page of news for a single group row of MainActivity. doInBackground takes three
 * integers (group id, page and row index) and asks the server for that page. onPostExecute then
 * reads the same page from the local database and places it ahead of the articles already in the
 * row. It refreshes that row's adapter and list and hides its spinner. The three fields carry the
 * arguments from the worker thread to the UI thread.
 */
package ir.melvono.chi24;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;

import ir.melvono.chi24.Classes.NewsGroup;
import ir.melvono.chi24.functions.AppConfig;
import ir.melvono.chi24.network.ServerApi;

import java.util.ArrayList;
import java.util.List;

import org.lucasr.twowayview.TwoWayView;

public class LoadMoreTask extends AsyncTask<Integer, Void, Void> {
	final MainActivity activity;
	int groupId = 0;
	int position = 0;
	int page = 0;

	public LoadMoreTask(MainActivity activity) {
		super();
		this.activity = activity;

	}

	protected Void loadNewsPage(Integer... params) {
		// The params are ordered group id, page, position. For example, {7, 2, 0} requests page 2
		// of group 7 for the first row.
		groupId = params[0];
		position = params[2];
		page = params[1];
		List filter = new ArrayList();
		System.out.println(String.valueOf(((NewsGroup) activity.groups.get(position))
				.getStreamSize()));
		// For stream size 3, the first tagList entry whose id equals the group id becomes the
		// filter. Other sizes send an empty filter.
		if (((NewsGroup) activity.groups.get(position)).getStreamSize() == 3)
			for (int i = 0; i < activity.tagList.size(); i++) {
				if (((NewsGroup) activity.tagList.get(i)).getId() == params[0]) {
					filter.add(activity.tagList.get(i));
					break;
				}
			}
		ServerApi.fetchNews(
				activity,
				AppConfig.getAppKey(activity),
				String.valueOf(params[1]),
				"15",
				"",
				String.valueOf(params[0]),
				String.valueOf(((NewsGroup) activity.groups.get(position))
						.getStreamSize()), filter, activity.tagFilter);
		return null;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void updateGroupList(Void result) {
		activity.db.open();
		List temp = new ArrayList();
		// The current items are copied before the list is cleared, so they can be added back after
		// the page read from the database.
		temp.addAll((List) activity.articleLists.get(position));
		List temp2 = new ArrayList();
		// Stream size 2 reads the page from site news; every other size reads it from group news.
		if (((NewsGroup) activity.groups.get(position)).getStreamSize() ==2)
		 temp2 = activity.db.getSiteNewsBefore(groupId, page);
		else
			temp2 = activity.db.getGroupNewsBefore(groupId, page);
		((List) activity.articleLists.get(position)).clear();
		((List) activity.articleLists.get(position)).addAll(temp2);
		((List) activity.articleLists.get(position)).addAll(temp);
		int len = temp.size() + temp2.size();
		((MainAdapter) activity.adapters.get(position))
				.notifyDataSetChanged();
		((TwoWayView) activity.listViews.get(position))
				.setSelection(15);

		((ProgressBar) ((View) activity.rowViews.get(position)).findViewById(
				R.id.Group_ProgressBar)).setVisibility(View.INVISIBLE);
		activity.db.close();
		activity.firstResume = false;
	}



	@Override
	protected Void doInBackground(Integer... params) {
		return loadNewsPage(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		updateGroupList(result);
	}

}
