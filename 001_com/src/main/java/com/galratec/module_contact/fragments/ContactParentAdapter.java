/*
 * Shows a tree of organisation groups as a flat, indented list in which tapping a row expands or
 * collapses its children in place and moves the selection highlight. The visible list in mItems is
 * edited directly: expanding inserts a node's direct children right after it, collapsing removes
 * every descendant and marks them collapsed, and each change ends with a full redraw. Rows are
 * styled by level, with deeper levels indented further and drawn in grey, and each tap reaches the
 * click listener after the list is updated.
 */
package com.galratec.module_contact.fragments;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.cmrcs.android.widget.LazyRecyclerViewHolder;
import com.galratec.module_contact.R;
import com.ixvono.business.model.interfaces.IContactParent;

import java.util.ArrayList;
import java.util.List;

public class ContactParentAdapter extends AbstractRecyclerAdapter<LazyRecyclerViewHolder> {
    private float mScale;
    private OnItemClickListener<IContactParent> mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<IContactParent> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setScale(float scale) {
        mScale=scale;
    }

    /**
     * Returns the live list, so changes made through it alter what the adapter shows.
     */
    public ArrayList<IContactParent> getItems() {
        return mItems;
    }

    private ArrayList<IContactParent> mItems;

    @NonNull
    @Override
    public LazyRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LazyRecyclerViewHolder holder = new LazyRecyclerViewHolder(parent, R.layout.item_sichuan_parent_contact);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Level 0 rows only move the selection, and any other level toggles its expansion,
                // which also selects it; the listener is told afterwards, so it sees the updated
                // list.
                int position = (int) v.getTag(R.id.view_sichuan_holder_position);
                IContactParent contactParent = mItems.get(position);
                if (contactParent.level() != 0) {
                    boolean expand = !contactParent.isExpanded();
                    preExpandOrCollapseData(position, contactParent, expand);
                } else {
                    clearSeleted(getItems());
                    contactParent.setSelected(true);
                    notifyDataSetChanged();
                }

                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(contactParent, position);
                }
            }
        });
        return holder;
    }

    /**
     * Selection is cleared across the whole tree first, so earlier highlights are gone before this
     * node is marked. Expanding inserts only direct children, so grandchildren stay hidden until
     * their own parent is expanded; collapsing walks the whole subtree because an expanded child
     * has its own children in the list too.
     */
    public void preExpandOrCollapseData(int position, IContactParent contactParent, boolean expand) {
        clearSeleted(getItems());
        contactParent.setExpanded(expand);
        contactParent.setSelected(true);
        ArrayList<IContactParent> temp = contactParent.child();
        if (temp != null && !temp.isEmpty()) {
            if (expand) {
                ArrayList<IContactParent> collect = new ArrayList<>();
                collectExpandedChild(temp, collect);
                getItems().addAll(position + 1, collect);
            } else {
                ArrayList<IContactParent> collect = new ArrayList<>();
                collectCollapsedChild(temp, collect);
                if (!collect.isEmpty()) {
                    // removeAll matches by equals, so descendants that were never inserted, such
                    // as the children of a collapsed child, are simply not found.
                    getItems().removeAll(collect);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * All binding happens in this payload overload, which RecyclerView calls directly; the
     * two-argument overload below is left empty.
     */
    @Override
    public void onBindViewHolder(@NonNull LazyRecyclerViewHolder holder, int position, @NonNull List<Object> payloads) {
        final IContactParent contactParent = mItems.get(position);

        Context context = holder.itemView.getContext();
        holder.itemView.setTag(R.id.view_sichuan_holder_position, position);

        ImageView ivIcon = holder.get(R.id.iv_icon);
        TextView tvEnterpriseName = holder.get(R.id.tv_enterprise_name);
        TextView tvPersonCount = holder.get(R.id.tv_person_count);

        tvPersonCount.setText(contactParent.personCount());

        // Levels 0 and 1 show no arrow, levels 2 and 3 use one arrow drawable, and level 4 or
        // deeper uses the other.
        int level = contactParent.level();
        if (level == 2 || level == 3) {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(R.drawable.cc_contacts_ic_next_new);
        } else if (level >= 4) {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(R.drawable.cc_contacts_ic_next_new_un_heighlight);
        } else {
            ivIcon.setVisibility(View.GONE);
        }
        // density加1,适当拉大左边距
        int intrinsicHeight = (int) (holder.itemView.getResources().getDisplayMetrics().density + 1);
        // With density 3 the unit is 4 px: level 3 gets 160 px, level 4 adds 56 for 216, level 5
        // and deeper add 76 for 236, and levels 0 to 2 get 80.
        if (level == 3) {
            holder.itemView.setPadding(20 * intrinsicHeight * 2, 0, 0, 0);
        } else if (level == 4) {
            //二级孙子菜单
            holder.itemView.setPadding(20 * intrinsicHeight * 2 + intrinsicHeight * 14, 0, 0, 0);
        } else if (level >= 5) {
            holder.itemView.setPadding(20 * intrinsicHeight * 2 + intrinsicHeight * 19, 0, 0, 0);
        } else {
            holder.itemView.setPadding(20 * intrinsicHeight, 0, 0, 0);
        }
        if(level>=3){
            tvEnterpriseName.setTextColor(ContextCompat.getColor(context,R.color.color_6f6f6f));
            tvPersonCount.setTextColor(ContextCompat.getColor(context,R.color.color_6f6f6f));
        }else{
            tvEnterpriseName.setTextColor(ContextCompat.getColor(context,R.color.c_2A2A2A));
            tvPersonCount.setTextColor(ContextCompat.getColor(context,R.color.c_2A2A2A));
        }

        // Only top-level names are thickened, through FakeBoldSpan applied over the whole text.
        if (level == 0) {
            SpannableStringBuilder style = new SpannableStringBuilder(contactParent.parentName());
            style.setSpan(new FakeBoldSpan(),0, style.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvEnterpriseName.setText(style);
        } else {
            tvEnterpriseName.setText(contactParent.parentName());
        }
        // The background follows the selected flag, which the click path sets before redrawing
        // every row.
        holder.itemView.setBackground(ContextCompat.getDrawable(context, contactParent.selected()?R.drawable.sichuan_item_selected_selector:R.drawable.sichuan_item_unselected_selector));
    }

    /**
     * Thickens glyphs without a bold typeface by filling each outline and also stroking it with a
     * 0.4 px line.
     */
    public static class FakeBoldSpan extends CharacterStyle {
        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setStyle(Paint.Style.FILL_AND_STROKE);
            tp.setStrokeWidth(0.4f);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull LazyRecyclerViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public void setItems(ArrayList<IContactParent> iContactParents) {
        mItems = iContactParents;
        notifyDataSetChanged();
    }

    /**
     * Walks the child tree of every node, not just the rows shown, so hidden descendants also lose
     * their selection; null lists and null entries are skipped.
     */
    private void clearSeleted(ArrayList<IContactParent> items){
        if(items!=null){
            for(IContactParent i:items){
                if(i!=null){
                    i.setSelected(false);
                    clearSeleted(i.child());
                }
            }
        }
    }

    /**
     * Copies only non-null direct children, in order, without changing their expanded state.
     */
    private void collectExpandedChild(ArrayList<IContactParent> temp, ArrayList<IContactParent> collect) {
        if (temp != null)
            for (IContactParent contactParent : temp) {
                if (contactParent != null) {
                    collect.add(contactParent);
                }
            }
    }

    /**
     * 折叠要逐层折叠
     *
     * @param temp
     * @param collects
     */
    private void collectCollapsedChild(ArrayList<IContactParent> temp, ArrayList<IContactParent> collects) {
        // Marks each descendant collapsed as it is collected, so a later expand of this node shows
        // only its direct children again.
        if (temp != null)
            for (IContactParent contactParent : temp) {
                if (contactParent != null) {
                    collects.add(contactParent);
                    contactParent.setExpanded(false);
                    collectCollapsedChild(contactParent.child(), collects);
                }
            }
    }

}
