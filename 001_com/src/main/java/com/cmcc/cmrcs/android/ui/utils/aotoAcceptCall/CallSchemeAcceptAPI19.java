/*
 * Answers a ringing call by sending a headset-hook key press through
 * AudioManager.dispatchMediaKeyEvent; CallHelper picks it on API 19 to 25.
 */
package com.cmcc.cmrcs.android.ui.utils.aotoAcceptCall;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;
import android.view.KeyEvent;

public class CallSchemeAcceptAPI19 implements ICallSchemeAccept {

    @Override
    public void acceptCall(Context context) throws Exception {
        Log.i("accept", "CallSchemeAcceptAPI19: ");
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        KeyEvent eventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
        KeyEvent eventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
        // The down event goes first and the up event follows, so the pair forms one complete key
        // press.
        audioManager.dispatchMediaKeyEvent(eventDown);
        audioManager.dispatchMediaKeyEvent(eventUp);
    }

}
