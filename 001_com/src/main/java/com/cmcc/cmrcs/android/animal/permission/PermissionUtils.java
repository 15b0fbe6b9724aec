/*
 * Wraps Android runtime-permission checks and requests, and sorts a missing permission into one of
 * four status codes. It does this by combining three things: whether the permission is granted,
 * the platform's rationale flag, and a per-permission flag stored under "rcs_sp" in shared
 * preferences. requestPermissions sets that flag to true before asking, which lets a later
 * checkPermission tell a first-time state from "don't ask again". Below API 23 (M), checks report
 * granted and requests do nothing.
 */
package com.cmcc.cmrcs.android.animal.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.ixvono.common.utils.SharePreferenceUtils;

public class PermissionUtils {
    /**
     * Fallback used by checkPermissionStatus when the caller passes a null context; it stays null
     * until init runs, so init must come first for null callers.
     */
    private static Context mContext;
    //   ---------权限优先级
    public static final int PERMISSION_PRIORITY_CORE = 0x0400;
    public static final int PERMISSION_PRIORITY_IMPORTANT = 0x0401;
    public static final int PERMISSION_PRIORITY_NORMAL = 0x0402;

    /**
     * 拥有权限
     */
    public static final int PERMISSION_HAD_PERMISSION = 1;
    /**
     * 没有权限,且之前未请求过(首次安装应用)
     */
    public static final int PERMISSION_NO_REQUEST_PERMISSION = 2;
    /**
     * 用户之前已经拒绝过一次了，给用户解释一次
     */
    public static final int PERMISSION_DENIED_NORMAL = 3;
    /**
     * 用户选择了不再询问，引导用户进入设置页面
     */
    public static final int PERMISSION_DENIED_NO_SHOW = 4;

    public static void init(Context context) {
        mContext = context;
    }
    /**
     * Below API 23 this returns true without querying anything; from API 23 on it asks
     * Settings.canDrawOverlays.
     */
    public static boolean checkAlertWindowPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        return Settings.canDrawOverlays(context);
    }

    /**
     * 打开悬浮窗的方法，6.0版本引入了动态申请悬浮窗。
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void requestAlertWindowPermission(Context context,String packageName) {
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + packageName));
        // A new task is needed when starting an activity from a context that is not an Activity,
        // such as an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * 判断应用是否具有某个权限
     *
     * @param permission 权限名称，比如：Manifest.permission.CAMERA
     * @return 是否具有某个权限
     */
    public static boolean checkPermissionStatus(Context context,String permission) {
        //6.0以下的，默认都是拥有权限的。
        boolean hasPermission = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A null context falls back to mContext, so passing null is only usable after init has
            // stored a context.
            int result = (context == null ? mContext : context).checkSelfPermission(permission);
            hasPermission = result == PackageManager.PERMISSION_GRANTED;
        }
        return hasPermission;
    }
    /**
     * 获取需要的权限状态
     */
    public static int checkPermission(Activity activity,String permission) {
        boolean permissionStatus = checkPermissionStatus(activity,permission);

        if (!permissionStatus) {
            // The flag is true only once requestPermissions has run for this permission; it
            // defaults to false.
            boolean hasRequesedPermission = (boolean) SharePreferenceUtils.getParam("rcs_sp", permission, false);
            boolean shouldShowRequestPermission = shouldShowRequestPermissionRationale(activity,permission);
            Log.d("PermissionUtils", permission + "系统是否建议做权限请求 =》" + shouldShowRequestPermission);
            // Example, not granted: rationale false and flag false gives 2 (never asked);
            // rationale false and flag true gives 4 (the system no longer offers a rationale after
            // "don't ask again"); rationale true gives 3 whatever the flag is.
            if (!shouldShowRequestPermission) {
                if (!hasRequesedPermission) {
                    //首次安装应用，尚未请求过
                    return PERMISSION_NO_REQUEST_PERMISSION;
                } else {
                    //用户选择了不再询问
                    return PERMISSION_DENIED_NO_SHOW;
                }
            } else {
                //用户之前拒绝过，需要再次告知用户
                if (shouldShowRequestPermission && hasRequesedPermission) {
                    return PERMISSION_DENIED_NORMAL;
                } else {
                    return PERMISSION_DENIED_NORMAL;
                }
            }
        } else {
            return PERMISSION_HAD_PERMISSION;
        }
    }

    public static void requestPermission(Activity activity,String permission, int requestCode) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Single-permission form: it wraps the one permission in an array so the
                // preference flag gets written too.
                requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }
    public static void requestPermissions(Activity activity,String[] permissions,int requestCode){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < permissions.length; i++) {
                // The flag is written before the system request, so it records that a request was
                // made, not how the user answered.
                SharePreferenceUtils.setParam("rcs_sp", permissions[i], true);
            }
            activity.requestPermissions(permissions, requestCode);
        }
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        // Below API 23 there is no rationale, so this is false, which checkPermission would read
        // as a first-time state.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
