/*
 * Converts between bytes and uppercase hex text for the RSA outputs, and parses
 * separator-delimited key="value" pairs into a map.
 */
package com.cmcc.sso.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class StringUtils {
    /**
     * @Title: bytesToString 
     * @Description: 二进制转16进制大写字符串
     */
    public static String bytesToString(byte[] sign)
    {
        StringBuffer hexValue = new StringBuffer();
        for (byte b : sign) {
            // Masking with 0xFF turns a negative byte into 0-255, so each byte gives exactly two
            // hex digits; for example, -1 becomes 255 and then "ff", which is uppercased at the
            // end.
            int value = b & 0xFF;
            hexValue.append(String.format("%02x", value));
        }
        return hexValue.toString().toUpperCase(Locale.getDefault());
    }
    
    /**
     * @Title: hex2Bytes 
     * @Description: 16进制字符串转二进制
     */
    public static byte[] hex2Bytes(String source) {
        byte[] sourceBytes = source.getBytes();
        // Two hex characters make one byte, and an odd trailing character is ignored. For "A1":
        // 'A' decodes to 10, shifted left by 4 gives 160, ORed with 1 gives 161, stored as the
        // byte -95. A non-hex character makes Byte.decode throw NumberFormatException.
        byte[] bytes = new byte[sourceBytes.length / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (Byte.decode("0x" + new String(new byte[]{sourceBytes[i * 2]})).byteValue() << 4);
            bytes[i] |= Byte.decode("0x" + new String(new byte[]{sourceBytes[i * 2+ 1]}));
        }
        return bytes;
    }
    
    /**
     * 
     * @Title: parseKeyValue 
     * @Description: 将字符串按照指定分隔符拆分成k/v，形如 key="value"
     * @return Map<String,String>   
     */
    public static Map<String, String> parseKeyValue(String input,String split) {
        // Returns null, not an empty map, when input or the separator is empty.
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(split)) {
            return null;
        }
        Map<String, String> map = new HashMap<String, String>();
        // split treats the separator as a regular expression.
        String[] vars = input.split(split);
        String key;
        String value;
        int index = 0;
        for (String var : vars) {
            if (var.contains("=")) {
                // Only parts with =" after a non-empty key are kept, and every double quote is
                // then removed from the value; for example, name="abc" maps name to abc. A later
                // duplicate key overwrites an earlier one.
                index = var.indexOf("=\"");
                if (index > 0) {
                    key = var.substring(0, index);
                    value = var.substring(index + 2);
                    if (!TextUtils.isEmpty(value)) {
                        value = value.replace("\"", "");
                    }
                    map.put(key, value);
                }
            }
        }
        return map;
    }
}
