package com.cmcc.cmrcs.android.ui.utils;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Plays a short finger drag on a view, as if the user moved it.
 */
public class MotionEventSimulationUtil {

    public static void analogUserScroll(View view, int type, float fromX, float fromY, float toX, float toY) {
        long down = SystemClock.uptimeMillis();
        dispatch(view, down, down, MotionEvent.ACTION_DOWN, fromX, fromY);
        // The midpoint move and the 10 ms steps make the view see a 30 ms drag rather than a jump.
        dispatch(view, down, down + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2);
        dispatch(view, down, down + 20, MotionEvent.ACTION_MOVE, toX, toY);
        dispatch(view, down, down + 30, MotionEvent.ACTION_UP, toX, toY);
    }

    private static void dispatch(View view, long down, long time, int action, float x, float y) {
        // Meta state 0 means no modifier keys. The event is recycled right after dispatch, so the
        // view must not keep it.
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
