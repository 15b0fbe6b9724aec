/*
 * Lists group members with a checkbox for choosing which ones to remove. Selection is stored on
 * each GroupMember through isSelect and setSelect, not in the adapter, so it survives view
 * recycling and is shared with anything else holding the same list. setCheck, setAll and
 * setEditMode change state without refreshing, so notifyDataSetChanged is needed before the change
 * shows on screen. getSelectCount and getSelectMembers read the selection back as a count and as a
 * list of addresses.
 */
package com.welravio.rcs.ui.adapter.message;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.business.model.GroupMember;
import com.welravio.rcs.util.mesage.RcsMsgUtil;
import com.welravio.rcs.util.mesage.RcsPhotoData;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组成员删除适配器
 */
public class GroupMemberRemoveAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<GroupMember> members = new ArrayList<GroupMember>();
    private LayoutInflater inflater;
    /**
     * A reused buffer returned by getSelectMembers. Each call clears and refills it, so a list
     * obtained from an earlier call changes as well.
     */
    private ArrayList<String> selectMembers = new ArrayList<String>();
    /**
     * Controls only whether the checkboxes are visible. Members keep their select flags in either
     * mode.
     */
    private boolean bEditMode = false;

    public GroupMemberRemoveAdapter(Context context,
            ArrayList<GroupMember> list) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        members = list;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupMemberRemoveViewHolder holder;
        if (convertView == null) {
            holder = new GroupMemberRemoveViewHolder();
            convertView = inflater.inflate(R.layout.group_member_remove_item,
                    null);
            holder.rowLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rl_bg);
            holder.photoView = (ImageView) convertView
                    .findViewById(R.id.iv_photo);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_members_name);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.cb_delete);
            // The checkbox does not react to taps, so the row receives the click. Its checked
            // state comes only from the member's flag during binding.
            holder.checkBox.setClickable(false);
            convertView.setTag(holder);
        } else {
            holder = (GroupMemberRemoveViewHolder) convertView.getTag();
        }

        GroupMember member = members.get(position);
        if (member != null) {
            if (bEditMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            String name = member.getPerson();
            holder.nameView.setText(name);
            String address = member.getAddress();
            RcsPhotoData photoData = new RcsPhotoData.Builder(holder.photoView, address).build();
            RcsMsgUtil.loadPhoto(photoData);
            // Both branches set the checkbox and the background, so a recycled row never keeps the
            // previous member's look. Selected rows get a flat tinted colour in place of the
            // selector drawable.
            if (member.isSelect()) {
                holder.checkBox.setChecked(true);
                holder.rowLayout.setBackgroundColor(Color.parseColor("#0d000000"));
            } else {
                holder.checkBox.setChecked(false);
                holder.rowLayout.setBackgroundResource(R.drawable.list_item_selector);
            }
        }
        return convertView;
    }

    /**
     * 全选/全不选
     * 
     * @param bIsSelectAll
     */
    public void setAll(boolean bIsSelectAll) {
        // Writes the same flag to every member. An empty list does nothing.
        final int count = members.size();
        for (int i = 0; i < count; i++) {
            members.get(i).setSelect(bIsSelectAll);
        }
    }

    /**
     * 标识列表项是否选中
     * 
     * @param position
     */
    public void setCheck(int position) {
        // Flips the flag of one member. A position outside the list throws from ArrayList.get.
        boolean bIsSelect = !members.get(position).isSelect();
        members.get(position).setSelect(bIsSelect);
    }

    /**
     * 设置编辑模式
     * 
     * @param bEditable
     */
    public void setEditMode(boolean bEditable) {
        bEditMode = bEditable;
    }

    /**
     * 获取选中列表项个数
     * 
     * @return
     */
    public int getSelectCount() {
        // Recounts the flags on every call, so the cost grows with the list size. The result is
        // zero for an empty list.
        int bCount = 0;
        final int listSize = members.size();
        for (int i = 0; i < listSize; i++) {
            if (members.get(i).isSelect())
                ++bCount;
        }
        return bCount;
    }

    /**
     * 获取要删除成员列表
     * 
     * @return
     */
    public List<String> getSelectMembers() {
        // Addresses are collected in list order. Two selected members with the same address both
        // appear.
        selectMembers.clear();
        final int size = members.size();
        for (int i = 0; i < size; i++) {
            if (members.get(i).isSelect()) {
                selectMembers.add(members.get(i).getAddress());
            }
        }
        return selectMembers;
    }

    static class GroupMemberRemoveViewHolder {
        public ImageView photoView;
        public CheckBox checkBox;
        public TextView nameView;
        public RelativeLayout rowLayout;
    }
}
