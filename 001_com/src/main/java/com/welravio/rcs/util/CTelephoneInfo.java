package com.welravio.rcs.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/** The phone's two SIM slots: whether each holds a ready SIM card. */
public class CTelephoneInfo {
    private static CTelephoneInfo instance;
    private final TelephonyManager telephonyManager;
    private boolean sim1Ready;
    private boolean sim2Ready;

    private CTelephoneInfo(Context context) {
        telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        setCTelephoneInfo();
    }

    public static synchronized CTelephoneInfo getInstance(Context context) {
        if (instance == null) {
            instance = new CTelephoneInfo(context);
        }
        // Every getInstance reads the slots again. Otherwise the flags change only through
        // setCTelephoneInfo.
        instance.setCTelephoneInfo();
        return instance;
    }

    /** Reads the slots' SIM states again. */
    public void setCTelephoneInfo() {
        sim1Ready = isReady(0);
        sim2Ready = isReady(1);
    }

    private boolean isReady(int slot) {
        try {
            // Any runtime error from the telephony call counts as not ready.
            return telephonyManager != null && telephonyManager.getSimState(slot) == TelephonyManager.SIM_STATE_READY;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public boolean isSIM1Ready() {
        return sim1Ready;
    }

    public boolean isSIM2Ready() {
        return sim2Ready;
    }
}
