/*
 * Runs background work on two lazily created shared pools and runs work on the main thread.
 * queueWork sends tasks to a pool with an unbounded queue. With immed set and a backlog of at
 * least the core size, the task goes instead to a cached pool that starts threads on demand. Both
 * pools are created under mLockQueue with double null checks; releaseThreadPool shuts both down
 * and clears them so the next call builds new ones.
 */
package com.chinamobile.precall.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程相关工具类
 */
public class ThreadUtil {
    private static final int THREADPOOL_QUEUE_SIZE = 30;
    private static final String TAG = "ThreadUtil";
    private static final Object mLockQueue = new Object();
    private static ExecutorService mExecutorServiceQueue;
    private static ExecutorService mExecutorService;

    /**
     * 队列方式执行任务
     *
     * @param task     任务线程
     */
    public static void queueWork(Runnable task) {
        queueWork(task, false);
    }

    /**
     * 队列方式执行任务
     *
     * @param task     任务线程
     * @param immed    如果队列满且为true时立即执行任务
     */
    public static void queueWork(Runnable task, boolean immed) {
        if (null == mExecutorServiceQueue) {
            synchronized (mLockQueue) {
                if (null == mExecutorServiceQueue) {
                    // Four core threads, 30-second keep-alive and an unbounded queue.
                    // ThreadPoolExecutor starts threads beyond the core only when the queue
                    // refuses a task, so at most 4 run at once. DiscardPolicy drops rejected tasks
                    // without an exception.
                    mExecutorServiceQueue = new ThreadPoolExecutor(4,
                            THREADPOOL_QUEUE_SIZE, 30L, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(),
                            new AspThreadFactory("asputil"),
                            new ThreadPoolExecutor.DiscardPolicy());
                }
            }
        }

        ThreadPoolExecutor pool = (ThreadPoolExecutor) mExecutorServiceQueue;
        BlockingQueue<Runnable> queue = pool.getQueue();

        // With immed true and 4 or more tasks waiting, the task skips the queue and starts at once
        // on the cached pool; with immed false it always waits its turn.
        if (immed && queue != null && queue.size() >=
                pool.getCorePoolSize()) {
            runWork(task);
        } else {
            pool.execute(task);
        }
    }

    /**
     * 异步执行任务
     *
     * @param task 任务线程
     */
    private static void runWork(Runnable task) {
        if (null == mExecutorService) {
            synchronized (mLockQueue) {
                if (null == mExecutorService) {
                    mExecutorService = Executors.newCachedThreadPool(new AspThreadFactory("asputil"));
                }
            }
        }
        // The Future from submit is not kept, so an exception thrown by the task is not reported.
        mExecutorService.submit(task);
    }

    /**
     * 判断当前线程是否是主线程
     *
     * @return true为主线程
     */
    public static boolean isUIThread(Context context) {
        Thread curthread = Thread.currentThread();
        Looper curloop = context.getMainLooper();
        Thread loopthread = curloop.getThread();
        // Compares the caller's thread with the main looper's thread by ID.
        return curthread.getId() == loopthread.getId();
    }

    /**
     * 在主线程上执行任务，当前为主线程时直接执行
     *
     * @param context Context
     * @param task    任务 线程
     */
    public static void runOnUIThread(Context context, Runnable task) {
        if (isUIThread(context)) {
            task.run();
        } else {
            // A new Handler per call; the posted task runs after the main thread's current work.
            Handler handler = new Handler(context.getMainLooper());
            handler.post(task);
        }
    }

    /**
     * shutdownNow interrupts running tasks and drops queued ones. Both fields are then nulled, so
     * a later queueWork call creates fresh pools.
     */
    public static void releaseThreadPool(){
        if(null != mExecutorService && !mExecutorService.isShutdown()){
            mExecutorService.shutdownNow();
        }
        mExecutorService = null;
        if(null != mExecutorServiceQueue && !mExecutorServiceQueue.isShutdown()){
            mExecutorServiceQueue.shutdownNow();
        }
        mExecutorServiceQueue = null;
    }
}
