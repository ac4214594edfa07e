/*
 * Row data for ArbItemSizeDSLV: a title, an id and a type.
 */
package ir.melvono.chi24;

class SortItem {
	String title;
	String id;
	int type;
	final ArbItemSizeDSLV activity;

	SortItem(ArbItemSizeDSLV activity) {
		this.activity = activity;
	}

}
