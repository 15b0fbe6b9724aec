package com.welravio.rcs.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Timing log: a start mark and an end mark under one tag; the end line tells the time between.
 */
public class PerformanceLogF {

    private static final String TAG = "Performance";
    private static final Map<String, Long> sStarts = new HashMap<>();

    public enum StartEndEnum {
        start, end
    }

    public static void d(String tag, StartEndEnum mark, long time) {
        synchronized (sStarts) {
            if (mark == StartEndEnum.start) {
                sStarts.put(tag, time);
                LogF.d(TAG, tag + " start");
            } else {
                Long start = sStarts.remove(tag);
                LogF.d(TAG, tag + " end" + (start == null ? "" : ", " + (time - start) + " ms"));
            }
        }
    }
}
