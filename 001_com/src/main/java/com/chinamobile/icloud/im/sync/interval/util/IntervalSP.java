package com.chinamobile.icloud.im.sync.interval.util;

import android.content.Context;

/** Where the interval backup keeps its mode (-1 off). */
public class IntervalSP {

    private static final String FILE = "icloud_interval_sync";

    /**
     * apply() writes in the background; reads in this process see the new mode at once.
     */
    public static void saveSyncMode(Context context, int mode) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putInt("sync_mode", mode).apply();
    }
}
