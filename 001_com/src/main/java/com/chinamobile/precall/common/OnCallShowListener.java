/*
 * Callback that reports success or failure of a call-show step, each with a message string.
 */
package com.chinamobile.precall.common;

/**
 * 拨打过程中铃音中的回调
 */

public interface OnCallShowListener {
    void onSuccess(String message);

    void onFail(String message);
}
