/*
 * Reports whether any of a set of permissions is denied, checking each one through ContextCompat
 * against the application context captured at construction.
 */
package com.ixvono.common.utils.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionsChecker {
    /**
     * Static, so each new instance replaces the context used by all instances.
     */
    private static Context mContext;


    public PermissionsChecker(Context context) {
        mContext = context.getApplicationContext();
    }

    // 判断权限集合数组permissions中是否有缺少的权限
    public boolean lacksPermissions(String... permissions) {
        // Returns true at the first denied permission; an empty argument list returns false.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }

        }

        return false;
    }


    private boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager
                .PERMISSION_DENIED;
    }
}
