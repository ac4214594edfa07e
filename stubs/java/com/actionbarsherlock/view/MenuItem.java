// Stand-in for ActionBarSherlock's MenuItem: wraps the platform MenuItem.
package com.actionbarsherlock.view;

public class MenuItem {
	public static final int SHOW_AS_ACTION_ALWAYS = android.view.MenuItem.SHOW_AS_ACTION_ALWAYS;

	final android.view.MenuItem item;

	public MenuItem(android.view.MenuItem item) {
		this.item = item;
	}

	public int getItemId() {
		return item.getItemId();
	}

	public MenuItem setIcon(int iconRes) {
		item.setIcon(iconRes);
		return this;
	}

	public void setShowAsAction(int actionEnum) {
		item.setShowAsAction(actionEnum);
	}

	public MenuItem setEnabled(boolean enabled) {
		item.setEnabled(enabled);
		return this;
	}
}
