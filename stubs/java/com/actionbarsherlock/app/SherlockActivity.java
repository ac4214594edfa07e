// Stand-in for ActionBarSherlock's SherlockActivity (shrunk name kept): options menu and action bar wrappers.
package com.actionbarsherlock.app;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import com.actionbarsherlock.a.MenuInflater;
import com.actionbarsherlock.a.g;
import com.actionbarsherlock.a.k;

public class SherlockActivity extends Activity {

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return a(new g(menu));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return a(new k(item)) || super.onOptionsItemSelected(item);
	}

	public boolean a(g menu) {
		return true;
	}

	public boolean a(k item) {
		return false;
	}

	public ActionBar b() {
		return new ActionBar(getActionBar());
	}

	public MenuInflater c() {
		return new MenuInflater(getMenuInflater());
	}
}
