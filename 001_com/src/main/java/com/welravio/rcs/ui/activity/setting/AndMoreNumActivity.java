/*
 * Shows a settings screen for the secondary-number feature: a switch whose state is stored through
 * HeDuoHaoManager, a refresh row, and a list of numbers drawn from the server's response body.
 * Turning the switch on, tapping refresh, entering with the feature already open, or returning
 * from the web page each show a progress dialog and send a request through HeDuoHaoManager. The
 * callbacks post back through handler, then either store and redraw the result or, on failure,
 * turn the feature off. The byUpdate flag decides whether a failure keeps the current state
 * (refresh) or switches off (fresh enable), and firstIn stops the switch's own listener from
 * sending a request while the stored state is being restored. A receiver registered in init and
 * removed in onDestroy locks or unlocks the controls as SIM and login broadcasts arrive.
 */
package com.welravio.rcs.ui.activity.setting;

import android.text.TextUtils;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.rcs.R;
import com.welravio.rcs.heduohao.HeDuoHaoManager;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.business.http.XCAPResponse;
import com.welravio.rcs.core.sim.SimInfoManager;
import com.welravio.rcs.core.dialog.DeleteProgressDialog;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.activity.WebViewActivity;
import com.welravio.rcs.ui.dialog.AlertDialog;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.YoushuUtil;
import com.obvalin.redpaper.utils.LogF;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * 和副号通设置
 */
public class AndMoreNumActivity extends BaseActivity implements
		View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Created lazily by the first request and reused afterwards; every callback path dismisses it
	 * after a null check.
	 */
	protected DeleteProgressDialog deleteProgressDialog;

	private static final String TAG = "AndMoreNumActivity";

	/**
	 * One receiver serves this SIM action and the two app-specific actions added in init.
	 */
	private static final String ACTION_SIM_STATE_CHANGED = "android.intent.action.SIM_STATE_CHANGED";
	
    /**
     * True only while initSwitchState restores the stored state, so onCheckedChanged skips the
     * request that a user toggle would send.
     */
    private boolean firstIn;
	
	private LayoutInflater mLayoutInflater;

	private View mUpdateMoreNum;

	private CompoundButton mMoreNumCB;

	private LinearLayout mMoreNumInfoLayout;

	private LinearLayout mMoreNumLayout;

	private List<MoreNumInfo> mArrayAmnm;

	private boolean state;

	/**
	 * Last body drawn by showMoreNumInfo, compared against to skip rebuilding identical rows;
	 * starts empty, so the first non-empty body always draws.
	 */
	private String mAndMoreNumInfo = "";

	/**
	 * Filled from the TOKEN_CACHE preferences in init and replaced by getAccessToken on success.
	 */
	private String mToken;

	/**
	 * True when a request refreshes an already open feature, so the callbacks leave the switch on
	 * after a failure; onCheckedChanged resets it to false.
	 */
	private boolean byUpdate;

	/**
	 * Immutable row model returned by parseMoreNumInfoList; getOnline picks the status text, and
	 * type is stored but not read in this class.
	 */
	public static class MoreNumInfo {
		private String name;
		private String content;
		private boolean online;
		private int type;

		public MoreNumInfo(String name, String content, boolean online,
				int type) {
			super();
			this.name = name;
			this.content = content;
			this.online = online;
			this.type = type;
		}

		public String getName() {
			return name;
		}

		public String getContent() {
			return content;
		}

		public boolean getOnline() {
			return online;
		}

		public int getType() {
			return type;
		}

	}

	/**
	 * Views and listeners are set up before init, because init restores the switch and that can
	 * fire onCheckedChanged at once.
	 */
	@Override
	public void initView() {

		mLayoutInflater = LayoutInflater.from(this);
		
		mMoreNumLayout = (LinearLayout) findViewById(R.id.ll_more_num);

		mMoreNumInfoLayout = (LinearLayout) findViewById(R.id.ll_more_num_info);

		mUpdateMoreNum = findViewById(R.id.rl_update_more_num);
		mUpdateMoreNum.setOnClickListener(this);
		mUpdateMoreNum.setVisibility(View.GONE);

		mMoreNumCB = (CompoundButton) findViewById(R.id.cb_and_more_num);
		mMoreNumCB.setOnClickListener(this);
		mMoreNumCB.setOnCheckedChangeListener(this);

		init();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	/**
	 * Unregisters the receiver from init and nulls it so a second pass does not unregister twice.
	 */
	@Override
	protected void onDestroy() {
		if (simStateChange != null) {
			unregisterReceiver(simStateChange);
			simStateChange = null;
		}
		super.onDestroy();
	}

	/**
	 * Example: stored open gives firstIn true and setChecked(true); onCheckedChanged then skips
	 * the request and clears firstIn, and showMoreNumInfoPanelFirstIn loads the data itself.
	 * Stored closed on an already unchecked switch notifies no listener, so firstIn is cleared
	 * here instead.
	 */
	private void initSwitchState() {
		boolean isOpen = HeDuoHaoManager.getInstance().isMoreNumOpen(this);
		firstIn = true;
		mMoreNumCB.setChecked(isOpen);
		
		if (isOpen) {
			showMoreNumInfoPanelFirstIn();
		}else{
			firstIn = false;
		}
	}

	private void setSwitchState() {
		boolean isOpen = HeDuoHaoManager.getInstance().isMoreNumOpen(this);
		mMoreNumCB.setChecked(isOpen);
	}

	@Override
	public void initTitle() {
		super.initTitle();
	}

	/**
	 * Needs the views from initView, since initSwitchState sets mMoreNumCB; the receiver
	 * registered here stays until onDestroy.
	 */
	private void init() {
		mArrayAmnm = new ArrayList<MoreNumInfo>();
		initSwitchState();
		IntentFilter filter = new IntentFilter(ACTION_SIM_STATE_CHANGED);
		filter.addAction("com.heduohao.sim.change.action");
		filter.addAction("com.welravio.rcs.core.wrapper.impl.zenrimex.loginSuccessState");

		registerReceiver(simStateChange, filter);

		// Empty string when no token is cached.
		SharedPreferences sp = getSharedPreferences("TOKEN_CACHE",
				Context.MODE_PRIVATE);
		mToken = sp.getString("token", "");

	}

	/**
	 * Puts the screen title into the launching intent's extras.
	 */
	@Override
	public void initData(Bundle savedInstanceState) {
		RcsApplication.setTransparentStatusBar(this);
		Intent intent = this.getIntent();
		intent.putExtra("title", "副号通话");
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_and_more_num_layout;
	}

	@Override
	public void registerObserver() {

	}

	@Override
	public void onReceiverNotify(int observerCode, Object paramsObj, int result) {
	}

	/**
	 * The refresh row acts only while the switch is on. Buttons stay disabled until a callback
	 * re-enables them, so a second tap cannot start a parallel request.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_update_more_num:
			if (mMoreNumCB.isChecked()) {
				setBtnsClickable(false);
				byUpdate = true;
				updateMoreNumInfo();
				YoushuUtil.onEventVersionNew(AndMoreNumActivity.this, "hmin", "000003");
			}
			break;
		default:
			break;
		}
	}
	
	private void setBtnsClickable(boolean clickable){
		mMoreNumCB.setClickable(clickable);
		mUpdateMoreNum.setClickable(clickable);
	}

	/**
	 * Runs for user taps and for programmatic setChecked calls such as setSwitchOff and the
	 * receiver, so unchecking from any path stores the feature as closed and hides the list.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		buttonView.playSoundEffect(android.view.SoundEffectConstants.CLICK);
		// Marks any request started here as a fresh enable, so a failure turns the switch back
		// off.
		byUpdate = false;
		switch (buttonView.getId()) {
		case R.id.cb_and_more_num:
			LogF.d(TAG, "和多号配置打开 ：" + isChecked);
			if (isChecked) {
				// Skipped while initSwitchState restores the state; showMoreNumInfoPanelFirstIn
				// sends its own request in that case.
				if(!firstIn){
					setBtnsClickable(false);
					updateMoreNumInfo();
					YoushuUtil.onEventVersionNew(AndMoreNumActivity.this, "hmin", "000002");
				}
			} else {
				mUpdateMoreNum.setClickable(false);
				mMoreNumLayout.setVisibility(View.GONE);
				HeDuoHaoManager.getInstance().setMoreNumOpen(this, false);
				YoushuUtil.onEventVersionNew(AndMoreNumActivity.this, "hmin", "000005");
			}
			// Cleared after the first notification so later taps send requests normally.
			firstIn = false;
			break;
		default:
			break;
		}
	}

	private void showMoreNumInfoPanel() {
		
		updateMoreNumInfo();
		
	}
	
	/**
	 * With a cached body, the list is drawn at once and then refreshed with byUpdate true, so a
	 * failed request keeps the cached view. With nothing cached, byUpdate stays false and a
	 * failure turns the feature off.
	 */
	private void showMoreNumInfoPanelFirstIn() {
		
		String andMoreNumInfo = HeDuoHaoManager.getInstance().getMoreNumInfo(this);
		LogF.d(TAG, "andMoreNumInfo:"+andMoreNumInfo);
		
		if("".equals(andMoreNumInfo)){
			updateMoreNumInfo();
		}else{
			showMoreNumInfo(andMoreNumInfo);
			
			byUpdate = true;
			updateMoreNumInfo();
		}
		
	}
	
	/**
	 * Shows the progress dialog and asks HeDuoHaoManager for the list; the answer arrives in
	 * mOnXCAPResponse.
	 */
	private void updateMoreNumInfo(){
		if (deleteProgressDialog == null) {
			deleteProgressDialog = new DeleteProgressDialog(this, null);
		}
		// A single back press (repeat count 0) is consumed, so back cannot close the dialog while
		// the request runs.
		deleteProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					return true;
				}

				return false;
			}
		});

		deleteProgressDialog.show();
		HeDuoHaoManager.getInstance().requestMoreNumInfo(this, mOnXCAPResponse);
	}
	
	/**
	 * Same steps as updateMoreNumInfo, but the answer goes to mOnXCAPResponseFromH5; used after
	 * returning from the web page.
	 */
	private void updateMoreNumInfoFromH5(){
		if (deleteProgressDialog == null) {
			deleteProgressDialog = new DeleteProgressDialog(this, null);
		}
		deleteProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					return true;
				}

				return false;
			}
		});

		deleteProgressDialog.show();
		HeDuoHaoManager.getInstance().requestMoreNumInfo(this, mOnXCAPResponseFromH5);
	}

	/**
	 * Created with the activity, so runnables posted from the callbacks run on the activity's
	 * thread.
	 */
	private Handler handler = new Handler();

	/**
	 * Handles requests from the switch, the refresh row and first entry. Every path re-enables the
	 * buttons and dismisses the dialog; failures turn the feature off only when byUpdate is false.
	 */
	private HeDuoHaoManager.XCAPCallback mOnXCAPResponse = new HeDuoHaoManager.XCAPCallback() {

		@Override
		public void onFailure(Call call, IOException ioException) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (!isFinishing()) {
						setBtnsClickable(true);
						if(deleteProgressDialog!=null){
							deleteProgressDialog.dismiss();
						}
						Toast.makeText(AndMoreNumActivity.this,
								getResources().getString(R.string.network_status_error_toast), Toast.LENGTH_SHORT).show();
						// Example: enabling with no network gives byUpdate false, so the state is
						// stored closed and the switch unchecked; setSwitchOff then triggers
						// onCheckedChanged, which stores closed and logs the event a second time.
						if(!byUpdate){
							HeDuoHaoManager.getInstance().setMoreNumOpen(AndMoreNumActivity.this, false);
							YoushuUtil.onEventVersionNew(AndMoreNumActivity.this, "hmin", "000005");
							setSwitchOff();
							mMoreNumLayout.setVisibility(View.GONE);
						}
					}
				}
			});
			LogF.d(TAG, "sendRequest() ioException = " + ioException.toString());

		}

		@Override
		public void onTimeout() {
			// The failure is shown 1000 ms after the timeout is reported.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					setBtnsClickable(true);
					if(deleteProgressDialog!=null){
						deleteProgressDialog.dismiss();
					}
					Toast.makeText(AndMoreNumActivity.this,
							getResources().getString(R.string.network_status_error_toast), Toast.LENGTH_SHORT).show();
					if(!byUpdate){
						HeDuoHaoManager.getInstance().setMoreNumOpen(AndMoreNumActivity.this, false);
						YoushuUtil.onEventVersionNew(AndMoreNumActivity.this, "hmin", "000005");
						setSwitchOff();
						mMoreNumLayout.setVisibility(View.GONE);
					}
				}
			}, 1000);
		}

		@Override
		public void onError() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					setBtnsClickable(true);
					if(deleteProgressDialog!=null){
						deleteProgressDialog.dismiss();
					}
					Toast.makeText(AndMoreNumActivity.this,
							getResources().getString(R.string.network_status_error_toast), Toast.LENGTH_SHORT).show();
					if(!byUpdate){
						HeDuoHaoManager.getInstance().setMoreNumOpen(AndMoreNumActivity.this, false);
						YoushuUtil.onEventVersionNew(AndMoreNumActivity.this, "hmin", "000005");
						setSwitchOff();
						mMoreNumLayout.setVisibility(View.GONE);
					}
				}
			});

		}

		@Override
		public void onResponse(XCAPResponse xcapResponse) {

			// 获取服务返回码
			int returnCode = xcapResponse.getCode();

			LogF.e(TAG, "返回码：" + returnCode + "," + "response:" + xcapResponse);
			// Only code 200 counts as success; every other code takes the failure branch below.
			switch (returnCode) {
			case 200:
				// 成功
				final String result = xcapResponse.getBodyString();

				// Parsed here only to decide between empty and non-empty; showMoreNumInfo parses
				// the same body again when drawing.
				List<MoreNumInfo> moreNumInfo = HeDuoHaoManager
						.getInstance().parseMoreNumInfoList(result);
				// An empty list stores the feature closed, clears the cache and opens the prompt
				// dialog. The switch stays checked until that dialog is cancelled or closed with
				// back.
				if (moreNumInfo.size() <= 0) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							setBtnsClickable(true);
							if(deleteProgressDialog!=null){
								deleteProgressDialog.dismiss();
							}
							
							HeDuoHaoManager.getInstance().setMoreNumOpen(AndMoreNumActivity.this, false);
							HeDuoHaoManager.getInstance().saveMoreNumInfo(AndMoreNumActivity.this, "");
							
							showNoMoreNumDialig();
						}
					});
					
				}else{
					
					LogF.e(TAG, "-------" + xcapResponse.toString() + "----" + result);
					handler.post(new Runnable() {
						@Override
						public void run() {
							setBtnsClickable(true);
							if(deleteProgressDialog!=null){
								deleteProgressDialog.dismiss();
							}
							// Stores open and caches the body, so the next entry to the screen can
							// draw it before its own request returns.
							HeDuoHaoManager.getInstance().setMoreNumOpen(AndMoreNumActivity.this, true);
							HeDuoHaoManager.getInstance().saveMoreNumInfo(AndMoreNumActivity.this, result);
							showMoreNumInfo(result);
						}
					});
				}
				break;
			default:
				// A non-200 code is handled the same way as a network failure.
				handler.post(new Runnable() {
					@Override
					public void run() {
						setBtnsClickable(true);
						if(deleteProgressDialog!=null){
							deleteProgressDialog.dismiss();
						}
						Toast.makeText(AndMoreNumActivity.this,
								getResources().getString(R.string.network_status_error_toast), Toast.LENGTH_SHORT).show();
						if(!byUpdate){
							HeDuoHaoManager.getInstance().setMoreNumOpen(AndMoreNumActivity.this, false);
						
							YoushuUtil.onEventVersionNew(AndMoreNumActivity.this, "hmin", "000005");
							setSwitchOff();
							mMoreNumLayout.setVisibility(View.GONE);
						}
					}
				});
				LogF.e(TAG, "服务器内部错误");
				break;
			}

		}

	};

	/**
	 * Always makes the list visible, but rebuilds rows only when the body differs from
	 * mAndMoreNumInfo.
	 */
	private void showMoreNumInfo(String result) {
		
		mMoreNumLayout.setVisibility(View.VISIBLE);
		if (!mAndMoreNumInfo.equals(result)) {
			mAndMoreNumInfo = result;

			List<MoreNumInfo> moreNumInfo = HeDuoHaoManager
					.getInstance().parseMoreNumInfoList(mAndMoreNumInfo);

			// Old rows are removed before one row is inflated per entry.
			mMoreNumInfoLayout.removeAllViews();

			for (int i = 0; i < moreNumInfo.size(); i++) {
				MoreNumInfo moreNumInfoItem = moreNumInfo
						.get(i);

				// Inflated with the parent for layout params but not attached; addView attaches it
				// at the end of the loop.
				View numInfoItemView = mLayoutInflater.inflate(
						R.layout.item_more_num_state, mMoreNumInfoLayout, false);
				TextView moreNumName = (TextView) numInfoItemView
						.findViewById(R.id.tv_more_num_name);

				moreNumName.setText(moreNumInfoItem.getName());

				TextView moreNumContent = (TextView) numInfoItemView
						.findViewById(R.id.tv_more_num_content);

				moreNumContent.setText(moreNumInfoItem.getContent());

				TextView moreNumState = (TextView) numInfoItemView
						.findViewById(R.id.tv_more_num_state);

				moreNumState.setText(moreNumInfoItem.getOnline() ? "已开机"
						: "已关机");
				final View lineView = numInfoItemView
						.findViewById(R.id.line);

				// Every row opens the same web page.
				numInfoItemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						YoushuUtil.onEventVersionNew(AndMoreNumActivity.this, "set", "000296");
						goToH5();
					}
				});
				// The divider is hidden on the last row only; with 3 entries, i == 2 hides it
				// while rows 0 and 1 show it.
				if (i == moreNumInfo.size() - 1) {
					lineView.setVisibility(View.INVISIBLE);
				}else{
					lineView.setVisibility(View.VISIBLE);
				}

				mMoreNumInfoLayout.addView(numInfoItemView);

			}
		}
		
	}
	
	/**
	 * Replaces the dialog's decor content with a custom layout. Cancel and back both uncheck the
	 * switch; the other button leaves it on and opens the web page, whose result triggers a
	 * refresh.
	 */
	private void showNoMoreNumDialig() {
		final Dialog dialog = new AlertDialog.Builder(this).create();
		
		ViewGroup decorView = (ViewGroup) dialog.getWindow().getDecorView();
		decorView.removeAllViews();
        View layout = getLayoutInflater().inflate(R.layout.open_and_more_num_tip, decorView, true);
		
		Button cancelBtn = (Button) layout.findViewById(R.id.btn_cancel);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setSwitchOff();
				YoushuUtil.onEventVersionNew(AndMoreNumActivity.this, "hmin", "000004");
			}
		});
		
		Button toLookBtn = (Button) layout.findViewById(R.id.btn_to_look);
		toLookBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				YoushuUtil.onEventVersionNew(AndMoreNumActivity.this, "set", "000297");
				goToH5();
			}
		});
		
		// Back is handled like cancel, and touches outside do not dismiss.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					dialog.dismiss();
					setSwitchOff();
					return true;
				}

				return false;
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	/**
	 * Triggers onCheckedChanged when the switch was on, which stores the closed state and hides
	 * the list.
	 */
	private void setSwitchOff(){
		mMoreNumCB.setChecked(false);
	}

	/**
	 * Each branch matches the action string because one receiver serves all three actions.
	 */
	public BroadcastReceiver simStateChange = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null
					&& intent.getAction() != null
					&& ACTION_SIM_STATE_CHANGED.equals(intent.getAction())) {

				// Without a ready SIM, clicks are disabled and a touch listener shows a toast
				// instead.
				if (!AndroidUtil
						.isSIMReady(AndMoreNumActivity.this)) {
					Toast.makeText(AndMoreNumActivity.this, "未插入SIM卡", Toast.LENGTH_SHORT).show();
					setBtnsClickable(false);
					mMoreNumCB.setOnTouchListener(AndMoreNumActivity.this);
					mUpdateMoreNum.setOnTouchListener(AndMoreNumActivity.this);
				}

			} else if (intent != null
					&& intent.getAction() != null
					&& "com.heduohao.sim.change.action".equals(intent
							.getAction())) {
				
				// Unchecking fires onCheckedChanged, which stores the feature as closed.
				YoushuUtil.onEventVersionNew(AndMoreNumActivity.this, "hmin", "000005");
				mMoreNumCB.setChecked(false);

			} else if (intent != null
					&& intent.getAction() != null
					&& "com.welravio.rcs.core.wrapper.impl.zenrimex.loginSuccessState".equals(intent
							.getAction())) {
				// A login success undoes the SIM lock by re-enabling clicks and removing the touch
				// toasts.
				setBtnsClickable(true);
				mMoreNumCB.setOnTouchListener(null);
				mUpdateMoreNum.setOnTouchListener(null);
			}
		}
	};
	
    /**
     * Requests a fresh token. On success it opens the web view with a query built from the token,
     * source id, app type, a millisecond timestamp and an activity id; on failure it only shows a
     * toast.
     */
    private void getAccessToken() {
		SimInfoManager.getInstance(this).requestToken(new SimInfoManager.TokenCallback() {

			@Override
			public void onSuccess(String token) {

				mToken = token;

				// An empty token only shows a toast, and no page opens.
				if (TextUtils.isEmpty(mToken)) {
					Toast.makeText(AndMoreNumActivity.this, "token未获取到，稍后重试", Toast.LENGTH_SHORT).show();
				} else {

					Intent intent = new Intent(AndMoreNumActivity.this, WebViewActivity.class);

					// yyyyMMddHHmmssSSS yields 4+2+2+2+2+2+3 = 17 digits.
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyyMMddHHmmssSSS");
					Date curDate = new Date();
					String formatDate = formatter.format(curDate);
					// 组装URL
					LogF.e(TAG, "-----formatDate-------" + formatDate);
					String url = "http://sso.example/SSOInterface/TokenSSOLogin?"
							+ "token="
							+ mToken
							+ "&sourceid="
							+ "YOUR_SOURCE_ID"
							+ "&apptype="
							+ "5"
							+ "&systemtime="
							+ formatDate
							+ "&activityid=hfx_yd";

					intent.putExtra("url", url);
					startActivityForResult(intent, 100);
				}
			}

			@Override
			public void onSuccess(String token, String imsi) {
				
			}

			@Override
			public void onFail(int responseCode) {
				
				Toast.makeText(AndMoreNumActivity.this,
						getResources().getString(R.string.network_status_error_toast), Toast.LENGTH_SHORT).show();
				
			}
		});
	}
    
    /**
     * Opens the web view with only the base address and the heduohao extra; request code 100 makes
     * onActivityResult refresh afterwards.
     */
    private void goToH5(){
    	Intent intent = new Intent(AndMoreNumActivity.this, WebViewActivity.class);
    	LogF.e(TAG, "-----url-------" + "http://sso.example/SSOInterface/TokenSSOLogin?");
    	intent.putExtra("url", "http://sso.example/SSOInterface/TokenSSOLogin?");
    	intent.putExtra("heduohao", true);
		startActivityForResult(intent, 100);
    }

	/**
	 * Returns false so the event still reaches the view, which is non-clickable while locked, so
	 * only the toast results.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Toast.makeText(AndMoreNumActivity.this, "操作失败", Toast.LENGTH_SHORT)
			.show();
		}
		return false;
	}

	/**
	 * Any result for request code 100, whatever resultCode holds, triggers a refresh through the
	 * H5 callback with byUpdate set.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100) {
			byUpdate = true;
			updateMoreNumInfoFromH5();
		}
	}
	
	/**
	 * Handles refreshes after the web page. Unlike mOnXCAPResponse, a failure also turns the
	 * feature off when nothing is cached, even with byUpdate true, and an empty list switches off
	 * without showing the dialog.
	 */
	private HeDuoHaoManager.XCAPCallback mOnXCAPResponseFromH5 = new HeDuoHaoManager.XCAPCallback() {

		@Override
		public void onFailure(Call call, IOException ioException) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					setBtnsClickable(true);
					if(deleteProgressDialog!=null){
						deleteProgressDialog.dismiss();
					}
					Toast.makeText(AndMoreNumActivity.this,
							getResources().getString(R.string.network_status_error_toast), Toast.LENGTH_SHORT).show();
					String andMoreNumInfo = HeDuoHaoManager.getInstance().getMoreNumInfo(AndMoreNumActivity.this);
					// Example: back from the page with an empty cache and no network: byUpdate is
					// true, but the cache is empty, so the switch is still turned off.
					if(!byUpdate || "".equals(andMoreNumInfo)){
						HeDuoHaoManager.getInstance().setMoreNumOpen(AndMoreNumActivity.this, false);
						YoushuUtil.onEventVersionNew(AndMoreNumActivity.this, "hmin", "000005");
						setSwitchOff();
						mMoreNumLayout.setVisibility(View.GONE);
					}
				}
			});
			LogF.d(TAG, "sendRequest() ioException = " + ioException.toString());

		}

		@Override
		public void onTimeout() {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					setBtnsClickable(true);
					if(deleteProgressDialog!=null){
						deleteProgressDialog.dismiss();
					}
					Toast.makeText(AndMoreNumActivity.this,
							getResources().getString(R.string.network_status_error_toast), Toast.LENGTH_SHORT).show();
					String andMoreNumInfo = HeDuoHaoManager.getInstance().getMoreNumInfo(AndMoreNumActivity.this);
					if(!byUpdate || "".equals(andMoreNumInfo)){
						HeDuoHaoManager.getInstance().setMoreNumOpen(AndMoreNumActivity.this, false);
						YoushuUtil.onEventVersionNew(AndMoreNumActivity.this, "hmin", "000005");
						setSwitchOff();
						mMoreNumLayout.setVisibility(View.GONE);
					}
				}
			}, 1000);
		}

		@Override
		public void onError() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					setBtnsClickable(true);
					if(deleteProgressDialog!=null){
						deleteProgressDialog.dismiss();
					}
					Toast.makeText(AndMoreNumActivity.this,
							getResources().getString(R.string.network_status_error_toast), Toast.LENGTH_SHORT).show();
					String andMoreNumInfo = HeDuoHaoManager.getInstance().getMoreNumInfo(AndMoreNumActivity.this);
					if(!byUpdate || "".equals(andMoreNumInfo)){
						HeDuoHaoManager.getInstance().setMoreNumOpen(AndMoreNumActivity.this, false);
						YoushuUtil.onEventVersionNew(AndMoreNumActivity.this, "hmin", "000005");
						setSwitchOff();
						mMoreNumLayout.setVisibility(View.GONE);
					}
				}
			});

		}

		@Override
		public void onResponse(XCAPResponse xcapResponse) {

			// 获取服务返回码
			int returnCode = xcapResponse.getCode();

			LogF.e(TAG, "返回码：" + returnCode + "," + "response:" + xcapResponse);
			switch (returnCode) {
			case 200:
				// 成功
				final String result = xcapResponse.getBodyString();

				List<MoreNumInfo> moreNumInfo = HeDuoHaoManager
						.getInstance().parseMoreNumInfoList(result);
				// An empty list after the web page logs, unchecks the switch, stores closed and
				// clears the cache.
				if (moreNumInfo.size() <= 0) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							setBtnsClickable(true);
							if(deleteProgressDialog!=null){
								deleteProgressDialog.dismiss();
							}
							YoushuUtil.onEventVersionNew(AndMoreNumActivity.this, "hmin", "000005");
							setSwitchOff();
							HeDuoHaoManager.getInstance().setMoreNumOpen(AndMoreNumActivity.this, false);
							HeDuoHaoManager.getInstance().saveMoreNumInfo(AndMoreNumActivity.this, "");
						}
					});
				}else{
					LogF.e(TAG, "-------" + xcapResponse.toString() + "----" + result);
					handler.post(new Runnable() {
						@Override
						public void run() {
							setBtnsClickable(true);
							if(deleteProgressDialog!=null){
								deleteProgressDialog.dismiss();
							}
							// Same success handling as the main callback: store open, cache the
							// body, redraw.
							HeDuoHaoManager.getInstance().setMoreNumOpen(AndMoreNumActivity.this, true);
							HeDuoHaoManager.getInstance().saveMoreNumInfo(AndMoreNumActivity.this, result);
							showMoreNumInfo(result);
						}
					});
				}
				break;
			default:
				handler.post(new Runnable() {
					@Override
					public void run() {
						setBtnsClickable(true);
						if(deleteProgressDialog!=null){
							deleteProgressDialog.dismiss();
						}
						Toast.makeText(AndMoreNumActivity.this,
								getResources().getString(R.string.network_status_error_toast), Toast.LENGTH_SHORT).show();
						String andMoreNumInfo = HeDuoHaoManager.getInstance().getMoreNumInfo(AndMoreNumActivity.this);
						if(!byUpdate || "".equals(andMoreNumInfo)){
							HeDuoHaoManager.getInstance().setMoreNumOpen(AndMoreNumActivity.this, false);
							YoushuUtil.onEventVersionNew(AndMoreNumActivity.this, "hmin", "000005");
							setSwitchOff();
							mMoreNumLayout.setVisibility(View.GONE);
						}
					}
				});
				LogF.e(TAG, "服务器内部错误");
				break;
			}

		}

	};

}
