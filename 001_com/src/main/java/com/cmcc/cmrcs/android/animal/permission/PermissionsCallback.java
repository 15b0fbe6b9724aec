/*
 * Two no-argument notifications that a listener receives when permissions are granted.
 */
package com.cmcc.cmrcs.android.animal.permission;

/**
 * 如果一个group下的权限都被通过了就会通过此回调告知
 */
public interface PermissionsCallback {
    void onPermissionGranted();

    void onPermissionGrantedByUser();
}
