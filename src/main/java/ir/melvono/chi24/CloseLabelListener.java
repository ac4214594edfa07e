package ir.melvono.chi24;

import android.view.View;

class CloseLabelListener implements View.OnClickListener {
	final AddLabel label;

	CloseLabelListener(AddLabel chi24Activity) {
		label = chi24Activity;
	}

	@Override
	public void onClick(View view) {
		label.finish();
	}
}
