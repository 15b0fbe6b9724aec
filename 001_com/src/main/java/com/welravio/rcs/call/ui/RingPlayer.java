package com.welravio.rcs.call.ui;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

/** The ring of an incoming multi-party call: one ringtone at a time. */
public class RingPlayer {

    private static Ringtone sRingtone;

    public static synchronized void play(Context context, Uri uri) {
        // The previous ring stops first, so two never sound together. A null uri, or one that
        // gives no ringtone, leaves silence.
        stop();
        sRingtone = uri == null ? null : RingtoneManager.getRingtone(context, uri);
        if (sRingtone != null) {
            sRingtone.play();
        }
    }

    public static synchronized void stop() {
        if (sRingtone != null) {
            sRingtone.stop();
            sRingtone = null;
        }
    }
}
