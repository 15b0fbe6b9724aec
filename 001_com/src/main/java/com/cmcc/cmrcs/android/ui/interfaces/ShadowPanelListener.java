package com.cmcc.cmrcs.android.ui.interfaces;

/**
 * 向聊天详情页中发送是否显示阴影布局的事件。
 */

public interface ShadowPanelListener {

    /**
     * 传入是否显示阴影布局
     *
     * @param isShow
     */
    void showPanel(boolean isShow);
}
