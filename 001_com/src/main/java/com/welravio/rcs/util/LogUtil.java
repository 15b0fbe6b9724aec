package com.welravio.rcs.util;

/** The call screens' log lines: the older client's {@link LogF}. */
public class LogUtil {

    public static void d(String tag, String msg) {
        LogF.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        LogF.i(tag, msg);
    }
}
