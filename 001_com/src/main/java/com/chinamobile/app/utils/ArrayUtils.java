package com.chinamobile.app.utils;

/**
 * Array helpers.
 */
public class ArrayUtils {

    /** Whether the array holds an element equal to the value (null matches null). */
    public static <T> boolean contains(T[] array, T value) {
        if (array == null) {
            return false;
        }
        for (T t : array) {
            // This uses the element's own equals, so a null value matches only null elements.
            if (t == null ? value == null : t.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
