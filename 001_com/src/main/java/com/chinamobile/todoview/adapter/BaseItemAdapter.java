/*
 * Base RecyclerView adapter that holds an item list and one layout resource. It inflates that
 * layout for every row and leaves holder creation to subclasses through createViewHolder. A null
 * list counts as zero items.
 */
package com.chinamobile.todoview.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class BaseItemAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected ArrayList<T> items;
    private int layoutId;

    public BaseItemAdapter(ArrayList<T> items, @LayoutRes int layoutId) {
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Each position is its own view type, so holders are only reused for rows bound at the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public T getItem(int position) {
        // With a non-null list, a position outside its range makes ArrayList.get throw rather than
        // return null.
        return items == null ? null : items.get(position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // A layout id of zero or less inflates nothing and yields a null holder.
        if (layoutId > 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            return createViewHolder(view);
        }
        return null;
    }

    public abstract VH createViewHolder(View itemView);
}
