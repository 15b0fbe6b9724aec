// Stand-in for SwipeRecyclerView's SwipeMenuAdapter, as the product's shrunk build named it (library relocated
// under com.velnonex, not served): a row whose view type gets menus from the list's creator is wrapped in a
// SwipeMenuLayout with them.
package com.velnonex.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class h extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    SwipeMenuRecyclerView list;

    /** The content view of a row. */
    public abstract View a(ViewGroup parent, int viewType);

    /** The holder of a row, over its (possibly wrapped) view. */
    public abstract RecyclerView.ViewHolder b(View view, int viewType);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = a(parent, viewType);
        if (list != null && list.creator != null) {
            g left = new g();
            g right = new g();
            list.creator.a(left, right, viewType);
            if (!left.getMenuItems().isEmpty() || !right.getMenuItems().isEmpty()) {
                SwipeMenuLayout row = new SwipeMenuLayout(parent.getContext());
                row.setLayoutParams(content.getLayoutParams());
                RecyclerView.ViewHolder holder = b(row, viewType);
                row.setContent(content, left, right, holder, list.listener);
                return holder;
            }
        }
        return b(content, viewType);
    }
}
