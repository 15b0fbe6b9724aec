package com.welravio.widget.pulltorefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A view that refreshes when it is pulled past its start or its end: a drag of more than twice a touch slop while
 * the wrapped view can't scroll further that way tells the listener ({@link OnRefreshListener2#onPullDownToRefresh}
 * when pulled down from the start, {@link OnRefreshListener2#onPullUpToRefresh} when pulled up from the end), and
 * the view stays refreshing until {@link #onRefreshComplete()}. The header and footer show the pull, release and
 * refreshing labels.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Told of a pull down from the start and of a pull up from the end. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The labels and picture of the header and footer. */
    public class LoadingLayoutProxy {
        private CharSequence pullLabel = "";
        private CharSequence refreshingLabel = "";
        private CharSequence releaseLabel = "";

        public void hideAllViews() {
            mHeader.setVisibility(View.GONE);
            mFooter.setVisibility(View.GONE);
        }

        public void setPullLabel(CharSequence label) {
            pullLabel = label;
        }

        public void setRefreshingLabel(CharSequence label) {
            refreshingLabel = label;
        }

        public void setReleaseLabel(CharSequence label) {
            releaseLabel = label;
        }

        public void setLoadingDrawable(Drawable drawable) {
            mHeader.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            mFooter.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
        }
    }

    protected final T mRefreshableView;
    private final TextView mHeader;
    private final TextView mFooter;
    private final LoadingLayoutProxy mLoadingLayoutProxy = new LoadingLayoutProxy();
    private final int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener;
    private boolean mShowViewWhileRefreshing = true;
    private boolean mShowIndicator = true;
    private boolean mRefreshing;
    private float mDownY;
    private boolean mPulling;
    private boolean mPullFromStart;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = label(context);
        mFooter = label(context);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView label(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setVisibility(View.GONE);
        return label;
    }

    /** The wrapped view. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the wrapped view shows its first item at its top. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the wrapped view shows its last item at its bottom. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final LoadingLayoutProxy getLoadingLayoutProxy() {
        return mLoadingLayoutProxy;
    }

    public final void setShowViewWhileRefreshing(boolean show) {
        mShowViewWhileRefreshing = show;
    }

    public void setShowIndicator(boolean show) {
        mShowIndicator = show;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(View.GONE);
        mFooter.setVisibility(View.GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mDownY;
                mPullFromStart = dy > mTouchSlop && mMode.allowsStart() && isReadyForPullStart();
                mPulling = mPullFromStart
                        || (dy < -mTouchSlop && mMode.allowsEnd() && isReadyForPullEnd());
                break;
            default:
                break;
        }
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mPulling) {
            return false;
        }
        float dy = event.getY() - mDownY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // past twice the slop, letting go refreshes
                indicate(mPullFromStart ? mHeader : mFooter, (mPullFromStart ? dy : -dy) > 2 * mTouchSlop
                        ? mLoadingLayoutProxy.releaseLabel : mLoadingLayoutProxy.pullLabel);
                return true;
            case MotionEvent.ACTION_UP:
                mPulling = false;
                if ((mPullFromStart ? dy : -dy) <= 2 * mTouchSlop) {
                    onRefreshComplete();
                    return true;
                }
                mRefreshing = true;
                indicate(mPullFromStart ? mHeader : mFooter, mLoadingLayoutProxy.refreshingLabel);
                if (mOnRefreshListener != null) {
                    if (mPullFromStart) {
                        mOnRefreshListener.onPullDownToRefresh(this);
                    } else {
                        mOnRefreshListener.onPullUpToRefresh(this);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mPulling = false;
                onRefreshComplete();
                return true;
            default:
                return true;
        }
    }

    private void indicate(TextView label, CharSequence text) {
        if (mShowIndicator || mShowViewWhileRefreshing) {
            label.setText(text);
            label.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }
}
