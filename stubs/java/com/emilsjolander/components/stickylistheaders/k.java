// Stand-in for StickyListHeaders' OnHeaderClickListener (shrunk name kept).
package com.emilsjolander.components.stickylistheaders;

import android.view.View;

public interface k {
	void a(StickyListHeadersListView list, View header, int itemPosition, long headerId,
			boolean currentlySticky);
}
