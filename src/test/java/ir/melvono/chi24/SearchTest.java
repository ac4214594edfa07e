package ir.melvono.chi24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import ir.melvono.chi24.Classes.NewsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	// Android's search starts the activity that answers ACTION_SEARCH with the query
	static SearchStream search(MainActivity main, String query) {
		Intent intent = new Intent(Intent.ACTION_SEARCH).setPackage(main.getPackageName())
				.putExtra(SearchManager.QUERY, query);
		// resolveActivity finds the activity this package declares for ACTION_SEARCH, and setting
		// it as the component makes the intent explicit before SearchStream is built with it.
		intent.setComponent(intent.resolveActivity(main.getPackageManager()));
		return Robolectric.buildActivity(SearchStream.class, intent).setup().get();
	}

	static View item(SearchStream stream, int i) {
		// Asks the adapter for a fresh row with no recycled view, so the row shows the adapter's
		// current data and not whatever the list last laid out.
		return stream.listView.getAdapter().getView(i, null, stream.listView);
	}

	@Test
	public void searchListsMatchingTitlesAndOpensThem() throws Exception {
		// Port 0 makes StandIn pick a free port; the finally block stops the server process even
		// when an assertion fails.
		StandIn server = new StandIn(0);
		try {
			server.pointApp(RuntimeEnvironment.getApplication());
			final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			// Waits until MainActivity clears refreshFlag, which the test takes as the end of its
			// first load.
			StandIn.await(() -> !main.refreshFlag);
			assertTrue(shadowOf(main).clickMenuItem(R.id.Action_Search));

			SearchStream stream = search(main, "فوتبال");
			assertEquals("فوتبال", ((TextView) stream.findViewById(R.id.txt_newsgroup_title)).getText().toString());
			ListAdapter adapter = stream.listView.getAdapter();
			assertTrue(adapter.getCount() > 1);
			for (int i = 0; i < adapter.getCount(); i++) {
				View item = item(stream, i);
				assertTrue(((TextView) item.findViewById(R.id.textView1)).getText().toString().contains("فوتبال"));
				assertEquals(View.INVISIBLE, item.findViewById(R.id.txt_readed).getVisibility());
			}

			stream.listView.performItemClick(item(stream, 1), 1, 1);
			Intent open = shadowOf(stream).getNextStartedActivity();
			ActivityController<NewsActivity> news = Robolectric.buildActivity(NewsActivity.class, open).setup();
			// NewsActivity's static newsList gets every search result, and its static pager opens
			// at the clicked index, 1.
			assertEquals(adapter.getCount(), NewsActivity.newsList.size());
			assertEquals(1, NewsActivity.pager.getCurrentItem());
			assertEquals(((NewsItem) stream.results.get(1)).getId(), ((NewsItem) NewsActivity.newsList.get(1)).getId());

			// leaving the news reloads the results with it marked read
			news.pause().stop().destroy();
			// The condition is already true, so await skips its loop and idles the main looper
			// once, running what the news screen's teardown posted.
			StandIn.await(() -> true);
			assertEquals(View.VISIBLE, item(stream, 1).findViewById(R.id.txt_readed).getVisibility());
			assertEquals(View.INVISIBLE, item(stream, 0).findViewById(R.id.txt_readed).getVisibility());

			assertEquals(0, search(main, "nothing-like-this").listView.getAdapter().getCount());

			// a search screen that is gone reloads nothing when a news closes
			ActivityController<SearchStream> gone = Robolectric.buildActivity(SearchStream.class, stream.getIntent()).setup();
			gone.pause().stop().destroy();
			// The adapter is kept so that assertSame below proves the broadcast set no new
			// adapter.
			ListAdapter shown = gone.get().adapter;
			LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("Re-Fresh").putExtra("GroupID", 1)
					.putExtra("GroupType", 3).putExtra("GroupLimit", 15));
			StandIn.await(() -> true);
			assertSame(shown, gone.get().adapter);
		} finally {
			server.stop();
		}
	}
}
