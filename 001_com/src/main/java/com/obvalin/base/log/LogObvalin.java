package com.obvalin.base.log;

import android.util.Log;

/**
 * Log of the multi-party call SDK, over android.util.Log.
 */
public class LogObvalin {

    public static void d(String tag, String msg) {
        // String.valueOf logs a null message as "null" instead of passing null on to Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    /**
     * What CrashHandler does with an uncaught exception: it goes to the log with the SDK's version.
     */
    public static class AppOnCrash {
        /**
         * Logged under the tag RF_Crash, with the thread's name, the SDK version and the stack
         * trace.
         */
        public void onCrash(String version, Thread thread, Throwable ex) {
            e("RF_Crash", "uncaught in thread " + thread.getName() + ", version " + version, ex);
        }
    }
}
