package com.welravio.rcs.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 动态权限申请工具类
 *
 */
public class PermissionUtils {

    /**
     * 权限优先级定义
     */
    public static final int PERMISSION_PRIORITY_CORE = 0x400;// 基本权限,核心管控模块需要的权限
    /**
     * Priorities are consecutive from 0x400, so CORE sorts lowest; a receiver comparing them
     * numerically depends on this order.
     */
    public static final int PERMISSION_PRIORITY_IMPORTANT = 0x401;// 比较重要权限，其它重点模块需要的权限
    public static final int PERMISSION_PRIORITY_NORMAL = 0x402;// 普通权限

    public static final int PERMISSION_HAD_PERMISSION = 1; // 有权限
    public static final int PERMISSION_NO_REQUEST_PERMISSION = 2; // 其它状态
    public static final int PERMISSION_DENIED_NORMAL = 3; // 被拒绝
    public static final int PERMISSION_DENIED_NO_SHOW = 4; // 被拒绝，不再提示，提示手动设置权限

    /** 上下文 */
    private static Context mContext;

    /**
     * 初始化
     */
    public static void init(Context context) {
        // Only this static context is used when sendRequestPermissionBroadcast runs or when
        // checkPermissionStatus gets a null context, so init must come first.
        mContext = context;
    }

    /**
     * 发送权限申请的本地广播
     *
     * @param permission 权限名称
     * @param message 提示信息
     * @param priority 权限优先级
     */
    public static void sendRequestPermissionBroadcast(String permission, String message, int priority) {
        LogF.d("zk", "sendRequestPermissionBroadcast ,permission = " + permission);
        // 发送申请权限广播
        Intent intent = new Intent("com.welravio.rcs.Permission_Request");
        intent.putExtra("permission", permission);
        intent.putExtra("message", message);
        intent.putExtra("priority", priority);
        // The broadcast goes only through the local broadcast manager, so only receivers
        // registered in this process on the same action string get it.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * 检查是否有某种权限(可以在UI线程，异步线程)
     *
     * @param context 上下文
     * @param permission 要检查的权限
     */
    public static boolean checkPermissionStatus(Context context, String permission) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        // A null context falls back to the static one set by init.
        return (context != null ? context : mContext).checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 检查是否有某种权限(必须在UI线程)<br>
     * 【申请权限前调用】返回PERMISSION_HAD_PERMISSION is 有权限；<br>
     * 【申请权限前调用】返回PERMISSION_NO_REQUEST_PERMISSION 申请权限
     * 【申请权限后调用】返回PERMISSION_DENIED_NORMAL 拒绝权限
     * 【申请权限后调用】返回PERMISSION_DENIED_NO_SHOW is 勾选不再提醒拒绝权限
     *
     * @param activity Activity
     * @param permission 要检查的权限
     */
    public static int checkPermission(Activity activity, String permission) {
        //
        // [动态权限Request Permission]<br/>
        // 用户已经拒绝权限，但没有勾选不再提醒，继续申请权限(shouldShowRequestPermissionRationale is true)
        // [Dynamic permission Request Permission]<br/>
        // The user has rejected permission, does not select not to remind, and continue to apply for the permission(shouldShowRequestPermissionRationale is true)
        //
        // [动态权限is dont ask]<br/>
        // 用户已拒绝权限，勾选了不再提醒，提示用戶手动打开權限(shouldShowRequestPermissionRationale is false)
        // [Dynamic permission is dont ask]<br/>
        // The user's refusal right, check not to remind, and ask the user to turn on the right manually(shouldShowRequestPermissionRationale is false)
        //

        if (checkPermissionStatus(activity, permission)) {// 有权限
            return PERMISSION_HAD_PERMISSION;
        } else {// 无权限

            // 权限是否已经 请求过
            SharedPreferences preferences = activity.getSharedPreferences("rcs_sp", Context.MODE_PRIVATE);
            // The flag is keyed by the permission name in the shared "rcs_sp" file, so a
            // preference key equal to a permission name would collide with it.
            boolean isRequested = preferences.getBoolean(permission, false);

            // 是否需要显示申请权限提示(系统API)
            boolean isShowReq = shouldShowRequestPermissionRationale(activity, permission);

            // The rationale flag is checked first: true means a plain denial, whatever the stored
            // flag says.
            if (isShowReq) {
                // 权限被拒绝，但没有勾选不再提醒
                return PERMISSION_DENIED_NORMAL;
            } else {
                // When no rationale is shown, the stored flag separates "never asked" from "denied
                // with don't ask again", because the system API returns false in both cases.
                if (!isRequested) {
                    return PERMISSION_NO_REQUEST_PERMISSION;
                } else {
                    return PERMISSION_DENIED_NO_SHOW;
                }

            }
        }
    }

    /**
     * 是否需要提示用户为什么需要此权限(必须在UI线程)
     *
     * @param permission 权限名称
     * @return true 之前拒绝过权限且没有勾选“不再提醒”；false 其它情况
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        // Below API 23 permissions are granted at install, so no rationale is ever needed.
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * 申请某种权限(必须在UI线程)
     *
     * @param activity Activity
     * @param permission 要申请的权限
     * @param code 最后通过onRequestPermissionsResult()方法回调
     */
    public static void requestPermission(Activity activity, String permission, int code) {
        if (Build.VERSION.SDK_INT >= 23) {
            SharedPreferences preferences = activity.getSharedPreferences("rcs_sp", Context.MODE_PRIVATE);
            // The flag is written before the request, so checkPermission reports DENIED_NO_SHOW,
            // not NO_REQUEST_PERMISSION, once the user later picks "don't ask again". apply()
            // writes in the background.
            preferences.edit().putBoolean(permission, true).apply();// 记录权限请求过
            activity.requestPermissions(new String[] {
                permission
            }, code);
        }
    }

    /**
     * 批量申请权限（必须在UI线程）
     *
     * @param activity Activity
     * @param permissions 要申请的权限
     * @param code 最后通过onRequestPermissionsResult()方法回调
     */
    public static void requestPermissions(Activity activity, String[] permissions, int code) {
        if (Build.VERSION.SDK_INT >= 23) {
            SharedPreferences.Editor spe = activity.getSharedPreferences("rcs_sp", Context.MODE_PRIVATE).edit();
            for (int i = 0; i < permissions.length; i++) {
                // apply() runs on every pass of the loop and commits all the edits made so far. An
                // empty array still calls requestPermissions.
                spe.putBoolean(permissions[i], true).apply();// 记录权限请求过
            }
            activity.requestPermissions(permissions, code);
        }
    }

}
