package com.welravio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The older client's picture pager: the running program's pager, whose paging a screen can lock
 * (while the shown picture still downloads).
 */
public class ControlViewPager extends com.cmcc.cmrcs.android.widget.ControlViewPager {

    /**
     * Paging starts unlocked.
     */
    private boolean mScrollable = true;

    public ControlViewPager(Context context) {
        super(context);
    }

    public ControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        mScrollable = scrollable;
    }

    public boolean getScrollable() {
        return mScrollable;
    }

    /**
     * While locked, touches are neither intercepted nor consumed and the parent pager never sees
     * them, so a swipe can't change the page.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mScrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollable && super.onTouchEvent(ev);
    }
}
