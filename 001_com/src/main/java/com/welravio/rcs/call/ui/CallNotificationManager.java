package com.welravio.rcs.call.ui;

import android.content.Context;

import com.ixvono.business.util.MtcProximity;

/**
 * The call screens' proximity wake lock (the screen goes off at the ear): the running program's
 * {@link MtcProximity}.
 */
public class CallNotificationManager {

    /** The call is not held to the ear (outgoing, ringing or back on its screen): the lock goes. */
    public static void stopProximity(Context context) {
        // The context is not used; both methods release the same lock.
        MtcProximity.stop();
    }

    /** The call screen goes: the lock goes with it. */
    public static void clearProximity() {
        MtcProximity.stop();
    }
}
