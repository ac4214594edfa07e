// Stand-in for DragSortListView's DropListener (shrunk name kept).
package com.mobeta.android.dslv;

public interface m {
	void drop(int from, int to);
}
