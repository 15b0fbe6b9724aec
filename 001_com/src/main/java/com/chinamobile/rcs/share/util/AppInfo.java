package com.chinamobile.rcs.share.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * What the share SDK asks the package manager: the calling app's process name, whether the
 * messaging client is installed, and that client's version.
 */
public class AppInfo {

    /** Package of the messaging client that takes the shares. */
    private static final String PRINOFEN_PACKAGE = "com.welravio.rcs";

    /** Name of this process (its package for the main process), or the package name. */
    public String getAppProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses may return null; the list is read twice.
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // Fallback when this process is not in the list.
        return context.getPackageName();
    }

    public boolean isAppInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    /** Version name of the client, "" when it is not installed or has none. */
    public String getPrinofenVersionName(Context context) {
        PackageInfo info = getPackageInfo(context, PRINOFEN_PACKAGE);
        // A package may have no version name, hence "" rather than null.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** Version code of the client, 0 when it is not installed. */
    public int getPrinofenVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context, PRINOFEN_PACKAGE);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        // A null or empty name counts as not installed without asking the package manager.
        if (packageName == null || packageName.length() == 0) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
