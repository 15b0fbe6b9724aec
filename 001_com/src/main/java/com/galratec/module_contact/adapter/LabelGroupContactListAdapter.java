/*
 * Shows label groups as a list sorted by GroupNameSortComparator, one row per group with its name,
 * member count and a selected or unselected head. setData sorts the list it receives and rebinds
 * the whole list. Each bind fetches the group's members through GroupUtils to count them, and
 * checks SelectedContactsData to choose between the selected icon and the plain head text.
 */
package com.galratec.module_contact.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.data.contact.data.SelectedContactsData;
import com.cmcc.cmrcs.android.data.group.data.GroupKind;
import com.cmcc.cmrcs.android.data.group.data.GroupList;
import com.cmcc.cmrcs.android.ui.utils.GroupNameSortComparator;
import com.cmcc.cmrcs.android.ui.utils.GroupUtils;
import com.galratec.module_contact.R;

import java.util.Collections;

public class LabelGroupContactListAdapter extends ContactBaseAdapter {
    private final Context mContext;


    private GroupList groupList;
    private ItemOnClickListener itemOnClickListener;

    public LabelGroupContactListAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getBottom() {
        return "";
    }

    @Override
    public GroupKind getItem(int position) {
        // Returns null until setData has been called; after that, the position must lie inside the
        // list.
        return groupList != null ? groupList.get(position) : null;
    }

    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    /**
     * 展示数据
     */
    public void setData(GroupList groupList) {
        // Sorting happens in place on the caller's list, so the caller sees the new order too.
        // groupList must not be null, since size() is called first.
        if (groupList.size() != 0) {
            Collections.sort(groupList, new GroupNameSortComparator());
        }
        this.groupList = groupList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_label_group_list, parent, false);
        return new ItemViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder h = (ItemViewHolder) holder;
        GroupKind groupKind = groupList.get(position);
        // The member list is fetched again on every bind, and its size fills the count string. For
        // example, 5 members formats call_log_num with 5.
        int groupId = (int) groupKind.getGroupId();
        ContactList mContactList = GroupUtils.getGroupMembers(groupKind, groupId);

        h.groupName.setText(groupKind.getName());

        h.groupNum.setText(mContext.getString(R.string.call_log_num, mContactList.size()));

        // Both branches set the same background and name colour, so a recycled row carries nothing
        // over. Only which of the photo or head text is visible, and its image, differs.
        if (isSelected(groupId)) {
            h.itemView.setBackgroundResource(R.drawable.list_item_selector);
            h.groupName.setTextColor(mContext.getResources().getColor(R.color.color_2a2a2a));
            h.mPhoto.setVisibility(View.VISIBLE);
            h.headTv.setVisibility(View.GONE);
            h.mPhoto.setImageResource(R.drawable.groupcall_selected);
        } else {
            h.itemView.setBackgroundResource(R.drawable.list_item_selector);
            h.groupName.setTextColor(mContext.getResources().getColor(R.color.color_2a2a2a));
            h.mPhoto.setVisibility(View.GONE);
            h.headTv.setVisibility(View.VISIBLE);
            h.headTv.setBackgroundResource(R.drawable.cc_contacts_label_head1);
        }

    }

    @Override
    public int getItemCount() {
        // Zero rows until setData is called.
        return groupList == null ? 0 : groupList.size();
    }

    /**
     * Membership is decided by the shared SelectedContactsData instance, keyed by the int group
     * id, so a change made elsewhere shows after the next bind.
     */
    private boolean isSelected(int groupId) {
        return SelectedContactsData.getInstance().isContainLabelGroup(groupId);
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView groupName;
        TextView groupNum;
        ImageView mPhoto;
        TextView headTv;

        public ItemViewHolder(View v) {
            super(v);
            groupName = (TextView) v.findViewById(R.id.group_name);
            mPhoto = (ImageView) v.findViewById(R.id.contact_icon);
            headTv = (TextView) v.findViewById(R.id.head_tv);
            groupNum = (TextView) v.findViewById(R.id.group_member_num);
        }
    }

    /**
     * Reports the group at the position captured on creation to itemOnClickListener; with a null
     * listener the click is ignored.
     */
    class MyOnClickListener implements View.OnClickListener {

        private int position;

        public MyOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (itemOnClickListener != null) {
                itemOnClickListener.itemOnClick(groupList.get(position), position);
            }
        }
    }

    public interface ItemOnClickListener {
        void itemOnClick(GroupKind groupKind, int position);
    }
}
