/*
 * Starts DownloadService for the activity's downloadLink, passing the link both as the "urlpath"
 * extra and as the intent's data URI.
 */
package ir.melvono.chi24;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ShowMessageDownloadListener implements View.OnClickListener {
	final Show_Message_Acitvity activity;

	ShowMessageDownloadListener(Show_Message_Acitvity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent downloadIntent = new Intent(activity.getBaseContext(),
				DownloadService.class);
		downloadIntent.putExtra("urlpath", activity.downloadLink);
		downloadIntent.setData(Uri.parse(activity.downloadLink));
		activity.startService(downloadIntent);
	}
}
