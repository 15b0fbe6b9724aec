/*
 * Hands out named, lazily started handler threads and runs Runnables on them, on the main looper,
 * or on a shared thread pool. getHandlerThread keeps one YuLiaoHandlerThread per name in a static
 * map. It creates and starts each thread on first use, with a priority chosen by
 * getThreadPriority. The run and remove methods resolve their thread through it and post to that
 * thread's handler. The pool is created on the first runToThreadPool call, under mThreadPoolLock.
 */
package com.ixvono.common.utils.Threads;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 创建HandlerThread及线程池工厂类
 */

public class HandlerThreadFactory {
    //线程池
    public static ThreadPoolExecutor mThreadPoolExecutor;
    public static final String BackgroundThread = "yuliao_Background_HandlerThread";
    public static final String RealTimeThread = "yuliao_RealTime_HandlerThread";
    public static final String NormalThread = "yuliao_normal_HandlerThread";
    public static final String LoginThread = "yuliao_login_HandlerThread";
    public static final String SendMsgThread = "yuliao_send_msg_HandlerThread";
    public static Object mThreadPoolLock = new Object();
    /**
     * Keyed by thread name and guarded by the class lock that getHandlerThread holds.
     */
    private static Map<String, YuLiaoHandlerThread> mHandlerThread = new HashMap<String, YuLiaoHandlerThread>();
    private static final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that concurrent first calls for the same name create and register a single
     * thread. Any name is accepted, and names other than the constants above get priority 0.
     */
    public static synchronized YuLiaoHandlerThread getHandlerThread(String ThreadName) {
        YuLiaoHandlerThread mHandlerThread1 = mHandlerThread.get(ThreadName);
        if (mHandlerThread1 == null) {

            mHandlerThread1 = new YuLiaoHandlerThread(ThreadName, getThreadPriority(ThreadName));
            mHandlerThread1.start();
            mHandlerThread.put(ThreadName, mHandlerThread1);
        } else if (!mHandlerThread1.isAlive()) {
            mHandlerThread1.start();
        }
        return mHandlerThread1;
    }

    private static int getThreadPriority(String ThreadName) {
        int threadPriority = 10;
        if (BackgroundThread.equals(ThreadName)) {
            threadPriority = 10;
        } else if (RealTimeThread.equals(ThreadName)) {
            threadPriority = -2;
        } else if (SendMsgThread.equals(ThreadName)) {
            threadPriority = 10;
        } else if (NormalThread.equals(ThreadName)) {
            threadPriority = -4;
        } else if (LoginThread.equals(ThreadName)) {
            threadPriority = -1;
        } else {
            threadPriority = 0;
        }
        return threadPriority;
    }

    public static Handler getMainThreadHandler() {
        return mainThreadHandler;
    }

    public static void runToBackgroundThread(Runnable runnable) {
        runToBackgroundThread(runnable, 0);
    }

    /**
     * delaytime is in milliseconds, as for Handler.postDelayed; with 0 the runnable still waits
     * behind work already posted to the background thread.
     */
    public static void runToBackgroundThread(Runnable runnable, long delaytime) {
        YuLiaoHandlerThread BackgroundThread = getHandlerThread(HandlerThreadFactory.BackgroundThread);
        BackgroundThread.getHandler().postDelayed(runnable, delaytime);
    }

    /**
     * Drops only pending posts of this exact Runnable instance, and a run already in progress is
     * not stopped. Calling it creates and starts the background thread if none exists yet.
     */
    public static void removeBackgroundThreadRunnable(Runnable runnable) {
        YuLiaoHandlerThread ThreadPool = getHandlerThread(HandlerThreadFactory.BackgroundThread);
        ThreadPool.getHandler().removeCallbacks(runnable);
    }

    public static void runToNormalThread(Runnable runnable) {
        runToNormalThread(runnable, 0);
    }

    public static void runToNormalThread(Runnable runnable, long delaytime) {
        YuLiaoHandlerThread ThreadPool = getHandlerThread(HandlerThreadFactory.NormalThread);
        ThreadPool.getHandler().postDelayed(runnable, delaytime);
    }

    public static void runTRealTimeThread(Runnable runnable) {
        runTRealTimeThread(runnable, 0);
    }

    public static void runTRealTimeThread(Runnable runnable, long delaytime) {
        YuLiaoHandlerThread ThreadPool = getHandlerThread(HandlerThreadFactory.RealTimeThread);
        ThreadPool.getHandler().postDelayed(runnable, delaytime);
    }

    public static void runToLoginThread(Runnable runnable) {
        runToLoginThread(runnable, 0);
    }

    public static void runToLoginThread(Runnable runnable, long delaytime) {
        YuLiaoHandlerThread ThreadPool = getHandlerThread(HandlerThreadFactory.LoginThread);
        ThreadPool.getHandler().postDelayed(runnable, delaytime);
    }

    public static void runToMainThread(Runnable runnable) {
        runToMainThread(runnable, 0);
    }

    public static void runToMainThread(Runnable runnable, long delaytime) {
        Handler mainThreadHandler = getMainThreadHandler();
        mainThreadHandler.postDelayed(runnable, delaytime);
    }


    /**
     * The pool keeps 2 core threads, lets extra idle threads end after 20 seconds and queues up to
     * 300 tasks. ThreadPoolExecutor adds threads beyond the core 2, up to 5, only once that queue
     * is full. With 5 busy threads and 300 queued tasks, the default policy rejects further tasks
     * with RejectedExecutionException.
     */
    public static void runToThreadPool(Runnable runnable) {
        synchronized (mThreadPoolLock) {
            if (mThreadPoolExecutor == null) {
                mThreadPoolExecutor = new ThreadPoolExecutor(2, 5, 20L, TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(300));
            }
        }
        mThreadPoolExecutor.execute(runnable);

    }

}
