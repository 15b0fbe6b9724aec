package com.cmcc.cmrcs.android.ui.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

/**
 * Card with rounded corners that casts a shadow (the incoming-call card of the call screen).
 */
public class ShadowCardView extends CardView {

    /**
     * The constructors only pass through, so corners and elevation come from the card attributes
     * in the layout.
     */
    public ShadowCardView(Context context) {
        super(context);
    }

    public ShadowCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
