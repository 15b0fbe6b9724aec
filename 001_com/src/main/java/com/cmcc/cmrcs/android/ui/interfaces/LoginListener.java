package com.cmcc.cmrcs.android.ui.interfaces;

import android.content.Intent;

/**
 * Receives login events; eventType values are listed on the method below.
 */
public interface LoginListener {
    /**
     * @param eventType
     * 0 动作不敏感  LoginStageActivity 跳转首页会发出
     * 1 成功进入应用， 从数据库获取到最后用户，或从新登陆生成新token成功，并进入应用
     * 2 登陆被限制
     */
    void onReceiveAction(int eventType, Intent intent);


}
