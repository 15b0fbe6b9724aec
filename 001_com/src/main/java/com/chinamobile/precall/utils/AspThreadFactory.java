package com.chinamobile.precall.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Makes the caller-show SDK's worker threads, named after the pool with a running number. */
public class AspThreadFactory implements ThreadFactory {

    private final String name;
    /**
     * The counter starts at 0 and increments before use, so the first thread is "<name>-1". It is
     * atomic because a pool may create threads concurrently.
     */
    private final AtomicInteger count = new AtomicInteger();

    public AspThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name + "-" + count.incrementAndGet());
    }
}
