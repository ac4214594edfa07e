/*
 * Dialog click handler whose onClick does nothing; it only keeps the RowClickListener that created
 * it.
 */
package ir.melvono.chi24;

import android.content.DialogInterface;

class CancelDeleteListener implements android.content.DialogInterface.OnClickListener {
	final RowClickListener parent;

	CancelDeleteListener(RowClickListener rowClickListener) {
		parent = rowClickListener;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
