/*
 * Runs tasks at once or after a delay on one shared scheduled thread pool that is created on first
 * use and recreated if it has been shut down. Both execute and schedule call start before
 * submitting.
 */
package com.welravio.rcs.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    private static ThreadPoolManager threadPoolManager = new ThreadPoolManager();
    private ScheduledExecutorService executorService;
    private static final int THREADNUMBER = 3;
    private ThreadPoolManager() {
    }

    public static synchronized ThreadPoolManager getInstance(){
        if(threadPoolManager == null){
            threadPoolManager = new ThreadPoolManager();
        }
        return threadPoolManager;
    }

    /**
     * 开启线程池
     */
    private void start() {
        // Pool size is three plus the processor count, so a four-core device gets seven core
        // threads.
        if (executorService == null || executorService.isShutdown()) {
            executorService = Executors.newScheduledThreadPool(THREADNUMBER
                    + Runtime.getRuntime().availableProcessors());
        }
    }

    /**
     * 运行线程
     * @param task
     */
    public void execute(Runnable task) {
        start();
        printThreadState();
        executorService.execute(task);
    }

    /**
     * 运行定时任务
     * @param task
     * @param delayed 任务将提交执行的时间（从现在开始的毫秒）
     */
    public void schedule(Runnable task,long delayed){
        start();
        printThreadState();
        executorService.schedule(task,delayed,TimeUnit.MILLISECONDS);
    }

    /**
     * Must run after start, since executorService is null before the first task is submitted.
     */
    public void printThreadState(){
        if (LogF.isDebug()) {
            LogF.d("Thread","executorService:"+executorService.toString());
        }
    }
}
