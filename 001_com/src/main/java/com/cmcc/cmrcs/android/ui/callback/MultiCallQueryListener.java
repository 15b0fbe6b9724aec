/*
 * Listener for a duration query, where success delivers data of type T and failure delivers
 * nothing.
 */
package com.cmcc.cmrcs.android.ui.callback;

public interface MultiCallQueryListener<T> {

    /**
     * 服务平台查询能力成功
     */
    void onQueryDurationSuccess(T data);

    /**
     * 服务平台查询能力失败
     */
    void onQueryDurationFail();
}
