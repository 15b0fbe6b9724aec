/*
 * A GridView that asks for enough height to hold all of its rows instead of scrolling them itself.
 * Only measurement is changed.
 */
package com.obvalin.circles.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CirclesGridView extends GridView {
    public CirclesGridView(Context context) {
        super(context);
    }

    public CirclesGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CirclesGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest possible size so every row gets measured
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // With AT_MOST and a limit of 536870911, which fits in the spec's size bits, GridView sums
        // the heights of all rows and reports that total.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
