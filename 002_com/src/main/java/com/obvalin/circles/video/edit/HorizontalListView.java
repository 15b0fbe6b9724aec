package com.obvalin.circles.video.edit;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A row of the adapter's items side by side (the themes and filters of the video editor); a tap
 * on an item selects it, and a selection goes to the item selected listener. It shows every item
 * (no recycling).
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    private int mSelection = INVALID_POSITION;
    /**
     * Any data change rebuilds every child from the adapter.
     */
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

    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering first keeps changes to the old adapter from rebuilding this row.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        populate();
    }

    @Override
    public View getSelectedView() {
        // A child's index equals its adapter position, since populate adds every item in order.
        return mSelection >= 0 && mSelection < getChildCount() ? getChildAt(mSelection) : null;
    }

    @Override
    public void setSelection(int position) {
        // The position is stored even when out of range. The listener is called only for a valid
        // position with an adapter.
        mSelection = position;
        OnItemSelectedListener listener = getOnItemSelectedListener();
        if (listener != null && mAdapter != null && position >= 0 && position < mAdapter.getCount()) {
            listener.onItemSelected(this, getSelectedView(), position, mAdapter.getItemId(position));
        }
    }

    private void populate() {
        removeAllViewsInLayout();
        if (mAdapter == null) {
            requestLayout();
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // No convert view is passed, so every item gets a fresh view and none is recycled.
            final View child = mAdapter.getView(i, null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelection(position);
                    // The selection, and its listener, come before the item click listener.
                    performItemClick(child, position, mAdapter.getItemId(position));
                }
            });
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            // addViewInLayout avoids a layout request per child; the single requestLayout at the
            // end covers them all.
            addViewInLayout(child, -1, params, true);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are measured unspecified, so each takes its own size, and a MATCH_PARENT
            // height is not applied.
            child.measure(unspecified, unspecified);
            height = Math.max(height, child.getMeasuredHeight());
        }
        // Width is whatever the parent offers. Items beyond it are laid out past the right edge,
        // since the class has no scrolling.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Items are placed left to right from 0, all aligned to the top.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }
}
