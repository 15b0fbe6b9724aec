/*
 * Runs the call-records tab. It inflates a layout with a title bar and a child
 * CallRecordsFragment, and switches between the normal top bar and a selection action bar. Taps on
 * the title bar and on a "more" popup menu all reach onClick, which dispatches on the view id. The
 * child's numpad, adapter and edit status are read and changed directly, and callListener lets the
 * child report selection and input-length changes back. Fields are filled in onCreateView, so
 * click handlers depend on it having finished; activity is set in onCreate before that.
 * popupWindow is non-null only while a menu exists.
 */
package com.welravio.rcs.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.donotdistrube.BlackListMainActivity;
import com.welravio.rcs.MissCallRecordsActivity;
import com.welravio.rcs.R;
import com.welravio.rcs.business.model.CallRecordModel;
import com.welravio.rcs.core.widget.view.RcsTitleBar;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.activity.MainRCSActivity;
import com.welravio.rcs.ui.activity.call.VoiceMailSwitchActivity;
import com.welravio.rcs.ui.control.CallControl;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.ui.logic.CallStateManager;
import com.welravio.rcs.ui.viewpager.EdgeEffectViewPager;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.CallRecordsCacheUtils;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.NotificationBrodcastReceiver;
import com.welravio.rcs.util.PerformanceLogF;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 该Fragment为可切换标签页的通话记录主Fragment
 * 
 * 
 */
public class RcsCallRecordsFragment extends Fragment implements View.OnClickListener {
	/**
	 * Host activity cast in onCreate; used for preferences, resources, intents and call control
	 * throughout.
	 */
	private BaseActivity activity;
	private PopupWindow popupWindow;
	private boolean mFlag = true;
	private View mCustomActionBar;
	private View mTopBar;
	private TextView tvMenu, tvTitle;
	public CallRecordsFragment mCallRecordsFragment;
	private ImageView imgYellowpage;
	public ImageView imgMore;
	private RcsTitleBar mRcsTitleBar;
	private View missdeCall;
	private View bulk_delete;
	private View multi_call;
	private View mLlDisturb;
	private View setup;
	private View voicemail_call;
	private TextView btnBack;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate; the cast throws if the host is not a BaseActivity.
		activity = (BaseActivity) getActivity();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = null;
		try {
			view = inflater.inflate(R.layout.rcs_call_main_layout, container, false);
			// The guide overlay appears only until the key "cling.callone" is saved; tapping or
			// touching it hides it and saves the key, so it shows once.
			if(!AndroidUtil.isShowedForKey("cling.callone", activity)){
				/** 新手引导由此开始 **/
				final View welcomeView = view.findViewById(R.id.welcome_content);
				welcomeView.setVisibility(View.VISIBLE);
				welcomeView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						welcomeView.setVisibility(View.GONE);
						AndroidUtil.saveShowedKey("cling.callone", activity);
					}
				});
				welcomeView.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						welcomeView.setVisibility(View.GONE);
						AndroidUtil.saveShowedKey("cling.callone", activity);
						// Returning true consumes the touch, so every gesture on the overlay ends
						// here.
						return true;
					}
				});
			}
			
			mRcsTitleBar = (RcsTitleBar) view.findViewById(R.id.call_title_layout);
			mRcsTitleBar.setTopBarView(R.string.contact_tel,
					R.drawable.common_titlebar_yellowpage_selector,
					R.drawable.conversation_list_more_selector);
			// Texts for the selection bar: cancel, the "select call records" title, and select
			// all.
			mRcsTitleBar.setSelectView("取消", "选择通话记录", "全选");
			// The child fragment is looked up from this fragment's child FragmentManager by its layout
			// id; if it is absent, the listener call below throws, and the catch returns the
			// partly wired view.
			mCallRecordsFragment = (CallRecordsFragment) getChildFragmentManager()
					.findFragmentById(R.id.fragment_call);
			imgYellowpage = (ImageView) view.findViewById(R.id.yelloworfavority);
			imgMore = (ImageView) view.findViewById(R.id.more);
			mCustomActionBar = view.findViewById(R.id.selectToDelete);
			mTopBar = view.findViewById(R.id.topBar);
			tvMenu = (TextView) view.findViewById(R.id.all_select);
			tvTitle = (TextView) view.findViewById(R.id.title_select);
			btnBack = (TextView) view.findViewById(R.id.cancel_select);
			// Each view passes itself, so its id is what onClick branches on.
			imgYellowpage.setOnClickListener(this);
			imgMore.setOnClickListener(this);
			tvMenu.setOnClickListener(this);
			btnBack.setOnClickListener(this);
			tvMenu.setOnClickListener(this);
			// Lets the child drive tvMenu's text and tag and the bar visibility through the
			// callbacks at the bottom of this class.
			mCallRecordsFragment.setHandleCallListener(callListener);
		} catch (Exception e) {
			// Any failure is only printed; the returned view may be null if inflation failed, or
			// partly wired.
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		PerformanceLogF.d("quitMissCallRecords",
				PerformanceLogF.StartEndEnum.end, System.currentTimeMillis());
		PerformanceLogF.d("quitDisturb", PerformanceLogF.StartEndEnum.end,
				System.currentTimeMillis());

		// The unread missed-call notification is cleared only when the child exists and arguments
		// were supplied.
		if (mCallRecordsFragment != null
				&& getArguments() != null) {
			if (NotificationBrodcastReceiver.hasUnreadMissedCall()) {
				NotificationBrodcastReceiver
						.clearUnreadMissedCallNotification(activity);
			}
		}

		// Static flag raised elsewhere; resetting it makes the voicemail back-button timing end
		// only once per return.
		if (VoiceMailSwitchActivity.mBackToCallRecords) {
			PerformanceLogF.d("VoiceMail-BackButton",
					PerformanceLogF.StartEndEnum.end, System.currentTimeMillis());
			VoiceMailSwitchActivity.mBackToCallRecords = false;
		}

	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Closes the menu and drops its reference so it does not stay up while the fragment is
		// paused; the next "more" tap rebuilds it.
		popupWindowDismiss();
	}
	
	@Override
	public void onDestroyView() {
		Log.i("csj", "====通话记录.onDestroyView  "+(mCallRecordsFragment != null));
		
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cancel_select) {
			mFlag = false;
			onActionBack();
		} else if (v.getId() == R.id.all_select) {
			// The tag holds a Boolean meaning "everything selected". A missing tag gives
			// String.valueOf(null) = "null", which parses to false, so the first tap selects all;
			// after changeSelectAll the tag is true and the next tap cancels all.
			if (Boolean.parseBoolean(String.valueOf(tvMenu.getTag()))) {
				changeCancelAll();
			} else {
				changeSelectAll();
			}
		} else if (v.getId() == R.id.more) {
			// Dismissing first leaves popupWindow null, so the check below always passes and a new
			// menu is built on each tap. The numpad is hidden so it does not sit under the menu.
			popupWindowDismiss();
			if (mCallRecordsFragment.mNumpad.isShown()) {
				mCallRecordsFragment.mNumpad.hide();
			}
			if (popupWindow == null) {
				PerformanceLogF.d("moreShow", PerformanceLogF.StartEndEnum.start,
						System.currentTimeMillis());
				createPoupWindow(v);
			}
			if (!AndroidUtil.isShowedForKey("cling.calltwo", activity)) {
	
			}
		} else if (v.getId() == R.id.missed_calls) {
			PerformanceLogF.d("missCalls", PerformanceLogF.StartEndEnum.start,
					System.currentTimeMillis());
			// 未接来电
			Intent intent = new Intent(activity, MissCallRecordsActivity.class);
			startActivity(intent);
			popupWindowDismiss();
		} else if (v.getId() == R.id.bulk_delete) {
			PerformanceLogF.d("batchDelete", PerformanceLogF.StartEndEnum.start,
					System.currentTimeMillis());
			// 多选操作
			mCallRecordsFragment.mNumpad.getInputView().getText()
					.length();
			// Entering batch delete: the adapter switches to multi-select, edit status is set,
			// then onToggleTabs swaps in the selection bar and ends the "batchDelete" timing
			// started above.
			mCallRecordsFragment.mCallRecordsAdapter.changeModle(true);
			mCallRecordsFragment.setEditStatus(true);
			onToggleTabs();
			popupWindowDismiss();
		} else if (v.getId() == R.id.multi_call) {
			// 多方通话
			popupWindowDismiss();
			List<String> callLists = new ArrayList<String>();
			String phone = UILoginLogic.getLoginUserName();
			callLists.add(phone);
			CallStateManager.getInstance().isInCall();
			// Starts a multi-party call through CallStateManager with an empty participant array.
			CallStateManager.getInstance().startMultiCall(activity, new String[0]);

		} else if (v.getId() == R.id.setup) {
			Intent intent = new Intent(Settings.ACTION_SETTINGS);
			startActivity(intent);
			// Opens the system settings screen with a slide-in transition.
			activity.overridePendingTransition(R.anim.push_in_from_right, R.anim.activity_open_exit);
			popupWindowDismiss();
		} else if (v.getId() == R.id.voicemail_call) {
			LogF.d("VoiceMail", "VoiceMail.。 ");
			CallControl.getInstance(activity).startCall(activity, CallControl.VOICEMAIL_TYPE, 1);
			popupWindowDismiss();
			PerformanceLogF.d("VoiceMail", PerformanceLogF.StartEndEnum.start,
					System.currentTimeMillis());
		} else if (v.getId() == R.id.ll_disturb) {
			PerformanceLogF.d("disturb", PerformanceLogF.StartEndEnum.start,
					System.currentTimeMillis());
			// Opens the blacklist screen and closes the menu.
			Intent intent = BlackListMainActivity.createIntent(activity, 0);
			startActivity(intent);
			popupWindowDismiss();
		}

	}

	// 判断是否处于编辑状态
	public boolean isEditStatus() {
		// Null-safe, unlike the other methods here, which dereference the child fragment directly.
		if (mCallRecordsFragment == null) {
			return false;
		}
		return mCallRecordsFragment.isEditStatus();
	}

	/**
	 * 返回
	 */
	public void onActionBack() {
		// In edit mode: pager swiping is re-enabled, the adapter leaves multi-select mode and the
		// footer is re-added to the list. Otherwise any numpad input is deleted, the adapter is
		// invalidated so the list redraws, and the numpad is hidden. Both paths then reset the
		// bars.
		if (mCallRecordsFragment.isEditStatus()) {
			((EdgeEffectViewPager) MainRCSActivity.mPager).setNoScroll(false);
			mCallRecordsFragment.mCallRecordsAdapter.changeModle(false);
			mCallRecordsFragment.mCallList.addFooterView(mCallRecordsFragment.footerView);
		} else {
			int length = mCallRecordsFragment.mNumpad.getInputView().getText()
					.length();
			if (length > 0) {
				mCallRecordsFragment.mNumpad.getInputView().getText()
						.delete(0, length);
				mCallRecordsFragment.mCallRecordsAdapter
						.notifyDataSetInvalidated();
			}
			if (mCallRecordsFragment.mNumpad.isShown()) {
				mCallRecordsFragment.mNumpad.hide();
			}
		}
		restoreDefault();
	}

	/**
	 * 恢复默认状态
	 */
	public void restoreDefault() {
		// Hides the selection bar, shows the top bar and clears edit status on the child.
		mCustomActionBar.setVisibility(View.INVISIBLE);
		mTopBar.setVisibility(View.VISIBLE);
		mCallRecordsFragment.setEditStatus(false);
	}

	/**
	 * 选择全部
	 */
	public void changeSelectAll() {
		// Text and tag are changed together because onClick reads the tag to choose the next
		// action.
		mCallRecordsFragment.mCallRecordsAdapter.selectAll();
		tvMenu.setText("取消全选");
		tvMenu.setTag(true);
	}

	/**
	 * 取消全部
	 */
	public void changeCancelAll() {
		mCallRecordsFragment.mCallRecordsAdapter.selectCancel();
		tvMenu.setText("全选");
		tvMenu.setTag(false);
	}

	public void onToggleTabs() {
		// The choice rests on the action bar's visibility, not on edit status. Showing it locks
		// pager swiping and resets the menu button to "select all" with tag false; hiding it
		// unlocks swiping.
		if (mCustomActionBar.getVisibility() == View.INVISIBLE) {
			((EdgeEffectViewPager) MainRCSActivity.mPager).setNoScroll(true);
			mTopBar.setVisibility(View.INVISIBLE);
			mCustomActionBar.setVisibility(View.VISIBLE);
			tvTitle.setText(R.string.select_call_record);
			tvMenu.setVisibility(View.VISIBLE);
			tvMenu.setText("全选");
			tvMenu.setTag(false);

			PerformanceLogF.d("batchDelete", PerformanceLogF.StartEndEnum.end,
					System.currentTimeMillis());
		} else {
			((EdgeEffectViewPager) MainRCSActivity.mPager).setNoScroll(false);
			mCustomActionBar.setVisibility(View.INVISIBLE);
			mTopBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds the "more" menu fresh each time, so every entry's enabled state reflects the current
	 * data and call state.
	 */
	private void createPoupWindow(final View v) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.call_main_more_layout, null, false);
		// 未接来电
		missdeCall = view.findViewById(R.id.missed_calls);
		TextView tvMissedCalls = (TextView) view.findViewById(R.id.tv_missed_calls);
		TextView tvBulkDelete = (TextView) view.findViewById(R.id.tv_bulk_delete);
		TextView tvMultiCall = (TextView) view.findViewById(R.id.tv_multi_call);
		ImageView imgMissCall = (ImageView) view.findViewById(R.id.img_misscall_n);
		ImageView imgMultiCall = (ImageView) view.findViewById(R.id.img_multi_call);
		List<List<CallRecordModel>> missedCallRecords = CallRecordsCacheUtils
				.getInstance().getMissedCallRecords();
		// The missed-calls entry gets a click listener only when the cache holds missed records;
		// when the list is empty it is greyed and left without a listener.
		if (missedCallRecords.isEmpty()) {
			missdeCall.setClickable(false);
			missdeCall.setEnabled(false);
			tvMissedCalls.setTextColor(activity.getResources().getColor(
					R.color.common_text_999999));
			imgMissCall.setImageResource(R.drawable.common_menu_icon_misscall_disabled);
		} else {
			missdeCall.setOnClickListener(this);
			missdeCall.setClickable(true);
			missdeCall.setEnabled(true);
			tvMissedCalls.setTextColor(activity.getResources().getColor(
					R.color.color_777777));
			imgMissCall.setImageResource(R.drawable.common_menu_icon_misscall);
		}
		// 多选删除
		bulk_delete = view.findViewById(R.id.bulk_delete);
		bulk_delete.setOnClickListener(this);
		ImageView imgBulkDelete = (ImageView) view.findViewById(R.id.img_bulkdelete_n);
		// Batch delete is disabled when the adapter has no rows. A disabled view does not deliver
		// clicks, even with a listener set.
		if (mCallRecordsFragment.mCallRecordsAdapter.getCount() == 0) {
			bulk_delete.setEnabled(false);
			tvBulkDelete.setTextColor(activity.getResources().getColor(
					R.color.common_text_999999));
			imgBulkDelete
			.setImageResource(R.drawable.common_menu_icon_delete_disabled);

		} else {
			bulk_delete.setClickable(true);
			bulk_delete.setEnabled(true);
			tvBulkDelete.setTextColor(activity.getResources().getColor(
					R.color.color_777777));
			imgBulkDelete.setImageResource(R.drawable.common_menu_icon_delete);
		}

		// 多方通话
		multi_call = view.findViewById(R.id.multi_call);
		multi_call.setOnClickListener(this);
		// Multi-party calling is disabled while CallStateManager reports a call or the phone is
		// ringing or off hook.
		if (CallStateManager.getInstance().isInCall() || isNormalCSCallIn()) {// 已经在通话中
			multi_call.setEnabled(false);
			tvMultiCall.setTextColor(activity.getResources().getColor(
					R.color.common_text_999999));
			imgMultiCall
			.setImageResource(R.drawable.common_menu_icon_multipartycall_disabled);
		} else {
			multi_call.setClickable(true);
			multi_call.setEnabled(true);
			tvMultiCall.setTextColor(activity.getResources().getColor(
					R.color.color_777777));
			imgMultiCall.setImageResource(R.drawable.common_menu_icon_multipartycall);
		}
		// 免打扰
		mLlDisturb = view.findViewById(R.id.ll_disturb);
		mLlDisturb.setOnClickListener(this);
		// 设置
		setup = view.findViewById(R.id.setup);
		setup.setOnClickListener(this);
		// 语音信箱
		voicemail_call = view.findViewById(R.id.voicemail_call);
		voicemail_call.setOnClickListener(this);
		// 黄页
		View yellowPage = view.findViewById(R.id.yellow_page);
		yellowPage.setOnClickListener(this);
		
		// The popup is focusable so its content view receives key events, which the back-key
		// listener below relies on.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setAnimationStyle(R.style.asp_popupAnimation);
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the first back press acts, since held-key repeats are ignored. It dismisses
				// the menu and consumes the key. popupWindow stays non-null here and is cleared by
				// the next popupWindowDismiss call.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					if (popupWindow != null && popupWindow.isShowing()) {
						if (popupWindow != null && popupWindow.isShowing()) {
							popupWindow.dismiss();
						}
						return true;
					}
				}
				return false;
			}
		});
		
		// The menu is anchored top-right at the anchor's screen bottom minus pop_margin_top. For
		// example, an anchor at y=50 with height 96 and a 10px margin gives y=136.
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		popupWindow.showAtLocation(v, Gravity.TOP | Gravity.RIGHT, 0,
				location[1] + v.getHeight() - getResources()
				.getDimensionPixelOffset(R.dimen.pop_margin_top));
		popupWindow.update();
		PerformanceLogF.d("moreShow", PerformanceLogF.StartEndEnum.end,
				System.currentTimeMillis());
	}

	private boolean isNormalCSCallIn() {
		// Uses the child fragment's activity to reach the telephony service.
		TelephonyManager tm = (TelephonyManager) mCallRecordsFragment.baseActivity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Ringing or off hook means a normal circuit-switched call is in progress, alerting or
		// active.
		return tm.getCallState() == TelephonyManager.CALL_STATE_RINGING
				|| tm.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK;
	}

	/**
	 * Empties the numpad input and hides it; does nothing if the child or its numpad is absent.
	 */
	public void clearAndHideNumPad() {
		if (mCallRecordsFragment != null && mCallRecordsFragment.mNumpad != null) {
			mCallRecordsFragment.mNumpad.getInputView().setText("");
			if (mCallRecordsFragment.mNumpad.isShown()) {
				mCallRecordsFragment.mNumpad.hide();
			}
		}
	}

	public boolean isNumpadShown() {
		if (mCallRecordsFragment != null && mCallRecordsFragment.mNumpad != null) {
			return mCallRecordsFragment.mNumpad.isShown();
		}
		return false;
	}

	/**
	 * Setting popupWindow to null keeps the rule that null means no menu. The hide timing is
	 * logged only when a menu was actually dismissed.
	 */
	private void popupWindowDismiss() {
		if (popupWindow != null) {
			PerformanceLogF.d("moreHide", PerformanceLogF.StartEndEnum.start,
					System.currentTimeMillis());
			popupWindow.dismiss();
			popupWindow = null;
			PerformanceLogF.d("moreHide", PerformanceLogF.StartEndEnum.end,
					System.currentTimeMillis());
		}
	}

	/**
	 * Callbacks from the child. They keep tvMenu's text and tag, and the bar visibility,
	 * consistent with the child's selection and numpad input.
	 */
	public CallRecordsFragment.CallListener callListener = new CallRecordsFragment.CallListener() {

		@Override
		public void onNoneSelected() {
			// Sets the tag to true, so the next tap on the menu button runs changeCancelAll.
			tvMenu.setText("取消全选");
			tvMenu.setTag(true);
		}

		@Override
		public void onAllSelected() {
			tvMenu.setText("全选");
			// Sets the tag to false, so the next tap on the menu button runs changeSelectAll.
			tvMenu.setTag(false);
		}

		@Override
		public void onTextLengthChanged(int length) {
			// While digits are typed, the action bar shows only its cancel button, because title
			// and menu are hidden. Once the input is empty, edit mode restores the full selection
			// bar; otherwise the normal top bar returns.
			if (length > 0) {
				mCustomActionBar.setVisibility(View.VISIBLE);
				mTopBar.setVisibility(View.INVISIBLE);
				tvTitle.setVisibility(View.INVISIBLE);
				tvMenu.setVisibility(View.INVISIBLE);
			} else {
				if (mCallRecordsFragment.isEditStatus()) {
					mCustomActionBar.setVisibility(View.VISIBLE);
					mTopBar.setVisibility(View.INVISIBLE);
					tvTitle.setVisibility(View.VISIBLE);
					tvMenu.setVisibility(View.VISIBLE);
				} else {
					mCustomActionBar.setVisibility(View.INVISIBLE);
					mTopBar.setVisibility(View.VISIBLE);
					tvTitle.setVisibility(View.VISIBLE);
				}
			}
		}
	};
}
