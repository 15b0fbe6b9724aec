package com.cmcc.cmrcs.android.ui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Marks the part of a search result that matches the search key, in the highlight colour.
 */
public class SearchUtil {

    private static final int HIGHLIGHT_COLOR = 0xFF157CF8;

    /** The text with length characters from start highlighted (clipped to the text). */
    public static SpannableString highlightSearchKeyWord(Context context, int start, String text, int length) {
        SpannableString sp = new SpannableString(text == null ? "" : text);
        // sethighlightSearchKeyWord clips the range, so an out-of-range start only leaves the text
        // unmarked.
        sethighlightSearchKeyWord(context, sp, start, start + length);
        return sp;
    }

    /** The text with the first occurrence of the key (ignoring case) highlighted. */
    public static SpannableString highlightSearchKeyWord(Context context, String text, String keyWord) {
        String t = text == null ? "" : text;
        int start = TextUtils.isEmpty(keyWord) ? -1 : t.toLowerCase().indexOf(keyWord.toLowerCase());
        // A null or empty key, or no match, gives the text without a highlight.
        return start < 0 ? new SpannableString(t) : highlightSearchKeyWord(context, start, t, keyWord.length());
    }

    /** Highlights start..end of sp; a range outside the text is clipped, an empty one does nothing. */
    public static void sethighlightSearchKeyWord(Context context, Spannable sp, int start, int end) {
        int s = Math.max(0, start);
        int e = Math.min(sp.length(), end);
        if (s < e) {
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge unhighlighted.
            sp.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** Whether the text holds a Chinese (CJK unified) character. */
    public static boolean isContainChinese(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only U+4E00..U+9FA5 counts. CJK extension blocks and Chinese punctuation do not.
            if (c >= '\u4e00' && c <= '\u9fa5') {
                return true;
            }
        }
        return false;
    }
}
