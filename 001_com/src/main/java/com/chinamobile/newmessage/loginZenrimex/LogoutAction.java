/*
 * Handles a logout message in three steps: it broadcasts a fixed intent action, logs out of the
 * login logic singleton, and then logs out of the MQTT manager.
 */
package com.chinamobile.newmessage.loginZenrimex;

import android.content.Intent;

import com.chinamobile.newmessage.sdklayer.MqttManager;
import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.logic.BusinessLoginLogic;

public class LogoutAction implements BaseAction {

    @Override
    public void consumeAction(final SendServiceMsg msg) {
        // The steps run in this order as plain calls, and no result is checked.
        MyApplication.getAppContext().sendBroadcast(new Intent("com.welravio.rcs.action.logout.close.call"));
        BusinessLoginLogic.getInstence().logout();
        MqttManager.getInstance().logoutMqtt();
    }
}
