/*
 * Static debug-logging helpers that write each message, with an optional throwable, under the tag
 * "gif".
 */
package pl.droidsonroids.gif;

import android.util.Log;

/**
 * GifView日志输出帮助类，日志统一输出为[gif]
 */
public class GifHelper {

	private final static String TAG = "gif";

	/**
	 * 输出
	 */
	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	/**
	 * 输出
	 */
	public static void d(String msg, Throwable tr) {
		Log.d(TAG, msg, tr);
	}

}
