/*
 * Opens news from the main screen under Robolectric and checks the NewsActivity page: its HTML,
 * comments, source link, tags and share intents. It also checks how paging and leaving the screen
 * store reading time and mark read items on the row. One StandIn serves the whole class. The
 * helpers build screens, reach the pager's current item and page, and read ChiNews.db directly.
 */
package ir.melvono.chi24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import ir.melvono.chi24.Classes.NewsItem;
import ir.melvono.chi24.functions.AppConfig;

import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lucasr.twowayview.TwoWayView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ReadNewsTest {
	/**
	 * Started once for the class; changes a test makes through edit are not undone by these
	 * fixtures.
	 */
	static StandIn server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new StandIn(0);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void pointApp() {
		// Robolectric gives each test a new application, so its server setting is pointed at the
		// StandIn before every test.
		server.pointApp(RuntimeEnvironment.getApplication());
	}

	// the main screen, once its first load from the stand-in is done
	static MainActivity mainScreen() throws Exception {
		AppConfig.showSplash = false;
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		StandIn.await(() -> !main.refreshFlag);
		return main;
	}

	static TwoWayView row(android.app.Activity activity, int row) {
		// Reads the row's list from the view tree, not from the activity's lists, so it sees what
		// is on screen.
		return (TwoWayView) ((LinearLayout) activity.findViewById(R.id.parent2)).getChildAt(row).findViewById(R.id.TwoWayView01);
	}

	// clicks a row's news and starts the NewsActivity that the click asked for
	static ActivityController<NewsActivity> open(android.app.Activity activity, int row, int pos) {
		TwoWayView list = row(activity, row);
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		ActivityController<NewsActivity> news = Robolectric.buildActivity(NewsActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup();
		// Idling runs whatever the new screen posted to the main looper before the caller inspects
		// it.
		shadowOf(Looper.getMainLooper()).idle();
		return news;
	}

	static NewsItem current() {
		// Both newsList and pager are static on NewsActivity, so this reads whichever news screen
		// set them last.
		return (NewsItem) NewsActivity.newsList.get(NewsActivity.pager.getCurrentItem());
	}

	// the view of the pager's current page
	static View page(NewsActivity news) {
		return ((Fragment) news.adapter.instantiateItem(NewsActivity.pager, NewsActivity.pager.getCurrentItem())).getView();
	}

	static int count(Context context, String sql) {
		// Opens ChiNews.db read-write (flags 0) alongside the app's own connection. It returns the
		// first column of the first row, or -1 when the query finds no row, so a missing
		// Viewed_News row gives -1 and fails a >= check.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("ChiNews.db").getPath(), null, 0);
		Cursor cursor = db.rawQuery(sql, null);
		cursor.moveToFirst();
		int n = cursor.getCount() == 0 ? -1 : cursor.getInt(0);
		cursor.close();
		db.close();
		return n;
	}

	@Test
	public void thirdNewsShowsItsPageAndShares() throws Exception {
		// gives the row's 3rd news (1061) a named and an unnamed comment
		for (String line : Files.readAllLines(server.data.toPath()))
			if (line.contains("<n id=\"1061\""))
				server.edit(line, line.replace("\"/>", "\"><c id=\"90\" name=\"مریم\" date=\"1700036100\">خوب بود</c>"
						+ "<c id=\"91\" name=\"\" date=\"1700036200\">نادرست</c></n>"));
		NewsActivity news = open(mainScreen(), 0, 2).get();
		assertEquals(1061, current().getId());
		View page = page(news);
		// The page's HTML is taken from the last data loaded into its WebView.
		String html = shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("گزارشوزیر نفت به مجلس رفت</br >خلاصه خبر: وزیر نفت به مجلس رفت<p>خبرنگار ما"));
		assertTrue(html.contains("Details follow in the full article."));
		LinearLayout comments = (LinearLayout) page.findViewById(R.id.CommentRel);
		assertEquals(2, comments.getChildCount());
		assertEquals("مریم", ((TextView) comments.getChildAt(0).findViewById(R.id.txtname)).getText().toString());
		assertEquals("خوب بود", ((TextView) comments.getChildAt(0).findViewById(R.id.txtcomment)).getText().toString());
		// The comment with an empty name is expected to show a placeholder name instead.
		assertEquals("ناشناس", ((TextView) comments.getChildAt(1).findViewById(R.id.txtname)).getText().toString());
		Spanned link = (Spanned) ((TextView) page.findViewById(R.id.textView3)).getText();
		assertEquals("http://www.irna.ir/news/1061", link.getSpans(0, link.length(), URLSpan.class)[0].getURL());
		assertEquals(0, ((LinearLayout) page.findViewById(R.id.LinearLayout_Tags)).getChildCount());

		// The full share sends HTML with the title as subject and a link line before the body; the
		// short share sends plain text of the title followed by the link.
		shadowOf(news).clickMenuItem(R.id.Action_Full_Share);
		Intent full = shadowOf(news).getNextStartedActivity();
		assertEquals("text/html", full.getType());
		assertEquals("وزیر نفت به مجلس رفت", full.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = full.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		assertTrue(text, text.startsWith("لینک‌ : http://newsportal.example/fa/news-details/1061/\nگزارشوزیر نفت به مجلس رفت"));
		shadowOf(news).clickMenuItem(R.id.Action_Short_Share);
		Intent brief = shadowOf(news).getNextStartedActivity();
		assertEquals("text/plain", brief.getType());
		assertEquals("وزیر نفت به مجلس رفتلینک‌ :  http://newsportal.example/fa/news-details/1061/",
				brief.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void pagingAddsReadingTimeAndRowMarksRead() throws Exception {
		MainActivity main = mainScreen();
		ActivityController<NewsActivity> controller = open(main, 0, 2);
		NewsActivity news = controller.get();
		// Moving startTime 3000 earlier is expected to record at least 3 for 1061 when the page
		// changes, which the mytime check below relies on.
		news.startTime -= 3000;
		NewsActivity.pager.setCurrentItem(3, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1064, current().getId());
		assertTrue(shadowOf((WebView) page(news).findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data
				.contains("تغییر در کابینه دولت"));
		assertTrue(count(main, "SELECT mytime FROM Viewed_News WHERE newsid=1061") >= 3);

		// Another 2000 before the screen is destroyed is expected to store at least 2 for 1064,
		// the page shown at that moment.
		news.startTime -= 2000;
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(count(main, "SELECT mytime FROM Viewed_News WHERE newsid=1064") >= 2);
		// back on the main screen the row reloads and marks what was read (a load of older news may have come first)
		TwoWayView list = row(main, 0);
		ListAdapter adapter = list.getAdapter();
		// Ids are read from the activity's list at each position, because older news loaded at the
		// front would shift 1061 and 1064.
		for (int i = 0; i < adapter.getCount(); i++) {
			int id = main.articleLists.get(0).get(i).getId();
			assertEquals("news " + id, id == 1061 || id == 1064 ? View.VISIBLE : View.INVISIBLE,
					adapter.getView(i, null, list).findViewById(R.id.txt_readed).getVisibility());
		}
	}
}
