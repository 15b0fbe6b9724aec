/*
 * Base RecyclerView adapter that owns a list of items and redraws the whole list each time the
 * list is replaced or an item is removed. Subclasses create and bind the view holders.
 */
package com.chinamobile.email.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;

public abstract class BaseListAdapter<VH extends RecyclerView.ViewHolder, T>
        extends RecyclerView.Adapter<VH> {
    protected ArrayList<T> items;
    protected Activity activity;

    public BaseListAdapter(Activity activity, ArrayList<T> items) {
        // Ids are declared stable but getItemId returns the position, so after a removal every
        // later row takes a new id.
        setHasStableIds(true);
        this.activity = activity;
        // A null list becomes an empty one. A non-null list is stored as given, so later changes
        // made through the caller's reference reach the adapter without any notify call.
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
    }

    public void replaceItems(Collection<T> items) {
        // A null collection leaves the list and the view untouched.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void removeItem(T item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

}
