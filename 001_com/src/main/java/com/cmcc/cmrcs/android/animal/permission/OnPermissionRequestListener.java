package com.cmcc.cmrcs.android.animal.permission;

/**
 * 权限申请监听器
 *
 */

public interface OnPermissionRequestListener {
    /**
     * 申请权限时调用
     */
    void onPermissionRequest(PermissionTask task);
}
