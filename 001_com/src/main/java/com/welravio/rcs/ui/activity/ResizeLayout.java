/*
 * LinearLayout that lays out as usual and also reports each size change to one optional listener.
 */
package com.welravio.rcs.ui.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ResizeLayout extends LinearLayout {

    /**
     * Receives size changes of this layout.
     */
    public interface OnResizeListener {
        void onResize(int w, int h, int oldw, int oldh);
    }

    private OnResizeListener mListener;

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only one listener is kept: a new call replaces it, and null stops the reports.
     */
    public void setOnResizeListener(OnResizeListener l) {
        mListener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs after super, so the listener receives the new and old sizes that the view has
        // already recorded. With no listener, nothing more happens.
        if (mListener != null) {
            mListener.onResize(w, h, oldw, oldh);
        }
    }
}
