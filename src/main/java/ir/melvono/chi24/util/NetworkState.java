/*
 * Reports the ConnectivityManager type of the active network, or -1 when there is none or the
 * lookup fails.
 */
package ir.melvono.chi24.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkState {

	// ConnectivityManager.TYPE_* of the active network, -1 when there is none
	public static int getConnectionType(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info == null)
				return -1;
			return info.getType();
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
}
