/*
 * Drag-and-drop ordering screen for the active groups. onCreate turns each group into a SortItem
 * carrying its name, its id as a string, and its stream size as the item type. These items are
 * shown through SortAdapter, with drop and remove listeners attached. On back, each item's current
 * list position is stored as that group's order before the screen closes.
 */
package ir.melvono.chi24;

import android.app.ListActivity;
import android.os.Bundle;

import com.mobeta.android.dslv.DragSortListView;

import ir.melvono.chi24.Classes.NewsGroup;
import ir.melvono.chi24.database.NewsDao;

import java.util.ArrayList;
import java.util.List;

public class ArbItemSizeDSLV extends ListActivity {

	SortAdapter adapter;

	private List groups = new ArrayList();
	private NewsDao db;

	private ArrayList items;
	private String[] titles;
	private String[] ids;

	@Override
	public void onBackPressed() {
		db.open();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Parses the string id back to the group id; positions 0 to count-1 become the stored
			// order values.
			db.setGroupOrder(Integer.valueOf(((SortItem) adapter.getItem(i)).id), i);
			System.out.println(((SortItem) adapter.getItem(i)).id);
		}
		db.close();

		super.onBackPressed();
	}

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.hetero_main);

		db = new NewsDao(getApplicationContext());

		db.open();
		groups = db.getActiveGroups();
		db.close();
		DragSortListView lv = (DragSortListView) getListView();
		lv.setDropListener(dropListener);
		lv.setRemoveListener(removeListener);

		titles = new String[groups.size()];
		ids = new String[groups.size()];
		// Each field is read in its own try, so a failure leaves only that array slot null instead
		// of aborting the whole loop.
		for (int i = 0; i < groups.size(); i++) {
			try {
				titles[i] = ((NewsGroup) groups.get(i)).getName().toString();
			} catch (Exception ex) {

			}
			try {
				ids[i] = String.valueOf(((NewsGroup) groups.get(i)).getId());
			} catch (Exception ex) {

			}
		}

		items = new ArrayList();
		for (int i = 0; i < titles.length; i++) {
			SortItem item = new SortItem(this);
			item.title = titles[i];
			// titles and ids are both sized to groups.size(), so this check always passes.
			if (i < ids.length)
				item.id = ids[i];
			item.type = ((NewsGroup) groups.get(i)).getStreamSize();
			items.add(item);
		}

		adapter = new SortAdapter(this, items);
		setListAdapter(adapter);
	}

	/**
	 * Field initializers run before onCreate, handing this activity to the listeners ahead of the
	 * list being built.
	 */
	private DragSortListView.DropListener dropListener = new SortDropListener(this);

	private DragSortListView.RemoveListener removeListener = new SortRemoveListener(this);

}
