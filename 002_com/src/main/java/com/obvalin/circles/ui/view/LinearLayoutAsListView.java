package com.obvalin.circles.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * A vertical layout that shows every row of an adapter (a short list inside a list row, where a
 * ListView can't scroll), and shows them again when the adapter's data change.
 */
public class LinearLayoutAsListView extends LinearLayout {

    private BaseAdapter mAdapter;
    /**
     * The rows are rebuilt whether the adapter reports a change or an invalidation.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindViews();
        }

        @Override
        public void onInvalidated() {
            bindViews();
        }
    };

    public LinearLayoutAsListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public LinearLayoutAsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdpter(BaseAdapter adapter) {
        // The old adapter is unhooked so its changes no longer rebuild this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        bindViews();
    }

    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    private void bindViews() {
        // No row view is reused: every change rebuilds all rows from scratch through getView with
        // a null convertView.
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            addView(mAdapter.getView(i, null, this));
        }
    }
}
