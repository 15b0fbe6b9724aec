/*
 * Both methods return "" for null or empty input, otherwise the input unchanged.
 */
package com.welravio.rcs.util;

public class URLUtils {
    public static String xmlEncoded(String url) {
        return null == url || "".equals(url) ? "" : url;
    }

    public static String xmlDecoded(String awr) {
        return null == awr || "".equals(awr) ? "" : awr;
    }
}
