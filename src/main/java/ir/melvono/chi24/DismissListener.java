/*
 * Negative-button handler for the related-news dialog of LoadGroupNewsTask; it takes no action of
 * its own.
 */
package ir.melvono.chi24;

import android.content.DialogInterface;

class DismissListener implements android.content.DialogInterface.OnClickListener {
	final LoadGroupNewsTask task;

	DismissListener(LoadGroupNewsTask task) {
		this.task = task;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
