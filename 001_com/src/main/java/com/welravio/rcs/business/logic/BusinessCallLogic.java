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

    public static BusinessCallLogic getInstance() {
        return INSTANCE;
    }

    public void makeCall(String number, boolean isVideoCall) {
        CallProxy.g.getUiInterface().callVoiceActivity(number, isVideoCall, null, null);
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

    /** The call of the session ends: the running call logic no longer has a call in progress. */
    public void terminateCall(boolean byUser, int sessId, int reason) {
        com.galratec.module_call.logic.BusinessCallLogic.getInstence().setCalling(false);
    }
}
