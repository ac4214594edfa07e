// Stand-in for ActionBarSherlock's SubMenu: wraps the platform SubMenu.
package com.actionbarsherlock.view;

public class SubMenu {
	final android.view.SubMenu subMenu;

	public SubMenu(android.view.SubMenu subMenu) {
		this.subMenu = subMenu;
	}

	public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
		return new MenuItem(subMenu.add(groupId, itemId, order, title));
	}

	public MenuItem getItem() {
		return new MenuItem(subMenu.getItem());
	}
}
