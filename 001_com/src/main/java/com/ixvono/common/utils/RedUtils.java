package com.ixvono.common.utils;

/**
 * Red packets in messages.
 */
public class RedUtils {

    /** The kind of red packet that a red packet message's content (its XML) is: a cash one or a plain one. */
    public static String redTypeString(String content) {
        // Null content, or content without "CashBag", gives the plain label; the match is
        // case-sensitive.
        return content != null && content.contains("CashBag") ? "现金红包" : "红包";
    }
}
