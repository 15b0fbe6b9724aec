/*
 * Turns call-state callbacks into PHONE_STATE intents so the call module handles them like the
 * broadcasts; RcsService registers it for LISTEN_CALL_STATE.
 */
package com.ixvono.business.service;

import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.fendarel.module.proxys.modulecall.CallProxy;

/**
 * 电话状态监听
 */
public class AndPrinofenPhoneStateListener extends PhoneStateListener {

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        // The built intent carries only the action and the incoming number, not the state value.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.PHONE_STATE");
        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, incomingNumber);
        CallProxy.instance.getServiceInterface().dealPreCallReceiver(intent);
    }
}
