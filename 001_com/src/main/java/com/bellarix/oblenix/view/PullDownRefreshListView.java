/*
 * Adds a pull-down-to-refresh gesture to a ListView, driven by a small state machine of DONE,
 * PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING. onScroll keeps the first visible position,
 * and onTouchEvent records a start Y only while the list is at the top. It then turns drag
 * distance into a header margin and moves between states, and changeHeaderViewByState applies
 * padding and visibility for each state. Releasing in RELEASE_TO_REFRESH calls
 * OnRefreshListener.onRefresh2, and drags are then ignored until onRefreshComplete resets the
 * state to DONE.
 */
package com.bellarix.oblenix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welravio.rcs.util.PxAndDp;
import com.bellarix.oblenix.R;

public class PullDownRefreshListView extends ListView implements OnScrollListener {

    private static final String TAG = "PullDownRefreshListView";

    private static final int RELEASE_TO_REFRESH = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int DONE = 3;

    private RotateAnimation animation;
    private RotateAnimation reverseAnimation;

    /**
     * Set once a start Y has been captured for the current gesture, and cleared on ACTION_UP so
     * the next gesture records its own start point.
     */
    private boolean isRecored;

    /**
     * Natural header height in pixels, measured once in init. A top padding of minus this value
     * hides the header completely.
     */
    private int headContentHeight;

    private int startY;

    /**
     * Updated from onScroll. The value 0 means position 0, the header row, is visible, and that
     * decides when a pull may start.
     */
    private int mFirstVisiableItem;
    private int mVisableCount;
    private int count;
    private int state = DONE;

    private boolean isBack;

    public OnRefreshListener refreshListener;

    private LinearLayout view;
    private LayoutInflater inflater;
    private OnTouchListener mOnTouchListener;

    public PullDownRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.view = ((LinearLayout) this.inflater.inflate(R.layout.sdk_pulldown_listview_head, null));

        measureView(this.view);
        this.headContentHeight = this.view.getMeasuredHeight();
        this.view.getMeasuredWidth();
        // A negative top padding equal to the measured height pushes the header out of view before
        // it is added to the list.
        this.view.setPadding(0, -1 * this.headContentHeight, 0, 0);
        this.view.invalidate();
        this.view.setVisibility(View.GONE);

        addHeaderView(this.view);

        View footView = new View(context);
        int hDistance = PxAndDp.dip2px(context, 2.0F);
        footView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, hDistance));
        this.addFooterView(footView);

        setOnScrollListener(this);

        // Turns from 0 to -180 degrees around the view's centre (type 1 is relative to self, with
        // pivot 0.5). Fill-after holds the final angle, and reverseAnimation runs the same turn
        // backwards.
        this.animation = new RotateAnimation(0.0F, -180.0F, 1, 0.5F, 1, 0.5F);

        this.animation.setInterpolator(new LinearInterpolator());

        this.animation.setDuration(500L);

        this.animation.setFillAfter(true);

        this.reverseAnimation = new RotateAnimation(-180.0F, 0.0F, 1, 0.5F, 1, 0.5F);
        this.reverseAnimation.setInterpolator(new LinearInterpolator());

        this.reverseAnimation.setDuration(500L);
        this.reverseAnimation.setFillAfter(true);
    }

    public void onScroll(AbsListView view, int firstVisiableItem, int visableCount, int totalCount) {
        this.mFirstVisiableItem = firstVisiableItem;
        this.mVisableCount = visableCount;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        this.mOnTouchListener = onTouchListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean rtnVal = true;
        try {
            if (null != mOnTouchListener) {
                mOnTouchListener.onTouch(this, ev);
            }
            rtnVal = super.dispatchTouchEvent(ev);
        }
        catch (Exception e) {
            Log.e("PullDownRefreshList", e.toString());
        }
        return rtnVal;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Only records a start point when position 0 is visible. A touch that begins mid-list
            // does not record one, but ACTION_MOVE can record it later once the list reaches the
            // top.
            if ((this.mFirstVisiableItem == 0) && (!this.isRecored)) {
                this.startY = ((int) event.getY());
                this.isRecored = true;
            }
            break;

        case MotionEvent.ACTION_UP:
            // A release during REFRESHING changes nothing. Otherwise a partial pull goes back to
            // DONE, and a pull past the header height starts the refresh and notifies the
            // listener.
            if (this.state != REFRESHING) {
                if (state == PULL_TO_REFRESH) {
                    this.state = DONE;
                    changeHeaderViewByState();
                }
                if (state == RELEASE_TO_REFRESH) {
                    this.state = REFRESHING;
                    changeHeaderViewByState();
                    onRefresh();
                }
            }
            this.isRecored = false;
            this.isBack = false;
            break;

        case MotionEvent.ACTION_MOVE:
            int tempY = (int) event.getY();
            // Records the start point in the middle of a drag that has scrolled up to the top, so
            // the distance counts from where the top was reached.
            if ((!this.isRecored) && (this.mFirstVisiableItem == 0)) {
                this.isRecored = true;
                this.startY = tempY;
            }
            if ((this.state != REFRESHING) && (this.isRecored)) {
                // The drag is scaled to two thirds and truncated toward zero. With a header height
                // of 90, a 150px drag gives 100 and moves to RELEASE_TO_REFRESH, a 60px drag gives
                // 40 and stays in PULL_TO_REFRESH, and a 1px upward drag gives 0 and returns to
                // DONE.
                int tempMargin = (tempY - this.startY) * 2 / 3;
                // These are consecutive ifs, not else branches, so a state set in one block is
                // tested again by the next within the same event. For example, DONE with a
                // positive margin becomes PULL_TO_REFRESH and gets its padding straight away.
                if (this.state == RELEASE_TO_REFRESH) {
                    if ((tempMargin < this.headContentHeight) && (tempMargin > 0)) {
                        this.state = PULL_TO_REFRESH;
                        changeHeaderViewByState();
                    }
                    else if (tempMargin <= 0) {
                        this.state = DONE;
                        changeHeaderViewByState();
                    }
                }

                if (this.state == PULL_TO_REFRESH) {
                    if (tempMargin >= this.headContentHeight) {
                        this.state = RELEASE_TO_REFRESH;
                        this.isBack = true;
                        changeHeaderViewByState();
                    }
                    else if (tempMargin <= 0) {
                        this.state = DONE;
                        changeHeaderViewByState();
                    }
                }

                if ((this.state == DONE) && (tempMargin > 0)) {
                    this.state = PULL_TO_REFRESH;
                    changeHeaderViewByState();
                }

                if (this.state == PULL_TO_REFRESH) {
                    // The top padding is the margin minus the header height, for example 40 - 90 =
                    // -50.
                    this.view.setPadding(0, -1 * this.headContentHeight + tempMargin, 0, 0);
                    this.view.invalidate();
                }

                if (this.state == RELEASE_TO_REFRESH) {
                    this.view.setPadding(0, -1 * this.headContentHeight + tempMargin, 0, 0);
                    this.view.invalidate();
                }
            }
            break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Only REFRESHING shows the header, with a fixed 20px top padding. DONE restores the hiding
     * padding and sets it GONE, and both pull states set it GONE while onTouchEvent sets the
     * padding.
     */
    private void changeHeaderViewByState() {
        switch (this.state) {
        case RELEASE_TO_REFRESH:
            this.view.setVisibility(View.GONE);
            break;
        default:
            break;

        case DONE:
            this.view.setPadding(0, -1 * this.headContentHeight, 0, 0);
            this.view.invalidate();
            this.view.setVisibility(View.GONE);

            break;
        case REFRESHING:
            this.view.setPadding(0, 20, 0, 0);
            this.view.invalidate();
            this.view.setVisibility(View.VISIBLE);
            break;
        case PULL_TO_REFRESH:
            this.view.setVisibility(View.GONE);
            break;
        }
    }

    public void setonRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * The owner must call this once the refresh work ends. Until then the state stays REFRESHING
     * and every drag is ignored.
     */
    public void onRefreshComplete() {
        this.state = DONE;
        changeHeaderViewByState();
    }

    private void onRefresh() {
        if (this.refreshListener != null) {
            this.refreshListener.onRefresh2();
        }
    }

    /**
     * The width spec comes from getChildMeasureSpec against an unspecified parent spec of 0. The
     * height is EXACTLY the layout height when that is a positive pixel value; otherwise it is
     * UNSPECIFIED, so the header reports its content height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams viewParams = child.getLayoutParams();
        ViewGroup.LayoutParams params = viewParams;
        if (viewParams == null) {
            params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        int i = getChildMeasureSpec(0, 0, params.width);
        int j = params.height;
        if (j > 0) {
            child.measure(i, MeasureSpec.makeMeasureSpec(j, MeasureSpec.EXACTLY));
            return;
        }
        child.measure(i, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    public static abstract interface OnRefreshListener
    {
        public abstract void onRefresh2();
    }

}
