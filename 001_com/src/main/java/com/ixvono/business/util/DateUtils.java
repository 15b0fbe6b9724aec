package com.ixvono.business.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day boundaries and date text in the device's time zone.
 */
public class DateUtils {

    /** The start (00:00) of today plus the given number of days, in milliseconds. */
    public static long getDateWithOffset(int days) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Days are added after the clock is set to midnight, and days may be negative: -1 gives
        // the start of yesterday.
        day.add(Calendar.DAY_OF_MONTH, days);
        return day.getTimeInMillis();
    }

    /** The time in milliseconds as text of the pattern (SimpleDateFormat). */
    public static String formatDate(String pattern, long time) {
        // A new formatter on each call, because a SimpleDateFormat must not be shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
