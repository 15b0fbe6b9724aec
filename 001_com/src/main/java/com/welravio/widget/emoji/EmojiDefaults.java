package com.welravio.widget.emoji;

import com.cmcc.cmrcs.android.widget.emoji.EmojiEntity;
import com.cmcc.cmrcs.android.widget.emoji.ExpressionDatas;

/** The emoji panel's default page: the running program's default expressions ({@link ExpressionDatas#DATA}). */
public class EmojiDefaults {
    public static final EmojiEntity[] DEFAULT_EMOJIS = ExpressionDatas.DATA;
}
