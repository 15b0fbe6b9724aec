package com.cmcc.cmrcs.android.ui.utils;

import android.os.Build;
import android.provider.Settings;

import com.cmcc.cmrcs.android.ui.App;

/**
 * Whether the app may draw over other apps (the call and caller-card windows need it).
 */
public class FloatWindowPermissionChecker {

    public static boolean checkFloatWindowPermission() {
        // Before Android 6.0 (M) this permission is granted at install time, so the check returns
        // true without asking.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(App.getAppContext());
    }
}
