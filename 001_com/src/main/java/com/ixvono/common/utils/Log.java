package com.ixvono.common.utils;

/**
 * Short form of {@link LogF}: the same levels, with a default tag for one-argument calls.
 */
public class Log {

    /**
     * Nothing here reads or sets this constant; LogF keeps its own flag, sDebug.
     */
    public static final boolean DEBUG = true;

    /**
     * Tag of the one-argument calls i(msg) and e(msg).
     */
    private static final String TAG = "Log";

    public static void v(String tag, String msg) {
        LogF.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        LogF.d(tag, msg);
    }

    public static void i(String msg) {
        LogF.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        LogF.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        LogF.w(tag, msg);
    }

    public static void e(String msg) {
        LogF.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        LogF.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        LogF.e(tag, msg, tr);
    }

    /**
     * For a null throwable Android returns an empty string.
     */
    public static String getStackTraceString(Throwable tr) {
        return android.util.Log.getStackTraceString(tr);
    }
}
