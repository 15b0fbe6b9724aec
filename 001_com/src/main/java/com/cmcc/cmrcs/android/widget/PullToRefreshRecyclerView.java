package com.cmcc.cmrcs.android.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * List that asks its listener for the next page when it is scrolled to its last row. One page is asked for at a
 * time: the next request waits for {@link #onLoadFinish}; {@link #onNoMoreLoad} stops asking and
 * {@link #onLoadReset} starts again (a new search).
 */
public class PullToRefreshRecyclerView extends RecyclerView {

    public interface OnRefreshListener {
        void onLoadMore();
    }

    private OnRefreshListener mListener;
    /**
     * Stays true until one of the three calls below; if none comes, no more pages are asked for.
     */
    private boolean mLoading;
    private boolean mNoMore;

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** The page asked for has come: the next one may be asked for. */
    public void onLoadFinish() {
        mLoading = false;
    }

    /** The last page has come: no more are asked for. */
    public void onNoMoreLoad() {
        mLoading = false;
        mNoMore = true;
    }

    /** A new list: pages are asked for again. */
    public void onLoadReset() {
        mLoading = false;
        mNoMore = false;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only on a downward scroll that reaches the end; mLoading stops repeats while a page
        // loads, mNoMore after the last page.
        if (dy > 0 && !mLoading && !mNoMore && mListener != null && !canScrollVertically(1)) {
            // Set before the call, so a listener that scrolls at once can't start a second
            // request.
            mLoading = true;
            mListener.onLoadMore();
        }
    }
}
