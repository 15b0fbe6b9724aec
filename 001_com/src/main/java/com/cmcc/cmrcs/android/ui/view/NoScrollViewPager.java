package com.cmcc.cmrcs.android.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose pages can be switched by swiping only while scrolling is allowed.
 */
public class NoScrollViewPager extends ViewPager {

    private boolean canScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScrollble(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public boolean isCanScrollble() {
        return canScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While scrolling is off, touches are neither consumed nor intercepted, so child views
        // still get them. setCurrentItem still switches pages.
        return canScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting keeps the pager from taking over a child's drag when swiping is
        // disabled.
        return canScroll && super.onInterceptTouchEvent(ev);
    }
}
