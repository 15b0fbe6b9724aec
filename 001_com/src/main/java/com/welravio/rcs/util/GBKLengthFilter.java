package com.welravio.rcs.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits input to mMax bytes in GBK encoding rather than to a number of characters.
 */
public class GBKLengthFilter implements InputFilter {
    private int mMax;

    @SuppressWarnings("unused")
    private GBKLengthFilter() {
    }

    public GBKLengthFilter(int max) {
        mMax = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
            Spanned dest, int dstart, int dend) {
        try {
            int destLen = dest.toString().getBytes("GBK").length;
            // Bytes still free once the replaced range dest[dstart, dend) is removed. Both
            // lengths are counted in GBK bytes. For example, mMax=10, destLen=8 and 1 replaced
            // double-byte char gives 4.
            int keep = mMax - (destLen - dest.subSequence(dstart, dend).toString().getBytes("GBK").length);

            if (keep <= 0) {
                return "";
            } else {
                int len = end - start;
                CharSequence insert = source;
                // Drops characters from the end one at a time until the insert fits in keep bytes.
                while (insert.toString().getBytes("GBK").length > keep) {
                    len--;
                    insert = source.subSequence(start, start + len).toString();
                }

                return insert;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return source;
        }
    }
}
