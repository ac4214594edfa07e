/*
 * Caches a header view's title and icon for TagAdapter's view reuse.
 */
package ir.melvono.chi24;

import android.widget.ImageView;
import android.widget.TextView;

class HeaderHolder {
	TextView title;
	ImageView icon;
	final TagAdapter adapter;

	HeaderHolder(TagAdapter adapter) {
		this.adapter = adapter;
	}

}
