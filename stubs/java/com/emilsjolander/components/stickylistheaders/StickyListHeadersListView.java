// Stand-in for StickyListHeaders' StickyListHeadersListView: a ListView that shows a header above each run of items with one header id (no sticky header).
package com.emilsjolander.components.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class StickyListHeadersListView extends ListView {
	public interface OnHeaderClickListener {
		void onHeaderClick(StickyListHeadersListView list, View header, int itemPosition,
				long headerId, boolean currentlySticky);
	}

	private OnHeaderClickListener headerClickListener;

	public StickyListHeadersListView(Context context) {
		super(context);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnHeaderClickListener(OnHeaderClickListener listener) {
		headerClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (adapter instanceof StickyListHeadersAdapter)
			adapter = new WrapperAdapter((StickyListHeadersAdapter) adapter);
		super.setAdapter(adapter);
	}

	// One list row: the header (GONE unless the row starts a run) above the item.
	private static class Row extends LinearLayout {
		View header;
		View item;

		Row(Context context) {
			super(context);
			setOrientation(VERTICAL);
		}

		void set(View newHeader, View newItem) {
			if (header != newHeader || item != newItem) {
				removeAllViews();
				if (newHeader != null)
					adopt(newHeader);
				adopt(newItem);
				header = newHeader;
				item = newItem;
			}
		}

		private void adopt(View v) {
			if (v.getParent() instanceof ViewGroup)
				((ViewGroup) v.getParent()).removeView(v);
			addView(v);
		}
	}

	private class HeaderClick implements View.OnClickListener {
		final int position;
		final long headerId;

		HeaderClick(int position, long headerId) {
			this.position = position;
			this.headerId = headerId;
		}

		@Override
		public void onClick(View v) {
			// currentlySticky is always false here, since no header sticks; the library passes
			// true when its sticky header is clicked.
			if (headerClickListener != null)
				headerClickListener.onHeaderClick(StickyListHeadersListView.this, v, position, headerId, false);
		}
	}

	// Hands everything to the inner adapter, observers included, so its notifyDataSetChanged reaches the list.
	private class WrapperAdapter implements ListAdapter {
		final StickyListHeadersAdapter inner;

		WrapperAdapter(StickyListHeadersAdapter inner) {
			this.inner = inner;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
			View item = inner.getView(position, row.item, row);
			long headerId = inner.getHeaderId(position);
			View header = row.header;
			if (position == 0 || inner.getHeaderId(position - 1) != headerId) {
				header = inner.getHeaderView(position, header, row);
				header.setVisibility(View.VISIBLE);
				header.setOnClickListener(new HeaderClick(position, headerId));
			} else if (header != null) {
				header.setVisibility(View.GONE);
			}
			row.set(header, item);
			return row;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			inner.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			inner.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return inner.getCount();
		}

		@Override
		public Object getItem(int position) {
			return inner.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return inner.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return inner.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return inner.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return inner.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return inner.isEmpty();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return inner.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return inner.isEnabled(position);
		}
	}
}
