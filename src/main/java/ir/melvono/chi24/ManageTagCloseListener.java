/*
 * Click handler that finishes the ManageTag activity it was created with, closing that screen.
 */
package ir.melvono.chi24;

import android.view.View;

class ManageTagCloseListener implements View.OnClickListener {
	final ManageTag manageTag;

	ManageTagCloseListener(ManageTag manageTag) {
		this.manageTag = manageTag;
	}

	@Override
	public void onClick(View v) {
		manageTag.finish();
	}

}
