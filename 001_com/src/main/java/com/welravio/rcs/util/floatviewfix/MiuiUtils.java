package com.welravio.rcs.util.floatviewfix;

import android.content.Context;

/** The permission to draw over other apps on this maker's system. */
public class MiuiUtils {

    /**
     * Allowed as the app operations record it; true when they can't tell.
     */
    public static boolean checkFloatWindowPermission(Context context) {
        return RomUtils.checkOp(context);
    }
}
