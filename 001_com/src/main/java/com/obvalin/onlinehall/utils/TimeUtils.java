package com.obvalin.onlinehall.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    /**
     * Produces 14 digits with no separators, from year down to second.
     */
    private static final SimpleDateFormat DEFAULT_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss");

    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }

    public static String getCurrentTimeInString() {
        return getCurrentTimeInString(DEFAULT_FORMAT);
    }

    public static String getCurrentTimeInString(SimpleDateFormat format) {
        return format.format(new Date(getCurrentTimeInLong()));
    }
}
