/*
 * Exercises MainActivity end to end under Robolectric against a StandIn news server. The tests
 * cover the first load, the splash and help showcase, row refresh and paging back to older news,
 * label rows, the row buttons and opening a news item. They also cover reporting of tags and
 * reading times, and reports of failed requests. Each test points the app at a fresh server before
 * anything starts, and start() waits for the first refresh before any rows are read.
 */
package ir.melvono.chi24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import ir.melvono.chi24.Classes.Comment;
import ir.melvono.chi24.Classes.NewsGroup;
import ir.melvono.chi24.Classes.NewsItem;
import ir.melvono.chi24.database.NewsDao;
import ir.melvono.chi24.functions.AppConfig;
import ir.melvono.chi24.functions.Preferences;
import ir.melvono.chi24.network.ServerRequest;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lucasr.twowayview.TwoWayView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	Application app;
	StandIn server;

	@Before
	public void startServer() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = new StandIn(0);
		server.pointApp(app);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Holds the controller from the latest start() so a test can drive the activity through pause,
	 * stop, restart and destroy; a second start() replaces it.
	 */
	ActivityController<MainActivity> main;

	MainActivity start() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup();
		final MainActivity activity = main.get();
		// Tests read rows only after this wait, so they see the finished first load.
		StandIn.await(() -> !activity.refreshFlag);
		return activity;
	}

	List<NewsItem> row(MainActivity activity, int i) {
		return activity.articleLists.get(i);
	}

	@Test
	public void firstStartFillsRowsFromServerThenShowsSplashAndHelpOnlyOnce() throws Exception {
		// On, so the first start must launch the splash screen before anything else; the second
		// start below checks that it does not come back.
		AppConfig.showSplash = true;
		MainActivity activity = start();
		assertEquals(splash.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		assertEquals(3, activity.rowViews.size());
		assertEquals(15, row(activity, 0).size());
		for (NewsItem item : row(activity, 2))
			assertEquals(401, item.getClosed());
		// a row shows each news' title, source name and time
		View item = activity.adapters.get(0).getView(14, null, null);
		assertEquals(row(activity, 0).get(14).getPreTitle(), ((TextView) item.findViewById(R.id.textView1)).getText().toString());
		assertTrue(((TextView) item.findViewById(R.id.source_name)).getText().toString().matches("ایرنا|ایسنا"));
		assertFalse(((TextView) item.findViewById(R.id.txtDate)).getText().toString().isEmpty());
		assertNotNull(activity.showcase);
		StandIn.await(() -> server.printed("DEVICE"));

		// the server's message is notified, and the catalogue refresh adds the source the server gained
		final NewsDao db = new NewsDao(app);
		StandIn.await(() -> {
			db.open();
			boolean found = false;
			// Polls the catalogue, opening a fresh database session each time, until group 403
			// appears among loadGroups(2).
			for (Object group : db.loadGroups(2))
				found |= ((NewsGroup) group).getId() == 403;
			db.close();
			return found;
		});
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		StandIn.await(() -> shadowOf(notifications).size() == 1);

		// A second start in the same test sees the state the first one left, so neither the splash
		// nor the showcase appears again.
		MainActivity again = start();
		assertNull(shadowOf(again).getNextStartedActivity());
		assertNull(again.showcase);
	}

	@Test
	public void rowRefreshBringsNewerNewsAndScrollToStartLoadsOlder() throws Exception {
		final MainActivity activity = start();
		// Inserting before the closing news tag adds item 1090 as the newest entry the server
		// serves.
		server.edit("</news>", "<n id=\"1090\" cat=\"1\" site=\"101\" time=\"1700060000\" pretitle=\"p\" title=\"خبر تازه سیاسی\""
				+ " lead=\"l\" context=\"c\" pageurl=\"u\" imgpath=\"i\" serviceid=\"1\"/></news>");
		activity.rowViews.get(0).findViewById(R.id.Rel_Refresh).performClick();
		// The refreshed row is expected to end at index 14 with 1090, so it still holds 15 items
		// with the newest last.
		StandIn.await(() -> row(activity, 0).get(14).getId() == 1090);

		final int oldest = row(activity, 0).get(0).getId();
		// Scrolling to the first position asks for older news. Fifteen older items go in front, so
		// the row grows from 15 to 30 and the former oldest moves to index 15.
		activity.listViews.get(0).setSelection(0);
		StandIn.await(() -> row(activity, 0).size() == 30);
		assertTrue(row(activity, 0).get(14).getId() < oldest);
		assertEquals(oldest, row(activity, 0).get(15).getId());
	}

	@Test
	public void labelRowRefreshAsksForTheLabelsKeyword() throws Exception {
		NewsDao db = new NewsDao(app);
		NewsGroup label = new NewsGroup(-10, "فوتبال");
		label.setExteraGroupId("5000");
		label.setTitle("2:2");
		label.setActive(1);
		label.setStreamSize(3);
		db.open();
		db.saveGroup(label);
		db.close();
		final MainActivity activity = start();
		// The stored label is expected to come first as a row with id 5001, not its stored -10.
		assertEquals(5001, activity.groups.get(0).getId());
		// The new item's title contains the label's name, which is what the label row's refresh is
		// expected to match.
		server.edit("</news>", "<n id=\"1091\" cat=\"2\" site=\"201\" time=\"1700060000\" pretitle=\"p\" title=\"فینال فوتبال\""
				+ " lead=\"l\" context=\"c\" pageurl=\"u\" imgpath=\"i\" serviceid=\"1\"/></news>");
		activity.rowViews.get(0).findViewById(R.id.Rel_Refresh).performClick();
		StandIn.await(() -> row(activity, 0).get(row(activity, 0).size() - 1).getId() == 1091);
	}

	@Test
	public void rowButtonsResizeAndOpenSettingsAndOpenedNewsReloadsItsRow() throws Exception {
		MainActivity activity = start();
		View row = activity.rowViews.get(0);
		// Two clicks shrink and then restore the row, so the first height read must be the smaller
		// one.
		row.findViewById(R.id.Rel_Resize).performClick();
		int small = row.getLayoutParams().height;
		row.findViewById(R.id.Rel_Resize).performClick();
		assertTrue(small < row.getLayoutParams().height);

		row.findViewById(R.id.Rel_Menu).performClick();
		assertEquals(Group_Setting.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		TwoWayView list = activity.listViews.get(0);
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(row(activity, 0).get(2).getId(), open.getIntExtra("ID", 0));
		// Main stops, the news screen shows and pauses, main returns, and then news is destroyed;
		// afterwards the row is expected to mark item 2 as selected.
		main.pause().stop();
		ActivityController<NewsActivity> news = Robolectric.buildActivity(NewsActivity.class, open).setup();
		news.pause();
		main.restart().start().resume();
		news.stop().destroy();
		StandIn.await(() -> row(activity, 0).get(2).isSelected());

		// a main screen that is gone reloads no row
		main.pause().stop().destroy();
		row(activity, 0).clear();
		// LocalBroadcastManager delivers through the main looper, so it is idled before checking
		// that the cleared row stayed empty.
		LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("Re-Fresh").putExtra("GroupID", 1)
				.putExtra("GroupType", 3).putExtra("GroupLimit", 15));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(row(activity, 0).isEmpty());
	}

	@Test
	public void startReportsTagsAndReadingTimesOnceAndTagsNewsOnWifi() throws Exception {
		final NewsDao db = new NewsDao(app);
		db.open();
		// One local tag attached to news 1001, plus a view time of 12 for the same news, both not
		// yet reported.
		db.saveTag(new Comment(0, "بازار", String.valueOf(R.color.tag_Red)));
		db.addNewsTag(1001, 1);
		db.addViewTime(1001, 12);
		db.close();
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi network is what the news-tagging step in this test's name depends on.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		start();
		StandIn.await(() -> server.printed("GRIDTAGS"));
		// every news' tags are stored, the last batch's too
		StandIn.await(() -> ReadNewsTest.count(app, "SELECT count(*) FROM news_Tags") == ReadNewsTest.count(app, "SELECT count(*) FROM News"));
		assertTrue(server.lines.toString().contains("tag=1001:بازار"));
		assertTrue(server.lines.toString().contains("view=1001:12"));
		db.open();
		// Both unreported lists must be empty afterwards, which is the test's sign that each
		// report went out once.
		assertEquals(0, db.getUnreportedTags().size());
		assertEquals(0, db.getUnreportedViews().size());
		assertEquals(7, db.getRealTags().size());
		db.close();
	}

	@Test
	public void aFailedRequestIsReportedToTheServerOnce() throws Exception {
		ServerRequest request = new ServerRequest("http://127.0.0.1:" + server.port + "/api/nothing", app);
		request.addParam("appkey", "k");
		request.send(false);
		assertEquals(404, request.getStatusCode());
		StandIn.await(() -> server.printed("REPORT status=404"));

		// a report that fails itself is not reported again
		Preferences.setValue(app, "Server", "http://127.0.0.1:" + server.port + "/nothing/");
		new ServerRequest("http://127.0.0.1:" + server.port + "/nothing/news", app).send(false);
		// The second failure's report is sent to the failing server path, so the count stays at
		// the first one.
		assertEquals(1, server.lines.stream().filter(line -> line.startsWith("REPORT")).count());

		// a request that finds no server, sent off the main thread as the app's are, tells the user
		final Throwable[] failed = new Throwable[1];
		Thread thread = new Thread(() -> {
			try {
				// A free port with nothing listening makes the connection itself fail. Any
				// Throwable is kept so the main thread can assert that none escaped send.
				new ServerRequest("http://127.0.0.1:" + StandIn.freePort() + "/api/news", app).send(false);
			} catch (Throwable t) {
				failed[0] = t;
			}
		});
		thread.start();
		thread.join();
		assertNull(failed[0]);
		// The toast is posted to the main looper, which must be idled before its text can be read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Internet is Disconected !", ShadowToast.getTextOfLatestToast());
	}
}
