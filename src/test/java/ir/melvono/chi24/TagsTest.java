package ir.melvono.chi24;

import static ir.melvono.chi24.ReadNewsTest.count;
import static ir.melvono.chi24.ReadNewsTest.current;
import static ir.melvono.chi24.ReadNewsTest.mainScreen;
import static ir.melvono.chi24.ReadNewsTest.open;
import static ir.melvono.chi24.ReadNewsTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.github.espiandev.showcaseview.ShowcaseView;

import ir.melvono.chi24.Classes.Comment;
import ir.melvono.chi24.database.NewsDao;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TagsTest {
	/**
	 * Started once in startServer and stopped in stopServer.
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
		// Set before each test, since Robolectric gives every test a fresh application and
		// preferences.
		server.pointApp(RuntimeEnvironment.getApplication());
	}

	static <T extends Activity> T started(Activity from, Class<T> type, boolean forResult) {
		// Takes the next start-for-result or plain start the activity recorded, checks that it
		// targets type, then builds the activity and idles so that work it posted runs.
		Intent intent = forResult ? shadowOf(from).getNextStartedActivityForResult().intent
				: shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static int color(View view) {
		// Throws ClassCastException when the background is not a ColorDrawable.
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	static String tagsShown(NewsActivity news) {
		LinearLayout tags = (LinearLayout) page(news).findViewById(R.id.LinearLayout_Tags);
		// Each tag's text is followed by ';', so one tag titled T gives "T;" and no tags give an
		// empty string.
		String shown = "";
		for (int i = 0; i < tags.getChildCount(); i++)
			shown += ((TextView) tags.getChildAt(i)).getText() + ";";
		return shown;
	}

	static String row(TagsActivity tags) {
		TwoWayView list = ReadNewsTest.row(tags, 0);
		String shown = "";
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			shown += ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.textView1)).getText() + ";";
		return shown;
	}

	/**
	 * Returns the still-open NewsDao so the caller can add more; the caller closes it.
	 */
	static NewsDao saveTag(Activity activity, String title, int color) {
		Comment tag = new Comment();
		tag.setAuthor(title);
		tag.setText(String.valueOf(color));
		NewsDao db = new NewsDao(activity);
		db.open();
		db.saveTag(tag);
		return db;
	}

	@Test
	public void newTagTagsAndUntagsTheNews() throws Exception {
		NewsActivity news = open(mainScreen(), 0, 2).get();
		shadowOf(news).clickMenuItem(998);
		AddTag add = started(news, AddTag.class, true);
		add.cancelButton.performClick();
		assertTrue(add.isFinishing());

		shadowOf(news).clickMenuItem(998);
		add = started(news, AddTag.class, true);
		// The surrounding spaces do not count, so this title is refused as too short and no tag
		// row is written.
		add.titleEdit.setText(" نف ");
		add.createButton.performClick();
		assertEquals("عنوان تگ باید بیش از ۲ کاراکتر باشد", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(add.isFinishing());
		assertEquals(0, count(news, "SELECT count(*) FROM news_tag"));
		add.titleEdit.setText("نفت");
		add.findViewById(R.id.View_Red).performClick();
		add.createButton.performClick();
		assertTrue(add.isFinishing());
		shadowOf(news).receiveResult(new Intent(news, AddTag.class), Activity.RESULT_CANCELED, null);

		// the tag submenu (built here: Robolectric hands out no options menu): every tag (id + 700) in its colour, then add and manage
		Menu menu = new PopupMenu(news, NewsActivity.pager).getMenu();
		news.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		Menu tags = menu.findItem(3000).getSubMenu();
		// One tag plus the add and manage items; the first tag saved has id 1, so its item id is
		// 701.
		assertEquals(3, tags.size());
		MenuItem tag = tags.getItem(0);
		assertEquals(701, tag.getItemId());
		assertEquals("نفت", tag.getTitle());
		assertEquals(news.getResources().getColor(R.color.tag_Red), ((ColorDrawable) tag.getIcon()).getColor());

		// The first click links news 1061 to tag 1 as chosen by the user and shows the tag; the
		// second click removes the link and the label.
		shadowOf(news).clickMenuItem(701);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, count(news, "SELECT count(*) FROM NewsAndTags WHERE newsid=1061 AND Tag_ID=1 AND ByUser=1"));
		assertEquals("نفت;", tagsShown(news));
		shadowOf(news).clickMenuItem(701);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, count(news, "SELECT count(*) FROM NewsAndTags"));
		assertEquals("", tagsShown(news));

		// the help for tags shows once
		shadowOf(news).clickMenuItem(3000);
		// The second click must not add a second ShowcaseView to the content view.
		shadowOf(news).clickMenuItem(3000);
		ViewGroup content = (ViewGroup) news.findViewById(android.R.id.content);
		int helps = 0;
		for (int i = 0; i < content.getChildCount(); i++)
			if (content.getChildAt(i) instanceof ShowcaseView)
				helps++;
		assertEquals(1, helps);
	}

	@Test
	public void manageTagEditsAndDeletesTheChosenTag() throws Exception {
		NewsActivity news = open(mainScreen(), 0, 2).get();
		// The tags get ids 1 and 2, and news 1061 is linked to both.
		NewsDao db = saveTag(news, "نفت", R.color.tag_Red);
		Comment second = new Comment(0, "دولت", String.valueOf(R.color.tag_Blue));
		db.saveTag(second);
		db.addNewsTag(1061, 2);
		db.addNewsTag(1061, 1);
		db.close();

		shadowOf(news).clickMenuItem(999);
		ManageTag manage = started(news, ManageTag.class, true);
		// Position 1 is the second tag; the idle lets the spinner's selection fill in its title
		// and colour.
		manage.tagSpinner.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("دولت", manage.titleEdit.getText().toString());
		assertEquals(news.getResources().getColor(R.color.tag_Blue), color(manage.colorView));

		// A two-character title is refused; the later edit keeps id 2, changes the title and
		// colour, and still leaves two tags.
		manage.titleEdit.setText("دو");
		manage.createButton.performClick();
		assertEquals("عنوان تگ باید بیش از ۲ کاراکتر باشد", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(manage.isFinishing());
		manage.titleEdit.setText("دولت تازه");
		manage.findViewById(R.id.viwe_green).performClick();
		manage.createButton.performClick();
		assertTrue(manage.isFinishing());
		assertEquals(2, count(news, "SELECT count(*) FROM news_tag"));
		assertEquals(1, count(news, "SELECT count(*) FROM news_tag WHERE Tag_ID=2 AND Tag_Title='دولت تازه' AND Tag_Color='"
				+ R.color.tag_Green + "'"));

		manage = started(news, ManageTag.class, false);
		manage.tagSpinner.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		// Delete asks first: "no" keeps both tags, and "yes" removes tag 2 and its links but keeps
		// tag 1's link to 1061.
		manage.deleteButton.performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("آیا از حذف این برچسب اطمینان دارید ؟", shadowOf(ask).getMessage());
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, count(news, "SELECT count(*) FROM news_tag"));
		manage.deleteButton.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(manage.isFinishing());
		assertEquals(-1, count(news, "SELECT Tag_ID FROM news_tag WHERE Tag_ID=2"));
		assertEquals(0, count(news, "SELECT count(*) FROM NewsAndTags WHERE Tag_ID=2"));
		assertEquals(1, count(news, "SELECT count(*) FROM NewsAndTags WHERE Tag_ID=1"));
	}

	@Test
	public void tagsScreenShowsMergesAndOpensTaggedNews() throws Exception {
		MainActivity main = mainScreen();
		shadowOf(main).clickMenuItem(R.id.Action_Tags);
		// With no tags the screen has no parent2 layout.
		assertNull(started(main, TagsActivity.class, false).findViewById(R.id.parent2));

		NewsDao db = saveTag(main, "نفت", R.color.tag_Red);
		db.addNewsTag(1061, 1);
		db.saveTag(new Comment(0, "فوتبال", String.valueOf(R.color.tag_Blue)));
		db.close();
		shadowOf(main).clickMenuItem(R.id.Action_Tags);
		ActivityController<TagsActivity> screen = Robolectric.buildActivity(TagsActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		TagsActivity tags = screen.get();
		assertEquals("نفت", ((TextView) tags.findViewById(R.id.txt_newsgroup_title)).getText().toString());
		assertEquals("وزیر نفت به مجلس رفت;", row(tags));
		// the title search links the other news holding each tag's title and offers them; Yes merges that tag's own
		StandIn.await(() -> ShadowDialog.getShownDialogs().size() == 2);
		assertTrue(shadowOf((AlertDialog) ShadowDialog.getShownDialogs().get(1)).getMessage().toString().contains("فوتبال"));
		AlertDialog offer = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
		assertTrue(shadowOf(offer).getMessage().toString().startsWith("2 خبر دیگر مرتبط با برچسب نفت"));
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("صادرات نفت به آسیا افزایش یافت;گزارش کمیسیون انرژی درباره نفت;وزیر نفت به مجلس رفت;", row(tags));

		shadowOf(tags).clickMenuItem(R.id.Action_Self_Show);
		// The self view keeps only the news the tag was set on, and the full view shows all three
		// again in its own order.
		assertEquals("وزیر نفت به مجلس رفت;", row(tags));
		shadowOf(tags).clickMenuItem(R.id.Action_Full_Show);
		assertEquals("گزارش کمیسیون انرژی درباره نفت;صادرات نفت به آسیا افزایش یافت;وزیر نفت به مجلس رفت;", row(tags));

		// rows of different heights each fold and unfold to their own
		View first = tags.groupViews.get(0), second = tags.groupViews.get(1);
		// The second row gets a fixed 300 px height so the rows differ; folding the second row
		// between the first row's fold and unfold must not change the height the first row returns
		// to.
		second.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300));
		shadowOf(Looper.getMainLooper()).idle();
		int full = first.getMeasuredHeight();
		first.findViewById(R.id.Rel_Resize).performClick();
		second.findViewById(R.id.Rel_Resize).performClick();
		first.findViewById(R.id.Rel_Resize).performClick();
		assertEquals(full, first.getLayoutParams().height);

		// a news opened from the row pages through the tag's news
		NewsActivity news = open(tags, 0, 1).get();
		// Position 1 of the row opens news 1071 with all three news in the pager, and page 2 is
		// 1061.
		assertEquals(1071, current().getId());
		assertEquals(3, NewsActivity.newsList.size());
		NewsActivity.pager.setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1061, current().getId());

		// a tags screen that is gone reloads no row when a main screen's news closes
		screen.pause().stop().destroy();
		// Emptying the list first means that any reload by the destroyed screen would refill it.
		tags.newsByGroup.get(0).clear();
		LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("Re-Fresh").putExtra("GroupID", 1)
				.putExtra("GroupType", 3).putExtra("GroupLimit", 15));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(tags.newsByGroup.get(0).isEmpty());
	}
}
