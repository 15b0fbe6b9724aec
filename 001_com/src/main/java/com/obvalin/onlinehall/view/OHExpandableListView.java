/*
 * An ExpandableListView that measures its height against a huge AT_MOST limit. As a result it
 * sizes itself to the full height of all its rows instead of a bounded, scrolling viewport.
 */
package com.obvalin.onlinehall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class OHExpandableListView extends ExpandableListView{
    public OHExpandableListView(Context context) {
        super(context);
    }

    public OHExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OHExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting by 2 keeps the size within the 30 bits that MeasureSpec leaves beside its mode
        // bits.
        int measureSpecExactly = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
    	super.onMeasure(widthMeasureSpec, measureSpecExactly);
    }

    @Override
    public boolean expandGroup(int groupPos) {
        boolean expand = super.expandGroup(groupPos);
        return expand;
    }
}
