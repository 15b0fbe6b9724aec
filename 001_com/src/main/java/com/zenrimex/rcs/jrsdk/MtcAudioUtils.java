/*
 * Sets up and tears down the call audio path. init stores a Context, and startAudio takes
 * voice-call audio focus and starts ZmfAudio output and input on a background task. The stop
 * methods stop both directions, give up focus and put the AudioManager back to normal mode.
 * startAudio does nothing until init has been called, and the AudioManager is created only there.
 * Until the first startAudio after init, setSpeakerOn and the focus and mode steps of the stop
 * methods are skipped.
 */
package com.zenrimex.rcs.jrsdk;

import android.content.Context;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;

import com.zenrimex.cmcc.app.zmf.ZmfAudio;

public class MtcAudioUtils {
    private static Context sContext;
    private static AudioManager sAudioManager;

    public static void init(Context context) {
        sContext = context;
    }

    public static void startAudio() {
        if (sContext != null) {
            if (sAudioManager == null) {
                sAudioManager = (AudioManager) sContext.getSystemService(Context.AUDIO_SERVICE);
            }
            sAudioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
            prepareAudio();
        }
    }

    /**
     * Picks MODE_IN_COMMUNICATION on Honeycomb and later, and MODE_NORMAL before it.
     */
    private static int getAudioMode() {
        int mode;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            mode = AudioManager.MODE_NORMAL;
        } else {
            mode = AudioManager.MODE_IN_COMMUNICATION;
        }
        return mode;
    }

    private static void prepareAudio() {
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                synchronized (this) {
                    // Input starts only after output returns 0; the output result is passed on to
                    // onPostExecute.
                    int ret = ZmfAudio.outputStart("STREAM_MUSIC", 0, 0);
                    if (ret == 0) {
                        ZmfAudio.inputStart("DEFAULT", 0, 0, 1, 0);
                    }
                    return ret;
                }
            }

            @Override
            protected void onPostExecute(Integer integer) {
                // On a nonzero result this runs on the main thread: it stops everything, resets
                // the mode to normal and tries output then input once more, with no further retry
                // if that fails too.
                if (integer != 0) {
                    ZmfAudio.outputStopAll();
                    ZmfAudio.inputStopAll();
                    if (sAudioManager != null && sAudioManager.getMode() != AudioManager.MODE_NORMAL) {
                        sAudioManager.setMode(AudioManager.MODE_NORMAL);
                    }
                    int ret = ZmfAudio.outputStart("STREAM_MUSIC", 0, 0);
                    if (ret == 0) {
                        ZmfAudio.inputStart("DEFAULT", 0, 0, 1, 0);
                    }
                }
            }
        }.execute();
    }

    /**
     * Same steps as stopAudio, run on a background task instead of the calling thread.
     */
    public static void stopAudioAsync() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                synchronized (this) {
                    ZmfAudio.outputStopAll();
                    ZmfAudio.inputStopAll();
                    if (sAudioManager != null) {
                        sAudioManager.abandonAudioFocus(null);
                        if (sAudioManager.getMode() != AudioManager.MODE_NORMAL) {
                            sAudioManager.setMode(AudioManager.MODE_NORMAL);
                        }
                    }
                    return null;
                }
            }
        }.execute();
    }

    public static void stopAudio() {
        ZmfAudio.outputStopAll();
        ZmfAudio.inputStopAll();
        if (sAudioManager != null) {
            sAudioManager.abandonAudioFocus(null);
            if (sAudioManager.getMode() != AudioManager.MODE_NORMAL) {
                sAudioManager.setMode(AudioManager.MODE_NORMAL);
            }
        }
    }

    public static void setSpeakerOn(boolean on) {
        if (sAudioManager != null) {
            sAudioManager.setSpeakerphoneOn(on);
        }
    }
}
