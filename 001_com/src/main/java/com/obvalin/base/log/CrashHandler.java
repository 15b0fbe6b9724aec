package com.obvalin.base.log;

import android.content.Context;
import android.os.SystemClock;

/**
 * Takes the uncaught exceptions of the process: hands each to an AppOnCrash, then, after the
 * given delay, to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Context mContext;
    private final String mVersion;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private LogObvalin.AppOnCrash mOnCrash;
    private long mDelay;

    public CrashHandler(Context context, String version) {
        mContext = context;
        mVersion = version;
    }

    public void init(long delay, LogObvalin.AppOnCrash onCrash) {
        mDelay = delay;
        mOnCrash = onCrash;
        // The earlier handler is kept before this one replaces it, so the exception still reaches
        // it after onCrash.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (mOnCrash != null) {
            mOnCrash.onCrash(mVersion, thread, ex);
        }
        if (mDefaultHandler != null) {
            // The delay gives onCrash time to finish before the earlier handler runs. With no
            // earlier handler there is neither a wait nor a hand-over.
            SystemClock.sleep(mDelay);
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
