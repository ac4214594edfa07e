/*
 * Validates the bug form, then either starts a background send with a progress dialog or shows an
 * error alert.
 */
package ir.melvono.chi24;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;

class SendBugsSubmitListener implements View.OnClickListener {
	final SendBugs sendBugs;
	
	SendBugsSubmitListener(SendBugs sendBugs) {
		this.sendBugs = sendBugs;
	}
	
	@Override
	public void onClick(View view) {
		// The trimmed name needs at least 3 characters and the message at least 6; for example, a
		// 5-character message fails and shows the alert.
		if (sendBugs.nameEdit.getText().toString().trim().length() > 2
				&& sendBugs.messageEdit.getText().toString().trim().length() > 5) {
			// The indeterminate progress dialog is passed along so the result runnable can dismiss
			// it.
			ProgressDialog pd = ProgressDialog.show(sendBugs,
					"ارسال اطلاعات", "لطفا کمی صبر کنید", true);
			SendBugsTask sendTask = new SendBugsTask(this, pd);
			// The network send runs on a new thread instead of the UI thread.
			Thread thread = new Thread(sendTask);
			thread.start();
		} else {
			AlertDialog alertDialog = new AlertDialog.Builder(
					sendBugs).create();
			alertDialog.setTitle("خطا");
			alertDialog.setMessage("لطفا نام و نظر خود را درج نمایید");
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "قبول",
					new SendBugsErrorListener(this));
			alertDialog.show();
		}
	}
}
