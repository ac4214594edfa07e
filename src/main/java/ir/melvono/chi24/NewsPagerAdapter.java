package ir.melvono.chi24;

import android.support.v4.app.Fragment;
import android.support.v4.app.m;
import android.support.v4.app.u;

public class NewsPagerAdapter extends u {

	public NewsPagerAdapter(m fm) {
		super(fm);
	}

	@Override
	public int b() {
		return NewsActivity.pageCount;
	}

	@Override
	public Fragment a(int position) {
		return NewsActivity.ArrayListFragment.newInstance(position);
	}

}
