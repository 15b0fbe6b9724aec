/*
 * Callback that asks the host to show the small in-call window.
 */
package com.cmcc.cmrcs.android.ui.interfaces;

public interface ShowCallingViewListener {
    /**
     * 点击返回按钮显示正在通话小窗口监听
     */
    void showCallingView();
}
