/*
 * Performs the first full load of MainActivity. onPreExecute shows the spinner on every group row.
 * The worker thread reports device info, builds comma-separated lists of all group ids and stream
 * sizes, sends the user's tags, and fetches news for all groups in one request. If the activity's
 * loadingFlag is false, onPostExecute hides the spinners, reloads the articles and shows a
 * one-time showcase hint. It then starts MessageNotifyTask (only when refreshFlag is set),
 * DataInitTask, and TagProcessTask (only on Wi-Fi). If loadingFlag is true, it restarts
 * MainActivity instead.
 */
package ir.melvono.chi24;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ProgressBar;

import com.github.espiandev.showcaseview.ShowcaseView;

import ir.melvono.chi24.Classes.NewsGroup;
import ir.melvono.chi24.functions.AppConfig;
import ir.melvono.chi24.functions.Config;
import ir.melvono.chi24.functions.Preferences;
import ir.melvono.chi24.network.ServerApi;
import ir.melvono.chi24.util.NetworkState;

public class MainLoadTask extends AsyncTask<Void, Void, Void> {
	final MainActivity activity;

	public MainLoadTask(MainActivity activity) {
		super();
		this.activity = activity;
	}

	protected Void loadInitialData(Void... params) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		AppConfig.init(activity);
		ServerApi.sendDeviceInfo(activity, Config.androidId,
				Config.deviceId, Config.macAddress, Config.model,
				Config.version);
		String gridTagsText = "", gridSizeText = "";
		for (int i = 0; i < activity.groups.size(); i++) {
			// Each value is prefixed with a comma. For example, groups 4 and 9 with sizes 1 and 3
			// give ",4,9" and ",1,3".
			gridTagsText += "," + ((NewsGroup) activity.groups.get(i)).getId();
			gridSizeText += "," + ((NewsGroup) activity.groups.get(i)).getStreamSize();
		}
		// Dropping the first character turns ",4,9" into "4,9". With no groups both strings stay
		// empty and are sent that way.
		if (gridTagsText.length() > 1)
			gridTagsText = gridTagsText.substring(1);
		if (gridSizeText.length() > 1)
			gridSizeText = gridSizeText.substring(1);

		ServerApi.sendUserTags(activity.getBaseContext());
		// The whole tagList is passed as the filter here, not a single matching tag.
		ServerApi.fetchNews(activity, AppConfig.getAppKey(activity), "0", "15",
				"", gridTagsText, gridSizeText, activity.tagList,
				activity.tagFilter);
		return null;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void finishLoading(Void result) {

		if (activity.loadingFlag == false) {
			for (int i = 0; i < activity.rowViews.size(); i++) {
				((ProgressBar) ((View) activity.rowViews.get(i)).findViewById(
						R.id.Group_ProgressBar))
						.setVisibility(View.INVISIBLE);
			}
			activity.loadArticles();
			activity.firstLoad = false;
			activity.invalidateOptionsMenu();

			// The "Help" preference defaults to "N" and is set to "Y" right after the hint is
			// inserted, so the hint appears only while the stored value is still "N".
			if (Preferences.getValue(activity, "Help", "N").equals("N")) {
				ShowcaseView.ConfigOptions config = new ShowcaseView.ConfigOptions();
				config.hideOnClickOutside = true;
				activity.showcase = ShowcaseView.insertShowcaseView(R.id.Action_SendBugs,
						activity, "نسخه در حال توسعه",
						"این نسخه در حال توسعه است و به کمک شما بهتر می شویم.(در نرم افزار برروی آیکون اندروید کلیک کنید و ما را راهنمایی نمایید.)",
						config);

				Preferences.setValue(activity, "Help", "Y");
			}
			// refreshFlag is cleared before the message check starts, so later loads skip the
			// check until something sets the flag again.
			if (activity.refreshFlag) {
				activity.refreshFlag = false;
				MessageNotifyTask messageTask = new MessageNotifyTask(activity);
				// Where executeOnExecutor exists (Honeycomb and later), the thread pool is used so
				// the task need not queue behind other AsyncTasks. Earlier versions call
				// execute().
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					messageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
				else
					messageTask.execute(new Void[0]);
			}

			DataInitTask dataTask = new DataInitTask(activity);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				dataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
			else
				dataTask.execute(new Void[0]);

			if (NetworkState.getConnectionType(activity.getBaseContext()) == ConnectivityManager.TYPE_WIFI) {
				// TagProcessTask receives this task, not the activity, and reaches the activity
				// through this task's activity field.
				TagProcessTask tagTask = new TagProcessTask(this);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					tagTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
				else
					tagTask.execute(new Void[0]);

			}
		} else {
			Intent intent = new Intent(activity, MainActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity instance to the top and
			// removes the activities above it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			activity.startActivity(intent);

		}

	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadInitialData(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		finishLoading(result);
	}

	@Override
	protected void onPreExecute() {
		for (int i = 0; i < activity.rowViews.size(); i++) {
			((ProgressBar) ((View) activity.rowViews.get(i)).findViewById(
					R.id.Group_ProgressBar)).setVisibility(View.VISIBLE);
		}
		super.onPreExecute();
	}

}
