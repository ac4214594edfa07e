// Stand-in for DragSortListView's RemoveListener (shrunk name kept).
package com.mobeta.android.dslv;

public interface r {
	void remove(int which);
}
