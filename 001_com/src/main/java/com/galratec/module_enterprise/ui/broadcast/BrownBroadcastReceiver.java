/*
 * Listens for broadcasts and, on the logout action, resets login state through the main service
 * proxy, then clears the locally cached login data.
 */
package com.galratec.module_enterprise.ui.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fendarel.module.proxys.modulemain.MainProxy;

public class BrownBroadcastReceiver extends BroadcastReceiver {

    public final static String ACTION_LOGOUT = "com.welravio.rcs.module_enterprise.ui.broadcast.logout";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action=intent.getAction();
        // Comparing from the constant keeps an intent with no action from throwing, since a null
        // action simply fails the match.
        if (ACTION_LOGOUT.equalsIgnoreCase(action)) {
            //清除单点登录信息 返回登录界面
            MainProxy.instance.getServiceInterface().loginReset();
            MainProxy.instance.getServiceInterface().clearLoginLocalCache();

        }
    }
}
