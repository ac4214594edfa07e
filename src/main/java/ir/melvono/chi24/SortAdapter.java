/*
 * List adapter for ArbItemSizeDSLV's SortItem rows: each row uses the platform's one-line item
 * layout and shows the item's title.
 */
package ir.melvono.chi24;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class SortAdapter extends ArrayAdapter {

	SortAdapter(ArbItemSizeDSLV activity, List items) {
		super(activity, android.R.layout.simple_list_item_1, android.R.id.text1, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		((TextView) v.findViewById(android.R.id.text1)).setText(((SortItem) getItem(position)).title);
		return v;
	}

}
