/*
 * Lets this ViewPager keep sideways drags from its scrolling parent. A press records where the
 * finger went down, and each move compares sideways travel with a 20-pixel threshold to tell the
 * parent whether it may intercept. Lift and cancel always hand interception back, and every event
 * then goes on to the normal ViewPager dispatch.
 */
package com.obvalin.circles.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AttachmentViewPager extends ViewPager {
    private int mOffset = 20;

    public AttachmentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AttachmentViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_DOWN:

                x_down = x;
                y_down = y;

                break;
            case MotionEvent.ACTION_MOVE:

                float deltaX = Math.abs(x - x_down);
                System.out.println("####### " + deltaX);
                // Travel of 25 px (press at 100, now 125) blocks the parent and 10 px lets it
                // intercept. Exactly 0, as on a move with no sideways change, also blocks it.
                if (deltaX > mOffset || deltaX == 0) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:

                getParent().requestDisallowInterceptTouchEvent(false);

                break;
        }
        return super.dispatchTouchEvent(event);
    }

    float x_down = 0;
    float y_down = 0;
}
