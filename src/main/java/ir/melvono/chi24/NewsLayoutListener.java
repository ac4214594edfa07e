/*
 * Tracks how long each pager page stays visible. On every layout change it compares the pager's
 * current item with the activity's selectedIndex. When the page has changed, it stores the time
 * spent on the previous news item in the database and restarts the timer. A selectedIndex of -1
 * means no page has been timed yet, so nothing is saved for it.
 */
package ir.melvono.chi24;

import android.view.View;

import ir.melvono.chi24.Classes.NewsItem;

class NewsLayoutListener implements View.OnLayoutChangeListener {
final NewsActivity activity;
	NewsLayoutListener(NewsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		int pos = NewsActivity.pager.getCurrentItem();
		if (pos != activity.selectedIndex) {
			// store how many seconds the previous page was shown
			if (activity.selectedIndex != -1) {
				activity.endTime = System.currentTimeMillis();
				activity.duration = activity.endTime - activity.startTime;
				try {
					activity.duration /= 1000;
				} catch (Exception e) {
					e.getStackTrace();
				}
				NewsActivity.dbHelper.open();
				// selectedIndex still points at the old page here, so the time is credited to the
				// item that was just left.
				NewsActivity.dbHelper.addViewTime(((NewsItem) NewsActivity.newsList.get(activity.selectedIndex)).getId(),
						activity.duration);
				NewsActivity.dbHelper.close();
				System.out.println("News ID :"
						+ ((NewsItem) NewsActivity.newsList.get(activity.selectedIndex)).getId()
						+ " AND News Time :" + activity.duration);
			}
			// The timer resets only after the save, so the new page's time starts at the switch.
			activity.startTime = System.currentTimeMillis();
			activity.selectedIndex = pos;
		}

	}
}
