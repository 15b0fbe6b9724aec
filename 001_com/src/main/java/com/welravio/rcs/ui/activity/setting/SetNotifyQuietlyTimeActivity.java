/*
 * Edits the daily quiet-notification window, stored as start and end hour and minute in the
 * "switchstate" preferences with defaults 22:00 and 08:00. initView shows the stored times as
 * HH:MM text, and tapping either one opens a picker that writes the chosen time back into that
 * TextView. Pressing Set compares the texts with the values first shown. If either differs and the
 * account status is 2 with a connected network, the "HH:MM-HH:MM" string goes to the server and is
 * saved locally only on success; otherwise it is saved locally at once. The static helpers let
 * other code read the stored window.
 */
package com.welravio.rcs.ui.activity.setting;

import android.app.ActionBar;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.rcs.R;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.dialog.DateTimePickDialogUtil;
import com.obvalin.onlinehall.view.ProgressDialogF;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.ManagePersonalCfg;
import com.obvalin.redpaper.utils.LogF;

public class SetNotifyQuietlyTimeActivity extends BaseActivity implements View.OnClickListener {

	private String TAG = "SetNotifyQuietlyTimeActivity";
	TextView mStartTimeTv, mEndTimeTv;
	TextView mBackTv, mSetTv;
	public static final String TIME_START_HOUR_KEY = "time_start_hour_key";
	public static final String TIME_START_MINUTE_KEY = "time_start_minute_key";
	public static final String TIME_END_HOUR_KEY = "time_end_hour_key";
	public static final String TIME_END_MINUTE_KEY = "time_end_minute_key";

	/**
	 * Texts read from the views when Set is pressed, compared against the values shown at start.
	 */
	private String mNewStartTime, mNewEndTime;
	private String mOldStartTime, mOldEndTime;

	/**
	 * Custom action bar content holding the back and set buttons; it is inflated in initView
	 * before initTitle attaches it.
	 */
	View actionBarView;
	/**
	 * 修改数据进度条
	 */
	private ProgressDialogF mProgressDialog;

	private SharedPreferences mSharedPreferences;

	@Override
	public void initData(Bundle savedInstanceState) {
		// Multi-process mode matches the flags used by the static readers
		// below so that other processes see the new values.
		mSharedPreferences = getSharedPreferences("switchstate", Context.MODE_MULTI_PROCESS);
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_set_notify_quietly_time;
	}

	@Override
	public void registerObserver() {

	}

	@Override
	public void onReceiverNotify(int what, Object data1, int data2) {

	}

	@Override
	public void initView() {

		mStartTimeTv = (TextView) findViewById(R.id.tv_start_time);
		mEndTimeTv = (TextView) findViewById(R.id.tv_end_time);
		// 设置开始、结束时间
		int[] times = SetNotifyQuietlyTimeActivity.getSettedTimeArray(this);
		mOldStartTime = SetNotifyQuietlyTimeActivity.getFormatTimeString(times[0], times[1]);
		mOldEndTime = SetNotifyQuietlyTimeActivity.getFormatTimeString(times[2], times[3]);
		mStartTimeTv.setText(mOldStartTime);
		mEndTimeTv.setText(mOldEndTime);

		mStartTimeTv.setOnClickListener(this);
		mEndTimeTv.setOnClickListener(this);

		// init custom title layout
		actionBarView = getLayoutInflater().inflate(R.layout.actionbar_silience_layout, null);
		mBackTv = (TextView) actionBarView.findViewById(R.id.tv_back);
		mSetTv = (TextView) actionBarView.findViewById(R.id.tv_set);

		mBackTv.setOnClickListener(this);
		mSetTv.setOnClickListener(this);

		// initTitle needs actionBarView, so it must run after the inflate above.
		initTitle();

		// Shown only while a server update is pending; outside touches do not close it.
		mProgressDialog = new ProgressDialogF(this);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setMessage(R.string.progress_common_hint_waiting);
	}

	@Override
	public void initTitle() {

		mActionBar = getActionBar();
		// Only the custom view is shown, with no title and no up arrow, so the back and set texts
		// act as the navigation.
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setDisplayHomeAsUpEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,// 宽度
				ActionBar.LayoutParams.MATCH_PARENT);// 高度
		layoutParams.gravity = 8388631;
		mActionBar.setCustomView(actionBarView, layoutParams);

	}

	public static String getFormatTimeString(int h, int m) {
		// Pads both parts to two digits, e.g. (8, 5) gives "08:05".
		return String.format("%02d:%02d", h, m);
	}

	/**
	 * Parses an "HH:MM" string such as "07:30" into {7, 30}; it expects text with a colon, as
	 * written by getFormatTimeString or the picker.
	 */
	private int[] getIntArrayFromString(String timeStr) {
		int[] times = new int[2];
		String[] hourMinStr = timeStr.split(":");
		times[0] = Integer.parseInt(hourMinStr[0]);
		times[1] = Integer.parseInt(hourMinStr[1]);
		return times;
	}

	/**
	 * Reads through the application context with multi-process mode so values written by another
	 * process are reloaded; unset keys give 22:00 to 08:00.
	 */
	public static int[] getSettedTimeArray(Context mContext) {
		int[] times = new int[4];// 0,1 start h,m; 2,3 end h,m;
		SharedPreferences sp = mContext.getApplicationContext().getSharedPreferences("switchstate",
				Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		times[0] = sp.getInt(TIME_START_HOUR_KEY, 22);
		times[1] = sp.getInt(TIME_START_MINUTE_KEY, 0);
		times[2] = sp.getInt(TIME_END_HOUR_KEY, 8);
		times[3] = sp.getInt(TIME_END_MINUTE_KEY, 0);
		return times;
	}

	/**
	 * Same read as getSettedTimeArray, joined into one string; with nothing stored it returns
	 * "22:00-08:00".
	 */
	public static String getSettedTimeString(Context mContext) {
		int[] times = new int[4];// 0,1 start h,m; 2,3 end h,m;
		SharedPreferences sp = mContext.getApplicationContext().getSharedPreferences("switchstate",
				Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		times[0] = sp.getInt(TIME_START_HOUR_KEY, 22);
		times[1] = sp.getInt(TIME_START_MINUTE_KEY, 0);
		times[2] = sp.getInt(TIME_END_HOUR_KEY, 8);
		times[3] = sp.getInt(TIME_END_MINUTE_KEY, 0);
		return String.format("%02d:%02d-%02d:%02d", times[0], times[1], times[2], times[3]);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			this.finish();
			break;
		case R.id.tv_set:
			mNewStartTime = mStartTimeTv.getText().toString();
			mNewEndTime = mEndTimeTv.getText().toString();
			// Times are compared as text, so leaving both unchanged just closes the screen without
			// a save or network call.
			if (!mNewStartTime.equals(mOldStartTime) || !mNewEndTime.equals(mOldEndTime)) {
				// 更新免打扰时间
				LogF.d(TAG,
						"个人配置-消息设置 ： " + "消息免打扰时间改变  " + mNewStartTime + "-" + mNewEndTime);
				updateNoticeQuietlyTime(mNewStartTime + "-" + mNewEndTime);
			} else {
				this.finish();
			}
			break;
		case R.id.tv_start_time:
			showTimeDialog(mStartTimeTv, SetNotifyQuietlyTimeActivity.this.getString(R.string.silience_start), mStartTimeTv.getText()
					.toString());
			break;
		case R.id.tv_end_time:
			showTimeDialog(mEndTimeTv, SetNotifyQuietlyTimeActivity.this.getString(R.string.silience_end), mEndTimeTv.getText().toString());
			break;

		default:
			break;
		}

	}

	private void saveNoticeQuietlyTime() {
		// 存入数据
		int[] times_start = getIntArrayFromString(mNewStartTime);
		int[] times_end = getIntArrayFromString(mNewEndTime);
		mSharedPreferences.edit().putInt(TIME_START_HOUR_KEY, times_start[0])
				.putInt(TIME_START_MINUTE_KEY, times_start[1]).putInt(TIME_END_HOUR_KEY, times_end[0])
				.putInt(TIME_END_MINUTE_KEY, times_end[1]).commit();
	}

	private void updateNoticeQuietlyTime(String noticequietly) {

		boolean isLogin;
		int status = AccountManager2.getInstance().getStatus(this);
		// Only status 2 counts as logged in here.
		isLogin = status == 2;

		// isTimeout holds whether a network connection is reported.
		boolean isTimeout = AndroidUtil.isNetworkConnected(this);

		// Offline or logged out, the change is only saved locally and the screen closes without
		// contacting the server.
		if (isTimeout && isLogin) {
			mProgressDialog.show();
			ManagePersonalCfg manage = ManagePersonalCfg.getInstance(getApplicationContext());
			manage.updatePersonalCfgWithUiCallback("time",
					noticequietly, new ManagePersonalCfg.UiCallback() {
						@Override
						public void onResult(final boolean success, int statusCode) {
							LogF.d(TAG, " handleNotifyDetailClick statusCode: " + statusCode);
							if (success) {
								// The save runs on the callback's thread before the UI work is
								// posted; on failure nothing is stored and the screen stays open.
								saveNoticeQuietlyTime();
							}
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// The dialog is dismissed on the UI thread whichever way the
									// call ended.
									if (mProgressDialog.isShowing()) {
										mProgressDialog.dismiss();
									}
									if (success) {
										SetNotifyQuietlyTimeActivity.this.finish();
									} else {
										// 提示修改失败
										Toast.makeText(SetNotifyQuietlyTimeActivity.this, R.string.update_settings_failed, Toast.LENGTH_SHORT)
												.show();
									}
								}
							});
						}

					});

		} else {
			saveNoticeQuietlyTime();
			SetNotifyQuietlyTimeActivity.this.finish();
		}
	}

	private void showTimeDialog(TextView tv, String hint, String time) {
		// The picker starts at the current text of the view and writes the picked time into tv,
		// which the Set handler then reads.
		DateTimePickDialogUtil dateTimePickDialog = new DateTimePickDialogUtil(
				SetNotifyQuietlyTimeActivity.this, hint, time);
		dateTimePickDialog.dateTimePicKDialog(tv);
	}
}
