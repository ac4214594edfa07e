/*
 * Runs ServerApi.initData for AddStream on a background thread; when that finishes, onPostExecute
 * calls activity.showList on the UI thread.
 */
package ir.melvono.chi24;

import android.os.AsyncTask;

import ir.melvono.chi24.network.ServerApi;

public class AddStreamLoadTask extends AsyncTask<Void, Void, Void> {
	final AddStream activity;

	protected AddStreamLoadTask(AddStream activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... arg) {
		ServerApi.initData(activity.getBaseContext());
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.showList();
	}

}
