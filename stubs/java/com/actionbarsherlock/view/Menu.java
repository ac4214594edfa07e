// Stand-in for ActionBarSherlock's Menu: wraps the platform Menu.
package com.actionbarsherlock.view;

public class Menu {
	final android.view.Menu menu;

	public Menu(android.view.Menu menu) {
		this.menu = menu;
	}

	public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
		return new SubMenu(menu.addSubMenu(groupId, itemId, order, title));
	}
}
