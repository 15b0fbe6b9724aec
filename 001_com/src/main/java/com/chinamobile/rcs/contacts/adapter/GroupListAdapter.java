/*
 * Shows a group list sorted by group name. Each row is bound by GroupListItem against a shared
 * sparse array of selected group ids and a flag for showing check boxes. changeDataSet stores the
 * selection, sorts and copies the incoming list, then notifies observers.
 */
package com.chinamobile.rcs.contacts.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.data.GroupList;
import com.chinamobile.rcs.contacts.utils.GroupNameSortComparator;
import com.chinamobile.rcs.contacts.view.GroupListItem;
import com.welravio.rcs.business.R;

import java.util.Collections;

/**
 * GroupList Adapter
 */
public class GroupListAdapter extends BaseAdapter {

	protected final LayoutInflater mFactory;

	private GroupList mGroupList;
	
	/**
	 * Held by reference from changeDataSet and passed to every row bind, so changes the caller
	 * makes to it appear after the next refresh.
	 */
	private SparseBooleanArray mSelectedGroupIds;
	
	private boolean isShowCheckBox = false;
	
	private Context mContext;

	public GroupListAdapter(Context ctx, boolean showCheckBox) {
		mFactory = LayoutInflater.from(ctx);
		isShowCheckBox = showCheckBox;
		// mGroupList is only assigned here, so it is never null and getCount always takes the size
		// branch.
		mGroupList = new GroupList();
		mContext = ctx;
	}

	/**
	 * Change DataSet
	 * 
	 * @param list
	 */
	public void changeDataSet(GroupList list, SparseBooleanArray selectedGroupIds) {
		mSelectedGroupIds = selectedGroupIds;
		initListData(list);
		notifyDataSetChanged();
	}

	private void initListData(GroupList groupList) {
		// Sorts the caller's list in place before copying it, and a null list makes
		// Collections.sort throw. Because the rows are copied, later edits to the argument do not
		// change rows until the next changeDataSet.
		Collections.sort(groupList, new GroupNameSortComparator());

		mGroupList.clear();
		mGroupList.addAll(groupList);

	}

	@Override
	public int getCount() {

		return mGroupList != null ? mGroupList.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return mGroupList != null && position < mGroupList.size() ? mGroupList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Rows are identified by group id, with 0 when the position is past the end.
		return mGroupList != null && position < mGroupList.size() ? mGroupList
				.get(position).getGroupId() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;
		if (convertView == null) {
			// Inflated with no parent, so the layout parameters on the row's root are not resolved
			// against the list.
			view = mFactory.inflate(R.layout.asp_group_item, null);
		} else {
			view = convertView;
		}
		bind(view, position);

		return view;
	}

	public class ViewHolder {
		public ImageView groupIcon;
		public TextView groupName;
		public TextView groupCount;
		public CheckBox checkBox;

		private ViewHolder() {}
	}

	private void bind(View view, int position) {

		// Rows that are not a GroupListItem are returned without data.
		if (view instanceof GroupListItem) {
			final GroupListItem groupListItem = (GroupListItem) view;
			groupListItem.bind(mGroupList.get(position), mSelectedGroupIds, isShowCheckBox);
		}

	}

	/**
	 * Looks up the row's icon, name, count and check box once and stores them as the view's tag.
	 */
	private void findAndCacheView(Context context, View view) {
		ViewHolder holder = new ViewHolder();

		holder.groupIcon = (ImageView) view.findViewById(R.id.asp_group_icon);
		holder.groupName = (TextView) view.findViewById(R.id.group_name);
		holder.groupCount = (TextView) view.findViewById(R.id.groupNumber);
		holder.checkBox = (CheckBox) view.findViewById(R.id.group_check);

		view.setTag(holder);
	}

}
