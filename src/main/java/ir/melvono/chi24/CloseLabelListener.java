/*
 * Click listener that finishes the given AddLabel activity when its view is tapped.
 */
package ir.melvono.chi24;

import android.view.View;

class CloseLabelListener implements View.OnClickListener {
	final AddLabel label;

	CloseLabelListener(AddLabel label) {
		this.label = label;
	}

	@Override
	public void onClick(View view) {
		label.finish();
	}
}
