/*
 * Checks that a byte array is exactly the expected size, and throws IllegalArgumentException
 * listing its contents when it is not.
 */
package com.lanrobex.office.word.util;

import java.util.Arrays;

public class TUtils {
    public static void assertLen(byte[] data, int desiredLen) {
        if (data.length != desiredLen) {
            throw new IllegalArgumentException("bad data: "
                    + Arrays.toString(data));
        }
    }
}
