/*
 * Asks the server about the installed app version and posts a notification for a new message or an
 * update. The worker thread sends the versionCode and stores the reply in activity.feedList. On
 * the UI thread, feedList element 0 chooses the case. An id other than 0 and -1 that differs from
 * the stored "Message" preference raises a new-message notification. An id of -1, with element 1
 * longer than two characters after trimming, raises an update notification. Both notifications
 * open Show_Message_Acitvity with elements 0, 1 and 2 as the MID, MText and DLLink extras.
 */
package ir.melvono.chi24;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import ir.melvono.chi24.functions.AppConfig;
import ir.melvono.chi24.functions.Preferences;
import ir.melvono.chi24.network.ServerApi;

public class MessageNotifyTask extends AsyncTask<Void, Void, Void> {
	final MainActivity activity;

	protected MessageNotifyTask(MainActivity activity) {
		super();
		this.activity = activity;
	}

	protected Void fetchMessages(Void... params) {
		// If the package lookup fails, 0 is sent as the version.
		int versionCode = 0;
		try {
			versionCode = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		activity.feedList = ServerApi.checkAppVersion(
				activity.getBaseContext(),
				AppConfig.getAppKey(activity.getBaseContext()),
				String.valueOf(versionCode));
		return null;
	}

	protected void showNotification(Void result) {
		int notificationId = 0;
		String lastMessageId = Preferences.getValue(activity.getBaseContext(),
				"Message", "0");
		// Example: a reply of [12, text, link] with "12" stored posts nothing, while the same
		// reply with "0" stored posts a message notification. Any exception in this block, such as
		// a non-numeric id or fewer than three entries, is caught below and no notification is
		// posted.
		try {
			if (Integer.valueOf(activity.feedList.get(0).toString()) != 0
					&& Integer.valueOf(activity.feedList.get(0).toString()) != -1
					&& Integer.valueOf(activity
							.feedList.get(0).toString()) != Integer.parseInt(lastMessageId)) {
				NotificationManager mNotificationManager = (NotificationManager) activity
						.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification notification = new Notification(R.drawable.chi24,
						"شما یک پیام جدید دارید", System.currentTimeMillis());
				// FLAG_AUTO_CANCEL removes the notification once the user taps it.
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				Intent notificationIntent = new Intent(
						activity.getBaseContext(),
						Show_Message_Acitvity.class);
				notificationIntent.putExtra("MID", activity.feedList.get(0)
						.toString());
				notificationIntent.putExtra("MText", activity.feedList.get(1)
						.toString());
				notificationIntent.putExtra("DLLink", activity.feedList.get(2)
						.toString());
				// FLAG_UPDATE_CURRENT writes the new extras into any existing matching
				// PendingIntent, so the tap delivers the latest id, text and link.
				PendingIntent contentIntent = PendingIntent.getActivity(
						activity.getBaseContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				notification.setLatestEventInfo(activity.getBaseContext(),
						"چی ۲۴", "شما یک پیام جدید از طرف چی ۲۴ دارید",
						contentIntent);
				// Both branches post with id 0, so a new notification from this task replaces the
				// earlier one instead of adding another.
				mNotificationManager.notify(notificationId, notification);
			} else if (((String) activity.feedList.get(1)).trim()
					.length() > 2 && Integer.valueOf(activity.feedList.get(0).toString()) == -1)
			{
				NotificationManager mNotificationManager = (NotificationManager) activity
						.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification notification = new Notification(R.drawable.chi24,
						"نسخه جدید چی ۲۴", System.currentTimeMillis());
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				Intent notificationIntent = new Intent(
						activity.getBaseContext(),
						Show_Message_Acitvity.class);
				notificationIntent.putExtra("MID", activity.feedList.get(0)
						.toString());
				notificationIntent.putExtra("MText", activity.feedList.get(1)
						.toString());
				notificationIntent.putExtra("DLLink", activity.feedList.get(2)
						.toString());
				PendingIntent contentIntent = PendingIntent.getActivity(
						activity.getBaseContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				notification
						.setLatestEventInfo(activity.getBaseContext(),
								"چی ۲۴", "نرم افزار چی ۲۴ را آپدیت کنید",
								contentIntent);
				mNotificationManager.notify(notificationId, notification);
			}
		} catch (Exception ex) {
		}

	}

	@Override
	protected Void doInBackground(Void... params) {
		return fetchMessages(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		showNotification(result);
	}

}
