package com.ixvono.common.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Process;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.UUID;

/**
 * Device, process and screen helpers.
 */
public class SystemUtil {

    private static int sStatusBarHeight;

    /** Upper-case hex MD5 of the string's UTF-8 bytes. */
    public static String StringToMD5(String string) {
        try {
            // A null string throws NullPointerException.
            byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // b & 0xff makes the signed byte 0..255, so -1 prints as "FF"; 16 bytes give 32
                // hex digits.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    public static int dip2px(float dpValue) {
        // Adding 0.5f rounds non-negative values to the nearest pixel: 1dp at density 2.625 gives
        // 3.125, so 3px. System resources ignore any context's overrides.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        // 100px at density 3 gives 33.33 + 0.5, so 33dp.
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float spValue) {
        // scaledDensity includes the user's font scale, so text sizes follow it.
        return (int) (spValue * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** Name of this process: "com.welravio.rcs" for the main one, "com.welravio.rcs:picture" … for the others. */
    public static String getProcessName(Context context) {
        // From Android 9 the name comes without a query to ActivityManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : runningProcesses(context)) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        // Null when this pid isn't in the running list.
        return null;
    }

    /** Name of the process of this app that is in the foreground, or null. */
    public static String getForgroundProcessName(Context context) {
        for (ActivityManager.RunningAppProcessInfo info : runningProcesses(context)) {
            // The first foreground entry wins.
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return info.processName;
            }
        }
        return null;
    }

    /** Pid of the named process, or -1 when it doesn't run. */
    public static int getProcessPid(Context context, String processName) {
        for (ActivityManager.RunningAppProcessInfo info : runningProcesses(context)) {
            // A null processName matches nothing and gives -1.
            if (info.processName.equals(processName)) {
                return info.pid;
            }
        }
        return -1;
    }

    /** Whether the named process runs. */
    public static boolean isProcessExit(Context context, String processName) {
        return getProcessPid(context, processName) != -1;
    }

    private static List<ActivityManager.RunningAppProcessInfo> runningProcesses(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        // A null list from the system becomes an empty one, so the loops need no check.
        return list == null ? java.util.Collections.<ActivityManager.RunningAppProcessInfo>emptyList() : list;
    }

    public static int getSDKINT() {
        return Build.VERSION.SDK_INT;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /** An id of this device, the same on every call: a name-based UUID of the build's fields. */
    public static String getUUID() {
        // Devices of the same model and build share these fields, and so the same id.
        String id = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER + Build.MODEL
                + Build.PRODUCT;
        // A name-based (MD5) UUID: the same input always gives the same id.
        return UUID.nameUUIDFromBytes(id.getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** Reads the status bar height once, for {@link #getStartBarHeight()}. */
    public static void initStartBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the platform lacks the resource; getStartBarHeight returns 0 until this has run.
        sStatusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getStartBarHeight() {
        return sStatusBarHeight;
    }
}
