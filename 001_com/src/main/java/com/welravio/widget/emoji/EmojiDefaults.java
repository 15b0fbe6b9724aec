package com.welravio.widget.emoji;

import com.cmcc.cmrcs.android.widget.emoji.ExpressionDatas;

/** The emoji panel's default page: the running program's default expressions ({@link ExpressionDatas#DATA}). */
public class EmojiDefaults {
    /**
     * Same length and order as ExpressionDatas.DATA, filled once when the class loads.
     */
    public static final EmojiEntity[] DEFAULT_EMOJIS = new EmojiEntity[ExpressionDatas.DATA.length];

    static {
        for (int i = 0; i < DEFAULT_EMOJIS.length; i++) {
            DEFAULT_EMOJIS[i] = EmojiEntity.fromDefault(ExpressionDatas.DATA[i]);
        }
    }
}
