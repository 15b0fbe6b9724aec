package app.common.log;

import android.util.Log;

/** The client's log (its importers name it under several packages: app.core.log, rcs.common.log …): to android.util.Log. */
public final class AppLog {
    private AppLog() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** Information. */
    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /** Debug. */
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }
}
