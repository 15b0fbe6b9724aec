/*
 * Callback that reports whether a cache exists, or a failure message.
 */
package com.chinamobile.precall.common;

/**
 * 检测缓存
 */

public interface OnCheckCacheListener {
    void onSuccess(boolean hasCache);

    void onFail(String message);
}
