// Stand-in for ActionBarSherlock's ActionBar: hands on to the platform action bar, if the window has one.
package com.actionbarsherlock.app;

public class ActionBar {
	private final android.app.ActionBar bar;

	public ActionBar(android.app.ActionBar bar) {
		this.bar = bar;
	}

	public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
		if (bar != null)
			bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
	}
}
