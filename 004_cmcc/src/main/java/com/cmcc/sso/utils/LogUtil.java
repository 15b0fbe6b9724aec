package com.cmcc.sso.utils;

import android.util.Log;

/**
 * Log output of the SSO SDK, one tag for all its classes. disableLog turns it off for the
 * process.
 */
public class LogUtil {
	private static final String TAG = "CMCC_SSO";

	private static boolean enabled = true;

	/**
	 * Nothing turns logging back on. Once off, it stays off for the life of the process.
	 */
	public static void disableLog() {
		enabled = false;
	}

	/**
	 * These overloads take the caller's tag. The one-argument ones use TAG.
	 */
	public static void debug(String tag, String msg) {
		if (enabled) {
			// The "" + turns a null msg into "null", since Log refuses a null message.
			Log.d(tag, "" + msg);
		}
	}

	public static void debug(String msg) {
		if (enabled) {
			Log.d(TAG, "" + msg);
		}
	}

	public static void info(String tag, String msg) {
		if (enabled) {
			Log.i(tag, "" + msg);
		}
	}

	public static void info(String msg) {
		if (enabled) {
			Log.i(TAG, "" + msg);
		}
	}

	public static void warn(String tag, String msg) {
		if (enabled) {
			Log.w(tag, "" + msg);
		}
	}

	public static void warn(String msg) {
		if (enabled) {
			Log.w(TAG, "" + msg);
		}
	}

	public static void error(String tag, String msg) {
		if (enabled) {
			Log.e(tag, "" + msg);
		}
	}

	public static void error(String tag, String msg, Throwable tr) {
		if (enabled) {
			Log.e(tag, "" + msg, tr);
		}
	}

	public static void error(String msg) {
		if (enabled) {
			Log.e(TAG, "" + msg);
		}
	}
}
