/*
 * Callback base whose subclasses supply a parameterless call action.
 */
package com.ixvono.common.utils.permission;

public abstract class Func {

    // 子类必须重写的方法
    protected abstract void call();

}
