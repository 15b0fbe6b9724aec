/*
 * Receives phone-state broadcasts and, once a user is logged in, forwards them to the call module;
 * RcsService registers it in onCreate and unregisters it in onDestroy.
 */
package com.ixvono.business.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulecall.CallProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;

public class AndCallShowReceiver extends BroadcastReceiver {

    public static final String TAG = "AndCallShowReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogF.i(TAG, "收到系统来电的广播, intent : " + intent);
        //由于这个广播可能在登录前就能收到，未登录时不处理
        if(!TextUtils.isEmpty(MainProxy.instance.getServiceInterface().getLoginUserName())){
            // The system intent is passed on unchanged, with its action and extras as Android
            // delivered them.
            CallProxy.instance.getServiceInterface().dealPreCallReceiver(intent);
        }

    }


}
