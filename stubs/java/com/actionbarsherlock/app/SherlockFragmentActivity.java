// Stand-in for ActionBarSherlock's SherlockFragmentActivity (shrunk name kept): support-v4 FragmentActivity with menu and action bar wrappers.
package com.actionbarsherlock.app;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.m;
import android.view.Menu;
import android.view.MenuItem;

import com.actionbarsherlock.a.MenuInflater;
import com.actionbarsherlock.a.g;
import com.actionbarsherlock.a.k;

public class SherlockFragmentActivity extends FragmentActivity {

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

	public void c() {
		supportInvalidateOptionsMenu();
	}

	public m e() {
		return new m(getSupportFragmentManager());
	}

	public MenuInflater f() {
		return new MenuInflater(getMenuInflater());
	}

	public ActionBar h() {
		return new ActionBar(getActionBar());
	}
}
