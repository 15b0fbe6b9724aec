/*
 * Base for permission nodes: each subclass fills the permission array and the two description
 * strings in its constructor. isContainPermission and isContainDeniedPermission test membership by
 * searching the array's Arrays.toString text, so matching works on substrings. Static helpers
 * track first-time requests with a per-permission flag kept through SharePreferenceUtils DB
 * params. That flag defaults to true and is cleared once a not-yet-granted permission is seen.
 */
package com.cmcc.cmrcs.android.animal.permission.group.node;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.ixvono.common.utils.SharePreferenceUtils;

import java.util.Arrays;

public abstract class PermissionGroupNode {
    /**
     * Set by subclass constructors; it can stay null, as in AnswerPhoneNote below API 26.
     */
    protected String[] proPermissionArray;
    protected String proRequestDescription;
    protected String proRejectDescription;

    public String getRequestDescription() {
        return proRequestDescription;
    }

    public void setRequestDescription(String requestDescription) {
        this.proRequestDescription = requestDescription;
    }

    public String getRejectDescription() {
        return proRejectDescription;
    }

    public void setRejectDescription(String proRejectDescription) {
        this.proRejectDescription = proRejectDescription;
    }

    /**
     * 判断权限组是否包含某一个权限
     */
    public boolean isContainPermission(String[] permissions) {
        boolean isContains = false;
        // Matching works on substrings. For example, {CAMERA, RECORD_AUDIO} becomes one bracketed,
        // comma-joined text, and any argument found inside that text counts. An empty argument
        // array returns false.
        String stringPermissions = Arrays.toString(proPermissionArray);

        for (String permission : permissions) {
            if (stringPermissions.contains(permission)) {
                isContains = true;
                break;
            }
        }

        return isContains;
    }

    /**
     * This runs the same membership test as isContainPermission, but overrides of that method do
     * not reach it, so StorageNode still matches here.
     */
    public boolean isContainDeniedPermission(String[] permissions) {
        boolean isContains = false;
        final String stringPermissions = Arrays.toString(proPermissionArray);
        for (String permission : permissions) {
            if (stringPermissions.contains(permission)) {
                isContains = true;
                break;
            }
        }
        return isContains;
    }

    /**
     * 判断某个权限是否是首次请求
     */
    public static boolean isFirstRequestTargetPermission(Context context, String permission) {
        if (context == null) {
            return false;
        }
        // A permission with no stored value counts as a first request.
        final Boolean isFirstRequest = (Boolean) SharePreferenceUtils.getDBParam(context, permission, true);
        return isFirstRequest;
    }

    /**
     * 判断某个权限组是否需要请求
     * 是首要请求并且系统没有赋予过权限
     */
    public static boolean hasFirstRequestPermission(Context context, String[] permissions) {
        // A null context reports that no permission needs a first request.
        if (context == null) {
            return false;
        }

        boolean hasFirstRequestPermission = false;
        for (String permission : permissions) {
            /**
             * 是首要请求并且系统没有赋予权限
             */
            if (isFirstRequestTargetPermission(context, permission)
                    &&
                    PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, permission)) {
                hasFirstRequestPermission = true;
                // The flag is cleared inside the loop, so a second call for the same permission
                // returns false. The loop does not stop early, so every qualifying permission in
                // the array is cleared, while granted ones keep their flag.
                SharePreferenceUtils.setDBParam(context, permission, false);
            }
        }
        return hasFirstRequestPermission;
    }
}
