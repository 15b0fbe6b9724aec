/*
 * Backs a RecyclerView of checkable team rows built from ITeamManagerViewItem. setItems swaps in
 * the list and redraws everything. Each full bind stores the item and its position as tags on the
 * row view, and the click listener set when the holder is created reads those tags to report the
 * tapped row. Selection state lives in the items themselves, so a caller flips checked() and
 * notifies with PAYLOAD_SELECT to redraw only the checkbox icon.
 */
package com.galratec.module_contact.sichuan;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.cmrcs.android.widget.LazyRecyclerViewHolder;
import com.galratec.module_contact.R;

import java.util.ArrayList;
import java.util.List;

class InternalAdapter extends RecyclerView.Adapter<LazyRecyclerViewHolder> {
    private List<ITeamManagerViewItem> mItems;
    private OnItemClickListener mOnItemClickListener;
    public static final int PAYLOAD_SELECT = 1;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setItems(ArrayList<ITeamManagerViewItem> items) {
        this.mItems = items;
        notifyDataSetChanged();
    }

    /**
     * Scans from index 0 and returns the first checked row, or -1 when nothing is checked or no
     * list was set; with rows [false, true, true] it returns 1.
     */
    public int getLastCheckedItem() {
        int len = mItems == null ? 0 : mItems.size();
        for (int i = 0; i < len; ++i) {
            if (mItems.get(i).checked()) {
                return i;
            }
        }
        return -1;
    }

    public ITeamManagerViewItem getCheckedItem() {
        int position = getLastCheckedItem();
        // A null list gives -1 from getLastCheckedItem, so this returns null before mItems.size()
        // is reached.
        if (position < 0 || position >= mItems.size()) {
            return null;
        }
        return mItems.get(position);
    }

    public List<ITeamManagerViewItem> getItems() {
        return mItems;
    }

    @NonNull
    @Override
    public LazyRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LazyRecyclerViewHolder viewHolder = new LazyRecyclerViewHolder(parent,
                R.layout.item_sichuan_team_manager);
        // One listener per holder; it depends on the tags written in the full bind, so a row must
        // be fully bound before a click is reported.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.OnItemClick((ITeamManagerViewItem) v.getTag(),
                            (Integer) v.getTag(R.id.view_sichuan_holder_position));
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull LazyRecyclerViewHolder holder, int position,
            @NonNull List<Object> payloads) {
        // Only a first payload equal to PAYLOAD_SELECT takes the light path; any other or empty
        // payload goes to the base class, which runs the full two-argument bind.
        if (payloads == null || payloads.isEmpty() || !(payloads.get(0) instanceof Integer) ||
                (Integer) payloads.get(0) != PAYLOAD_SELECT) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        ITeamManagerViewItem item = mItems.get(position);
        ImageView ivCheckbox = (ImageView) holder.get(R.id.tv_checkbox);
        ivCheckbox.setImageResource(item.checked() ? R.drawable.cc_me_feedback_single_slected
                : R.drawable.cc_me_feedback_single_unslected);
    }

    @Override
    public void onBindViewHolder(@NonNull LazyRecyclerViewHolder holder, int position) {
        ITeamManagerViewItem item = mItems.get(position);
        holder.itemView.setTag(item);
        // The click handler reports this stored position, which is the position at bind time.
        holder.itemView.setTag(R.id.view_sichuan_holder_position, position);
        TextView tvTitle = (TextView) holder.get(R.id.tv_title);
        ImageView ivCheckbox = (ImageView) holder.get(R.id.tv_checkbox);
        tvTitle.setText(item.name());
        ivCheckbox.setImageResource(item.checked() ? R.drawable.cc_me_feedback_single_slected
                : R.drawable.cc_me_feedback_single_unslected);
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public interface OnItemClickListener {
        void OnItemClick(ITeamManagerViewItem item, int position);
    }
}
