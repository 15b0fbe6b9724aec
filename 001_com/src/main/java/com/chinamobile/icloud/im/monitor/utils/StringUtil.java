package com.chinamobile.icloud.im.monitor.utils;

/**
 * String helpers of the contact-sync monitor.
 */
public class StringUtil {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static boolean isEmpty(String str) {
        // Both null and "" count as empty; whitespace does not.
        return str == null || str.length() == 0;
    }

    /** Two hexadecimal digits a byte, in order. */
    public static String byteArrayToHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Shifting a signed byte is arithmetic, so the mask keeps only the high nibble. 0xAF
            // gives "AF".
            chars[2 * i] = HEX_DIGITS[(bytes[i] >> 4) & 0x0F];
            chars[2 * i + 1] = HEX_DIGITS[bytes[i] & 0x0F];
        }
        return new String(chars);
    }
}
