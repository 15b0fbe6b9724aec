package com.chinamobile.rcs.contacts.utils;

import android.util.Log;

/** The contacts client's log: the tag and message go to android.util.Log; the "_" forms are the same calls. */
public class LogUtils {

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so Log never gets a null
        // message.
        Log.d(tag, String.valueOf(msg));
    }

    public static void d_(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e_(String tag, String msg) {
        e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        // Logs the throwable's stack trace with the message.
        android.util.Log.e(tag, String.valueOf(msg), tr);
    }
}
