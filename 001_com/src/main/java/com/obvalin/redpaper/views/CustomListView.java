/*
 * Wraps the pull-to-refresh ListView so callers get simple callbacks. Pulling down calls an
 * OnRefreshListener, pulling up calls an OnScrollLastItemLinstener, and scroll events are passed
 * on to optional listeners. The view registers itself as the list's scroll listener, records the
 * first visible position when scrolling stops, and can swap a pinned copy of a header view in and
 * out. After a pull-down, callers finish with onRefreshComplete or pullDownFinish. After a
 * pull-up, they finish with handEventComplete or onEndPage, which also adds a footer and disables
 * pulling. Header and footer methods act on the inner ListView.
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

public class CustomListView extends PullToRefreshListView  implements AbsListView.OnScrollListener{

    private final String TAG = "RP_SDK_CustomListView";
    protected View mFooterView;
    private OnScrollLastItemLinstener mScrollLastItemLinstener;
    private OnScrollChangeStateLinstener mOnScrollChangeStateLinstener;
    private OnRefreshListener refreshListener;
    private View pinnerView;
    private View oriView;
    private AbsListView.OnScrollListener scrollListener;
    private int position;
    private boolean isLastRow = false;

    public CustomListView(Context context) {
        super(context);
        init(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomListView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        init(context);
    }

    public CustomListView(Context context, PullToRefreshBase.Mode mode,
                          PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
        init(context);
    }

    public int getPosition() {
        return position;
    }


    /**
     * Runs from every constructor after the superclass has built the inner list. The footer is
     * inflated once and reused by onEndPage, and pullDownFinish and simulateDropListView remove
     * it.
     */
    protected void init(Context context) {
        this.setOnScrollListener(this); //设置滑动监听事件

        mFooterView = View.inflate(context,
                R.layout.rp_footer_view_listview_red, null);
        setOnRefreshListener();
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setOnScrollLastLinstener(OnScrollLastItemLinstener scrollLastItemLinstener) {
        this.mScrollLastItemLinstener = scrollLastItemLinstener;
    }

    public void setmOnScrollChangeStateLinstener(OnScrollChangeStateLinstener onScrollChangeStateLinstener) {
        this.mOnScrollChangeStateLinstener = onScrollChangeStateLinstener;
    }

    /**
     * This view occupies the list's own scroll listener slot. Other scroll consumers register here
     * instead and receive every onScroll and onScrollStateChanged call.
     */
    public void setImageLoaderScrollListener(AbsListView.OnScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // Pinning applies only after setPinnerView has supplied both views. Example: with a 60 px
        // status bar, an oriView top at 40 px in window coordinates is at or above it, so the
        // pinned copy is shown and the original hidden. At 100 px the reverse happens.
        if (pinnerView!=null&&oriView!=null) {
            int[] p1Location = new int[2];
            oriView.getLocationInWindow(p1Location);
            int pinnnerBottom = p1Location[1];
            if(UIUtils.getStatusBarHeight(getContext())+0>=pinnnerBottom){
                oriView.setVisibility(INVISIBLE);
                pinnerView.setVisibility(VISIBLE);
            }else {
                pinnerView.setVisibility(INVISIBLE);
                oriView.setVisibility(VISIBLE);
            }
        }


    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // The position is recorded only when scrolling becomes idle, so getPosition returns
            // the first visible item from the last stop, not a value taken mid-fling.
            position = mRefreshableView.getFirstVisiblePosition();
        }


        if (this.mOnScrollChangeStateLinstener != null) {
            mOnScrollChangeStateLinstener.scrollChangeState(scrollState);
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * 设置刷新的回调
     */
    private void setOnRefreshListener() {
        setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Without a listener, a pull-down does nothing further. With one, the loading
                // drawable is cleared before notifying, and onRefreshComplete puts the arrow back.
                if (refreshListener != null) {
                    getHeaderLayout().setLoadingDrawable(null);
                    refreshListener.onRefresh();
                }
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Pull-up mirrors this for the footer, and handEventComplete restores its arrow.
                if (mScrollLastItemLinstener != null) {
                    getFooterLayout().setLoadingDrawable(null);
                    mScrollLastItemLinstener.handleEvent();
                }
            }
        });
    }

    // 以下为修改PullRefresListView 控件后的列表控件
    @Override
    protected void onRefreshing(boolean doScroll) {
        // Ignores doScroll and always passes true to the base implementation.
        super.onRefreshing(true);
    }

    public void doRelease2RefreshAuto() {
    }

    /**
     * 设置刷新完成
     */
    public void onRefreshComplete() {
        super.onRefreshComplete();
        // Restores the arrow drawable that was cleared when the pull-down began, then labels the
        // header with the current time.
        getHeaderLayout().setLoadingDrawable(
                getResources().getDrawable(R.drawable.rp_pulltorefresh_arrow));
        // 设置上次刷新时间
        updateLastLable();
    }

    public void setLastLabel(String time) {
        // A null or empty time falls back to the formatted current date and time.
        if (TextUtils.isEmpty(time)) {
            getHeaderLayout().setLastUpdatedLabel(getCurrentDateTime());
        } else {
            getHeaderLayout().setLastUpdatedLabel(time);
        }
    }

    public void updateLastLable() {
        setLastLabel(getCurrentDateTime());
    }

    public String getCurrentDateTime() {
        // Inserts the current date and time, in the default locale's date-time format, into the
        // header label string resource.
        return String.format(
                getResources().getString(
                        R.string.my_listview_header_refresh_time_red),
                DateFormat.getDateTimeInstance().format(new Date()));
    }

    /**
     * 上拉加载，刷新完成
     */
    public void handEventComplete() {
        super.onRefreshComplete();
        getFooterLayout().setLoadingDrawable(getResources().getDrawable(R.drawable.rp_pulltorefresh_arrow));
        // Clears the footer's last-updated text; only the header shows a refresh time.
        getFooterLayout().setLastUpdatedLabel(null);
    }

    /**
     * 模拟平滑的拖到刷新列表
     */
    public void simulateDropListView() {
        // Removes the end-of-list footer before putting the view into the REFRESHING state.
        removeFooterView(mFooterView);
        setState(State.REFRESHING, true);
    }

    @Override
    protected int getHeaderSize() {
        // The header size comes from a dimension resource, not from the base class.
        return getResources().getDimensionPixelOffset(
                R.dimen.red_beside_pull_listview_headview_height);
    }

    public void addHeaderView(View view) {
        mRefreshableView.addHeaderView(view);
    }

    public void addHeaderView(View v, Object data, boolean isSelectable) {
        mRefreshableView.addHeaderView(v, data, isSelectable);
    }

    public boolean removeHeaderView(View v) {
        return mRefreshableView.removeHeaderView(v);
    }

    public int getHeaderViewsCount() {
        return mRefreshableView.getHeaderViewsCount();
    }

    public void addFooterView(View v) {
        mRefreshableView.addFooterView(v);
    }

    public void addFooterView(View v, Object data, boolean isSelectable) {
        mRefreshableView.addFooterView(v, data, isSelectable);
    }

    public boolean removeFooterView(View v) {
        return mRefreshableView.removeFooterView(v);
    }

    public int getFooterViewsCount() {
        int count = mRefreshableView.getFooterViewsCount();
        LogF.i(TAG,"RP_SDK_CustomListView==getFooterViewsCount=count=="+count);
        return count;
    }

    public void setSelection(int position) {
        mRefreshableView.setSelection(position);
    }

    public void setSelectionFromTop(int position, int y) {
        mRefreshableView.setSelectionFromTop(position, y);
    }

    public Object getItemAtPosition(int position) {
        return mRefreshableView.getItemAtPosition(position);
    }

    public void setOnTouchListener(View.OnTouchListener l){
        mRefreshableView.setOnTouchListener(l);
    }
    public void setPinnerView(View pinnerView, View oriView) {
        this.pinnerView = pinnerView;
        this.oriView = oriView;

    }

    public void onEndPage() {
        //到了最后一页加入mFooterView,取消上拉
        this.handEventComplete();
        // The footer is added as non-selectable so it does not act as a clickable row. DISABLED
        // turns off pulling until setMode is called again.
        this.addFooterView(mFooterView, null, false);
        this.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    public void pullDownFinish() {
        // Removes the end-of-list footer but does not change the mode, so pulling stays disabled
        // after onEndPage unless setMode restores it.
        this.removeFooterView(mFooterView);
        this.onRefreshComplete();
    }


    /**
     * 刷新事件监听
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnScrollLastItemLinstener {
        void handleEvent();
    }

    public interface OnListViewScrollListener {
        void onListViewScrollListener(float x, float y);
    }

    public interface OnScrollChangeStateLinstener {
        void scrollChangeState(int state);
    }
}
