package com.obvalin.circles.utils.log;

/**
 * Circles' log: the program's LogF, with the DEBUG switch that circles' callers test before logging.
 */
public class LogF extends com.ixvono.common.utils.LogF {

    /**
     * Read once when the class loads; since the field is public and not final, it can also be set
     * directly.
     */
    public static boolean DEBUG = isDebug();
}
