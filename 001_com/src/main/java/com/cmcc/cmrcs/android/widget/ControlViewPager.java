/*
 * A ViewPager whose touch interception and touch handling catch any exception thrown by the
 * superclass, log it, and report the event as not handled.
 */
package com.cmcc.cmrcs.android.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ixvono.common.utils.Log;

public class ControlViewPager extends ViewPager {

    public ControlViewPager(Context context) {
        super(context);
    }

    public ControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            Log.e("ControlViewPager", "", e);
        }
        // Returning false after an exception leaves the gesture with the child views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent( ev);
        }catch (Exception e) {
            Log.e("ControlViewPager", "", e);
        }
        // Returning false reports the event as unconsumed, so it can pass back to the parent.
        return false;
    }
}
