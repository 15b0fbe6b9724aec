package com.welravio.rcs.call.util;

import com.ixvono.core.util.RcsUri;

/** Numbers as the engine addresses them. */
public class PhoneNumberUtil {

    /** The SIP address of a number (e.g. sip:+8613800000000@realm), as the engine formats it. */
    public static String toUri(String number) {
        return RcsUri.Rcs_UriFormatX(number, true);
    }
}
