package com.welravio.rcs.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/** A one-line text (a caller's name) whose size shrinks until the text fits its width. */
public class FontFitTextView extends TextView {

    private float mMaxTextSize;

    public FontFitTextView(Context context) {
        this(context, null);
    }

    public FontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The size given in XML or by the theme, in pixels, is the largest the text may take.
        // Fitting never goes above it.
        mMaxTextSize = getTextSize();
        setSingleLine();
    }

    /**
     * Measures with a copy of the paint, so the view's own size stays put until the fitting size
     * is found. Each step down is one pixel, and 1 px is the floor.
     */
    private void fit(CharSequence text, int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        // During construction the width is still 0, so nothing is fitted until the view is laid
        // out.
        if (available <= 0 || text == null) {
            return;
        }
        Paint paint = new Paint(getPaint());
        float size = mMaxTextSize;
        paint.setTextSize(size);
        while (size > 1 && paint.measureText(text.toString()) > available) {
            size -= 1;
            paint.setTextSize(size);
        }
        // The size is in pixels, as from getTextSize, not in scaled points.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        fit(text, getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the width decides the fit, so a height change is ignored.
        if (w != oldw) {
            fit(getText(), w);
        }
    }
}
