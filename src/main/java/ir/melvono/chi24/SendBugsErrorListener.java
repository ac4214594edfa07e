/*
 * Button handler for the validation alert. It finishes SendBugs only when isSending is true;
 * otherwise the form stays open for correction.
 */
package ir.melvono.chi24;

import android.content.DialogInterface;

class SendBugsErrorListener implements
		android.content.DialogInterface.OnClickListener {
	final SendBugsSubmitListener owner;
	
	SendBugsErrorListener(SendBugsSubmitListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (owner.sendBugs.isSending)
			owner.sendBugs.finish();
	}
}
