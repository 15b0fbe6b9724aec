package com.chinamobile.precall.common;

/** Told the answer of a caller-show server request: its data, or why it failed. */
public interface OnCallBackListener {
    /**
     * The type of object depends on which request was made, so the receiver must know what to cast
     * it to.
     */
    void onSuccess(Object object);

    void onFail(String errorMsg);
}
