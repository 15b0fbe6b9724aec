/*
 * A ViewPager whose touch paging can be switched off with setNoScroll. When it is off, both touch
 * handlers return false and never reach the superclass. An IllegalArgumentException thrown by
 * either superclass handler is caught and the event is reported as not handled. The context
 * reaches the superclass wrapped in EdgeContextWrapper.
 */
package com.welravio.rcs.ui.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class EdgeEffectViewPager extends ViewPager {
    private boolean noScroll = false;

    public EdgeEffectViewPager(Context context) {
        super(new EdgeContextWrapper(context));
    }

    public EdgeEffectViewPager(Context context, AttributeSet attrs) {
        super(new EdgeContextWrapper(context), attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        if (!noScroll) {
            try {
                result = super.onTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                // Returning false lets the event go on to other views instead of crashing the
                // gesture.
                result = false;
            }
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        if (!noScroll) {
            try {
                result = super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                result = false;
            }
        }
        return result;
    }
}
