package ir.melvono.chi24;

class SortItem {
	String title;
	String id;
	final ArbItemSizeDSLV activity;

	SortItem(ArbItemSizeDSLV activity) {
		this.activity = activity;
	}

}
