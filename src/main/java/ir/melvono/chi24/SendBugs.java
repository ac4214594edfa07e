/*
 * Shows the bug-report form and hands its buttons to separate listeners, each given this activity
 * so it can act on the form's state.
 */
package ir.melvono.chi24;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

public class SendBugs extends Activity {
	EditText nameEdit;
	EditText messageEdit;
	boolean isSending = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sendbugs);
		
		// The name and message fields are looked up only after setContentView, so these views
		// exist.
		nameEdit = (EditText) findViewById(R.id.EdtName);
		messageEdit = (EditText) findViewById(R.id.EdtTxT);
		
		findViewById(R.id.btnCancel).setOnClickListener(new SendBugsCloseListener(SendBugs.this));
		findViewById(R.id.btnSend).setOnClickListener(new SendBugsSubmitListener(SendBugs.this));
		
	}
}
