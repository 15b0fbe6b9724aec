package com.prinofen.calllib.blink;

import android.app.Activity;
import android.util.Log;

/**
 * Uncaught-exception handler of the call screens: logs the failure, closes the call screen, and
 * hands the exception on to the handler that was installed before.
 */
public class UnhandledExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "UnhandledException";

    private final Activity activity;
    private final Thread.UncaughtExceptionHandler previous;

    public UnhandledExceptionHandler(Activity activity) {
        this.activity = activity;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Log.e(TAG, "uncaught exception in " + thread.getName(), e);
        activity.finish();
        if (previous != null && previous != this) {
            previous.uncaughtException(thread, e);
        }
    }
}
