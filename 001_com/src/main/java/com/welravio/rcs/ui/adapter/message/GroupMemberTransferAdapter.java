/*
 * Shows group members as plain rows with a photo and a name, and keeps no selection or highlight
 * state of its own. The caller's list is held by reference, so notifyDataSetChanged is needed
 * before changes to it show. Each bind starts a photo load for the member's address through
 * RcsMsgUtil.loadPhoto.
 */
package com.welravio.rcs.ui.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.business.model.GroupMember;
import com.welravio.rcs.util.mesage.RcsMsgUtil;
import com.welravio.rcs.util.mesage.RcsPhotoData;

import java.util.ArrayList;

/**
 * 群组成员选择适配器
 */
public class GroupMemberTransferAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<GroupMember> members = new ArrayList<GroupMember>();
    private LayoutInflater inflater;

    public GroupMemberTransferAdapter(Context context,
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
        // The id is the position itself, so ids shift when the list changes.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupMemberTransferViewHolder holder;
        // Inflates only when no recycled view is given. The holder stored in the tag saves later
        // lookups.
        if (convertView == null) {
            holder = new GroupMemberTransferViewHolder();
            convertView = inflater
                    .inflate(R.layout.group_member_transfer_item, null);
            holder.photoView = (ImageView) convertView
                    .findViewById(R.id.iv_photo);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_members_name);
            convertView.setTag(holder);
        } else {
            holder = (GroupMemberTransferViewHolder) convertView.getTag();
        }

        GroupMember member = members.get(position);
        if (member != null) {
            String name = member.getPerson();
            holder.nameView.setText(name);
            String address = member.getAddress();
            // This builder form takes no fling flag, so every bind requests the photo in the same
            // way.
            RcsPhotoData photoData = new RcsPhotoData.Builder(holder.photoView, address).build();
            RcsMsgUtil.loadPhoto(photoData);
        }
        return convertView;
    }

    static class GroupMemberTransferViewHolder {
        public ImageView photoView;
        public TextView nameView;
    }
}
