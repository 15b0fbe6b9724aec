/*
 * Callback for a login result: a failure with a code and message, or success.
 */
package com.obvalin.redpaper.strategy;

/**
 * 单独抽出登陆接口
 */
public interface ILoginRspCallback {

    public abstract void onFail(int errorCode, String msg);
    public abstract void onSuccess();


}
