/*
 * Screen that shows the locally stored tags as horizontal rows of news. onCreate reads the tags
 * through NewsDao. With no tags it shows a blank layout. Otherwise it inflates one row per tag,
 * binds each row's TwoWayView to a NewsAdapter filled from the database, and starts
 * LoadGroupNewsTask with 0. Two action bar items switch every row between all news and the user's
 * news for each tag by rebuilding the adapters. While resumed, the screen receives local
 * "Re-Fresh" broadcasts through NewsReceiver. On resume it applies any selection left in
 * pendingGroup and pendingSelection.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import ir.melvono.chi24.Classes.NewsGroup;
import ir.melvono.chi24.Classes.NewsItem;
import ir.melvono.chi24.database.NewsDao;

import java.util.ArrayList;
import java.util.List;

import org.lucasr.twowayview.TwoWayView;

@SuppressWarnings("unchecked")
public class TagsActivity extends SherlockActivity {
	NewsDao database;

	/**
	 * Tags read from the database. createGroupRows adds one view to groupViews per entry, in this
	 * order, and loadNewsIntoViews uses groupViews.get(i) for entry i.
	 */
	List<NewsGroup> groups;
	private LinearLayout parentLayout;
	List<List<NewsItem>> newsByGroup;
	List currentNews = new ArrayList();
	int selectedIndex;
	int lastSelection;
	List<View> groupViews = new ArrayList();

	List<NewsAdapter> adapters = new ArrayList();

	String filterText = "";
	boolean initialized = true;
	boolean loadingEnabled = true;
	List<TwoWayView> twoWayViews = new ArrayList();
	/**
	 * When pendingSelection is not -1, onResume selects that position in the TwoWayView at index
	 * pendingGroup and then resets pendingSelection to -1.
	 */
	int pendingGroup = -1;
	int pendingPosition = -1;
	int pendingSelection = -1;
	private int pageSize = 14;
	private boolean scrollEnabled = true;
	private boolean actionEnabled = true;
	/**
	 * 0 loads all news for each tag; 1 loads only the user's news for each tag. The action bar
	 * sets this value.
	 */
	private int displayMode = 0;
	List<NewsItem> rows = new ArrayList();
	/**
	 * Registered in onResume and unregistered in onPause, so broadcasts arrive only while the
	 * screen is in the foreground.
	 */
	private BroadcastReceiver refreshReceiver = new NewsReceiver(this);

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.actionbar_tags_activity, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public boolean onOptionsItemSelected(MenuItem item) {
		// The method returns true for every item, including unknown ids, so each selection counts
		// as handled here.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.Action_Self_Show:
			// Switching mode rereads the database and rebuilds the adapters and bindings of every
			// row.
			displayMode = 1;
			loadNewsIntoViews();
			break;

		case R.id.Action_Full_Show:
			displayMode = 0;
			loadNewsIntoViews();
			break;

		default:
			break;
		}
		return true;
	}

	/*
	 * Creates one row per group and adds it to the parent layout.
	 */
	public void createGroupRows() {
		parentLayout = (LinearLayout) findViewById(R.id.parent2);
		for (int i = 0; i < groups.size(); i++) {

			// Inflate the view
			LayoutInflater inflater = LayoutInflater.from(this);
			View v = inflater.inflate(R.layout.row2, null);

			// Group title
			TextView newsTitle = (TextView) v
					.findViewById(R.id.txt_newsgroup_title);
			try {
				newsTitle.setText(((NewsGroup) groups.get(i)).getName());
			} catch (Exception ex) {
				ex.getStackTrace();
			}
			// Both the resize control and the refresh control of the row carry the row index i as
			// their tag.
			v.findViewById(R.id.Rel_Resize).setTag(Integer.valueOf(i));

			v.findViewById(R.id.Rel_Resize).setOnClickListener(
					new ExpandListener(this));

			((RelativeLayout) v.findViewById(R.id.Rel_Menu))
					.setVisibility(View.GONE);
			((ProgressBar) v.findViewById(R.id.Group_ProgressBar))
					.setVisibility(View.GONE);

			RelativeLayout reload = (RelativeLayout) v
					.findViewById(R.id.Rel_Refresh);
			reload.setTag(Integer.valueOf(i));
			reload.setVisibility(View.GONE);

			// Adding the view to its parent
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			parentLayout.addView(v, params);
			groupViews.add(v);
		}

	}

	/*
	 * Loads the news of each group from the database on the calling thread
	 * and binds them to the group rows.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void loadNewsIntoViews() {
		database.open();
		// The three lists are replaced rather than cleared, so each call starts with fresh
		// adapters. groupViews is kept, so the same row views are rebound.
		newsByGroup = new ArrayList();
		adapters = new ArrayList();
		twoWayViews = new ArrayList();
		for (int i = 0; i < groups.size(); i++) {
			// An error for one group is printed and the loop moves on; that group then adds
			// nothing, or only part of its entries, to the three lists.
			try {
				if (displayMode == 0)
					currentNews = database.getAllNewsByTag(((NewsGroup) groups
							.get(i)).getId());
				else
					currentNews = database.getUserNewsByTag(((NewsGroup) groups
							.get(i)).getId());
				newsByGroup.add(currentNews);
				adapters.add(new NewsAdapter(
						this,
						(List) newsByGroup.get(newsByGroup.size() - 1),
						this,
						((NewsGroup) groups.get(i)).getStreamSize()));
				View view = (View) groupViews.get(i);
				TwoWayView messageTwoWayView = (TwoWayView) view
						.findViewById(R.id.TwoWayView01);
				// After binding, each view is scrolled to its last item (count - 1) and given
				// item-click and scroll listeners that receive this activity.
				twoWayViews.add(messageTwoWayView);
				// Stream size 2 tags the view with the row index, "|" and the closed value of the
				// group's first news item; an empty list throws here. Other sizes use the row
				// index and the tag id, e.g. "0|42".
				if (((NewsGroup) groups.get(i)).getStreamSize() == 2) {
					((TwoWayView) twoWayViews.get(twoWayViews.size() - 1))
							.setTag(i
									+ "|"
									+ ((NewsItem) ((List) newsByGroup.get(i))
											.get(0)).getClosed());
				} else {
					((TwoWayView) twoWayViews.get(twoWayViews.size() - 1))
							.setTag(i + "|"
									+ ((NewsGroup) groups.get(i)).getId());
				}
				((TwoWayView) twoWayViews.get(twoWayViews.size() - 1))
						.setAdapter((ListAdapter) adapters.get(adapters.size() - 1));

				((TwoWayView) twoWayViews.get(twoWayViews.size() - 1))
						.setSelection(((NewsAdapter) adapters
								.get(adapters.size() - 1)).getCount() - 1);
				((TwoWayView) twoWayViews.get(twoWayViews.size() - 1))
						.setOnItemClickListener(new NewsItemClickListener(this));
				((TwoWayView) twoWayViews.get(twoWayViews.size() - 1))
						.setOnScrollListener(new ScrollLoadListener(this));

			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
		database.close();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 5005 restarts this screen with its original intent for any result code, so
		// rows and adapters are rebuilt from the database.
		if (requestCode == 5005) {
			Intent i = getIntent();
			finish();
			startActivity(i);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		database = new NewsDao(this.getApplicationContext());
		groups = new ArrayList();
		database.open();
		groups = database.getTags();
		database.close();

		// With no stored tags the blank layout is used and no rows, adapters or task are created,
		// so twoWayViews stays empty.
		if (groups.size() > 0) {
			setContentView(R.layout.activity_main);
			createGroupRows();
			loadNewsIntoViews();

			// On Honeycomb and later the task runs on the thread pool; older versions call
			// execute(). Its single argument is 0.
			LoadGroupNewsTask task = new LoadGroupNewsTask(this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[] { 0 });
			else {
				task.execute(new Integer[] { 0 });
			}
		} else {
			setContentView(R.layout.activity_tag_blank);

		}
		
		// The home button this shows is handled in onOptionsItemSelected, which finishes the
		// activity.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected void onResume() {
		// A value of -1 means no selection is waiting. After it is applied, the position is kept
		// in lastSelection and the pending value is cleared.
		if (pendingSelection != -1) {
			((TwoWayView) twoWayViews.get(pendingGroup))
					.setSelection(pendingSelection);
			lastSelection = pendingSelection;
			pendingSelection = -1;
		}
		LocalBroadcastManager.getInstance(this).registerReceiver(
				refreshReceiver, new IntentFilter("Re-Fresh"));
		super.onResume();
	}

	@Override
	protected void onPause() {
		// This pairs with the registration in onResume, which registers the receiver again each
		// time the screen returns.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
		super.onPause();
	}

}
