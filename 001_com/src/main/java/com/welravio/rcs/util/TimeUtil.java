package com.welravio.rcs.util;

/**
 * The older client's time helpers: the running program's ({@link com.chinamobile.app.utils.TimeUtil}) and the
 * mail time of the 139 mailbox's notices.
 */
public class TimeUtil extends com.chinamobile.app.utils.TimeUtil {

    /** A favourite's time, as the chat list shows a time (today's hour, else the day). */
    public static String formatFavoriteTime(long time) {
        return getDate(time);
    }

    /** A notice's time ("yyyy-MM-dd'T'HH:mm:ss.SSSZ") in milliseconds; 0 when it is not one. */
    public static long stringTimeToLong(String time) {
        return com.ixvono.business.util.MsgContentBuilder.stringTimeToLong(time);
    }
}
