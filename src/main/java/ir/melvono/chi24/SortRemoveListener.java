/*
 * Handles a swipe-remove in the drag-sort list: the item leaves the adapter and its group is
 * marked inactive in the database.
 */
package ir.melvono.chi24;

import com.mobeta.android.dslv.DragSortListView;

import ir.melvono.chi24.database.NewsDao;

class SortRemoveListener implements DragSortListView.RemoveListener {
	final ArbItemSizeDSLV activity;

	SortRemoveListener(ArbItemSizeDSLV activity) {
		this.activity = activity;
	}

	@Override
	public void remove(int which) {
		SortItem item = (SortItem) activity.adapter.getItem(which);
		activity.adapter.remove(item);
		// a stream swiped off the list leaves the main screen
		NewsDao db = new NewsDao(activity.getApplicationContext());
		db.open();
		db.setGroupActive(0, Integer.valueOf(item.id), item.type);
		db.close();
	}
}
