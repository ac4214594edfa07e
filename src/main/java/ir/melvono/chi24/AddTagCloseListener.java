/*
 * Click handler that closes the AddTag activity by calling its finish method.
 */
package ir.melvono.chi24;

import android.view.View;

class AddTagCloseListener implements View.OnClickListener {
	final AddTag addTag;

	AddTagCloseListener(AddTag addTag) {
		this.addTag = addTag;
	}

	@Override
	public void onClick(View v) {
		addTag.finish();
	}

}
