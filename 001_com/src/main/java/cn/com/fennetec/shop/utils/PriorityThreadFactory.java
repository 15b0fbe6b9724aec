package cn.com.fennetec.shop.utils;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Threads named after their pool, each running at the given Android thread priority. */
public class PriorityThreadFactory implements ThreadFactory {
    private final String mName;
    private final int mPriority;
    private final AtomicInteger mNumber = new AtomicInteger();

    public PriorityThreadFactory(String name, int priority) {
        mName = name;
        mPriority = priority;
    }

    @Override
    public Thread newThread(final Runnable r) {
        return new Thread(new Runnable() {
            @Override
            public void run() {
                // Set inside the new thread, since setThreadPriority without a thread id applies
                // to the calling thread.
                Process.setThreadPriority(mPriority);
                r.run();
            }
        }, mName + '-' + mNumber.getAndIncrement());
    }
}
