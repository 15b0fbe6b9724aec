package com.cmcc.cmrcs.android.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows header views, then the rows of the wrapped adapter, then footer views, in one RecyclerView.
 * A change in the wrapped adapter refreshes the whole list.
 */
public class WrapHeaderFooterRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** View types of headers and footers: below every type that the wrapped adapter uses. */
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
    /**
     * Headers take types upward from MIN_VALUE, footers upward from MIN_VALUE / 2 (-1073741824).
     * The wrapped adapter's types must stay outside both ranges.
     */
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;

    private final RecyclerView.Adapter mWrapAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();

    public WrapHeaderFooterRecyclerAdapter(RecyclerView.Adapter adapter) {
        mWrapAdapter = adapter;
        // Every change in the wrapped adapter becomes a full refresh, because its positions here
        // are shifted by the headers.
        mWrapAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getWrapAdapter() {
        return mWrapAdapter;
    }

    /** A view can stand in one place of a list only: one already added stays where it is. */
    public void addHeaderView(View view) {
        if (!mHeaderViews.contains(view) && !mFooterViews.contains(view)) {
            mHeaderViews.add(view);
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        if (!mHeaderViews.contains(view) && !mFooterViews.contains(view)) {
            mFooterViews.add(view);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mWrapAdapter.getItemCount() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderViews.size()) {
            // With 2 headers, positions 0 and 1 get MIN_VALUE and MIN_VALUE + 1. Each header has
            // its own type, mapped back to its view.
            return TYPE_HEADER_BASE + position;
        }
        int local = position - mHeaderViews.size();
        int count = mWrapAdapter.getItemCount();
        if (local < count) {
            return mWrapAdapter.getItemViewType(local);
        }
        // With 2 headers and 5 rows, position 7 is footer 0, type MIN_VALUE / 2.
        return TYPE_FOOTER_BASE + local - count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The type gives the index back, e.g. MIN_VALUE + 1 is header 1.
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + mHeaderViews.size()) {
            return new FixedViewHolder(mHeaderViews.get(viewType - TYPE_HEADER_BASE));
        }
        if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + mFooterViews.size()) {
            return new FixedViewHolder(mFooterViews.get(viewType - TYPE_FOOTER_BASE));
        }
        return mWrapAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int local = position - mHeaderViews.size();
        // Header and footer views are not bound and keep whatever content the caller gave them.
        if (local >= 0 && local < mWrapAdapter.getItemCount()) {
            mWrapAdapter.onBindViewHolder(holder, local);
        }
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
