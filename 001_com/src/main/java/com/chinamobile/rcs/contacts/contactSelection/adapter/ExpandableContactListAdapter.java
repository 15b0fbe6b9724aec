/*
 * Adapts a two-level contact list. Each entry in a GroupList is a group, and the ContactList at
 * the same index in a parallel list holds that group's members. setDataList replaces both lists
 * together and redraws. Group and child rows are inflated once, then bound through their own row
 * views, which receive the display flags and portrait members read at bind time from the
 * ExpandableContactListView. Ids are plain positions and hasStableIds returns false, so rows are
 * matched by position only.
 */
package com.chinamobile.rcs.contacts.contactSelection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.chinamobile.rcs.contacts.contactSelection.view.ExpChildContactListItem;
import com.chinamobile.rcs.contacts.contactSelection.view.ExpGroupContactListItem;
import com.chinamobile.rcs.contacts.contactSelection.view.ExpandableContactListView;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.data.GroupList;
import com.welravio.rcs.R;

import java.util.List;

public class ExpandableContactListAdapter extends BaseExpandableListAdapter{

	private String TAG = ExpandableContactListAdapter.class.getSimpleName();
	private final LayoutInflater mFactory;
	private Context mContext;
	/**
	 * The children of group i are the ContactList at index i of mChildList, so the two lists must
	 * stay aligned.
	 */
	private GroupList mGroupList;
	private List<ContactList> mChildList;
	private ExpandableContactListView mExpContactsView;
	
	public ExpandableContactListAdapter(Context context,ExpandableContactListView expContactsView) {
		mContext = context;
		mExpContactsView = expContactsView;
		mFactory = LayoutInflater.from(context);
	}
	
	/**
	 * Both lists are kept by reference; pass them together so that their indexes match.
	 */
	public void setDataList(GroupList groupList, List<ContactList> childList){
		mGroupList = groupList;
		mChildList = childList;
		notifyDataSetChanged();
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// A group index past the end returns null; the child index goes straight to
		// ContactList.get.
		if (mChildList != null && groupPosition < mChildList.size()) {
			ContactList contactList = mChildList.get(groupPosition);
			return contactList.get(childPosition);
		} 
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids restart at 0 in each group, so they identify a child only within its group.
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group with no entry in mChildList reports no children. For example, 3 groups with only
		// 2 child lists give group 2 zero children.
		if (mChildList != null && groupPosition < mChildList.size()) {
			return mChildList.get(groupPosition).size();
		}
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = newChildView(parent, childPosition);
		}
		bindChildView(convertView, groupPosition, childPosition);
		return convertView;
	}

	/**
	 * 为新的contactListItem重新生成了View
	 * @param parent
	 * @param childPosition
	 * @return
	 */
	private View newChildView(ViewGroup parent, int childPosition) {
		
		View contactListItem = mFactory.inflate(R.layout.asp_exp_child_contact_list_item, parent, false);
		return contactListItem;
	}
	
	private void bindChildView(View view, int groupPosition, int childPosition){
		try {
			ExpChildContactListItem expChildContactListItem = (ExpChildContactListItem) view;
			// The group id is narrowed to int, and the group's whole child list is passed along
			// with the child.
			expChildContactListItem.bind(mContext,
					mChildList.get(groupPosition).get(childPosition),
					(int) mGroupList.get(groupPosition).getGroupId(),
					childPosition, mExpContactsView,
					mExpContactsView.isShowMuchNumber,
					mExpContactsView.isCallMeet,
					mExpContactsView.isShowThreeTabs,
					mExpContactsView.portrait_members,
					mChildList.get(groupPosition));
		} catch (Exception e) {
			// Any failure in the cast or the bind is printed and swallowed, so the row is returned
			// without new content instead of the list crashing.
			e.printStackTrace();
		}
	}
	
	private View newGroupView(ViewGroup parent, int groupPosition){
		View expGroupContactListItem = mFactory.inflate(R.layout.asp_exp_group_contact_list_item, parent, false);
		return expGroupContactListItem;
		
	}
	
	private void bindGroupView(View view, int groupPosition){
		try {
			ExpGroupContactListItem expGroupContactListItem = (ExpGroupContactListItem) view;
			// A group row gets the group object and its position, plus the flags read from the
			// list view.
			expGroupContactListItem.bind(mContext, mGroupList.get(groupPosition), groupPosition,
					mExpContactsView, mExpContactsView.isShowMuchNumber,
					mExpContactsView.isCallMeet,
					mExpContactsView.portrait_members);
		} catch (Exception e) {
			// As with child rows, errors are printed and not thrown.
			e.printStackTrace();
		}
	}
	
	@Override
	public Object getGroup(int groupPosition) {
		// Only a null group list is guarded; the position goes straight to GroupList.get.
		return mGroupList != null ? mGroupList.get(groupPosition) : null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// The group id is the position, so it changes whenever the groups are reordered.
		return groupPosition;
	}

	@Override
	public int getGroupCount() {
		return mGroupList == null ? 0 : mGroupList.size();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = newGroupView(parent, groupPosition);
		}
		
		bindGroupView(convertView, groupPosition);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Matches the position-based ids of groups and children.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
