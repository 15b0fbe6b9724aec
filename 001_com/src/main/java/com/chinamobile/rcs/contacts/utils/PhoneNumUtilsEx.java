package com.chinamobile.rcs.contacts.utils;

import android.telephony.PhoneNumberUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;

/** Number forms the contacts client matches on: the short match key, the caller-id key, digits only. */
public class PhoneNumUtilsEx {

    public static String getMinMatchNumber(String number) {
        return NumberUtils.getMinMatchNumber(number);
    }

    public static String toCallerIDMinMatch(String number) {
        return PhoneUtils.toCallerIDMinMatch(number);
    }

    /** Only the digits of a number; with normaNumber at most its last 11. */
    public static String onlyKeepDigits(String number, boolean normaNumber) {
        return com.chinamobile.precall.utils.PhoneUtils.onlyKeepDigits(number, normaNumber);
    }

    /** A number without its separators (spaces, dashes, brackets). */
    public static String numberFilter(String number) {
        return number == null ? null : PhoneNumberUtils.stripSeparators(number);
    }

    public static boolean compare(String a, String b) {
        if (a == null || b == null) {
            return false;
        }
        return getMinMatchNumber(a).equals(getMinMatchNumber(b));
    }

}
