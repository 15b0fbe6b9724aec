/*
 * Shows the four group names as a checkable list and returns the checked ones to the caller. Each
 * tap flips a model's check flag and adds or removes its name in mCheckedGroup, so that list keeps
 * the order in which names were checked. The confirm button joins those names, each followed by a
 * comma, and puts the string under "grouping". It then sets RESULT_OK and finishes; with nothing
 * checked the string is empty.
 */
package com.welravio.rcs.ui.activity.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.welravio.rcs.R;
import com.welravio.rcs.business.model.ContactGroupModel;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.adapter.ContactsGroupAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContactsGrouping extends BaseActivity implements OnClickListener {
	private Button mSureBtn;
	private ListView mListView;
	/**
	 * Names in the order they were checked, not list order: checking the third row and then the
	 * first returns the third name first.
	 */
	private ArrayList<String> mCheckedGroup;
	private List<ContactGroupModel> mGroupList;
	private ContactsGroupAdapter mGroupAdapter;
	private Context mContext;
	private String[] mGroupingMenuItems;
	
	/** 群组条目点击事件 **/
	private OnItemClickListener mAdapterClick = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The model's flag and mCheckedGroup change together, so a name is in the list only
			// while its row is checked; removal by name drops the first equal string.
			if (mGroupList.get(position).ismIsCheck()) {
				mGroupList.get(position).setmIsCheck(false);
				mCheckedGroup.remove(mGroupList.get(position).getmGroupName());

			} else {
				mGroupList.get(position).setmIsCheck(true);
				mCheckedGroup.add(mGroupList.get(position).getmGroupName());
			}
			// Redraws the rows so the adapter shows the new check state.
			mGroupAdapter.notifyDataSetChanged();
			
		}
	};

	@Override
	public void initData(Bundle savedInstanceState) {
		mContext = getApplicationContext();
	}

	@Override
	public int getContentViewId() {
		return R.layout.contacts_grouping;
	}

	@Override
	public void initView() {
		mListView = (ListView) findViewById(R.id.lv_group);
		mSureBtn = (Button) findViewById(R.id.btn_sure);
		mSureBtn.setOnClickListener(this);
		// Created before the list gets its click listener, which writes to it.
		mCheckedGroup = new ArrayList<String>();
		mGroupList = new ArrayList<ContactGroupModel>();
		mGroupingMenuItems = new String[4];
		mGroupingMenuItems[0] = getResources().getString(
				R.string.contact_friends);
		mGroupingMenuItems[1] = getResources().getString(
				R.string.contact_family);
		mGroupingMenuItems[2] = getResources().getString(
				R.string.contact_classmate);
		mGroupingMenuItems[3] = getResources().getString(
				R.string.contact_colleagues);
		for (int i = 0; i < mGroupingMenuItems.length; i++) {
			ContactGroupModel model = new ContactGroupModel();
			model.setmGroupName(mGroupingMenuItems[i].toString());
			model.setmIsCheck(false);
			mGroupList.add(model);
		}
		mGroupAdapter = new ContactsGroupAdapter(mContext, mGroupList);
		mListView.setAdapter(mGroupAdapter);
		mListView.setOnItemClickListener(mAdapterClick);
	}

	@Override
	public void registerObserver() {

	}

	@Override
	public void onReceiverNotify(int messageType, Object obj, int from) {

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_sure) {// 确定按钮将数据传出
			StringBuilder sb = new StringBuilder();
			// E.g. checking A then B gives "A,B,", and the editor strips the final comma.
			for (int i = 0; i < mCheckedGroup.size(); i++) {
				sb.append(mCheckedGroup.get(i) + ",");
			}
			Bundle bundle = new Bundle();
			bundle.putString("grouping", sb.toString());
			Intent intent = new Intent();
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
		}

	}

}
