package com.welravio.rcs.call.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The older client's background worker for call and start-up work that must stay off the main thread: tasks run
 * one after another on one thread, in the order given.
 */
public final class CallExecutor {

    /**
     * One thread, never shut down. A long task holds up every later one. A task that throws does
     * not stop the tasks after it.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private CallExecutor() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
