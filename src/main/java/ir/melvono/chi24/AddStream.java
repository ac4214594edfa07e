package ir.melvono.chi24;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;

import ir.melvono.chi24.Classes.NewsGroup;
import ir.melvono.chi24.database.NewsDao;

import java.util.List;

public class AddStream extends SherlockActivity implements
		StickyListHeadersListView.OnHeaderClickListener {
	TagAdapter adapter;
	private NewsDao db;

	@Override
	public void onHeaderClick(StickyListHeadersListView l, View v,
			int position, long id, boolean selected) {
		System.out.println("Click HERE TO HEADER !");
		int i = 0;
		for (i = 0; i < adapter.groups.size(); i++) {
			if (id == ((NewsGroup) adapter.groups.get(i)).getId())
			{
				// Opened here and closed after both branches, including the refused-activation
				// path.
				db.open();
				if (((NewsGroup) adapter.groups.get(i)).getActive() == 0) {
					// The limit is checked against the stored count, so a group already active and
					// being switched off never reaches this check.
					int j = db.countActiveGroups();
					// At ten or more active groups an error dialog is shown and the group stays
					// inactive, both in memory and in the database.
					if (j >= 10) {
						AlertDialog ad = new AlertDialog.Builder(this).create();
						ad.setTitle("خطا");
						ad.setMessage("شما نمی توانید بیش از ۱۰ منبع را انتخاب کنید");
						ad.setButton(AlertDialog.BUTTON_POSITIVE, "قبول",
								new SourceLimitListener(this));
						ad.show();
					} else {
						((NewsGroup) adapter.groups.get(i)).setActive(1);
						// The in-memory flag and the stored row are changed together so the list
						// and the database agree.
						db.setGroupActive(1, (int) id, 1);
					}
				} else {
					((NewsGroup) adapter.groups.get(i)).setActive(0);
					db.setGroupActive(0, (int) id, 1);

				}
				db.close();
				break;
			}
		}

		// Same regrouping as in AddLabel. tags must be non-empty, and its runs of equal group id
		// must follow the order of groups. j indexes the group for the current run.
		String id2 = ((NewsGroup) adapter.tags.get(0)).getExteraGroupId();
		int j = 0;
		for (i = 0; i < adapter.tags.size(); i++) {
			if (!((NewsGroup) adapter.tags.get(i)).getExteraGroupId().equals(id2)) {
				id2 = ((NewsGroup) adapter.tags.get(i)).getExteraGroupId();
				j++;
			}
			((NewsGroup) adapter.tags.get(i)).setImage(((NewsGroup) adapter.groups.get(j)).getName());
			((NewsGroup) adapter.tags.get(i)).setOrderId(((NewsGroup) adapter.groups.get(j)).getActive());
		}

		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater()
				.inflate(R.menu.actionbar_addstream, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.Action_Add:
			// The add action here opens AddLabel rather than another AddStream.
			Intent intent = new Intent(this, AddLabel.class);
			startActivityForResult(intent, 9009);
			break;
		}
		return true;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		db = new NewsDao(getApplicationContext());
		db.open();
		List ls = db.loadGroups(2);
		db.close();
		// More than one row counts as cached data; zero or one shows the loading layout instead.
		if (ls.size() > 1)// has cache
			showList();
		else
			setContentView(R.layout.loading);

		AddStreamLoadTask task = new AddStreamLoadTask(this);
		// From Honeycomb on, the thread-pool executor runs the task in parallel with other
		// AsyncTasks instead of queueing it on the default serial executor.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		} else {
			task.execute(new Void[0]);
		}
		super.onCreate(savedInstanceState);

	}

	/**
	 * Replaces the content view with the list layout and attaches a new header, footer and
	 * TagAdapter; each call builds these afresh and reassigns adapter.
	 */
	void showList() {
		setContentView(R.layout.fragment_test);
		StickyListHeadersListView stickyList = (StickyListHeadersListView) findViewById(R.id.list);
		stickyList.setOnHeaderClickListener(this);
		View h = getLayoutInflater().inflate(R.layout.list_header_main,
				null);
		stickyList.addHeaderView(h);

		View footer = getLayoutInflater()
				.inflate(R.layout.list_footer, null);
		stickyList.addFooterView(footer);
		adapter = new TagAdapter(this);
		View empty = findViewById(R.id.empty);
		stickyList.setEmptyView(empty);
		stickyList.setAdapter(adapter);
	}

}
