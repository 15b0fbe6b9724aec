package cn.com.fennetec.shop.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * A list that loads more when it is pulled past its end: it holds the list view and, below it, a
 * footer. When the list reaches its last item (mode PULL_FROM_END or BOTH) the footer shows the
 * loading and the listener is asked for the next items; at the top (PULL_FROM_START or BOTH) it is
 * asked to refresh. A page that is not a list (setRefreshView of a view) sits under a header that
 * tells when it was last refreshed.
 */
public class PullToRefreshContainer extends LinearLayout {

    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener {
        void onPullDownToRefresh(PullToRefreshContainer pullToRefreshContainer);

        void onPullUpToRefresh(PullToRefreshContainer pullToRefreshContainer);
    }

    private final FooterLoadingLayout mFooter;
    private HeaderLoadingLayout mHeader;
    private OnRefreshListener mListener;
    private Mode mMode = Mode.PULL_FROM_START;
    private boolean mPullRefreshEnabled = true;
    private boolean mRefreshing;

    public PullToRefreshContainer(Context context) {
        this(context, null);
    }

    public PullToRefreshContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mFooter = new FooterLoadingLayout(context);
        mFooter.setVisibility(View.GONE);
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRefreshView(ListView listView) {
        addView(listView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE || mMode == Mode.PULL_FROM_END
                        || mRefreshing || !mPullRefreshEnabled || mListener == null) {
                    return;
                }
                if (view.getChildCount() == 0 || (view.getFirstVisiblePosition() == 0
                        && view.getChildAt(0).getTop() >= view.getPaddingTop())) {
                    mRefreshing = true;
                    mListener.onPullDownToRefresh(PullToRefreshContainer.this);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (total == 0 || mRefreshing || !mPullRefreshEnabled || mListener == null) {
                    return;
                }
                if (mMode != Mode.PULL_FROM_START && first + visible >= total
                        && view.getChildCount() > 0 && mFooter.getState() != ILoadingLayout.State.NO_MORE_DATA) {
                    mRefreshing = true;
                    mFooter.setVisibility(View.VISIBLE);
                    mFooter.setState(ILoadingLayout.State.REFRESHING);
                    mListener.onPullUpToRefresh(PullToRefreshContainer.this);
                }
            }
        });
    }

    /** A page (not a list) under the header; the page is refreshed from the start only. */
    public void setRefreshView(View view) {
        if (view instanceof ListView) {
            setRefreshView((ListView) view);
            return;
        }
        addView(getHeaderLoadingLayout(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(view, 1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public HeaderLoadingLayout getHeaderLoadingLayout() {
        if (mHeader == null) {
            mHeader = new HeaderLoadingLayout(getContext());
        }
        return mHeader;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    /** Puts the footer in the given state; {@code show} shows it. */
    public void setState(ILoadingLayout.State state, boolean show) {
        mFooter.setState(state);
        mFooter.setVisibility(show ? View.VISIBLE : View.GONE);
        mRefreshing = state == ILoadingLayout.State.REFRESHING;
    }

    /** Ends a loading; {@code hideFooter} hides the footer, else it stays with its hint. */
    public void onRefreshComplete(boolean hideFooter) {
        mRefreshing = false;
        if (mFooter.getState() == ILoadingLayout.State.REFRESHING) {
            mFooter.setState(ILoadingLayout.State.RESET);
        }
        if (hideFooter) {
            mFooter.setVisibility(View.GONE);
        }
    }

    public View getFooterLoadingLayout() {
        return mFooter;
    }

    public int getFooterSize() {
        return mFooter.getVisibility() == View.GONE ? 0 : mFooter.getHeight();
    }
}
