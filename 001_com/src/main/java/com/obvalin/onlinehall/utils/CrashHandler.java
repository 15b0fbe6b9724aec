/*
 * Installs a process-wide uncaught-exception handler that gives an OnCrash listener two chances to
 * react: onPreTerminate runs on a fresh Looper thread, then onTerminate runs on the crashing
 * thread after a fixed delay. init must run before a crash for the listener to be called. A later
 * init replaces both the handler and the listener.
 */
package com.obvalin.onlinehall.utils;

import android.os.Looper;
import android.os.SystemClock;

public class CrashHandler {
    private final String fTag = "Online_Hall_" + "CrashHandler";

    private long mPreTerminateMillis;
    private OnCrash mOnCrash;

    private static CrashHandler instance;

    private CrashHandler() {

    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param preTerminateMillis 异常发生时的延时时间，单位：毫秒
     * @param onCrash 异常事件监听器
     */
    public void init(final long preTerminateMillis, final OnCrash onCrash) {
        mPreTerminateMillis = preTerminateMillis;
        mOnCrash = onCrash;
        /** 设置定制的异常处理 */
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(final Thread thread, final Throwable ex) {
                if (LogF.DEBUG) {
                    LogF.e(fTag, "thread = " + thread, ex);
                }
                new Thread() {
                    @Override
                    public void run() {
                        // Preparing a Looper lets onPreTerminate create Handlers on this thread,
                        // and loop keeps the thread alive while the crashing thread waits.
                        Looper.prepare();
                        if (mOnCrash != null) {
                            mOnCrash.onPreTerminate(thread, ex);
                        }
                        Looper.loop();
                    }
                }.start();
                // Blocks the crashing thread for mPreTerminateMillis so onPreTerminate can run
                // before onTerminate is called.
                SystemClock.sleep(mPreTerminateMillis);
                if (mOnCrash != null) {
                    mOnCrash.onTerminate(thread, ex);
                }
            }
        });
    }

    /**
     * 异常触发监听器。
     * 根据需要自定义相关操作，例如应用退出、重定向程序启动方式、上传错误信息等
     */
    public interface OnCrash {
        void onPreTerminate(Thread thread, Throwable ex);

        void onTerminate(Thread thread, Throwable ex);
    }
}
