// Stand-in for ActionBarSherlock's MenuInflater: inflates into the menu a g wraps.
package com.actionbarsherlock.a;

public class MenuInflater {
	private final android.view.MenuInflater inflater;

	public MenuInflater(android.view.MenuInflater inflater) {
		this.inflater = inflater;
	}

	public void a(int menuRes, g menu) {
		inflater.inflate(menuRes, menu.menu);
	}
}
