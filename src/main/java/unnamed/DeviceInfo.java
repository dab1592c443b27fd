/*
 * Collects device, app, network and location details into the flat JSON object that
 * AdRequestThread posts as an ad request. Each field comes from one static getter. Many getters
 * read Android system services, some depend on granted permissions and fall back to empty or null
 * values, and several return fixed strings. The user agent is read from AdGlobals, so a view must
 * have stored it before a request is built for that field to be filled.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.Locale;

import org.json.JSONObject;

public class DeviceInfo {
	
	private static String seedValue = "YOUR_APP_ID";
	
	public static JSONObject buildRequestJson(Context con) {
		// Every value is a string. Android's JSONObject.put drops a key whose value is null, so a
		// null Android ID or MAC address leaves that field out instead of sending null.
		JSONObject requestJson = null;
		try {
			requestJson = new JSONObject();
			
			requestJson.put("v", getProtocolVersion());
			requestJson.put("r", getRequestType());
			requestJson.put("m_os", getOsName());
			requestJson.put("m_osv", getOsVersion());
			requestJson.put("m0", getEmptyM0(con));
			requestJson.put("m1", getAndroidId(con));
			requestJson.put("m2", getEmptyM2(con));
			requestJson.put("m3", getDeviceId(con));
			requestJson.put("m4", getEmptyM4(con));
			requestJson.put("m5", getEmptyM5(con));
			requestJson.put("m6", getMacAddress(con));
			requestJson.put("m7", getEmptyM7(con));
			requestJson.put("m8", getEmptyM8(con));
			requestJson.put("m_duid", getEmptyDuid());
			requestJson.put("m_app", getAppName(con));
			requestJson.put("m_appid", getAppKey(con));
			requestJson.put("m_app_pn", getPackageName(con));
			requestJson.put("m_mkt", getEmptyMarket(con));
			requestJson.put("m_mkt_app", getEmptyMarketApp(con));
			requestJson.put("m_mkt_cat", getEmptyMarketCategory(con));
			requestJson.put("m_mkt_tag", getEmptyMarketTag(con));
			requestJson.put("m_opr", getOperatorName(con));
			requestJson.put("m_net", getNetworkType(con));
			requestJson.put("m_ua", getUserAgent(con));
			requestJson.put("m_ts", getTimestamp());
			requestJson.put("m_dvw", String.valueOf(getScreenWidth(con)));
			requestJson.put("m_dvh", String.valueOf(getScreenHeight(con)));
			requestJson.put("m_density", getScreenDensity(con));
			requestJson.put("m_mfr", getManufacturer(con));
			requestJson.put("m_mdl", getModel());
			requestJson.put("m_sdk", getSdkVersion());
			requestJson.put("m_lan", getLanguage(con));
			requestJson.put("m_js", getJsSupport());
			requestJson.put("m_pos", getLocation(con));
			requestJson.put("m_ssi", getWifiSsid(con));
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return requestJson;
	}
	
	public static String getAppKey(Context con) {
		String key = "";
		try {
			PackageManager pm = con.getPackageManager();
			// The app key is read from the application's manifest meta-data, which needs the
			// GET_META_DATA flag to be loaded.
			ApplicationInfo ai = pm.getApplicationInfo(con.getPackageName(), PackageManager.GET_META_DATA);
			if(null != ai && null != ai.metaData) {
				// The value is trimmed and single quotes are stripped, so " 'abc123' " becomes
				// abc123.
				key = ai.metaData.get("IFLYTEK_APPKEY").toString();
				if(!TextUtils.isEmpty(key)) {
					key = key.trim();
					if(key.contains("'")) {
						key = key.replace("'", "");
					}
				}
			}
			
			if(TextUtils.isEmpty(key)) {
				AdLog.logError("Ad_Android_SDK", "Can not find IFLYTEK_APPKEY meta-data from AndroidManifest.xml.");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return key;
	}

	public static String getProtocolVersion() {
		return "0";
	}

	public static String getRequestType() {
		return "1";
	}

	public static String getOsName() {
		return "Android";
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getEmptyM0(Context con) {
		return "";
	}

	public static String getAndroidId(Context con) {
		return Settings.Secure.getString(con.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getEmptyM2(Context con) {
		return "";
	}

	public static String getDeviceId(Context con) {
		TelephonyManager tm = (TelephonyManager) con.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			// This throws SecurityException when the phone-state permission is missing, and that
			// case returns an empty string.
			return tm.getDeviceId();
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getEmptyM4(Context con) {
		return "";
	}

	public static String getEmptyM5(Context con) {
		return "";
	}

	public static String getMacAddress(Context con) {
		return readWifiMacAddress(con);
	}

	public static String getEmptyM7(Context con) {
		return "";
	}

	public static String getEmptyM8(Context con) {
		return "";
	}

	public static String getEmptyDuid() {
		return "";
	}

	public static String getAppName(Context con) {
		String appName = "";
		try {
			appName = con.getPackageManager().getApplicationInfo(con.getPackageName(), 0).loadLabel(con.getPackageManager()).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return appName;
	}

	public static String getPackageName(Context con) {
		String packageName = "";
		try {
			packageName = con.getPackageManager().getApplicationInfo(con.getPackageName(), 0).packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return packageName;
	}

	public static String getEmptyMarket(Context con) {
		return "";
	}

	public static String getEmptyMarketApp(Context con) {
		return "";
	}

	public static String getEmptyMarketCategory(Context con) {
		return "";
	}

	public static String getEmptyMarketTag(Context con) {
		return "";
	}
	
	public static String getOperatorName(Context con) {
		String operatorName = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) con.getSystemService(Context.TELEPHONY_SERVICE);
            // A null or empty operator name returns an empty string, and so does any exception.
            operatorName = telephonyManager.getNetworkOperatorName();
            if(TextUtils.isEmpty(operatorName)) {
            	return "";
            }
        } catch (Exception e) {}
        
        return operatorName;
	}

	public static String getNetworkType(Context con) {
		String netType = "";
		
		if(con != null) {
			ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if(info != null) {
				netType = NetworkUtils.getNetworkTypeName(info);
			}
		}
		
		// The type name is mapped to a numeric code by substring: wifi gives 2, 2g gives 4, 3g
		// gives 5, 4g gives 6, and anything else gives 0. For example, an APN named 3gnet gives 5,
		// while one starting with 3gwap is first renamed uniwap by NetworkUtils and so gives 0.
		if(netType.contains("wifi")) {
			netType = "2";
		} else if(netType.contains("2g")) {
			netType = "4";
		} else if(netType.contains("3g")) {
			netType = "5";
		} else if(netType.contains("4g")) {
			netType = "6";
		} else {
			netType = "0";
		}
		
		return netType;
	}
	
	public static String getUserAgent(Context con) {
		String agent = "";
		// The stored agent stays empty until a view's configure step copies its web settings' user
		// agent.
		if(null != AdGlobals.userAgent) {
			agent = AdGlobals.userAgent;
		}
		
		return agent;
	}

	public static String getTimestamp() {
		// Unix time in whole seconds, truncated, so 12345678 ms gives 12345.
		return String.valueOf(System.currentTimeMillis() / 1000L);
	}

	public static int getScreenWidth(Context con) {
		// These are pixel sizes from the current display metrics, so width and height follow the
		// current orientation.
		return con.getResources().getDisplayMetrics().widthPixels;
	}
	
	public static int getScreenHeight(Context con) {
		return con.getResources().getDisplayMetrics().heightPixels;
	}

	public static String getScreenDensity(Context con) {
		return String.valueOf(con.getResources().getDisplayMetrics().densityDpi);
	}

	public static String getManufacturer(Context con) {
		return Build.MANUFACTURER;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getSdkVersion() {
		return "v1.0_IFLY";
	}

	public static String getLanguage(Context con) {
		String lang = "";
		final Locale locale = con.getResources().getConfiguration().locale;
		if (locale != null) {
			// Language and country are joined by a hyphen, for example zh-CN. A locale with no
			// country gives a trailing hyphen, such as en-.
			lang = locale.getLanguage() + "-" + locale.getCountry();
		}
		
		return lang;
	}

	public static String getJsSupport() {
		return "1";
	}
	
	public static String getLocation(Context con) {
		String location = "";
		try {
			Location loc = getLastKnownLocation(con);
			if(null != loc) {
				// The format keeps up to eight decimals and drops trailing zeros. Longitude comes
				// first, so latitude 12.5 with longitude -3.25 gives -3.25,12.5.
				DecimalFormat df = new DecimalFormat("#.########");
				String lat = df.format(loc.getLatitude());
				String lon = df.format(loc.getLongitude());
				location = lon + "," + lat;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return location;
	}
	
	public static String getWifiSsid(Context con) {
		String wifiName = "";
		WifiManager wifiManager = (WifiManager) con.getSystemService(Context.WIFI_SERVICE);
		if(null != wifiManager) {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if(null != wifiInfo) {
				// The SSID is returned as WifiInfo reports it; it is empty when the Wi-Fi service
				// or connection info is unavailable.
				wifiName = wifiInfo.getSSID();
			}
		}
		
		return wifiName;
	}
            	
	private static String readWifiMacAddress(Context con) {
		WifiManager wifiManager = (WifiManager) con.getSystemService(Context.WIFI_SERVICE);
		if(null != wifiManager) {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if(null != wifiInfo) {
				return wifiInfo.getMacAddress();
			}
		}
		
		// This returns null, not an empty string, when no Wi-Fi info exists, so the m6 key is
		// dropped from the request JSON.
		return null;
	}
	
	public static Location getLastKnownLocation(Context con) {
		Location l = null;
		try {
			LocationManager locationManager = (LocationManager) con.getSystemService(Context.LOCATION_SERVICE);
			
			// The GPS fix is used when fine location is granted. If fine location is denied or GPS
			// has no fix, the network provider is used instead, and that needs coarse location.
			if(hasPermission(con, "android.permission.ACCESS_FINE_LOCATION")) {
				l = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			    if (l != null) {
			    	return l;
			    }
			} else {
				AdLog.logError("Ad_Android_SDK", "ACCESS_FINE_LOCATION permission must be enabled in AndroidManifest.xml");
			}
			
			if(!hasPermission(con, "android.permission.ACCESS_COARSE_LOCATION")) {
				return null;
			}
		    
		    l = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		    if (l != null) {
		    	return l;
		    }
		    
		    return null;
		} catch (Exception e) {
			// A failure such as a missing location service returns null, which getLocation turns
			// into an empty position.
			e.printStackTrace();
		}
		
		return null;
	}
	
	public static boolean hasPermission(Context con, String permission) {
        PackageManager pm = con.getPackageManager();
        // Asks the package manager whether this app's package currently holds the named
        // permission.
        int checkPermission = pm.checkPermission(permission, con.getPackageName());
        return checkPermission == PackageManager.PERMISSION_GRANTED;
	}
}
