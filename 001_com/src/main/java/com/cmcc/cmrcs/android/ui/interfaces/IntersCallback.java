/*
 * Result callback that passes login data as varargs strings on success and calls onFail otherwise.
 */
package com.cmcc.cmrcs.android.ui.interfaces;

public interface IntersCallback {

    /**
     * 执行相关操作
     */
    void doWithLoginInfo(String... params);

    /**
     * 操作失败
     */
    void onFail();
}
