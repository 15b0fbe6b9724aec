/*
 * Runs the forgot-password screen. The user asks for an SMS code for a phone number, then submits
 * that number, the code and a new password. Both requests go through SimInfoManager with
 * TokenListener callbacks. Each callback turns its JSON reply into a Message for mHandler, which
 * shows the result as a toast and closes the screen on success. SmsCountDownTimer locks the code
 * button for 60 s after each request, and the TickTimes field is shared between onTick and
 * onFinish.
 */
package com.welravio.rcs.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.rcsglide.c.b.h;
import com.bumptech.rcsglide.c_2;
import com.bumptech.rcsglide.request.e;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.core.sim.SimInfoManager;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.LoginUtil;
import com.welravio.rcs.util.YoushuUtil;
import com.cmcc.sso.sdk.auth.TokenListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener{

	protected static final String TAG = "ResetPasswordActivity";
	
	/**
	 * These are the what codes that the callbacks post to mHandler. VERIFY_CODE carries the SMS
	 * reply's resultCode in arg1. RESET_FAIL carries the server text in obj and the code in arg1.
	 * RESET_SUCESS carries nothing.
	 */
	private static final int VERIFY_CODE = 1;
	
	private static final int RESET_SUCESS = 2;
	
	private static final int RESET_FAIL = 3;
	
	private EditText edt_phone_to_set_pswd, edt_verify_sms, edt_password;
	
	private Button get_reset_pswd_sms, btn_reset_password;
	
	private TextView textView_show_password;
	
	private CheckBox checkBox_forget;
	
	/**
	 * Counts the ticks of the current countdown. onTick pre-increments it to build the label, and
	 * onFinish sets it back to 0 so the next run starts at 59 again.
	 */
	private int TickTimes = 0;
	
	private SmsCountDownTimer regSmsCount;
	
	private ProgressDialog mProgressDialog = null;

	@Override
	public void initData(Bundle bundle) {
		RcsApplication.setTransparentStatusBar(this);
		getIntent().putExtra("title", "忘记密码");
		// Creates a 60 s countdown that ticks once per second and is reused for every request. It
		// must exist before the code button is clicked, because onClick starts it.
		regSmsCount = new SmsCountDownTimer(60000, 1000);
	}

	@Override
	public int getContentViewId() {
		return R.layout.registerorforgetpasword;
	}

	@Override
	public void initView() {

		edt_phone_to_set_pswd = (EditText) findViewById(R.id.registorforget_edt_phone);
		edt_verify_sms = (EditText) findViewById(R.id.registorforget_edt_verifyCode);
		edt_password = (EditText) findViewById(R.id.registorforget_edt_pswd);

		get_reset_pswd_sms = (Button) findViewById(R.id.registorforget_btn_getVerifiyCode);
		get_reset_pswd_sms.setOnClickListener(this);
		btn_reset_password = (Button) findViewById(R.id.registorforget_btn_ok);
		btn_reset_password.setOnClickListener(this);
		btn_reset_password.setText(R.string.registorforget_resetPassword);
		textView_show_password = (TextView) findViewById(R.id.registorforget_tv_showPassword);
		textView_show_password.setOnClickListener(this);
		checkBox_forget = (CheckBox) findViewById(R.id.registorforget_checkBox_showPassword);
		checkBox_forget.setOnCheckedChangeListener(this);
		
		// wave animation in the center
		ImageView animationView = (ImageView)findViewById(R.id.registorforget_center_animotion);
		e requestOptions = new e().b(h.c).a(
				Integer.MIN_VALUE, Integer.MIN_VALUE).h();
		c_2.a(this)
				.a(Integer.valueOf(R.drawable.asp_contact_detail_wave_animation))
				.a(requestOptions).a(animationView);
	}

	@Override
	public void initTitle() {
		final View actionbarView = findViewById(R.id.actiont_bar_duration);
		actionbarView.setVisibility(View.VISIBLE);
		actionbarView.findViewById(R.id.btn_action_bar_base_back)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// The back arrow reports RESULT_CANCELED to the caller before closing.
						ResetPasswordActivity.this.setResult(Activity.RESULT_CANCELED);
						ResetPasswordActivity.this.finish();
					}
				});
		TextView text = (TextView) actionbarView.findViewById(R.id.textview_action_bar_title);
		text.setText("忘记密码");
	}

	@Override
	public void registerObserver() {

	}

	@Override
	public void onReceiverNotify(int msgType, Object obj, int fromType) {

	}

	@Override
	public void onClick(View v) {

		int viewId = v.getId();

		if (R.id.registorforget_btn_getVerifiyCode == viewId) {

			YoushuUtil.onEventVersionNew(getApplicationContext(),
					"pas",
					"000002");

			// phone number whose password is reset
			String phoneNum = edt_phone_to_set_pswd.getText().toString().trim();
			// Only numbers accepted by LoginUtil.isPhoneNumber go further. Anything else gets a
			// toast, and the countdown does not start.
			if (LoginUtil.isPhoneNumber(phoneNum)) {

				// Numbers for which isCMCCMobileByNumber is true are turned away here, before the
				// timer starts or the button is disabled.
				if (AndroidUtil.isCMCCMobileByNumber(phoneNum)) {
					LoginUtil.showBaseToast(getApplicationContext(), "请输入非移动号");
					return;
				}

				// The countdown and the button lock start before the request is sent. The button
				// therefore stays disabled for the full 60 s whatever the reply is, and only
				// onFinish enables it again.
				regSmsCount.start();

				get_reset_pswd_sms.setEnabled(false);// disable button
				get_reset_pswd_sms
						.setBackgroundResource(R.drawable.btn_bg_gray_small);

				SimInfoManager.getInstance(ResetPasswordActivity.this).requestSmsCode(phoneNum,"2", new TokenListener() {

							@Override
							public void onGetTokenComplete(JSONObject json) {
								LogF.eSecureLog(TAG, "SMS_TYPE_RESET_PASSWORD json : "+ json);
								// A null reply posts nothing, so no tip is shown and only the
								// timer unlocks the button.
								if (json != null) {
									Message msg = Message.obtain();
									msg.what = VERIFY_CODE;
									// If resultCode is missing, the exception is printed and arg1
									// keeps its default of 0, but the message is still sent.
									try {
										msg.arg1 = (Integer) json.get("resultCode");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									// Results go through mHandler, which was created on the
									// activity's thread, so the toasts and finish run there
									// whatever thread calls this listener.
									mHandler.sendMessage(msg);
								}
							}
						});

			} else {

				ToastHelper.makeText(getApplicationContext(), "请输入11位手机号",
						Toast.LENGTH_LONG).show();
			}

		} else if (R.id.registorforget_btn_ok == viewId) {

			YoushuUtil.onEventVersionNew(getApplicationContext(),
					"pas",
					"000001");

			String phone = edt_phone_to_set_pswd.getText().toString().trim();
			String password = edt_password.getText().toString().trim();
			String verifyCode = edt_verify_sms.getText().toString().trim();

			// All three trimmed fields must be non-empty. Otherwise the else branch reports only
			// the first empty one, checked in the order phone, code, password.
			if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(verifyCode)&& !TextUtils.isEmpty(password)) {

				// A password made only of digits is refused here, before any request is made.
				if (LoginUtil.isStringAreNumber(password)) {
					LoginUtil.showBaseToast(getApplicationContext(),"密码必须是6-16位数字、字母的组合");
				} else {
					// The dialog opens before the call. Every message that mHandler handles
					// dismisses it.
					showProgressDialog();

					SimInfoManager.getInstance(ResetPasswordActivity.this).resetPassword(phone, password, verifyCode,
							new TokenListener() {

								@Override
								public void onGetTokenComplete(JSONObject json) {
									LogF.d(TAG, "json : " + json);
									// With a null reply nothing is posted, and the progress dialog
									// stays up until the user cancels it with back.
									if (json != null) {
										// A missing resultCode reads as -1 and so takes the
										// failure branch; only 102000 counts as success.
										int resultCode = json.optInt("resultCode", -1);
										if (resultCode == 102000) {
											LogF.d(TAG, "----------register success-----------");
											mHandler.sendEmptyMessage(RESET_SUCESS);
										} else {
											// optString gives an empty string when resultString is
											// missing, and the handler replaces that with its
											// generic failure toast.
											String error = json.optString("resultString");
											LogF.d(TAG,"----------register failed----------"+ error);
											Message msg = Message.obtain();
											msg.what = RESET_FAIL;
											msg.obj = error;
											msg.arg1 = resultCode;
											mHandler.sendMessage(msg);
										}
									}
								}

							});
				}

			} else {
				if (TextUtils.isEmpty(phone)) {
					LoginUtil.showBaseToast(getApplicationContext(), "请输入手机号");
				} else if (TextUtils.isEmpty(verifyCode)) {
					LoginUtil.showBaseToast(getApplicationContext(), "请输入验证码");
				} else if (TextUtils.isEmpty(password)){
					LoginUtil.showBaseToast(getApplicationContext(), "请输入新密码");
				}
			}

		}else if(viewId == R.id.registorforget_tv_showPassword){
			
			YoushuUtil.onEventVersionNew(getApplicationContext(),
					"reg",
					"000003");
			
			// Flipping the checkbox fires onCheckedChanged, so tapping the label switches password
			// visibility just as tapping the box does.
			if(checkBox_forget.isChecked()){
				checkBox_forget.setChecked(false);
			}else{
				checkBox_forget.setChecked(true);
			}
			
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// Checked shows the password as plain text; unchecked masks it again.
			edt_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			edt_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		// Moves the cursor back to the end after the transformation has been swapped.
		edt_password.setSelection(edt_password.getText().length());
	}
	
	private void showProgressDialog() {
		// Builds a new dialog on each call and stores it in the field. Back cancels it, but
		// touching outside does not.
		this.mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setMessage("正在重置密码...");
		mProgressDialog.setCancelable(true);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.show();
	}
	
	private void dismisProgressDialog() {
		// Does nothing when no dialog is open, so every handler message can call it.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
	
	/**
	 * Every message first closes the progress dialog, including the SMS reply, for which no dialog
	 * was opened.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			dismisProgressDialog();
			
			switch (msg.what) {
			case VERIFY_CODE:
				int smsError = msg.arg1;
				// showErrorTip is given the raw resultCode, or 0 when it could not be read.
				LoginUtil.showErrorTip(getApplicationContext(), smsError);
				break;
	
			case RESET_SUCESS:				
				LoginUtil.showBaseToast(getApplicationContext(), "密码重置成功");
				// Success closes the screen without calling setResult, unlike the back arrow,
				// which sets RESULT_CANCELED.
				ResetPasswordActivity.this.finish();
				break;
				
			case RESET_FAIL:
				String error = (String)msg.obj;
				if (TextUtils.isEmpty(error)) {
					LoginUtil.showBaseToast(getApplicationContext(), "设置失败，请重试");
				} else {
					LoginUtil.showBaseToast(getApplicationContext(), error);
				}
				break;
	
			default:
				break;
			}
		};
	};
	
	/**
	 * Drives the label of the verify-code button and enables the button again when the 60 s run
	 * ends.
	 */
	class SmsCountDownTimer extends CountDownTimer { // inner class
		public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {

			get_reset_pswd_sms.setEnabled(true);
			get_reset_pswd_sms
					.setBackgroundResource(R.drawable.btn_bg_white_small_selector);
			get_reset_pswd_sms.setText(R.string.registorforget_getVerifiyCode);

			TickTimes = 0;

		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Example: the first tick raises TickTimes to 1 and shows 59, the next tick shows 58,
			// and so on until onFinish restores the normal label.
			get_reset_pswd_sms.setText((60 - ++TickTimes) + "秒后重试");
		}
	}

}
