/*
 * Shows the participants of an earlier multiparty call so the user can edit them and start a new
 * voice or video multiparty call. initView reads three extras from the launching intent: call-log
 * row ids, a video flag and the user's own number. It then starts CallLogLoader on a background
 * thread, which queries those rows and posts HANDLER_UPDATE_UI to mHandler. On the main thread,
 * updateHeadViews splits the first row's number into members and binds them to a
 * MultiGridViewAdapter. Through the adapter callbacks, adding opens a contact picker whose result
 * replaces the adapter's list in onActivityResult, and deleting updates the buttons. The call
 * buttons are enabled or greyed by member count, and a broadcast can close the screen.
 */
package com.welravio.rcs.ui.activity.call;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.contactselect.ContactSelectActivity;
import com.chinamobile.rcs.contacts.contactselect.data.SelectedContactsData;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.MyProfileModel;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.MyProfileUtils;
import com.welravio.rcs.R;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.call.adapter.MultiGridViewAdapter;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.logic.CallStateManager;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.util.LoginUtil;
import com.welravio.rcs.util.StringUtil;
import com.welravio.rcs.util.YoushuUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:多方通话选择联系人数据
 */
public class MultipartySelectCallActivity extends BaseActivity implements View.OnClickListener,MultiGridViewAdapter.AddMemberListener,
														MultiGridViewAdapter.ItemDeleteListener{

	private static final String TAG = "MultipartySelectCallActivity";
	private GridView mGridView_Member;
	/**
	 * Makes sure the grid is built from the call log at most once; any later HANDLER_UPDATE_UI
	 * message is ignored after updateHeadViews has run.
	 */
	private boolean isFirstLoad = true;
	private static final int HANDLER_UPDATE_UI = 1;
    /**
     * Filled on the loader thread with one entry per matching call-log row, newest first because
     * of the "date DESC" sort, and read on the main thread after the handler message.
     */
    private ArrayList<BaseContact> mMultiCallMemberList = new ArrayList<>();

	private ArrayList<BaseContact> mAddDeleteList = new ArrayList<>();
	private ImageView mMultiPhone;
	private ImageView mMultiVideo;
	/**
	 * Members built from the first row's split number; this list is handed to the adapter, which
	 * owns the editable list from then on.
	 */
	private ArrayList<BaseContact> mMultiCallList;
	private MultiGridViewAdapter gridViewAdapter;
	/**
	 * Holds the split call-log numbers first, then is overwritten with the adapter's phones when a
	 * voice call starts.
	 */
	private String[] tempNumer;
	private String[] editTempNumer;
	/**
	 * Call-log row ids from MULTI_CALL_IDS. When it is null or empty, no query runs and no message
	 * is posted, so no adapter is ever created.
	 */
	private String[] ids;
	private ImageView backImg;
	private TextView myName;
	private ImageView myAvatar;
	private String mNumber;

	/**
	 * Collects the numbers that each delete callback passes in.
	 */
	private List<String> phones = new ArrayList<>();
	/**
	 * Matched in onActivityResult to pick up the contact picker's result opened from
	 * OnAddButtonClick.
	 */
	public static final int REQUEST_CODE_FOR_CREATE_MULTICALLLOG = 100;
	public static final String MULTI_CALL_IDS = "multiCallIds";
	public static final String IS_VIDEO = "isVideo";
	private boolean isMultiVideo;
	private boolean flag = false;

	@Override
	public int getContentViewId() {
		return R.layout.multiparty_select_call;
	}
	
	@Override
	public void registerObserver() {
		
	}
	
	@Override
	public void onReceiverNotify(int what, Object object, int status) {
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void initData(Bundle savedInstanceState) {
        // Hides the title bar; Android accepts this request only before a content view is
        // attached.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public void initView() {
		// Paired with unregisterReceiver in onDestroy. Unregistering a receiver that was never
		// registered throws, so the two calls must stay matched.
		registerBroadcastReceiver();
		
		mGridView_Member = (GridView) findViewById(R.id.gridView_member);
		mMultiPhone = (ImageView) findViewById(R.id.multi_select_call_phone);
		mMultiVideo = (ImageView) findViewById(R.id.multi_select_call_video);
		mMultiPhone.setOnClickListener(this);
		mMultiVideo.setOnClickListener(this);

		myAvatar = (ImageView)findViewById(R.id.muti_call_mydetail_avatar);
		myName = (TextView)findViewById(R.id.multi_call_mydetail_name);

		backImg = (ImageView)findViewById(R.id.left_back_btn);
		backImg.setOnClickListener(this);

		ids = getIntent().getStringArrayExtra(MULTI_CALL_IDS);
		isMultiVideo = getIntent().getBooleanExtra(IS_VIDEO,false);
		mNumber = getIntent().getStringExtra("MYNUMBER");

		// Loads the user's own avatar by the number taken from the "MYNUMBER" extra.
		GlidePhotoLoader.getInstance(this).loadPhoto(this, myAvatar, mNumber, 0L);

		
		// The content-provider query runs off the main thread, and its results come back through
		// mHandler so that views are only touched on the UI thread.
		new Thread(new CallLogLoader()).start();
		
	}
	
	private void updateHeadViews(){	//更新顶部布局以及联系人头像布局
		mMultiCallList = new ArrayList<BaseContact>();

		// Only the first call-log row is used. Its number field holds every participant joined by
		// '#', for example "a#b#c", which gives three members. If the query returned no rows,
		// the list is empty and no members are shown.
		tempNumer = mMultiCallMemberList.isEmpty() ? new String[0] : mMultiCallMemberList.get(0).getNumber().split("#");
		int length = tempNumer.length;

		for (int i = 0; i < length; i++){
			// A contact found in ContactsCache supplies the display name; otherwise the raw number
			// is used. For "a#b" where only a is a saved contact, the grid shows a's contact name
			// and "b".
			SimpleContact simpleContact = ContactsCache.getInstance().searchContactByNumber(tempNumer[i]);
			int contactId = 0;
			String name = "";
			if (simpleContact != null){
				name = simpleContact.getName();
				contactId = (int) simpleContact.getRawId();
			}else {
				name = tempNumer[i];
			}
            BaseContact baseContact = new BaseContact();
            baseContact.setNumber(tempNumer[i]);
            baseContact.setName(name);
            mMultiCallList.add(baseContact);
		}
		// A new adapter is created and bound here. gridViewAdapter stays null until the first load
		// finishes, and onClick depends on that.
		gridViewAdapter = new MultiGridViewAdapter(this, mMultiCallList);
		mGridView_Member.setAdapter(gridViewAdapter);
        gridViewAdapter.setOnAddMemberListener(this);
		// The voice and video buttons become active as soon as at least one member exists; with
		// none they are greyed and unclickable.
		if(mMultiCallList.size() > 0){
			mMultiPhone.setClickable(true);
			mMultiVideo.setClickable(true);
			mMultiPhone.setImageResource(R.drawable.multi_select_item_phone_selector);
			mMultiVideo.setImageResource(R.drawable.multi_select_item_video_selector);
		}else{
			mMultiPhone.setClickable(false);
			mMultiVideo.setClickable(false);
			mMultiPhone.setImageResource(R.drawable.multi_phone_grey);
			mMultiVideo.setImageResource(R.drawable.multi_video_grey);
		}
	}
	
	private class CallLogLoader implements Runnable{

		@Override
		public void run() {
			Uri callLogUri = Conversations.CallLogUris.uri;
			String[] mCallLogProjection = new String[] { "_id", "date", "duration", "type",
					"number", "name", "calltype" };
			StringBuilder selection = new StringBuilder();
			// Builds one "_id = ?" clause per id, joined by "or". For example, three ids give "_id
			// = ? or _id = ? or _id = ? ", with the ids array supplying the bound values in order.
			if (ids != null && ids.length != 0) {
				for (int i = 0; i < ids.length; i++) {
					if (i == 0) {
						selection.append("_id = ?").append(" ");
						continue;
					}
					selection.append("or ").append("_id = ?").append(" ");
				}
				Cursor callCursor = getContentResolver().query(callLogUri, mCallLogProjection,
						selection.toString(), ids, "date DESC");
				// An empty or null cursor keeps the current list but still posts the update.
				// updateHeadViews then reads index 0 if the list holds any rows.
				if (callCursor != null && callCursor.getCount() > 0) {
					// The list is cleared only once rows are known to exist, so a failed query
					// keeps whatever was loaded before.
					mMultiCallMemberList.clear();
					while (callCursor.moveToNext()) {
                        BaseContact item = new BaseContact();
						
						String number = callCursor.getString(callCursor.getColumnIndex("number"));
						// Blanks are stripped from the number with StringUtil.replaceBlank before
						// it is stored; only number and name are kept on each item.
						number = StringUtil.replaceBlank(number);
						int type = callCursor.getInt(callCursor.getColumnIndex("type"));
						String date = callCursor.getString(callCursor.getColumnIndex("date"));
						long duration = callCursor.getLong(callCursor.getColumnIndex("duration"));
						int calltype = callCursor.getInt(callCursor.getColumnIndex("calltype"));
						String name =  callCursor.getString(callCursor.getColumnIndex("name"));
						
						item.setNumber(number);
						item.setName(name);
						mMultiCallMemberList.add(item);
					}
					callCursor.close();
				}
				mHandler.sendEmptyMessage(HANDLER_UPDATE_UI);
			}
		}
		
	}

	
	/**
	 * Created without an explicit Looper, so it binds to the thread that builds the activity, the
	 * main thread, and handleMessage runs there. Case 1 is the HANDLER_UPDATE_UI value.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what) {
			case 1:
				if (isFirstLoad) {
					updateHeadViews();
					isFirstLoad = false;
				}
			}
		}
	};
	

	
	@Override
	public void onClick(View v) {
		// Until the first load has bound an adapter, only the back button responds.
		if (gridViewAdapter == null && v != backImg) {
			return;
		}
		if(v == backImg) {
			YoushuUtil.onEventVersionNew(this, "cal", "000192");
			finish();
		} else if (v == mMultiPhone) {
			if(isMultiVideo){
				YoushuUtil.onEventVersionNew(this, "cal", "000215");
			}else {
				YoushuUtil.onEventVersionNew(this, "cal", "000210");
			}
			// The voice call uses whatever numbers the adapter currently holds, including members
			// added or deleted by the user.
			List<String> contactPhones = gridViewAdapter.getContactPhones();
			tempNumer = contactPhones.toArray(new String[contactPhones.size()]);
			CallStateManager.getInstance().startMultiCall(MultipartySelectCallActivity.this, tempNumer);
		} else if (v == mMultiVideo) {
			if(isMultiVideo){
				YoushuUtil.onEventVersionNew(this, "cal", "000216");
			}else {
				YoushuUtil.onEventVersionNew(this, "cal", "000211");
			}
			// The adapter's list is copied at click time, so the permission callback works on a
			// fixed snapshot, and lastIndex refers to that snapshot's size.
			final ArrayList<BaseContact> memberList = new ArrayList<BaseContact>(gridViewAdapter.getMlist());
            final int lastIndex = memberList.size()-1;
            // Requests camera and microphone together with their display strings and codes. Both
            // callbacks carry the same body, so either path starts the same video call.
            checkPermissionStatus(new String[] { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                    new String[] { getString(R.string.permission_camera), getString(R.string.permission_record_audio)},
                    new int[]{1025, 1025},
                    new PermissionCallback2() {
                        @Override
                        public void onPermissionGrantedByUser() {
                        	// when online and logged in, the last entry is left out of the call
							if(LoginUtil.isNetworkConnected(MultipartySelectCallActivity.this) && UILoginLogic.isLogined()){
								memberList.remove(lastIndex);
							}
							ChinasoftInterface.getInstance().startMultiVideoCall(MultipartySelectCallActivity.this, memberList, null);
                        }

                        @Override
                        public void onPermissionGranted() {
							if(LoginUtil.isNetworkConnected(MultipartySelectCallActivity.this) && UILoginLogic.isLogined()){
								memberList.remove(lastIndex);
							}
                        	ChinasoftInterface.getInstance().startMultiVideoCall(MultipartySelectCallActivity.this, memberList, null);
                        }
                    });
		}
	}

	/**
	 * Joins the family and given names with no separator, so "Li" and "Ming" give "LiMing".
	 * Returns an empty string when no local profile is stored.
	 */
	private String getMyName(){
		MyProfileModel myProfileModel = MyProfileUtils.readDataFromLocal(this);
		return myProfileModel != null ? myProfileModel.getFamilyName()+myProfileModel.getGivenName() : "";
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_FOR_CREATE_MULTICALLLOG) {
			if (data != null) {
				// The selection is read from the SelectedContactsData singleton rather than from
				// data; data only has to be non-null for this branch to run.
				ArrayList<BaseContact> baseContactList = (ArrayList<BaseContact>)SelectedContactsData.getInstance().getSelectContacts(true);
				if(baseContactList != null){
					// The picker's list replaces the adapter's members, and the button state is
					// then recomputed from its size.
					gridViewAdapter.UpdateList(baseContactList);
					if (baseContactList != null && baseContactList.size() > 0){
						mMultiPhone.setClickable(true);
						mMultiVideo.setClickable(true);
						mMultiPhone.setImageResource(R.drawable.multi_select_item_phone_selector);
						mMultiVideo.setImageResource(R.drawable.multi_select_item_video_selector);
					}else{
						mMultiPhone.setClickable(false);
						mMultiVideo.setClickable(false);
						mMultiPhone.setImageResource(R.drawable.multi_phone_grey);
						mMultiVideo.setImageResource(R.drawable.multi_video_grey);
					}
				}
			}
		}
	}

    /**
     * Closes this screen only when the action matches and the IS_CALL_MULTI extra is true; the
     * same action without that extra leaves it open.
     */
    private BroadcastReceiver permissionBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            final boolean isCallMulti = intent.getBooleanExtra("IS_CALL_MULTI", false);
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("com.welravio.rcs.action.finish.selectionActivity") && isCallMulti) {
                    MultipartySelectCallActivity.this.finish();
                }
            }
        }
    };

	private void registerBroadcastReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.welravio.rcs.action.finish.selectionActivity");
        registerReceiver(permissionBroadcastReceiver, filter);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Unregistered after super.onDestroy, matching the registration made in initView.
        unregisterReceiver(permissionBroadcastReceiver);
	}
	// 添加成员的点击事件
	@Override
	public void OnAddButtonClick(ArrayList<String> phones) {
		if (isMultiVideo) {
			YoushuUtil.onEventVersionNew(this, "cal", "000214");
		} else {
			YoushuUtil.onEventVersionNew(this, "cal", "000209");
		}
        // Removes the last entry in place, changing the caller's list, before the remaining
        // numbers are handed to the contact picker. For ["a","b","x"] the picker receives
        // ["a","b"].
        phones.remove(phones.size() - 1);
		// The picker's answer comes back to onActivityResult under
		// REQUEST_CODE_FOR_CREATE_MULTICALLLOG; the override sets an enter animation for the
		// picker.
		Intent intent = ContactSelectActivity.createIntentForCallPreview(MultipartySelectCallActivity.this,
				(ArrayList)phones, 8);
        startActivityForResult(intent, REQUEST_CODE_FOR_CREATE_MULTICALLLOG);
        overridePendingTransition(R.anim.asp_activity_start_up_in, 0);
	}
	// 删除成员的点击事件
	@Override
	public void onItemDeleteClick(View view, int position,
			List<BaseContact> phones) {
		if (isMultiVideo) {
			YoushuUtil.onEventVersionNew(this, "cal", "000213");
		} else {
			YoushuUtil.onEventVersionNew(this, "cal", "000208");
		}
		int size = phones.size();
		flag = true;
		for (int i = 0; i < phones.size(); i++) {
			this.phones.add(phones.get(i).getNumber());
		}
		// Two or more entries in the list passed by the adapter keep both buttons active; one
		// entry or none greys them out.
		if (size > 1) {
			mMultiPhone.setClickable(true);
			mMultiVideo.setClickable(true);
			mMultiPhone.setImageResource(R.drawable.multi_select_item_phone_selector);
			mMultiVideo.setImageResource(R.drawable.multi_select_item_video_selector);
		} else {
			mMultiPhone.setClickable(false);
			mMultiVideo.setClickable(false);
			mMultiPhone.setImageResource(R.drawable.multi_phone_grey);
			mMultiVideo.setImageResource(R.drawable.multi_video_grey);
		}
	}
}
