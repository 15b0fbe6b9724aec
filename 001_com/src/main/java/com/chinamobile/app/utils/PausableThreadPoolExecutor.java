package com.chinamobile.app.utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A thread pool whose workers wait before each task while it is paused.
 */
public class PausableThreadPoolExecutor extends ThreadPoolExecutor {

    private final ReentrantLock lock = new ReentrantLock();
    private final Condition unpaused = lock.newCondition();
    /**
     * Guarded by lock, and read and written only while it is held.
     */
    private boolean paused;

    public PausableThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                                      BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    public PausableThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                                      BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory,
                                      RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        lock.lock();
        try {
            // A loop, not an if, because await can wake spuriously and pause can be called again
            // before this worker runs.
            while (paused) {
                unpaused.await();
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the task, or shutdownNow, still sees it. The task
            // then runs without waiting further.
            t.interrupt();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Tasks already running finish. Only tasks that start afterwards wait.
     */
    public void pause() {
        lock.lock();
        try {
            paused = true;
        } finally {
            lock.unlock();
        }
    }

    public void resume() {
        lock.lock();
        try {
            paused = false;
            // signalAll, because every waiting worker must go on, not just one.
            unpaused.signalAll();
        } finally {
            lock.unlock();
        }
    }
}
