package com.welravio.widget.emoji;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;

import com.cmcc.cmrcs.android.widget.emoji.EmojiParser;

/**
 * The older client's emoji text helper: the running program's {@link EmojiParser} (bracket keys such as "[微笑1]"
 * drawn as images), under the names the older screens call it by.
 */
public class EmojiManager {

    private static EmojiManager sInstance;

    /**
     * The instance holds no state; every method passes straight to EmojiParser.
     */
    public static EmojiManager getInstance() {
        if (sInstance == null) {
            sInstance = new EmojiManager();
        }
        return sInstance;
    }

    /** The drawable of an emoji typed as a character, or -1 when it has none. */
    public static int getEmojiResId(int codePoint) {
        // The code point is turned into its key, and the key into its drawable.
        return EmojiParser.getEmojiResource(EmojiParser.getCodeKey(codePoint));
    }

    /**
     * Another name for getEmojiResId.
     */
    public static int getEmojiResource(int codePoint) {
        return getEmojiResId(codePoint);
    }

    /**
     * Another name for getEmojiResId.
     */
    public static int getEmojiId(int codePoint) {
        return getEmojiResId(codePoint);
    }

    /** The text with each emoji key drawn as its image (an empty builder for empty text). */
    public SpannableStringBuilder getEmojiText(Context context, CharSequence text, int emojiSize) {
        // A null text is passed on as null; toString drops any spans the text already had.
        return EmojiParser.getInstance(context).replaceAllEmojis(context, text == null ? null : text.toString(), emojiSize);
    }

    /**
     * This and the names below all return getEmojiText's result for the older screens.
     */
    public SpannableStringBuilder parseEmoji(Context context, CharSequence text, int emojiSize) {
        return getEmojiText(context, text, emojiSize);
    }

    public SpannableStringBuilder getEmojiSpannable(Context context, CharSequence text, int emojiSize) {
        return getEmojiText(context, text, emojiSize);
    }

    public SpannableStringBuilder getSpannable(Context context, CharSequence text, int emojiSize) {
        return getEmojiText(context, text, emojiSize);
    }

    public SpannableStringBuilder format(Context context, CharSequence text, int emojiSize) {
        return getEmojiText(context, text, emojiSize);
    }

    public SpannableStringBuilder toSpannable(Context context, CharSequence text, int emojiSize) {
        return getEmojiText(context, text, emojiSize);
    }

    public CharSequence replaceEmoji(Context context, CharSequence text, int emojiSize) {
        return getEmojiText(context, text, emojiSize);
    }

    /** Draws the emoji keys in the part of an edited text that a text-change callback reports. */
    public void updateEmojiSpans(Context context, Editable text, int emojiSize, int start, int lengthBefore,
                                 int lengthAfter) {
        // The last three arguments are in onTextChanged's order: start, count before and count
        // after.
        EmojiParser.getInstance(context).replaceEmoji(context, text, emojiSize, start, lengthBefore, lengthAfter);
    }

    /**
     * Another name for updateEmojiSpans.
     */
    public void addEmojis(Context context, Editable text, int emojiSize, int start, int lengthBefore, int lengthAfter) {
        updateEmojiSpans(context, text, emojiSize, start, lengthBefore, lengthAfter);
    }

    /**
     * Another name for updateEmojiSpans.
     */
    public void replaceEmojis(Context context, Editable text, int emojiSize, int start, int lengthBefore,
                              int lengthAfter) {
        updateEmojiSpans(context, text, emojiSize, start, lengthBefore, lengthAfter);
    }
}
