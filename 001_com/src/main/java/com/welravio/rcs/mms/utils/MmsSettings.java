package com.welravio.rcs.mms.utils;

import com.welravio.rcs.mmslibrary.com.android.mms.MmsConfig;

/** The MMS settings of the older receiving path: those of the MMS library. */
public class MmsSettings {

    /**
     * Read from MmsConfig on each call, not cached here.
     */
    public static boolean isTransIdEnabled() {
        return MmsConfig.getTransIdEnabled();
    }
}
