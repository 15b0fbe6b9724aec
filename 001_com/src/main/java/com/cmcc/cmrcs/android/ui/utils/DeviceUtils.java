package com.cmcc.cmrcs.android.ui.utils;

import android.os.Build;

/**
 * Device facts sent with requests.
 */
public class DeviceUtils {

    /** Maker and model, e.g. "Google Pixel 8". */
    public static String getModel() {
        // A space always separates the two parts, even when the model already starts with the
        // maker's name.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
