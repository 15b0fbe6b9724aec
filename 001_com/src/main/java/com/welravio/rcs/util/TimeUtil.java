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

    /** The time that text in the pattern's form stands for, in milliseconds; 0 when it is not one. */
    public static long parseTime(String text, String pattern) {
        try {
            return new java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault()).parse(text).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** An HTTP date ("EEE, dd MMM yyyy HH:mm:ss zzz", GMT) in milliseconds; now when it is not one. */
    public static long getTimeByGMT(String date) {
        try {
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", java.util.Locale.US);
            format.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
            return format.parse(date).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    /** Whether the two times fall on the same calendar day. */
    public static boolean isOneDay(long time1, long time2) {
        java.util.Calendar c1 = java.util.Calendar.getInstance();
        c1.setTimeInMillis(time1);
        java.util.Calendar c2 = java.util.Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(java.util.Calendar.YEAR) == c2.get(java.util.Calendar.YEAR)
                && c1.get(java.util.Calendar.DAY_OF_YEAR) == c2.get(java.util.Calendar.DAY_OF_YEAR);
    }

    /** Whole days from start to end. */
    public static long getDaysBetween(long start, long end) {
        return (end - start) / (24L * 60 * 60 * 1000);
    }

    /** The current time in the pattern's form, e.g. "HH:mm". */
    public static String getCurrentTime(String pattern) {
        return new java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault()).format(new java.util.Date());
    }
}
