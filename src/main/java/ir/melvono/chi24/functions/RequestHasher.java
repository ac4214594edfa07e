/*
 * Turns device ids, request parameters and a function number into one lowercase hex MD5 string.
 */
package ir.melvono.chi24.functions;

import java.security.MessageDigest;

public class RequestHasher {

	// MD5 (hex) of the device ids, the request's parameters and the function number
	public static String hash(String androidId, String deviceId, String mac,
			String params, int functionNumber) {
		// The values are joined with '|', so for example "a", "b", "c", "p" and 7 give
		// "a|b|c|p|7".
		String joined = androidId + "|" + deviceId + "|" + mac + "|" + params
				+ "|" + functionNumber;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(joined.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (int i = 0; i < digest.length; i++) {
				// Masking with 0xff turns a signed byte into 0..255, so -1 becomes "ff" and 10
				// becomes "a"; the padding makes that "0a", so the result is always 32 characters.
				String h = Integer.toHexString(digest[i] & 0xff);
				if (h.length() == 1)
					hex.append('0');
				hex.append(h);
			}
			return hex.toString();
		} catch (Exception e) {
			e.printStackTrace();
			// An empty string comes back if MD5 or UTF-8 is unavailable.
			return "";
		}
	}
}
