/*
 * Backs an expandable list in which each header is a contact group and each child row is one
 * member of that group. Header names come from mList and group records from mGroupList at the same
 * index. Member lists are fetched again from GroupUtils on every count, photo, name and click
 * lookup instead of being cached. changeDataSet replaces both lists and refreshes the list.
 * Tapping a member opens its contact detail screen, and long-pressing one asks the owning fragment
 * to offer removing it from the group.
 */
package com.welravio.rcs.ui.adapter.message;

import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.ContactDetailNoCallLogActivity;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.data.GroupList;
import com.chinamobile.rcs.contacts.donotdistrube.utils.MessageUtils;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.model.GroupKind;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.GroupUtils;
import com.welravio.rcs.R;
import com.welravio.rcs.core.widget.view.RcsTextView;
import com.welravio.rcs.ui.fragment.ExpandableLVGroupListFragment;

import java.util.ArrayList;
import java.util.List;

public class ExpandableLVGroupListAdapter extends BaseExpandableListAdapter {
    private LayoutInflater mInflater;
    /**
     * Group records read in parallel with mList: the name at index i of mList labels the group at
     * index i here, so both lists must keep the same order and this one must have at least as many
     * entries as mList.
     */
    private GroupList mGroupList;
    /**
     * mGroupKind and mContactList are scratch fields that every per-position lookup overwrites;
     * they hold only the last group queried and are not a cache.
     */
    private GroupKind mGroupKind;
    private List<String> mList;
    private ContactList mContactList;
    private Context mContext;
    private SparseBooleanArray mSelectedGroupIds;
    private boolean isShowCheckBox = false;
    private ExpandableLVGroupListFragment expandableLVGroupListFragment;

    /**
     * Both lists are kept by reference, so the later changeDataSet calls edit the caller's lists
     * in place, and mGroupList must be non-null before that happens.
     */
    public ExpandableLVGroupListAdapter(Context context, ExpandableLVGroupListFragment fragment,
                                        List<String> mList, GroupList mGroupList, boolean isShowCheckBox) {
        this.mInflater = LayoutInflater.from(context);
        this.mGroupList = new GroupList();
        this.isShowCheckBox = isShowCheckBox;
        this.mList = mList;
        this.mGroupList = mGroupList;
        this.mContext = context;
        expandableLVGroupListFragment = fragment;
    }

    /**
     * Copies the new data into the existing lists first, then notifies, so the rebuilt views see
     * the new names and member counts.
     */
    public void changeDataSet(GroupList groups, List<String> mList, SparseBooleanArray mSelectedGroupIds) {
        this.mSelectedGroupIds = mSelectedGroupIds;
        initListData(groups, mList);
        notifyDataSetChanged();
    }

    /**
     * Each target list is cleared before copying from its argument, so the arguments must be
     * different objects from the adapter's own lists.
     */
    private void initListData(GroupList groups, List<String> mList) {
        mGroupList.clear();
        mGroupList.addAll(groups);
        this.mList.clear();
        this.mList.addAll(mList);

    }

    @Override
    public int getGroupCount() {
        // The group count follows the names list only; a null list gives an empty view.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counted on every call by asking GroupUtils for the group's current members.
        return getGroupChildCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the group's name string, or the Integer 0 when there is no name list.
        return (mList == null) ? Integer.valueOf(0) : mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Child data is not served through this method; child views look their contacts up through
        // getContact.
        return "";
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions, and stable ids are reported as false, so the list does not rely on
     * these ids across data changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        // A new row is inflated only when no recycled view is offered; its subviews are cached in
        // a holder stored as the view's tag for reuse.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = mInflater.inflate(R.layout.group_list_main_item, parent, false);
            holder.indicator = (ImageView) convertView.findViewById(R.id.iv_groupindicator);
            holder.name = (TextView) convertView.findViewById(R.id.tv_groupname);
            holder.divider = convertView.findViewById(R.id.line_groupchat_group);
            holder.icon = (ImageView) convertView.findViewById(R.id.group_icon);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // The arrow is reset on every bind because a recycled header may have held the other
        // state.
        if (isExpanded) {
            holder.indicator.setImageResource(R.drawable.icon_arrow_down);
        } else {
            holder.indicator.setImageResource(R.drawable.icon_arrow_right);
        }
        // Shows the name followed by the live member count, e.g. a group named Family with three
        // members reads "Family (3)".
        holder.name.setText(mList.get(groupPosition) + " ("+ getGroupChildCount(groupPosition)+")");
        setGroupPhoto(groupPosition,holder.icon);

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = mInflater.inflate(R.layout.group_list_child_item, parent, false);
            holder.avatar = (ImageView) convertView.findViewById(R.id.group_icon);
            holder.name = (RcsTextView) convertView.findViewById(R.id.group_name);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The photo, the name and each listener call getContact separately, and each call queries
        // the group's members again.
        setGroupChildPhoto(groupPosition, childPosition, holder.avatar);
        setGroupChildName(groupPosition, childPosition, holder.name);

        // Listeners are replaced on every bind so that a recycled row captures the positions it
        // now shows; with no contact at that position, the click does nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleContact contact = getContact(groupPosition, childPosition);
                if (contact != null) {
                    // Both the raw id and the group id are narrowed to int before building the
                    // detail intent.
                    int contactRawId = (int) contact.getRawId();
                    int groupID = getGroupID(groupPosition);
                    Intent intent = ContactDetailNoCallLogActivity.createIntent(mContext, contactRawId,
                            groupID, true);
                    mContext.startActivity(intent);
                }
            }
        });

        // The long press hands the contact, group id and group position to the fragment's
        // remove-member dialog and returns true to consume the press.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                SimpleContact simpleContact = getContact(groupPosition, childPosition);
                if (simpleContact != null){
                    int groupID = getGroupID(groupPosition);
                    expandableLVGroupListFragment.ShowRemoveMemberDialog(simpleContact, groupID,groupPosition);
                }

                return true;
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public int getGroupChildCount(int groupPosition) {
        // Reads the group at this index and writes the shared scratch fields as a side effect.
        mGroupKind = mGroupList.get(groupPosition);
        mContactList = GroupUtils.getGroupMembers(mGroupKind, (int) mGroupKind.getGroupId());
        return mContactList == null ? 0 : mContactList.size();
    }

    /**
     * A group with at most one raw id gets the default icon, tagged with its group id under
     * glide_image_id; larger groups get a composed photo that Glide builds from the phone numbers
     * of up to the first 20 members.
     */
    public void setGroupPhoto(int groupPosition, ImageView icon) {
        icon.setVisibility(View.GONE);
        mGroupKind = mGroupList.get(groupPosition);
        ContactList contacts = GroupUtils.getGroupMembers(mGroupKind, (int) mGroupKind.getGroupId());
        if (mGroupKind.getContactRawIdList().size() <= 1){
            icon.setTag(R.id.glide_image_id,""+mGroupKind.getGroupId());
            icon.setImageResource(R.drawable.asp_local_group_default_icon);
        }else {
            GlidePhotoLoader.getInstance(mContext).loadGroupPhoto(mContext,
                    icon, getMembers(contacts.getAllRawId()),""+ mGroupKind.getGroupId(),
                    R.drawable.asp_local_group_default_icon);
        }
    }

    private void setGroupChildPhoto(int groupPosition, int childPosition, ImageView icon) {

        // When no contact is found, the image view keeps whatever the recycled row last showed.
        SimpleContact contact = getContact(groupPosition, childPosition);
        if (contact != null) {
            GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext,
                    icon, contact.getNumber(), contact.getRawId());
        }

    }

    private void setGroupChildName(int groupPosition, int childPosition, TextView name) {
        SimpleContact contact = getContact(groupPosition, childPosition);
        if (contact != null) {
            name.setText(contact.getName());
        }

    }

    /**
     * Returns null when the group has no members or the child position is past the end of its
     * member list.
     */
    private SimpleContact getContact(int groupPosition, int childPosition) {
        mGroupKind = mGroupList.get(groupPosition);
        mContactList = GroupUtils.getGroupMembers(mGroupKind, (int) mGroupKind.getGroupId());

        if (mContactList.size() != 0) {
            if (childPosition < mContactList.size()) {
                return mContactList.get(childPosition);
            }
        }
        return null;
    }

    public int getGroupID(int groupPosition) {
        mGroupKind = mGroupList.get(groupPosition);
        // The group id is narrowed from long to int for callers.
        return (int) mGroupKind.getGroupId();
    }

    private class GroupViewHolder {
        ImageView indicator;
        TextView name;
        View divider;
        ImageView icon;
    }

    private class ChildViewHolder {
        ImageView avatar;
        TextView name;
    }

    // Numbers of at most the first 20 members, used to build the group avatar
    private List<String> getMembers(ArrayList<Integer> memberIds) {
        List<String> members = new ArrayList<>();
        int groupSize = memberIds.size();
        // Cache misses are skipped, so the result can be shorter than the cap; for example, 25 ids
        // look up only the first 20, and if two of those are not cached, 18 filtered numbers come
        // back.
        for (int j = 0; j < groupSize && j < 20; ++j) {
            SimpleContact sc = ContactsCache.getInstance().getContactList()
                    .getByRawId(memberIds.get(j));
            if (sc != null) {
                members.add(MessageUtils.numberFilter(sc.getNumber()));
            }
        }
        return members;
    }

}
