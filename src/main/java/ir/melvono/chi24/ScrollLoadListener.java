/*
 * Watches a group's horizontal list and reacts when the user scrolls back to its first item. After
 * the user has scrolled away, the next time item 0 is visible the view's tag is parsed, the
 * group's first news id is read and its progress bar is shown. The activity's loadingEnabled and
 * initialized flags make this fire once per return.
 */
package ir.melvono.chi24;

import android.view.View;
import android.widget.ProgressBar;

import org.lucasr.twowayview.TwoWayView;

class ScrollLoadListener implements TwoWayView.OnScrollListener {
	final TagsActivity activity;

	ScrollLoadListener(TagsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(TwoWayView view, int scrollState) {

	}

	@Override
	public void onScroll(TwoWayView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Leaving the start re-arms the trigger, because initialized false lets the next return to
		// item 0 fire.
		if (!activity.loadingEnabled && firstVisibleItem != 0) {
			activity.loadingEnabled = true;
			activity.initialized = false;
		}
		if (firstVisibleItem == 0 && activity.initialized == false) {
			activity.initialized = true;
			// A malformed tag or an empty news list lands in the catch, and only a message is
			// printed.
			try {

				// The tag is read as a one-digit group index, one separator character, then a
				// number from the third character on. For example, "2:45" gives index 2 and value
				// 45, so only indexes 0 to 9 fit.
				Integer[] u = new Integer[3];
				u[0] = Integer.valueOf(view.getTag().toString().substring(2));
				u[1] = activity.newsByGroup
						.get(Integer.valueOf(view.getTag().toString()
								.substring(0, 1))).get(0).getId();
				u[2] = Integer.valueOf(view.getTag().toString()
						.substring(0, 1));
				((ProgressBar) activity.groupViews
						.get(Integer.valueOf(view.getTag().toString()
								.substring(0, 1))).findViewById(R.id.Group_ProgressBar))
						.setVisibility(View.VISIBLE);

			} catch (Exception e) {
				System.out.println("WE HAVE AN ERROR !");
			}

		}
	}

}
