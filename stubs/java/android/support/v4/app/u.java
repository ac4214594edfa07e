// Stand-in for support-v4's shrunk FragmentStatePagerAdapter name: count and item under their shrunk names.
package android.support.v4.app;

public abstract class u extends FragmentStatePagerAdapter {

	public u(m fm) {
		super(fm.manager);
	}

	public abstract int b();

	public abstract Fragment a(int position);

	@Override
	public int getCount() {
		return b();
	}

	@Override
	public Fragment getItem(int position) {
		return a(position);
	}
}
