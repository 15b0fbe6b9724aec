package com.galratec.module_call.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

/**
 * Plays the call screens' tones from raw resources: one tone at a time, repeated until stop().
 */
public class MtcRing {
    /**
     * The one player for every tone. Only the synchronized entry points touch it, under the class
     * lock.
     */
    private static MediaPlayer sPlayer;

    /** Rings on the ringtone stream. */
    public static synchronized void startRing(Context context, int rawRes) {
        play(context, rawRes, AudioAttributes.USAGE_NOTIFICATION_RINGTONE);
    }

    /** Ring-back tone of an outgoing call, on the voice-call stream. */
    public static synchronized void startRingBack(Context context, int rawRes) {
        play(context, rawRes, AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING);
    }

    public static synchronized void stop() {
        if (sPlayer != null) {
            try {
                sPlayer.stop();
            } catch (IllegalStateException e) {
                // never prepared: nothing is playing
            }
            // Released even when stop threw, so the native player is always freed.
            sPlayer.release();
            sPlayer = null;
        }
    }

    private static void play(Context context, int rawRes, int usage) {
        // Stops and releases any tone first, so two tones never play at once.
        stop();
        // The application context keeps the player from holding a screen. create returns null when
        // the resource cannot be played, and then nothing rings.
        MediaPlayer player = MediaPlayer.create(context.getApplicationContext(), rawRes,
                new AudioAttributes.Builder().setUsage(usage).build(), 0);
        if (player == null) {
            return;
        }
        player.setLooping(true);
        player.start();
        sPlayer = player;
    }
}
