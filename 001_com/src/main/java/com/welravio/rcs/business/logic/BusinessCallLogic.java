package com.welravio.rcs.business.logic;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.fendarel.module.proxys.modulecall.CallProxy;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.ui.activity.message.MessageDetailActivity;
import com.welravio.rcs.ui.fragment.message.MessageEditorFrament;

/**
 * The older client's call commands (from the missed-call and in-call notifications): a call goes to
 * the running program's call module, which opens its call screen; a message opens the older message
 * editor for the number; a call hung up from its notification is no longer the running call logic's
 * call in progress.
 */
public class BusinessCallLogic {

    private static final BusinessCallLogic INSTANCE = new BusinessCallLogic();

    /** A multi-party call screen, told of the phone's own (circuit-switched) calls during the call. */
    public interface CsCallListener {
        default void onNotifyCsCallIncoming() {
        }

        default void onNotifyCsOutgoing() {
        }
    }

    /** The conference screen, told of the numbers invited to the call. */
    public interface CallLogicListener {
        void onReceiverNotifyUI(java.util.ArrayList<String> inviteNumberList);
    }

    /** A screen that marks the program as in a call while it runs ({@link #setCallState}). */
    public interface CallStateListener {
    }

    private CsCallListener mCsCallListener;
    private java.util.ArrayList<String> mNumberList;

    public static BusinessCallLogic getInstance() {
        return INSTANCE;
    }

    public void makeCall(String number, boolean isVideoCall) {
        CallProxy.instance.getUiInterface().callVoiceActivity(number, isVideoCall, null, null);
    }

    /** Opens the message editor for the number, as the missed-call notification's message button does. */
    public void sendSms(String number) {
        Application app = RcsApplication.getApplication();
        Intent intent = new Intent(app, MessageDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle b = new Bundle();
        b.putBoolean("isCreate", false);
        b.putString("fragmentName", MessageEditorFrament.class.getName());
        b.putString("PHONE_NUMBER", number);
        b.putString("address", number);
        intent.putExtras(b);
        app.startActivity(intent);
    }

    public void setCsCallListener(CsCallListener listener) {
        mCsCallListener = listener;
    }

    private int phoneCallState() {
        android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) RcsApplication.getApplication()
                .getSystemService(android.content.Context.TELEPHONY_SERVICE);
        return tm == null ? android.telephony.TelephonyManager.CALL_STATE_IDLE : tm.getCallState();
    }

    /** The phone has a call of its own (ringing or off the hook). */
    public boolean isCsCallActive() {
        return phoneCallState() != android.telephony.TelephonyManager.CALL_STATE_IDLE;
    }

    /** The phone's own call is in talk. */
    public boolean isCsCallTalking() {
        return phoneCallState() == android.telephony.TelephonyManager.CALL_STATE_OFFHOOK;
    }

    /** The program has a call in progress (the running call logic's). */
    public boolean isInCall() {
        return com.galratec.module_call.logic.BusinessCallLogic.getInstence().isCalling();
    }

    /** A call screen starts or ends its call: the running call logic has a call in progress while it runs. */
    public void setCallState(boolean inCall, String number, boolean isMultiCall) {
        com.galratec.module_call.logic.BusinessCallLogic.getInstence().setCalling(inCall);
    }

    /** The numbers of the multi-party call in progress (null when it ends). */
    public void setNumberList(java.util.ArrayList<String> numbers) {
        mNumberList = numbers;
    }

    public java.util.ArrayList<String> getNumberList() {
        return mNumberList;
    }

    /** The call of the session ends: the running call logic no longer has a call in progress. */
    public void terminateCall(boolean byUser, int sessId, int reason) {
        com.galratec.module_call.logic.BusinessCallLogic.getInstence().setCalling(false);
    }
}
