/*
 * Shows a list of contact label groups whose first row is always an extra create entry, followed
 * by the caller's groups sorted with GroupNameSortComparator. changeDataSet rebuilds the internal
 * list and redraws every row, so the adapter shows no rows before its first call. Each bound row
 * after the first looks up that group's members to display their count. Clicks are passed to an
 * optional OnItemClickListener along with the row position.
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
import com.cmcc.cmrcs.android.data.group.data.GroupKind;
import com.cmcc.cmrcs.android.data.group.data.GroupList;
import com.cmcc.cmrcs.android.ui.utils.GroupNameSortComparator;
import com.cmcc.cmrcs.android.ui.utils.GroupUtils;
import com.galratec.module_contact.R;

import java.util.Collections;

public class LabelGroupListAdapter extends RecyclerView.Adapter<LabelGroupListAdapter.GroupItemViewHolder> {

    private Context mContext;
    /**
     * Holds the rows actually displayed; its contents are only replaced through initListData.
     */
    private GroupList mGroupList;
    private final LayoutInflater mFactory;

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public LabelGroupListAdapter(Context context){
        mFactory = LayoutInflater.from(context);
        mGroupList = new GroupList();
        mContext = context;
    }

    /**
     * An empty list still yields one row, the create entry, and a list of two groups yields three
     * rows.
     */
    public void changeDataSet(GroupList groupList){
        initListData(groupList);
        notifyDataSetChanged();
    }

    /**
     * Works on the caller's list in place: it is sorted, gets the create entry inserted at index
     * 0, and only then is copied, so the caller's list changes too. Sorting comes before the
     * insertion so the create entry always stays at position 0.
     */
    private void initListData(GroupList groupList) {

        if(groupList.size() != 0) {
            //对分组列表做排序
            Collections.sort(groupList, new GroupNameSortComparator());
        }
        mGroupList.clear();
        //添加新建群组
        groupList.add(0,getCreateGroup());

        mGroupList.addAll(groupList);
    }

    /**
     * Builds a GroupKind that carries only the localized create label as its name.
     */
    private GroupKind getCreateGroup(){
        GroupKind group = new GroupKind();
        group.setName(mContext.getString(R.string.label_group_create_group));
        return group;
    }

    /**
     * Returns null for indexes past the end instead of throwing.
     */
    public Object getItem(int i) {
        return mGroupList != null && i < mGroupList.size() ? mGroupList.get(i) : null;
    }

    @NonNull
    @Override
    public GroupItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = mFactory.inflate(R.layout.label_group_list_item, parent, false);
        GroupItemViewHolder viewHolder = new GroupItemViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull LabelGroupListAdapter.GroupItemViewHolder viewHolder, final int position) {
        GroupKind groupKind = mGroupList.get(position);
        ContactList mContactList = null;

        // Position 0 is the create entry added by initListData, so it gets its own icon and no
        // member count.
        if (position == 0) {
            viewHolder.groupName.setText(groupKind.getName());
            viewHolder.groupMemberNum.setVisibility(View.GONE);
            viewHolder.groupIcon.setImageResource(R.drawable.cc_contacts_label_newlabel);
        } else {
            // Members are fetched synchronously every time the row is bound, and the group id is
            // narrowed to int for this call.
            mContactList = GroupUtils.getGroupMembers(groupKind, (int) groupKind.getGroupId());
            viewHolder.groupName.setText(mContext.getString(R.string.label_group_list_group_name, groupKind.getName()));
            viewHolder.groupMemberNum.setVisibility(View.VISIBLE);
            viewHolder.groupMemberNum.setText(mContext.getString(R.string.call_log_num, mContactList.size()));
            viewHolder.groupIcon.setImageResource(R.drawable.cc_contacts_label_head1);

        }

        // The position is captured at bind time. This holds because every data change goes through
        // notifyDataSetChanged, which rebinds all rows.
        viewHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return mGroupList != null && position < mGroupList.size() ? mGroupList.get(position).getGroupId() : 0;
    }

    @Override
    public int getItemCount() {
        return mGroupList != null ? mGroupList.size() : 0;
    }

    public class  GroupItemViewHolder extends  RecyclerView.ViewHolder{
        public View item;
        public ImageView groupIcon;
        public TextView groupName;
        public TextView groupMemberNum;

        private GroupItemViewHolder(View itemView) {
            super(itemView);
            groupIcon = (ImageView)itemView.findViewById(R.id.asp_group_icon);
            groupName = (TextView)itemView.findViewById(R.id.group_name);
            groupMemberNum = (TextView)itemView.findViewById(R.id.group_member_num);
            item = itemView.findViewById(R.id.group_list_item);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View itemView, int position);
    }
}
