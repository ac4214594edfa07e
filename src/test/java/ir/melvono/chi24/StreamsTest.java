/*
 * Drives the stream and label screens through Robolectric and reads the results back from the
 * app's database through NewsDao and from view trees. Helpers find a stream's row by id through
 * the screen's TagAdapter and tell whether a row's image is the boarding_selected drawable.
 * Another helper rebuilds MainActivity after a child screen returns. Tests that need the server
 * call serve first, and the @After method stops it.
 */
package ir.melvono.chi24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ir.melvono.chi24.Classes.NewsGroup;
import ir.melvono.chi24.database.NewsDao;
import ir.melvono.chi24.functions.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lucasr.twowayview.TwoWayView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

// AddStream, AddLabel and ArbItemSizeDSLV, opened from the main screen's menu, against the news server stand-in.
@RunWith(RobolectricTestRunner.class)
public class StreamsTest {
	/**
	 * Stays null in tests that never call serve, which is why stop checks it.
	 */
	StandIn server;

	@Before
	public void noSplash() {
		AppConfig.showSplash = false;
	}

	void serve() throws Exception {
		server = new StandIn(0);
		server.pointApp(RuntimeEnvironment.getApplication());
	}

	@After
	public void stop() {
		if (server != null)
			server.stop();
	}

	/**
	 * Opens a NewsDao just for this read and closes it again; activeOnly picks getActiveGroups,
	 * and otherwise loadGroups(2), which has treats as the whole catalogue.
	 */
	static List<NewsGroup> groups(boolean activeOnly) {
		NewsDao db = new NewsDao(RuntimeEnvironment.getApplication());
		db.open();
		List<NewsGroup> list = activeOnly ? db.getActiveGroups() : db.loadGroups(2);
		db.close();
		return list;
	}

	static boolean has(boolean activeOnly, int id) {
		for (NewsGroup g : groups(activeOnly))
			if (g.getId() == id)
				return true;
		return false;
	}

	// the main screen, once its load has brought the catalogue (source 403 is not in the shipped database)
	static MainActivity main() throws Exception {
		// await polls the database every 20 ms for up to 30 seconds and pumps the main looper
		// between polls.
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		StandIn.await(() -> has(false, 403));
		return m;
	}

	static <T extends Activity> T open(Activity from, int menuId, Class<T> type) {
		shadowOf(from).clickMenuItem(menuId);
		// Throws NullPointerException if the click started no activity for result, since
		// getNextStartedActivityForResult then returns null.
		return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivityForResult().intent).setup().get();
	}

	// MainActivity restarts itself when AddStream or the sort screen returns
	static MainActivity back(MainActivity m, Activity child) {
		// The child is finished and MainActivity receives RESULT_CANCELED for the child's intent;
		// the MainActivity it then starts is built and returned.
		child.finish();
		shadowOf(m).receiveResult(child.getIntent(), Activity.RESULT_CANCELED, null);
		return Robolectric.buildActivity(MainActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
	}

	static List<String> rows(MainActivity m) {
		List<String> titles = new ArrayList<String>();
		LinearLayout rows = (LinearLayout) m.findViewById(R.id.parent2);
		for (int i = 0; i < rows.getChildCount(); i++)
			titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.txt_newsgroup_title)).getText().toString());
		return titles;
	}

	static ListAdapter rowNews(MainActivity m, String title) {
		LinearLayout rows = (LinearLayout) m.findViewById(R.id.parent2);
		int i = rows(m).indexOf(title);
		// null when no row has that title.
		return i < 0 ? null : ((TwoWayView) rows.getChildAt(i).findViewById(R.id.TwoWayView01)).getAdapter();
	}

	// the list row (header above item) of stream id in AddStream's / AddLabel's list
	static ViewGroup item(Activity a, TagAdapter adapter, int id) {
		ListView list = (ListView) a.findViewById(R.id.list);
		// Finds the id's position in adapter.tags and adds the list's header views, since ListView
		// positions count those first; returns null when the id is absent.
		for (int i = 0; i < adapter.tags.size(); i++)
			if (adapter.tags.get(i).getId() == id)
				return (ViewGroup) list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
		return null;
	}

	static void tap(Activity a, TagAdapter adapter, int id) {
		item(a, adapter, id).findViewById(R.id.text).performClick();
	}

	// a category's header sits above its first source
	static View header(Activity a, TagAdapter adapter, int firstSource) {
		// Child 0 is the header only for the first source of a run: item passes no recycled view,
		// so a row that starts no run holds just its item, as the single child asserted for label
		// 5002 shows.
		return item(a, adapter, firstSource).getChildAt(0);
	}

	static boolean selected(View v, int imageId) {
		// Robolectric's shadow records the resource a drawable was loaded from, so selection is
		// read from what the image shows.
		return shadowOf(((ImageView) v.findViewById(imageId)).getDrawable()).getCreatedFromResId() == R.drawable.boarding_selected;
	}

	static AlertDialog dialog() {
		// null when no alert dialog was shown since the last reset.
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void addStreamTogglesSourcesAndCategoriesForTheMainScreen() throws Exception {
		serve();
		MainActivity m = main();
		// a source the stand-in adds now can only reach the list through AddStream's own load
		server.edit("<source id=\"403\"", "<source id=\"404\" title=\"تازه\" category=\"4\"/><source id=\"403\"");
		AddStream as = open(m, R.id.Action_Add, AddStream.class);
		StandIn.await(() -> item(as, as.adapter, 404) != null);

		// Each tap toggles a source: 402 ends active and 401 inactive. The header click on
		// category 3's first source makes category 3 itself an active group with id 3.
		tap(as, as.adapter, 402);
		tap(as, as.adapter, 401);
		header(as, as.adapter, 301).performClick();
		assertTrue(selected(item(as, as.adapter, 402), R.id.imageView1));
		assertFalse(selected(item(as, as.adapter, 401), R.id.imageView1));
		assertTrue(selected(header(as, as.adapter, 301), R.id.img_add_group));
		assertTrue(has(true, 402) && has(true, 3) && !has(true, 401));

		// The restarted main screen has rows for the active source and both categories, and none
		// for 401.
		List<String> rows = rows(back(m, as));
		assertTrue(rows.contains("دیجیاتو") && rows.contains("اقتصادی") && rows.contains("سیاسی"));
		assertFalse(rows.contains("زومیت"));
	}

	@Test
	public void emptyCatalogueLoadsFromTheServerThenMoreThanTenActiveIsRefused() throws Exception {
		serve();
		// Opening NewsDao first makes the ChiNews.db file exist before it is opened directly; flag
		// 0 is OPEN_READWRITE.
		new NewsDao(RuntimeEnvironment.getApplication()).open();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				RuntimeEnvironment.getApplication().getDatabasePath("ChiNews.db").getPath(), null, 0);
		db.execSQL("DELETE FROM News_Group");
		db.close();
		// Only onCreate runs; the list view is absent until the server load ends, as the next two
		// lines check.
		AddStream as = Robolectric.buildActivity(AddStream.class).create().get();
		assertNull(as.findViewById(R.id.list));
		StandIn.await(() -> as.findViewById(R.id.list) != null);
		assertEquals(8, as.adapter.getCount());
		assertEquals("فناوری", ((TextView) header(as, as.adapter, 401).findViewById(R.id.text1)).getText().toString().trim());
		assertEquals("گجت نیوز", ((TextView) item(as, as.adapter, 403).findViewById(R.id.text)).getText());
		assertTrue(groups(true).isEmpty());

		// Seven sources plus the three category headers below make ten active groups, the limit,
		// with no dialog.
		for (int id : new int[] { 101, 102, 201, 202, 301, 401, 402 })
			tap(as, as.adapter, id);
		header(as, as.adapter, 101).performClick();
		header(as, as.adapter, 201).performClick();
		header(as, as.adapter, 301).performClick();
		assertNull(dialog());
		assertEquals(10, groups(true).size());
		// 10 active: an eleventh is refused by a source row and by a header
		tap(as, as.adapter, 403);
		assertEquals("شما نمی توانید بیش از ۱۰ منبع را انتخاب کنید", shadowOf(dialog()).getMessage());
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the dismissal take effect before isShowing is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog().isShowing());
		assertFalse(selected(item(as, as.adapter, 403), R.id.imageView1));
		// Clears Robolectric's record so that dialog() below can only return the dialog opened by
		// the header click.
		ShadowAlertDialog.reset();
		header(as, as.adapter, 401).performClick();
		assertTrue(dialog().isShowing());
		assertFalse(selected(header(as, as.adapter, 401), R.id.img_add_group));
		assertEquals(10, groups(true).size());
	}

	@Test
	public void labelsFromAddLabelShowOnTheMainScreenAndAskBeforeDeleting() throws Exception {
		serve();
		MainActivity m = main();
		AddStream as = open(m, R.id.Action_Add, AddStream.class);
		AddLabel label = open(as, R.id.Action_Add, AddLabel.class);
		((EditText) label.findViewById(R.id.edtkeyword)).setText("فوتبال");
		header(label, label.adapter, 301).performClick();
		// choosing a source only chooses it for the label (401 stays a stream, 202 does not become one)
		List<NewsGroup> streams = groups(true);
		// 202 tapped twice toggles on and then off; neither tap changes the set of active streams.
		tap(label, label.adapter, 401);
		tap(label, label.adapter, 202);
		tap(label, label.adapter, 202);
		assertTrue(selected(item(label, label.adapter, 401), R.id.imageView1));
		assertEquals(streams.size(), groups(true).size());
		assertTrue(has(true, 401) && !has(true, 202));
		// button1 saves the label and finishes; the second label is saved with only its keyword.
		label.findViewById(R.id.button1).performClick();
		assertTrue(label.isFinishing());
		label = open(as, R.id.Action_Add, AddLabel.class);
		((EditText) label.findViewById(R.id.edtkeyword)).setText("نفت");
		label.findViewById(R.id.button1).performClick();

		NewsDao db = new NewsDao(RuntimeEnvironment.getApplication());
		db.open();
		List<NewsGroup> labels = db.getActiveCategoryGroups();
		db.close();
		assertEquals(2, labels.size());
		// The order of the labels is not assumed, so the one with id 5001 is picked by id.
		NewsGroup first = labels.get(0).getId() == 5001 ? labels.get(0) : labels.get(1);
		assertEquals("فوتبال", first.getName());
		assertEquals("5000", first.getExteraGroupId());
		// The rules read as id:kind, 2 for a category and 1 for a source: the header of category 3
		// gives 3:2, source 401 gives 401:1, and 202, toggled off, is absent.
		assertEquals("3:2,401:1", first.getTitle());
		assertTrue(has(true, 5002));

		final MainActivity m2 = back(m, as);
		assertTrue(rows(m2).contains("نفت"));
		// The label's row gets its news from the server, so the test waits for it; each title must
		// contain the keyword.
		StandIn.await(() -> rowNews(m2, "فوتبال").getCount() > 0);
		ListAdapter news = rowNews(m2, "فوتبال");
		for (int i = 0; i < news.getCount(); i++)
			assertTrue(((TextView) news.getView(i, null, null).findViewById(R.id.textView1)).getText().toString().contains("فوتبال"));

		AddStream as2 = open(m2, R.id.Action_Add, AddStream.class);
		assertEquals("اضافه شده توسط کاربران",
				((TextView) header(as2, as2.adapter, 5001).findViewById(R.id.text1)).getText().toString().trim());
		// 5002 follows 5001 under the same header, so its row holds only the item.
		assertEquals(1, item(as2, as2.adapter, 5002).getChildCount());
		// a label row asks first: "no" keeps it, "yes" removes it
		tap(as2, as2.adapter, 5001);
		// "No" keeps the label; the idle lets the button's handler run before the database is
		// read.
		dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(has(false, 5001));
		tap(as2, as2.adapter, 5001);
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// "Yes" removes 5001 from the catalogue and from the list, while the second label 5002
		// stays active.
		assertFalse(has(false, 5001));
		assertNull(item(as2, as2.adapter, 5001));
		assertTrue(has(true, 5002));
	}

	@Test
	public void addLabelAllCategoriesAndClose() throws Exception {
		AddLabel label = Robolectric.buildActivity(AddLabel.class).setup().get();
		((EditText) label.findViewById(R.id.edtkeyword)).setText("نفت");
		// No server here: cancel finishes without saving, so no label with id 5001 exists.
		label.findViewById(R.id.btn_cancel).performClick();
		assertTrue(label.isFinishing());
		assertFalse(has(false, 5001));

		label = Robolectric.buildActivity(AddLabel.class).setup().get();
		((EditText) label.findViewById(R.id.edtkeyword)).setText("نفت");
		((CheckBox) label.findViewById(R.id.checkBox1)).setChecked(true);
		// Checking checkBox1 selects the header of all four categories, each found through its
		// first source.
		for (int source : new int[] { 101, 201, 301, 401 })
			assertTrue(selected(header(label, label.adapter, source), R.id.img_add_group));
		label.findViewById(R.id.button1).performClick();
		NewsDao db = new NewsDao(RuntimeEnvironment.getApplication());
		db.open();
		String rules = ((NewsGroup) db.getActiveCategoryGroups().get(0)).getTitle();
		db.close();
		// One entry per category, each of kind 2.
		assertEquals("1:2,2:2,3:2,4:2", rules);
	}

	static void drag(ListView list, int fromRow, int toRow, boolean sideways) {
		// Presses 5 px below the top of fromRow at x 10, moves through the midpoint to toRow and
		// releases. A sideways drag ends 10 px from the right edge, so with fromRow equal to toRow
		// it is a pure horizontal swipe.
		int y = list.getChildAt(fromRow).getTop() + 5;
		int y2 = list.getChildAt(toRow).getTop() + 5;
		int x2 = sideways ? list.getWidth() - 10 : 10;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (10 + x2) / 2, (y + y2) / 2, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x2, y2, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x2, y2, 0));
	}

	static List<String> sortRows(ArbItemSizeDSLV sort) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < sort.adapter.getCount(); i++)
			titles.add(((SortItem) sort.adapter.getItem(i)).title);
		return titles;
	}

	@Test
	public void sortDragsAndSwipesThenBackSavesTheOrder() throws Exception {
		serve();
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(m).clickMenuItem(R.id.Action_Sort);
		ArbItemSizeDSLV sort = Robolectric.buildActivity(ArbItemSizeDSLV.class,
				shadowOf(m).getNextStartedActivityForResult().intent).setup().visible().get();
		assertEquals(List.of("سیاسی", "ورزشی", "زومیت"), sortRows(sort));
		// Dragging row 0 onto row 2 moves the first title to the end: A, B, C becomes B, C, A.
		drag(sort.getListView(), 0, 2, false);
		assertEquals(List.of("ورزشی", "زومیت", "سیاسی"), sortRows(sort));
		// A sideways swipe of row 0 removes it; the idle lets the removal finish before the list
		// is read.
		drag(sort.getListView(), 0, 0, true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("زومیت", "سیاسی"), sortRows(sort));
		assertEquals("زومیت", ((TextView) sort.getListView().getChildAt(0)).getText());

		// Back saves the order, and the restarted main screen shows its rows in that order.
		sort.onBackPressed();
		assertEquals(List.of("زومیت", "سیاسی"), rows(back(m, sort)));
	}
}
