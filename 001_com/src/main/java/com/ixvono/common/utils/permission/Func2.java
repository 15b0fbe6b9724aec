/*
 * Callback base receiving the permission names and grant results of a request.
 */
package com.ixvono.common.utils.permission;

public abstract class Func2{

    // 子类必须重写的方法
    protected abstract void call(String[] permissions,int[] grantResults);

}
