/*
 * Thin wrappers over android.util.Log gated by two static flags: logEnabled controls debug and
 * error output, and verboseEnabled controls verbose, info, warn, verbose-error and throwable
 * output. With the defaults, only debug and error lines are printed.
 */
package unnamed;

import android.util.Log;

public class AdLog {
	
	protected static boolean logEnabled = true;
	
	protected static boolean verboseEnabled = false;

	public static void logDebug(String tag, String content) {
		if (logEnabled) {
			Log.d(tag, content);
		}
	}

	public static void logError(String tag, String content) {
		if (logEnabled) {
			Log.e(tag, content);
		}
	}

	/**
	 * Verbose messages are printed at debug priority.
	 */
	public static void logVerbose(String tag, String content) {
		if (verboseEnabled) {
			Log.d(tag, content);
		}
	}

	public static void logInfo(String tag, String content) {
		if (verboseEnabled) {
			Log.i(tag, content);
		}
	}

	public static void logWarn(String tag, String content) {
		if (verboseEnabled) {
			Log.w(tag, content);
		}
	}
	
	public static void logErrorVerbose(String tag, String content) {
		if (verboseEnabled) {
			Log.e(tag, content);
		}
    }
	
	public static void logThrowable(String tag, String content, Throwable e) {
		if (verboseEnabled) {
			Log.e(tag, content, e);
		}
	}
}
