package com.huawei.tep.utils;

import android.util.Log;

/** The SDK's log: Android's log under the caller's tag. */
public class Logger {
    public static void v(String tag, String msg) {
        // String.valueOf logs a null message as "null".
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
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

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
    }

    public static void w(String tag, Throwable t) {
        // Logs the throwable's stack trace with no message.
        Log.w(tag, t);
    }

    public static void e(String tag, Throwable t) {
        // The throwable's toString is used as the message.
        Log.e(tag, String.valueOf(t), t);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
