/*
 * Reads and writes string values in the app's default SharedPreferences; AppConfig keeps its key
 * and server address here.
 */
package ir.melvono.chi24.functions;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preferences {

	// the app's default SharedPreferences (ir.melvono.chi24_preferences)
	private static SharedPreferences getPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static String getValue(Context context, String key, String defaultValue) {
		try {
			// getString throws ClassCastException if the key holds a value that is not a String;
			// the catch then returns defaultValue.
			return getPreferences(context).getString(key, defaultValue);
		} catch (Exception e) {
			e.printStackTrace();
			return defaultValue;
		}
	}

	public static void setValue(Context context, String key, String value) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putString(key, value);
		// commit writes to disk synchronously; its boolean result is not checked.
		editor.commit();
	}
}
