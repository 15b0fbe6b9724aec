package com.ixvono.common.utils.Threads;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A named looper thread with its handler, as {@link HandlerThreadFactory} keeps them.
 */
public class YuLiaoHandlerThread extends HandlerThread {

    private Handler mHandler;

    public YuLiaoHandlerThread(String name, int priority) {
        super(name, priority);
    }

    /** The handler of this thread's looper; the thread must have been started. */
    public synchronized Handler getHandler() {
        // getLooper() waits for a started thread's looper, but returns null if the thread wasn't
        // started or has quit.
        if (mHandler == null) {
            mHandler = new Handler(getLooper());
        }
        return mHandler;
    }

    /** Runs the task on this thread. */
    public boolean post(Runnable task) {
        // False when the looper has quit; the task then never runs.
        return getHandler().post(task);
    }

    /** Runs the task on this thread after delayMillis. */
    public boolean postDelay(Runnable task, long delayMillis) {
        return getHandler().postDelayed(task, delayMillis);
    }
}
