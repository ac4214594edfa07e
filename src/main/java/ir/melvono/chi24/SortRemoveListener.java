package ir.melvono.chi24;

class SortRemoveListener implements com.mobeta.android.dslv.r {
	final ArbItemSizeDSLV activity;

	SortRemoveListener(ArbItemSizeDSLV activity) {
		this.activity = activity;
	}

	@Override
	public void remove(int which) {
		activity.adapter.remove(activity.adapter.getItem(which));
	}
}
