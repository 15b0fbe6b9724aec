package com.ixvono.business.util;

import android.content.Context;
import android.os.PowerManager;

/**
 * Turns the screen off while the phone is held to the ear during a call (the proximity wake lock).
 * {@link #mScreenSenseState} is whether the running call wants it (a voice call does, a video call does not).
 */
public class MtcProximity {

    public static boolean mScreenSenseState = false;

    private static PowerManager.WakeLock sProximityWakeLock;

    /**
     * Does nothing while a lock is held or without a context, so repeated starts acquire only once
     * and one stop releases it.
     */
    public static synchronized void start(Context context) {
        if (sProximityWakeLock == null && context != null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            sProximityWakeLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "MtcProximity");
            sProximityWakeLock.acquire();
        }
    }

    /**
     * Does nothing when no lock is held; after it, start can acquire a new one.
     */
    public static synchronized void stop() {
        if (sProximityWakeLock != null) {
            sProximityWakeLock.release();
            sProximityWakeLock = null;
        }
    }
}
