/*
 * Copies an HTTP response into a private file of the owning service off the main thread, then
 * stops that service whether or not the copy worked. doInBackground streams the body in 4096-byte
 * chunks and returns success as a Boolean, which onPostExecute ignores.
 */
package ir.melvono.chi24;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// Downloads (url, name, id) into a file of the app's; the name defaults to the link's last part
public class DownloadTask extends AsyncTask<String, Void, Boolean> {
	final DownloadService service;

	public DownloadTask(DownloadService service) {
		this.service = service;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// A null second argument falls back to the URL's last path segment, so .../files/chi24.apk
		// is saved as chi24.apk.
		String name = params[1] != null ? params[1] : Uri.parse(params[0]).getLastPathSegment();
		HttpURLConnection connection = null;
		InputStream input = null;
		OutputStream output = null;
		try {
			connection = (HttpURLConnection) new URL(params[0]).openConnection();
			input = connection.getInputStream();
			// MODE_PRIVATE replaces any earlier file of the same name instead of appending to it.
			output = service.openFileOutput(name, Context.MODE_PRIVATE);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = input.read(buffer)) > 0) {
				output.write(buffer, 0, len);
			}
			output.close();
			input.close();
			System.out.println("downloaded " + name);
			return true;
		} catch (Exception e) {
			// Any exception, such as a malformed URL or a failed connection, is printed and
			// becomes false.
			e.printStackTrace();
			return false;
		} finally {
			// closing again after a finished download does nothing
			try {
				if (output != null)
					output.close();
				if (input != null)
					input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (connection != null)
				connection.disconnect();
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// Runs on the main thread once doInBackground has returned, whatever the result.
		service.stopSelf();
	}
}
