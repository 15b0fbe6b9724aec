/*
 * Forwards a label to PerformanceLogF.d, tagged as start or end, with the current wall-clock time
 * in milliseconds.
 */
package com.welravio.rcs.util.mesage;

import com.welravio.rcs.util.PerformanceLogF;

public class MsgPerformenceLog {

    public static void start(String log) {
        PerformanceLogF.d(log, PerformanceLogF.StartEndEnum.start, System.currentTimeMillis());
    }

    public static void end(String log) {
        PerformanceLogF.d(log, PerformanceLogF.StartEndEnum.end, System.currentTimeMillis());
    }
}
