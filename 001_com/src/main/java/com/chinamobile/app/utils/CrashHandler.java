/*
 * Installs a process-wide uncaught-exception handler that logs the crash, runs a pre-terminate
 * callback on a background thread, waits a set time, then runs a terminate callback on the
 * crashing thread.
 */
package com.chinamobile.app.utils;

import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

import rx.functions.Func1;

public class CrashHandler
{
    private final String mTag;
    private final String fTag = "CrashHandler";
    private long mPreTerminateMillis;
    private OnCrash mOnCrash;

    public CrashHandler(String tag)
    {
        this.mTag = tag;
    }

    public void init(long preTerminateMillis, OnCrash onCrash)
    {
        mPreTerminateMillis = preTerminateMillis;
        mOnCrash = onCrash;

        // Replaces any default handler set before; init must be called for anything to happen.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler()
        {
            @Override
            public void uncaughtException(final Thread thread, final Throwable ex)
            {
                Log.e("AndroidRuntime", "FATAL EXCEPTION: " + Thread.currentThread().getName());
                Log.e("AndroidRuntime", "Process PID: " + Process.myPid()
                        + ", TID: " + Process.myTid());
                Log.e("AndroidRuntime", "捕获应用奔溃异常", ex);

                new RxAsyncHelper<>("").runInThread(new Func1()
                {
                    @Override
                    public Object call(Object o)
                    {
                        // A Looper is prepared so onPreTerminate may create Handlers on this
                        // worker; loop then keeps that thread serving its queue.
                        Looper.prepare();
                        if (mOnCrash != null)
                            mOnCrash.onPreTerminate(thread, ex);
                        Looper.loop();
                        return null;
                    }
                }).subscribe();

                // Blocks the crashing thread for the given milliseconds so the pre-terminate work
                // has time to run before onTerminate.
                SystemClock.sleep(mPreTerminateMillis);
                if (mOnCrash != null)
                    mOnCrash.onTerminate(thread, ex);
            }
        });
    }

    public interface OnCrash
    {
        void onPreTerminate(Thread thread, Throwable ex);

        void onTerminate(Thread thread, Throwable ex);
    }
}
