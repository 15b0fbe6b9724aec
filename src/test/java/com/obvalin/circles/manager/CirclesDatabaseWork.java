package com.obvalin.circles.manager;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Circles writes its database on one shared pool ({@link BaseManager#sDataBasePool}). A test that
 * ends while a write is still running (a sent broadcast is stored after the server answers) would
 * have it run into the next test's fresh database, and the write lock of BroadcastManager would stay
 * taken. Tests that start circles wait for that pool before they end.
 */
public final class CirclesDatabaseWork {
    private CirclesDatabaseWork() {
    }

    public static void awaitIdle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) BaseManager.sDataBasePool;
        shadowOf(Looper.getMainLooper()).idle(); // answers already posted hand their writes to the pool
        for (int i = 0; i < 1000 && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
