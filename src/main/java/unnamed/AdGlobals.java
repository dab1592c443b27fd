/*
 * Process-wide mutable settings shared by the view, the request sender, device info and the file
 * cache, with no synchronization in the shown code.
 */
package unnamed;

/**
 * Global variables for the ad SDK.
 */
public class AdGlobals {
	public static String userAgent = "";
	
	public static String slotName = "";
	
	public static String reserved = "";
	
	public static String apkUrlKey = "apk_url";
	
	public static String adServerUrl = "https://ads.adserver.example/ad/request";
}
