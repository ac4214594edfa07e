/*
 * Dialog click handler with an empty onClick, so its button runs no action of its own; it only
 * stores its RowClickListener.
 */
package ir.melvono.chi24;

import android.content.DialogInterface;

class LimitDismissListener implements android.content.DialogInterface.OnClickListener {
	final RowClickListener parent;

	LimitDismissListener(RowClickListener rowClickListener) {
		parent = rowClickListener;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
