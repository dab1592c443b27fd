package unnamed;

/**
 * Global variables for the ad SDK.
 */
public class AdGlobals {
	public static String userAgent = "";
	
	public static String slotName = "";
	
	public static String reserved = "";
}
