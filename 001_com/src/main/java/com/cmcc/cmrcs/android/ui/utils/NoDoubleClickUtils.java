/*
 * Debounces clicks by comparing the current time with times kept in static fields that every
 * caller shares.
 */
package com.cmcc.cmrcs.android.ui.utils;

import com.ixvono.core.util.TimeManager;

public class NoDoubleClickUtils {


    private static final int SPACE_TIME = 1000;
    /**
     * Shared by isDoubleClick and isDoubleClick1. Every call overwrites it, even one that reports
     * a double click.
     */
    private static long lastClickTime;

    private static long firstClickTime;
    private static long secendClickTime;

    public static void initLastClickTime() {
        lastClickTime = 0;
    }

    public synchronized static boolean isDoubleClick() {
        long time = TimeManager.currentTimeMillis();
        long timeD = time - lastClickTime;
        boolean flag = timeD <= SPACE_TIME ? true : false;
        lastClickTime = time;
        return flag;
    }

    /**
     * Same as isDoubleClick but with a 500 ms window.
     */
    public synchronized static boolean isDoubleClick1() {
        long time = TimeManager.currentTimeMillis();
        long timeD = time - lastClickTime;
        boolean flag = timeD <= SPACE_TIME/2 ? true : false;
        lastClickTime = time;
        return flag;
    }

    /**
     * Pairs two calls. For example, 5000 then 5400 gives a gap of 400, returns true and resets; a
     * gap over 1000 resets without returning true.
     */
    public synchronized static boolean isDoubleClick2() {
        if (firstClickTime == 0) {
            firstClickTime = TimeManager.currentTimeMillis();
        } else {
            secendClickTime = TimeManager.currentTimeMillis();
        }
        boolean flag = false;
        long timeD = secendClickTime - firstClickTime;
        if((timeD > 0) && (timeD < SPACE_TIME)){
            flag = true;
            firstClickTime = 0;
            secendClickTime = 0;
        }else if(timeD > SPACE_TIME){
            firstClickTime = 0;
            secendClickTime = 0;
        }
        return flag;
    }
}
