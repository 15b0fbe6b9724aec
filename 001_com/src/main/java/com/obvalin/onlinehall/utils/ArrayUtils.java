/*
 * Finds the neighbour of a value in an array: getLast returns the element before the first match
 * and getNext the one after, optionally wrapping around the ends. Matching uses
 * ObjectUtils.isEquals, so null can be searched for. The int and long overloads box the array
 * through ObjectUtils and delegate to the generic versions.
 */
package com.obvalin.onlinehall.utils;

/**
 * 数组工具类
 *
 */
public class ArrayUtils {
    private ArrayUtils() {
        throw new AssertionError();
    }

    public static <V> boolean isEmpty(final V[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Only the first match counts. For {a, b, c} and obj a, loop true gives c and loop false gives
     * defaultValue, while obj b gives a. A null or empty array, or no match, gives defaultValue.
     */
    public static <V> V getLast(final V[] array, final V obj, final V defaultValue, boolean loop) {
        if (isEmpty(array)) {
            return defaultValue;
        }

        int pos = -1;
        for (int i = 0; i < array.length; i++) {
            if (ObjectUtils.isEquals(obj, array[i])) {
                pos = i;
                break;
            }
        }

        V result = defaultValue;
        if (pos != -1) {
            if (pos == 0) {
                result = loop ? array[array.length - 1] : defaultValue;
            } else {
                result = array[pos - 1];
            }
        }

        return result;
    }

    /**
     * Mirrors getLast. For {a, b, c}, obj c wraps to a when loop is true and gives defaultValue
     * otherwise, while obj a gives b.
     */
    public static <V> V getNext(final V[] array, final V obj, final V defaultValue, boolean loop) {
        if (isEmpty(array)) {
            return defaultValue;
        }

        int pos = -1;
        for (int i = 0; i < array.length; i++) {
            if (ObjectUtils.isEquals(obj, array[i])) {
                pos = i;
                break;
            }
        }

        V result = defaultValue;
        if (pos != -1) {
            if (pos == array.length - 1) {
                result = loop ? array[0] : defaultValue;
            } else {
                result = array[pos + 1];
            }
        }

        return result;
    }

    /**
     * Uses null as the default, so a null result means either no neighbour or a neighbour that is
     * itself null.
     */
    public static <V> V getLast(final V[] array, final V obj, boolean loop) {
        return getLast(array, obj, null, loop);
    }

    public static <V> V getNext(final V[] array, final V obj, boolean loop) {
        return getNext(array, obj, null, loop);
    }

    public static long getLast(final long[] array, final long obj, final long defaultValue, boolean loop) {
        // Unlike the generic version, an empty primitive array throws instead of returning the
        // default. A null array fails on the length read with NullPointerException.
        if (array.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }

        return getLast(ObjectUtils.transformLongArray(array), obj, defaultValue, loop);
    }

    public static long getNext(final long[] array, final long obj, final long defaultValue, boolean loop) {
        if (array.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }

        return getNext(ObjectUtils.transformLongArray(array), obj, defaultValue, loop);
    }

    public static int getLast(final int[] array, final int obj, final int defaultValue, boolean loop) {
        if (array.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }

        return getLast(ObjectUtils.transformIntArray(array), obj, defaultValue, loop);
    }

    public static int getNext(final int[] array, final int obj, final int defaultValue, boolean loop) {
        if (array.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }

        return getNext(ObjectUtils.transformIntArray(array), obj, defaultValue, loop);
    }
}
