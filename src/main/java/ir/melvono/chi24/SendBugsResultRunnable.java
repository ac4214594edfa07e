/*
 * Runs on the UI thread after SendBugsTask completes. It closes the progress dialog, then shows an
 * alert whose title and text depend on isSending.
 */
package ir.melvono.chi24;

import android.app.AlertDialog;
import android.app.ProgressDialog;

class SendBugsResultRunnable implements Runnable {
	final SendBugsTask owner;
	private final ProgressDialog dialog;
	

	SendBugsResultRunnable(SendBugsTask owner,
			ProgressDialog dialog)
	{
		this.owner = owner;
		this.dialog = dialog;
	}
	@Override
	public void run() {
		String title = "ارسال پیام";
		String messageText = ".نظر شما با موفقیت ثبت شد.از همکاری شما متشکریم";
		dialog.dismiss();
		// isSending holds the sendBugReport result, so the second title and message replace the
		// first only when sending failed.
		if (!owner.owner.sendBugs.isSending) {
			title = "خطا";
			messageText = ".متاسفانه نرم افزار قادر به ارسال پیام شما نیست لطفا مجددا تلاش نمایید";
		}
		AlertDialog alertDialog = new AlertDialog.Builder(
				owner.owner.sendBugs).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(messageText);
		// The button handler closes the activity only if the send succeeded, so after a failure
		// the user can retry.
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "قبول",new SendBugsResultListener(this));
		alertDialog.show();
	}

}
