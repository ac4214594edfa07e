/*
 * Each field keeps its default here until AppConfig.init overwrites it.
 */
package ir.melvono.chi24.functions;

// device details, filled by AppConfig.init
public class Config {

	public static String androidId = "0";
	public static String deviceId = "0";
	public static String macAddress = "0";
	public static String model = "";
	public static String version = "";
}
