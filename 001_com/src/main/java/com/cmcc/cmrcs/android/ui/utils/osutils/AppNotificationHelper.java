/*
 * Checks whether the app may post notifications and, while a stored mark is unset, offers a dialog
 * that can open the system notification settings. One shared instance keeps in-memory state:
 * setFirstOpen(true) must come before checkIfNeedShowNotificationPermissionDialog will show
 * anything, and mIsShowing blocks a second dialog while one is up. The shown mark is kept through
 * SharePreferenceUtils, while the separate tip flag read by isNeedShowNotificationTip lives in
 * Setting. goToPushNotificationSettingPage chooses a settings intent by API level and falls back
 * to the app details page.
 */
package com.cmcc.cmrcs.android.ui.utils.osutils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;

import com.cmic.module_base.R;
import com.ixvono.common.utils.Setting;
import com.ixvono.common.utils.SharePreferenceUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Describe：App 通知权限提醒类
 */
public final class AppNotificationHelper {

    private static final String TAG = "AppNotificationHelper";
    /**
     * Lower-case manufacturer name, used in isAvailable to skip the notification-settings intent
     * on some vendors.
     */
    private static final String MARK           = Build.MANUFACTURER.toLowerCase();
    private static final String MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String NOTIFICATION_PERMISSION_DIALOG_SHOWED = "notification_permission_dialog_showed";

    private boolean mIsFirstOpen;
    private boolean mIsShowing;

    private static AppNotificationHelper sInstance = new AppNotificationHelper();

    private AppNotificationHelper() {

    }

    public static AppNotificationHelper getInstance() {
        return sInstance;
    }

    public void setFirstOpen(boolean state) {
        mIsFirstOpen = state;
    }

    /**
     * 判断通知权限是否显示，如果未开启通知权限弹窗
     * @param context
     * @param ignoreListener 忽略的监听
     */
    public void checkIfNeedShowNotificationPermissionDialog(final Context context, final DialogInterface.OnClickListener ignoreListener) {
        // The early return also stores the mark, so if notifications are already on at this check,
        // the dialog never appears later even if they are switched off.
        boolean showed = (boolean) SharePreferenceUtils.getDBParam(context, NOTIFICATION_PERMISSION_DIALOG_SHOWED, false);
        // 已经显示过不再显示
        if (!mIsFirstOpen || showed || areNotificationEnable(context) || mIsShowing) {
            setDialogShowed(context);
            return;
        }
        // Cleared before the dialog is built, so a second call in the same session shows nothing
        // even if building fails.
        mIsFirstOpen = false;
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.s_enable_app_notification);
            builder.setMessage(Html.fromHtml(context.getString(R.string.s_app_notification_msg)));
            builder.setNeutralButton(R.string.s_ignore_notification, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mIsShowing = false;
                    if (ignoreListener != null) {
                        ignoreListener.onClick(dialog, which);
                    }
                }
            });
            builder.setNegativeButton(R.string.s_enable_notification, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    goToPushNotificationSettingPage(context);
                }
            });
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mIsShowing = false;
                }
            });
            builder.show();
            // Set after show(); if show throws, the exception is swallowed and neither this flag
            // nor the stored mark is set.
            mIsShowing = true;

            setDialogShowed(context);
        } catch (Exception e) {
        }
    }


    public boolean isNeedShowNotificationTip(Context context) {
        // Needs a non-null context, notifications off, no dialog on screen and the Setting tip
        // flag not yet set by setTipShowed.
        return context != null && !areNotificationEnable(context) && !mIsShowing && !Setting.getInstance().getAppNotificationTipShowed();
    }

    private void setDialogShowed(Context context) {
        SharePreferenceUtils.setDBParam(context, NOTIFICATION_PERMISSION_DIALOG_SHOWED, true);
    }

    public void setTipShowed() {
        Setting.getInstance().setAppNotificationTipShowed();
    }

    /**
     * 判断是否打开了通知权限
     *
     * @param context
     * @return
     */
    public static boolean areNotificationEnable(Context context) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        boolean areNotificationsEnabled = manager.areNotificationsEnabled();
        return areNotificationsEnabled;
    }

    /**
     * 跳转到app的通知设置页
     *
     * @param context
     */
    public static void goToPushNotificationSettingPage(Context context) {
        Intent intent = null;
        // Covers API 26 and above; below 21 intent stays null and isAvailable sends the flow to
        // the app details page.
        if (Build.VERSION.SDK_INT > 25) {//8.0之后
            intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            //这种方案适用于 API 26, 即8.0（含8.0）以上可以用
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        } else if (Build.VERSION.SDK_INT >= 21) {//5.0-8.0
            intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            //这种方案适用于 API 21——25，即 5.0——7.1 之间的版本可以使用
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        }
        // When no activity resolves, or the vendor check in isAvailable applies, the app details
        // page is used instead.
        boolean available = isAvailable(context, intent);
        if (!available) {
            intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.parse("package:" + context.getPackageName()));
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // 跳转失败时退回到默认的应用详情页面
            Intent intentMiui = new Intent();
            intentMiui.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intentMiui.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intentMiui);
        }
    }

    /**
     * 判断当前手机上有没有能接收这个Intent的页面
     *
     * @param context
     * @param intent
     * @return true有
     */
    private static boolean isAvailable(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }
        // On API 26+ these manufacturers are sent to the app details page instead.
        if (Build.VERSION.SDK_INT > 25 &&
                (MARK.contains("meizu") || MARK.contains("xiaomi") || MARK.contains("smartisan"))) {
            return false;
        }
        final PackageManager mgr = context.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities accepting CATEGORY_DEFAULT, which startActivity
        // needs for an implicit intent.
        List<ResolveInfo> list = mgr.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * 通过 getprop 查询系统属性，读取失败时返回空串
     */
    private static String getSystemProperty(final String propName) {
        // Returns the first output line of getprop, or null if the command prints nothing.
        String line;
        BufferedReader input = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
        } catch (IOException ex) {
            return "";
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return line;
    }
}
