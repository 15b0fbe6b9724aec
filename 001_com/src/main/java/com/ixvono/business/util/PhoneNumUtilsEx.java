package com.ixvono.business.util;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.ixvono.common.utils.SharePreferenceUtils;

/**
 * The number helpers of {@link com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx}, and the count of missed rounds
 * of a multi-party video call (by call id) that decides whether a missed-call record is written once per round.
 */
public class PhoneNumUtilsEx extends com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx {

    private static final String KEY_MISS_CALL_TIME = "multi_call_miss_time_";

    /** Whether the text is a dialable phone number (digits, with an optional leading +). */
    public static boolean isPhoneNumber(String number) {
        // Spaces are removed first, so a number typed in groups with spaces still counts. Null or
        // empty text is never a number.
        return !TextUtils.isEmpty(number) && PhoneNumberUtils.isGlobalPhoneNumber(number.replace(" ", ""));
    }

    /** The highest missed round recorded for the call, "0" when none is. */
    public static String getMissCallTime(String callId) {
        // Stored per call id, so the rounds of one call never hide those of another.
        return (String) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), KEY_MISS_CALL_TIME + callId, "0");
    }

    /**
     * Records the missed round {@code time} of the call when it is newer than the one recorded; true when it is
     * (a record for it should be written), false for a round already recorded.
     */
    public static boolean judgeMultiBubbleInsert(String callId, String time) {
        try {
            // Compared as integers, not as text, so "10" is newer than "9". A time or stored value
            // that isn't an integer writes nothing and gives false.
            if (Integer.parseInt(time) <= Integer.parseInt(getMissCallTime(callId))) {
                return false;
            }
        } catch (NumberFormatException e) {
            return false;
        }
        // Written only after the check, so an equal or older round never lowers the stored one.
        SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), KEY_MISS_CALL_TIME + callId, time);
        return true;
    }
}
