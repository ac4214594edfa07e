/*
 * Moves a dropped item by removing it and then reinserting it at to, which counts positions after
 * the removal: B moved from 1 to 3 in A,B,C,D gives A,C,D,B.
 */
package ir.melvono.chi24;

import com.mobeta.android.dslv.DragSortListView;

class SortDropListener implements DragSortListView.DropListener {
	final ArbItemSizeDSLV activity;

	SortDropListener(ArbItemSizeDSLV activity) {
		this.activity = activity;
	}

	@Override
	public void drop(int from, int to) {
		Object item = activity.adapter.getItem(from);
		activity.adapter.remove(item);
		activity.adapter.insert(item, to);
	}
}
