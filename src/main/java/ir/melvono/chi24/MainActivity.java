/*
 * Home screen that shows one horizontal article row per active news group, each row with resize,
 * menu and refresh buttons. onCreate loads active groups and tag groups from the database. When
 * groups exist, it builds tagFilter, and buildRows followed by loadArticles renders the cached
 * articles; otherwise a loading layout is shown. MainLoadTask then runs in the background either
 * way. groups, rowViews, listViews, adapters and articleLists are parallel lists indexed by group
 * position, which the listeners reach through the activity. Returning from the source or sort
 * screen restarts the activity. The "Re-Fresh" local broadcast is received only between onResume
 * and onPause.
 */
package ir.melvono.chi24;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.github.espiandev.showcaseview.ShowcaseView;

import ir.melvono.chi24.Classes.NewsGroup;
import ir.melvono.chi24.Classes.NewsItem;
import ir.melvono.chi24.database.NewsDao;

import java.util.ArrayList;
import java.util.List;

import org.lucasr.twowayview.TwoWayView;

public class MainActivity extends SherlockActivity {
	private LinearLayout container;

	List<NewsGroup> groups;
	List tagList;
	List<List<NewsItem>> articleLists;
	int lastSelection;
	int scrollPosition;
	List currentArticles = new ArrayList();
	List<View> rowViews = new ArrayList();
	List<MainAdapter> adapters = new ArrayList();
	NewsDao db;
	/**
	 * Comma-joined ids of groups with stream size 2; for example, ids 3 and 7 give "3,7".
	 */
	String tagFilter = "";
	boolean firstLoad = true;
	boolean firstResume = true;
	List<TwoWayView> listViews = new ArrayList();
	/**
	 * -1 means no pending value; onResume applies pendingSelection to listViews[pendingIndex] and
	 * then clears it.
	 */
	int pendingIndex = -1, pendingOffset = -1, pendingSelection = -1;
	private int textSize = 14;
	ShowcaseView showcase;
	boolean loadingFlag = true;
	boolean refreshFlag = true;

	protected List feedList;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater()
				.inflate(R.menu.actionbar, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.Action_Add:
			Intent intent = new Intent(this, AddStream.class);
			// Both this and the sort action use request code 5005, which onActivityResult answers
			// by restarting this activity.
			startActivityForResult(intent, 5005);
			break;
		case R.id.Action_Tags:
			Intent i = new Intent(this, TagsActivity.class);
			startActivity(i);
			break;
		case R.id.Action_SendBugs:
			Intent b = new Intent(this, SendBugs.class);
			startActivity(b);
			break;

		case R.id.Action_Sort:
			Intent s = new Intent(this, ArbItemSizeDSLV.class);
			startActivityForResult(s, 5005);
			break;
		case R.id.Action_Refresh:
			// The menu item stays disabled from here until something else re-enables it.
			item.setEnabled(false);
			MainLoadTask task = new MainLoadTask(this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						new Void[0]);
			else
				task.execute(new Void[0]);
			break;
		case R.id.Action_Search:

			onSearchRequested();
			break;
		}
		return true;
	}

	/**
	 * Each button's tag holds the row index, so one listener class per button kind can find the
	 * matching group. Rows are appended to rowViews in group order, so rowViews[i] belongs to
	 * groups[i].
	 */
	public void buildRows() {
		db.open();
		groups = db.getActiveGroups();
		db.close();
		setContentView(R.layout.activity_main);
		container = (LinearLayout) findViewById(R.id.parent2);

		for (int i = 0; i < groups.size(); i++) {
			LayoutInflater inflater = LayoutInflater.from(this);
			final View row = inflater.inflate(R.layout.row2, null);
			TextView groupTitle = (TextView) row
					.findViewById(R.id.txt_newsgroup_title);
			try {
				groupTitle.setText(((NewsGroup) groups.get(i)).getName());
			} catch (Exception e) {
				e.getStackTrace();
			}

			row.findViewById(R.id.Rel_Resize).setTag(Integer.valueOf(i));
			row.findViewById(R.id.Rel_Resize).setOnClickListener(
					new ResizeClickListener(MainActivity.this));

			RelativeLayout button = (RelativeLayout) row
					.findViewById(R.id.Rel_Menu);
			button.setTag(Integer.valueOf(i));
			button.setOnClickListener(new MenuClickListener(MainActivity.this));

			RelativeLayout btn_refresh=(RelativeLayout) row
					.findViewById(R.id.Rel_Refresh);
			btn_refresh.setTag(Integer.valueOf(i));
			btn_refresh.setOnClickListener(new GroupClickListener(MainActivity.this));
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			container.addView(row, params);
			rowViews.add(row);
		}
	}

	/**
	 * Must run after buildRows, because it reads rowViews by group index. It rebuilds the article,
	 * adapter and view lists from the database and scrolls each row to its last item.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void loadArticles() {
		db.open();
		articleLists = new ArrayList();
		adapters = new ArrayList();
		listViews = new ArrayList();

		for (int i = 0; i < groups.size(); i++) {
			try {
				// Loads articles for the group using its id, its stream size, the literal 15 and
				// the shared tagFilter.
				currentArticles = db.loadNews(((NewsGroup) groups.get(i)).getId(), ((NewsGroup) groups
						.get(i)).getStreamSize(), 15, tagFilter);

				articleLists.add(currentArticles);
				adapters.add(new MainAdapter(this, (List) articleLists.get(articleLists
						.size() - 1), this, ((NewsGroup) groups.get(i)).getStreamSize()));

				TwoWayView lv = (TwoWayView) ((View) rowViews.get(i)).findViewById(
						R.id.TwoWayView01);
				listViews.add(lv);

				// The view tag is "index|value": for stream-size-2 groups the value is the first
				// article's getClosed, and for other groups it is the group id (row 2 with group
				// id 5 gives "2|5"). An empty stream-size-2 list makes get(0) throw, so that row
				// skips the rest of its setup.
				if (((NewsGroup) groups.get(i)).getStreamSize() == 2)
					((TwoWayView) listViews.get(listViews.size() - 1))
							.setTag(i
									+ "|"
									+ ((NewsItem) ((List) articleLists.get(i))
											.get(0)).getClosed());
				else
					((TwoWayView) listViews.get(listViews.size() - 1)).setTag(i
							+ "|" + ((NewsGroup) groups.get(i)).getId());

				((TwoWayView) listViews.get(listViews.size() - 1))
						.setAdapter((ListAdapter) adapters.get(adapters.size() - 1));

				((TwoWayView) listViews.get(listViews.size() - 1))
						.setSelection(((MainAdapter) adapters.get(adapters.size() - 1))
								.getCount() - 1);

				((TwoWayView) listViews.get(listViews.size() - 1)).setOnItemClickListener(new NewsItemClickListener2(
						this));
				((TwoWayView) listViews.get(listViews.size() - 1)).setOnScrollListener(new ScrollLoadListener2(
						this));
			} catch (Exception e) {
				// An error in one row is printed and the loop goes on to the next group.
				e.printStackTrace();
			}
		}
		db.close();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result from the 5005 screens, whatever resultCode, restarts this activity with its
		// own intent so rows are rebuilt from the updated groups.
		if (requestCode == 5005) {

			Intent intent = getIntent();
			finish();
			startActivity(intent);

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The static flag is cleared after the first launch, so the splash shows once per process.
		if (ir.melvono.chi24.functions.AppConfig.showSplash) {
			Intent intent = new Intent(MainActivity.this, splash.class);
			startActivity(intent);
			ir.melvono.chi24.functions.AppConfig.showSplash = false;

		}
		db = new NewsDao(getApplicationContext());
		groups = new ArrayList();
		tagList = new ArrayList();

		db.open();
		groups = db.getActiveGroups();
		tagList = db.getActiveCategoryGroups();
		db.close();
		// Stream-size-2 ids are each prefixed with a comma; the substring then drops the leading
		// one.
		if (groups.size() > 0)// have cache
		{
			for (int i = 0; i < groups.size(); i++) {
				if (((NewsGroup) groups.get(i)).getStreamSize() == 2)
					tagFilter += "," + ((NewsGroup) groups.get(i)).getId();
			}
			if (tagFilter.length() > 1)
				tagFilter = tagFilter.substring(1);
			// A false loadingFlag records that cached data is already on screen.
			loadingFlag = false;
			setContentView(R.layout.activity_main);
			buildRows();
			loadArticles();

		} else {

			setContentView(R.layout.loading);
		}

		MainLoadTask task = new MainLoadTask(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		else
			task.execute(new Void[0]);
	}

	@Override
	protected void onResume() {
		// Only applies a selection queued while the activity was away; listViews must already hold
		// pendingIndex.
		if (pendingSelection != -1) {
			((TwoWayView) listViews.get(pendingIndex)).setSelection(pendingSelection);
			lastSelection = pendingSelection;
			pendingSelection = -1;
		}
		// Registered here and unregistered in onPause, so refresh broadcasts arrive only while the
		// activity is in the foreground.
		LocalBroadcastManager.getInstance(MainActivity.this).registerReceiver(
				receiver, new IntentFilter("Re-Fresh"));
		super.onResume();
	}

	@Override
	protected void onPause() {
		LocalBroadcastManager.getInstance(MainActivity.this).unregisterReceiver(receiver);
		super.onPause();
	}

	private BroadcastReceiver receiver = new RefreshReceiver(this);
}
