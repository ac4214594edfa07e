/*
 * Cancel handler for the tag delete dialog. It does nothing, so the dialog just closes and the tag
 * stays.
 */
package ir.melvono.chi24;

import android.content.DialogInterface;

class TagDeleteCancelListener implements
		android.content.DialogInterface.OnClickListener {
	final TagDeleteListener owner;

	TagDeleteCancelListener(TagDeleteListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
