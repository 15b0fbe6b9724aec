package com.welravio.rcs.mms.utils;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * Whether a usable SIM card is in the phone: any card slot whose SIM is ready, checked again on each
 * {@link #checkSimState()}.
 */
public class SimStateHelper {
    /**
     * One instance for the whole process, made on the first call.
     */
    private static SimStateHelper sInstance;

    private final Context mContext;
    private boolean mSimReady;

    private SimStateHelper(Context context) {
        // The application context, so the shared instance keeps no screen alive.
        mContext = context.getApplicationContext();
    }

    public static synchronized SimStateHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SimStateHelper(context);
        }
        return sInstance;
    }

    /**
     * Any one ready slot makes the result true. Until the first call, isSimReady answers false.
     */
    public void checkSimState() {
        boolean ready = false;
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            try {
                List<SubscriptionInfo> subs = SubscriptionManager.from(mContext).getActiveSubscriptionInfoList();
                if (subs != null) {
                    for (SubscriptionInfo sub : subs) {
                        ready |= tm.getSimState(sub.getSimSlotIndex()) == TelephonyManager.SIM_STATE_READY;
                    }
                }
            } catch (SecurityException e) {
                // no phone-state permission: the default card decides
            }
            // Asked even when the slot list was read, so the default card alone can make the
            // result ready.
            ready |= tm.getSimState() == TelephonyManager.SIM_STATE_READY;
        }
        mSimReady = ready;
    }

    public boolean isSimReady() {
        return mSimReady;
    }
}
