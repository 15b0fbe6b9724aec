package com.galratec.module_contact.fragments;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * One list made of header views followed by the rows of several adapters, in the order given; a change
 * in any of them refreshes the whole list.
 */
public class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header types count up from MIN_VALUE / 2. Inner types are indexes 0, 1, 2, and so on, so the
     * two ranges never meet.
     */
    private static final int HEADER_TYPE_BASE = Integer.MIN_VALUE / 2;

    private final List<RecyclerView.Adapter> mAdapters;
    private final List<View> mHeaders = new ArrayList<>();
    /** The view types handed out: index i stands for (mTypeAdapters[i], mTypeValues[i]). */
    private final List<RecyclerView.Adapter> mTypeAdapters = new ArrayList<>();
    private final List<Integer> mTypeValues = new ArrayList<>();

    public WrapperAdapter(List<RecyclerView.Adapter> adapters) {
        mAdapters = adapters;
        // One observer serves all inner adapters. Any change is passed on as a full refresh, so
        // inner positions never need offsetting by the headers and the adapters before them.
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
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
        };
        for (RecyclerView.Adapter adapter : adapters) {
            adapter.registerAdapterDataObserver(observer);
        }
    }

    public void addHeaderView(View header) {
        mHeaders.add(header);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = mHeaders.size();
        for (RecyclerView.Adapter adapter : mAdapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaders.size()) {
            // For example, the third header has type MIN_VALUE / 2 + 2.
            return HEADER_TYPE_BASE + position;
        }
        int local = position - mHeaders.size();
        for (RecyclerView.Adapter adapter : mAdapters) {
            // With 2 headers and adapters of 3 and 5 rows, position 7 gives local 5. The first
            // adapter is skipped (5 - 3 = 2), so the row is the second adapter's row 2.
            if (local < adapter.getItemCount()) {
                int type = adapter.getItemViewType(local);
                // Two adapters may use the same type value, so each (adapter, type) pair gets its
                // own index. The index is found by a linear search and added on first sight, and
                // it stays fixed from then on.
                for (int i = 0; i < mTypeAdapters.size(); i++) {
                    if (mTypeAdapters.get(i) == adapter && mTypeValues.get(i) == type) {
                        return i;
                    }
                }
                mTypeAdapters.add(adapter);
                mTypeValues.add(type);
                return mTypeAdapters.size() - 1;
            }
            local -= adapter.getItemCount();
        }
        // The position is at or beyond getItemCount().
        throw new IndexOutOfBoundsException("position " + position);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This viewType falls in the header range, which getItemViewType hands out only for header
        // positions.
        if (viewType < HEADER_TYPE_BASE + mHeaders.size() && viewType >= HEADER_TYPE_BASE) {
            return new RecyclerView.ViewHolder(mHeaders.get(viewType - HEADER_TYPE_BASE)) {
            };
        }
        // The inner adapter gets its own type back, so it creates the holder its onBindViewHolder
        // expects.
        return mTypeAdapters.get(viewType).onCreateViewHolder(parent, mTypeValues.get(viewType));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < mHeaders.size()) {
            // A header is a ready-made view with nothing to bind.
            return;
        }
        int local = position - mHeaders.size();
        for (RecyclerView.Adapter adapter : mAdapters) {
            if (local < adapter.getItemCount()) {
                // The inner adapter is bound with its own position, not the position in this list.
                adapter.onBindViewHolder(holder, local);
                return;
            }
            local -= adapter.getItemCount();
        }
    }
}
