/*
 * Stores long values in a private SharedPreferences file named with a fixed prefix plus the app's
 * package name.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class AdStatePrefs {
	public static SharedPreferences getAdPrefs(final Context context) {
		return context.getSharedPreferences("iflytek_ad_state_" + context.getPackageName(), Context.MODE_PRIVATE);
	}
	
	public static void saveLong(final Context context, String key, long value) {
		// commit writes synchronously before it returns.
		getAdPrefs(context).edit().putLong(key, value).commit();
	}
	
	public static long loadLong(final Context context, String key) {
		// A result of -1 means the key was never saved.
		return getAdPrefs(context).getLong(key, -1);
	}
}
