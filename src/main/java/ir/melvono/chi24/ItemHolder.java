/*
 * Caches a tag row's label and icon for TagAdapter's view reuse.
 */
package ir.melvono.chi24;

import android.widget.ImageView;
import android.widget.TextView;

class ItemHolder {
	TextView label;
	ImageView icon;
	final TagAdapter adapter;

	ItemHolder(TagAdapter adapter) {
		this.adapter = adapter;
	}

}
