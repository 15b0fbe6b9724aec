/*
 * Settings screen for a one-to-one conversation whose peer number comes from MessageEditorFrament.
 * initData reads that address and its display name, getContentView builds the view and syncs the
 * pin and do-not-disturb checkboxes, and onResume refreshes the stranger rows and photo. Clicks go
 * through onClick to profile screens, a contact picker whose result onActivityResult turns into
 * GroupCreateFragment, message search, delete dialogs, contact creation, and an enterprise
 * employee lookup. That lookup's network callbacks post to mHandler, which dismisses the loading
 * dialog and opens EmployeeActivity or shows a toast. The do-not-disturb checkbox changes only
 * after a server update reports success.
 */
package com.welravio.rcs.ui.fragment.message;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.ContactDetailNoCallLogActivity;
import com.chinamobile.rcs.contacts.MyProfileDetailActivity;
import com.chinamobile.rcs.contacts.contactselect.ContactSelectActivity;
import com.chinamobile.rcs.contacts.contactselect.data.SelectedContactsData;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.welravio.rcs.R;
import com.obvalin.onlinehall.view.ProgressDialogF;
import com.ixvono.business.http.ErpError;
import com.welravio.rcs.business.http.ErpReqListener;
import com.welravio.rcs.business.http.ErpRequestUtils;
import com.welravio.rcs.business.http.ErpResult;
import com.welravio.rcs.business.model.Conversation;
import com.ixvono.business.model.Employee;
import com.ixvono.business.model.Enterprise;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.activity.EmployeeActivity;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.ContactsOperationUtils;
import com.welravio.rcs.util.ConvCache;
import com.welravio.rcs.util.ConversationUtils;
import com.welravio.rcs.util.DefaultSmsModelUtils;
import com.welravio.rcs.util.EnterpriseDbUtils;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.ManagePersonalCfg;
import com.welravio.rcs.util.NickNameUtils;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.StringUtil;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.rcs.util.mesage.MsgPerformenceLog;
import com.welravio.rcs.util.mesage.RcsMsgUtil;
import com.welravio.rcs.util.mesage.RcsPhotoData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OneToOneSettingFragment extends BaseFragment implements View.OnClickListener {

	private View mRootView;
	private TextView mTvMember;
	private ActionBar mActionBar;
	private View mTvSetting;

	private ImageView mMumbersPhoto;
	private ImageView mAddMumbers;
	private CheckBox mNoMessage;
	private CheckBox mTopMessage;
	private RelativeLayout mDeleteChatContent;
	private View mSearchChatContent;
	private TextView mTitle;
	private View customView;
	private View mNumbersLayout;

	/**
	 * Contact cached for the current address; getRawID and onResume replace it from ContactsCache,
	 * and null means the number is not a saved contact.
	 */
	SimpleContact mContact;

	private ImageButton mBack;
	private List<Enterprise> mEnterprises;

	/**
	 * Peer number, possibly several numbers joined by ';' as onClick handles. The empty default
	 * keeps equals and contains calls from failing before initData assigns it.
	 */
	private String address = "";
	/**
	 * Name shown in the delete confirmation; the delete dialogs fall back to the raw address when
	 * it is empty.
	 */
	private String addressName = "";
    private View mStrangerView;
    private View mCreateContactView;
	private View mAddContactView;
	private ProgressBar mNoMessageProgress;
	/**
	 * Loading dialog for the enterprise search, recreated on each search; mHandler acts on a
	 * result only while this dialog is still showing.
	 */
	private ProgressDialogF mloadingDialog;
	private View mSearchEContactView;

	public static final int REQUEST_CODE_FOR_ADD_MEMBER = 110;
	private static final String TAG = "OneToOneSettingFragment";
	/**
	 * Saves the pin state through ConversationUtils on every check change after registration, so
	 * programmatic setChecked calls made later also write through.
	 */
	private CompoundButton.OnCheckedChangeListener mTopCheckListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
			ConversationUtils.setTop(baseActivity,address,isChecked);
		}
	};
	/**
	 * Reached for do-not-disturb only when handleNoMessageClick flips the box after server
	 * success, because the touch listener consumes direct taps. It records an analytics event and
	 * stores the silent flag locally.
	 */
	private CompoundButton.OnCheckedChangeListener mCheckListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
									 boolean isChecked) {
			if (isChecked) {
				YoushuUtil.onEventVersionNew(baseActivity,"msg","000025");
			}else {
				YoushuUtil.onEventVersionNew(baseActivity,"msg","000026");
			}
			ConversationUtils.setSlient(baseActivity,address,isChecked);
		}
	};
	
	/**
	 * Request code shared by the create-contact and add-to-existing-contact flows, so
	 * onActivityResult treats both the same.
	 */
	public static final int TYPE_CREATE_CONTACT = 16;
	/**
	 * Receives results of startSearchEContact: what 1 carries the found Employee in obj, 2 means
	 * an HTTP or request failure, and 3 means no matching employee. Every case first checks that
	 * the loading dialog is showing, so a result arriving after it was dismissed is dropped.
	 */
	Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			if(msg == null)
				return;
			switch (msg.what) {
			case 1:
				if(mloadingDialog != null && mloadingDialog.isShowing()){
					mloadingDialog.dismiss();
					Employee mEmployee = (Employee) msg.obj;
					Intent intent = new Intent(getActivity(), EmployeeActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("FROM_EMPLOYEE", mEmployee);
					intent.putExtras(mBundle);
					startActivity(intent);
				}
				break;
			case 2:
				if(mloadingDialog != null && mloadingDialog.isShowing()){
					mloadingDialog.dismiss();
					Toast.makeText(getActivity(), getString(R.string.no_net_p),Toast.LENGTH_SHORT).show();;
				}
				break;
			case 3:
				if(mloadingDialog != null && mloadingDialog.isShowing()){
					mloadingDialog.dismiss();
					Toast.makeText(getActivity(), getString(R.string.search_enterprise_no_contact),Toast.LENGTH_SHORT).show();;
				}
				break;
			default:
				break;
			}
		}
		
	};
	/**
	 * Starts the "ConvSetting" timer that onResume ends, then resolves the peer address and its
	 * nickname for the later screens.
	 */
	@Override
	public void initData() {
		MsgPerformenceLog.start("ConvSetting");
		initTitle();
		address = MessageEditorFrament.getAddress();
		addressName = NickNameUtils.getPerson(baseActivity, 1, address);
	}
	/**
	 * Returns a list with zero or one raw contact id. As a side effect it replaces mContact and,
	 * when a contact matches, overwrites addressName with the contact's name.
	 */
	private  ArrayList<Integer> getRawID(String phoneNumber){
			
		ArrayList<Integer> mRawIds = new ArrayList<Integer>();
			int rawId = 0;
			mContact = ContactsCache.getInstance().searchContactByNumber(phoneNumber);
			if(mContact != null){
				rawId = (int) mContact.getRawId();
				addressName = mContact.getName();
				mRawIds.add(rawId);
			}
			
			return mRawIds;
	}
	/**
	 * The layout is inflated and wired only on the first call, and later calls reuse mRootView.
	 * The photo is reloaded on every call.
	 */
	@Override
	public View getContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		if(mRootView == null){
		mRootView = inflater.inflate(R.layout.one_to_one_set_fragment, container,false);
		
		customView = mRootView.findViewById(R.id.action_bar_base);
		mTvMember = (TextView) mRootView.findViewById(R.id.tv_member);
		mNumbersLayout = mRootView.findViewById(R.id.linearlayout_mumbers);
		mTvSetting = mRootView.findViewById(R.id.tv_setting);
		mMumbersPhoto = (ImageView) mRootView.findViewById(R.id.iv_member_photo);
		mAddMumbers = (ImageView) mRootView.findViewById(R.id.iv_add_member);
		mSearchChatContent = mRootView.findViewById(R.id.layout_search_chat_content);
		mDeleteChatContent = (RelativeLayout) mRootView.findViewById(R.id.layout_delete_chat_content);
		mStrangerView = mRootView.findViewById(R.id.layout_stranger_setting);
		mCreateContactView = mRootView.findViewById(R.id.layout_create_new_contact);
		mAddContactView = mRootView.findViewById(R.id.layout_add_contact);
		mSearchEContactView = mRootView.findViewById(R.id.layout_search_eContact);
		mBack = (ImageButton) customView.findViewById(R.id.btn_back);
		mTitle = (TextView) customView.findViewById(R.id.textview_action_bar_title);
		mEnterprises = EnterpriseDbUtils.queryEnterprise(getActivity());
		// The enterprise search row appears only when the local database holds at least one
		// enterprise, because the search needs their ids.
		if(mEnterprises != null && !mEnterprises.isEmpty()){
			mSearchEContactView.setVisibility(View.VISIBLE);
		}
		mTopMessage = (CheckBox) mRootView.findViewById(R.id.cb_top_message);
		// Initial states are set before the listeners are attached, so this sync does not call
		// setTop or setSlient back.
		if(ConversationUtils.isTop(baseActivity, address)){
			mTopMessage.setChecked(true);
		}else{
			mTopMessage.setChecked(false);
		}
		mTopMessage.setOnCheckedChangeListener(mTopCheckListener);
		mNoMessage = (CheckBox) mRootView.findViewById(R.id.cb_no_message);
		mNoMessageProgress  = (ProgressBar) mRootView.findViewById(R.id.no_message_progress);
		
		if (ConversationUtils.isSlient(baseActivity,address)) {
			mNoMessage.setChecked(true);
		}else {
			mNoMessage.setChecked(false);
		}
		mNoMessage.setOnCheckedChangeListener(mCheckListener);
		// Touches are consumed; the check state only changes after the server update succeeds
		mNoMessage.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the finger-up event triggers the request, so one tap sends one update
				// rather than one per motion event.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					handleNoMessageClick();
				}
				return true;
			}
		});
		initListener();
		}
		RcsPhotoData recever = new RcsPhotoData.Builder(mMumbersPhoto, address).build();
		RcsMsgUtil.loadPhoto(recever);
		LogF.e(TAG, "activity = "+ getActivity().getClass().getSimpleName());
		// A reused root view may still be attached to an earlier container. Android refuses to add
		// a view that already has a parent, so it is detached first.
		ViewGroup parentView = (ViewGroup) mRootView.getParent();
		if(parentView != null){
			parentView.removeView(mRootView);
		}
		return mRootView;
	}

	private void initListener() {
		mMumbersPhoto.setOnClickListener(this);
		mAddMumbers.setOnClickListener(this);
		mSearchChatContent.setOnClickListener(this);
		mDeleteChatContent.setOnClickListener(this);
		mBack.setOnClickListener(this);
		mCreateContactView.setOnClickListener(this);
		mAddContactView.setOnClickListener(this);
		mSearchEContactView.setOnClickListener(this);
	}

	/**
	 * Only stores the activity's action bar; the title text itself is set in onResume.
	 */
	public void initTitle(){

		mActionBar = baseActivity.getActionBar();
		
	}
	
	/**
	 * Checks for a network connection and login state 2 first, and any other state is refused with
	 * a toast. It then swaps the checkbox for a progress bar and asks the server for the opposite
	 * of the current state: checked means silent, so the request is "off", and unchecked sends
	 * "on".
	 */
	private void handleNoMessageClick() {
		if (!AndroidUtil.isNetworkConnected(baseActivity)) {
			Toast.makeText(baseActivity, R.string.network_status_error_toast, Toast.LENGTH_SHORT).show();
			return;
		}
		if (AccountManager2.getInstance().getLoginState(baseActivity) != 2) {
			Toast.makeText(baseActivity, R.string.unlogin, Toast.LENGTH_SHORT).show();
			return;
		}
		mNoMessage.setEnabled(false);
		mNoMessage.setVisibility(View.GONE);
		mNoMessageProgress.setVisibility(View.VISIBLE);
		ManagePersonalCfg personalCfg = ManagePersonalCfg.getInstance(baseActivity);
		String dnd = mNoMessage.isChecked() ? "off" : "on";
		personalCfg.update1V1MessageDnd(address, dnd,new ManagePersonalCfg.UiCallback() {
			@Override
			public void onResult(final boolean success,int code) {
				// The result is moved onto the UI thread before any view is touched.
				baseActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mNoMessage.setEnabled(true);
						mNoMessage.setVisibility(View.VISIBLE);
						mNoMessageProgress.setVisibility(View.GONE);
						if(success){
							// Flipping the box here fires mCheckListener, which stores the new
							// silent flag locally. On failure the box keeps its old state.
							mNoMessage.setChecked(mNoMessage.isChecked() ? false : true);
						}else {
							Toast.makeText(baseActivity, R.string.update_settings_failed, Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		mTitle.setText(R.string.conversation_setting);


		// The contact is looked up again on each resume, so returning from the create or add
		// contact screens hides the stranger rows once the number is saved.
		mContact = ContactsCache.getInstance().searchContactByNumber(address);
		if(mContact == null){
			mStrangerView.setVisibility(View.VISIBLE);
		}else{
			mStrangerView.setVisibility(View.GONE);
		}
		RcsPhotoData recever = new RcsPhotoData.Builder(mMumbersPhoto, address).build();
		RcsMsgUtil.loadPhoto(recever);
		MsgPerformenceLog.end("ConvSetting");
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.iv_member_photo){
			// Tapping the photo opens the user's own profile when the peer is the logged-in
			// number; otherwise it opens that number's contact detail.
			if (address.equals(NumberUtils.getPhone(UILoginLogic.getLoginUserName()))) {
				baseActivity.startActivity(MyProfileDetailActivity.createIntent(baseActivity));
			} else {
				baseActivity.startActivity(ContactDetailNoCallLogActivity.createIntent(baseActivity, address));
			}
			
		}else if (v.getId() == R.id.iv_add_member) {
			YoushuUtil.onEventVersionNew(getActivity(),"msg","000020");
			ArrayList<String> selectList = new ArrayList<String>();
			String myNumber = NumberUtils.getPhone(UILoginLogic.getLoginUserName());
			selectList.add(myNumber);

			ArrayList<String> aList = new ArrayList<String>();
			System.out.println("address:" + address);
			System.out.println("userName:" + myNumber);
			// Splits a multi-number address and removes the user's own number. The loop runs
			// backwards so each removal does not shift the indices still to be visited; for
			// example "a;me;b" becomes [a, b].
			if (address.contains(";")) {
				aList = new ArrayList<String>(Arrays.asList(address.split(";")));
			} else {
				aList.add(address);
			}
			int count = aList.size();
			for (int i = count - 1; i >= 0; i--) {
				if ((aList.get(i)).equals(myNumber)) {
					aList.remove(i);
				}
			}
			// The picker's result is not read from the returned intent; onActivityResult reads it
			// from SelectedContactsData instead.
			Intent selIntent = ContactSelectActivity.createIntentForMessageToGroupChat(baseActivity, aList);
			// 添加人数最大值
			selIntent.putExtra("MAX_CONTACT_COUNT", 500);
			selIntent.putExtra("ACTIVITY_ANIMATION_TYPE", 0);
			startActivityForResult(selIntent, REQUEST_CODE_FOR_ADD_MEMBER);
		}
		else if(v.getId() == R.id.layout_search_chat_content){
			YoushuUtil.onEventVersionNew(getActivity(),"msg","000023");


			Bundle bundle = new Bundle();
			bundle.putInt("ACTIVITY_ANIMATION_TYPE", -1);
			bundle.putString("address", MessageEditorFrament.getAddress());
			baseActivity.startFragment(MessageSearchFragment.class.getName(), bundle);
		}
		else if (v.getId() == R.id.layout_delete_chat_content) {

			YoushuUtil.onEventVersionNew(getActivity(),"msg","000024");

			if (!TextUtils.isEmpty(ConvCache.get().getThreadId(address))) { //不是草稿箱能删除，或默认短信模式才能删除

				// The conversation has a stored thread, so deleting needs this app to be the
				// default SMS app or a supported model. Otherwise the user is only asked to make
				// it the default, and nothing is deleted.
				if (AndroidUtil.isDefaultSms(baseActivity) || DefaultSmsModelUtils.isSupportModel(baseActivity)) {
					if (DefaultSmsModelUtils.isDefaultModelSms(baseActivity)) {
						//若是默认短信模式，删除全部
						deleteMsgDialog(address);
					} else {
						//只删除chat数据库消息
						deleteOnlyMsgDialog(address);
					}
				} else {
					AndroidUtil.applyForDefaultSms(baseActivity);
				}
			}else{
				// Without a thread id the conversation has no stored thread, and the full delete
				// dialog is used.
				deleteMsgDialog(address);
			}
		}
		else if (v.getId() == R.id.btn_back) {
			AndroidUtil.onTitleBackPressed(baseActivity);
		}else if (v.getId() == R.id.layout_create_new_contact) {
			YoushuUtil.onEventVersionNew(getActivity(),"msg","000021");
			Intent editContact = ContactsOperationUtils.getEditContactIntent(baseActivity,address);
			startActivityForResult(editContact, TYPE_CREATE_CONTACT);
		}else if (v.getId() == R.id.layout_add_contact) {
			YoushuUtil.onEventVersionNew(getActivity(),"msg","000022");
			Intent addIntent = ContactsOperationUtils.getAddToContactIntent(baseActivity,address);
			startActivityForResult(addIntent, TYPE_CREATE_CONTACT);
		}else if (v.getId() == R.id.layout_search_eContact) {
			YoushuUtil.onEventVersionNew(getActivity(),"msg","000492");
			startSearchEContact();
		}
	}
	
	/**
	 * Requires a network connection, shows the loading dialog, and searches all local enterprises
	 * for the peer number. Only the first returned employee is used, and the result reaches the UI
	 * through mHandler.
	 */
	private void startSearchEContact() {
		if(!AndroidUtil.isNetworkConnected(getActivity())){
			Toast.makeText(getActivity(), getString(R.string.no_net_p),Toast.LENGTH_SHORT).show();;
			return;
		}
		mloadingDialog = new ProgressDialogF(getActivity());
		mloadingDialog.setMessage("请稍候...");
		mloadingDialog.show();
		String enterpriseIds = "";
		if(mEnterprises != null && !mEnterprises.isEmpty()){
			for(Enterprise mEntprise : mEnterprises){
				if(mEntprise != null && !TextUtils.isEmpty(mEntprise.enterpriseId)){
					// Each non-empty id is followed by ';', so ids "11" and "22" give "11;22;".
					// With no enterprises the string stays empty.
					enterpriseIds += mEntprise.enterpriseId + ";";
				}
			}
		}
		ErpRequestUtils.searchMulti(getActivity(), enterpriseIds, null, address, new ErpReqListener() {
			@Override
			public void onSuccess(ErpResult result) {
				if(result != null){
					List<Employee>  employees= result.items;
					if(employees != null && !employees.isEmpty() && employees.get(0) != null){
						Message msg = new  Message();
						msg.what = 1;
						msg.obj = employees.get(0);
						mHandler.sendMessage(msg);
					}else{
						mHandler.sendEmptyMessage(3);
					}
					
				}
			}

			@Override
			public void onHttpFail(int code) {
				mHandler.sendEmptyMessage(2);
			}

			@Override
			public void onFail(ErpError error) {
				mHandler.sendEmptyMessage(2);
				
			}
		});	
	}

	/**
	 * The add-member branch runs whenever data is non-null, whatever the result code. The
	 * create-contact branch below runs only on RESULT_OK.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_FOR_ADD_MEMBER) {
			if (data != null) {
				// Selections come from the shared SelectedContactsData singleton and not from the
				// result intent.
				ArrayList<BaseContact> fromHere = (ArrayList<BaseContact>) SelectedContactsData.getInstance().getSelectContacts(true);

				if(fromHere == null){
                    return;
                }
				
				// With nothing selected, the current peer is added under its number as the name,
				// so group creation always starts with at least one member.
				if (fromHere.size() == 0){
					BaseContact baseContact = new BaseContact();
					baseContact.setNumber(address);
					baseContact.setName(address);
					fromHere.add(baseContact);
				}
				Bundle bundle = new Bundle();
				bundle.putSerializable("contacts", fromHere);
				baseActivity.startFragment(GroupCreateFragment.class.getName(), bundle);
			}
		}
		if(resultCode == Activity.RESULT_OK){
			
			switch(requestCode){
			
			case TYPE_CREATE_CONTACT:
				// The contact screens return the new row id as "_id"; -1 means none came back, and
				// no detail screen opens.
				int reId = data.getIntExtra("_id", -1);
				if(reId != -1){
					Intent intent = new Intent(baseActivity, ContactDetailNoCallLogActivity.class);
					intent.putExtra("_id", reId);
					startActivity(intent);
				}
				break;
			default:
				break;
			}
		}
	}
	
	
	/**
	 * Removes this fragment and pops the back stack before handing the key to the base class.
	 */
	@Override
	public boolean onKeyDownPress(int keyCode, KeyEvent keyEvent) {
		getFragmentManager().beginTransaction().remove(this).commit();
		getFragmentManager().popBackStack();
		
		return super.onKeyDownPress(keyCode, keyEvent);
	}
	/**
	 * Shows a confirmation dialog that names the peer. On confirm it deletes the whole
	 * conversation, including the SMS thread.
	 */
	private void deleteMsgDialog(final String address){
		
		final String address1 = address;
		
		if (StringUtil.isEmpty(addressName)) {
			addressName = address;
		}
		DeleteOprationDialog dialog = new DeleteOprationDialog(baseActivity,getString(R.string.delete_chat_content), getString(R.string.conversation_delete_sure_dialog,addressName));
		DeleteOprationDialog.DeleteOprationClickListener listener = new DeleteOprationDialog.DeleteOprationClickListener() {

			@Override
			public void onClick() {
				MsgPerformenceLog.start("DeleteMsg");
				// The conversation and thread id are read before the cache entry is removed,
				// because the delete call needs both afterwards.
				Conversation conversation = ConvCache.get().get(address1);
				String threadStr = ConvCache.get().getThreadId(address1);
				
				// A conversation that is not cached is deleted as box type 1.
				int type = conversation == null ? 1 : conversation.getBoxType();

				ConvCache.get().remove(address1);
				ConversationUtils.delete(baseActivity,type, address1, threadStr, false);

				MsgPerformenceLog.end("DeleteMsg");
				ToastHelper.show(baseActivity, getString(R.string.clear_msg));
			}
		};
		dialog.setPositiveName(getString(R.string.remove_all_message_text));
		dialog.setOnDeleteClickListener(listener);
		dialog.show();
	}
	
	/**只删除chat数据库消息**/
	private void deleteOnlyMsgDialog(final String address) {

		final String add = address;
		if (StringUtil.isEmpty(addressName)) {
			addressName = address;
		}
		DeleteOprationDialog dialog = new DeleteOprationDialog(baseActivity, getString(R.string.delete_chat_content), getString(R.string.conversation_delete_only_msg_sure_dialog));
		DeleteOprationDialog.DeleteOprationClickListener listener = new DeleteOprationDialog.DeleteOprationClickListener() {

			@Override
			public void onClick() {
				MsgPerformenceLog.start("DeleteMsg");
				// Deletes with box type 1 and no thread id, so the SMS thread itself is left
				// alone.
				ConversationUtils.delete(baseActivity, 1, add, null, false);
				MsgPerformenceLog.end("DeleteMsg");
				ToastHelper.show(baseActivity, getString(R.string.clear_msg));
			}
		};
		dialog.setPositiveName(getString(R.string.remove_all_message_text));
		dialog.setOnDeleteClickListener(listener);
		dialog.show();
	}
}
