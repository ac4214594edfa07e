/*
 * Records how long each news page stayed on screen in NewsActivity's ViewPager. It uses the
 * activity's selectedIndex, startTime, endTime and duration fields and the static newsList and
 * dbHelper. On each selection it saves the time for the page being left, then restarts the clock
 * for the new one.
 */
package ir.melvono.chi24;

import android.support.v4.view.ViewPager;

import ir.melvono.chi24.Classes.NewsItem;

class NewsPageListener implements ViewPager.OnPageChangeListener {
	final NewsActivity activity;
	NewsPageListener(NewsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int pos) {
		// Reselecting the current page changes nothing, so the clock keeps running.
		if (pos != activity.selectedIndex) {
			// store how many seconds the previous page was shown
			if (activity.selectedIndex != -1) {
				// Reached only when a page was already timed; a selectedIndex of -1 means none
				// was, so the first selection just starts the clock.
				activity.endTime = System.currentTimeMillis();
				activity.duration = activity.endTime - activity.startTime;
				try {
					// Converts milliseconds to seconds by dividing by 1000; for example, a 4000 ms
					// view is stored as 4.
					activity.duration /= 1000;
				} catch (Exception e) {
					e.getStackTrace();
				}
				// The database is opened for this single write and closed right after.
				NewsActivity.dbHelper.open();
				NewsActivity.dbHelper.addViewTime(((NewsItem) NewsActivity.newsList.get(activity.selectedIndex)).getId(),
						activity.duration);
				NewsActivity.dbHelper.close();
				System.out.println("News ID :"
						+ ((NewsItem) NewsActivity.newsList.get(activity.selectedIndex)).getId()
						+ " AND News Time :" + activity.duration);
			}
			// The new page's start time and index are stored so the next selection can time this
			// page.
			activity.startTime = System.currentTimeMillis();
			activity.selectedIndex = pos;
		}

	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {

	}

}
