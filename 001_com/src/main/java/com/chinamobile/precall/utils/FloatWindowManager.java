package com.chinamobile.precall.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/** Whether the caller-show may draw its floating window over other apps. */
public class FloatWindowManager {

    public static boolean checkPermission(Context context) {
        // Settings.canDrawOverlays exists only from API 23. Below that, the manifest permission is
        // enough.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }
}
