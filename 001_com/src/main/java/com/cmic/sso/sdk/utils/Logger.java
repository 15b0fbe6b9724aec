package com.cmic.sso.sdk.utils;

import android.util.Log;

/**
 * Log of the sign-in SDK; debug lines only in debug mode.
 */
public class Logger {

    private static boolean sDebug;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void debug(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
