/*
 * Background runnable that sends the form's name and message through ServerApi.sendBugReport and
 * stores the boolean result in isSending.
 */
package ir.melvono.chi24;

import android.app.ProgressDialog;

import ir.melvono.chi24.network.ServerApi;

class SendBugsTask implements Runnable {
	final SendBugsSubmitListener owner;
	private final ProgressDialog dialog;
	
	SendBugsTask(SendBugsSubmitListener owner,
			ProgressDialog dialog)
	{
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		owner.sendBugs.isSending = ServerApi.sendBugReport(owner.sendBugs,
				owner.sendBugs.nameEdit.getText().toString(),
				owner.sendBugs.messageEdit.getText().toString());
		// The dialogs can only be touched on the UI thread, so the result step is posted there.
		owner.sendBugs.runOnUiThread(new SendBugsResultRunnable(this, dialog));
	}
}
