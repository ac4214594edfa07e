/*
 * Takes download requests as start commands and passes each one's urlpath, name and id extras to a
 * DownloadTask on an AsyncTask executor. onStartCommand is overridden without calling super, so
 * IntentService never queues the intent and the empty onHandleIntent is not reached from here.
 */
package ir.melvono.chi24;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

public class DownloadService extends IntentService {

	public DownloadService() {
		super("DownloadService");
	}

	@Override
	public void onDestroy() {
		System.out.println("service finished !");
		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// a sticky restart after the process died brings no intent
		if (intent == null) {
			stopSelf(startId);
			return Service.START_NOT_STICKY;
		}
		String url = intent.getStringExtra("urlpath");
		// A missing id extra defaults to 0 and reaches the task as the string "0".
		long videoId = intent.getLongExtra("id", 0);

		DownloadTask task = new DownloadTask(this);
		// On Honeycomb and later the thread pool lets several downloads run at once; earlier
		// versions fall back to execute.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url,
					intent.getStringExtra("name"), String.valueOf(videoId));
		} else {
			task.execute(url, intent.getStringExtra("name"),
					String.valueOf(videoId));
		}
		// Asks the system to recreate the service if its process is killed while downloads are
		// pending.
		return Service.START_STICKY;
	}

}
