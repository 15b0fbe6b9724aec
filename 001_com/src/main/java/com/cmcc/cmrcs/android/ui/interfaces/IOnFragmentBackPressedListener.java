/*
 * Callback that runs when the current screen handles a back press.
 */
package com.cmcc.cmrcs.android.ui.interfaces;

public interface IOnFragmentBackPressedListener {
    /***
     * 处理界面返回事件
     */
    void onBackPressed();
}
