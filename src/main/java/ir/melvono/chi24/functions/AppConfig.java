/*
 * Collects device details into Config's static fields and reads app settings through Preferences.
 * Call init before reading Config. Each lookup in init has its own try block, so one failure does
 * not stop the rest. A failed lookup leaves "0", or "" for version.
 */
package ir.melvono.chi24.functions;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class AppConfig {

	public static boolean showSplash = true;
	public static String cookie = "";

	public static final String DEFAULT_SERVER = "http://newsportal.example/api/";

	public static void init(Context context) {
		try {
			Config.androidId = Settings.Secure.getString(
					context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			Config.androidId = "0";
		}
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Throws when the manager is null or, for example, the phone-state permission is
			// missing; the catch then stores "0".
			Config.deviceId = telephonyManager.getDeviceId();
		} catch (Exception e) {
			Config.deviceId = "0";
		}
		try {
			WifiManager wifiManager = (WifiManager) context
					.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			Config.macAddress = wifiManager.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			Config.macAddress = "0";
		}
		// Needs no guard, because Build.MODEL is a static platform field.
		Config.model = Build.MODEL;
		try {
			Config.version = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			Config.version = "";
		}
	}

	// the install's key: made once, then kept
	public static synchronized String getAppKey(Context context) {
		String key = Preferences.getValue(context, "AppKey", "");
		// An empty stored value counts as no key, so a new one is made.
		if (key.length() == 0) {
			// Removing the hyphens from a random UUID leaves 32 hex characters.
			key = UUID.randomUUID().toString().replace("-", "");
			Preferences.setValue(context, "AppKey", key);
		}
		return key;
	}

	// the news server's address (setting "Server"), ending in '/'
	public static String getServerAddress(Context context) {
		// DEFAULT_SERVER is returned until a "Server" value has been stored.
		return Preferences.getValue(context, "Server", DEFAULT_SERVER);
	}
}
