/*
 * Installs a process-wide default handler for uncaught exceptions that gives a callback time to
 * react before termination. On any uncaught exception it logs the error in debug builds. It then
 * runs onPreTerminate on a new thread that owns a Looper, sleeps the crashing thread for the
 * stored delay, and calls onTerminate on that crashing thread. The two callbacks therefore run on
 * different threads and may overlap. Calling init again replaces the handler.
 */
package com.obvalin.redpaper.utils;

import android.os.Looper;
import android.os.SystemClock;

public class CrashHandler {
    private final String fTag = "CrashHandler";
    private final String mTag;

    private long mPreTerminateMillis;

    private OnCrash mOnCrash;

    public interface OnCrash {
        void onPreTerminate(Thread t, Throwable e);

        void onTerminate(Thread t, Throwable e);
    }

    public CrashHandler(final String tag) {
        mTag = tag;
    }

    public void init(final long preTerminateMillis, final OnCrash onCrash) {
        mPreTerminateMillis = preTerminateMillis;
        mOnCrash = onCrash;
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(final Thread thread, final Throwable ex) {
                if (LogF.DEBUG) {
                    LogF.e(fTag, "mTag = " + mTag + ", thread = " + thread, ex);
                }

                new Thread() {
                    @Override
                    public void run() {
                        Looper.prepare();

                        if (mOnCrash != null) {
                            mOnCrash.onPreTerminate(thread, ex);
                        }

                        // loop() keeps this thread processing messages until its Looper is quit,
                        // so work posted by onPreTerminate can run during the delay.
                        Looper.loop();
                    }
                }.start();

                // 等待一段时间后回调终止
                // wait, then hand over termination
                SystemClock.sleep(mPreTerminateMillis);
                if (mOnCrash != null) {
                    mOnCrash.onTerminate(thread, ex);
                }
            }

        });
    }
}
