/*
 * Parses the leading hex digits of a string into an int whose top byte is always forced to all
 * ones. The three methods differ only in how many digits they read: two, four or eight.
 */
package com.lanrobex.office.util;

public class HexConverter {

    public static int getHexUByte(String s) {

        int result = 0;

        // A shorter string just yields fewer digits, so an empty string returns 0xFF000000.
        for (int i = 0; i < 2 && i < s.length(); i++) {

            int c = 0;

            // A char that is not a hex digit counts as 0 and does not stop the parse, so "g1"
            // gives 0x01 before the top byte is set.
            if (s.charAt(i) >= '0' && s.charAt(i) <= '9')
                c = s.charAt(i) - '0';
            else if (s.charAt(i) >= 'a' && s.charAt(i) <= 'f')
                c = s.charAt(i) - 'a' + 10;
            else if (s.charAt(i) >= 'A' && s.charAt(i) <= 'F')
                c = s.charAt(i) - 'A' + 10;

            result = (result << 4) | c;
        }
        // The OR sets bits 24 to 31, so "1A" returns 0xFF00001A.
        return (0xff << 24) | result;
    }

    public static int getHexUShort(String s) {

        int result = 0;

        for (int i = 0; i < 4 && i < s.length(); i++) {

            int c = 0;

            if (s.charAt(i) >= '0' && s.charAt(i) <= '9')
                c = s.charAt(i) - '0';
            else if (s.charAt(i) >= 'a' && s.charAt(i) <= 'f')
                c = s.charAt(i) - 'a' + 10;
            else if (s.charAt(i) >= 'A' && s.charAt(i) <= 'F')
                c = s.charAt(i) - 'A' + 10;

            result = (result << 4) | c;
        }
        return (0xff << 24) | result;
    }

    public static int getHexInt(String s) {

        int result = 0;

        for (int i = 0; i < 8 && i < s.length(); i++) {

            int c = 0;

            if (s.charAt(i) >= '0' && s.charAt(i) <= '9')
                c = s.charAt(i) - '0';
            else if (s.charAt(i) >= 'a' && s.charAt(i) <= 'f')
                c = s.charAt(i) - 'a' + 10;
            else if (s.charAt(i) >= 'A' && s.charAt(i) <= 'F')
                c = s.charAt(i) - 'A' + 10;

            result = (result << 4) | c;
        }
        // With eight digits the OR overwrites the parsed top byte, so "12345678" returns
        // 0xFF345678.
        return (0xff << 24)  | result;
    }

}
