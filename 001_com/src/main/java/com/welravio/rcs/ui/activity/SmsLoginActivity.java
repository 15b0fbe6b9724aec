/*
 * Shows a login-problem screen chosen by the int extra "wrong_code". initView reads the code into
 * wrongCode and sets the message text and whether the code row is visible. initTitle maps the same
 * code to a title, and for 103204 it also checks airplane mode. The click, text-change and
 * auth-error hooks have no branch that acts on a particular value.
 */
package com.welravio.rcs.ui.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.prinofen.zxing.util.LogF;

import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.widget.ClearEditText;

public class SmsLoginActivity extends BaseActivity implements
		android.view.View.OnClickListener,
		ClearEditText.TextChangeCallback {
	private int tickTimes;
	private TextView btnGetSms;
	private String mAccount;
	private String mPassword;
	private static int COUNT_TIMES = 60000;
	private boolean isCountTimeFinished = true;
	private static final int VERIFY_FAIL = 0;
	private static final int VERIFY_SUCCESS = 1;
	private static final int VERIFY_CODE = 2;
	private ProgressDialog mProgressDialog;
	private int wrongCode;
	private String TAG = "SmsLoginActivity";
	
	@Override
	public void initData(Bundle savedInstanceState) {
		
		RcsApplication.setTransparentStatusBar(this);	
	}
	
	@Override
	public int getContentViewId() {
		return R.layout.activity_sms_login;
	}
	
	@Override
	public void initTitle() {
		// When getActionBar returns a bar, the title row is inflated as its custom view. Otherwise
		// the bar placed in the layout is shown instead.
		mActionBar = getActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowCustomEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setCustomView(R.layout.action_bar_base);
            View actionBarView = mActionBar.getCustomView();
            actionBarView.findViewById(R.id.btn_action_bar_base_back)
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            SmsLoginActivity.this.setResult(Activity.RESULT_CANCELED);
                            finish();
                        }
                    });
            
            TextView text = (TextView)actionBarView.findViewById(R.id.textview_action_bar_title);
            // wrongCode is assigned in initView, so this mapping sees the intent's code only if
            // initView has already run; while it is 0 the last branch applies. 103204 gets the
            // connection title only while airplane mode is on.
            if (wrongCode == 102101) {
                text.setText("无网络连接");
            } else if (wrongCode == 102102) {
                text.setText(getResources().getString(R.string.login_problem_title_mobile));
            } else if (wrongCode == 102208) {
            	text.setText(getResources().getString(R.string.login_problem_title_connect));
			} else if(wrongCode == 103204) {
				if(AndroidUtil.isAirplaneModeOn(getApplicationContext())) {
                	text.setText(getResources().getString(R.string.login_problem_title_connect));
				}else {
					text.setText(getResources().getString(R.string.login_problem_title_manual_login));
				}
			} else {
				text.setText(getResources().getString(R.string.login_problem_title_manual_login));
			}
            
        }else {
        	 // Fallback when there is no action bar. It has the same back handling and the same
        	 // code-to-title mapping as the branch above, so the two branches must be changed
        	 // together.
        	 View actionBarView = findViewById(R.id.actiont_bar_duration);
        	 actionBarView.setVisibility(View.VISIBLE);
				actionBarView.findViewById(R.id.btn_action_bar_base_back)
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								SmsLoginActivity.this.setResult(Activity.RESULT_CANCELED);
								finish();
							}
						});

				TextView text = (TextView) actionBarView.findViewById(R.id.textview_action_bar_title);
				if (wrongCode == 102101) {
					text.setText("无网络连接");
				} else if (wrongCode == 102102) {
					text.setText(getResources().getString(R.string.login_problem_title_mobile));
				} else if (wrongCode == 102208) {
					text.setText(getResources().getString(R.string.login_problem_title_connect));
				} else if (wrongCode == 103204) {
					if (AndroidUtil.isAirplaneModeOn(getApplicationContext())) {
						text.setText(getResources().getString(R.string.login_problem_title_connect));
					} else {
						text.setText(getResources().getString(R.string.login_problem_title_manual_login));
					}
				} else {
					text.setText(getResources().getString(R.string.login_problem_title_manual_login));
				}

        }
	}

	@Override
	public void initView() {

		LinearLayout layoutCode = (LinearLayout) findViewById(R.id.layout_wrongcode);
		TextView errorCode = (TextView) findViewById(R.id.tv_wrongcode);
		TextView textView = (TextView)findViewById(R.id.tv_content);
		// A missing extra reads as 0, which falls to the last branch and shows "0" in the code
		// row.
		wrongCode = getIntent().getIntExtra("wrong_code", 0);
		// 102101 hides the code row. 102208, 103204 and 102102 show it with their own message; for
		// example, 102208 shows "102208" and the login_sip_auth_sms text.
		if(wrongCode == 102101) {
			textView.setText("无网络连接");
			layoutCode.setVisibility(View.GONE);
		}else  if (102208 == wrongCode) {
			layoutCode.setVisibility(View.VISIBLE);
			errorCode.setText(wrongCode+"");
			textView.setText(getResources().getString(R.string.login_sip_auth_sms));
		}else if(wrongCode == 103204) {
			layoutCode.setVisibility(View.VISIBLE);
			errorCode.setText(wrongCode+"");
			textView.setText(getResources().getString(R.string.login_sip_auth_airmode));
		}else if (wrongCode == 102102) {
			layoutCode.setVisibility(View.VISIBLE);
			errorCode.setText(wrongCode+"");
			textView.setText(getResources().getString(R.string.sms_login_try_login_tip));
			
			
		}else {
			// Any other code is shown as a number, but tv_content keeps whatever text the layout
			// gives it.
			layoutCode.setVisibility(View.VISIBLE);
			errorCode.setText(wrongCode+"");
		}
		
	}
	
	@Override
	public void registerObserver() {
	}

	@Override
	public void onReceiverNotify(int msgType, Object obj, int fromType) {
		switch (msgType) {
		
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Every click reaches default and returns without doing anything.
		switch (v.getId()) {
		default:
			return;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
	
	
	/**
	 * Logs the code. The switch has only a default, so nothing else happens for any value.
	 */
	private void handleAuthError(int retCode) {
		LogF.e(TAG, "   handleAuthError()..errorCode:" + retCode);
		switch (retCode) {
		default:
			break;
		}
	}

	private void showProgressDialog(String msg) {
		// Builds a new dialog per call that back can cancel but an outside touch cannot;
		// dismisProgressDialog closes it and clears the field.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setMessage(msg);
		mProgressDialog.setCancelable(true);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.show();
	}

	private void dismisProgressDialog() {
		// Skips when nothing is stored and clears the field afterwards, so a second call does
		// nothing.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
}
