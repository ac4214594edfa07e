// Stand-in for support-v4's shrunk ViewPager.OnPageChangeListener name: maps the platform callbacks onto the shrunk ones.
package android.support.v4.view;

public interface bk extends ViewPager.OnPageChangeListener {
	void a(int position);

	void b(int state);

	void a(int position, float positionOffset, int positionOffsetPixels);

	@Override
	default void onPageSelected(int position) {
		a(position);
	}

	@Override
	default void onPageScrollStateChanged(int state) {
		b(state);
	}

	@Override
	default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		a(position, positionOffset, positionOffsetPixels);
	}
}
