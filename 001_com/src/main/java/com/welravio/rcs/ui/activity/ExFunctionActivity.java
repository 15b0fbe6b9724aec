/*
 * A settings screen listing extended features, each row opening a web page or another screen when
 * tapped. initView builds the enrich link from the account's DM URL, wires the click listener, and
 * shows a one-time guide dialog whose shown state is kept in SharedPreferences. onResume decides
 * whether the two number-related rows are visible and registers the accountChanged receiver for
 * SIM-change and login-success broadcasts; onPause unregisters it. The optional mail row needs a
 * token fetched asynchronously before it can open.
 */
package com.welravio.rcs.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.core.sim.SimInfoManager;
import com.welravio.rcs.ui.activity.setting.AndMoreNumActivity;
import com.welravio.rcs.ui.control.CallControl;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.YoushuUtil;
import app.common.log.AppLog;

public class ExFunctionActivity extends BaseActivity implements
		OnClickListener {
	private static final String TAG = "ExFunctionActivity";
	private String enrichUrl=null;
	private RelativeLayout conCallShowView;
	
	private RelativeLayout andMoreNumView;
	
	private RelativeLayout telMsgView;
	
	
	private String DMurl;
	private Context mContext; 
	
	private static final String SIM_CHANGED = "android.intent.action.SIM_STATE_CHANGED";
	
	private AccountChanged accountChanged;
	
	private boolean showEmail = false;

	private String mToken;

	@Override
	public void initData(Bundle savedInstanceState) {
		// Stores the screen title in the launching intent under the "title" extra.
		getIntent().putExtra("title", "扩展功能");
		RcsApplication.setTransparentStatusBar(this);
		mContext = this;
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_exfunction;
	}

	@Override
	public void initView() {
		conCallShowView = (RelativeLayout) findViewById(R.id.rly_contact_call_show);
		andMoreNumView = (RelativeLayout) findViewById(R.id.rly_and_more_number);
		andMoreNumView.setVisibility(View.GONE);
		telMsgView = (RelativeLayout) findViewById(R.id.rly_tel_message);
		telMsgView.setVisibility(View.GONE);
		if(AccountManager2.getInstance().getAccountInfo(mContext) != null){
			DMurl=AccountManager2.getInstance().getAccountInfo(mContext).getDmUrl();
			AppLog.e(TAG, "DMurl+DMurl");
			if(!TextUtils.isEmpty(DMurl)) {
				if(!DMurl.startsWith("http")){
					DMurl="http://"+DMurl;
				}
				enrichUrl=DMurl+"/uniportal/tempshop";
			}
		}
		conCallShowView.setOnClickListener(this);
		andMoreNumView.setOnClickListener(this);
		telMsgView.setOnClickListener(this);
		
		// The token request runs asynchronously, so the mail row may be tapped before mToken is
		// set; onClick rejects that case.
		if (this.showEmail) {
			getAccessToken();
			findViewById(R.id.rly_139_email).setVisibility(View.VISIBLE);
			findViewById(R.id.rly_139_email).setOnClickListener(this);
		}
		if(UILoginLogic.isLogined()){
			SharedPreferences preferences = getSharedPreferences("SHARE_NAME_GUIDE", MODE_PRIVATE);
			// The "ExFunction" flag defaults to true, so the guide appears on the first logged-in
			// visit only.
			boolean isNeedShow = preferences.getBoolean("ExFunction", true);
			LogF.d(TAG, "引导弹框---isNeedShow=" + isNeedShow);
			if (isNeedShow) {
				
				final Dialog mDialog = new Dialog(this, R.style.dialog_style);
				mDialog.setContentView(R.layout.dialog_guide);
				mDialog.setCanceledOnTouchOutside(false);
				
				((ImageView) mDialog.findViewById(R.id.iv_content)).setImageResource(R.drawable.dialog_guide_content_expand);
				mDialog.findViewById(R.id.iv_btn_close).setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mDialog.dismiss();
					}
				});
				
				mDialog.findViewById(R.id.iv_btn_detail).setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						Intent intent = new Intent(ExFunctionActivity.this, MOAWebviewActivity.class);
						intent.putExtra("INTENT_SHOW_RECEIVE_URL", true);
						intent.putExtra("INTENT_URL", ExFunctionActivity.this.getString(R.string.guide_url_exfunction));
						ExFunctionActivity.this.startActivity(intent);
					}
				});
				
				// Skips showing on a finishing screen; the flag is written false only after the
				// dialog is actually shown, so a skipped showing is retried on the next visit.
				if (!isFinishing() && !mDialog.isShowing()) {
					mDialog.show();
					preferences.edit().putBoolean("ExFunction", false).commit();
				}
			}
		}else{
			LogF.d(TAG, "引导弹框---未登录");
		}
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// Re-checks visibility on every return to the screen, since the SIM or login may have
		// changed while it was paused.
		initAndMoreNumView();
		IntentFilter filter = new IntentFilter();
		filter.addAction(SIM_CHANGED);
		filter.addAction("com.welravio.rcs.core.wrapper.impl.zenrimex.loginSuccessState");
		registerReceiver(accountChanged, filter);
	}
	
	private void getAccessToken() {
		SimInfoManager.getInstance(mContext).requestToken(new SimInfoManager.TokenCallback() {

			@Override
			public void onSuccess(String sign) {
				// Only the single-argument success stores a token; the other callbacks leave
				// mToken unset, so the mail row keeps showing its retry toast.
				mToken = sign;
			}

			@Override
			public void onSuccess(String sign, String accessToken) {
			}

			@Override
			public void onFail(int resultCode) {
			}
		});
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		// The null check keeps unregisterReceiver from being called without a receiver.
		if (accountChanged != null) {
			unregisterReceiver(accountChanged);
			accountChanged = null;
		}
	}


	/**
	 * Both rows are shown only when the SIM is ready and the formatted login number passes
	 * AndroidUtil's operator check; an empty login number counts as failing.
	 */
	private void initAndMoreNumView() {
		
		String loginNum = AccountManager2.getInstance().getLoginNumber(mContext);
		LogF.d(TAG, "initAndMoreNumView loginNum="+loginNum);
		boolean isCmccSIM = false;
		if(!TextUtils.isEmpty(loginNum)){
			isCmccSIM = AndroidUtil.isCMCCMobileByNumber(NumberUtils.formatPerson(loginNum));
		}
		if(AndroidUtil.isSIMReady(mContext) && isCmccSIM){
			
			andMoreNumView.setVisibility(View.VISIBLE);
			telMsgView.setVisibility(View.VISIBLE);
		}else{
			andMoreNumView.setVisibility(View.GONE);
			telMsgView.setVisibility(View.GONE);
		}
	}


	@Override
	public void registerObserver() {
	}

	@Override
	public void onReceiverNotify(int result, Object obj, int eventId) {
	}


	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.rly_contact_call_show:
			YoushuUtil.onEventVersionNew(mContext, "set", "000282");
			// Opens the enrich link in WebViewActivity with the talk-show flag; without a DM URL
			// it shows a network-unavailable toast.
			if(DMurl!=null){
				intent = new Intent(mContext, WebViewActivity.class);
				intent.putExtra("url",enrichUrl);
				intent.putExtra("enricheTalkshow", true);
				startActivity(intent);
			}else{
				Toast.makeText(mContext, "当前网络不可用，请检查网络设置", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.rly_and_more_number:
			startActivity(new Intent(mContext, AndMoreNumActivity.class));
			YoushuUtil.onEventVersionNew(mContext, "hmin", "000001");
			break;
		case R.id.rly_tel_message:
			YoushuUtil.onEventVersionNew(mContext, "set", "000283");
			// Opens the tel-message feature through CallControl with the argument 1.
			CallControl.getInstance(mContext).open(mContext, CallControl.TYPE_TEL_MESSAGE, 1);
			break;
		case R.id.rly_139_email:
			if (TextUtils.isEmpty(mToken)) {
				Toast.makeText(this, "token未获取到，稍后重试", Toast.LENGTH_SHORT).show();
				return;
			}
			intent = new Intent(mContext, WebViewActivity.class);
			// The token is appended as a query parameter for single sign-on.
			intent.putExtra("url", "http://webmail.example/webmail/login/ssoauth.do?token=" + mToken);
			startActivity(intent);
			break;
		}

	}

	
	/**
	 * Runs on the main thread and updates the screen's rows through its activity field.
	 */
	private class AccountChanged extends BroadcastReceiver {
		ExFunctionActivity activity;

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			// A SIM change hides both rows at once; a login success re-runs the check from
			// initAndMoreNumView, but on the unformatted login number.
			if (SIM_CHANGED.equals(intent.getAction())) {
				activity.andMoreNumView.setVisibility(View.GONE);
				activity.telMsgView.setVisibility(View.GONE);
			} else if ("com.welravio.rcs.core.wrapper.impl.zenrimex.loginSuccessState".equals(intent.getAction())) {
				String loginNum = AccountManager2.getInstance().getLoginNumber(activity.mContext);
				boolean isCmccSIM = false;
				if(!TextUtils.isEmpty(loginNum)){
					isCmccSIM = AndroidUtil.isCMCCMobileByNumber(loginNum);
				}
				if (AndroidUtil.isSIMReady(activity.mContext) && isCmccSIM) {
					activity.andMoreNumView.setVisibility(View.VISIBLE);
					activity.telMsgView.setVisibility(View.VISIBLE);
				} else {
					activity.andMoreNumView.setVisibility(View.GONE);
					activity.telMsgView.setVisibility(View.GONE);
				}
			}
		}

	}

}
