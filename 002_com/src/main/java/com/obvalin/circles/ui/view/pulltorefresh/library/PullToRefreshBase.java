package com.obvalin.circles.ui.view.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.obvalin.circles.ui.view.pulltorefresh.library.internal.LoadingLayout;
import com.obvalin.circles.ui.view.pulltorefresh.library.internal.RotateLoadingLayout;

/**
 * A view that can be pulled down at its start or up at its end to refresh: a header and a
 * footer ({@link LoadingLayout}) around the refreshable view that a subclass makes. A pull past
 * the header's size, released, asks the listener to refresh; {@link #onRefreshComplete} ends it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * DISABLED and MANUAL_REFRESH_ONLY never start a pull by touch.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum AnimationStyle {
        ROTATE, FLIP
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    /**
     * setState acts only on RESET, REFRESHING and MANUAL_REFRESHING. The other states are just
     * stored.
     */
    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected T mRefreshableView;
    private Mode mMode = Mode.PULL_FROM_START;
    /**
     * The end the current or last pull came from. It is set only when a drag starts, and
     * onRefreshing reads it to pick the layout and the callback.
     */
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private float mInitialY;
    private boolean mIsBeingDragged;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeaderLayout = new RotateLoadingLayout(context, Mode.PULL_FROM_START, Orientation.VERTICAL, null);
        mFooterLayout = new RotateLoadingLayout(context, Mode.PULL_FROM_END, Orientation.VERTICAL, null);
        // Runs inside the super constructor chain, before subclass fields are initialised, so an
        // override must not rely on them.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The header, the view and the footer stack vertically. The view takes the remaining
        // height through weight 1.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context);
        // Set after the views are built. mCurrentMode stays PULL_FROM_START.
        mMode = mode;
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
        this(context, mode);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its first item at its top. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view shows its last item at its bottom. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    /**
     * Takes effect from the next touch; mCurrentMode is not changed.
     */
    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final Mode getCurrentMode() {
        return mCurrentMode;
    }

    public final State getState() {
        return mState;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        // Setting one listener clears the other. OnRefreshListener gets pulls from both ends.
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    protected LoadingLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    protected LoadingLayout getFooterLayout() {
        return mFooterLayout;
    }

    protected int getHeaderSize() {
        // The header's last laid-out height, 0 if it was never laid out. The release check then
        // falls back to 1 pixel.
        return mHeaderLayout.getHeight();
    }

    public void onRefreshComplete() {
        // Does nothing unless refreshing, so a second call changes nothing.
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    /**
     * params[0] is passed as doScroll, and false when it is absent.
     */
    protected final void setState(State state, final boolean... params) {
        mState = state;
        switch (state) {
            case RESET:
                // Hides both, whichever was shown.
                mHeaderLayout.setVisibility(GONE);
                mFooterLayout.setVisibility(GONE);
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                onRefreshing(params.length > 0 && params[0]);
                break;
            default:
                break;
        }
    }

    /** Shows the header or footer of the current pull and asks the listener to refresh. */
    protected void onRefreshing(boolean doScroll) {
        // Any mode but PULL_FROM_END counts as a pull from the start.
        if (mCurrentMode == Mode.PULL_FROM_END) {
            mFooterLayout.setVisibility(VISIBLE);
        } else {
            mHeaderLayout.setVisibility(VISIBLE);
        }
        // At most one listener is set. With neither, the layout stays shown until
        // onRefreshComplete.
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // No drag starts while refreshing, so another pull can't ask for a second refresh.
        if (mMode == Mode.DISABLED || mMode == Mode.MANUAL_REFRESH_ONLY || isRefreshing()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the DOWN point. Positive pulls down and needs the top in view;
                // negative pulls up and needs the end in view. Once a drag starts, it lasts until
                // UP or CANCEL.
                float dy = event.getY() - mInitialY;
                if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                    mCurrentMode = Mode.PULL_FROM_START;
                    mIsBeingDragged = true;
                } else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                    mCurrentMode = Mode.PULL_FROM_END;
                    mIsBeingDragged = true;
                }
                break;
            default:
                break;
        }
        // Returning true moves the rest of the gesture from the child to onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mIsBeingDragged) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mIsBeingDragged = false;
            // Distance from the DOWN point in either direction. A release at least a header's
            // height away refreshes; CANCEL never does.
            int pulled = (int) Math.abs(event.getY() - mInitialY);
            if (action == MotionEvent.ACTION_UP && pulled >= Math.max(1, getHeaderSize())) {
                setState(State.REFRESHING, true);
            } else {
                setState(State.RESET);
            }
        }
        // A drag consumes every event until it ends.
        return true;
    }
}
