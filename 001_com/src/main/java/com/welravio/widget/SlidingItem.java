/*
 * A horizontal row layout that inflates a content area and a button holder and slides between a
 * closed position (scrollX equal to the holder width) and an open one (scrollX 0). It reads no
 * touches itself: the owning list forwards events to onRequireTouchEvent, which drags the scroll
 * offset with the finger, clamps it to that range and on release snaps to the nearer end. Snapping
 * and scrollback both run through a Scroller that computeScroll advances on each redraw.
 */
package com.welravio.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.welravio.rcs.R;

public class SlidingItem extends LinearLayout {
    /**
     * Selectors for getButton.
     */
    public static final int BUTTON_1 = 1;

    public static final int BUTTON_2 = 2;

    public static final int BUTTON_3 = 3;

    private Context mContext;

    private LinearLayout mHolder;

    private LinearLayout mViewContent;

    private Scroller mScroller;

    /**
     * Starts as 240 dp and becomes pixels in initView, e.g. 480 at density 2.0; read it only after
     * construction.
     */
    private int mHolderWidth = 240;

    /**
     * X of the previous forwarded event; move steps are measured from it, so a down must come
     * before moves.
     */
    private int mLastX = 0;

    public SlidingItem(Context context) {
        this(context, null);
    }

    public int getHolderWidth(){
    	return mHolderWidth;
    }
    
    @SuppressLint("NewApi")
	public SlidingItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    /**
     * Values other than the three constants return null.
     */
    public View getButton(int which) {
        View button = null;
        switch (which) {
        case BUTTON_1:
            button = mHolder.findViewById(R.id.sliding_button1);
            break;
        case BUTTON_2:
            button = mHolder.findViewById(R.id.sliding_button2);
            break;
        case BUTTON_3:
            button = mHolder.findViewById(R.id.sliding_button3);
            break;
        default:
            break;
        }
        return button;
    }

    public SlidingItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        mScroller = new Scroller(mContext);
        setOrientation(HORIZONTAL);
        View.inflate(mContext, R.layout.merge_slidingitem, this);
        mViewContent = (LinearLayout) findViewById(R.id.view_content);
        mHolder = (LinearLayout) findViewById(R.id.button_holder);

        // Converted once; the scroll range and the snap midpoint both use this pixel value.
        mHolderWidth = Math.round(TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, mHolderWidth,
                        getResources().getDisplayMetrics()));
        // Starts in the closed position that scrollback returns to.
        scrollTo(mHolderWidth, 0);
    }

    public void setContentView(View content) {
        mViewContent.addView(content);
    }

    public void scrollback() {
        if (getScrollX() != mHolderWidth) {
            smoothScrollTo(mHolderWidth, 0);
        }
    }

    private void smoothScrollTo(int destX, int destY) {
        int scrollX = getScrollX();
        int delta = destX - scrollX;
        // Duration in milliseconds equals the distance in pixels, e.g. 480 px takes 480 ms.
        mScroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta));
        // The redraw calls computeScroll, which drives the scroller.
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame applies the scroller's offset and requests another frame until it finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    public void onRequireTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int scrollX = getScrollX();

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // A new touch stops a running snap so dragging continues from the current offset.
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            break;
        case MotionEvent.ACTION_MOVE:
            int dataX = x - mLastX;
            // Finger moving right lowers scrollX toward 0, e.g. 480 with a 30 px step gives 450.
            int newScrollX = scrollX - dataX;
            if (dataX != 0) {
                if (newScrollX < 0) {
                    newScrollX = 0;
                } else if (newScrollX > mHolderWidth) {
                    newScrollX = mHolderWidth;
                }
                scrollTo(newScrollX, 0);
            }
            break;
        case MotionEvent.ACTION_UP:
            // Snaps to the nearer end, e.g. width 480 and scrollX 200 snaps to 0.
            int dstX = (scrollX < mHolderWidth / 2 ? 0 : mHolderWidth);
            smoothScrollTo(dstX, 0);
            break;
        }
        mLastX = x;
    }

}
