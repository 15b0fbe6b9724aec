/*
 * Registers a new account from a phone number, SMS code and password, then opens the message
 * screen. Tapping the get-code button starts a 60-second countdown on that button and requests a
 * code through SimInfoManager. Tapping the register button validates the three fields, shows a
 * progress dialog and calls SimInfoManager.register. Both request listeners pass their results to
 * mHandler as messages; mHandler dismisses the dialog and then shows the result tip or, on
 * success, starts RcsMessageActivity and finishes. A LOGIN_STATE_CHANGED notification with state 2
 * also closes the screen.
 */
package com.welravio.rcs.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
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

import com.bumptech.rcsglide.c.b.h;
import com.bumptech.rcsglide.c_2;
import com.bumptech.rcsglide.request.e;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.business.logic.event.LogicEventCodes;
import com.welravio.rcs.core.sim.SimInfoManager;
import com.welravio.rcs.ui.activity.message.RcsMessageActivity;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.LoginUtil;
import com.welravio.rcs.util.YoushuUtil;
import com.cmcc.sso.sdk.auth.TokenListener;

import org.json.JSONException;
import org.json.JSONObject;

public class FastRegistActivity extends BaseActivity implements
						View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	
	protected static final String TAG = "FastRegistActivity";
	
	/**
	 * Message "what" codes for mHandler; VERIFY_CODE and VERIFY_FAIL carry the server result code
	 * in arg1, while VERIFY_SUCCESS carries nothing.
	 */
	private static final int VERIFY_FAIL = 0;

	private static final int VERIFY_SUCCESS = 1;

	private static final int VERIFY_CODE = 2;

	// 短信验证码倒计时
	private SmsCountDownTimer regSmsCount;

	/**
	 * Counts the ticks of the current countdown; onTick derives the seconds shown as 60 minus this
	 * count, and onFinish resets it to 0 so the next countdown starts again from 59.
	 */
	private int TickTimes = 0;

	private EditText edt_phone_to_reg;
	private EditText edt_verify_sms;
	private EditText edt_password;
	private Button get_reg_sms;
	private Button btn_regist;
	private TextView textView_show_passwrod;
	private CheckBox checkBox_register_forget;
	private ProgressDialog mProgressDialog = null;

	
	@Override
	public void initData(Bundle savedInstanceState) {
		RcsApplication.setTransparentStatusBar(this);
		// Later reads of the "title" extra from getIntent() see this value.
		getIntent().putExtra("title", "注册");
		
		// 60 000 ms in total with 1 000 ms ticks, which matches the 60 used in the label
		// arithmetic of onTick.
		regSmsCount = new SmsCountDownTimer(60 * 1000, 1000);
	}

	@Override
	public int getContentViewId() {
		return R.layout.registerorforgetpasword;
	}

	@Override
	public void registerObserver() {

	}

	@Override
	public void onReceiverNotify(int eventId, Object obj, int arg) {
		LogF.d(TAG, eventId + " " + obj + " onReceiverNotify " + arg);
		// obj is unboxed as an Integer login state; only state 2 of LOGIN_STATE_CHANGED finishes
		// the activity, and other events and states are ignored.
		int mCode = (Integer) obj;
		if (eventId == LogicEventCodes.LOGIN_STATE_CHANGED) {
			switch (mCode) {
			case 2:
				finish();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void initView() {
		// 电话号码
		edt_phone_to_reg = (EditText) findViewById(R.id.registorforget_edt_phone);
		// 短信验证码
		edt_verify_sms = (EditText) findViewById(R.id.registorforget_edt_verifyCode);
		// 密码
		edt_password = (EditText) findViewById(R.id.registorforget_edt_pswd);
		// 获取验证码的按钮
		get_reg_sms = (Button) findViewById(R.id.registorforget_btn_getVerifiyCode);
		// The activity itself handles clicks for the get-code, register and show-password views,
		// and onClick dispatches on the view id.
		get_reg_sms.setOnClickListener(this);
		// 注册按钮
		btn_regist = (Button) findViewById(R.id.registorforget_btn_ok);
		btn_regist.setOnClickListener(this);
		btn_regist.setText(R.string.registorforget_regist);
		textView_show_passwrod = (TextView) findViewById(R.id.registorforget_tv_showPassword);
		textView_show_passwrod.setOnClickListener(this);
		checkBox_register_forget = (CheckBox) findViewById(R.id.registorforget_checkBox_showPassword);
		// Changes to the checkbox drive the password masking in onCheckedChanged.
		checkBox_register_forget.setOnCheckedChangeListener(this);
		ImageView centerAnimotion = (ImageView) findViewById(R.id.registorforget_center_animotion);
		e options = new e()
				.b(h.c)
				.a(Integer.MIN_VALUE, Integer.MIN_VALUE) // 原图尺寸
				.h();

		c_2.a(FastRegistActivity.this).a(Integer.valueOf(R.drawable.asp_contact_detail_wave_animation)).a(options).a(centerAnimotion);
	}

	@Override
	public void initTitle() {
		View actionBarBaseView = findViewById(R.id.actiont_bar_duration);
		actionBarBaseView.setVisibility(View.VISIBLE);
		actionBarBaseView.findViewById(R.id.btn_action_bar_base_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Leaving through the bar's back button reports RESULT_CANCELED to the caller.
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		//标题
		TextView centerTitleTextView = (TextView) actionBarBaseView.findViewById(R.id.textview_action_bar_title);
		centerTitleTextView.setText("注册");
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.registorforget_btn_getVerifiyCode == id) {
			// 快速注册的获取验证码Code
			YoushuUtil.onEventVersionNew(getApplicationContext(),
					"reg", "000002");
			String phoneNum = edt_phone_to_reg.getText().toString().trim();
			// The number must pass LoginUtil.isPhoneNumber (the toast asks for 11 digits) and must
			// not be judged a CMCC number by AndroidUtil; only then is a code requested.
			if (LoginUtil.isPhoneNumber(phoneNum)) {
				if (AndroidUtil.isCMCCMobileByNumber(phoneNum)) {
					LoginUtil
							.showBaseToast(getApplicationContext(), "请输入非移动号");
				} else {
					// The countdown starts and the button is disabled before the request goes out,
					// so further taps cannot send another request until onFinish re-enables it 60
					// seconds later, whatever the server answers.
					regSmsCount.start();
					get_reg_sms.setEnabled(false);
					get_reg_sms
							.setBackgroundResource(R.drawable.btn_bg_gray_small);
					SimInfoManager.getInstance(this).getRegisterSmsCode(phoneNum, "1",
							new TokenListener() {

								@Override
								public void onGetTokenComplete(JSONObject json) {
									LogF.d(TAG, "getRegisterSmscode json : "
											+ json);
									// A null reply, or one without an integer resultCode, posts
									// nothing; otherwise the code reaches mHandler in arg1, so the
									// tip is shown from the handler's thread rather than the
									// listener's.
									if (json != null) {
										try {
											int resultCode = json
													.getInt("resultCode");
											Message msg = Message.obtain();
											msg.arg1 = resultCode;
											msg.what = VERIFY_CODE;
											mHandler.sendMessage(msg);
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}
							});
				}
			} else {
				LoginUtil
						.showBaseToast(getApplicationContext(), "请输入11位手机号");
			}
		} else if (R.id.registorforget_btn_ok == id) {// 注册，并登录
			YoushuUtil.onEventVersionNew(getApplicationContext(),
					"reg", "000001");
			// These two are final because the register listener captures them for the broadcast.
			final String phoneNum;
			String smsCode = edt_verify_sms.getText().toString().trim();
			final String passWord;
			phoneNum = edt_phone_to_reg.getText().toString().trim();
			passWord = edt_password.getText().toString().trim();
			// All three fields must be non-empty after trimming; otherwise the else branch toasts
			// about the first empty one, in the order phone, code, password.
			if (!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(smsCode)
					&& !TextUtils.isEmpty(passWord)) {
				// A CMCC number is rejected first. Next, a password for which
				// LoginUtil.isStringAreNumber returns true is rejected with the 6-16 character
				// message. Only input that passes both checks reaches the server.
				if (AndroidUtil.isCMCCMobileByNumber(phoneNum)) {// 号码不合法
					LoginUtil
							.showBaseToast(getApplicationContext(), "请输入非移动号");
				} else if (LoginUtil.isStringAreNumber(passWord)) {// 密码不合法
					LoginUtil.showBaseToast(getApplicationContext(),
							"密码必须是6-16位数字、字母的组合");
				} else {
					// mHandler dismisses this dialog when a reply is posted; a null reply posts no
					// message, so the dialog then stays until the user cancels it with back.
					showProgressDialog();
					SimInfoManager.getInstance(this).register(phoneNum, passWord, smsCode,
							new TokenListener() {

								@Override
								public void onGetTokenComplete(JSONObject json) {
									LogF.d(TAG, "json : " + json);
									if (json != null) {
										// optInt falls back to -1 when resultCode is missing or
										// not numeric, and that value takes the failure branch
										// like any code other than 102000.
										int resultCode = json.optInt(
												"resultCode", -1);
										if (resultCode == 102000) {
											mHandler.sendEmptyMessage(VERIFY_SUCCESS);
											// On success the phone number and password go out in a
											// "dmlogin" broadcast, which setPackage limits to
											// receivers in this app's own package.
											sendBroadcast(new Intent(
													"dmlogin").setPackage(
													getPackageName()).putExtra(
													"username", phoneNum).putExtra(
													"password", passWord));
										} else {
											// The result code travels to the handler in arg1 of
											// the VERIFY_FAIL message.
											Message msg = Message.obtain();
											msg.arg1 = resultCode;
											msg.what = VERIFY_FAIL;
											mHandler.sendMessage(msg);
										}
									}
								}
							});
				}
			} else {
				if (TextUtils.isEmpty(phoneNum)) {
					LoginUtil.showBaseToast(getApplicationContext(), "请输入手机号");
				} else if (TextUtils.isEmpty(smsCode)) {// 验证码不合法
					LoginUtil.showBaseToast(getApplicationContext(), "请输入验证码");
				} else if (TextUtils.isEmpty(passWord)) {// 密码不合法
					LoginUtil.showBaseToast(getApplicationContext(), "请输入密码");
				}
			}
		} else if (R.id.registorforget_tv_showPassword == id) {// 显示密码
			YoushuUtil.onEventVersionNew(getApplicationContext(),
					"reg", "000003");
			// Flipping the checkbox fires onCheckedChanged, so tapping the label has the same
			// effect as tapping the box.
			if (checkBox_register_forget.isChecked()) {
				checkBox_register_forget.setChecked(false);
			} else {
				checkBox_register_forget.setChecked(true);
			}
		}
	}

	/**
	 * Updates the outer activity's get-code button on each tick and restores it when the 60
	 * seconds end.
	 */
	class SmsCountDownTimer extends CountDownTimer {

		public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			get_reg_sms.setEnabled(true);
			get_reg_sms.setBackgroundResource(R.drawable.btn_bg_white_small_selector);
			get_reg_sms.setText(R.string.registorforget_getVerifiyCode);
			TickTimes = 0;
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// For example, the first tick shows 59秒后重试 (60 − 1) and the tenth shows 50; the text
			// counts ticks rather than reading millisUntilFinished.
			get_reg_sms.setText((60 - (++TickTimes)) + "秒后重试");
		}
	}
	
	/**
	 * Built during construction, so it handles messages on the thread that created the activity.
	 * Every message first dismisses any progress dialog, which does nothing for VERIFY_CODE when
	 * no dialog is open because dismisProgressDialog checks for null.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			dismisProgressDialog();
			switch (msg.what) {
			case VERIFY_SUCCESS:// 验证成功
				startActivity(new Intent(FastRegistActivity.this,
						RcsMessageActivity.class));
				// Finishing removes the registration form from the back stack once the message
				// screen is opened.
				finish();
				break;
			case VERIFY_CODE:// 获取验证码结果返回码
				int resultCode = msg.arg1;
				LoginUtil
						.showErrorTip(getApplicationContext(), resultCode);
				break;
			case VERIFY_FAIL:// 验证失败
				// Each registration failure shows the tip for the code the server returned.
				LoginUtil.showErrorTip(getApplicationContext(), msg.arg1);
				break;
			default:
				break;
			}

		};
	};

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		LogF.e(TAG, "   isChecked:" + isChecked);
		if (isChecked) {
			edt_password
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
		} else {
			edt_password
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
		}
		// Puts the cursor back at the end of the text after the masking is swapped.
		edt_password.setSelection(edt_password.getText().length());
	}

	private void showProgressDialog() {
		// A new dialog is made on each call and kept in mProgressDialog so that
		// dismisProgressDialog can close it; back cancels it, but touches outside do not.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setMessage("正在注册用户...");
		mProgressDialog.setCancelable(true);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.show();
	}

	private void dismisProgressDialog() {
		// Clearing the field makes repeated calls harmless, since the handler calls this for every
		// message.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

}
