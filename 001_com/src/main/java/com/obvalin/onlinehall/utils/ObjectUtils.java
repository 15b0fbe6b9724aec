/*
 * Null-tolerant helpers for equality, ordering and string conversion, plus boxing and unboxing
 * between primitive and wrapper arrays. ArrayUtils uses isEquals and the array converters.
 */
package com.obvalin.onlinehall.utils;

public class ObjectUtils {
    private ObjectUtils() {
        throw new AssertionError();
    }

    public static boolean isEquals(final Object actual, final Object expected) {
        // Checks reference equality first, so two nulls or the same object count as equal without
        // calling equals. A null actual equals only a null expected.
        return actual == expected || (actual == null ? expected == null : actual.equals(expected));
    }

    /**
     * 字符串如果为null则转为空字符串
     *
     * @param obj
     * @return
     */
    public static String nullStrToEmpty(Object obj) {
        return (obj == null ? "" : (obj instanceof String ? (String) obj : obj.toString()));
    }

    /**
     * long[]类型转换为Long[]类型
     *
     * @param time
     * @return
     */
    public static Long[] transformLongArray(final long[] time) {
        Long[] temp = new Long[time.length];
        for (int i = 0; i < time.length; i++) {
            temp[i] = time[i];
        }
        return temp;
    }

    public static long[] transformLongArray(final Long[] time) {
        long[] temp = new long[time.length];
        for (int i = 0; i < time.length; i++) {
            // Unboxing a null element throws NullPointerException, and the Integer[] version
            // behaves the same way.
            temp[i] = time[i];
        }
        return temp;
    }

    /**
     * int[]类型转换为Integer[]类型
     *
     * @param time
     * @return
     */
    public static Integer[] transformIntArray(final int[] time) {
        Integer[] temp = new Integer[time.length];
        for (int i = 0; i < time.length; i++) {
            temp[i] = time[i];
        }
        return temp;
    }

    public static int[] transformIntArray(final Integer[] time) {
        int[] temp = new int[time.length];
        for (int i = 0; i < time.length; i++) {
            temp[i] = time[i];
        }
        return temp;
    }

    /**
     * Nulls sort before any non-null value, and two nulls compare as 0. Otherwise obj1 must
     * implement Comparable, or the cast throws ClassCastException.
     */
    public static <V> int compare(final V obj1, final V obj2) {
        if (obj1 == null) {
            return obj2 == null ? 0 : -1;
        }

        if (obj2 == null) {
            return 1;
        }

        return ((Comparable<V>) obj1).compareTo(obj2);
    }
}
