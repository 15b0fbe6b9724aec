package com.cmcc.cmrcs.android.widget.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView whose text is drawn medium-bold (titles, names).
 */
public class MediumTextView extends AppCompatTextView {

    public MediumTextView(Context context) {
        this(context, null);
    }

    public MediumTextView(Context context, AttributeSet attrs) {
        // textViewStyle as the default, so the theme's text style applies as for a plain TextView.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MediumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getPaint().setFakeBoldText(true);
        setTypeface(getTypeface(), Typeface.NORMAL);
    }

    public void setMediumText(CharSequence text) {
        setText(text);
    }
}
