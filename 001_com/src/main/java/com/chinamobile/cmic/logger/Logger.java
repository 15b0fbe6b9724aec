package com.chinamobile.cmic.logger;

import android.util.Log;

/** The template engine's log: messages and JSON texts to android.util.Log. */
public class Logger {

    private static final String TAG = "cmic";

    public static void e(String message) {
        // String.valueOf turns a null message into "null", since Log does not take a null message.
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void json(String json) {
        // JSON texts go out at debug level, not at error level.
        Log.d(TAG, String.valueOf(json));
    }
}
