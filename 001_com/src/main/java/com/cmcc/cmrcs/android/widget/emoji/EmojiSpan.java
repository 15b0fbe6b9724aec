package com.cmcc.cmrcs.android.widget.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

/**
 * Draws an emoji's picture (a drawable resource) square at the given size in place of its key text; keeps the
 * code point of the text it stands over.
 */
public class EmojiSpan extends DynamicDrawableSpan {

    private final Context mContext;
    private final int mResourceId;
    private final int mSize;
    private final int mUnicode;
    private Drawable mDrawable;

    public EmojiSpan(Context context, int resourceId, int size, int unicode) {
        // The picture's bottom sits on the bottom of the line, not on the text's baseline.
        super(ALIGN_BOTTOM);
        mContext = context;
        mResourceId = resourceId;
        mSize = size;
        mUnicode = unicode;
    }

    public int getUnicode() {
        return mUnicode;
    }

    @Override
    public Drawable getDrawable() {
        // Loaded once, on first use, and kept; its bounds make the span mSize pixels wide and
        // high.
        if (mDrawable == null) {
            mDrawable = mContext.getResources().getDrawable(mResourceId);
            mDrawable.setBounds(0, 0, mSize, mSize);
        }
        return mDrawable;
    }
}
