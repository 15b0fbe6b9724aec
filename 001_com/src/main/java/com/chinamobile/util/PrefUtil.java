package com.chinamobile.util;

import android.content.Context;

/** When the port menus were last fetched in full (0: never, so the next fetch takes all of them). */
public final class PrefUtil {
    private static final String FILE = "mp_pref";
    private static final String KEY_UPDATE_TIME = "mp_update_time";

    private PrefUtil() {
    }

    public static void saveUpdateTime(Context context, long time) {
        // apply writes to disk in the background, but reads in this process see the new value at
        // once.
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putLong(KEY_UPDATE_TIME, time).apply();
    }

    public static long getUpdateTime(Context context) {
        // 0 when no time has ever been saved.
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getLong(KEY_UPDATE_TIME, 0L);
    }
}
