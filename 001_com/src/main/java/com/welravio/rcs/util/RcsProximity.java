/*
 * Keeps one process-wide wake lock in a static field. start creates and acquires it only while the
 * field is null, and stop releases it and clears the field. Repeated start calls therefore do not
 * stack, and a single stop undoes them all.
 */
package com.welravio.rcs.util;

import android.content.Context;
import android.os.PowerManager;

public class RcsProximity {
    private static PowerManager.WakeLock sProximityWakeLock;

    public static void start(Context context) {
        if (sProximityWakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            int field = 0x00000020;
            sProximityWakeLock = pm.newWakeLock(field, "MtcProximity");
            sProximityWakeLock.acquire();
        }
    }

    public static void stop() {
        if (sProximityWakeLock != null) {
            sProximityWakeLock.release();
            sProximityWakeLock = null;
        }
    }
}
