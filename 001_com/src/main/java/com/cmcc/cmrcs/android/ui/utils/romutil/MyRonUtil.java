package com.cmcc.cmrcs.android.ui.utils.romutil;

import android.text.TextUtils;

/**
 * Tells which phone maker's ROM the app runs on, from the ROM's own system properties.
 */
public class MyRonUtil {

    private static final String KEY_VIVO_OS_VERSION = "ro.vivo.os.version";

    /** True on a vivo ROM (Funtouch OS), which sets its OS version property. */
    public static boolean isVivoRom() {
        // Any non-empty value of the OS version property counts; the version itself is not
        // examined.
        return !TextUtils.isEmpty(SystemProperties.get(KEY_VIVO_OS_VERSION));
    }
}
