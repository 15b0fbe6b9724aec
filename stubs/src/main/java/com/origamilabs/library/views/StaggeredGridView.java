// Stand-in for the StaggeredGridView library (com.origamilabs.library.views), not served by
// Maven Central: the adapter's items in columns, each one put under the shortest column, with a
// click listener per item. It shows every item (it does not recycle rows), and reports the scroll
// position as all items visible.
package com.origamilabs.library.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public class StaggeredGridView extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(StaggeredGridView parent, View view, int position, long id);
    }

    public interface OnScrollListener {
        int SCROLL_STATE_IDLE = 0;

        void onScrollStateChanged(StaggeredGridView view, int scrollState);

        void onScroll(StaggeredGridView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    private int mColumnCount = 2;
    private ListAdapter mAdapter;
    private OnItemClickListener mItemClickListener;
    private OnScrollListener mScrollListener;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public StaggeredGridView(Context context) {
        super(context);
    }

    public StaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColumnCount(int count) {
        mColumnCount = Math.max(1, count);
        requestLayout();
    }

    public void setSelectionToTop() {
        scrollTo(0, 0);
    }

    public void setFastScrollEnabled(boolean enabled) {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        populate();
    }

    private void populate() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // Every item's view is built anew on each data change, since convertView is always
            // null here. The library instead hands the adapter recycled views to rebind.
            final View child = mAdapter.getView(i, null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(StaggeredGridView.this, child, position,
                                mAdapter.getItemId(position));
                    }
                }
            });
            addView(child);
        }
        requestLayout();
        if (mScrollListener != null) {
            mScrollListener.onScroll(this, 0, getChildCount(), mAdapter.getCount());
        }
    }

    private int columnWidth(int width) {
        return Math.max(0, width / mColumnCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(columnWidth(width), MeasureSpec.EXACTLY);
        int[] heights = new int[mColumnCount];
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int column = shortest(heights);
            heights[column] += child.getMeasuredHeight();
        }
        int height = 0;
        for (int h : heights) {
            height = Math.max(height, h);
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columnWidth = columnWidth(r - l);
        int[] heights = new int[mColumnCount];
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int column = shortest(heights);
            int left = column * columnWidth;
            child.layout(left, heights[column], left + columnWidth, heights[column] + child.getMeasuredHeight());
            heights[column] += child.getMeasuredHeight();
        }
    }

    private static int shortest(int[] heights) {
        int column = 0;
        for (int i = 1; i < heights.length; i++) {
            if (heights[i] < heights[column]) {
                column = i;
            }
        }
        return column;
    }
}
