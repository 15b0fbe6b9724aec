/*
 * A container view that takes the size of its first child: onMeasure measures every child with the
 * parent's specs, then adopts child 0's measured width and height.
 */
package com.amap.api.maps.subview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class MapInfoWindowView extends ViewGroup {

    public MapInfoWindowView(Context context) {
        super(context);
    }

    public MapInfoWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // Only child 0 sets the size, so at least one child must be added before this view is
        // measured; getChildAt(0) returns null otherwise.
        setMeasuredDimension(getChildAt(0).getMeasuredWidth(),getChildAt(0).getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
