package com.lanrobex.build;

import android.util.Log;

import javax.annotation.Nullable;

/**
 * Configurations specifying the level of log output.
 * 
 * <p> There are 5 levels of logging. The levels are specified via the flags 
 * {@link #LOG_ERROR}, {@link #LOG_WARN}, {@link #LOG_INFO},
 * {@link #LOG_DEBUG}, {@link #LOG_VERBOSE}. For more information
 * about the level see 
 * <a href="http://developer.android.com/tools/debugging/debugging-log.html">
 * Logging</a>.
 */
public final class DebugConfig {
	
	/**
	 * Tag to use to separate our logs from others'.
	 */
	public static final String LOG_TAG = "Lanrobex";
	/**
	 * Toggle error logs.
	 */
	public static final boolean LOG_ERROR = true;	
	/**
	 * Toggle warning logs.
	 */
	public static final boolean LOG_WARN = true;
	/**
	 * Toggle general info logs.
	 */
	public static final boolean LOG_INFO = false;
	/**
	 * Toggle debug logs.
	 */
	public static final boolean LOG_DEBUG = false;
	/**
	 * Toggle verbose output. THIS IS VERY VERBOSE...
	 */
	public static final boolean LOG_VERBOSE = false;
	
	/**
	 * Toggle debug mode.
	 */
	public static final boolean DEBUG = false;

	/**
	 * Holds only static flags and helpers and cannot be instantiated.
	 */
	private DebugConfig() {
	}
	
	/**
	 * Print verbose output log.
	 */
	public static void v(String msg) {
		// The flags are compile-time constants, so with one false the Log call is never made.
		// Arguments such as concatenated messages are still built by the caller.
		if (LOG_VERBOSE)
			Log.v(LOG_TAG, msg);
	}
	
	/**
	 * Print verbose output log with an error.
	 */
	public static void v(String msg, Throwable error) {
		if (LOG_VERBOSE)
			Log.v(LOG_TAG, msg, error);
	}

	/**
	 * Print debug output log.
	 */
	public static void d(String msg) {
		if (LOG_DEBUG)
			Log.d(LOG_TAG, msg);
	}

	/**
	 * Print debug output log with an error.
	 */
	public static void d(String tag, String msg, Throwable error) {
		if (LOG_DEBUG)
			Log.d(LOG_TAG, msg, error);
	}

	/**
	 * Print general info output log.
	 */
	public static void i(String msg) {
		if (LOG_INFO)
			Log.i(LOG_TAG, msg);
	}

	/**
	 * Print general info output log with an error.
	 */
	public static void i(String msg, Throwable error) {
		if (LOG_INFO)
			Log.i(LOG_TAG, msg, error);
	}
	
	/**
	 * Print warning output log.
	 */
	public static void w(String msg) {
		// LOG_WARN is true, so warnings reach Log.w under LOG_TAG.
		if (LOG_WARN)
			Log.w(LOG_TAG, msg);
	}

	/**
	 * Print warning output log with an error.
	 */
	public static void w(String msg, Throwable error) {
		if (LOG_WARN)
			Log.w(LOG_TAG, msg, error);
	}
	
	/**
	 * Print warning output log with only an error.
	 */
	public static void w(Throwable error) {
		if (LOG_WARN)
			Log.w(LOG_TAG, error);
	}

	/**
	 * Print error output log.
	 */
	public static void e(String msg) {
		// LOG_ERROR is true, so error messages reach Log.e under LOG_TAG.
		if (LOG_ERROR)
			Log.e(LOG_TAG, msg);
	}

	/**
	 * Print error output log with an error.
	 */
	public static void e(String msg, Throwable error) {
		if (LOG_ERROR)
			Log.e(LOG_TAG, msg, error);
	}
	
	/**
	 * Logs the message via {@link #e(String)}.
	 */
	public static void postAndLogError(@Nullable String message) {
		// Only logs at error level, and only while LOG_ERROR is true; nothing else is done with
		// the message.
		e(message);
	}
	/**
	 * Logs the message and error via {@link #e(String, Throwable)}.
	 */
	public static void postAndLogError(@Nullable String message, @Nullable Throwable error) {
		e(message, error);
	}
}
