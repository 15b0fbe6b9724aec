package cn.com.prinofen.fxpay.util;

import android.util.Log;

/** The pay SDK's log. */
public class Logger {
	private static final String TAG = "fxpay";

	/**
	 * t logs at verbose level.
	 */
	public static void t(String msg) {
		Log.v(TAG, msg);
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void printStackTrace(Throwable e) {
		// Warning level, with the stack trace, under the same tag.
		Log.w(TAG, e);
	}
}
