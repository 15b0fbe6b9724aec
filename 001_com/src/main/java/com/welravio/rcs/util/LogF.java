package com.welravio.rcs.util;

/**
 * The older client's log: hands each line on to the app's log ({@link com.ixvono.common.utils.LogF}).
 * eSecureLog carries lines with personal data and is written in debug builds only; loginE carries
 * the login flow's lines.
 */
public class LogF {

    public static boolean isDebug() {
        return com.ixvono.common.utils.LogF.isDebug();
    }

    public static void v(String tag, String msg) {
        com.ixvono.common.utils.LogF.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        com.ixvono.common.utils.LogF.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        com.ixvono.common.utils.LogF.d(tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        com.ixvono.common.utils.LogF.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        com.ixvono.common.utils.LogF.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        com.ixvono.common.utils.LogF.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        com.ixvono.common.utils.LogF.e(tag, msg, tr);
    }

    public static void eSecureLog(String tag, String msg) {
        if (isDebug()) {
            com.ixvono.common.utils.LogF.e(tag, msg);
        }
    }

    public static void loginE(String tag, String msg) {
        com.ixvono.common.utils.LogF.e(tag, msg);
    }

    public static void destroy() {
        com.ixvono.common.utils.LogF.destroy();
    }
}
