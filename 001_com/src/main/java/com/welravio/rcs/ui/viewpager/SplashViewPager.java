/*
 * A ViewPager that stops paging by touch while the scroll flag is true: both touch handlers then
 * return false and the superclass never sees the event. The flag starts false, so swiping works
 * until setScroll(true) is called.
 */
package com.welravio.rcs.ui.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SplashViewPager extends ViewPager {

    private boolean isScroll;

    public SplashViewPager(Context context) {
        super(context);
    }

    public SplashViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isScroll() {
        return isScroll;
    }

    public void setScroll(boolean scroll) {
        this.isScroll = scroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isScroll) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isScroll) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }


}
