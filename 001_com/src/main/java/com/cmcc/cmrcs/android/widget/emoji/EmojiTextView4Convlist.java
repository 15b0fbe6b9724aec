/*
 * A list-row variant that shortens its text when it runs too long. At layout time, if the last
 * line of the current layout shows ellipsis, the text is replaced with a version ellipsized at the
 * end to the content width. That pass skips the normal layout and relies on the new text to lay
 * out again.
 */
package com.cmcc.cmrcs.android.widget.emoji;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;

public class EmojiTextView4Convlist extends EmojiTextView {
    public EmojiTextView4Convlist(Context context) {
        super(context);
    }

    public EmojiTextView4Convlist(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiTextView4Convlist(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if(checkOverLine()){
            // The available width excludes padding: a 300 px view with 16 px on each side fits the
            // text into 268 px.
            CharSequence ellipsizedText = TextUtils.ellipsize(this.getText(), this.getPaint(), this.getWidth() - getPaddingRight() - getPaddingLeft(), TextUtils.TruncateAt.END);
            setText(ellipsizedText);
        }else{
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    /**
     * Before the first layout getLayout is null, so this reports false. After that it reads the
     * ellipsis count of the last line.
     */
    public boolean checkOverLine(){
        boolean isOverSize = false;
        int lineCount = this.getLineCount();
        Layout layout = this.getLayout();

        if (layout != null) {
            if (layout.getEllipsisCount(lineCount - 1) > 0) {
                isOverSize = true;
            }
            else {
                isOverSize = false;
            }
        }

        return isOverSize;
    }
}
