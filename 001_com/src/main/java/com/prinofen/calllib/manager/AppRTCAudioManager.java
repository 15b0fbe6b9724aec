package com.prinofen.calllib.manager;

import android.content.Context;
import android.media.AudioManager;

/**
 * The phone's audio while a multi-party call runs: init puts it in call mode (the mode, speaker and microphone
 * state before are kept), onToggleSpeaker routes the sound to the loudspeaker or the earpiece, close gives back
 * what init found. The listener hears each change.
 */
public class AppRTCAudioManager {

    private final AudioManager mAudioManager;
    private final Runnable mOnStateChange;
    private boolean mInitialized;
    private int mSavedMode = AudioManager.MODE_INVALID;
    private boolean mSavedSpeakerOn;
    private boolean mSavedMicrophoneMute;

    private AppRTCAudioManager(Context context, Runnable onStateChange) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mOnStateChange = onStateChange;
    }

    public static AppRTCAudioManager create(Context context, Runnable onStateChange) {
        return new AppRTCAudioManager(context, onStateChange);
    }

    public void init() {
        if (mInitialized) {
            return;
        }
        mSavedMode = mAudioManager.getMode();
        mSavedSpeakerOn = mAudioManager.isSpeakerphoneOn();
        mSavedMicrophoneMute = mAudioManager.isMicrophoneMute();
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        mAudioManager.setMicrophoneMute(false);
        mInitialized = true;
        changed();
    }

    public void onToggleSpeaker(boolean on) {
        mAudioManager.setSpeakerphoneOn(on);
        changed();
    }

    public void close() {
        if (!mInitialized) {
            return;
        }
        mAudioManager.setSpeakerphoneOn(mSavedSpeakerOn);
        mAudioManager.setMicrophoneMute(mSavedMicrophoneMute);
        mAudioManager.setMode(mSavedMode);
        mInitialized = false;
        changed();
    }

    private void changed() {
        if (mOnStateChange != null) {
            mOnStateChange.run();
        }
    }
}
