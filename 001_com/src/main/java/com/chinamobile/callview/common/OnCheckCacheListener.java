/*
 * Reports the boolean result of a cache check on success, or a message on failure.
 */
package com.chinamobile.callview.common;

public interface OnCheckCacheListener {
    /**
     * 成功返回数据
     */
    public void onSuccess(boolean result);

    /**
     * 失败或未获取到数据 */
    public void onFail(String msg);
}
