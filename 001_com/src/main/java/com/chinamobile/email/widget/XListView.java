package com.chinamobile.email.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that loads more at its end: with load-more on, coming to rest at the last row (or a tap on the
 * footer) asks the listener for more once, until stopLoadMore. Pull-to-refresh can be switched.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private XListViewListener listener;
    /**
     * The caller's scroll listener. The platform slot is taken by this list for its own handling.
     */
    private OnScrollListener userScrollListener;
    private boolean pullLoadEnable;
    private boolean pullRefreshEnable;
    private boolean loading;
    private TextView footer;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The super call bypasses the override below, which would only store this as the user
        // listener.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // The footer is made and added once; later calls only show or hide it.
        if (footer == null) {
            footer = new TextView(getContext());
            footer.setText("加载更多");
            footer.setPadding(0, 24, 0, 24);
            footer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadMore();
                }
            });
            // The footer counts in getCount, so the last position is the footer.
            addFooterView(footer);
        }
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopLoadMore() {
        // Only this clears loading. Until it is called, no further load requests go out.
        loading = false;
        if (footer != null) {
            footer.setText("加载更多");
        }
    }

    /** Asks for a refresh, where pull-to-refresh is on. */
    public void refresh() {
        // This is the only place onRefresh is called.
        if (pullRefreshEnable && listener != null) {
            listener.onRefresh();
        }
    }

    private void loadMore() {
        // The loading flag makes an idle at the end and a footer tap together ask once.
        if (pullLoadEnable && !loading && listener != null) {
            loading = true;
            footer.setText("正在加载…");
            listener.onLoadMore();
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Overridden so the caller's listener is chained behind this list's handling, not put in
        // its place.
        userScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Resting with the last row (the footer, when added) visible counts as the end. An empty
        // list never loads.
        if (scrollState == SCROLL_STATE_IDLE && getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
            loadMore();
        }
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
