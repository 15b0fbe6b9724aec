package com.welravio.rcs.call.util;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.ixvono.core.util.RcsUri;

/** Numbers as the engine addresses them. */
public class PhoneNumberUtil {

    /** The SIP address of a number (e.g. sip:+8613800000000@realm), as the engine formats it. */
    public static String toUri(String number) {
        return RcsUri.Rcs_UriFormatX(number, true);
    }

    /** The number with its country code (a mainland mobile number gets +86). */
    public static String toDialableWithCountry(String number) {
        return NumberUtils.getDialablePhoneWithCountryCode(number);
    }

    /** A number as the engine takes it for an invitation: with its country code. */
    public static String formatNumber(String number) {
        // Same result as toDialableWithCountry.
        return toDialableWithCountry(number);
    }
}
