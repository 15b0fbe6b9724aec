package com.huawei.tep.utils;

/** String checks of the SDK. */
public class StringUtil {
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean equals(String a, String b) {
        // Null equals only null.
        return a == null ? b == null : a.equals(b);
    }
}
