package com.chinamobile.app.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * App version, process and toast helpers.
 */
public class CommonUtils {

    public static void showToast(String text, Context context) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /** True for a non-empty string of digits only. */
    public static boolean isStringAreNumber(String s) {
        // Character.isDigit accepts any Unicode decimal digit, not only 0–9. Signs and points
        // fail, so "-1" and "1.5" give false.
        if (s == null || s.length() == 0) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String getVersionName(Context context) {
        return AndroidUtil.getVersionName(context);
    }

    public static String getVersionCode(Context context) {
        return String.valueOf(AndroidUtil.getVersionCode(context));
    }

    /** Version name and code, which changes with each release. */
    public static String getAppVersion(Context context) {
        // Name 2.1.0 with code 35 gives "2.1.0_35". An unreadable package gives "_0".
        return getVersionName(context) + "_" + getVersionCode(context);
    }

    /** Copies an asset to the given path; false when it fails. */
    public static boolean saveAssetFile(Context context, String assetName, String path) {
        File file = new File(path);
        // Parent folders are made first, because FileOutputStream fails when the directory is
        // missing.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (InputStream in = context.getAssets().open(assetName); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read gives -1 at the end of the asset, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // Used when the running list is unavailable or lacks this pid. It is the application's
        // default process name, which can differ from this process's name.
        return context.getApplicationInfo().processName;
    }

    /** Device and system lines for a crash report. */
    public static String collectExtraCrashInfo(Context context) {
        return "Device: " + Build.MANUFACTURER + " " + Build.MODEL + "\n"
                + "Android: " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")\n"
                + "Network: " + AndroidUtil.getNetWorkType(context);
    }
}
