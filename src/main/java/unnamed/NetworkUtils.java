/*
 * Classifies the active connection for the request JSON and checks whether a network is usable.
 * getNetworkTypeName returns wifi for Wi-Fi connections; otherwise it returns the lower-cased APN
 * name, with several carrier WAP prefixes collapsed to one name each. DeviceInfo then maps that
 * name to a numeric code.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

public class NetworkUtils {
	
	public static String getNetworkTypeName(NetworkInfo info) {
		if (info == null) {
			return "";
        }
        try {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            // A connection without extra info throws here, and the catch returns an empty string.
            String extraInfo = info.getExtraInfo().toLowerCase();
            if (TextUtils.isEmpty(extraInfo)) {
                return "";
            } else if (extraInfo.startsWith("3gwap") || extraInfo.startsWith("uniwap")) {
                return "uniwap";
            } else if (extraInfo.startsWith("cmwap")) {
                return "cmwap";
            } else if (extraInfo.startsWith("ctwap")) {
                return "ctwap";
            } else if (extraInfo.startsWith("ctnet")) {
                return "ctnet";
            }
            return extraInfo;
        } catch (Exception e) {
            return "";
        }
	}
	
	public static boolean isNetworkAvailable(Context con) {
		// Unless both the internet and network-state permissions are granted, this logs the
		// requirement and returns false without checking connectivity.
		if(DeviceInfo.hasPermission(con, "android.permission.INTERNET") && DeviceInfo.hasPermission(con, "android.permission.ACCESS_NETWORK_STATE")) {
			ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null && info.isAvailable()) {
				return true;
			}
			
			return false;
		} else {
			AdLog.logError("Ad_Android_SDK", "INTERNET and ACCESS_NETWORK_STATE permissions must be enabled in AndroidManifest.xml");
			return false;
		}
	}
}
