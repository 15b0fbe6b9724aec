/*
 * Implements a pull-to-refresh container that hosts a ListView and a looping loading indicator
 * drawn above it. A ViewDragHelper drags the list down when it is at its top. Each drag position
 * updates currentTop, the list offset, and rainbowTop, the indicator position, and onLayout places
 * both children from these two fields. Releasing far enough calls simulateDropListView, which sets
 * REFRESHING, calls onRefresh and starts a Handler loop that slides the indicator to a sticky spot
 * and animates it. Reaching the bottom while idle in NORMAL state shows a footer and calls
 * onLoadMore. Callers end either case with handEventComplete or onEndPage, which return the state
 * to NORMAL.
 */
package com.obvalin.circles.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obvalin.circles.R;
import com.obvalin.circles.utils.UIUtils;

import java.util.List;

/**
 * 朋友圈刷新控件
 */
public class FriendRefreshView extends ViewGroup implements OnDetectScrollListener {
    private static final String TAG = FriendRefreshListView.class.getSimpleName();

    private View mHeaderView;

    /**
     * Handler message for the retract loop, which raises the indicator 8 px every 10 ms until it
     * is at or above rainbowStartTop.
     */
    private static final int ACTION_Pulling = 0x0;

    /**
     * Handler message for the refresh loop, which lowers the indicator toward rainbowStickyTop and
     * keeps reposting itself.
     */
    private static final int ACTION_FRESHING = 0x1;

    private AnimationDrawable mAnimationDrawable;

    private View mRainbowViewWrapper;

    private ImageView mRainbowView;

    private ViewDragHelper mDragHelper;

    private ListView mContentView;

    private View footerView;

    private LinearLayout footerParent;

    private View footerView4NoData;

    Handler mHandler;

    private float mLastMotionX;

    private float mLastMotionY;

    private OnRefreshListener mRefreshLisenter;

    private AbsListView.OnScrollListener onScrollListener;

    private AdapterView.OnItemClickListener mOnItemClickerListener;

    private Context mContext;

    private int sWidth;

    private int sHeight;

    private boolean bDraging = false;

    /**
     * Lowest top the indicator reaches while dragging; through rainbowStickyTop it is also the
     * resting top during a refresh and the pull distance needed on release.
     */
    private int rainbowMaxTop = UIUtils.dip2px(30);

    private int rainbowStickyTop = rainbowMaxTop;

    /**
     * Hidden position above the container's top edge; the wrapper is laid out 60dp tall, so at
     * this top it sits entirely off-screen.
     */
    private int rainbowStartTop = -UIUtils.dip2px(80);

    /**
     * Current top of the indicator wrapper read by onLayout; written by the drag callback and by
     * both Handler loops.
     */
    private int rainbowTop = rainbowStartTop;

    /**
     * Grows with drag distance, by twice the list movement once the indicator is pinned and by
     * three times the indicator movement before that; reset to 0 on ACTION_UP.
     */
    private int rainbowRotateAngle = 0;

    /**
     * Vertical offset of the list in px, taken from non-negative drag positions; onLayout shifts
     * the list by it, and the top checks require it to be 0.
     */
    private int currentTop;

    /**
     * First visible adapter position from the latest onScroll, used by the top checks.
     */
    private int firstItem;

    private static final int MIN_FLING_VELOCITY = 400;

    /**
     * True while the drag helper is still animating the list back, so tryCaptureView refuses a new
     * capture until the settle finishes.
     */
    private boolean bViewHelperSettling = false;

    /**
     * Set by onEndPage and cleared by the next refresh; while true the idle-scroll check never
     * starts load-more.
     */
    private boolean canNotLoadMore = false;

    private boolean hasMore = true;

    private int mTouchSlop;

    /**
     * Extra scroll listeners; each receives every list scroll callback after onScrollListener.
     */
    private List<AbsListView.OnScrollListener> list4ScrollListeners = new java.util.ArrayList<AbsListView.OnScrollListener>();

    /**
     * Listeners called with this container as the view for every touch event the inner list
     * receives.
     */
    private List<OnTouchListener> list4TouchListeners = new java.util.ArrayList<OnTouchListener>();

    private OnDetectScrollListener onDetectScrollListener;

    /**
     * NORMAL is idle; REFRESHING lasts from simulateDropListView to handEventComplete; LOADINGMORE
     * lasts from the bottom-reached trigger to handEventComplete.
     */
    public static enum State
    {
        NORMAL, REFRESHING, DRAGING, LOADINGMORE,
    }

    private State mState = State.NORMAL;

    /**
     * PULL_FROM_START or BOTH allows dragging the list down; LOAD_FROM_END or BOTH allows
     * load-more; DISABLED also pins the dragged list at 0.
     */
    public static enum Mode
    {
        DISABLED, PULL_FROM_START, LOAD_FROM_END, BOTH, ;
    }

    private Mode mMode = Mode.BOTH;// 刷新模式

    public FriendRefreshView(Context context) {
        this(context, null);
    }

    public FriendRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The list must be created before initFootView, which attaches the footers to it. The
     * indicator is added after the list, so it draws on top of the list.
     */
    public FriendRefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        initHandler();
        initDragHelper();
        initListView();
        initRainbowView();
        initFootView();
        this.setBackgroundColor(Color.parseColor("#cc000000"));
        // Sends scroll-direction callbacks to this view's own onUpScrolling and onDownScrolling.
        onDetectScrollListener = this;

    }

    /**
     * 初始化 footer view
     */
    private void initFootView() {
        // Both footers share one LinearLayout that is added to the list as a single footer. Each
        // is sized to the screen width and hidden until load-more or end-of-page shows it.
        footerView = View.inflate(mContext, R.layout.pull_to_refresh_footer_view, null);
        footerView4NoData = View.inflate(mContext, R.layout.pull_to_refresh_no_more, null);
        footerParent = new LinearLayout(mContext);
        if (mContentView instanceof ListView) {
            mContentView.addFooterView(footerParent);
            footerParent.addView(footerView);
            footerParent.addView(footerView4NoData);
            // 获取屏幕的宽度
            int width = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getWidth();
            // for linearlayout layout
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) footerView
                    .getLayoutParams();
            // The cast holds because addView on footerParent gave each footer LinearLayout default
            // params.
            layoutParams.width = width;
            footerView.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) footerView4NoData
                    .getLayoutParams();
            layoutParams1.width = width;
            footerView4NoData.setLayoutParams(layoutParams1);
            footerView.setVisibility(GONE);
            footerView4NoData.setVisibility(GONE);
        }
    }

    private void initHandler() {
        mHandler = new Handler() {

            public void handleMessage(android.os.Message msg) {
                // 回弹
                super.handleMessage(msg);
                switch (msg.what) {
                case ACTION_Pulling:

                    // Shows the static first frame, stops the animation and steps up 8 px per
                    // tick; for example, from 60 to -160 it takes 28 ticks, about 280 ms, and may
                    // stop up to 7 px above the start.
                    if (rainbowTop > rainbowStartTop) {
                        mRainbowView.setImageResource(R.drawable.cirlce_loading_16);
                        mAnimationDrawable.stop();
                        mRainbowView.setBackgroundDrawable(null);
                        rainbowTop = rainbowTop - 8;
                        requestLayout();
                        mHandler.sendEmptyMessageDelayed(ACTION_Pulling, 10);
                    }
                    break;
                case ACTION_FRESHING:
                    // Steps down 5 px per 15 ms, clamped at rainbowStickyTop, with the running
                    // animation as background. The test uses <=, so this branch still runs at the
                    // sticky position and reassigns the background on each tick.
                    if (rainbowTop <= rainbowStickyTop) {
                        rainbowTop = rainbowTop + 5;
                        if (rainbowTop > rainbowStickyTop) {
                            rainbowTop = rainbowStickyTop;
                        }
                        mRainbowView.setImageDrawable(null);
                        mRainbowView.setBackgroundDrawable(mAnimationDrawable);
                        mAnimationDrawable.start();
                    }
                    requestLayout();
                    // Reposts unconditionally, so the refresh loop runs until ACTION_FRESHING is
                    // removed (handEventComplete, an upward swipe in onInterceptTouchEvent, or
                    // detaching from the window).
                    mHandler.sendEmptyMessageDelayed(ACTION_FRESHING, 15);
                    break;
                default:
                    break;
                }
            }

            ;
        };
    }

    private void initDragHelper() {

        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {

            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the list can be captured, only in a pull mode, and not while a previous
                // release is still settling.
                return ((mMode == Mode.BOTH || mMode == Mode.PULL_FROM_START) && child == mContentView && !bViewHelperSettling);
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Horizontal movement is locked, so the list only moves vertically.
                return 0;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Caps a downward pull at 400 px. Negative tops pass through here, and
                // onViewPositionChanged then treats them as 0.
                if (Mode.DISABLED == mMode) {
                    top = 0;
                } else if (top > 400) {
                    top = 400;
                }

                return top;
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                super.onViewPositionChanged(changedView, left, top, dx, dy);
                // Maps the list offset to the indicator. With rainbowStartTop -160 and
                // rainbowMaxTop 60, a top of 100 gives -60, so the indicator follows the finger;
                // any top from 220 pins it at 60. During a refresh it stays at the sticky
                // position.
                if (changedView == mContentView) {
                    int oldCurrentTop = currentTop;
                    if (top >= 0) {
                        currentTop = top;
                    } else {
                        // For a negative top, currentTop keeps its previous value, and the
                        // indicator is placed as if the top were 0.
                        top = 0;
                    }
                    int oldRainbowTop = rainbowTop;
                    int rainbowMinTop = rainbowStartTop + top;
                    if (rainbowMinTop >= rainbowMaxTop) {
                        if (isRefreshing()) {
                            rainbowTop = rainbowMaxTop;
                        } else {
                            rainbowRotateAngle = rainbowRotateAngle + (currentTop - oldCurrentTop)
                                    * 2;
                            rainbowTop = rainbowMaxTop;
                        }
                    } else {

                        if (isRefreshing()) {
                            rainbowTop = rainbowStickyTop;
                        } else {
                            rainbowTop = rainbowMinTop;
                            rainbowRotateAngle = rainbowRotateAngle + (rainbowTop - oldRainbowTop)
                                    * 3;
                        }
                    }
                    requestLayout();
                }

            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);
                // Always animates the list back to 0. A refresh starts only if the pull reached
                // rainbowStickyTop px while in NORMAL state, so a release during refresh or
                // load-more just springs back.
                mDragHelper.settleCapturedViewAt(0, 0);
                // 重绘
                ViewCompat.postInvalidateOnAnimation(FriendRefreshView.this);
                if (currentTop >= rainbowStickyTop && mState == State.NORMAL) {
                    simulateDropListView();
                }
            }
        });

        float density = getResources().getDisplayMetrics().density;
        float minVel = MIN_FLING_VELOCITY * density;

    }

    /**
     * Advances the settle animation one frame at a time. It keeps bViewHelperSettling true until
     * continueSettling reports the list is at rest.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
            bViewHelperSettling = true;
        } else {
            bViewHelperSettling = false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clears stale messages, then restarts the loop that matches the state: a refreshing view
        // slides the indicator back to sticky, and any other view retracts it.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessage(isRefreshing() ? ACTION_FRESHING : ACTION_Pulling);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * Y of the last ACTION_DOWN, recorded before children see the event; it is the baseline for
     * the swipe direction in onInterceptTouchEvent.
     */
    private float dispathchY = 0f;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            dispathchY = ev.getY();
            break;
        default:
            break;
        }
        return super.dispatchTouchEvent(ev);
    };

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper sees every event. The gesture is stolen only after moving down more than
        // touch slop while the list is at its top. Moving up more than slop stops the refresh loop
        // and retracts the indicator, but mState is left unchanged.
        mDragHelper.shouldInterceptTouchEvent(ev);
        boolean flag = false;
        float y = ev.getY();
        if ((y - dispathchY) > mTouchSlop) {
            flag = shouldIntercept();
        } else {
            if ((dispathchY - y) > mTouchSlop) {
                mHandler.removeMessages(ACTION_FRESHING);
                mHandler.sendEmptyMessage(ACTION_Pulling);
            }
            flag = super.onInterceptTouchEvent(ev);
        }
        return flag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Capture happens only on a move below the ACTION_DOWN y while the list is at its top in a
        // pull mode. Returning true keeps the rest of the gesture coming here.
        mDragHelper.processTouchEvent(event);
        int act = event.getActionMasked();
        int pointerId = 0;
        switch (act) {
        case MotionEvent.ACTION_DOWN:
            lastY = event.getY();
            bDraging = false;
            break;
        case MotionEvent.ACTION_UP:
            mLastMotionY = 0;
            bDraging = false;
            rainbowRotateAngle = 0;
            break;
        case MotionEvent.ACTION_MOVE:
            int index = MotionEventCompat.getActionIndex(event);
            pointerId = MotionEventCompat.getPointerId(event, index);
            currentY = event.getY();
            if (shouldIntercept() && (mMode == Mode.BOTH || mMode == Mode.PULL_FROM_START)) {
                if (currentY > lastY) {
                    mDragHelper.captureChildView(mContentView, pointerId);
                }
            }
            break;

        default:
            break;
        }

        return true;

    };

    private float lastY = 0f;

    private float currentY = 0f;

    /**
     * True while the inner list reports a downward drag at its top, when the list has no children,
     * or when the first child is fully shown at position 0 with no offset.
     */
    private boolean shouldIntercept() {
        return bDraging
                || mContentView.getChildCount() <= 0
                || (mContentView.getChildAt(0).getTop() >= 0 && firstItem == 0 && currentTop == 0);
    }

    /**
     * Same top test as shouldIntercept but false for an empty list and independent of bDraging, so
     * it can be what sets bDraging.
     */
    private boolean checkIsTop() {
        // 处理当ListView滚动到分割线的位置的时候也可以拉出下拉刷新
        return mContentView.getChildCount() > 0
                && mContentView.getChildAt(0).getTop() >= 0 && firstItem == 0 && currentTop == 0;
    }

    /**
     * Builds a looping 24-frame animation from the drawables cirlce_loading_16 to
     * cirlce_loading_39, 50 ms each, which is 1.2 s per loop. Frames are looked up by name, so
     * each of these resources must exist.
     */
    @SuppressLint("NewApi")
    private void initRainbowView() {
        mRainbowViewWrapper = View.inflate(mContext, R.layout.iv_loading_circle, null);
        mRainbowView = (ImageView) mRainbowViewWrapper.findViewById(R.id.iv_rainbow);
        // 加入动画
        mAnimationDrawable = new AnimationDrawable();
        for (int i = 16; i <= 39; i++) {
            int picIndex = getResources().getIdentifier("cirlce_loading_" + i, "drawable",
                    mContext.getPackageName());
            Drawable frame = getResources().getDrawable(picIndex);
            mAnimationDrawable.addFrame(frame, 50);
        }
        mAnimationDrawable.setOneShot(false);

        mRainbowView.setBackgroundDrawable(mAnimationDrawable);
        addView(mRainbowViewWrapper);
    }

    private void initListView() {
        // The subclass feeds bDraging and the touch listeners. Its scroll listener fans out to the
        // registered listeners, tracks firstItem and triggers load-more.
        mContentView = new FriendRefreshListView(getContext());
        mContentView.setCacheColorHint(0);
        mContentView.setSelector(R.drawable.list_selector_transparent);
        // mHeaderView is always null here because this runs in the constructor, so a header set
        // later is attached by setHeaderView instead.
        if (mHeaderView != null) {
            mContentView.addHeaderView(mHeaderView);
        }
        addView(mContentView);

        mContentView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(view, scrollState);
                }

                if (list4ScrollListeners != null && list4ScrollListeners.size() > 0) {
                    for (AbsListView.OnScrollListener listener : list4ScrollListeners) {
                        listener.onScrollStateChanged(view, scrollState);
                    }
                }

                // Load-more starts only on idle, at the bottom, when not ended by onEndPage, in a
                // load mode and in NORMAL state; LOADINGMORE then blocks repeats until
                // handEventComplete.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (isBottomReached() && !canNotLoadMore
                            && (mMode == Mode.BOTH || mMode == Mode.LOAD_FROM_END)
                            && mState == State.NORMAL) {
                        footerView.setVisibility(VISIBLE);
                        footerView4NoData.setVisibility(GONE);

                        mState = State.LOADINGMORE;
                        mContentView.setSelection(mContentView.getBottom());
                        if (mRefreshLisenter != null) {
                            mRefreshLisenter.onLoadMore();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {

                // Stored before forwarding so the top checks see the latest position.
                firstItem = firstVisibleItem;

                if (onScrollListener != null) {
                    onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }

                if (list4ScrollListeners != null && list4ScrollListeners.size() > 0) {
                    for (AbsListView.OnScrollListener listener : list4ScrollListeners) {
                        listener.onScroll(view, firstVisibleItem, visibleItemCount,
                                totalItemCount);
                    }
                }

                if (onDetectScrollListener != null) {
                    onDetectedListScroll(view, firstVisibleItem);
                }

            }

            private int oldTop;

            private int oldFirstVisibleItem;

            // If the first visible item is unchanged, a larger child top than last time means
            // onUpScrolling and a smaller one means onDownScrolling; equal tops report nothing.
            // For example, an item changing from 3 to 2 reports up.
            private void onDetectedListScroll(AbsListView absListView, int firstVisibleItem) {
                View view = absListView.getChildAt(0);
                int top = (view == null) ? 0 : view.getTop();

                if (firstVisibleItem == oldFirstVisibleItem) {
                    if (top > oldTop) {
                        onDetectScrollListener.onUpScrolling();
                    } else if (top < oldTop) {
                        onDetectScrollListener.onDownScrolling();
                    }
                } else {
                    if (firstVisibleItem < oldFirstVisibleItem) {
                        onDetectScrollListener.onUpScrolling();
                    } else {
                        onDetectScrollListener.onDownScrolling();
                    }
                }

                oldTop = top;
                oldFirstVisibleItem = firstVisibleItem;
            }

        });
        mContentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnItemClickerListener != null) {
                    mOnItemClickerListener.onItemClick(parent, view, position, id);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes become the list's layout size, so the list fills the container whatever
        // its measured size.
        sWidth = MeasureSpec.getSize(widthMeasureSpec);
        sHeight = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // The cast holds because the list was added without params and received this class's
        // default LayoutParams.
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.left = 0;
        lp.top = 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        // The list keeps its full height while shifted down by currentTop, so its bottom extends
        // past the container during a pull. The indicator is full-width at rainbowTop.
        mContentView.layout(lp.left, currentTop, lp.left + sWidth, currentTop + sHeight);
        mRainbowViewWrapper.layout(0, rainbowTop, getWidth(),
                rainbowTop + UIUtils.dip2px(60));
        this.setBackgroundColor(Color.parseColor("#000000"));
        invalidate();
    }

    @Override
    public void onUpScrolling() {

    }

    @Override
    public void onDownScrolling() {

    }

    /**
     * Both offsets always start at 0; onMeasure resets them for the list and onLayout reads only
     * left.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int left;

        public int top;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            left = 0;
            top = 0;
        }

        public LayoutParams(int width, int height) {
            super(width, height);
            left = 0;
            top = 0;
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            left = 0;
            top = 0;
        }
    }

    @Override
    public android.view.ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected android.view.ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected android.view.ViewGroup.LayoutParams generateLayoutParams(
            android.view.ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(android.view.ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public void setAdapter(BaseAdapter adapter) {
        if (mContentView != null) {
            mContentView.setAdapter(adapter);
        }
    }

    public boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    /**
     * Public entry to start a refresh that is ignored while already refreshing. It clears both
     * loops so a pending retract cannot fight the refresh slide. It also clears the no-more state,
     * so load-more works again.
     */
    public void simulateDropListView() {
        if (!isRefreshing()) {
            mHandler.removeMessages(ACTION_Pulling);
            mHandler.removeMessages(ACTION_FRESHING);
            mHandler.sendEmptyMessage(ACTION_FRESHING);
            mState = State.REFRESHING;
            invokeListner();
            canNotLoadMore = false;
            footerView4NoData.setVisibility(GONE);
        }
    }

    private void invokeListner() {
        if (mRefreshLisenter != null) {
            mRefreshLisenter.onRefresh();
        }
    }

    /**
     * Ends both refresh and load-more without checking which one is active. It retracts the
     * indicator and hides the loading footer.
     */
    public void handEventComplete() {
        // 下拉结束
        mHandler.removeMessages(ACTION_FRESHING);
        mHandler.sendEmptyMessage(ACTION_Pulling);
        mState = State.NORMAL;
        footerView.setVisibility(GONE);
    }

    public void setOnRefreshListener(OnRefreshListener l) {
        mRefreshLisenter = l;
    }

    public interface OnRefreshListener {
        /**
         * 刷新
         */
        public void onRefresh();

        /**
         * 加载更多
         */
        public void onLoadMore();
    }

    public AdapterView.OnItemClickListener getmOnItemClickerListener() {
        return mOnItemClickerListener;
    }

    public void setmOnItemClickerListener(
            AdapterView.OnItemClickListener mOnItemClickerListener) {
        this.mOnItemClickerListener = mOnItemClickerListener;
    }

    /**
     * True with no adapter or an empty one. Otherwise it is true once the second-to-last row is
     * visible; for example, with a count of 12 including headers and footers, a last visible
     * position of 10 or 11 counts.
     */
    private boolean isBottomReached() {
        boolean bottomReached = true;
        Adapter adapter = mContentView.getAdapter();
        if (adapter != null && !adapter.isEmpty()) {
            int lastItemPosition = mContentView.getCount() - 1;
            // 倒数第二项可见即视为到底
            if (mContentView.getLastVisiblePosition() < lastItemPosition - 1) {
                bottomReached = false;
            }

        }
        return bottomReached;
    }

    /**
     * Ends loading and swaps the loading footer for the no-more footer; canNotLoadMore stays set
     * until the next refresh.
     */
    public void onEndPage() {
        handEventComplete();
        canNotLoadMore = true;
        footerView.setVisibility(GONE);
        footerView4NoData.setVisibility(VISIBLE);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Replaces any previous header with the new one, or just removes it when given null.
     */
    public void setHeaderView(View mHeaderView) {
        if (this.mHeaderView != null) {
            mContentView.removeHeaderView(this.mHeaderView);
        }
        this.mHeaderView = mHeaderView;
        if (mHeaderView != null) {
            mContentView.addHeaderView(mHeaderView);
        }
    }

    public ListView getListView() {
        return mContentView;
    }

    public void addOnTouchListener(OnTouchListener listener) {
        list4TouchListeners.add(listener);
    }

    public void addOnScrollListener(AbsListView.OnScrollListener listener) {
        if (list4ScrollListeners == null) {
            list4ScrollListeners = new java.util.ArrayList<AbsListView.OnScrollListener>();
        }
        list4ScrollListeners.add(listener);
    }

    /**
     * Inner list that forwards each touch event to list4TouchListeners. It sets bDraging on a move
     * that is at least 1 px below the ACTION_DOWN y while the list is at its top.
     */
    private class FriendRefreshListView extends ListView {

        private static final int INVALID_POINTER = -1;

        protected int mActivePointerId = INVALID_POINTER;

        public FriendRefreshListView(Context context) {
            this(context, null);
        }

        public FriendRefreshListView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public FriendRefreshListView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);

            this.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            final int action = ev.getActionMasked();

            if (list4TouchListeners != null) {
                for (OnTouchListener listener : list4TouchListeners) {
                    listener.onTouch(FriendRefreshView.this, ev);
                }
            }

            switch (action) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = MotionEventCompat.getPointerId(ev,
                        MotionEventCompat.getActionIndex(ev));
                if (mActivePointerId != INVALID_POINTER) {
                    // 只触发active pointer的 事件
                    mLastMotionX = ev.getX();
                    mLastMotionY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                mLastMotionY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                mActivePointerId = MotionEventCompat.getPointerId(ev,
                        MotionEventCompat.getActionIndex(ev));
                if (mActivePointerId != INVALID_POINTER) {
                    final float y = ev.getY();
                    float diff = y - mLastMotionY;
                    if (checkIsTop() && diff >= 1) {
                        bDraging = true;
                    } else {
                        bDraging = false;
                    }
                    mLastMotionX = y;
                }
                break;
            default:
                break;
            }
            // Always defers to ListView so normal scrolling continues alongside the drag tracking.
            return super.onTouchEvent(ev);
        }
    }

    /**
     * The count includes the internal footer container added in initFootView.
     */
    public int getFooterViewsCount() {
        if (mContentView != null) {
            return mContentView.getFooterViewsCount();
        }
        return 0;
    }

    public void removeFooterView(View view) {
        if (mContentView != null) {
            mContentView.removeFooterView(view);
        }
    }

    public void addFooterView(View view) {
        if (mContentView != null) {
            mContentView.addFooterView(view);
        }
    }

    /**
     * Read on every gesture and scroll check, so a change applies from the next event.
     */
    public void setMode(Mode mode) {
        mMode = mode;
    }
}
