/*
 * Answers the ringing call through TelecomManager.acceptRingingCall, which exists from API 26;
 * CallHelper selects this scheme only on API 26 or later.
 */
package com.cmcc.cmrcs.android.ui.utils.aotoAcceptCall;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telecom.TelecomManager;
import android.util.Log;

public class CallSchemeAcceptAPI26_23 implements ICallSchemeAccept{
    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public void acceptCall(Context context) throws Exception {
        Log.i("accept", "CallSchemeAcceptAPI26_23: ");
        TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        // Without the answer-calls permission the platform throws SecurityException, which reaches
        // the catch in AutoAcceptUtils.
        telecomManager.acceptRingingCall();
    }
}
