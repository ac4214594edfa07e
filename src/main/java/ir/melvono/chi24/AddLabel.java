/*
 * Shows news groups as sticky headers over their tags. A list header holds a keyword field, a save
 * button, a source-selection checkbox and a cancel button, each wired to its own listener class.
 * Clicking a group header toggles that group's active flag without writing to the database. It
 * then copies each group's name and flag onto the tags beneath it and redraws the list. The
 * adapter's groups and tags lists are the state shared between the header click and the redraw.
 */
package ir.melvono.chi24;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;

import ir.melvono.chi24.Classes.NewsGroup;
import ir.melvono.chi24.database.NewsDao;

public class AddLabel extends SherlockActivity implements
		StickyListHeadersListView.OnHeaderClickListener {
	/**
	 * Holds the groups and tags lists that onHeaderClick reads and changes in place.
	 */
	LabelAdapter adapter;
	/**
	 * Bound in onCreate to the keyword field inside the list header.
	 */
	EditText keywordInput;
	NewsDao db;

	@Override
	public void onHeaderClick(StickyListHeadersListView l, View v,
			int position, long id, boolean selected) {
		// Linear search for the group whose getId equals the clicked header's id; stops at the
		// first match.
		int i = 0;
		for (i = 0; i < adapter.groups.size(); i++) {
			if (id == ((NewsGroup) adapter.groups.get(i)).getId())
			{
				// Only 0 becomes 1; any other value, not just 1, becomes 0.
				if (((NewsGroup) adapter.groups.get(i)).getActive() == 0) {
					((NewsGroup) adapter.groups.get(i)).setActive(1);
				} else {
					((NewsGroup) adapter.groups.get(i)).setActive(0);

				}
				break;
			}
		}

		// Assumes tags is non-empty and holds runs of equal group id in the same order as groups;
		// j advances once per run. Example: tag group ids A, A, B give j = 0, 0, 1, so the third
		// tag takes its values from groups[1].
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

		// Redraws the rows with the updated flags.
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.actionbar, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Starts another instance of this same activity with request code 9009.
		case R.id.Action_Add:
			Intent intent = new Intent(this, AddLabel.class);
			startActivityForResult(intent, 9009);
			break;
		}
		// Returns true for every item, including ids not handled above.
		return true;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_test);

		// Built on the application context so the DAO does not hold onto this activity.
		db = new NewsDao(getApplicationContext());

		StickyListHeadersListView stickyList = (StickyListHeadersListView) findViewById(R.id.list);
		LayoutInflater lif = getLayoutInflater();
		View header = lif.inflate(R.layout.list_header, null);
		stickyList.addHeaderView(header);
		stickyList.setOnHeaderClickListener(this);
		View close = header.findViewById(R.id.btn_cancel);
		close.setOnClickListener(new CloseLabelListener(this));

		keywordInput = (EditText) header.findViewById(R.id.edtkeyword);

		Button adder = (Button) header.findViewById(R.id.button1);
		adder.setOnClickListener(new AddLabelSaveListener(this));
		CheckBox chkSourceSelection = (CheckBox) header
				.findViewById(R.id.checkBox1);
		chkSourceSelection
				.setOnCheckedChangeListener(new AddLabelCheckListener(this));

		View footer = getLayoutInflater().inflate(R.layout.list_footer, null);
		stickyList.addFooterView(footer);

		adapter = new LabelAdapter(this);
		View empty = findViewById(R.id.empty);
		stickyList.setEmptyView(empty);

		stickyList.setAdapter(adapter);

		super.onCreate(savedInstanceState);

	}

}
