/*
 * A ConstraintLayout that, in multi-select mode, takes every touch away from its children and
 * handles the touches itself. Outside that mode it leaves every touch to its children and does not
 * consume touches that reach it.
 */
package com.cmcc.cmrcs.android.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class RecycleViewConstraintLayout extends ConstraintLayout {
    private boolean isMultilSelectMode = false;

    public RecycleViewConstraintLayout(Context context) {
        super(context);
    }

    public RecycleViewConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycleViewConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isMultilSelectMode;
    }

    public void setMode(boolean isMultilSelectMode) {
        this.isMultilSelectMode = isMultilSelectMode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Outside multi-select mode, returning false passes unhandled touches up to the parent.
        return (isMultilSelectMode) ? super.onTouchEvent(event) : false;
    }
}
