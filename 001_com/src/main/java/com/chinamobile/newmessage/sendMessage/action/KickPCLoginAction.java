/*
 * Asks LoginKickOtherManager to kick another logged-in device and, acting as its own listener,
 * broadcasts the outcome to the app.
 */
package com.chinamobile.newmessage.sendMessage.action;

import android.os.Bundle;

import com.chinamobile.newmessage.sdklayer.LoginKickOtherManager;
import com.ixvono.business.aidl.SendServiceMsg;

/**
 * 踢掉已登录上设备
 */
public class KickPCLoginAction implements BaseAction,LoginKickOtherManager.LoginKickOtherListener{


    @Override
    public void consumeAction(SendServiceMsg sendMsg) {

        // Passes itself as the listener, so the result arrives in onLoginKickCb below.
        LoginKickOtherManager.getInstance().kickOther(3, this);
    }


    @Override
    public void onLoginKickCb(boolean success) {
        Bundle bundle = new Bundle();
        // Success broadcasts action 309 and failure broadcasts 310.
        if(success){
            bundle.putInt("action", 309);
        }else{
            bundle.putInt("action", 310);
        }
        //发送广播到app
        ActionManager.getInstance().sendMsgToApp(bundle);


    }
}
