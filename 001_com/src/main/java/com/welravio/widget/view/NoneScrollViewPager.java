package com.welravio.widget.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以取消滚动事件能力的ViewPager<br>
 */
public class NoneScrollViewPager extends ViewPager {
    /** 是否允许滚动 */
    private boolean canScroll = true;

    /**
     * Constructor
     *
     * @param context The context.
     */
    public NoneScrollViewPager(Context context) {
        super(context);
    }

    /**
     * Constructor
     * 
     * @param context The context.
     * @param attrs The attribute set.
     */
    public NoneScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set the scroll authority of this viewpager.
     * 
     * @param canScroll Can scroll or not.
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * Override onInterceptTouchEvent, decide use the default or not.
     * 
     * @param ev Event.
     * 
     * @return Whether use the default or not.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off, neither intercept nor touch handling claims the event, so swipes
        // never change the page.
        if (canScroll) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    /**
     * Override onTouchEvent, decide use the default or not.
     * 
     * @param arg0 Event.
     * 
     * @return Whether use the default or not.
     */
    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        if (canScroll) {
            return super.onTouchEvent(arg0);
        }
        // Returning false also drops the gesture, leaving it for the parent views.
        return false;
    }
}
