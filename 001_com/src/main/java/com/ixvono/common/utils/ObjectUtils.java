package com.ixvono.common.utils;

/**
 * Null checks.
 */
public class ObjectUtils {

    /**
     * True only for null; an empty string or collection counts as not null.
     */
    public static boolean isNull(Object o) {
        return o == null;
    }

    public static boolean isNotNull(Object o) {
        return o != null;
    }
}
