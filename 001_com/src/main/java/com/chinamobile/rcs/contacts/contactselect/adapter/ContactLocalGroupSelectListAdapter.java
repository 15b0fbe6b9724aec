/*
 * Backs an expandable list in which each group is a local contact group and each child is a
 * contact, with group i's children at index i of the child list. The caller sets the group and
 * child lists and then calls notifyDataSetChanged. That call either shows and refreshes the list
 * or, when there are no groups, hides the list and shows the empty-group view; both views come
 * from the same ContactLocalGroupSelectListView. Row views are inflated on demand and bind
 * themselves from positions and the context, and group rows also receive the list view and this
 * adapter.
 */
package com.chinamobile.rcs.contacts.contactselect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.com.prinofen.zxing.util.LogF;

import com.chinamobile.rcs.contacts.contactselect.view.ContactLocalGroupSelectListChildItem;
import com.chinamobile.rcs.contacts.contactselect.view.ContactLocalGroupSelectListGroupItem;
import com.chinamobile.rcs.contacts.contactselect.view.ContactLocalGroupSelectListView;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.data.GroupList;
import com.welravio.rcs.business.R;

import java.util.List;

public class ContactLocalGroupSelectListAdapter extends BaseExpandableListAdapter {

	public static final String TAG = ContactLocalGroupSelectListAdapter.class.getSimpleName();
	private GroupList mGroupList;
	private List<ContactList> mChildList;
	private Context mContext;
	private final LayoutInflater mFactory;
	private ExpandableListView mExpListview;
	private TextView mNoGroupView;

	// 构造函数初始化相关变量
	public ContactLocalGroupSelectListAdapter(Context mContext, ContactLocalGroupSelectListView contactLocalGroupSelectListView) {
		this.mContext = mContext;
		// Both views are taken from the host view once, so notifyDataSetChanged can toggle their
		// visibility without looking them up again.
		this.mExpListview = contactLocalGroupSelectListView.getmExpListView();
		this.mNoGroupView = contactLocalGroupSelectListView.getmNoGroupView();
		mFactory = LayoutInflater.from(mContext);
	}

	public void setmGroupList(GroupList mGroupList) {
		this.mGroupList = mGroupList;
	}

	public void setmChildList(List<ContactList> mChildList) {
		this.mChildList = mChildList;
	}

	@Override
	public void notifyDataSetChanged() {

		// With a null or empty group list the parent notify is skipped, so the hidden list keeps
		// its old rows until groups return.
		if (mGroupList != null && mGroupList.size() != 0) {
			mNoGroupView.setVisibility(View.GONE);
			mExpListview.setVisibility(View.VISIBLE);
			super.notifyDataSetChanged();
		} else {
			mNoGroupView.setVisibility(View.VISIBLE);
			mExpListview.setVisibility(View.GONE);
		}

	}

	/** 子条目数据 */

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Only the group index is range-checked; childPosition must be within that group's list.
		return mChildList != null && groupPosition < mChildList.size() ? mChildList.get(groupPosition).get(childPosition) : null;
	}

	/** 获取子条目行的id */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which matches hasStableIds returning false.
		return childPosition;
	}

	/** 子条目的显示长度 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return mChildList != null && groupPosition < mChildList.size() ? mChildList.get(groupPosition).size() : 0;
	}

	/** 返回子条目的item，相当于listView的getView方法 */

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = newChildView(parent, childPosition);
		} else {
			view = convertView;
		}
		// Logging the view's hash code shows whether a recycled view is being reused.
		LogF.d(TAG, "childview.hashcode=" + view.hashCode());
		bindChildView(view, groupPosition, childPosition);
		return view;
	}

	private View newChildView(ViewGroup parent, int childPosition) {

		return mFactory.inflate(R.layout.asp_contact_select_local_group_listview_child_item, parent, false);
	}

	private void bindChildView(View view, int groupPosition, int childPosition) {
		// Any exception from the cast or the bind is printed and swallowed, so a row of another
		// class is left unbound instead of crashing the list.
		try {
			((ContactLocalGroupSelectListChildItem) view).bind(mContext, groupPosition, childPosition);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 返回由getGroupId()返回的索引来指定组与数据关联的对象 */
	@Override
	public Object getGroup(int groupPosition) {
		// Unlike getChild, this does no range check; the index is passed straight to
		// GroupList.get.
		return mGroupList != null ? mGroupList.get(groupPosition) : null;
	}

	/** 获得行的id */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/** 获取组条目的长度（即组条目的个数） */
	@Override
	public int getGroupCount() {
		return mGroupList == null ? 0 : mGroupList.size();
	}

	/**
	 * 取得显示给定分组的视图。
	 * 这个方法仅返回分组的视图对象，对分组的点击事件无法响应。要想对单个分组的点击事件进行响应，还需要调用ExpandableListView.setOnGroupClickListener
	 * 相当于List的getView方法。对父条目相关操作可在这里实现
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = newGroupView(parent, groupPosition);
		} else {
			view = convertView;
		}
		bindGroupView(view, groupPosition);
		return view;
	}

	private void bindGroupView(View view, int groupPosition) {
		// Only the position is passed, not the group object; the row also gets the list view and
		// this adapter.
		try {
			((ContactLocalGroupSelectListGroupItem) view).bind(mContext, groupPosition, mExpListview, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 条目id是否稳定 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	/** 子条目是否可选中 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets child rows be selected and receive child clicks from the
		// ExpandableListView.
		return true;
	}

	private View newGroupView(ViewGroup parent, int groupPosition) {
		return mFactory.inflate(R.layout.asp_contact_select_local_group_listview_group_item, parent, false);
	}

}
