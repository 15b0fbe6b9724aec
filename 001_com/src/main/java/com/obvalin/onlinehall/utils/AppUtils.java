/*
 * Reports facts about the running app and device: whether the current process has a given name,
 * whether another package's activity is on top of the task stack, the app's version name, and the
 * kernel version read from /proc/version. Every method is static and independent of the others.
 * The process check relies on ObjectUtils.isEquals for a null-safe name comparison.
 */
package com.obvalin.onlinehall.utils;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class AppUtils {
    /**
     * Throwing here, instead of only hiding the constructor, also stops instantiation through
     * reflection.
     */
    private AppUtils() {
        throw new AssertionError();
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static boolean isNamedProcess(final Context context, final String processName) {
        if (context == null)
            return false;
        boolean isNamedProcess = false;
        final int pid = android.os.Process.myPid();
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> amProcesses = am.getRunningAppProcesses();
        if (!ListUtils.isEmpty(amProcesses)) {
            for (ActivityManager.RunningAppProcessInfo info : amProcesses) {
                if (info != null && info.pid == pid
                        && ObjectUtils.isEquals(processName, info.processName)) {
                    isNamedProcess = true;
                    break;
                }
            }
        }
        return isNamedProcess;
    }

    /**
     * 判断程序是否在后台运行
     *
     * @param context
     * @return
     */
    public static boolean isApplicationInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (topActivity != null && !topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
    /**
     * 获取版本名称
     *
     * @return 当前应用的版本名称
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }
    public static String getLinuxKernalInfo(){
        String kernalInfo = "";
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("cat /proc/version");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // get the output line
        assert process != null;
        InputStream outs = process.getInputStream();
         InputStreamReader isrout = new InputStreamReader(outs);

        BufferedReader brout = new BufferedReader(isrout, 8 * 1024);

        String result = "";
        String line;
        // get the whole standard output string
        try {
            while ((line = brout.readLine()) != null) {
                result += line;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(!result.equals("")) {
            // e.g. "Linux version 2.6.32.9-perf-00103-gce1b1c8 (gcc version 4.3.1 (GCC) ) #11 SMP PREEMPT ..."

            String Keyword = "version ";
            int index = result.indexOf(Keyword);
            Log.v("getLinuxKernalInfo","----"+result);
            line = result.substring(index + Keyword.length());
            index = line.indexOf(" ");
            kernalInfo = line.substring(0, index);
            Log.d("getLinuxKernalInfo","----Linux Kernal is : "+kernalInfo);
        }
        return kernalInfo;
    }
}
