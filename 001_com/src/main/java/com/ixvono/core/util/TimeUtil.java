package com.ixvono.core.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of messages: server times on this phone's clock, and their text.
 */
public class TimeUtil {

    /**
     * A server time (network time) as the same moment on this phone's clock, using the offset that
     * {@link TimeManager} measured; a time not set (0 or less) gives the time now.
     */
    public static long currentTimeMillis(long serverTime) {
        long now = System.currentTimeMillis();
        if (serverTime <= 0) {
            return now;
        }
        // The offset is network now minus local now. Example: with the network clock 5000 ms
        // ahead, a server time of 100000 gives 95000.
        return serverTime - (TimeManager.currentTimeMillis() - now);
    }

    public static boolean isToday(long time) {
        // Both days are taken in the default time zone.
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    public static String formatTime(long time, String pattern) {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** A length in seconds as "HH:mm:ss". */
    public static String getHHMMSSTimeString(int seconds) {
        // Hours are not wrapped at 24. Example: 3725 gives "01:02:05", and 90000 gives "25:00:00".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
