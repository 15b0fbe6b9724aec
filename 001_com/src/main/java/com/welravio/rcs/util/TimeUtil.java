package com.welravio.rcs.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The older client's time helpers: the running program's ({@link com.chinamobile.app.utils.TimeUtil}) and the
 * mail time of the 139 mailbox's notices.
 */
public class TimeUtil extends com.chinamobile.app.utils.TimeUtil {

    /** The time in the pattern's form, e.g. "HH:mm". */
    public static String formatTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** A notice's time ("yyyy-MM-dd'T'HH:mm:ss.SSSZ") in milliseconds; 0 when it is not one. */
    public static long stringTimeToLong(String time) {
        return com.ixvono.business.util.MsgContentBuilder.stringTimeToLong(time);
    }
}
