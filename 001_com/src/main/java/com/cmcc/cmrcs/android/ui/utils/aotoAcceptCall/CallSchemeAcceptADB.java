/*
 * Answers a call by running the shell command input keyevent with the headset-hook key code;
 * CallHelper uses it below API 19.
 */
package com.cmcc.cmrcs.android.ui.utils.aotoAcceptCall;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;

public class CallSchemeAcceptADB implements ICallSchemeAccept{
    @Override
    public void acceptCall(Context context) throws Exception {
        Log.i("accept", "CallSchemeAcceptADB: ");
        Runtime.getRuntime().exec("input keyevent " + Integer.toString(KeyEvent.KEYCODE_HEADSETHOOK));
    }
}
