/*
 * ViewPager whose user swiping can be turned off with setScanScroll(false); then both touch
 * methods return false, so the pager neither intercepts nor consumes touches and they pass to
 * child views.
 */
package com.welravio.rcs.ui.widget.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class IndexViewPager extends ViewPager {
    /**
     * Defaults to true, so the pager behaves like a plain ViewPager until it is disabled.
     */
    private boolean isCanScroll = true;

    public IndexViewPager(Context context) {
        super(context);
    }

    public IndexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isCanScroll?super.onInterceptTouchEvent(event):false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isCanScroll?super.onTouchEvent(event):false;
    }
}
