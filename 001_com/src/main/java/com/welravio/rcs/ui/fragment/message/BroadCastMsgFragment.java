/*
 * Shows a list of broadcast messages with a batch-delete mode, built as a fragment that is also
 * the loader callback and click listener. A CursorLoader is started under ID; when it finishes,
 * onLoadFinished fills the message list and a position-to-checked map, and hands both to a
 * BroadCastMsgAdapter that reports selection changes back through SelectionCallback. The overflow
 * menu opens a popup whose delete entry switches to batch mode: it shows the delete button, puts
 * the custom view with the check-all button into the action bar, and rebuilds the options menu.
 * mActionBar comes from initActionBar and the list and delete button from getContentView, so both
 * must run before onResume or any click handler.
 */
package com.welravio.rcs.ui.fragment.message;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.ixvono.business.model.SysMsg;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.ui.adapter.message.BroadCastMsgAdapter;
import com.welravio.rcs.ui.dialog.CustomDialog;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.util.LogF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

@SuppressLint("NewApi")
public class BroadCastMsgFragment extends BaseFragment implements
		LoaderManager.LoaderCallbacks<Cursor>,View.OnClickListener{
	/**
	 * Loader id, seeded by the current time, so it differs between process runs but is the same
	 * for every instance within one run.
	 */
	public static final int ID = new Random(System.currentTimeMillis()).nextInt();

	
	/**
	 * Indexed by MENU_DEFAULT (0) and MENU_CUSTOMER (1) in onCreateOptionsMenu.
	 */
	private static final int sMenuExampleResources[] = {
		R.menu.conversation_list_menu_default, R.menu.conversation_list_system_menu
    };
	
	private View mRootView;

	private final int ONE_MSG = 0;

	private ActionBar mActionBar;

	private View mCustomView;

	private PopupWindow mPopupWindowCall;

	private ListView mListView;

	private final int MENU_DEFAULT = 0;
	private final int MENU_CUSTOMER = 1;
	
	private BroadCastMsgAdapter mAdapter;
	private ArrayList<SysMsg> mBroadCastMsgListData;
	// 控制CheckBox的选中状态
	private HashMap<Integer, Boolean> mCheckState;
	
	private Button mBtnCheckAll;
	private Button mBtnDelete;
	/**
	 * Static, so these flags are shared by every instance and outlive a single fragment; onDestroy
	 * resets mIsBatchDelete but nothing here resets mIsCheckAll.
	 */
	public static boolean mIsCheckAll = false;
	public static boolean mIsBatchDelete = false;
	CustomDialog mDeleteOneDialog;
	
	public BroadCastMsgFragment(){
		
	}
	
	
	@Override
	public void initData() {
		initActionBar();
		// Starts or reconnects the loader under ID; the result arrives in onLoadFinished.
		getLoaderManager().initLoader(ID, null, this);
		
		// Inflated once here and shown in the action bar only by restoreDefault, when batch mode
		// starts.
		mCustomView = getActivity().getLayoutInflater().inflate(R.layout.action_bar_custom, null);
		mBtnCheckAll = (Button)mCustomView.findViewById(R.id.btn_check_all);
		mBtnCheckAll.setOnClickListener(this);
	}

	@Override
	public View getContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			// The root view is inflated once and reused when the view is recreated.
			if (mRootView == null) {
				mRootView = inflater.inflate(R.layout.conversation_list_system,
						container, false);
				mListView = (ListView) mRootView.findViewById(R.id.lv_system_message);
				mBtnDelete = (Button)mRootView.findViewById(R.id.btn_delete);
			}
			mListView.setClickable(true);
			mListView.setOnItemClickListener(mListClickListener);
			mBtnDelete.setOnClickListener(this);
			ViewGroup parent = (ViewGroup) mRootView.getParent();

			// A reused root may still be attached to its old container; detaching it avoids the
			// error Android raises when a view with a parent is added again.
			if (parent != null) {
				parent.removeView(mRootView);
			}
			return mRootView;
	}
	
	/**
	 * 列表Item点击事件
	 */
	private AdapterView.OnItemClickListener mListClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			LogF.v("tian","ddddddddd");
			// Any row tap opens the delete dialog, whatever the position.
			deleteDialog();
		};
	};
	
	
	@Override
	public void onResume() {
		super.onResume();
		mActionBar.setTitle(getResources().getString(R.string.conversation_broadcast_msg));
		
		setHasOptionsMenu(true);
		// Count 0 puts the delete button in its idle state: not clickable, plain label, white
		// text.
		setDeleteBtnStata(0);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		MenuInflater menuInflater = getActivity().getMenuInflater();
		// Batch mode inflates the default menu (index 0), otherwise the system menu (index 1) with
		// the action_system item. It uses the activity's inflater, not the one passed in.
		if(mIsBatchDelete){
			menuInflater.inflate(sMenuExampleResources[MENU_DEFAULT], menu);
		}else{
			menuInflater.inflate(sMenuExampleResources[MENU_CUSTOMER], menu);
		}	
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_system:
				showPopupWidow(getView());
				break;
		}
		// Returns true for every item, so the selection is marked handled even for ids not matched
		// here.
		return true;
	}
	
	public void initActionBar(){
		mActionBar = baseActivity.getActionBar();
		mActionBar.setHomeButtonEnabled(true);
		mActionBar.setDisplayShowTitleEnabled(true);
		mActionBar.setDisplayShowHomeEnabled(false);// 隐藏Logo
		mActionBar.setDisplayShowCustomEnabled(true);// 添加自己view
		// Sets both custom and title display flags at once, replacing any other display options
		// set before.
		mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
				| ActionBar.DISPLAY_SHOW_TITLE);
		// 添加Home图标的左向的箭头
		mActionBar.setDisplayHomeAsUpEnabled(true);
	}
	
	/**
	 * 显示PopupWindow
	 */
	private void showPopupWidow(View view) {
		View popupWindow = LayoutInflater.from(baseActivity).inflate(
				R.layout.conversation_popup_delete, null);
		TextView tvDelete = (TextView) popupWindow
				.findViewById(R.id.tv_delete);
		tvDelete.setOnClickListener(this);
		// 实例化布局
		mPopupWindowCall = new PopupWindow(popupWindow, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 动画效果
		mPopupWindowCall.setAnimationStyle(R.style.popMenuAnimationEffectCall);
		// 设置焦点,即将所有的事件都忽略(手机上就是连点击事件也不能接收、物理键也没反应)
		// 详细解释:为了弹出PopupWindow后,页面原先的监听全都无效,在关闭popupWindow后原先的监听依然起作用
		mPopupWindowCall.setFocusable(true);
		// Any touch on the popup content dismisses it; returning false lets the touch reach the
		// child views, so a tap on tv_delete still fires onClick.
		popupWindow.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mPopupWindowCall.dismiss();
				return false;
			}
		});
		// 显示在右上角，ActionBar下方
		mPopupWindowCall.showAtLocation(view, Gravity.RIGHT| (Gravity.TOP),
				0, mActionBar.getHeight() + getStatusBarHeight());

	}
	
	
	private int getStatusBarHeight() {
		Rect frame = new Rect();
		baseActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The top of the visible display frame equals the status bar height while the window lies
		// below a visible status bar.
		return frame.top;
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.tv_delete){
			// Entering batch mode: the 145-pixel bottom margin keeps the list clear of the delete
			// button that now shows under it.
			RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			mIsBatchDelete = true;
			linearParams.setMargins(0, 0, 0, 145);
            mBtnDelete.setVisibility(View.VISIBLE);
            mListView.setLayoutParams(linearParams); 
            mAdapter.notifyDataSetChanged();
            // Puts the check-all view in the action bar and rebuilds the menu, which now takes the
            // default branch because mIsBatchDelete is already true.
            restoreDefault();
			mPopupWindowCall.dismiss();
		}else if(v.getId() == R.id.btn_check_all){
			if(mIsCheckAll){
				mIsCheckAll = false;
				mBtnCheckAll.setText(getResources().getString(R.string.conversation_list_select_all));
				// Loops over keys 0 to size-1, which matches the map built in onLoadFinished, with
				// one entry per list position; it needs onLoadFinished to have run first.
				for (int i = 0; i < mCheckState.size(); i++) {
					mCheckState.put(i, false);
				}
			}else{
				mIsCheckAll = true;
				mBtnCheckAll.setText(getResources().getString(R.string.conversation_list_select_cancel));
				for (int i = 0; i < mCheckState.size(); i++) {
					mCheckState.put(i, true);
				}
			}
			// Refreshes the button from the adapter's own count, e.g. after select-all on 10 rows
			// it reads the delete label plus "(10)".
			setDeleteBtnStata(mAdapter.getSelectedCount());
			mAdapter.notifyDataSetChanged();
		}else if(v.getId() == R.id.btn_delete){
		}
	}
	
	public void restoreDefault(){
		// Clears only the custom flag (mask DISPLAY_SHOW_CUSTOM, value 0); the next calls turn it
		// back on before the custom view is set.
		mActionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_CUSTOM);
		mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowCustomEnabled(true);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        params.gravity=Gravity.END| Gravity.CENTER_VERTICAL;
        mActionBar.setCustomView(mCustomView,params);
        // Makes the activity call onCreateOptionsMenu again so the menu matches the new
        // mIsBatchDelete state.
        getActivity().invalidateOptionsMenu();
	}
	
	private void setDeleteBtnStata(int callCount) {
		// With a count of 3 the button becomes clickable, reads the delete string followed by
		// "(3)", and turns black; 0 or less makes it unclickable and white.
		if (callCount > 0) {
			mBtnDelete.setClickable(true);
			mBtnDelete.setText(getResources().getString(R.string.delete) + "(" + callCount + ")");
			mBtnDelete.setTextColor(getResources().getColor(R.color.black));
		} else {
			mBtnDelete.setClickable(false);
			mBtnDelete.setText(getResources().getString(R.string.delete));
			mBtnDelete.setTextColor(getResources().getColor(R.color.white));
		}
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mIsBatchDelete = false;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Queries the system-message provider for these seven columns, newest date first.
		Loader<Cursor> loadingData = new CursorLoader(getActivity(),
				Conversations.SysMsg.CONTENT_URI, new String[] { "_id",
						"icon_path", "body",
						"type", "status",
						"date", "timestamp" },
				null, null, "date DESC");
		return loadingData;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> arg0, Cursor arg1) {
		// The cursor is not read; the list is rebuilt as ten SysMsg entries with types 0 to 9,
		// each with an unchecked entry at the same index in mCheckState.
		mCheckState = new HashMap<Integer, Boolean>();
		mBroadCastMsgListData = new ArrayList<SysMsg>();
		for (int i = 0; i < 10; i++) {
			SysMsg sysMsg = new SysMsg();
			sysMsg.setDate(1234523456L);
			sysMsg.setAddress("1687773333333");
			sysMsg.setBody("QQ群");
			sysMsg.setMsgId("12");
			sysMsg.setType(i);
			
			mBroadCastMsgListData.add(sysMsg);
			mCheckState.put(i, false);
		}
		// The adapter is built only on the first load; later loads just set the existing adapter
		// on the list again.
		if(mAdapter == null){
			mAdapter = new BroadCastMsgAdapter(getActivity(),mBroadCastMsgListData,mCheckState,new SelectionCallback());
		}
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> arg0) {
		
	}
	
	/**
	 * Keeps the dialog in mDeleteOneDialog so the option's listener can close it after opening the
	 * confirmation.
	 */
	private void deleteDialog(){
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(getActivity());
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		
		View dialogView = inflater.inflate(R.layout.conversation_delete_dialog, null);
		TextView tvBatchDel = (TextView) dialogView.findViewById(R.id.tv_dialog_delete);
		tvBatchDel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				deleteOneDialog();
				mDeleteOneDialog.dismiss();
			}
		});
		customBuilder.setCustomView(dialogView);
		mDeleteOneDialog = customBuilder.create();
		mDeleteOneDialog.show();
	}
	/**
	 * Confirmation dialog with cancel and OK buttons; both listeners do nothing, so either button
	 * only closes the dialog through CustomDialog's own handling.
	 */
	private void deleteOneDialog(){
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(getActivity());  
		customBuilder.setTitle(getResources().getString(
				R.string.delete));  
		customBuilder.setMessage(getResources().getString(R.string.conversation_system_del_dialog));  
		customBuilder.setNegativeButton(getResources().getString(R.string.cancel),  
		                new DialogInterface.OnClickListener() {  
		                    public void onClick(DialogInterface dialog, int which) {  
		                    }  
		                });  
		customBuilder.setPositiveButton(getResources().getString(R.string.ok),  
		                new DialogInterface.OnClickListener() {  
		  
		                    public void onClick(DialogInterface dialog, int which) {  
		                    }  
		                });  
		customBuilder.create().show();  
	}
	/**
	 * 选择统计
	 */
	private class SelectionCallback implements
			SystemMsgFragment.ChooseModelListener {

		@Override
		public void onChoiceCountChanged(int selectedCount) {
			setDeleteBtnStata(selectedCount);
		}

		@Override
		public void onCheckAllChanged(boolean isSelectAll) {
			// The label shows the action the next tap will do: cancel when everything is selected,
			// select all otherwise.
			if (isSelectAll) {
				mBtnCheckAll.setText(getResources()
						.getString(R.string.conversation_list_select_cancel));
			} else {
				mBtnCheckAll.setText(getResources().getString(
						R.string.conversation_list_select_all));
			}
		}
	}
	
	
}
