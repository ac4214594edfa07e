package ir.melvono.chi24;

class SortDropListener implements com.mobeta.android.dslv.m {
	final ArbItemSizeDSLV activity;

	SortDropListener(ArbItemSizeDSLV activity) {
		this.activity = activity;
	}

	@Override
	public void drop(int from, int to) {
		Object item = activity.adapter.getItem(from);
		activity.adapter.remove(item);
		activity.adapter.insert(item, to);
	}
}
