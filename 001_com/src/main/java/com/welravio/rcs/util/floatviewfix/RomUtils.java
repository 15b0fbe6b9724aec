package com.welravio.rcs.util.floatviewfix;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;

import com.cmcc.cmrcs.android.ui.utils.romutil.SystemProperties;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * The phone maker's system (some keep the permission to draw over other apps in their own settings) and
 * that permission as the system's app operations record it.
 */
public class RomUtils {

    /** The app operation "draw over other apps" (AppOpsManager.OP_SYSTEM_ALERT_WINDOW). */
    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    public static boolean checkIsMiuiRom() {
        // Only a non-empty version name under this property marks this maker's system; the empty
        // default means another.
        return !SystemProperties.get("ro.miui.ui.version.name", "").isEmpty();
    }

    public static boolean checkIsMeizuRom() {
        // Build fields can be null, and Locale.ROOT keeps the case change the same whatever the
        // device language.
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase(Locale.ROOT).contains("flyme");
    }

    public static boolean checkIsHuaweiRom() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toUpperCase(Locale.ROOT).contains("HUAWEI");
    }

    public static boolean checkIs360Rom() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toUpperCase(Locale.ROOT);
        // Either maker string counts, matched anywhere in the upper-cased name.
        return maker.contains("QIKU") || maker.contains("360");
    }

    /** Whether the app may draw over other apps; true where the system can't tell. */
    static boolean checkOp(Context context) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (manager == null) {
            return true;
        }
        try {
            // The int-code overload of checkOp is not in the public API, so it is looked up by
            // reflection; a failed lookup or call counts as allowed.
            Method checkOp = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            Object mode = checkOp.invoke(manager, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(), context.getPackageName());
            // Comparing from the Integer side makes a null or non-Integer result count as not
            // allowed.
            return Integer.valueOf(AppOpsManager.MODE_ALLOWED).equals(mode);
        } catch (ReflectiveOperationException e) {
            return true;
        }
    }
}
