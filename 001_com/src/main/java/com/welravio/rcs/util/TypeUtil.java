package com.welravio.rcs.util;

import com.cmcc.cmrcs.android.ui.utils.MD5Util;

/** Byte conversions. */
public class TypeUtil {

    /** Lower-case hex of the bytes, two digits each; null for null. */
    public static String bytesToHexString(byte[] bytes) {
        return MD5Util.bytesToHexString(bytes);
    }
}
