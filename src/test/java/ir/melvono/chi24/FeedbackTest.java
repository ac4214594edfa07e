/*
 * Drives the SendBugs feedback screen under Robolectric against a StandIn server. Each test checks
 * which dialog a send ends with, whether the server logged a BUG line and whether the screen
 * closed. send fills both fields and waits for the result dialog, and ok confirms it.
 */
package ir.melvono.chi24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;

import ir.melvono.chi24.functions.AppConfig;
import ir.melvono.chi24.functions.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
	/**
	 * A new StandIn is created for each test and stopped in stop(), so lines logged in one test
	 * never show up in another.
	 */
	StandIn server;

	@Before
	public void start() throws Exception {
		server = new StandIn(0);
		server.pointApp(RuntimeEnvironment.getApplication());
	}

	@After
	public void stop() {
		server.stop();
	}

	// fills the form, sends it and returns the dialog it ends with
	static AlertDialog send(SendBugs screen, String name, String message) throws Exception {
		((EditText) screen.findViewById(R.id.EdtName)).setText(name);
		((EditText) screen.findViewById(R.id.EdtTxT)).setText(message);
		screen.findViewById(R.id.btnSend).performClick();
		// A ProgressDialog is itself an AlertDialog, so this wait skips the one shown while
		// sending and returns only once the result dialog is the latest.
		StandIn.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String title(Dialog dialog) {
		return shadowOf(dialog).getTitle().toString();
	}

	static void ok(AlertDialog dialog) throws Exception {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StandIn.await(() -> true);
	}

	@Test
	public void feedbackFromMainMenuReachesServer() throws Exception {
		// Turned off so the menu click starts the next activity; with the splash on, splash would
		// be started first.
		AppConfig.showSplash = false;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.Action_SendBugs);
		SendBugs screen = Robolectric.buildActivity(SendBugs.class, shadowOf(main).getNextStartedActivity()).setup().get();
		AlertDialog dialog = send(screen, "Ali", "Hello!");
		// The server's log line is awaited on its own instead of being assumed present when the
		// dialog shows.
		StandIn.await(() -> server.printed("BUG name=Ali message=Hello!"));
		assertEquals("ارسال پیام", title(dialog));
		ok(dialog);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void tooShortSendsNothing() throws Exception {
		SendBugs screen = Robolectric.buildActivity(SendBugs.class).setup().get();
		// " Al " as the name and "Hello" as the message are each expected to give the error
		// dialog, while "Ali" with "Hello there" gets through in the other tests.
		assertEquals("خطا", title(send(screen, " Al ", "Hello there")));
		assertEquals("خطا", title(send(screen, "Ali", "Hello")));
		ok(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(screen.isFinishing());
		// The pause gives any request sent by mistake time to reach the StandIn before its log is
		// checked.
		Thread.sleep(500);
		assertFalse(server.printed("BUG"));
	}

	@Test
	public void serverErrorShowsFailure() throws Exception {
		// Points the app's Server preference at a path the StandIn does not answer, so the send
		// fails on the server side.
		Preferences.setValue(RuntimeEnvironment.getApplication(), "Server", "http://127.0.0.1:" + server.port + "/nothing/");
		SendBugs screen = Robolectric.buildActivity(SendBugs.class).setup().get();
		AlertDialog dialog = send(screen, "Ali", "Hello there");
		assertEquals("خطا", title(dialog));
		assertFalse(server.printed("BUG"));
		ok(dialog);
		assertFalse(screen.isFinishing());
	}
}
