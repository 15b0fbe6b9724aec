package com.obvalin.onlinehall.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs interactors off the UI thread.
 */
public class ThreadExecutor implements Executor {
    private static ThreadExecutor instance;
    /**
     * A cached pool makes a new thread whenever all are busy and reuses idle ones.
     */
    private ExecutorService pool = Executors.newCachedThreadPool();

    public static synchronized ThreadExecutor getInstance() {
        if (instance == null) {
            instance = new ThreadExecutor();
        }
        return instance;
    }

    @Override
    public void run(final Interactor interactor) {
        pool.submit(new Runnable() {
            @Override
            public void run() {
                interactor.run();
            }
        });
    }

    public void destory() {
        // Tasks already submitted still run. After this, getInstance makes a fresh pool.
        pool.shutdown();
        synchronized (ThreadExecutor.class) {
            instance = null;
        }
    }
}
