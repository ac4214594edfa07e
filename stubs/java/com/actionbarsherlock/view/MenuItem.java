// Stand-in for ActionBarSherlock's MenuItem (shrunk name kept): wraps the platform MenuItem.
package com.actionbarsherlock.a;

import android.view.MenuItem;

public class k {
	final MenuItem item;

	public k(MenuItem item) {
		this.item = item;
	}

	public int e() {
		return item.getItemId();
	}

	public k a(int iconRes) {
		item.setIcon(iconRes);
		return this;
	}

	public void c(int actionEnum) {
		item.setShowAsAction(actionEnum);
	}

	public k c(boolean enabled) {
		item.setEnabled(enabled);
		return this;
	}
}
