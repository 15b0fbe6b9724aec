/*
 * On a login-success message, starts MQTT setup by initializing MqttManager with the running
 * service; the message contents are not read.
 */
package com.chinamobile.newmessage.sendMessage.action;

import com.chinamobile.newmessage.sdklayer.MqttManager;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.service.RcsService;
import com.ixvono.common.utils.LogF;

/**
 * 登录成功响应处理
 */
public class LoginSuccessAction implements BaseAction {
  
    private static final String TAG = "LoginSuccessAction";

    @Override
    public void consumeAction(SendServiceMsg action) {
        LogF.i(TAG,"consume login success action");
        MqttManager.getInstance().init(RcsService.getService());
    }
}
