package com.zentezo.strangecallssdk.utils;

import android.util.Log;

/** The strange-calls SDK's log, handed on to android.util.Log. */
public class StrangeLog {

	public static void v(String tag, String msg) {
		// String.valueOf hands a null message on as the text "null".
		Log.v(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
