/*
 * Trims a string from its end so that its GBK byte length fits a target, where a Chinese character
 * takes two bytes and an ASCII character one; the flag picks whether the result may stop short of
 * the target or must reach it.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

public class CharsUtil {

    /**
     * 按 GBK 字节长度从末尾截取指定长度的字符串
     * @param oldStr  目标字符串
     * @param TargetLen  指定长度
     * @param b  true 时结果不超过指定长度；false 时结果至少达到指定长度
     */
    public static String getLastChars(String oldStr, int TargetLen,
                                      boolean b) {
        try {
            // Null or empty input, and strings whose GBK length is already within TargetLen, come
            // back unchanged; an encoding failure is printed and the current value is returned.
            if (!TextUtils.isEmpty(oldStr)) {
                int length = oldStr.getBytes("gbk").length;
                if (length > TargetLen) {
                    // Grows the suffix one character at a time, so its byte count only rises and
                    // the loop breaks by the time i reaches TargetLen or the whole string.
                    // Example: "ab中文" is 6 bytes; with TargetLen 3, i=2 gives "中文" at 4 bytes, so
                    // b=false returns "中文" and b=true steps back one character to "文".
                    for (int i = 1; i <= TargetLen; i++) {
                        byte[] bStr = oldStr.substring(oldStr.length() - i, oldStr.length())
                                .getBytes("gbk");
                        if (!b && bStr.length >= TargetLen) {
                            oldStr = oldStr.substring(oldStr.length() - i, oldStr.length());
                            break;
                        } else if (b && bStr.length > TargetLen) {
                            oldStr = oldStr.substring(oldStr.length() - i + 1, oldStr.length());
                            break;
                        } else if (b && bStr.length == TargetLen) {
                            oldStr = oldStr.substring(oldStr.length() - i, oldStr.length());
                            break;
                        }
                    }
                }
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return oldStr;
    }
}
