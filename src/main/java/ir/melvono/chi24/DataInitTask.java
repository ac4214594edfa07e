/*
 * Runs ServerApi.initData with the activity's base context on an AsyncTask background thread, and
 * does no work afterward on the UI thread.
 */
package ir.melvono.chi24;

import android.os.AsyncTask;

import ir.melvono.chi24.network.ServerApi;

public class DataInitTask extends AsyncTask<Void, Void, Void> {

	final MainActivity activity;
	
	protected DataInitTask(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected Void doInBackground(Void... arg) {
		ServerApi.initData(activity.getBaseContext());

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
	}

}
