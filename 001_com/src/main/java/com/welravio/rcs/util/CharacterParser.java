package com.welravio.rcs.util;

import com.ixvono.common.utils.PinyinUtils;
import com.welravio.rcs.app.RcsApplication;

/** A text's pinyin (Chinese characters spelt out, other characters kept), for sorting names by letter. */
public class CharacterParser {

    private static final CharacterParser INSTANCE = new CharacterParser();

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    public String getSelling(String text) {
        return PinyinUtils.getInstance(RcsApplication.getContext()).getPinyin(text);
    }
}
