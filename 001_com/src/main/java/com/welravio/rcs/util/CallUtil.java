package com.welravio.rcs.util;

import android.content.Context;

import com.cmcc.cmrcs.android.ui.utils.CallRecordsUtils;

/**
 * Places a call through the phone's dialler: on the SIM the phone chooses, or on the given card slot
 * (0 or 1). The running program's {@link CallRecordsUtils#chooseNumberCall} does it.
 */
public class CallUtil {

    public static void call(Context context, String number) {
        // -1 leaves the choice of card to chooseNumberCall. Note it takes the slot before the
        // number.
        CallRecordsUtils.chooseNumberCall(context, -1, number);
    }

    public static void call(Context context, String number, int slot) {
        CallRecordsUtils.chooseNumberCall(context, slot, number);
    }
}
