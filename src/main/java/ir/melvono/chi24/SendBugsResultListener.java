/*
 * Button handler for the result alert. It reaches SendBugs through the runnable, task and
 * submit-listener chain and finishes it only after a successful send.
 */
package ir.melvono.chi24;

import android.content.DialogInterface;

class SendBugsResultListener implements
		android.content.DialogInterface.OnClickListener {
	final SendBugsResultRunnable owner;
	SendBugsResultListener(SendBugsResultRunnable owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (owner.owner.owner.sendBugs.isSending)
			owner.owner.owner.sendBugs.finish();
	}
}
