/*
 * Runs the message tab: it inflates the conversation screen, wires a title bar with a favorites
 * icon and a "more" icon, and embeds a child ConvListFragment that is looked up by id. The child
 * reports selection changes back through checkAllListener, which swaps between the normal top bar
 * and the select/delete bar and keeps the select-all label in step. Taps on the title-bar icons
 * and on every item of the "more" popup go to the single onClick, which acts on the view id. A
 * first-run overlay stays up until it is touched, and that choice is saved under a key. onCreate
 * starts a performance timer named "start-msg" and onResume ends it.
 */
package com.welravio.rcs.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.donotdistrube.BlackListMainActivity;
import com.welravio.rcs.R;
import com.welravio.rcs.core.widget.view.RcsTitleBar;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.activity.message.FavoriteActivity;
import com.welravio.rcs.ui.activity.message.MessageDetailActivity;
import com.welravio.rcs.ui.activity.message.SettingActivity;
import com.welravio.rcs.ui.fragment.message.ConvListFragment;
import com.welravio.rcs.ui.fragment.message.ConvListFragment.CheckAllListener;
import com.welravio.rcs.ui.fragment.message.TimeMessageListFragment;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.ConvCache;
import com.welravio.rcs.util.ConvCache.CacheType;
import com.welravio.rcs.util.NotificationBrodcastReceiver;
import com.welravio.rcs.util.mesage.MsgPerformenceLog;

public class RcsConvListFragment extends Fragment implements OnClickListener {

	private RcsTitleBar mRcsTitleBar;
	private TextView mChooseTv;
	private ImageView collection_im;
	/**
	 * Public so other classes can reach the "more" icon; onChooseModeChanged(false) shows it again
	 * and resets its image.
	 */
	public ImageView checkIb;
	private TextView mTopBatTv;
	private TextView mTopSelectTv;
	private TextView returnIb;
    private View mSelectDeleteView;
    private View mTopBar;
    private ConvListFragment mConvListFragment;
    /**
     * A new popup is built on each tap of "more". onStop and onClick dismiss whichever one is
     * currently open.
     */
    private PopupWindow mPopupWindow;
    /**
     * Host activity, captured in onCreate; the click handlers, the overlay and the popup all use
     * it as their Context.
     */
    private BaseActivity activity;
    /**
     * Passed to the child list at the end of onCreateView. The child calls it whenever its
     * check-all state or selection mode changes.
     */
    public CheckAllListener checkAllListener = new CheckAllListener() {
	    @Override
	    public void onCheckAllChanged (boolean checkAll) {
	        // The label offers the next action: "select all" when not everything is checked,
	        // "cancel" once everything is.
	        if(!checkAll) {
	        	mChooseTv.setText(R.string.conversation_list_select_all);
	        } else {
	        	mChooseTv.setText(R.string.conversation_list_select_cancel);
	        }
	    }
	    
	    @Override
	    public void onChooseModeChanged (boolean chooseMode) {
	        // INVISIBLE rather than GONE keeps both bars' space in the layout, so swapping them
	        // does not shift the list.
	        if (chooseMode) {
	        	mTopBar.setVisibility(View.INVISIBLE);
                mSelectDeleteView.setVisibility(View.VISIBLE);
                mChooseTv.setText(R.string.conversation_list_select_all);
	        } else {
	        	mTopBar.setVisibility(View.VISIBLE);
                mSelectDeleteView.setVisibility(View.INVISIBLE);
                checkIb.setVisibility(View.VISIBLE);
                checkIb.setImageResource(R.drawable.message_titlebar_icon_more);
	        }
	    }
	};

    public RcsConvListFragment() {
        super();
    }
    
    @Override 
    public void onCreate(Bundle savedInstanceState) {
        // Cast before super.onCreate; a host that is not a BaseActivity fails here with
        // ClassCastException.
        activity = (BaseActivity)getActivity();
    	super.onCreate(savedInstanceState);
    	MsgPerformenceLog.start("start-msg");
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	MsgPerformenceLog.end("start-msg");
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		// Any failure during setup only prints a stack trace. The method then returns a partly
		// wired view, or null if inflation itself failed.
		try {
			view = inflater.inflate(R.layout.rcs_message_main_layout, container, false);
			// The overlay shows only until the "cling.sms" key is saved. The touch listener
			// returns true and consumes the event, so the first touch normally dismisses it before
			// the click listener runs.
			if (!AndroidUtil.isShowedForKey("cling.sms",activity)) {
				final View welcome = view.findViewById(R.id.welcome_content);
				welcome.setOnTouchListener(new OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						welcome.setVisibility(View.GONE);
						AndroidUtil.saveShowedKey("cling.sms",activity);
						return true;
					}
				});
				welcome.setVisibility(View.VISIBLE);
				welcome.setOnClickListener(new OnClickListener() {
	
					@Override
					public void onClick(View view) {
						welcome.setVisibility(View.GONE);
						AndroidUtil.saveShowedKey("cling.sms",activity);
					}
				});
			}
			
			mTopBar = view.findViewById(R.id.topBar);
			mSelectDeleteView = view.findViewById(R.id.selectToDelete);
			mRcsTitleBar = (RcsTitleBar) view
					.findViewById(R.id.message_title_layout);
			mRcsTitleBar.setTopBarView(R.string.message,R.drawable.conversation_list_collection_selector,
					R.drawable.conversation_list_more_selector);
			// Selection-mode labels: cancel, "select messages" title, and select all.
			mRcsTitleBar.setSelectView("取消", "选择消息", "全选");
	
			// The list is a child declared in the layout, looked up in the child FragmentManager; if it is
			// missing, the listener call at the end throws and is caught above.
			mConvListFragment = (ConvListFragment) getChildFragmentManager().findFragmentById(
					R.id.fragment_message);
			
			collection_im = (ImageView) view.findViewById(R.id.yelloworfavority);
			checkIb = (ImageView) view.findViewById(R.id.more);

			mChooseTv = (TextView) view.findViewById(R.id.all_select);
			mTopBatTv = (TextView) view.findViewById(R.id.title_tv);
			mTopSelectTv = (TextView) view.findViewById(R.id.title_select);
			returnIb = (TextView) view.findViewById(R.id.cancel_select);
			
			// Both title icons are forced visible whatever the layout declares.
			collection_im.setVisibility(View.VISIBLE);
			checkIb.setVisibility(View.VISIBLE);
			collection_im.setOnClickListener(this);
			checkIb.setOnClickListener(this);
			mChooseTv.setOnClickListener(this);
			returnIb.setOnClickListener(this);
			mConvListFragment.setCheckAllBtnListener(checkAllListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * Does nothing when the child list was never found.
	 */
	public void dismissDialog() {
		if (mConvListFragment != null)
			mConvListFragment.dismissDialog();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Closes an open popup when the screen stops, so its window is not left attached.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.d("csj", "====短信.onDestroyView  "+(mConvListFragment != null));
	}

	@Override
	public void onClick(View view) {
		// Every click closes the open popup first, including clicks that come from the popup's own
		// items.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
		int id = view.getId();
		// The popup's favorite row and the title-bar star share this path; the child's open menu
		// is closed before FavoriteActivity starts.
		if (id == R.id.yelloworfavority || id == R.id.ll_favorite) {
			if (mConvListFragment != null)
				mConvListFragment.closeMenu();
			Intent intent = new Intent();
			intent.setClass(activity, FavoriteActivity.class);
			activity.startActivity(intent);
		}else if(id == R.id.more){
			if (mConvListFragment != null)
				mConvListFragment.closeMenu();
			showPopupWidow(view);
		} else if (view.getId() == R.id.all_select) {
			// noticeCheckAll returns the new check-all state; false shows "select all" and true
			// shows "cancel".
			if(!mConvListFragment.noticeCheckAll())
				mChooseTv.setText(R.string.conversation_list_select_all);
			else
				mChooseTv.setText(R.string.conversation_list_select_cancel);
		}else if (id == R.id.ll_markread) {
	    	// Marking read and batch delete both require this app to be the default SMS app.
	    	// Otherwise it only requests that role and does nothing more.
	    	if(!AndroidUtil.isDefaultSms(activity)){
	    		AndroidUtil.applyForDefaultSms(activity);
	    	}else{
	    	MsgPerformenceLog.start("MarkReaded");
	        // Clears only when the CT_ALL unread count is above zero. It resets read counts for
	        // every conversation (null argument) and then clears message notifications; with no
	        // unread messages it shows a toast instead.
	        if (ConvCache.getUnreadCount(CacheType.CT_ALL) > 0) {
	            ConvCache.get().cleanReadCount(null);
	            NotificationBrodcastReceiver.clearUnreadMessage(activity);
	            MsgPerformenceLog.end("MarkReaded");
	        } else {
	            Toast.makeText(activity, "没有未读消息", Toast.LENGTH_SHORT).show();
	        }
	        MsgPerformenceLog.end("MarkReaded");
	    	}
		} else if (id == R.id.ll_batchdelete) {
			if(!AndroidUtil.isDefaultSms(activity)){
	    		AndroidUtil.applyForDefaultSms(activity);
	    	}else{
			if (mConvListFragment != null){
				// Selection mode is entered only when the list has data; an empty list gets a
				// "nothing to delete" toast.
				if(mConvListFragment.hasData())
				     mConvListFragment.setChooseModel(true);
				else
					Toast.makeText(activity, "当前无可删除内容", Toast.LENGTH_SHORT).show();;
			}
	    	}
		} else if (id == R.id.ll_disturb) {
			// Opens the blacklist screen with argument 1.
			startActivity(BlackListMainActivity.createIntent(activity,
					1));
		} else if (id == R.id.ll_setting) {
			startActivity(new Intent(activity, SettingActivity.class));
		} else if (id == R.id.cancel_select) {
            onActionBack();
        }else if (id == R.id.ll_time_message) {
			// MessageDetailActivity gets the scheduled-message fragment class name under
			// "fragmentName" and animation type 0.
			Intent intent = new Intent();
			intent.setClass(getActivity(),
					MessageDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("fragmentName",
					TimeMessageListFragment.class
							.getName());
			intent.putExtras(bundle);
			intent.putExtra("ACTIVITY_ANIMATION_TYPE", 0);
			startActivity(intent);
		}

	}

	public boolean isChooseMode(){
		// Reports false when the child list is absent.
		return mConvListFragment == null ? false : mConvListFragment.isCheckModel();
	}
	
	public void onActionBack() {
		// Acts only while the select-all label is visible; it then lets the child handle back to
		// leave selection mode.
		if (mChooseTv.getVisibility() == View.VISIBLE) {
			restoreDefault();
			mConvListFragment.onBackPressed();
		}
	}
	
	private void restoreDefault() {
	}
	
	/**
	 * Inflates the popup, routes all six rows to onClick, and greys out rows the child's current
	 * state cannot serve.
	 */
	private void showPopupWidow(View view) {
		LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View popupWindow = mLayoutInflater.inflate(R.layout.conversation_popup,
				null, false);
		
		LinearLayout markReadLinearLayout = (LinearLayout) popupWindow.findViewById(R.id.ll_markread);
		ImageView markreadImageImageView = (ImageView) popupWindow.findViewById(R.id.image_markread);
		TextView markReadTextView = (TextView) popupWindow.findViewById(R.id.tvMarkRead);
		
		ImageView deleteImageImageView = (ImageView) popupWindow.findViewById(R.id.image_delete);
		TextView batchDeleteTextView = (TextView) popupWindow.findViewById(R.id.tvBatchDelete);
		
		LinearLayout batchDeleteLinearLayout = (LinearLayout) popupWindow.findViewById(R.id.ll_batchdelete);
		LinearLayout disturbLinearLayout = (LinearLayout) popupWindow.findViewById(R.id.ll_disturb);
		LinearLayout timeMessageLinearLayout = (LinearLayout) popupWindow.findViewById(R.id.ll_time_message);
		LinearLayout settingLinearLayout = (LinearLayout) popupWindow.findViewById(R.id.ll_setting);
		LinearLayout favoriteLinearLayout = (LinearLayout) popupWindow.findViewById(R.id.ll_favorite);
		markReadLinearLayout.setOnClickListener(this);
		batchDeleteLinearLayout.setOnClickListener(this);
		disturbLinearLayout.setOnClickListener(this);
		settingLinearLayout.setOnClickListener(this);
		favoriteLinearLayout.setOnClickListener(this);
		timeMessageLinearLayout.setOnClickListener(this);
		// Without a child list, both rows keep their layout look and stay clickable.
		if(mConvListFragment!=null){
			if(mConvListFragment.hasMarkRead()){
				markReadTextView.setTextColor(activity.getResources().getColor(R.color.color_777777));
				markReadLinearLayout.setClickable(true);
				markreadImageImageView.setBackgroundResource(R.drawable.common_menu_icon_haveview);
			} else {
				markReadTextView.setTextColor(activity.getResources().getColor(R.color.common_aaaaaa));
				// setOnClickListener above already made the row clickable, so this call must come
				// after it to actually disable the row.
				markReadLinearLayout.setClickable(false);
				markreadImageImageView.setBackgroundResource(R.drawable.common_menu_icon_haveview_disabled);
			}
			if(mConvListFragment.hasData()){
				batchDeleteLinearLayout.setClickable(true);
				batchDeleteTextView.setTextColor(activity.getResources().getColor(R.color.color_777777));
				deleteImageImageView.setBackgroundResource(R.drawable.common_menu_icon_delete);
			} else {
				batchDeleteLinearLayout.setClickable(false);
				batchDeleteTextView.setTextColor(activity.getResources().getColor(R.color.common_aaaaaa));
				deleteImageImageView.setBackgroundResource(R.drawable.common_menu_icon_delete_disabled);
			}
		}
		mPopupWindow = new PopupWindow(popupWindow, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// 取得focus，这样就可以点击界面的其它地方让窗口消失
		mPopupWindow.setFocusable(true);
		// 必须设置这个为true才能点击外部让pw消失
		mPopupWindow.setOutsideTouchable(true);
		// 设置在外部为透明色就可以
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 为popwindow添加动画
		mPopupWindow.setAnimationStyle(R.style.asp_popupAnimation);
		// 得到button的左上角坐标（相对于整个屏幕）
		int[] location = new int[2];
		// 得到了应该显示的坐标

		view.getLocationOnScreen(location);
		// Anchored to the screen's top-right with x offset 0. y is the button's bottom edge minus
		// pop_margin_top; for example, a button at y 60 and 96 px tall with a 12 px margin gives y
		// = 144.
		mPopupWindow.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, 0,
				location[1] + view.getHeight() - getResources().getDimensionPixelOffset(R.dimen.pop_margin_top));
		mPopupWindow.update();
	}
	
	/**
	 * Reads the platform's status_bar_height dimension. If the identifier is missing,
	 * getIdentifier returns 0 and the size lookup throws Resources.NotFoundException.
	 */
	public static int getStatusBarHeight() {  
	    return Resources.getSystem().getDimensionPixelSize(Resources.getSystem().  
	    		getIdentifier("status_bar_height","dimen","android"));  
	}  
}
