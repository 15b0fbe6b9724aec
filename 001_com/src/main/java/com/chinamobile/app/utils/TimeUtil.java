package com.chinamobile.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers for message and list dates.
 */
public class TimeUtil {

    /** The given time when it is set (greater than 0), else the time now. */
    public static long currentTimeMillis(long time) {
        // Zero and negative values both count as unset, so -1 gives the time now.
        return time > 0 ? time : System.currentTimeMillis();
    }

    public static boolean isToday(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        // Both the year and the day of year must match, because the same day of year a year apart
        // would match on day of year alone.
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    /** Time of day for today, else month and day, else the full date. */
    public static String getDate(long time) {
        return getDate(time, Locale.getDefault());
    }

    static String getDate(long time, Locale locale) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern;
        // Checked before the same-year test, which is also true for today.
        if (isToday(time)) {
            pattern = "HH:mm";
        } else if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            pattern = "MM-dd";
        } else {
            pattern = "yyyy-MM-dd";
        }
        return new SimpleDateFormat(pattern, locale).format(new Date(time));
    }

    public static String formatTime(long time) {
        return getDate(time);
    }

    public static String formatChatFileTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /** Parses "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd'T'HH:mm:ss"); 0 when it is not a date. */
    public static long stringTime2Long(String time) {
        if (time == null) {
            return 0;
        }
        try {
            // 'T' is turned into a space so the ISO form parses with the same pattern. parse stops
            // at the end of the pattern, so trailing text such as milliseconds is ignored.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    .parse(time.replace('T', ' ')).getTime();
        } catch (ParseException e) {
            // The same 0 as for null, so it cannot be told apart from the epoch itself.
            return 0;
        }
    }
}
