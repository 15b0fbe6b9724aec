/*
 * Drives the group chat settings screen. It reads the group id and subject from the launching
 * intent, loads the group's member rows through a cursor loader, and renders the member count, up
 * to four avatars, the group name, the user's in-group card and the mute and pin switches. Clicks
 * open child screens or the contact picker, and their results come back through onActivityResult.
 * Group events from the observer registry, filtered to this group, show outcomes and close the
 * host activity with result 50 when the user leaves or is removed, or when the group is dissolved.
 * Whether the user owns the group is recomputed on resume and after each full load, and it gates
 * renaming, management and the quit path.
 */
package com.welravio.rcs.ui.fragment.message;

import android.app.ActionBar;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.DealImageActivity;
import com.chinamobile.rcs.contacts.contactselect.ContactSelectActivity;
import com.chinamobile.rcs.contacts.contactselect.data.SelectedContactsData;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.photoselector.SelectAlbumPicture;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.MyProfileUtils;
import com.chinamobile.rcs.contacts.view.Switch;
import com.welravio.rcs.R;
import com.welravio.rcs.business.logic.event.LogicEventCodes;
import com.welravio.rcs.business.model.GroupMember;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.core.dialog.MessageDetailOprationDialog;
import com.welravio.rcs.core.dialog.OprationProgressDialog;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.control.GroupChatControl;
import com.welravio.rcs.ui.dialog.AlertMessageDialog;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.ui.logic.common.ObserverRegistry;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.ConvCache;
import com.welravio.rcs.util.ConversationUtils;
import com.welravio.rcs.util.GroupChatUtils;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.ManagePersonalCfg;
import com.welravio.rcs.util.ThumbUtils;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.rcs.util.mesage.MsgPerformenceLog;
import com.welravio.rcs.util.mesage.RcsMsgUtil;
import com.welravio.rcs.util.mesage.RcsPhotoData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * Serves as the click listener for its rows and as the loader callback for member rows; group
 * events arrive through onReceiverNotify once registerObserver has subscribed them.
 */
public class GroupSettingFragment extends BaseFragment implements View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor>{
	private static final String TAG = "GroupSetting";
	public static final int GROUP_OWNER = 101;
	public static final int GROUP_MEMBER = 102;

   
	/**
	 * Members shown on screen, rebuilt on each full load. Only rows with status 4 or 2 are kept,
	 * and rows with type 48 are inserted at index 0 so the owner comes first.
	 */
	private ArrayList<GroupMember> list = new ArrayList<GroupMember>();
	/**
	 * Addresses of the same kept rows in cursor order. They are passed to the contact picker as
	 * existing members and checked against the 1000-member cap. toGroupMember removes the user's
	 * own address from this list until the next reload.
	 */
	private ArrayList<String> members = new ArrayList<String>();
	
	/**
	 * Request codes for screens started from here. onActivityResult matches the add-member picker
	 * by the literal 100, and the camera and image steps by 3024 and 3021.
	 */
	private static final int REQUEST_CODE_FOR_ADD_MEBER = 100;
	public static final int REQUEST_CODE_FOR_MOD_GROUP_NAME = 103;
	public static final int REQUEST_CODE_FOR_TRANSFER_GROUP = 104;
	public static final int REQUEST_CODE_FOR_MOD_GROUP_CARD = 105;
	public static final int REQUEST_CODE_FOR_DISSOLVE_GROUP = 106;
	public static final int REQUEST_CODE_FOR_GROUP_QR = 107;
	
	
	/**
	 * Folder where doTakePhoto asks the camera to save a new picture; it is resolved once, when
	 * the class loads.
	 */
	private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
	/**
	 * File handed to the camera by doTakePhoto and checked again when request 3024 returns.
	 */
	private File mCurrentPhotoFile;

	private View mRootView;
	private View mRLMumbersAvatar;
	private View mMemberAll;
	private TextView mMumbersCount;
	private Button mMumbersAdd;
	private View mRLGroupName;
	private TextView mGroupName;
	private ImageView mGroupArrow;
	private View mRLGroupCard;
	private TextView mGroupCard;
	private View mRLSearchMessage;
	private View mRLDeleteMessage;
	private Switch mNoMessage;
	private ProgressBar mNoMessageProgress;
	private Switch mTopMessage;
	private View mRLGroupManage;
	private View rl_group_message;
	private TextView tvGroupMessageTitle;
	private View mRLGroupAvatars;
	private ImageView mIVGroupAvatars;
	private TextView mQuit;
	private TextView imageMaster;
	/**
	 * True when the stored owner string contains the login name. It is set by refreshChairMan and
	 * read by the rename, quit and management flows. It keeps its last value when either string is
	 * empty.
	 */
	private boolean isChairMan = false;

	private ActionBar mActionBar;

	private String groupID;
	private String groupName;
	private String userCard;
	private String userPhone;//当前用户的号码
	private String userName;//当前登陆用户号码
	
	/**
	 * Loader id for the member query, drawn once per process from a time-seeded Random and shared
	 * by all instances. initData starts the loader with this id, and the transfer result restarts
	 * it.
	 */
	public static final int ID = new Random(System.currentTimeMillis()).nextInt();
	private OprationProgressDialog mProgressDialog;
	private View mMemberOne;
	private View mMemberTwo;
	private View mMemberThree;
	private View mMemberFour;
	/**
	 * The four avatar slots in display order: refreshAvatars fills slot 0 with the owner's photo
	 * and slots 1 to 3 from list.
	 */
	private ImageView[] mAvatars;

	/**
	 * Reads the group id and subject from the host's intent, resolves the user's card, then starts
	 * the member loader. When the intent info is null nothing is set and groupID stays null. The
	 * login name is put in +86 form for the card lookup: a bare name N becomes +86N, while +86N
	 * stays as it is. A missing card, or one made of a single space, becomes an empty string so
	 * the card row shows blank.
	 */
	@Override
	public void initData() {
		MsgPerformenceLog.start("EnterGroupSetting");
		if (baseActivity.getInfoByIntent() != null) {
			Bundle b = baseActivity.getInfoByIntent().getExtras();
			groupID = b.getString("GROUP_CHAT_ID");
			groupName = b.getString("GROPU_CHAT_SUBJECT");
			userName = UILoginLogic.getLoginUserName();

			//获取当前用户在群里的名字(群名片)
			userPhone = userName;
			if (!TextUtils.isEmpty(userName)) {
				if (!userName.startsWith("+86")) {
					userPhone = "+86" + userName;
				}
			}
			userCard = GroupChatUtils.getMemberNumber(baseActivity, groupID, userPhone);
			LogF.d(TAG, "userCard:" + userCard + " userPhone:" + userPhone);
			if (TextUtils.isEmpty(userCard) || userCard.equals(" ")) {
				userCard = "";
			}
			
			initProgressDialog();
			getLoaderManager().initLoader(ID, null, this);
		}
	}

	/**
	 * One progress dialog is reused for the leave, dissolve and invite requests; onReceiverNotify
	 * dismisses it on every event.
	 */
	private void initProgressDialog() {
		mProgressDialog = new OprationProgressDialog(baseActivity, null);
	}

	/**
	 * Sets the fixed title and makes the back button finish the host activity. It runs on each
	 * getContentView call, so a reused root view still gets its listener.
	 */
	public void initTitle() {
		View actionBar = mRootView.findViewById(R.id.action_bar_base);
		TextView titleView = (TextView) actionBar.findViewById(R.id.textview_action_bar_title);
		titleView.setText("聊天设置");
		View btnBack = actionBar.findViewById(R.id.btn_action_bar_base_back);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				baseActivity.finish();
			}
		});
	}

	/**
	 * Inflates and wires the layout only the first time. Later calls return the same root view
	 * after detaching it from its old parent, because a view can have only one parent. The initial
	 * name and card text comes from fields set in initData, so initData must run first.
	 */
	@Override
	public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.group_set_fragment, container, false);
			mMumbersCount = (TextView) mRootView.findViewById(R.id.tv_group_mumbers_count);
			mMumbersAdd = (Button) mRootView.findViewById(R.id.btn_member_add);
			mMumbersAdd.setOnClickListener(this);
			
			mRLMumbersAvatar = mRootView.findViewById(R.id.rl_mumbers_photo);
			mRLMumbersAvatar.setOnClickListener(this);

			mRLGroupName = mRootView.findViewById(R.id.rl_group_name);
			mRLGroupName.setOnClickListener(this);
			mGroupName = (TextView) mRootView.findViewById(R.id.tv_group_name);
			mGroupName.setText(groupName);
			mGroupArrow = (ImageView) mRootView.findViewById(R.id.iv_arrow_group_name);

			mRLGroupCard = mRootView.findViewById(R.id.rl_group_card);
			mRLGroupCard.setOnClickListener(this);
			mGroupCard = (TextView) mRootView.findViewById(R.id.tv_group_card);
			mGroupCard.setText(userCard);

			mRLSearchMessage = mRootView.findViewById(R.id.rl_search_message);
			mRLSearchMessage.setOnClickListener(this);

			mRLDeleteMessage = mRootView.findViewById(R.id.rl_delete_message);
			mRLDeleteMessage.setOnClickListener(this);
			
			mNoMessage = (Switch) mRootView.findViewById(R.id.cb_no_message); 
			mNoMessageProgress = (ProgressBar) mRootView.findViewById(R.id.no_message_progress);
			// The checked state is set before mCheckListener is attached, so seeding the switch
			// does not write the mute setting back.
			boolean isSlient = ConversationUtils.isSlient(baseActivity, groupID);
			if(isSlient){
				mNoMessage.setChecked(true);
			}else{
				mNoMessage.setChecked(false);
			}
			//开启或者关闭免打扰
			mNoMessage.setOnCheckedChangeListener(mCheckListener);
			// The touch listener consumes every event, so a tap never flips the switch directly.
			// On release it starts the server request, and the switch changes only if that request
			// succeeds.
			mNoMessage.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_UP){
						handleNoMessageClick();
					}
					return true;
				}
			});
			//设置为置顶
			mTopMessage = (Switch) mRootView.findViewById(R.id.cb_top_message);
			// Unlike the mute switch, the pin listener is attached before the initial setChecked,
			// so seeding can already reach setTop with the stored value.
			mTopMessage.setOnCheckedChangeListener(mTopCheckListener);
			if(ConversationUtils.isTop(baseActivity,groupID)){
				mTopMessage.setChecked(true);
			}else{
				mTopMessage.setChecked(false);
			}

			mRLGroupManage = mRootView.findViewById(R.id.rl_group_manage);
			mRLGroupManage.setOnClickListener(this);
			
			rl_group_message = mRootView.findViewById(R.id.rl_group_message);
			rl_group_message.setOnClickListener(this);
			// The group message row starts hidden; refreshChairMan shows it for the owner.
			rl_group_message.setVisibility(View.GONE);
			tvGroupMessageTitle = (TextView) mRootView.findViewById(R.id.rl_group_message_title);

			mRLGroupAvatars = mRootView.findViewById(R.id.rl_group_avatars);
			mRLGroupAvatars.setOnClickListener(this);
			mIVGroupAvatars = (ImageView) mRootView.findViewById(R.id.iv_group_avatars);
			
			mQuit = (TextView) mRootView.findViewById(R.id.tv_quit_group);
			mQuit.setOnClickListener(this);
			
			
			imageMaster = (TextView) mRootView.findViewById(R.id.iv_group_member_set_master);
			
			// Array order matches member slots one to four, which refreshAvatars shows or hides.
			mAvatars = new ImageView[4];
			mAvatars[0] = (ImageView) mRootView.findViewById(R.id.iv_group_member_one);
			mAvatars[1] = (ImageView) mRootView.findViewById(R.id.iv_group_member_two);
			mAvatars[2] = (ImageView) mRootView.findViewById(R.id.iv_group_member_three);
			mAvatars[3] = (ImageView) mRootView.findViewById(R.id.iv_group_member_four);
			
			mMemberAll = mRootView.findViewById(R.id.ll_group_members);
			mMemberAll.setOnClickListener(this);
			mMemberOne = mRootView.findViewById(R.id.rl_group_member_one);
			mMemberOne.setOnClickListener(this);
			mMemberTwo = mRootView.findViewById(R.id.rl_group_member_two);
			mMemberTwo.setOnClickListener(this);
			mMemberThree = mRootView.findViewById(R.id.rl_group_member_three);
			mMemberThree.setOnClickListener(this);
			mMemberFour = mRootView.findViewById(R.id.rl_group_member_four);
			mMemberFour.setOnClickListener(this);
		}
		ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }

        initTitle();
		return mRootView;
	}

	/**
	 * Hides the shared progress dialog if it was created. It is called at the start of every
	 * observer event and on the offline dissolve path.
	 */
	private void dismissDialog(){
		if(mProgressDialog != null){
			mProgressDialog.dismiss();
		}
	}
	//开启或者关闭免打扰监听事件

	private CompoundButton.OnCheckedChangeListener mCheckListener = new CompoundButton.OnCheckedChangeListener() {

		// Runs when the mute switch's checked state changes, including the programmatic setChecked
		// after a successful server update. It logs an analytics event for on or off and stores
		// the local mute flag. Storing is skipped when groupID is null or empty.
		@Override
		public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
			if (arg1) {
				YoushuUtil.onEventVersionNew(baseActivity, "msg", "000043");
			} else {
				YoushuUtil.onEventVersionNew(baseActivity, "msg", "000044");
			}
			if (groupID != null && !"".equals(groupID)) {
				ConversationUtils.setSlient(baseActivity, groupID, arg1);
			}
		}
	};

	/**
	 * Asks the server for the opposite of the current mute state: checked maps to off, unchecked
	 * to on. It stops with a toast when offline or when the login state is not 2. While the
	 * request runs, the switch is disabled and replaced by a progress bar.
	 */
	private void handleNoMessageClick(){
		if(!AndroidUtil.isNetworkConnected(baseActivity)){
			Toast.makeText(baseActivity, "请检查网络设置或稍后重试", Toast.LENGTH_SHORT).show();
			return;
		}

		// 2 = logged in
		final int state =  AccountManager2.getInstance().getLoginState(baseActivity);
		if (state != 2) {
			Toast.makeText(baseActivity, R.string.unlogin, Toast.LENGTH_SHORT).show();
			return;
		}
		mNoMessage.setEnabled(false);
		mNoMessage.setVisibility(View.GONE);
		mNoMessageProgress.setVisibility(View.VISIBLE);
		ManagePersonalCfg manager = ManagePersonalCfg.getInstance(baseActivity);
		String dnd = mNoMessage.isChecked() ? "off" : "on";
		manager.updateGroupMessageDnd(groupID, groupName, dnd, new ManagePersonalCfg.UiCallback(){
			@Override
			public void onResult(final boolean success, int code) {
				// View changes are posted to the UI thread. On success the switch is flipped,
				// which in turn reaches mCheckListener to store the new flag. On failure the
				// switch keeps its old state and a toast is shown.
				baseActivity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						mNoMessage.setEnabled(true);
						mNoMessage.setVisibility(View.VISIBLE);
						mNoMessageProgress.setVisibility(View.GONE);
						if (success) {
							boolean checked = mNoMessage.isChecked();
							checked = !checked;
							mNoMessage.setChecked(checked);
						} else {
							Toast.makeText(baseActivity, R.string.update_settings_failed, Toast.LENGTH_SHORT).show();
						}
					}
				});
			}

		});
	}
	
	//把会话设置为置顶
	private CompoundButton.OnCheckedChangeListener mTopCheckListener = new CompoundButton.OnCheckedChangeListener() {

		// Logs an analytics event only when pinning, then stores the pin flag for this group on
		// every change.
		@Override
		public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
			if(arg1){
				YoushuUtil.onEventVersionNew(baseActivity, "msg", "000048");
			}
			ConversationUtils.setTop(baseActivity, groupID, arg1);
		}
	};

	/**
	 * Reloads the group subject from storage so a rename made on another screen shows here. It
	 * also recomputes owner state and avatars, since ownership can change after a transfer.
	 * Setting isFinsh lets a later session-ended event close the screen again. It ends the timing
	 * started in initData.
	 */
	@Override
	public void onResume() {
		super.onResume();
		groupName = GroupChatUtils.getGroupInfo(baseActivity, groupID).getPerson();
		mGroupName.setText(groupName);
		refreshChairMan();
		refreshAvatars();
		isFinsh = true;
		MsgPerformenceLog.end("EnterGroupSetting");
	}



	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Routes clicks by view id. Any member area opens the member list and clears isFinsh until
	 * onResume, so a session-ended event that arrives in the meantime does not finish the
	 * activity.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_mumbers_photo || 
				v.getId() == R.id.ll_group_members ||
				v.getId() == R.id.rl_group_member_one ||
				v.getId() == R.id.rl_group_member_two ||
				v.getId() == R.id.rl_group_member_three ||
				v.getId() == R.id.rl_group_member_four) {
			Bundle bundle = new Bundle();
			bundle.putString("GROUP_CHAT_ID", groupID);
			baseActivity.startFragmentForResult(GroupMemberFragment.class.getName(), bundle, 0, this);
			isFinsh = false;
		} else if (v.getId() == R.id.btn_member_add) {
			YoushuUtil.onEventVersionNew(baseActivity, "msg", "000037");
			// Groups are capped at 1000 members, and one pick at 500. For example, with 700
			// members the picker allows 1000 - 700 = 300. With 100 members, 900 exceeds 500, so it
			// allows 500.
			if (members.size()<1000) {
				Intent intent = ContactSelectActivity.createIntentForAddToGroup(baseActivity, members, true, true, false);
				int maxCount = 500;
				if (1000-members.size()>maxCount) {
					intent.putExtra("MAX_CONTACT_COUNT", maxCount);
				} else {
					intent.putExtra("MAX_CONTACT_COUNT", 1000-members.size());
				}
				intent.putExtra("ACTIVITY_ANIMATION_TYPE", 0);
				intent.putExtra("IS_STRANGER_ADD", true);
				baseActivity.startActivityForResult(intent,REQUEST_CODE_FOR_ADD_MEBER, this);
			} else {
				ToastHelper.makeText(baseActivity, "已达群成员人数上限", Toast.LENGTH_SHORT).show(); 
			}
		} else if (v.getId() == R.id.rl_group_name) {
			//群名称可修改只是对于群主才有的权限
			if(isChairMan){
				// Only the owner can open renaming. For others the click does nothing, which
				// matches the non-clickable row set by refreshChairMan.
				Bundle bundle = new Bundle();
				bundle.putString("GROUP_CHAT_ID", groupID);
				bundle.putString("groupName", groupName);
				baseActivity.startFragmentForResult(GroupNameModifyFragment.class.getName(), bundle, REQUEST_CODE_FOR_MOD_GROUP_NAME, this);
			}
		} else if (v.getId() == R.id.rl_group_card) {
			YoushuUtil.onEventVersionNew(baseActivity, "msg", "000038");
			Bundle bundle = new Bundle();
			bundle.putString("GROUP_CHAT_ID", groupID);
			bundle.putString("GROUP_CHAT_DISPLAY_NAME", userCard);
			baseActivity.startFragmentForResult(GroupCardFragment.class.getName(), bundle, REQUEST_CODE_FOR_MOD_GROUP_CARD, this);
		} else if (v.getId() == R.id.rl_search_message) {
			YoushuUtil.onEventVersionNew(baseActivity, "msg", "000041");
			Bundle bundle = new Bundle();
			bundle.putInt("ACTIVITY_ANIMATION_TYPE", -1);
			bundle.putString("address", GroupChatFragment.getAddress());
			bundle.putInt("extra_converstion_type", 1);
			baseActivity.startFragment(MessageSearchFragment.class.getName(), bundle);
		} else if (v.getId() == R.id.rl_delete_message) {
			YoushuUtil.onEventVersionNew(baseActivity, "msg", "000042");
			deleteMsgDialog();
		} else if (v.getId() == R.id.tv_quit_group) {
			// The owner cannot simply leave. When mMemberCount is 2 or below, quitting dissolves
			// the group; mMemberCount counts every loaded row whatever its status. Otherwise the
			// confirm button leads to choosing a new owner. Other members confirm and send a leave
			// request, and the outcome arrives as a LEAVE_GROUP event.
			YoushuUtil.onEventVersionNew(baseActivity, "msg", "000045");
			//群主不能直接退出群聊
			if (isChairMan) {
				if (mMemberCount <= 2) {
					dissolve();
				} else {
					AlertMessageDialog d = new AlertMessageDialog(baseActivity, getString(R.string.quit_group), getString(R.string.quit_group_tips), "退出", getString(R.string.cancel));
					d.setOnPositiveClickListener(new AlertMessageDialog.PositiveClickListener() {
						
						@Override
						public void onClick() {
							YoushuUtil.onEventVersionNew(baseActivity, "msg", "000047");
							toGroupMember();
						}
					});
					d.setOnNegativeClickListener(new AlertMessageDialog.NegativeClickListener() {
						
						@Override
						public void onClick() {
							YoushuUtil.onEventVersionNew(baseActivity, "msg", "000046");	
						}
					});
					d.show();
				}
				
			} else {
				AlertMessageDialog d = new AlertMessageDialog(baseActivity, getString(R.string.quit_group), getString(R.string.quit_member_tips), "退出", getString(R.string.cancel));
				d.setOnPositiveClickListener(new AlertMessageDialog.PositiveClickListener() {
					
					@Override
					public void onClick() {
						YoushuUtil.onEventVersionNew(baseActivity, "msg", "000047");
						// The dialog stays up until onReceiverNotify gets an event for this group.
						mProgressDialog.show();
						GroupChatControl.rcsImSessLeave(groupID);	
					}
				});
				d.setOnNegativeClickListener(new AlertMessageDialog.NegativeClickListener() {
					
					@Override
					public void onClick() {
						YoushuUtil.onEventVersionNew(baseActivity, "msg", "000046");				
					}
				});
				d.show();
			}
			
		} else if (v.getId() == R.id.rl_group_manage) {
			YoushuUtil.onEventVersionNew(baseActivity, "msg", "000049");
			Bundle bundle = new Bundle();
			bundle.putString("GROUP_CHAT_ID", groupID);
			bundle.putString("groupName", groupName);
			baseActivity.startFragmentForResult(GroupManageFragment.class.getName(), bundle, REQUEST_CODE_FOR_DISSOLVE_GROUP, this);
		} else if (v.getId() == R.id.rl_group_avatars) {
			// The QR screen receives the +86 form of the user's address, not the bare login name.
			Bundle b = new Bundle();
			b.putString("GROUP_CHAT_ID", groupID);
			b.putString("groupName", groupName);
			b.putString("address", userPhone);
			baseActivity.startFragmentForResult(GroupQrFragment.class.getName(), b, REQUEST_CODE_FOR_GROUP_QR, this);
			YoushuUtil.onEventVersionNew(baseActivity, "msg", "000494");
		} else if (v.getId() == R.id.rl_group_message) {
			YoushuUtil.onEventVersionNew(baseActivity, "msg", "000064");
			Bundle bundle = new Bundle();
			bundle.putInt("ACTIVITY_ANIMATION_TYPE", -1);
			bundle.putString("address", GroupChatFragment.getAddress());
			bundle.putString("groupName", groupName);
			baseActivity.startFragment(GroupMessageFragment.class.getName(), bundle);
		}
	}

	/**
	 * When false, a GROUP_SESSION_ENDED event leaves the activity open. It is cleared while the
	 * member list is shown and set again in onResume.
	 */
	private boolean isFinsh = true;
	//退出群，直接解散
	private void dissolve() {
		// Confirms, then sends a dissolve request; the result arrives as DISSOLVE_GROUP_SUCCESS or
		// DISSOLVE_GROUP_FAILED. The progress dialog is shown first and dismissed at once when
		// offline, in which case no request is sent.
		AlertMessageDialog d = new AlertMessageDialog(baseActivity, "退出群", "退群后,此群将解散", "解散", getString(R.string.cancel));
		d.setOnPositiveClickListener(new AlertMessageDialog.PositiveClickListener() {
			
			@Override
			public void onClick() {
				YoushuUtil.onEventVersionNew(baseActivity, "msg", "000047");
				mProgressDialog.show();
                if (!AndroidUtil.isNetworkConnected(baseActivity)) {
                    ToastHelper.makeText(baseActivity, "解散群失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    dismissDialog();
                    return;
                }

                GroupChatControl.rcsImSessDissolve(groupID);
			}
		});
		d.setOnNegativeClickListener(new AlertMessageDialog.NegativeClickListener() {
			
			@Override
			public void onClick() {
				YoushuUtil.onEventVersionNew(baseActivity, "msg", "000046");				
			}
		});
		d.show();
	}

	
	/**
	 * Handles results from the picker and child screens. Request 100 sends an invite, and 103 and
	 * 105 update the name and card in place. The transfer branch leaves the group and reloads
	 * members. Request 106 exits locally and closes the host with result 50. Request 3024 passes a
	 * camera picture to DealImageActivity, whose 3021 result installs the new avatar image.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100) {
			// When offline, the invite is dropped with a toast before the selection is read.
			if (!AndroidUtil.isNetworkConnected(getActivity())) {
				Toast.makeText(getActivity(), getActivity().getString(R.string.network_status_error_toast), Toast.LENGTH_SHORT).show();
				return;
			}
	        if (data != null) {
	            // Numbers of the selected contacts are joined with semicolons and the trailing one
	            // is removed, so picks A and B give A;B. A contact without a number adds an empty
	            // entry, so A, none, B gives A;;B.
	            StringBuilder builder = new StringBuilder();
	            java.util.List<BaseContact> contacts = SelectedContactsData.getInstance().getSelectContacts(true);
	            for (BaseContact contact : contacts) {
	                String address = contact.getNumber();
	                if (TextUtils.isEmpty(address)) {
	                    address = "";
	                }
	                RecipientItem recipient = new RecipientItem();
	                recipient.addNumber(contact.getNumber());
	                builder.append(address).append(";");
	            }
	            if (builder.length() >= 1) {
	                builder.deleteCharAt(builder.length() - 1);
	            }

	            String address = builder.toString().trim();
	            // add group members
	            GroupChatControl.rcsImSessAddPartp(groupID, address);
	            // The dialog waits for an invite or add-member event to dismiss it.
	            mProgressDialog.show();
	        }
		} else if (requestCode == REQUEST_CODE_FOR_MOD_GROUP_NAME) {
			if (data != null) {
				String name = data.getStringExtra("GROPU_CHAT_SUBJECT");
				if (!TextUtils.isEmpty(name)) {
					groupName = name;
					mGroupName.setText(name);
				}
			}
		} else if (resultCode == REQUEST_CODE_FOR_TRANSFER_GROUP) {
			if (data != null) {
				boolean isFinish = data.getBooleanExtra("isfinish", false);
				// Once the child screen reports isfinish, the user leaves the group and the member
				// query is restarted under the same ID.
				if (isFinish) {
					GroupChatControl.rcsImSessLeave(groupID);
					//refresh
					getLoaderManager().restartLoader(ID, null, this);
				}
			}
		} else if (requestCode == REQUEST_CODE_FOR_MOD_GROUP_CARD) {
			if (data != null) {
				String card = data.getStringExtra("GROUP_CHAT_DISPLAY_NAME");
				if (card != null) {
					userCard = card;
					mGroupCard.setText(userCard);
				}
			}
				
		} else if (requestCode == REQUEST_CODE_FOR_DISSOLVE_GROUP) {
			if (data != null) {
				boolean isFinish = data.getBooleanExtra("isfinish", false);
				if (isFinish) {
					// The child screen has dissolved the group, so local data and the cached
					// conversation are removed before closing with result 50 and isFinish. This is
					// the same result that onReceiverNotify uses.
					GroupChatUtils.exit(baseActivity, groupID);
					ConvCache.get().remove(groupID);
					
					Intent intent = new Intent();
					intent.putExtra("isFinish", true);
					baseActivity.setResult(50, intent);
					baseActivity.finish();
					ToastHelper.makeText(baseActivity, "已成功解散群", Toast.LENGTH_SHORT).show();
				}
			}
		} else if (requestCode == 3024) {
			// Proceeds to DealImageActivity only when the camera actually wrote the file named in
			// doTakePhoto.
			if (mCurrentPhotoFile.isFile()) {
				Intent intent = new Intent(baseActivity, DealImageActivity.class);
				intent.putExtra("path", mCurrentPhotoFile.getAbsolutePath());
				startActivityForResult(intent, 3021);
			}
		} else if (requestCode == 3021) {
			// The portrait is read through MyProfileUtils. It is saved as a JPEG at quality 60
			// under Rcs/temp, named by groupID, and shown cropped. Then the stored portrait and
			// editImage.jpg are deleted.
			Bitmap bitmap = MyProfileUtils.getLocalHeadPortrait();	
			if (bitmap != null) {
				String path = Environment.getExternalStorageDirectory().getPath() + "/Rcs/temp/" + groupID;
				File file = new File(path);
				boolean b = ThumbUtils.writeBitmapToFile(bitmap, Bitmap.CompressFormat.JPEG, 60, file);
				System.out.println("GroupSettingFragmentPath:" + path + " b:" + b);
				Bitmap bitmap2 = ApplicationUtils.getCroppedBitmap(bitmap,true);
				mIVGroupAvatars.setImageBitmap(bitmap2);
				MyProfileUtils.deleteLocalHeadPortrait();
				// The original is recycled only when cropping returned a new bitmap. If both were
				// the same object, recycling would break the image just set on the view.
				if (bitmap != null && bitmap2 != bitmap) {
					bitmap.recycle();
				}
				File file2 = new File(MyProfileUtils.strPath+"editImage.jpg");
				if (file2.exists()) {
					file2.delete();
				}
			}
		}
	}

	/**
	 * Subscribes this fragment to group events; only these codes reach onReceiverNotify.
	 */
	@Override
	public void registerObserver() {
		ObserverRegistry.getInstance().register(LogicEventCodes.GROUP_DISSOLVED, this);
		ObserverRegistry.getInstance().register(LogicEventCodes.LEAVE_GROUP_SUCCESS, this);
		ObserverRegistry.getInstance().register(LogicEventCodes.LEAVE_GROUP_ERROR, this);
		ObserverRegistry.getInstance().register(LogicEventCodes.LEAVE_GROUP_FAILED, this);
		ObserverRegistry.getInstance().register(LogicEventCodes.INVITE_MEMBER_SUCCESS, this);
		ObserverRegistry.getInstance().register(LogicEventCodes.INVITE_MEMBER_FAILED, this);
		ObserverRegistry.getInstance().register(LogicEventCodes.GROUP_SESSION_ENDED, this);
		ObserverRegistry.getInstance().register(LogicEventCodes.ADD_MEMBER_FAILED, this);
		ObserverRegistry.getInstance().register(LogicEventCodes.MODIFY_CHAIRMAN_SUCCESS, this);
		ObserverRegistry.getInstance().register(LogicEventCodes.MODIFY_CHAIRMAN_FAILED, this);
		ObserverRegistry.getInstance().register(LogicEventCodes.SESSION_AUTH_FAILED, this);
		ObserverRegistry.getInstance().register(LogicEventCodes.SESSION_AUTH_EXPIRED, this);
		ObserverRegistry.getInstance().register(LogicEventCodes.SESSION_AUTH_REJECTED, this);
		ObserverRegistry.getInstance().register(LogicEventCodes.GROUP_MEMBER_CHANGED, this);
		ObserverRegistry.getInstance().register(LogicEventCodes.GROUP_SUBJECT_CHANGED, this);
		ObserverRegistry.getInstance().register(LogicEventCodes.DISSOLVE_GROUP_SUCCESS, this);
		ObserverRegistry.getInstance().register(LogicEventCodes.DISSOLVE_GROUP_FAILED, this);
		ObserverRegistry.getInstance().register(LogicEventCodes.KICKED_OUT_OF_GROUP, this);
		LogF.d(TAG, "registerObserver---------------------");
	}

	/**
	 * Every event first hides the progress dialog. The response is then read as an Intent and
	 * ignored unless its GROUP_CHAT_ID equals this group. Leave, dissolve, removal and
	 * group-dissolved events drop the conversation from ConvCache, then close the host with result
	 * 50 and isFinish true. GroupChatUtils.exit runs on a new thread, so the screen closes without
	 * waiting for it.
	 */
	@Override
	public void onReceiverNotify(int whatActino, final Object response, int state) {
		dismissDialog();
		Intent intent = (Intent) response;
		final String groupChatId = intent.getStringExtra("GROUP_CHAT_ID");
		if (groupID.equals(groupChatId)) {
			if (whatActino ==  LogicEventCodes.LEAVE_GROUP_FAILED || whatActino ==  LogicEventCodes.LEAVE_GROUP_ERROR) {
				ToastHelper.makeText(baseActivity, "退出群失败", Toast.LENGTH_SHORT).show();
			} else if (whatActino ==  LogicEventCodes.LEAVE_GROUP_SUCCESS) {
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						GroupChatUtils.exit(baseActivity, groupChatId);
					}
				}).start();
				ConvCache.get().remove(groupID);
				
				Intent intnet = new Intent();
				intnet.putExtra("isFinish", true);
				baseActivity.setResult(50, intnet);
				baseActivity.finish();
				ToastHelper.makeText(baseActivity, "已成功退出群", Toast.LENGTH_SHORT).show();	
			} else if (whatActino ==  LogicEventCodes.INVITE_MEMBER_FAILED) {
				ToastHelper.makeText(baseActivity, "邀请失败", Toast.LENGTH_SHORT).show();	
			} else if (whatActino ==  LogicEventCodes.GROUP_SESSION_ENDED) {
				// Skipped while the member list screen is open; see isFinsh.
				if (isFinsh) {
					baseActivity.finish();
				}
			} else if (whatActino ==  LogicEventCodes.ADD_MEMBER_FAILED) {
				String msg = "邀请失败";
				// STATE_CODE maps to specific messages, as the inline notes say. Any other code,
				// or a missing one read as -1, keeps the generic invite failure text.
				int code = intent.getIntExtra("STATE_CODE", -1);
				switch (code) {
				case 59922:
					//对方加入的群数量已达上限
					msg = "对方加入的群数量已达上限";
					break;
				case 59919:
					//群成员已满
					msg = "群成员已满";
					break;
				}
				ToastHelper.makeText(baseActivity, msg, Toast.LENGTH_SHORT).show();
			} else if (whatActino ==  LogicEventCodes.MODIFY_CHAIRMAN_SUCCESS) {
				LogF.d(TAG, "MODIFY_CHAIRMAN_SUCCESS");
			} else if (whatActino ==  LogicEventCodes.MODIFY_CHAIRMAN_FAILED) {
				int code = 0;
				code = intent.getIntExtra("STATE_CODE", -1);
				String msg = "转让群主失败";
				// Only 59923 gets its own text, per the note below; every other code keeps the
				// generic transfer failure text.
				if (code == 59923) {
					//对方管理的群数量已达上限
					msg = "对方管理的群数量已达上限";
				}
				ToastHelper.makeText(baseActivity, msg, Toast.LENGTH_SHORT).show();
				LogF.d("GroupSettingFragment", "  814 onReceiverNotify:" + whatActino);
			} else if (whatActino ==  LogicEventCodes.GROUP_CARD_CHANGED) {
			} else if (whatActino ==  LogicEventCodes.SESSION_AUTH_EXPIRED || whatActino ==  LogicEventCodes.SESSION_AUTH_FAILED || whatActino ==  LogicEventCodes.SESSION_AUTH_REJECTED) {
			} else if (whatActino == LogicEventCodes.DISSOLVE_GROUP_SUCCESS) {
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						GroupChatUtils.exit(baseActivity, groupChatId);
					}
				}).start();
				ConvCache.get().remove(groupID);
				
				Intent intnet = new Intent();
				intnet.putExtra("isFinish", true);
				baseActivity.setResult(50, intnet);
				baseActivity.finish();
				ToastHelper.makeText(baseActivity, "已成功解散群", Toast.LENGTH_SHORT).show();	
			} else if (whatActino == LogicEventCodes.DISSOLVE_GROUP_FAILED) {
				ToastHelper.makeText(baseActivity, "解散群失败，请稍后重试", Toast.LENGTH_SHORT).show();	
			} else if (whatActino == LogicEventCodes.KICKED_OUT_OF_GROUP || whatActino == LogicEventCodes.GROUP_DISSOLVED) {
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						GroupChatUtils.exit(baseActivity, groupChatId);	
					}
				}).start();
				ConvCache.get().remove(groupID);
				
				Intent intnet = new Intent();
				intnet.putExtra("isFinish", true);
				baseActivity.setResult(50, intnet);
				baseActivity.finish();
			}
		}
	}

	/**
	 * Queries this group's member rows, newest _id first. onLoadFinished reads columns by
	 * position, so the projection must stay in the order _id, address, group_id, person, status,
	 * type.
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(getActivity(), Conversations.GroupMembers.CONTENT_URI,
                new String[]{
                		"_id", 
                		"address", 
                		"group_id",
                		"person",
                		"status",
                		"type"}, String.format("%s=?", "group_id"), new String[]{String.valueOf(groupID)},
                "_id" + " desc");
	}

	/**
	 * Raw row count of the last load, including rows of any status. It is used to detect changes
	 * and, in the quit flow, to choose dissolving at 2 or fewer.
	 */
	private int mMemberCount = 0;
	/**
	 * Owner string from GroupChatUtils; refreshAvatars loads slot 0's photo from it.
	 */
	String chairMan = "";

	/**
	 * When the row count is unchanged and the user is the owner, the load is skipped and list,
	 * members and the screen keep their state. Otherwise both lists are rebuilt from scratch, then
	 * owner state, avatars and the count label are refreshed. The label shows at least 1, so a
	 * group with no kept rows reads as one member.
	 */
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        LogF.d(TAG, "onLoadFinished>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>start");  
        int count = data.getCount();
        if (mMemberCount == count) {
        	String member = GroupChatUtils.getChairMan(baseActivity, groupID);	
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(member)) {
    			if(member.contains(userName)){
    				return;
    			}
    		}
		} else {
			mMemberCount = count;
		}
        list.clear();
        members.clear();     
        while (data.moveToNext()) {
        	long id = data.getLong(0);
        	String address = data.getString(1);
        	String groupId = data.getString(2);
        	String person = data.getString(3);
        	int status = data.getInt(4);
        	int type = data.getInt(5);
        	//群成员移除的就不显示了
        	if (status == 4 || status == 2) {
				
				GroupMember member = new GroupMember();
				member.setAddress(address);
				member.setPerson(person);
				Log.d(TAG, "person:" + person);
				member.setType(type);
				member.setStatus(status);
				// Type 48 rows go to the front. If several rows had that type, the last one read
				// would end up first.
				if (type == 48) {
					//群主排在第一个
					list.add(0, member);
				} else {
					list.add(member);
				}
				members.add(address);
			}
        }
        
        refreshChairMan();
        refreshAvatars();
        
        int size = list.size();
        if (size == 0) {
			size = 1;
		}
        mMumbersCount.setText(getString(R.string.mass_contact_num, size));
        LogF.d(TAG, "onLoadFinished>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>end");  
	}

	/**
	 * Uses contains rather than equals, so a stored value like +86N matches the bare login name N.
	 * The owner sees the management row, the name arrow and a clickable name row; everyone else
	 * has these hidden and the name row not clickable.
	 */
	private void refreshChairMan() {
		chairMan = GroupChatUtils.getChairMan(baseActivity, groupID);	
		if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(chairMan)) {
			isChairMan = chairMan.contains(userName);
		}
		
		if (isChairMan) {
			mRLGroupManage.setVisibility(View.VISIBLE);
			mGroupArrow.setVisibility(View.VISIBLE);
			mRLGroupName.setClickable(true);
			//前提条件是自己是1号用户才能设置群发消息
			rl_group_message.setVisibility(View.VISIBLE);
			if(!AndroidUtil.isCMCCMobileByNumber(userName)){
				//如果用户不是1号用户，就变成灰色且不可点击
				rl_group_message.setClickable(false);
				tvGroupMessageTitle.setTextColor(0xff999999);
			}
		} else {
			mRLGroupManage.setVisibility(View.GONE);
			rl_group_message.setVisibility(View.GONE);
			mGroupArrow.setVisibility(View.INVISIBLE);
			mRLGroupName.setClickable(false);
		}
		
	}
	
	/**
	 * With no kept members, every slot is cleared, slot 0 shows a default head and the owner badge
	 * is hidden; slot visibility is left as it was. Otherwise at most four slots load photos: slot
	 * 0 from chairMan and slots 1 to 3 from list. The switch then shows one slot per member; for
	 * example, size 2 shows slots one and two, and any size of 4 or more shows all four.
	 */
	private void refreshAvatars(){
		int size = list.size();
        if (size == 0) {
        	for (int i = 0; i < mAvatars.length; i++) {
				mAvatars[i].setImageBitmap(null);
			}
        	mAvatars[0].setImageResource(R.drawable.multi_call_head_01);
        	imageMaster.setVisibility(View.GONE);
		} else {
			imageMaster.setVisibility(View.VISIBLE);
			for (int i = 0; i < size; i++) {
				if(i > 3){
					break;
				}
				String address = null;
				if (i == 0) {
					address = chairMan;
				} else {
					address = list.get(i).getAddress();
				}
				RcsMsgUtil.loadPhoto(new RcsPhotoData.Builder(mAvatars[i], address).build());
			}
			 
			switch(size){
			case 1:
				mMemberOne.setVisibility(View.VISIBLE);
				mMemberTwo.setVisibility(View.GONE);
				mMemberThree.setVisibility(View.GONE);
				mMemberFour.setVisibility(View.GONE);
				break;
			case 2:
				mMemberOne.setVisibility(View.VISIBLE);
				mMemberTwo.setVisibility(View.VISIBLE);
				mMemberThree.setVisibility(View.GONE);
				mMemberFour.setVisibility(View.GONE);
				break;
			case 3:
				mMemberOne.setVisibility(View.VISIBLE);
				mMemberTwo.setVisibility(View.VISIBLE);
				mMemberThree.setVisibility(View.VISIBLE);
				mMemberFour.setVisibility(View.GONE);
				break;
			default:
				mMemberOne.setVisibility(View.VISIBLE);
				mMemberTwo.setVisibility(View.VISIBLE);
				mMemberThree.setVisibility(View.VISIBLE);
				mMemberFour.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	/**
	 * Nothing to release, because the cursor is only read inside onLoadFinished.
	 */
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		
	}

	/**
	 * Show groupChat delete dialog
	 *
	 */
	private void deleteMsgDialog(){
	    DeleteOprationDialog deleteOprationDialog = new DeleteOprationDialog(
                baseActivity,
                getString(R.string.delete_chat_content),
                getString(R.string.group_delete_message_confirm));
        DeleteOprationDialog.DeleteOprationClickListener deleteOprationClickListener = new DeleteOprationDialog.DeleteOprationClickListener() {
            @Override
            public void onClick() {
                // Messages are deleted only after the user confirms, and the toast follows the
                // deleting call directly.
                GroupChatUtils.deleteGroupChatMessage(baseActivity, groupID);
                ToastHelper.show(baseActivity, "已清空");	
            }
        };
        deleteOprationDialog.setPositiveName(getString(R.string.remove_all_message_text));
        deleteOprationDialog.setOnDeleteClickListener(deleteOprationClickListener);
        deleteOprationDialog.show();
	}
	
	/**
	 * Builds the ownership transfer picker from the current members minus the user. The login name
	 * gets +86 prepended unless it already contains it, to match the stored form, so N becomes
	 * +86N and is removed. The choice returns as REQUEST_CODE_FOR_TRANSFER_GROUP.
	 */
	private void toGroupMember() {
		String address = UILoginLogic.getLoginUserName();
		if (!address.contains("+86")) {
			address = "+86"+address;
		}
		members.remove(address);
		Intent intent = ContactSelectActivity.createIntentForTransferGroup(baseActivity, groupID, members, false, false);
		baseActivity.startActivityForResult(intent, REQUEST_CODE_FOR_TRANSFER_GROUP, this);
	}
	
	/**
	 * Dispatches by the visible option label, so these strings must match the dialog's labels
	 * exactly: one takes a photo, the other picks from the album.
	 */
	private MessageDetailOprationDialog.MessageDetailOprationClickListener mOnMessageItemClickListener = new MessageDetailOprationDialog.MessageDetailOprationClickListener(){
		@Override
		public void onClick(String text , int position){
			if ("拍照".equals(text)) {
				doTakePhoto();
			}else if ("从相册中选择照片".equals(text)) {
				doPickPhotoUserDefinedFromGallery();
			}
		}
	};

	/**
	 * Needs external storage. It names a new file under PHOTO_DIR, keeps it in mCurrentPhotoFile
	 * and starts the camera with request 3024. If no app handles the capture intent, a toast is
	 * shown instead.
	 */
	protected void doTakePhoto() {
		// Launch camera to take a photo
		if (!ApplicationUtils.isExternalStorageAvailable()) {
			ToastHelper.makeText(baseActivity, "SD卡不可用", Toast.LENGTH_SHORT).show();
			return;
		}

		try {
			mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());
			startActivityForResult(getTakePickIntent(mCurrentPhotoFile), 3024);
		} catch (ActivityNotFoundException e) {
			ToastHelper.makeResText(baseActivity, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Builds a name from the current local time: the quoted literal IMG, an underscore, yyyyMMdd,
	 * another underscore, HHmmss, then .jpg. Two photos taken within the same second get the same
	 * name.
	 */
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	/**
	 * Capture intent that asks the camera app to write the full image to f; the size and aspect
	 * extras ask for a 1024 by 1024 square.
	 */
	public static Intent getTakePickIntent(File f) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		intent.putExtra("outputX", 1024);
		intent.putExtra("outputY", 1024);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		return intent;
	}
	
	/**
	 * Opens the in-app album picker with request 3021, so its result is handled by the same branch
	 * that reads the portrait stored through MyProfileUtils.
	 */
	private void doPickPhotoUserDefinedFromGallery() {
		Intent galleryIntent = new Intent(baseActivity, SelectAlbumPicture.class);
		galleryIntent.putExtra("ACTIVITY_ANIMATION_TYPE", 0);
		startActivityForResult(galleryIntent, 3021);
	}
}
