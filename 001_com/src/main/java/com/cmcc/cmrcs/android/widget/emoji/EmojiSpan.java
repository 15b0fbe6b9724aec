package com.cmcc.cmrcs.android.widget.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.style.DynamicDrawableSpan;

/**
 * Shows an emoji key of the text (such as "[smile]") as its picture, size by size pixels, on the
 * text's baseline. unicode is the code point where the key starts.
 */
public class EmojiSpan extends DynamicDrawableSpan {

    private final Context mContext;
    private final int mResourceId;
    private final int mSize;
    private final int mUnicode;
    private Drawable mDrawable;

    public EmojiSpan(Context context, int resourceId, int size, int unicode) {
        super(ALIGN_BASELINE);
        mContext = context;
        mResourceId = resourceId;
        mSize = size;
        mUnicode = unicode;
    }

    @Override
    public Drawable getDrawable() {
        if (mDrawable == null) {
            mDrawable = ContextCompat.getDrawable(mContext, mResourceId);
            if (mDrawable != null) {
                mDrawable.setBounds(0, 0, mSize, mSize);
            }
        }
        return mDrawable;
    }
}
