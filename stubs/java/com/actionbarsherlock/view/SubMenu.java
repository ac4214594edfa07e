// Stand-in for ActionBarSherlock's SubMenu (shrunk name kept): wraps the platform SubMenu.
package com.actionbarsherlock.a;

import android.view.SubMenu;

public class n {
	final SubMenu subMenu;

	public n(SubMenu subMenu) {
		this.subMenu = subMenu;
	}

	public k a(int groupId, int itemId, int order, CharSequence title) {
		return new k(subMenu.add(groupId, itemId, order, title));
	}

	public k z() {
		return new k(subMenu.getItem());
	}
}
