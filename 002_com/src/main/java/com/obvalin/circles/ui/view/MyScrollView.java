package com.obvalin.circles.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A scroll view inside another one (parentScrollView): while it is touched, the outer one leaves
 * the scrolling to it.
 */
public class MyScrollView extends ScrollView {

    /**
     * Set by the owner. While it is null, this behaves as a plain ScrollView.
     */
    public ScrollView parentScrollView;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (parentScrollView != null) {
            int action = ev.getAction();
            // Every event but UP or CANCEL tells the outer view not to intercept. The gesture's
            // last event lets it intercept again.
            parentScrollView.requestDisallowInterceptTouchEvent(
                    action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
