/*
 * Callback base receiving an array of permission names through call.
 */
package com.ixvono.common.utils.permission;

public abstract class Func4 {

    // 子类必须重写的方法
    protected abstract void call(String[] perArr);

}
