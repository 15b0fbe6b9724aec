package com.ixvono.common.utils;

/**
 * The app's log: each line goes to logcat and, once {@link XLogHelper#initXlog} has run, to the
 * day's log file that the log upload sends.
 */
public class LogF {

    /**
     * Only set here, so isDebug() returns true.
     */
    private static boolean sDebug = true;

    public static boolean isDebug() {
        return sDebug;
    }

    public static void v(String tag, String msg) {
        // String.valueOf turns a null tag or message into "null"; logcat throws
        // NullPointerException on a null message.
        android.util.Log.v(String.valueOf(tag), String.valueOf(msg));
        // Before XLogHelper.initXlog this line goes to logcat only.
        XLogHelper.write("V", tag, msg, null);
    }

    public static void d(String tag, String msg) {
        d(tag, msg, null);
    }

    /**
     * With a null tr, only the message is logged and written.
     */
    public static void d(String tag, String msg, Throwable tr) {
        android.util.Log.d(String.valueOf(tag), String.valueOf(msg), tr);
        XLogHelper.write("D", tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(String.valueOf(tag), String.valueOf(msg));
        XLogHelper.write("I", tag, msg, null);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(String.valueOf(tag), String.valueOf(msg));
        XLogHelper.write("W", tag, msg, null);
    }

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        android.util.Log.e(String.valueOf(tag), String.valueOf(msg), tr);
        XLogHelper.write("E", tag, msg, tr);
    }

    /** Writes out and closes the log file; a later line opens it again. */
    public static void destroy() {
        XLogHelper.close();
    }
}
