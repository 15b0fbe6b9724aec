package com.welravio.rcs.core.widget.view.horizontalScrollGridview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A list of an adapter's views that scrolls sideways (the conversation's row of recent pictures), telling
 * its scroll listener when it scrolls and when it comes to rest, and its item listener of a tap on an item.
 */
public abstract class TwoWayAbsListView extends TwoWayAdapterView<ListAdapter> {

    /** Told of the list's scrolling, as {@link android.widget.AbsListView.OnScrollListener}. */
    public interface OnScrollListener {
        /**
         * These are the same values as AbsListView.OnScrollListener's states. This class never
         * reports FLING, because a release goes straight to IDLE.
         */
        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;
        int SCROLL_STATE_FLING = 2;

        void onScrollStateChanged(TwoWayAbsListView view, int scrollState);

        void onScroll(TwoWayAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    /**
     * HorizontalScrollView holds one child, so every item view lives in this row, in adapter
     * order.
     */
    protected final LinearLayout mItems;
    private ListAdapter mAdapter;
    private OnScrollListener mOnScrollListener;
    private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;
    private Drawable mSelector;

    /**
     * Any change or invalidation rebuilds the whole row from the adapter.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillItems();
        }

        @Override
        public void onInvalidated() {
            fillItems();
        }
    };

    public TwoWayAbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.HORIZONTAL);
        addView(mItems);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregister before registering, so setting the same adapter again does not register the
        // observer twice, which the adapter's observable refuses.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        // A null adapter gives a count of 0 and empties the row.
        fillItems();
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
        // Refill so the existing items get the tap handler. Clearing the listener leaves the old
        // handlers in place; they then do nothing, since performItemClick finds no listener.
        fillItems();
    }

    /** The drawable behind a pressed item (for items that have no background of their own). */
    public void setSelector(Drawable selector) {
        mSelector = selector;
        fillItems();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    /** Puts one view of the adapter a position in the row (the old views are handed back for reuse). */
    private void fillItems() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // The view already at this position is offered to the adapter for reuse.
            View old = i < mItems.getChildCount() ? mItems.getChildAt(i) : null;
            View view = mAdapter.getView(i, old, mItems);
            if (getOnItemClickListener() != null) {
                final int position = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is read at tap time, from the adapter set at that moment.
                        performItemClick(v, position, mAdapter.getItemId(position));
                    }
                });
            }
            // Items with a background of their own keep it, and a selector without a constant
            // state is not applied. Each item gets a new drawable, so items never share one
            // pressed state.
            if (mSelector != null && view.getBackground() == null && mSelector.getConstantState() != null) {
                view.setBackground(mSelector.getConstantState().newDrawable());
            }
            if (view != old) {
                if (old != null) {
                    // A new view replaces the old one at index i. When old is null, i equals the
                    // child count, so the add appends.
                    mItems.removeViewAt(i);
                }
                mItems.addView(view, i);
            }
        }
        // Drop the views past the new count: with 5 views and a count of 3, the 2 views from index
        // 3 are removed.
        if (mItems.getChildCount() > count) {
            mItems.removeViews(count, mItems.getChildCount() - count);
        }
        reportScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The masked action ignores the pointer index bits of multi-touch events.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            // Every move sets this state; setScrollState tells the listener only when the state
            // changes.
            setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // The state goes to IDLE even while a fling still moves the row; onScroll still
            // reports each position.
            setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        reportScroll();
    }

    private void setScrollState(int state) {
        if (state != mScrollState) {
            mScrollState = state;
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(this, state);
            }
        }
    }

    /** Tells the listener which items show between the left and right edges. */
    private void reportScroll() {
        if (mOnScrollListener == null) {
            return;
        }
        // Edges are in the row's coordinates, and items lie left to right. For example, with width
        // 300, scrollX 250 and items 100 wide, items 0 and 1 end at or before 250, so first is 2;
        // items 2 to 5 start before 550, so visible is 4.
        int total = mItems.getChildCount();
        int first = 0;
        int visible = 0;
        int left = getScrollX();
        int right = left + getWidth();
        for (int i = 0; i < total; i++) {
            View child = mItems.getChildAt(i);
            if (child.getRight() <= left) {
                first = i + 1;
            } else if (child.getLeft() < right) {
                visible++;
            }
        }
        mOnScrollListener.onScroll(this, first, visible, total);
    }
}
