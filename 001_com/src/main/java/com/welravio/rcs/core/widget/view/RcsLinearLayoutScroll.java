/*
 * Lets a vertical drag scroll this layout's own content by up to the height of a header child,
 * collapsing or revealing the header before the children see the gesture. onFinishInflate reads
 * the touch slop and finds the header. Each onMeasure copies the header's height into maxHeight
 * and reports any change to the SearchbarHeightListener. dispatchTouchEvent passes every event
 * through interceptTouchEvent, which tracks the last touch point and the drag flag. While that
 * flag is set, scroll applies the latest vertical delta, clamped to the range 0 to maxHeight.
 */
package com.welravio.rcs.core.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.welravio.animal.R;

public class RcsLinearLayoutScroll extends LinearLayout {

    private static final String TAG = "RcsLinearLayoutScroll";
    private float mLastMotionX;
    private float mLastMotionY;
    private int mTouchSlop;
    private Context mContext;
    /**
     * Vertical change since the previous event, in pixels, as computed by interceptTouchEvent and
     * then used by dispatchTouchEvent; moving the finger up makes it negative.
     */
    private float mDistanceY;
    private View headerView;
    /**
     * Upper limit for scrollY, equal to the header's height; it stays 0 until a measure pass sees
     * a laid-out header.
     */
    private int maxHeight;
    private SearchbarHeightListener iSearchbarHeight;
    private LinearLayoutScrollListener iLinearLayoutScroll;
    /**
     * True while the current gesture is moving the header; it is reset on down, up and cancel.
     */
    private boolean mIsBeingDragged = false;

    public RcsLinearLayoutScroll(Context context) {
        this(context, null);
    }

    public RcsLinearLayoutScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public RcsLinearLayoutScroll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateView(context);
    }

    private void inflateView(Context context) {
        this.mContext = context;

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
        // The layout must hold a view with this id, because onMeasure calls getHeight on it with
        // no null check.
        headerView = findViewById(R.id.action_bar_global_search_rl);
    }

    private void init() {
        mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getHeight is the header's size from its last layout, not the size being measured now, so
        // the first pass reads 0 and a real height is only picked up on a later measure pass.
        final int mHeadHeight = headerView.getHeight();
        if (maxHeight != mHeadHeight){
            maxHeight = mHeadHeight;
            if (iSearchbarHeight != null){
                iSearchbarHeight.onSearchbarMeasureHeight(maxHeight);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean dispatch = false;
        // The flag is read before interceptTouchEvent updates it, so the cancel below goes to the
        // children only on the first event of a drag, not on every move.
        final boolean wasDragged = mIsBeingDragged;
        // While a vertical drag can still move the header, the event is consumed here and never
        // reaches the children; when such a drag starts, the children get a cancel.
        if (interceptTouchEvent(ev)) {
            scroll(mDistanceY);
            if (!wasDragged) {
                // The cancel is a copy of the current event, so ev keeps its action; the copy goes
                // back to the pool once dispatch returns.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
            dispatch = true;
        } else {
            dispatch = super.dispatchTouchEvent(ev);
        }
        return dispatch;
    }

    /**
     * Decides per event whether the layout should take it. Up and cancel end any drag. On a move
     * where the vertical delta is larger than the horizontal one, an upward move is taken while
     * scrollY is below maxHeight and a downward move while scrollY is above 0. Ties, including no
     * movement, leave the event to the children.
     */
    public boolean interceptTouchEvent(MotionEvent event) {

           final int action = event.getAction();
            if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {

                mIsBeingDragged = false;

                return false;
            }

        switch (event.getAction()) {
        case MotionEvent.ACTION_MOVE:
            final float y = event.getY();
            final float x = event.getX();
            mDistanceY = y - mLastMotionY;
            float xDiff = x - mLastMotionX;
            // The last point is updated on every move, even one that is not taken, so each delta
            // runs from the previous event and not from the down point.
            mLastMotionX = x;
            mLastMotionY = y;
            if (Math.abs(mDistanceY) > Math.abs(xDiff)) {
                if (mDistanceY < 0) {// 向上移动
                    Log.e(TAG, "onInterceptTouchEvent move maxHeight " + maxHeight + " scrollY " + getScrollY());
                    // Example: with maxHeight 120 and scrollY 120, the header is fully hidden, so
                    // a further upward move returns false and the list below receives it.
                    if (getScrollY() < maxHeight) {
                        mIsBeingDragged = true;
                    } else {
                        mIsBeingDragged = false;
                    }
                } else {// 向下移动
                    if (getScrollY() > 0) {
                        mIsBeingDragged = true;
                    } else {
                        mIsBeingDragged = false;
                    }
                }
            } else {
                mIsBeingDragged = false;
            }
            break;
        case MotionEvent.ACTION_DOWN:
            mLastMotionX = event.getX();
            mLastMotionY = event.getY();
            Log.e(TAG, "interceptTouchEvent mLastMotionY " + mLastMotionY);
            mIsBeingDragged = false;
            break;
        }
        return mIsBeingDragged;
    }

    /**
     * A second handler with the same tracking. It rejects a down that touches a screen edge and
     * returns true for any other down. On a move it scrolls and returns true only if
     * interceptTouchEvent has already set the drag flag.
     */
    public boolean TouchEvent(MotionEvent event) {
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mLastMotionX = event.getX();
            mLastMotionY = event.getY();
            Log.e(TAG, "onTouchEvent mLastMotionY " + mLastMotionY);

            return true;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:

            if (mIsBeingDragged) {
                mIsBeingDragged = false;
            }
            break;

        case MotionEvent.ACTION_MOVE:
            if (mIsBeingDragged) {

                final float y = event.getY();
                final float x = event.getX();
                Log.e(TAG, "onTouchEvent y " + y + " mLastMotionY " + mLastMotionY);
                final float dy = (y - mLastMotionY);
                mLastMotionY = y;
                mLastMotionX = x;
                Log.e(TAG, "onTouchEvent ACTION_MOVE dy " + dy);
                scroll(dy);
                return true;
            }

            break;

        }

        return false;
    }

    private void scroll(float dy) {
        // The cast truncates only -dy, so fractions are lost on each event. Example: scrollY 50
        // and dy -30.6 give top 80; with maxHeight 60 that is clamped to 60.
        int top = (int) -dy + getScrollY();
        top = Math.max(0, top);
        top = Math.min(maxHeight, top);
        scrollTo(0, top);
    }

    public void setiLinearLayoutScroll(LinearLayoutScrollListener iLinearLayoutScroll) {
        this.iLinearLayoutScroll = iLinearLayoutScroll;
    }

    /**
     * The listener fires only from onMeasure and only when the height changes, so one set after
     * the height has settled hears nothing until it changes again.
     */
    public void setiSearchbarHeight(SearchbarHeightListener iSearchbarHeight){
        this.iSearchbarHeight = iSearchbarHeight;
    }
    public interface SearchbarHeightListener{
        void onSearchbarMeasureHeight(int height);
    }
}
