/*
 * Supplies NewsActivity's pager with one fragment per position, reading the count from the static
 * NewsActivity.pageCount on each call.
 */
package ir.melvono.chi24;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class NewsPagerAdapter extends FragmentStatePagerAdapter {

	public NewsPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return NewsActivity.pageCount;
	}

	@Override
	public Fragment getItem(int position) {
		// A new fragment is built for the position each time the pager asks.
		return NewsActivity.ArrayListFragment.newInstance(position);
	}

}
