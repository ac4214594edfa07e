// Stand-in for ActionBarSherlock's Menu (shrunk name kept): wraps the platform Menu.
package com.actionbarsherlock.a;

import android.view.Menu;

public class g {
	final Menu menu;

	public g(Menu menu) {
		this.menu = menu;
	}

	public n b(int groupId, int itemId, int order, CharSequence title) {
		return new n(menu.addSubMenu(groupId, itemId, order, title));
	}
}
