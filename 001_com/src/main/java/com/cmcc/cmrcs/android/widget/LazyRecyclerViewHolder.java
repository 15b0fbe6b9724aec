package com.cmcc.cmrcs.android.widget;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A list row inflated from a layout whose views are looked up once, when first asked for. */
public class LazyRecyclerViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public LazyRecyclerViewHolder(ViewGroup parent, int layoutId) {
        // false: the parent only supplies layout parameters; the RecyclerView attaches the row
        // itself.
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    /** The view of the row with this id, as the type the caller takes it for. */
    @SuppressWarnings("unchecked")
    public <T extends View> T get(int id) {
        View view = mViews.get(id);
        // A missing id stays null and is looked up again on the next call.
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        // Unchecked: asking for the wrong type fails with ClassCastException where the caller
        // assigns the view.
        return (T) view;
    }
}
