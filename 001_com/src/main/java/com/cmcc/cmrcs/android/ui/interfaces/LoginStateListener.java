package com.cmcc.cmrcs.android.ui.interfaces;

/***
 * 为了监听登陆状态变化，如token失效等问题
 */
public interface LoginStateListener {
    /***
     * 登陆状态监听
     * explain: 此回调切主线程
     * @param loginState 当前状态码
     * @param txtResId   如果是ERROR 则是相关描述的资源ID，反之则为0
     */
    void onLoginStateChange(int loginState, int txtResId);
}
