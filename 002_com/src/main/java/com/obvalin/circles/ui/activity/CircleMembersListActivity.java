/*
 * Shows the members of one circle group and lets the user add members, remove checked members,
 * rename the circle or delete it. onCreate reads the group id, name and member count from the
 * launching intent, builds the action bar and list, then either restores the list from JSON saved
 * in onSaveInstanceState or loads it from the database through CircleManager. If the database
 * returns nothing but the intent reported members, it fetches from the server once and queries
 * again. The member count field drives the title and is adjusted after each add, remove or move,
 * and mTempDialog holds the open rename or delete dialog so its handlers and onPause can reach it.
 */
package com.obvalin.circles.ui.activity;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.manager.CircleContext;
import com.obvalin.circles.manager.CircleManager;
import com.obvalin.circles.manager.PersonalBroadcastManager;
import com.obvalin.circles.model.BaseModel;
import com.obvalin.circles.model.CircleGroup;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.response.StatusResponse;
import com.obvalin.circles.ui.adapter.BaseMultiChoiceAdapter;
import com.obvalin.circles.ui.adapter.CircleMembersAdapter;
import com.obvalin.circles.ui.view.CircleAlertDialog;
import com.obvalin.circles.ui.view.CustomListView;
import com.obvalin.circles.ui.view.pulltorefresh.library.PullToRefreshBase;
import com.obvalin.circles.utils.BehaviorUtils;
import com.obvalin.circles.utils.Constant;
import com.obvalin.circles.utils.UIUtils;
import com.obvalin.circles.utils.Util4Broadcast;
import com.obvalin.circles.utils.log.LogF;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The base class receives the manager and this callback at the end of onCreate, so moving a single
 * member to other circles reports back through onFinish4MovePer2CircleSucc.
 */
public class CircleMembersListActivity extends BaseSelectCircleServiceActivity
		implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,BaseSelectCircleServiceActivity.CallBack4OperSucc,
		BaseMultiChoiceAdapter.OnCheckenableChangeListener,CircleMembersAdapter.OnPortraitOrNameClickListener,CircleMembersAdapter.OnSelectCircleGroupListener {
	private static final String TAG = CircleMembersListActivity.class.getSimpleName();

    /**
     * Intent extra keys read in onCreate to pick the circle and seed the title before any data
     * loads.
     */
    public static final String INTENT_KEY_CIRCLE_GROUP_NAME = "circle_group_name";
    public static final String INTENT_KEY_CIRCLE_GROUP_ID = "circle_group_id";
    public static final String INTENT_KEY_CIRCLE_GROUP_MEMBER_COUNT = "circle_group_member_count";
    /**
     * Item id of the delete action in the action mode; onActionItemClicked compares against it.
     */
    private static final int ID_ACTION_MODE_DELETE = 11;
    /**
     * Request code for ContactListActivity; onActivityResult handles only results carrying it.
     */
    public static final int CONTACT_LIST_REQUEST_CODE = 1001;
    
    private CircleManager mCircleManager;
	private Context mContext;
	private CircleMembersAdapter mAdapter;
	private CustomListView mListView;
	private View mEmptyView;
	/**
	 * Replaced in onCreate from the intent, where a missing extra yields 1 rather than this -1.
	 */
	private long mCurrentCircleGroupId = -1;
	private String mCurrentCircleGroupName = "";
	/**
	 * Text typed in the rename dialog, updated on every text change; it becomes the circle name
	 * only after the rename succeeds.
	 */
	private String mCreateCircleContent;
	/**
	 * Count shown in the title: seeded from the intent, replaced by the loaded list size, then
	 * raised or lowered after adds, removals and moves.
	 */
	private int mCurrentCircleGroupMemberCont;
	/**
	 * Last rename or delete-circle dialog; button handlers dismiss it through this field, and
	 * onPause hides the keyboard from its edit text.
	 */
	private Dialog mTempDialog;
	private View view4rename,view4deleCircle;
	private ImageView ivActionBarMore,ivAddFriendBtn;
	private PersonalBroadcastManager personalBroadcastManager;
	/**
	 * Friend passed to selectCircleGroup; it is the row removed when a move leaves it outside the
	 * current circle.
	 */
	private Friend mTempFriend;
	InputMethodManager mInputMethodManager;
	/**
	 * Bundle key under which the member list is saved as JSON and read back in onCreate.
	 */
	private static final String STORE_RANGE_FLAG = "STORE_RANGE_FLAG4";
	
	private View llyPopView ;
	/**
	 * Created on the first tap of the more icon and reused afterwards.
	 */
	private PopupWindow mPopupwinow = null;

	/** Action mode for deleting the checked members from the current circle */
	private ActionMode.Callback mCallBack = new ActionMode.Callback() {

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			// Returning false tells the framework the menu built in onCreateActionMode needs no
			// update.
			return false;
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {
			// Leaving the action mode, by the done button or closeActionMode, turns off the
			// checkboxes and invalidates the list so rows redraw without them.
			if (mAdapter != null && mAdapter.getCheckable()) {
				mAdapter.setCheckable(false);
				mAdapter.notifyDataSetInvalidated();
			}
		}

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			menu.add(0, ID_ACTION_MODE_DELETE, 0, "").setIcon(R.drawable.circle_numbers_delete_btn_selector);
			return true;
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			if (item.getItemId() == ID_ACTION_MODE_DELETE) {
				// mCheckedItems is refreshed by onItemClick while checkable; with nothing checked
				// a notice replaces the confirmation dialog.
				if (mCheckedItems != null && mCheckedItems.length > 0) {
					showRemoveFriendsOffCurrentCirclesDialog();
				} else {
					showToast(R.string.circle_remove_member_notice);
				}
			}
			return true;
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		Intent intent = getIntent();
		if(intent != null){
			// A missing extra gives group id 1 and, below, member count 0.
			mCurrentCircleGroupId = intent.getLongExtra(INTENT_KEY_CIRCLE_GROUP_ID, 1L);
			mCurrentCircleGroupName = intent.getStringExtra(INTENT_KEY_CIRCLE_GROUP_NAME);
			mCurrentCircleGroupMemberCont = intent.getIntExtra(INTENT_KEY_CIRCLE_GROUP_MEMBER_COUNT,0);
		}
		// The layout must be set before initView looks up the list and empty views.
		setContentView(R.layout.activity_circle_numbers_list);
		mCircleManager =mCircleContext.getManager(CircleManager.class);
		mInputMethodManager = (InputMethodManager) getSystemService("input_method");
		personalBroadcastManager=mCircleContext.getManager(PersonalBroadcastManager.class);
		setCustomActionBar();
		initView();
		// Restore path: the saved JSON is parsed with a TypeToken so each element comes back as a
		// Friend. An empty string leaves the list empty, and initData is not called on this path.
		if(savedInstanceState!=null){       
			LogF.d(TAG, (savedInstanceState.toString()));
	        Gson gson=Util4Broadcast.getGsonInstance();
	        String strjson=savedInstanceState.getString(STORE_RANGE_FLAG);
	        if(!TextUtils.isEmpty(strjson)){
	        	List<Friend> loadList=gson.fromJson(strjson, new TypeToken<List<Friend>>(){}.getType());
	        	if(loadList==null){
	        		loadList = new ArrayList<Friend>();
	        	}
	        	mAdapter.addData(loadList);
	        	mAdapter.notifyDataSetChanged();
				// initView clears the empty view; it is attached only once the data is known, so
				// it cannot show during loading.
				mListView.setEmptyView(mEmptyView);
				// updateTitle also replaces the intent's member count with the restored size.
				updateTitle(loadList.size());
				dismissLoadingDialog();
	        }

	    }else{
	    	initData();
	    }
		// Keeps rows in step with Friend updates published through the circle context.
		registerPersonCommentNameChange();
		super.init(this, mCircleManager);
		super.setCallBack4OperSucc(this);
	}
	/**设置自定义的ActionBar的View*/
	private void setCustomActionBar(){
		// The custom view sits at the right of the action bar, vertically centred.
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.WRAP_CONTENT,
				ActionBar.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		getActionBar().setDisplayShowCustomEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		View customView = LayoutInflater.from(this).inflate(R.layout.activity_memberlist_add_friend_actionbar,
				null);
		
		ivActionBarMore = (ImageView) customView.findViewById(R.id.iv_actionbar_more_4_circlemems);
		// The popup content is inflated once here so its rows can be wired before the popup itself
		// exists.
		llyPopView = getLayoutInflater().inflate(R.layout.title_bar_menu_more_circlemems, null);
		ivActionBarMore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mPopupwinow == null){
					mPopupwinow = new PopupWindow(llyPopView, ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT,true);
                }
                // Background and animation are applied before every show, and the popup drops 10
                // pixels below the more icon.
                mPopupwinow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mPopupwinow.setAnimationStyle(R.style.MyPopupMenuAnimaiton);
                mPopupwinow.showAsDropDown(ivActionBarMore, 0, 10);
			}
		});
		
		set4MoreActionbarEvent(llyPopView);
		
		ivAddFriendBtn = (ImageView) customView.findViewById(R.id.iv_add_people);
		ivAddFriendBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BehaviorUtils.reportWrapper(mContext, "CIRCLE_CONTACT_ONE_CIRCLE_ADD_MEMBER");
				Intent intent = new Intent(CircleMembersListActivity.this,ContactListActivity.class);
				// The current group id is passed as a one-element filter list; the chosen friends
				// come back in onActivityResult.
				intent.putExtra("basecontactlistactivity.extra_filter_list_for_groupid", new long[]{mCurrentCircleGroupId});
				startActivityForResult(intent, CONTACT_LIST_REQUEST_CODE);
			}
		});
		getActionBar().setCustomView(customView, lp);
	}

	
	/**
	 * Both rows dismiss mPopupwinow, which already exists by then because the rows are only
	 * reachable inside the shown popup.
	 */
	private void set4MoreActionbarEvent(View llyPopView){
		view4rename = llyPopView.findViewById(R.id.tv_rename_circlename);
		view4deleCircle = llyPopView.findViewById(R.id.tv_del_current_circle);
		
		view4rename.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BehaviorUtils.reportWrapper(mContext, "CIRCLE_CONTACT_ONE_CIRCLE_MORE_RENAME");
				showRenameCircleDialog();
				mPopupwinow.dismiss();
			}
		});
		
		view4deleCircle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BehaviorUtils.reportWrapper(mContext, "CIRCLE_CONTACT_ONE_CIRCLE_DELETE");
				showRemoveCircleDialog();
				mPopupwinow.dismiss();
			}
		});
	}
	
	private void initView() {
		// The title uses the name and count from the intent until the list loads.
		setTitle(getString(R.string.circle_member_list_title, mCurrentCircleGroupName,mCurrentCircleGroupMemberCont));
		mListView = (CustomListView) findViewById(R.id.circle_member_list);
		mEmptyView = findViewById(R.id.circle_member_empty_view);
		mAdapter = new CircleMembersAdapter(this,mListView.getRefreshableView(),mCurrentCircleGroupName);
		// Pull-to-refresh is disabled; loading happens only in onCreate and after add, remove and
		// move results.
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mListView.setEmptyView(null);
		mListView.setAdapter(mAdapter);
		mAdapter.setOnSelectCircleListener(this);
		mListView.setOnItemClickListener(this);
		mListView.getRefreshableView().setOnItemLongClickListener(this);
		mAdapter.setOnPortraitOrNameClickListener(this);
		mAdapter.setOnCheckenableChangeListener(this);
		mListView.addFooterView(new View(this));
	}
	/**
	 * The loading dialog shown here is dismissed by the callbacks of queryFriendByGroupId or
	 * getFriendsFromServer.
	 */
	private void initData() {
		LogF.d(TAG, "initData");
		showLoadingDialog(R.string.circle_progress_message);
		queryFriendByGroupId(false);
	}
	/**
	 * flag4Server marks a query that follows a server fetch, so a second empty result shows the
	 * empty view instead of fetching again. Example: intent count 5 and an empty database give
	 * false and 5, so the server is called, then this runs with true and, if still empty, shows
	 * the empty view.
	 */
	private void queryFriendByGroupId(final boolean flag4Server){
		mCircleManager.getFriendByCircleGroupIdFromDB(mCurrentCircleGroupId, new BaseManager.LoadDataListener<Friend>() {

			@Override
			public void onFinish(List<Friend> dataList, BaseManager.LoadFrom from) {
				LogF.d(TAG, "getFriendByCircleGroupIdFromDB callback :" + dataList.toString());
				if (dataList != null && dataList.size() > 0) {
					// Rows are appended, and updateTitle sets the member count to the loaded size.
					mAdapter.addData(dataList);
					mAdapter.notifyDataSetChanged();
					updateTitle(dataList.size());
					dismissLoadingDialog();
				} else {
					// 本地如果没有数据
					if (!flag4Server && mCurrentCircleGroupMemberCont!=0){
						LogF.d(TAG, "local data is not right, get Data from  server");
						getFriendsFromServer();
						return;
					}
					mListView.setEmptyView(mEmptyView);
					dismissLoadingDialog();
				}

			}
			@Override
			public void onFailed(String errorMsg) {
				dismissLoadingDialog();
				// checkErrorCode turns the error message into a status code, which Constant maps
				// to the toast text.
				showToast(Constant.getStrByStatusCodeGetFriends(CircleMembersListActivity.this,checkErrorCode(errorMsg)));
			}
		});
	}
	private void getFriendsFromServer() {
		// The returned list is only logged; members are re-read from the database for this circle
		// with flag4Server set, which ends any further server fetch.
		mCircleManager.getFriendsFromServer(CircleManager.ReqestFriendType.RCS, new BaseManager.LoadDataListener<Friend>() {

			@Override
			public void onFinish(List<Friend> dataList, BaseManager.LoadFrom from) {
				LogF.d(TAG, "getFriend datas From server back :" + dataList.toString());
				queryFriendByGroupId(true);
			}

			@Override
			public void onFailed(String errorMsg) {
				dismissLoadingDialog();
				showToast(Constant.getStrByStatusCodeGetFriends(CircleMembersListActivity.this,checkErrorCode(errorMsg)));
			}
		});
	}

	private void setSelectedNum(int num) {
		// Action mode title showing how many members are checked.
		setActionModeTitle(getResources().getString(R.string.circle_numbers_delete_title, String.valueOf(num)));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// In checkable mode the click toggles the row's check, then the checked ids are re-read;
		// these ids are later sent as friend ids when removing members.
		if(mAdapter.getCheckable()){
			mCheckedItems = mListView.getRefreshableView().getCheckItemIds();
			setSelectedNum((mCheckedItems != null) ? mCheckedItems.length : 0);
		}else{
			//get friend position
			Friend mFriend = mAdapter.getDatas().get(position-1);
			BehaviorUtils.reportWrapper(mContext, "CIRCLE_CONTACT_ONE_CIRCLE_CLICK_PORTRAIT");
			onPortraitOrNameClick(mFriend);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Enters multi-choice mode only once; later long presses are consumed without effect.
		if(!mAdapter.getCheckable()){
			mAdapter.setCheckable(true);
			startActionMode(mCallBack);
			setSelectedNum(0);
					
			// Re-dispatching the pressed row as a click checks it and lets onItemClick update the
			// selected count.
			mListView.getRefreshableView().performItemClick(view, position, id);
			setActionModeDoneBtnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					closeActionMode();
				}
			});
		}
		
		// Returning true consumes the long press so no ordinary click follows it.
		return true;
	}

	/**
	 * Same entry into multi-choice mode as a long press, but with no row pre-checked.
	 */
	public void goToMutiChoiceMode() {
		if (!mAdapter.getCheckable()) {
			mAdapter.setCheckable(true);
			startActionMode(mCallBack);
			setSelectedNum(0);
			setActionModeDoneBtnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					closeActionMode();
				}
			});
		}
	}

	private void showRenameCircleDialog() {
		mTempDialog = null;
		// Reset so that confirming without any text-change event reads an empty string and shows
		// the name-required notice.
		mCreateCircleContent = "";
		CircleAlertDialog.Builder builder = new CircleAlertDialog.Builder(this);
		builder.setTitle(R.string.circle_rename_title);
		builder.setCancelable(false);
		// The edit text starts with the current name and takes 24 as its limit; each change is
		// copied into mCreateCircleContent.
		builder.setSmallNumberLimitEditText(mCurrentCircleGroupName, getString(R.string.circle_rename_hint), 24, new CircleAlertDialog.TextChangeListener() {
			
			@Override
			public void onTextChangeListener(String text) {
				mCreateCircleContent = text;
			}
		});
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The keyboard is hidden through the edit text's window token before the dialog is
				// dismissed.
				hideSoftKeyBoard(mTempDialog.findViewById(R.id.dialog_small_number_limit_edittext));
				// Blank or whitespace-only names are refused; mTempDialog.dismiss runs only on the
				// accepted branch, and the untrimmed text is sent.
				if (!TextUtils.isEmpty(mCreateCircleContent.trim())) {
					BehaviorUtils.reportWrapper(mContext, "CIRCLE_CONTACT_ONE_CIRCLE_RENAME_OK");
					showLoadingDialog(R.string.circle_progress_message);
					mCircleManager.renameCircleGroup(mCurrentCircleGroupId, mCreateCircleContent, new RenameCircleGroupLoadDataListener());
					mTempDialog.dismiss();
				} else {
					showToast(R.string.circle_create_name_not_null);
				}
			}
		});
		builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				hideSoftKeyBoard(mTempDialog.findViewById(R.id.dialog_small_number_limit_edittext));
				mTempDialog.dismiss();
			}
		});
		mTempDialog = builder.create();
		mTempDialog.show();
		// The keyboard is forced up once the dialog is showing, since the dialog opens for typing.
		showSoftKeyBoard();
	}

	private void showRemoveCircleDialog() {
		mTempDialog = null;
		CircleAlertDialog.Builder builder = new CircleAlertDialog.Builder(this);
		builder.setTitle(R.string.circle_remove_title);
		builder.setCancelable(true);
		builder.setMessage(R.string.circle_remove_message);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mTempDialog.dismiss();
				showLoadingDialog(R.string.circle_progress_message);
				BehaviorUtils.reportWrapper(mContext, "CIRCLE_CONTACT_ONE_CIRCLE_DELETE_OK");
				// RemoveCircleGroupLoadDataListener closes this screen on success.
				mCircleManager.removeCircleGroup(mCurrentCircleGroupId, new RemoveCircleGroupLoadDataListener());
			}
		});
		builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mTempDialog.dismiss();
			}
		});
		mTempDialog = builder.create();
		mTempDialog.show();
	}

	/**
	 * Row ids checked in the list view, read in onItemClick; null until the first click in
	 * checkable mode.
	 */
	private long[] mCheckedItems;
	private void showRemoveFriendsOffCurrentCirclesDialog() {
		CircleAlertDialog.Builder builder = new CircleAlertDialog.Builder(this);
		builder.setTitle(R.string.circle_remove_friend_title);
		builder.setCancelable(true);
		builder.setMessage(R.string.circle_remove_friend_message);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showLoadingDialog(R.string.circle_progress_message);
				// The ids are copied into a separate array captured by the callbacks, so later
				// reassignments of mCheckedItems cannot change what the success handler deletes.
				final long[] friendId = new long[mCheckedItems.length];
				for(int i=0;i<mCheckedItems.length;i++){
					friendId[i] = mCheckedItems[i];
				}
				mCircleManager.moveMultiFriendsOffOneGroup(mCurrentCircleGroupId, friendId, new BaseManager.StatusListener() {
					
					@Override
					public void onFinish(StatusResponse data, Object extra) {
						LogF.i(TAG, "onSuccess - remove friends from cirlce -data "+extra);
						mAdapter.deleteData(friendId);
						if (mAdapter.getCount() == 0) {
							mListView.setEmptyView(mEmptyView);
						}
						// The count drops by the number of ids and is clamped at zero: 3 members
						// and 5 ids give -2, shown as 0.
						mCurrentCircleGroupMemberCont -=friendId.length;
						if(mCurrentCircleGroupMemberCont<0){
							mCurrentCircleGroupMemberCont=0;
						}
						setTitle(getString(R.string.circle_member_list_title, mCurrentCircleGroupName,mCurrentCircleGroupMemberCont));
						dismissLoadingDialog();
					}
					
					@Override
					public void onFailed(int stateCode, String statusDescription, Object whatever) {
						dismissLoadingDialog();
						showToast(Constant.getStrByStatusCodeRemoveFriends(CircleMembersListActivity.this,checkErrorCode(statusDescription)));
					}
				});
				// The action mode closes as soon as the request is sent, before the server
				// answers, which turns the checkboxes off.
				closeActionMode();
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		Dialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * On success the typed text becomes the circle name, the title is rebuilt, and each row's
	 * circle names are recomputed from the manager's cached groups.
	 */
	protected class RenameCircleGroupLoadDataListener implements BaseManager.LoadDataListener<CircleGroup> {

		@Override
		public void onFinish(List<CircleGroup> dataList, BaseManager.LoadFrom from) {
			dismissLoadingDialog();
			mCurrentCircleGroupName = mCreateCircleContent;
			setTitle(getString(R.string.circle_member_list_title, mCurrentCircleGroupName,mCurrentCircleGroupMemberCont));
			mCircleManager.setBelongCircleGroupName(mAdapter.getDatas(),mCircleManager.getCacheGroup());
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void onFailed(String errorMsg) {
			dismissLoadingDialog();
			// A failure toast appears only when an error message is present.
			if(!TextUtils.isEmpty(errorMsg))
			showToast(Constant.getStrByStatusCodeRenameCircleGroup(CircleMembersListActivity.this,checkErrorCode(errorMsg)));
		}
	}

	/**
	 * Success means this circle no longer exists, so the screen is closed.
	 */
	protected class RemoveCircleGroupLoadDataListener implements BaseManager.LoadDataListener<CircleGroup> {

		@Override
		public void onFinish(List<CircleGroup> dataList, BaseManager.LoadFrom from) {
			dismissLoadingDialog();
			finish();
		}

		@Override
		public void onFailed(String errorMsg) {
			dismissLoadingDialog();
			if(!TextUtils.isEmpty(errorMsg))
			showToast(Constant.getStrByStatusCodeRemoveCircleGroup(CircleMembersListActivity.this,checkErrorCode(errorMsg)));
		}
	}

	@Override
	public void onCheckenableChange(boolean isCheckable) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results and other request codes are ignored, as is a selection that is not a
		// List.
		if(resultCode != RESULT_OK){
			return;
		}
		if(requestCode == CONTACT_LIST_REQUEST_CODE){
			if(data == null){
				return;
			}
			Object obj = data.getExtras().get("basecontactlistactivity.extra_select_list");
			if (obj == null || !(obj instanceof List<?>)) {
	            return;
	        }
			final List<Friend> friends= (List<Friend>)obj;
			long[] friendId = new long[friends.size()];
			int i = 0;
			// Each selected friend is updated locally before the request is sent. Example: circle
			// names "Work" and circles "3", added to circle "Family" with id 7, become
			// "Work,Family" and "3;7".
			for(final Friend friend : friends){
				friendId[i] = friend.userid;
				i++;
				if(!TextUtils.isEmpty(friend.belongCircleName)){
					friend.belongCircleName = friend.belongCircleName+","+mCurrentCircleGroupName;
				}else{
					friend.belongCircleName =mCurrentCircleGroupName;
				}
				if(!TextUtils.isEmpty(friend.circles)){
					friend.circles = friend.circles + ";" + mCurrentCircleGroupId;
				}else{
					friend.circles = mCurrentCircleGroupId+"";
				}
			}
			showLoadingDialog(R.string.circle_progress_message);
			// Rows are appended and the count is raised by the selection size only when the server
			// reports success; failure just hides the loading dialog.
			mCircleManager.moveMultiFriendsToOneGroup(mCurrentCircleGroupId, friendId, new BaseManager.StatusListener() {
				@Override
				public void onFinish(StatusResponse data, Object extra) {
					dismissLoadingDialog();
					mAdapter.addData(friends);
					mAdapter.notifyDataSetChanged();
					mCurrentCircleGroupMemberCont += friends.size();
					setTitle(getString(R.string.circle_member_list_title, mCurrentCircleGroupName,mCurrentCircleGroupMemberCont));
				}
				
				@Override
				public void onFailed(int stateCode, String statusDescription, Object whatever) {
					dismissLoadingDialog();
				}
			});
		}
		
	}
	
	@Override
	public void onPortraitOrNameClick(Friend friend) {
		// Opens the personal page with the friend's id, portrait and nickname.
		UIUtils.startPersonalPageActivity(mContext, friend.userid, friend.portraituri, friend.nickname);
	}
	
	@Override
	protected void hideSoftKeyBoard(View v) {
		// A null view, such as a dialog without the rename edit text, makes this a no-op.
		if (v != null) {
			mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	@Override
	protected void showSoftKeyBoard() {
		// toggleSoftInput shows a hidden keyboard but hides one already visible.
		mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
	
	@Override
	public void selectCircleGroup(Friend friend) {
		this.mTempFriend=friend;
		super.selectCircle(friend);
	}
	
	@Override
	public void onFinish4MovePer2CircleSucc(long perUserId,long[] circles, String[] CircleNames) {
		// flag4current stays true only when the current circle is absent from the friend's new
		// circles.
		boolean flag4current=true;
		for(long circlegroupid:circles){
			if(circlegroupid==mCurrentCircleGroupId){
				flag4current=false;
				break;
			}
		}
		
		if(!flag4current){ // still in current circle
			// Still a member, so only the circle names change: they are joined with commas and the
			// trailing comma is dropped. Example: "A" and "B" give "A,B", and no names give "".
			StringBuffer sb = new StringBuffer();
			for(int i=0;i<CircleNames.length;i++){
				sb.append(CircleNames[i]).append(",");
			}
			if(sb.toString().length()>0){
				sb.deleteCharAt(sb.length()-1);
			}
			List<Friend> datas = mAdapter.getDatas();
			for(Friend friend:datas){
				if(friend.userid==perUserId){
					friend.belongCircleName = sb.toString();
				}
			}
			mAdapter.notifyDataSetChanged();
			return;
		}
		// delete from current display.
		mAdapter.remove(mTempFriend);
		mAdapter.notifyDataSetChanged();
		// The list view shows the empty view only when the adapter has no rows left.
		mListView.setEmptyView(mEmptyView);
		mCurrentCircleGroupMemberCont--;
		setTitle(getString(R.string.circle_member_list_title, mCurrentCircleGroupName,mCurrentCircleGroupMemberCont>=0?mCurrentCircleGroupMemberCont:0));
	}
	
	@Override
	public void onFailed4MovePer2Circle(String message) {
		
	}


	
	/**
	 * Sets the title and the member count together, so a loaded list overrides the count from the
	 * intent.
	 */
	private void updateTitle(int number){
    	setTitle(getString(R.string.circle_member_list_title, mCurrentCircleGroupName,number));
    	mCurrentCircleGroupMemberCont=number;
    }
	public void registerPersonCommentNameChange() {
		mCircleContext.registDataListener(Friend.class, new CircleContext.DataListener() {
			
			@Override
			public void onUpdate(long msgDaoId, BaseModel model) {
				// Copies the local name and circles into every row with the same userid; delete
				// and add events are ignored.
				Friend tmp_friend = (Friend) model;
				List<Friend> datas = mAdapter.getDatas();
				for(Friend friend:datas){
					if(friend.userid==tmp_friend.userid){
						friend.localname=tmp_friend.localname;
						friend.circles = tmp_friend.circles;
					}
				}
				mAdapter.notifyDataSetChanged();
			} 
			
			@Override
			public void onDelete(long msgDaoId, BaseModel model) {
			}

			@Override
			public void onAdd(List<? extends BaseModel> models) {	
			}

			
		});
	}
	
	
	
	@Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Gson gson=Util4Broadcast.getGsonInstance();
        // With no adapter or no data nothing is saved, and onCreate's restore path then finds no
        // JSON and leaves the list empty.
        if(mAdapter==null|| mAdapter.getDatas()==null){
        	return;
        }
        // The whole member list is stored as JSON under STORE_RANGE_FLAG for the restore path in
        // onCreate.
        String strjson=gson.toJson(mAdapter.getDatas());
		outState.putString(STORE_RANGE_FLAG, strjson);
		LogF.d("chisave", strjson);
	}
	@Override
    protected void onPause() {
		// The delete dialog has no rename edit text, so the lookup gives null and hideSoftKeyBoard
		// does nothing.
		if(mTempDialog != null)
    		hideSoftKeyBoard(mTempDialog.findViewById(R.id.dialog_small_number_limit_edittext));
    	super.onPause();
    }
}
