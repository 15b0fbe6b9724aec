package cn.com.prirevan.support;

import android.os.SystemClock;

/**
 * Catches an uncaught exception: the listener saves its log, and after the given delay the
 * listener ends the application.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {
    public interface CrashListener {
        void saveCrashLog(Thread t, Throwable e);

        void exitApp(Thread t, Throwable e);
    }

    private final String tag;
    private long delay;
    private CrashListener listener;

    public CrashReporter(String tag) {
        this.tag = tag;
    }

    public void install(long delayMillis, CrashListener listener) {
        this.delay = delayMillis;
        this.listener = listener;
        // Replaces any earlier default handler, which is then no longer called.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        android.util.Log.e(tag, "uncaught exception in " + t.getName(), e);
        // Before install the listener is null; this handler is only set by install.
        listener.saveCrashLog(t, e);
        // The crashing thread is blocked for the whole delay before the listener ends the
        // application.
        SystemClock.sleep(delay);
        listener.exitApp(t, e);
    }
}
