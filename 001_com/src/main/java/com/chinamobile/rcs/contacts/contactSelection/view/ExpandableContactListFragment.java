/*
 * Fragment holding the expandable contact list used to pick contacts by group. onCreateView
 * inflates one root view, or reuses it, and passes in the group ids and initial selection given
 * earlier through setDisplayGroupIds and setSelectionState, together with flags from the
 * activity's intent. Those setters must therefore be called before the view is created. While
 * resumed, it listens to the contact and group caches, and each update posts a message that
 * refreshes the list on the handler's thread. Child taps toggle the row's checkbox, and selection
 * callbacks push the chosen count to the ContactSelectionActivity.
 */
package com.chinamobile.rcs.contacts.contactSelection.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.com.prinofen.zxing.util.LogF;

import com.chinamobile.rcs.contacts.contactSelection.ContactSelectionActivity;
import com.chinamobile.rcs.contacts.data.CacheLoader;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.data.GroupsCache;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.welravio.rcs.R;

import java.util.ArrayList;

/**
 * 多级联系人界面
 * 
 * @see ExpandableContactListView
 */
public class ExpandableContactListFragment extends Fragment implements
		ExpandableListView.OnChildClickListener,
		ContactSelectiontListView.ContactItemEventListener,
		CacheLoader.OnCacheUpdatedListener<ArrayList<?>> {
	private ExpandableContactListView mExpandableContactListView;
	private SparseBooleanArray sparseBooleanArray;
	private ArrayList<Integer> mGroupIds;
	private boolean isShowMuchNumber = false;
	private boolean isDisplayGroup;
	private boolean showBottomAvatarListView;
	private View mView;
	private boolean isShowThreeTabs = false;
	private boolean isCallMeet = false;
	private ArrayList<String> portrait_members;
	private TextView no_group_text;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is kept across view recreations. Detaching it from its old parent is
		// required because Android refuses to add a view that already has a parent.
		if (mView == null) {
			mView = inflater.inflate(
					R.layout.asp_exp_contact_list_view_fragment, container,
					false);
		} else {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
		}
		mExpandableContactListView = (ExpandableContactListView) mView
				.findViewById(R.id.exp_contact_list_view);
		no_group_text = (TextView) mView.findViewById(R.id.no_group_text);
		intVar();
		LogF.d("ExpandableContactListFragment",
				"ExpandableContactListFragment is onCreateView");
		return mView;

	}

	private void intVar() {
		mExpandableContactListView.getExpandableListView().setOnChildClickListener(this);
		mExpandableContactListView.setDisplayGroupIds(mGroupIds);
		mExpandableContactListView.setItemEventListener(this);
		// The list's own chooseedContacts map is passed back in alongside the initial selection
		// states.
		mExpandableContactListView.initSelectionData(sparseBooleanArray,
				mExpandableContactListView.chooseedContacts);
		isShowMuchNumber = getActivity().getIntent().getBooleanExtra(
				"BOOL_SHOW_MUCHNUMBER", false);
		// Defaults to true when the extra is absent, and is fed to setIsShowThreeTabs.
		isDisplayGroup = getActivity().getIntent().getBooleanExtra("BOOL_KEY",
				true);
		isCallMeet = getActivity().getIntent().getBooleanExtra(
				ContactSelectionActivity.CALL_MEET, false);
		portrait_members = getActivity().getIntent()
				.getStringArrayListExtra(ContactSelectionActivity.SELECTED_NUMBER_LIST_KEY);
		// A missing extra becomes an empty list, so the list view is never given null.
		if (portrait_members == null) {
			portrait_members = new ArrayList<String>();
		}
		mExpandableContactListView.setIsShowMuchNumber(isShowMuchNumber);
		mExpandableContactListView.setIsShowThreeTabs(isDisplayGroup);
		mExpandableContactListView.setIsCallMeet(isCallMeet);
		mExpandableContactListView.sePortraitNumbers(portrait_members);
		showBottomAvatarListView = getActivity().getIntent().getBooleanExtra(
				ContactSelectionActivity.SHOW_BOTTOM_AVATAR_LIST_VIEW, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onResume() {
		super.onResume();
		ContactsCache.getInstance().addOnCacheUpdatedListener(this);
		// Loading is started on each resume so that the listener just registered receives fresh
		// data.
		ContactsCache.getInstance().startLoading();
		GroupsCache.getInstance().addOnCacheUpdatedListener(this);
		GroupsCache.getInstance().startLoading();
		LogF.d("ExpandableContactListFragment",
				"ExpandableContactListFragment is onResume");

	}

	@Override
	public void onPause() {
		// Listeners are removed so that cache updates stop reaching a paused fragment.
		ContactsCache.getInstance().removeOnCacheUpdatedListener(this);
		GroupsCache.getInstance().removeOnCacheUpdatedListener(this);
		GroupsCache.getInstance().stopLoading();
		LogF.d("ExpandableContactListFragment",
				"ExpandableContactListFragment is onPause");
		super.onPause();
	}

	/**
	 * 获取联系人列表
	 * 
	 * @return
	 */
	public ExpandableContactListView getExpandableContactListView() {
		return mExpandableContactListView;
	}

	/**
	 * 组子节点点击事件
	 * 
	 * @param parent
	 * @param v
	 * @param groupPosition
	 * @param childPosition
	 * @param id
	 * @return
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		ExpChildContactListItem item = (ExpChildContactListItem) v;
		// Tapping anywhere on a child row acts like tapping its checkbox.
		item.clickCheckBox();
		// Returning false reports the click as not consumed.
		return false;
	}

	/**
	 * 通讯录cache更新后，通知listview更新
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Only message 1, sent by onCacheUpdated, triggers a refresh.
			if (msg.what == 1) {
				mExpandableContactListView.refreshData();
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCacheUpdated(ArrayList<?> value, boolean isUpdated) {
		// Ignores both arguments: every update from either cache leads to a full refreshData, run
		// through the handler.
		handler.sendEmptyMessage(1);
	}

	/**
	 * 设置所要显示的分组
	 * 
	 * @see ExpandableContactListView#setDisplayGroupIds(ArrayList)
	 */
	public void setDisplayGroupIds(ArrayList<Integer> ids) {
		mGroupIds = ids;
	}

	@Override
	public void onContactItemClick(SimpleContact contact, int count,
			boolean isSingleMode, View itemView) {
	}

	@Override
	public boolean onContactItemLongClick(SimpleContact contact, int count,
			boolean isSingleMode, View itemView) {
		return false;
	}

	@Override
	public void onContactItemSelected(int rawId, View itemView) {
		// A single selection only needs the shown count recomputed.
		refreshSelectionState();
	}

	/**
	 * 批量选择后刷新已选联系人数目
	 */
	@Override
	public void onContactsMassSelection(SparseBooleanArray selStates) {
		refreshSelectionState();
	}

	/**
	 * 刷新已选联系人数目
	 */
	public void refreshSelectionState() {
		// The count is the size of chooseedContacts. The instanceof check skips the update when
		// the host is another activity, instead of failing on the cast.
		if (getActivity() instanceof ContactSelectionActivity) {
			((ContactSelectionActivity) getActivity())
					.updateContactCount(mExpandableContactListView.chooseedContacts
							.size());
		}
	}

	/**
	 * 设置初始化选中的联系人
	 * 
	 * @param selStates
	 */
	public void setSelectionState(SparseBooleanArray selStates) {
		// Only stored here. It takes effect when intVar runs in the next onCreateView.
		sparseBooleanArray = selStates;
	}

	@Override
	public void onDestroyView() {
		LogF.d("ExpandableContactListFragment",
				"ExpandableContactListFragment is onDestroyView");
		super.onDestroyView();
	}

}
