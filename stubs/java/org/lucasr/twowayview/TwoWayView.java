// Stand-in for TwoWayView: a plain (vertical) ListView with TwoWayView's own scroll listener type.
package org.lucasr.twowayview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class TwoWayView extends ListView {

	public interface OnScrollListener {
		void onScrollStateChanged(TwoWayView view, int scrollState);

		void onScroll(TwoWayView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount);
	}

	public TwoWayView(Context context) {
		super(context);
	}

	/**
	 * The orientation attribute is not read, unlike TwoWayView, which can lay out and scroll its
	 * items horizontally.
	 */
	public TwoWayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(final OnScrollListener listener) {
		if (listener == null) {
			super.setOnScrollListener((AbsListView.OnScrollListener) null);
			return;
		}
		super.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				listener.onScrollStateChanged(TwoWayView.this, scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				listener.onScroll(TwoWayView.this, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}
		});
	}
}
