/*
 * Dialog button handler used by AddStream; whichever button is pressed, it only dismisses the
 * dialog.
 */
package ir.melvono.chi24;

import android.content.DialogInterface;

class SourceLimitListener implements android.content.DialogInterface.OnClickListener {
	final AddStream activity;

	SourceLimitListener(AddStream addStream) {
		activity = addStream;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
