/*
 * Displays a message passed in through intent extras and records its id in preferences. The footer
 * with the download button is made visible only for the message id -1.
 */
package ir.melvono.chi24;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.melvono.chi24.functions.Preferences;

public class Show_Message_Acitvity extends Activity {

	private TextView messageView;
	String downloadLink;

	private Button downloadButton;
	private RelativeLayout footer;
	private String messageId;
	private String messageText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_message);

		// The id, text and download link stay null when the intent carries no extras.
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			messageId = mBundle.getString("MID");
			messageText = mBundle.getString("MText");
			downloadLink = mBundle.getString("DLLink");
		}

		// The trimmed id is saved under the "Message" preference key.
		Preferences.setValue(getBaseContext(), "Message", messageId.trim());

		messageView = (TextView) findViewById(R.id.txtPublicMessage);
		messageView.setText(messageText);

		footer = (RelativeLayout) findViewById(R.id.Footer);
		downloadButton = (Button) findViewById(R.id.BtnDownload);

		// For example, an id of "-1" parses to -1 and reveals the footer; any other number leaves
		// it as the layout defines it.
		if (Integer.valueOf(messageId) == -1)
			footer.setVisibility(View.VISIBLE);

		// The listener receives this activity, whose package-visible downloadLink field holds the
		// "DLLink" extra.
		downloadButton
				.setOnClickListener(new ShowMessageDownloadListener(this));
	}

}
