package com.ixvono.common.utils;

import android.content.Context;

import com.github.promeg.pinyinhelper.Pinyin;

/**
 * Pinyin of Chinese names for sorting and search, from TinyPinyin.
 */
public class PinyinUtils {

    private static PinyinUtils sInstance;

    private PinyinUtils() {
    }

    /**
     * The context is neither used nor kept; one instance serves every caller.
     */
    public static synchronized PinyinUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PinyinUtils();
        }
        return sInstance;
    }

    /** Each Chinese character as its pinyin in upper case, joined without separator; other characters as they are. */
    public String getPinyin(String text) {
        // Null yields an empty string, so callers can sort on the result without a check.
        if (text == null) {
            return "";
        }
        return Pinyin.toPinyin(text, "");
    }
}
