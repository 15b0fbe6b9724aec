/*
 * Shows the members of a group address list, where each entry is a number taken from the intent's
 * "address" extra split on semicolons. initData parses the numbers into GroupMember objects in
 * mlist, naming each by its cached contact name or, if none, by the number itself. getContentView
 * builds the list view and its adapter over mlist once and reuses that root view on later calls.
 * Tapping a member opens the user's own profile when the number equals the logged-in user's phone,
 * and otherwise opens that contact's detail screen.
 */
package com.welravio.rcs.ui.fragment.message;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.ContactDetailNoCallLogActivity;
import com.chinamobile.rcs.contacts.MyProfileDetailActivity;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.welravio.rcs.R;
import com.welravio.rcs.business.model.GroupMember;
import com.welravio.rcs.ui.adapter.message.GroupMemberGridViewAdapter;
import com.obvalin.onlinehall.view.ProgressDialogF;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.StringUtil;
import com.welravio.rcs.util.YoushuUtil;

import java.util.ArrayList;
import java.util.Random;

public class GroupContactFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Seeded from the clock when the class loads, so the value differs between runs.
	 */
	public static final int ID = new Random(System.currentTimeMillis())
			.nextInt();
	private GroupMemberGridViewAdapter adapter = null;
	private ArrayList<GroupMember> mlist = new ArrayList<GroupMember>();
	private TextView mActionBarTitle;
	private ActionBar mActionBar;
	private ImageView mAdd;
	/**
	 * Built in initProgressDialog but not shown there; dismissDialog needs it to have run first
	 * because it does not check for null.
	 */
	private ProgressDialogF mProgressDialog;
	private View mRootView;
	FrameLayout fl_title_bar;
	private ListView mGroupMembers;
	@Override
	public void registerObserver() {

	}

	@Override
	public void onReceiverNotify(int eventCode, Object objectValue,
			int intValue) {

	}


	private void dismissDialog() {
		if (mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	private void initProgressDialog() {
		mProgressDialog = new ProgressDialogF(baseActivity);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setMessage(getString(R.string.progress_common_hint_waiting));
	}

	@Override
	public void initData() {
		initProgressDialog();
		// Expects the starting intent to carry an "address" extra; bundle and address are used
		// without null checks.
		Bundle bundle = baseActivity.getInfoByIntent().getExtras();
		String address = bundle.getString("address");
		getMassMember(address);
	}
	
	private void getMassMember(String address) {
		// Splitting drops trailing empty parts: "1380;1390;" gives two members, while an empty
		// address gives one member with an empty number.
		String[] phones = address.split(";");
		if (phones != null){
			for (String phone : phones) {
				GroupMember groupMember = new GroupMember();
				groupMember.setAddress(phone);
				// Each number is looked up in the contact cache; a missing contact or a blank name
				// falls back to showing the number.
				SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(phone);
				if (contact != null && !StringUtil.isEmpty(contact.getName())) {
					groupMember.setPerson(contact.getName());
				} else {
					groupMember.setPerson(phone);
				}
				mlist.add(groupMember);
			}
		}
	}
	
	private void initActionBar() {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// With attachToRoot true, inflate returns fl_title_bar itself, so the lookups below search
		// the whole title bar.
		View actionBarView = inflater.inflate(
				R.layout.action_bar_group_list, fl_title_bar, true);
		actionBarView.findViewById(R.id.iv_back).setOnClickListener(this);
		mActionBarTitle = (TextView) actionBarView.findViewById(R.id.tv_title);
		mActionBarTitle.setText(getResources().getString(R.string.mass_contact));
		mAdd = (ImageView) actionBarView.findViewById(R.id.iv_add);
		mAdd.setOnClickListener(this);
		mAdd.setVisibility(View.GONE);
	}

	@Override
	public View getContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view and adapter are built only once and kept across view recreation.
		if (mRootView == null) {
			mRootView = inflater.inflate(
					R.layout.group_member_fragment, container,
					false);
			fl_title_bar=(FrameLayout) mRootView.findViewById(R.id.fl_title_bar);
			mRootView.findViewById(R.id.layout_search).setVisibility(View.GONE);
			mGroupMembers = (ListView) mRootView
					.findViewById(R.id.lv_group_members);
			adapter = new GroupMemberGridViewAdapter(baseActivity, mlist,
					true);
			mGroupMembers.setAdapter(adapter);
			mGroupMembers.setOnItemClickListener(groupOnItemClickListener);
		}
		// A kept view may still be attached to its old container; removing it avoids the error
		// Android raises when adding a view that already has a parent.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		// Runs on every call, even when the root view is reused.
		initActionBar();
		return mRootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes on each resume so the list matches the current contents of mlist.
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private AdapterView.OnItemClickListener groupOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				final int index, long id) {
			GroupMember groupMember = mlist.get(index);
			String address = "";
			if (groupMember != null) {
				address = groupMember.getAddress();
			}
			// Compares the raw member number with the login name passed through
			// NumberUtils.getPhone; only an exact string match opens the user's own profile.
			if (address.equals(NumberUtils.getPhone(UILoginLogic.getLoginUserName()))) {
				baseActivity.startActivity(MyProfileDetailActivity.createIntent(baseActivity));
			} else {
				baseActivity.startActivity(ContactDetailNoCallLogActivity.createIntent(
						baseActivity, address));
			}
		}
	};

	@Override
	public void onClick(View v) {

		// Back leaves the screen through the title-bar helper and then logs an event.
		if (v.getId() == R.id.iv_back) {
			AndroidUtil.onTitleBackPressed(baseActivity);

			YoushuUtil.onEventVersionNew(baseActivity, "msg", "000411");

		} else if (v.getId() == R.id.iv_add) {

		} 
	}
}
