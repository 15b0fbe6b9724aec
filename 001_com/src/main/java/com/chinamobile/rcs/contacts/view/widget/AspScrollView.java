/*
 * A ScrollView that decides whether to intercept touches from GestureDetector callbacks instead of
 * raw events. Each event passes through dispatchTouchEvent into the detector. onDown clears
 * mIntercept and notifies the host. onScroll sets it from the drag direction, the child scroll
 * view's vertical scale and the header image's height, and onInterceptTouchEvent returns the last
 * value set. Both touch methods report every event as consumed.
 */
package com.chinamobile.rcs.contacts.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;

public class AspScrollView extends ScrollView implements GestureDetector.OnGestureListener {

    private final String TAG = "AspScrollView";
    private GestureDetector mGestureDetector;
    private Context ctx;
    private AspSubScrollView.AspScrollListener aspScrollListener;
    private ImageView mHeadView;
    private ScrollView childScrollView;
    /**
     * Interception decision for the current gesture, written by the detector callbacks and read by
     * onInterceptTouchEvent.
     */
    private boolean mIntercept = false;
    /**
     * Half the screen width in pixels, computed once in init; onScroll compares the header height
     * with half of this value.
     */
    private int mImageHieght = 0;

    public AspScrollView(Context context) {
        super(context);
        init(context);
    }

    public AspScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AspScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setImageView(ImageView headView) {
        this.mHeadView = headView;
    }

    public void init(Context context) {
        ctx = context;
        mGestureDetector = new GestureDetector(context, this);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // For example, a 1080 px wide screen gives 540.
        mImageHieght = screenWidth / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        try {
            // ScrollView's own scrolling runs first, and any exception it throws is ignored.
            super.onTouchEvent(ev);
        } catch (Exception e) {
        }
        mGestureDetector.onTouchEvent(ev);
        
        log("rcs", "AspScrollView onTouchEvent");
        
        
        // Always true, so this view claims every event that reaches its onTouchEvent.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        // The detector sees every dispatched event, even those a child consumes, so it follows
        // gestures that children handle.
        mGestureDetector.onTouchEvent(ev);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mIntercept;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        mIntercept = false;
        log("rcs", "AspSubScrollView onDownonDown");
        // The listener is resolved from the Context on each down, so onScroll can forward to it
        // only after a gesture has started.
        if(ctx instanceof AspSubScrollView.AspScrollListener){
            aspScrollListener = (AspSubScrollView.AspScrollListener) ctx;
        }
        if(aspScrollListener!=null){
            aspScrollListener.onAspDown(e);
        }
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        mIntercept = false;
        if (aspScrollListener != null) {

        }
        log("rcs", "AspScrollView onFling ");
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        mIntercept = false;

    }

    @SuppressLint("NewApi")
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // GestureDetector gives distanceY as previous minus current Y, so a negative value means
        // the finger moved down; then intercept only when the child scroll view's scaleY is zero.
        if (distanceY < 0) {
            if (childScrollView != null) {
                if (childScrollView.getScaleY() == 0) {
                    mIntercept = true;
                } else {
                    mIntercept = false;
                }
            } else {
                mIntercept = false;
            }
        } else {
            // For upward or zero movement, intercept while the header is taller than a quarter of
            // the screen width, e.g. over 270 px on a 1080 px screen.
            if (mHeadView != null) {
                if (mHeadView.getLayoutParams().height > (mImageHieght / 2)) {
                    mIntercept = true;
                } else {
                    mIntercept = false;
                }
            } else {
                mIntercept = false;
            }

        }
        if (aspScrollListener != null) {
            // The distance is truncated to whole pixels before it is forwarded.
            aspScrollListener.onAspScroll(e1, (int) distanceY);
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        log("rcs", "onShowPress");
        mIntercept = false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        log("rcs", "onSingleTapUp");
        mIntercept = false;
        return false;
    }

    private void log(String tag, String message) {
    }

    public void setSubScrollView(ScrollView childScrollView) {
        this.childScrollView = childScrollView;
    }


}
