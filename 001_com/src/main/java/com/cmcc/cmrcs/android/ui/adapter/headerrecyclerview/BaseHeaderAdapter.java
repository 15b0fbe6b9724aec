/*
 * Gives RecyclerView adapters a list where header rows and data rows share one backing list of
 * PinnedHeaderEntity items, and subclasses supply the holders and binding for each kind. Each
 * entity's getItemType decides its row: TYPE_HEADER rows go to headerViewHolder and
 * bindHeaderViewHolder, and every other type goes to itemViewHolder and bindItemViewHolder. The
 * list from setData is read directly by the count, type and bind calls. In a grid, headers are
 * made to span the full row.
 */
package com.cmcc.cmrcs.android.ui.adapter.headerrecyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseHeaderAdapter<K, T extends PinnedHeaderEntity<K>> extends RecyclerView.Adapter {
    /**
     * Held by reference: setData stores the caller's list and does not notify the RecyclerView, so
     * the caller must call a notify method after changing or replacing it.
     */
    protected List<T> mData = new ArrayList<>();
    protected OnLongClickListener mOnItemLongClickListener;
    protected OnClickListener mOnItemClickListener;
    public static final int TYPE_HEADER = 100;
    public static final int TYPE_DATA = 101;

    protected abstract void bindHeaderViewHolder(HeadViewHolder holder, PinnedHeaderEntity<K> model, int position);

    protected abstract void bindItemViewHolder(ItemViewHolder holder, PinnedHeaderEntity<K> model, int position);

    protected abstract HeadViewHolder headerViewHolder(ViewGroup parent);

    protected abstract ItemViewHolder itemViewHolder(ViewGroup parent, int viewType);

    public void setData(List<T> data) {
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only TYPE_HEADER picks the header holder; any other value, not just TYPE_DATA, builds an
        // item holder, and the raw viewType is passed on so a subclass can make several item
        // layouts.
        return viewType == TYPE_HEADER
                ? headerViewHolder(parent)
                : itemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER) {
            bindHeaderViewHolder((HeadViewHolder) holder, mData.get(position), position);
        } else {
            bindItemViewHolder((ItemViewHolder) holder, mData.get(position), viewType);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Final, so the type always comes from the entity and both create and bind see the same
        // value for a position.
        return mData.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public K getItem(int position) {
        return mData.get(position).getData();
    }

    /**
     * 在网格布局中让头部占满整行
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // Only takes effect if a GridLayoutManager is already set when the adapter is attached; a
        // manager set later keeps its own lookup.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The previous lookup is kept so non-header rows keep their earlier span sizes instead
            // of being reset.
            final GridLayoutManager.SpanSizeLookup oldSizeLookup = gridLayoutManager.getSpanSizeLookup();

            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 3, a header position returns 3 and fills the row, while
                    // a data position returns the old lookup's size, or 1 if there was none.
                    return getItemViewType(position) == TYPE_HEADER
                            ? gridLayoutManager.getSpanCount()
                            : oldSizeLookup != null
                            ? oldSizeLookup.getSpanSize(position)
                            : 1;
                }
            });
        }
    }

    public void setOnItemLongClickListener(OnLongClickListener l) {
        mOnItemLongClickListener = l;
    }

    public void setOnItemClickListener(OnClickListener l) {
        mOnItemClickListener = l;
    }

    public interface OnLongClickListener {
        void onLongClickListener(View v, int position);
    }

    public interface OnClickListener {
        void onClickListener(View v, int position);
    }

    /**
     * Inner class bound to the adapter instance; header rows get no click handling.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder {
        public View mHeaderView;

        public HeadViewHolder(View itemView) {
            super(itemView);
            this.mHeaderView = itemView;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public View mItemView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.mItemView = itemView;
            // The listener fields are read at event time, so a listener set after holders were
            // created still receives events.
            mItemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemLongClickListener != null) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the layout
                        // is changing, and it is passed on unchanged.
                        mOnItemLongClickListener.onLongClickListener(v, getAdapterPosition());
                    }
                    // Returning true consumes the long press even when no listener is set, so a
                    // normal click does not follow it.
                    return true;
                }
            });
            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClickListener(v, getAdapterPosition());
                    }
                }
            });
        }
    }
}
