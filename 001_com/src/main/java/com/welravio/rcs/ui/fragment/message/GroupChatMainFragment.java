/*
 * Lists the user's group chats from the groups content provider in an expandable list with two
 * sections: normal groups (type 1) and company groups (type 2). Each section is sorted by the
 * first letter of the name's pinyin. initData wires the two section lists into mGroupList and
 * starts the CursorLoader, and onLoadFinished refills those same list objects in place and
 * notifies the adapter. When the first load is empty, it asks ActionDispatcher to sync once and
 * shows a progress dialog. The sync success or failure event in onReceiverNotify then closes the
 * dialog and either reloads or shows the network error view; tapping a group opens its chat, and
 * both the create row and the list header start contact selection for a new group.
 */
package com.welravio.rcs.ui.fragment.message;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.contactselect.ContactSelectActivity;
import com.chinamobile.rcs.contacts.utils.PinyinUtils;
import com.welravio.rcs.R;
import com.welravio.rcs.business.logic.event.LogicEventCodes;
import com.ixvono.business.model.GroupInfo;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.core.dialog.OprationProgressDialog;
import com.welravio.rcs.ui.adapter.message.GroupChatMainExListAdapter;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.ui.logic.ActionDispatcher;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.ui.logic.common.ObserverRegistry;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

public class GroupChatMainFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, ExpandableListView.OnChildClickListener{

	private static final String TAG =  "GroupChatMainFragment";
	/**
	 * Loader ID seeded from the clock when the class loads, so it varies between runs but stays
	 * fixed for the process; onReceiverNotify passes the same value so initLoader finds this
	 * loader again.
	 */
	public static final int ID = new Random(System.currentTimeMillis()).nextInt();
	
	private GroupChatMainExListAdapter mExListAdapter;
	private View mCreatGroupChatView;
	private ExpandableListView mExListView;
	/**
	 * Section titles, one per entry of mGroupList and in the same order; left empty when no group
	 * loads, so the adapter then has no section titles.
	 */
	private ArrayList<String> mGroupNameList = new ArrayList<String>();
	/**
	 * Holds the two lists below at indexes 0 and 1 for the life of the fragment; onChildClick
	 * indexes it by groupPosition, so this order must match the titles in mGroupNameList.
	 */
	private ArrayList<ArrayList<GroupInfo>> mGroupList = new ArrayList<ArrayList<GroupInfo>>();
	private ArrayList<GroupInfo> mNomalGroupList = new ArrayList<GroupInfo>();
	private ArrayList<GroupInfo> mCommpanyGroupList = new ArrayList<GroupInfo>();
	private View mReloadLayout;
	private View mDataLayout;
	private View mNoDataLayout;
	private ImageView mIvNoDate;
	private TextView mTvNoDate;
	
	/**
	 * Allows only one automatic sync: after the first empty load it becomes false, so a later
	 * empty result shows the empty view instead of syncing again.
	 */
	private boolean bSyncGroupList = true;
	private OprationProgressDialog mProgressDialog;
	
	/**
	 * mProgressDialog stays null until the first empty load, so it is checked before use.
	 */
	private void dismissDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
	
	private void initProgressDialog() {
		mProgressDialog = new OprationProgressDialog(baseActivity, getString(R.string.loading_dialog));
		mProgressDialog.show();
	}

	/**
	 * Shares mNoDataLayout with the empty state, swapping in the network error image and a retry
	 * hint.
	 */
	private void showReloadLayout(){
		mDataLayout.setVisibility(View.GONE);
		mNoDataLayout.setVisibility(View.VISIBLE);
		mIvNoDate.setImageResource(R.drawable.net_error);
		mTvNoDate.setText("请检查网络设置或稍后重试");
	}
	
	private void showNoDataLayout() {
		mDataLayout.setVisibility(View.GONE);
		mNoDataLayout.setVisibility(View.VISIBLE);
		mIvNoDate.setImageResource(R.drawable.nodata_contactbook_fragment);
		mTvNoDate.setText("尚未加入群聊");
	}
	
	private void showDataLayout() {
		mDataLayout.setVisibility(View.VISIBLE);
		mNoDataLayout.setVisibility(View.GONE);
	}

	@Override
	public void initData() {
		// Added once here, which fixes normal groups as section 0 and company groups as section 1.
		mGroupList.add(mNomalGroupList);
		mGroupList.add(mCommpanyGroupList);
		mExListAdapter = new GroupChatMainExListAdapter(baseActivity, mGroupNameList, mGroupList);
		// Loads run through onCreateLoader and onLoadFinished below; initLoader reuses an existing
		// loader with this ID instead of creating another.
		getLoaderManager().initLoader(ID, null, this);
	}

	@Override
	public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_groupchat_main,
				container, false);

		mCreatGroupChatView = contentView
				.findViewById(R.id.layout_creatgroupchat_groupchat);
		
		mCreatGroupChatView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				YoushuUtil.onEventVersionNew(baseActivity, "con", "000238");
				createGroupChat();
			}
		});

		// Header row inflated without a parent and placed above the sections; it starts the same
		// create-group flow as the create view.
		View header = inflater.inflate(R.layout.groupchat_main_item_group, null);
		header.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				YoushuUtil.onEventVersionNew(baseActivity, "con", "000238");
				createGroupChat();
			}
		});
		
		mDataLayout = contentView.findViewById(R.id.layout_data_groupchat);
		mNoDataLayout = contentView.findViewById(R.id.layout_nodata_groupchat);
		mReloadLayout = contentView.findViewById(R.id.layout_refresh_groupchat);
		
		mIvNoDate = (ImageView) contentView.findViewById(R.id.iv_nodata_groupchat);
		mTvNoDate = (TextView) contentView.findViewById(R.id.tv_nodata_groupchat);
		
		mExListView = (ExpandableListView) contentView.findViewById(R.id.expandlist);
		mExListView.setGroupIndicator(null);
		mExListView.addHeaderView(header);
		
		mExListView.setAdapter(mExListAdapter);
		mExListView.setOnChildClickListener(this);
		// Returning true consumes the click so the list's default handling is skipped; expandGroup
		// gets false so the section opens without animation.
		mExListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				if (parent.isGroupExpanded(groupPosition)) {
					parent.collapseGroup(groupPosition);
				} else {
					parent.expandGroup(groupPosition, false);
				}
				return true ;
			}
		});
		
		return contentView;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Column order matters because onLoadFinished reads by index, 0 for _id through 5 for
		// type; the selection limits rows to types 1 and 2.
		CursorLoader loader = new CursorLoader(getActivity(),
				Conversations.Groups.CONTENT_URI, new String[] { "_id", "address", "person",
						"status", "member_count", "type", "person_pinyin",
						"person_letter" }, "type =1 or type = 2", null, null);
		return loader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// Cleared in place rather than replaced, since mGroupList holds these same list objects
		// and was handed to the adapter in initData.
		mGroupNameList.clear();
		mNomalGroupList.clear();
		mCommpanyGroupList.clear();
		// Rewinds to before the first row so the moveToNext loop starts at row 0 even if this
		// cursor was iterated before.
		cursor.moveToPosition(-1);
		// Empty result on the first pass: sync once and wait for the sync event in
		// onReceiverNotify, leaving the current layout untouched.
		if (cursor.getCount() == 0 && bSyncGroupList) {//如果没数据主动同步一次
			bSyncGroupList = false;
			initProgressDialog();
			ActionDispatcher.getInstance().syncGroupList() ;
		} else {
			int count = cursor.getCount();
			for (int i = 0; i < count; i++) {
				if(!cursor.moveToNext()) {
					break ;
				}
				long groupId = cursor.getLong(0);
				String groupAddress = cursor.getString(1);
				String groupName = cursor.getString(2);
				int status = cursor.getInt(3);
				int memberCount = cursor.getInt(4);
				int type = cursor.getInt(5);
				// Only rows with status 2 are listed; other statuses are skipped without a log.
				if (status == 2) {
					GroupInfo info = new GroupInfo();
					info.setId(groupId);
					info.setAddress(groupAddress);
					info.setMemberCount(memberCount);
					info.setType(type);
					// Rows with no name are logged and dropped, so they count toward neither
					// section nor the totals.
					if(groupName == null || "".equals(groupName)) {
						LogF.e(TAG, String.format("status=%s,groupId=%s,groupName=%s", status,groupAddress, groupName));
						continue;
					}
					info.setPerson(groupName);
					//生成拼音前把逗号和空格替换为井号
					groupName = groupName.replace(',', '#').replace(' ', '#');
					// pinyin2 is kept as returned, and pinyin is the same text with every comma
					// removed; the display name set above keeps its original punctuation.
					String pinyin2 = PinyinUtils.getInstance().getPinyinsString(
							groupName);
					String pinyin = pinyin2.replace(",", "");
					if (pinyin != null && !"".equals(pinyin)) {
						// The letter is the first character of pinyin when it is an ASCII letter
						// of either case, otherwise "#": pinyin starting "z" gives "z", one
						// starting "8" gives "#". When pinyin is empty no letter is set.
						String pinyinName = pinyin.substring(0, 1);
						if (pinyinName.matches("[A-Z]")
								|| pinyinName.matches("[a-z]")) {
							info.setLetter(pinyinName);
						} else {
							info.setLetter("#");
						}
						info.setPinyin(pinyin);
						info.setPinyin2(pinyin2);
						LogF.d(TAG, "pinyin:"+pinyin +">>>pinyin2>>>"+pinyin2);
					} 
					// The query returns only types 1 and 2, so anything not 1 goes to the company
					// section.
					if (type == 1) {
						mNomalGroupList.add(info);
					} else {
						mCommpanyGroupList.add(info);
					}
				}
			}
			int allCount = mNomalGroupList.size() + mCommpanyGroupList.size();
			LogF.w(TAG, "loadfinish:count="+allCount);
			// Both sections are sorted and titled even if one is empty, giving titles such as
			// 普通群（3） and 企业群（0）.
			if (allCount > 0) {
				Collections.sort(mNomalGroupList, pinyinComparator);
				Collections.sort(mCommpanyGroupList, pinyinComparator);
				mGroupNameList.add("普通群（" + mNomalGroupList.size() + "）");
				mGroupNameList.add("企业群（" + mCommpanyGroupList.size() + "）");
				mExListAdapter.notifyDataSetChanged();
				showDataLayout();
			} else {
				showNoDataLayout();
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

	}
	
	@Override
    public void registerObserver() {
		ObserverRegistry.getInstance().addObserver(LogicEventCodes.GROUP_LIST_SYNC_SUCCESS, this);
		ObserverRegistry.getInstance().addObserver(LogicEventCodes.GROUP_LIST_SYNC_FAILURE, this);
    }

	@Override
	public void onReceiverNotify(int eventCode, Object objectValue,
			int intValue) {
		// The dialog is dismissed for both sync outcomes; allCount reflects the lists from the
		// last onLoadFinished.
		dismissDialog();
		int allCount = mNomalGroupList.size() + mCommpanyGroupList.size();
		if(eventCode == LogicEventCodes.GROUP_LIST_SYNC_SUCCESS) {
			// Reload only when nothing is listed yet and the reload view is hidden; initLoader
			// with the existing ID reuses the loader started in initData.
			if(allCount == 0 && mReloadLayout.getVisibility() == View.GONE) {
				getLoaderManager().initLoader(ID, null, this);
			}
		} else if (eventCode == LogicEventCodes.GROUP_LIST_SYNC_FAILURE) { //同步群聊失败
			// A failed sync shows the network error only if no groups are listed; otherwise the
			// existing data stays on screen.
			if (allCount == 0) {
				showReloadLayout();
			}
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		
		// groupPosition 0 is normal groups and 1 is company groups, matching the order set in
		// initData.
		GroupInfo info = mGroupList.get(groupPosition).get(childPosition);
		
		Bundle args = new Bundle();
		// Passes the group address and name under these keys to GroupChatFragment.
		args.putString("GROUP_CHAT_ID", info.getAddress());
		args.putString("GROPU_CHAT_SUBJECT",info.getPerson());
		baseActivity.startMessageFragment(GroupChatFragment.class.getName(), args);
		
		return true;
	}
	//按拼音首字母排序，"@"在前，"#"在后
			Comparator<GroupInfo> pinyinComparator = new Comparator<GroupInfo>() {
				@Override
				public int compare(GroupInfo lhs, GroupInfo rhs) {
					return compareByLetter(lhs,rhs) ;
		          
				};

				// Compares only the first-letter field, so groups sharing a letter compare equal
				// and keep their query order, because Collections.sort is stable. Case matters in
				// the final compareTo: "B" sorts before "a" because uppercase letters have lower
				// char values. "B" against "#" returns -1, so "#" goes last.
				public int compareByLetter(GroupInfo lhs, GroupInfo rhs) {
			        if (lhs.getLetter().equals(rhs.getLetter())) {
			            return 0;
			        } else if (lhs.getLetter().equals("@") || rhs.getLetter().equals("#")) {
			            return -1;
			        } else if (lhs.getLetter().equals("#") || rhs.getLetter().equals("@")) {
			            return 1;
			        } else {
			            return lhs.getLetter().compareTo(rhs.getLetter());
			        }
			    }
			};
	
	public void createGroupChat(){
		// The logged-in user's name is passed to the contact selector.
		String userNumber = UILoginLogic.getLoginUserName();
		Intent intent = ContactSelectActivity.createIntentForCreateGroup(baseActivity, userNumber, false, true);
		// Caps selection at 500 contacts; FILTER_REGEX accepts numbers with an optional 86 or +86
		// prefix followed by at least 11 digits. The result returns to this fragment under request
		// code 100.
		intent.putExtra("MAX_CONTACT_COUNT", 500);
		intent.putExtra("ACTIVITY_ANIMATION_TYPE", 0);
		intent.putExtra("NOT_CLOSE_SELF", true);
		intent.putExtra("FILTER_REGEX", "^((86)|(\\+86)){0,1}\\d{11,}$");
		baseActivity.startActivityForResult(intent, 100, this);
	}
}
