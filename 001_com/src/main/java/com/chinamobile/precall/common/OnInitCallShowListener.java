/*
 * Callback for initialization: success with no data, or failure with an error code and the step
 * where it happened.
 */
package com.chinamobile.precall.common;

/**
 * 初始化彩铃信息回调
 */

public interface OnInitCallShowListener {
    void onSuccess();
    void onFail(int errorCode,String happenStep);
}
