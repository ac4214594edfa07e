/*
 * Click handler that finishes the SendBugs activity, closing the form without sending anything.
 */
package ir.melvono.chi24;

import android.view.View;

class SendBugsCloseListener implements View.OnClickListener {
	final SendBugs sendBugs;
	
	SendBugsCloseListener(SendBugs sendBugs) {
		this.sendBugs = sendBugs;
	}
	
	@Override
	public void onClick(View view) {
		sendBugs.finish();
	}
}
