/*
 * Wraps a pull-to-refresh list so callers get plain callbacks: pulling down calls
 * OnRefreshListener and pulling up calls OnScrollLastItemLinstener. Scroll events go to this
 * class, which keeps a pinned copy of a header in step, records the first visible row when
 * scrolling stops, and forwards to an optional state listener and an external scroll listener.
 * Callers end a refresh with onRefreshComplete, which restores the arrow and stamps the time, and
 * end a load-more with handEventComplete. onEndPage adds an end-of-list footer and disables
 * pulling, and pullDownFinish or simulateDropListView remove that footer again. Header, footer,
 * selection and touch calls are passed through to the inner list.
 */
package com.obvalin.redpaper.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.obvalin.redpaper.R;
import com.obvalin.redpaper.utils.LogF;
import com.obvalin.redpaper.utils.UIUtils;
import com.obvalin.redpaper.views.library.PullToRefreshBase;
import com.obvalin.redpaper.views.library.PullToRefreshListView;

import java.text.DateFormat;
import java.util.Date;

/**
 * 列表加载更多，刷新
 **/
public class CustomListView extends PullToRefreshListView implements
        AbsListView.OnScrollListener {
    private final String TAG = CustomListView.class.getSimpleName();

    private OnRefreshListener refreshListener;
    private OnScrollLastItemLinstener mScrollLastItemLinstener;
    private OnScrollChangeStateLinstener mOnScrollChangeStateLinstener;

    private boolean isLastRow = false;
    /**
     * First visible row, updated only when scrolling goes idle, so during a fling getPosition
     * still returns the row of the last stop.
     */
    private int position;

    public interface OnRefreshListener {
        public void onRefresh();
    }

    public interface OnScrollLastItemLinstener {
        public void handleEvent();
    }

    public interface OnScrollChangeStateLinstener {
        public void scrollChangeState(int state);
    }

    public CustomListView(final Context context) {
        super(context);
        init(context);
    }

    public CustomListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomListView(Context context, Mode mode) {
        super(context, mode);
        init(context);
    }

    public CustomListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
        init(context);
    }

    public int getPosition() {
        return position;
    }

    private View pinnerView;

    private View oriView;

    /**
     * Inflated once in init and reused, so the same instance is added by onEndPage and removed by
     * pullDownFinish and simulateDropListView.
     */
    protected View mFooterView;

    /**
     * Every constructor ends here, so each instance is its own scroll listener and owns the footer
     * and the pull callbacks.
     */
    protected void init(Context context) {
        this.setOnScrollListener(this);
        mFooterView = View.inflate(context,
                R.layout.footer_view_listview_red, null);
        // The private no-argument overload, which connects the library's pull callbacks to this
        // class's listener fields.
        setOnRefreshListener();
    }

    public void setOnRefreshListener(OnRefreshListener pListener) {
        refreshListener = pListener;
    }

    public void setOnScrollLastLinstener(OnScrollLastItemLinstener pListener) {
        mScrollLastItemLinstener = pListener;
    }

    public void setmOnScrollChangeStateLinstener(
            OnScrollChangeStateLinstener pListener) {
        mOnScrollChangeStateLinstener = pListener;
    }

    public interface OnListViewScrollListener {
        public void onListViewScrollListener(float downY, float upY);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // The external listener is told about the scroll before the pinned-header check runs.
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
        // Extra offset added to the status bar height; at zero the switch happens exactly at the
        // status bar edge.
        int padding = 0;
        if (pinnerView != null && oriView != null) {
            int[] location = new int[2];
            oriView.getLocationInWindow(location);
            // location[1] is the top of the original view in window coordinates. With a 50 px
            // status bar, a top at y=40 has scrolled under it, so the pinned copy is shown; at
            // y=60 the original is shown again. INVISIBLE rather than GONE keeps both views'
            // space, so the layout does not jump.
            if ((UIUtils.getStatusBarHeight(getContext()) + padding) >= location[1]) {
                oriView.setVisibility(View.INVISIBLE);
                pinnerView.setVisibility(View.VISIBLE);
            } else {
                pinnerView.setVisibility(View.INVISIBLE);
                oriView.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (scrollState == SCROLL_STATE_IDLE) {
            position = mRefreshableView.getFirstVisiblePosition();
        }

        // The state listener is called before the external scroll listener.
        if (mOnScrollChangeStateLinstener != null) {
            mOnScrollChangeStateLinstener.scrollChangeState(scrollState);
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    private AbsListView.OnScrollListener scrollListener;

    public void setImageLoaderScrollListener(AbsListView.OnScrollListener pScrollListener) {
        scrollListener = pScrollListener;
    }

    private void setOnRefreshListener() {
        setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                if (refreshListener != null) {
                    // The spinner drawable is cleared for the refresh; onRefreshComplete puts the
                    // arrow back. Without a listener nothing is changed and no callback runs.
                    getHeaderLayout().setLoadingDrawable(null);
                    refreshListener.onRefresh();
                }
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                if (mScrollLastItemLinstener != null) {
                    // Footer counterpart of the pull-down case, undone by handEventComplete.
                    getFooterLayout().setLoadingDrawable(null);
                    mScrollLastItemLinstener.handleEvent();
                }
            }
        });
    }

    @Override
    protected void onRefreshing(boolean doScroll) {
        // The doScroll argument is ignored and true is always passed on.
        super.onRefreshing(true);
    }

    @Override
    protected int getHeaderSize() {
        return getResources().getDimensionPixelOffset(
                R.dimen.red_beside_pull_listview_headview_height);
    }

    public void doRelease2RefreshAuto() {
    }

    public void onRefreshComplete() {
        super.onRefreshComplete();
        getHeaderLayout().setLoadingDrawable(
                getResources().getDrawable(R.drawable.pulltorefresh_arrow_red));
        updateLastLable();// 回调完更新刷新后的标识
    }

    public void setLastLabel(String label) {
        // A null or empty label is replaced by the current time, so the header never shows a blank
        // label.
        if (TextUtils.isEmpty(label)) {
            label = getCurrentDateTime();
        }
        getHeaderLayout().setLastUpdatedLabel(label);
    }

    public void updateLastLable() {
        String lastLabel = getCurrentDateTime();
        setLastLabel(lastLabel);
    }

    /**
     * Formats the current time in the default locale's date-time style and passes it into the
     * resource string's format specifier.
     */
    public String getCurrentDateTime() {
        Date time = new Date();
        DateFormat format = DateFormat.getDateTimeInstance();
        String formatDate = format.format(time);
        return String.format(
                getResources().getString(
                        R.string.my_listview_header_refresh_time_red),
                formatDate);
    }

    /**
     * Ends a load-more: the footer gets the arrow back and its last-updated label is cleared,
     * while the header label is left as it was.
     */
    public void handEventComplete() {
        super.onRefreshComplete();
        getFooterLayout().setLoadingDrawable(
                getResources().getDrawable(R.drawable.pulltorefresh_arrow_red));
        getFooterLayout().setLastUpdatedLabel(null);
    }

    public void simulateDropListView() {
        // Drops the end-of-list footer first, so a forced refresh starts from a list that can page
        // again.
        removeFooterView(mFooterView);
        setState(State.REFRESHING, true);
    }

    /**
     * The wrapper is not a ListView itself, so list calls like this one are passed to
     * mRefreshableView.
     */
    public void addHeaderView(View view) {
        mRefreshableView.addHeaderView(view);
    }

    public void addHeaderView(View view, Object data, boolean isSelectable) {
        mRefreshableView.addHeaderView(view, data, isSelectable);
    }

    public boolean removeHeaderView(View view) {
        return mRefreshableView.removeHeaderView(view);
    }

    public int getHeaderViewsCount() {
        return mRefreshableView.getHeaderViewsCount();
    }

    public void addFooterView(View v) {
        mRefreshableView.addFooterView(v);
    }

    public void addFooterView(View view, Object data, boolean isSelectable) {
        mRefreshableView.addFooterView(view, data, isSelectable);
    }

    public boolean removeFooterView(View view) {
        return mRefreshableView.removeFooterView(view);
    }

    public int getFooterViewsCount() {
        int count = mRefreshableView.getFooterViewsCount();
        LogF.i(TAG, TAG + "==getFooterViewsCount=count==" + count);
        return count;
    }

    public void setSelection(int location) {
        mRefreshableView.setSelection(location);
    }

    public void setSelectionFromTop(int location, int paddingTop) {
        mRefreshableView.setSelectionFromTop(location, paddingTop);
    }

    public Object getItemAtPosition(int position) {
        return mRefreshableView.getItemAtPosition(position);
    }

    /**
     * The touch listener is set on the inner list, not on the pull-to-refresh wrapper.
     */
    public void setOnTouchListener(View.OnTouchListener listener) {
        mRefreshableView.setOnTouchListener(listener);
    }

    /**
     * Both views must be non-null before onScroll starts toggling them.
     */
    public void setPinnerView(View pinnerView, View oriView) {
        this.pinnerView = pinnerView;
        this.oriView = oriView;
    }

    public void onEndPage() {
        // The order is: finish the load-more state, append the footer as a non-selectable row,
        // then stop all pulling.
        handEventComplete();
        addFooterView(mFooterView, null, false);
        setMode(Mode.DISABLED);
    }

    /**
     * 取消下拉刷新 恢复初始状态
     */
    public void pullDownFinish() {
        // Removes the footer that onEndPage may have added, then ends the refresh with the usual
        // arrow and timestamp reset.
        removeFooterView(mFooterView);
        onRefreshComplete();
    }

}
