package com.chinamobile.app.utils;

import android.content.Context;

/**
 * List times in the language the app shows (its configuration's locale), as {@link TimeUtil#getDate} gives them.
 */
public class TimeUtilsForMultiLan {

    public static String formatTime(Context context, long time) {
        // Configuration.getLocales() exists from API level 24. Entry 0 is the locale the app
        // shows.
        return TimeUtil.getDate(time, context.getResources().getConfiguration().getLocales().get(0));
    }
}
