/*
 * Lists fixed ContactClickBean entries, each bound into one shared row layout, and reports the
 * same title as both heading and bottom label. Each row shows the bean name, a spacer when the
 * bean asks for bottom margin, and one of two containers picked by the bean type.
 */
package com.galratec.module_contact.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galratec.module_contact.R;
import com.galratec.module_contact.bean.ContactClickBean;

import java.util.ArrayList;
import java.util.List;

public class ContactClickViewAdapter extends ContactBaseAdapter {

    private List<ContactClickBean> list = new ArrayList<>();
    private String title = "";

    public ContactClickViewAdapter(Context context, List<ContactClickBean> list, String title) {
        super(context);
        // The caller's list is kept as is, not copied, so entries changed through it or through
        // getList show only after a notify call.
        this.list = list;
        this.title = title;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.contact_select_view, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ContactClickBean bean = list.get(position);
        Holder h = (Holder) holder;
        h.text.setText(bean.getName());
        // Only non-search beans are restyled, with their compound drawables cleared and the text
        // color set; search beans keep whatever the row already has.
        if (!bean.isSearch()) {
            h.text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            h.text.setTextColor(mContext.getResources().getColor(R.color.color_25292E));
        }
        // Any positive value shows the spacer; the number itself is not used as a height here.
        if (bean.getMarginBootom() > 0) {
            h.space.setVisibility(View.VISIBLE);
        } else {
            h.space.setVisibility(View.GONE);
        }

        // Type 105 shows the at-all container and every other type shows the other container, so
        // exactly one is visible.
        if (bean.getType() == 105) {
            h.otherRl.setVisibility(View.GONE);
            h.atAllRl.setVisibility(View.VISIBLE);
        } else {
            h.atAllRl.setVisibility(View.GONE);
            h.otherRl.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public List<ContactClickBean> getList() {
        return list;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getBottom() {
        // Same text as getTitle.
        return title;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    private class Holder extends RecyclerView.ViewHolder {

        TextView text;
        View space;
        RelativeLayout atAllRl;
        RelativeLayout otherRl;

        public Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text_hint);
            space = itemView.findViewById(R.id.height_view);
            atAllRl = itemView.findViewById(R.id.at_all_rl);
            otherRl = itemView.findViewById(R.id.local_contacts);
        }
    }

}
