/*
 * Checks the server message path. A main-screen start turns the StandIn's message into one
 * notification, and that notification opens Show_Message_Acitvity with the message text. A message
 * already opened is not notified again. A message with a link offers a download that
 * DownloadService saves in the app's files.
 */
package ir.melvono.chi24;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {
	/**
	 * The text the StandIn serves by default as message 3, with an empty link.
	 */
	static final String TEXT = "به نسخه آزمایشی چی ۲۴ خوش آمدید. نظرات خود را برای ما بفرستید.";
	StandIn server;
	NotificationManager notifications;

	@Before
	public void start() throws Exception {
		server = new StandIn(0);
		server.pointApp(RuntimeEnvironment.getApplication());
		notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@After
	public void stop() {
		server.stop();
	}

	// starts the main screen and waits for its message check (MessageNotifyTask, after the rows load)
	void startMain() throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		StandIn.await(() -> main.feedList != null);
	}

	// opens the notification's screen
	Show_Message_Acitvity open(String text) throws Exception {
		StandIn.await(() -> shadowOf(notifications).getAllNotifications().size() > 0);
		// Exactly one notification is expected; cancelAll then clears it so the next startMain is
		// counted from zero.
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
		// The notification's PendingIntent is unwrapped to the Intent it was built from, and that
		// Intent then launches the screen.
		Intent intent = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
		notifications.cancelAll();
		Show_Message_Acitvity screen = Robolectric.buildActivity(Show_Message_Acitvity.class, intent).setup().get();
		assertEquals(text, ((TextView) screen.findViewById(R.id.txtPublicMessage)).getText().toString());
		return screen;
	}

	@Test
	public void messageIsNotifiedUntilOpened() throws Exception {
		startMain();
		assertEquals(View.GONE, open(TEXT).findViewById(R.id.Footer).getVisibility());
		startMain();
		// The sleep and the always-true wait give a repeated notification time to arrive before
		// the count is checked.
		Thread.sleep(1000);
		StandIn.await(() -> true);
		assertEquals(0, shadowOf(notifications).getAllNotifications().size());

		// a newer message's notification opens its own text
		server.edit("<message id=\"3\" link=\"\">" + TEXT, "<message id=\"4\" link=\"\">پیام تازه");
		startMain();
		open("پیام تازه");
	}

	@Test
	public void updateDownloadsTheLink() throws Exception {
		// Swaps in id -1 and a link to files/chi24.apk, after which the screen is expected to show
		// its download footer.
		server.edit("<message id=\"3\" link=\"\">", "<message id=\"-1\" link=\"files/chi24.apk\">");
		startMain();
		Show_Message_Acitvity screen = open(TEXT);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.Footer).getVisibility());
		screen.findViewById(R.id.BtnDownload).performClick();
		Intent download = shadowOf(screen).getNextStartedService();
		ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
		// The saved name, chi24.apk, is the link's last path segment.
		final File file = new File(screen.getFilesDir(), "chi24.apk");
		final byte[] served = Files.readAllBytes(new File("stubs/newsserver/files/chi24.apk").toPath());
		// Waits for the full length and then compares every byte, so a partly written file cannot
		// pass.
		StandIn.await(() -> file.length() == served.length);
		assertArrayEquals(served, Files.readAllBytes(file.toPath()));
		// the system restarts the sticky service with no intent
		service.get().onStartCommand(null, 0, 2);
	}
}
