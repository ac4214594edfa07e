// Stand-in for DragSortListView: a ListView where a vertical drag from one row to another calls drop(from, to) and a sideways swipe on a row calls remove(row); no floating row is drawn.
package com.mobeta.android.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class DragSortListView extends ListView {
	public interface DropListener {
		void drop(int from, int to);
	}

	public interface RemoveListener {
		void remove(int which);
	}

	private static final int NONE = 0, DRAG = 1, SWIPE = 2;

	private DropListener dropListener;
	private RemoveListener removeListener;
	private final int touchSlop;
	private int mode = NONE;
	private int downX, downY;
	private int from = INVALID_POSITION;

	/**
	 * The library's own attributes, such as drag_enabled, drag_start_mode and remove_enabled, are
	 * not read here, so any row can always be dragged or swiped. DragSortListView instead follows
	 * those attributes and its drag controller.
	 */
	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	public void setRemoveListener(RemoveListener listener) {
		removeListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return track(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return track(ev) || super.onTouchEvent(ev);
	}

	// Returns true while a drag or swipe owns the gesture.
	private boolean track(MotionEvent ev) {
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			from = pointToPosition(x, y);
			mode = NONE;
			return false;
		case MotionEvent.ACTION_MOVE:
			if (mode == NONE && from != INVALID_POSITION) {
				int dx = Math.abs(x - downX);
				int dy = Math.abs(y - downY);
				if (dx > touchSlop && dx > dy)
					mode = SWIPE;
				else if (dy > touchSlop)
					mode = DRAG;
				if (mode != NONE) {
					// the list saw the down: cancel its press and scroll
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
				}
			}
			return mode != NONE;
		case MotionEvent.ACTION_UP:
			int done = mode;
			mode = NONE;
			if (done == DRAG)
				finishDrag(y);
			else if (done == SWIPE && Math.abs(x - downX) > getWidth() / 4)
				finishSwipe();
			return done != NONE;
		case MotionEvent.ACTION_CANCEL:
			mode = NONE;
			return false;
		}
		return mode != NONE;
	}

	private void finishDrag(int y) {
		int to = getLastVisiblePosition();
		for (int i = 0; i < getChildCount(); i++) {
			if (y < getChildAt(i).getBottom()) {
				to = getFirstVisiblePosition() + i;
				break;
			}
		}
		int first = getHeaderViewsCount();
		int last = getCount() - getFooterViewsCount() - 1;
		to = Math.max(first, Math.min(last, to));
		if (dropListener != null && from >= first && from <= last && to != from)
			dropListener.drop(from - first, to - first);
	}

	private void finishSwipe() {
		int first = getHeaderViewsCount();
		if (removeListener != null && from >= first
				&& from < getCount() - getFooterViewsCount())
			removeListener.remove(from - first);
	}
}
