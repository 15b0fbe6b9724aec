/*
 * Callback base receiving a PermissionUtil.PermissionRequestObject through its call method.
 */
package com.ixvono.common.utils.permission;

public abstract class Func3 {

    // 子类必须重写的方法
    protected abstract void call(PermissionUtil.PermissionRequestObject obj);

}
