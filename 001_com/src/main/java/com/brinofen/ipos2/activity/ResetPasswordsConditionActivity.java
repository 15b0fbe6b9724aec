/*
 * Lets a user pick how to prove identity before resetting a password: by answering a stored
 * security question or by entering an SMS code, then hands off to ResetPasswordsActivity. initData
 * reads the question and mobile flag from the starting intent, fills the spinner with only the
 * methods available, and registers an SMS inbox observer. The spinner listener swaps the visible
 * panel and sets resetType, which the confirm button reads to choose the extras it sends.
 * Requesting a code sends a ResetSmsCodeReq; a successful reply reaches call() through the
 * handler, which unlocks code entry and starts a countdown thread. A success result from the reset
 * screen is passed back and closes this screen too.
 */
package com.brinofen.ipos2.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.beans.req.ResetSmsCodeReq;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.StreamsUtils;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.SmsObserver;

import java.util.ArrayList;
import java.util.List;

public class ResetPasswordsConditionActivity extends BaseActivity {
	private Spinner conditionSpinner;// 重置方式
	private EditText editSmsCode;// 短信验证码
	private EditText editQues;// 密保回答
	private TextView textMobile;// 手机号码
	private Button buttonConfrim;// 确定
	private Button buttonGetSms;// 获取短信验证码
	private TextView textQues;// 密保问题
	private View layoutQues, layoutMobile;// 密保问题区域和手机短信区域
	private View textTips;// 底部提示文字
	// 短信验证
	private SmsObserver smsObserver;
	private String ques1;// 密保问题1
	/**
	 * Seconds left on the resend countdown, written by the countdown thread and read by the
	 * spinner listener; it is 0 both before any code is requested and after a countdown finishes.
	 */
	private int count;

	private ArrayAdapter<String> adapter;// 下拉框适配器
	private List<String> allItems;// 下拉框项
	private String resetType;// 重置支付密码方式

	/**
	 * Null, empty or "0" all mean no phone method is offered in the spinner.
	 */
	private String secmbl;// 0无手机号

	/**
	 * Takes the current value of the inherited FIRST_VALUE counter and advances it, so call() can
	 * tell an auto-filled SMS code apart from the other message codes.
	 */
	public static final int MSG_GET_SUCCESS = FIRST_VALUE++;

	@Override
	protected void findViews() {
		setContentView(Resource.getResourceByName(mLayoutClass,
				"activity_reset_condition"));
		conditionSpinner = (Spinner) findViewById(Resource.getResourceByName(
				mIdClass, "reset_condition_spinner"));
		editSmsCode = (EditText) findViewById(Resource.getResourceByName(
				mIdClass, "reset_SMSMessage_edit"));
		// 密保回答
		editQues = (EditText) findViewById(Resource.getResourceByName(mIdClass,
				"reset_condition_answer"));
		// 手机号码
		textMobile = (TextView) findViewById(Resource.getResourceByName(
				mIdClass, "reset_condition_mobile"));
		// 确定
		buttonConfrim = (Button) findViewById(Resource.getResourceByName(
				mIdClass, "reset_condition_confrim_btn"));
		// 获取短信验证码
		buttonGetSms = (Button) findViewById(Resource.getResourceByName(
				mIdClass, "reset_getMessage_btn"));
		// 密保问题
		textQues = (TextView) findViewById(Resource.getResourceByName(mIdClass,
				"reset_condition_ques"));
		// 密保问题
		layoutQues = findViewById(Resource.getResourceByName(mIdClass,
				"reset_condition_question"));
		// 短信验证码
		layoutMobile = findViewById(Resource.getResourceByName(mIdClass,
				"reset_condition_smscode"));
		// 底部提示文字
		textTips = findViewById(Resource.getResourceByName(mIdClass,
				"reset_tips"));

	}

	@Override
	protected void addAction() {

		conditionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Matches on the displayed text, so it relies on the spinner items being exactly
				// the resource strings added in initData.
				if (getResources()
						.getString(
								Resource.getStringByName(
										getApplicationContext(),
										"resetpasswordscondition_phone_str"))
						.equals(conditionSpinner.getSelectedItem().toString())) {
					layoutQues.setVisibility(View.GONE);
					layoutMobile.setVisibility(View.VISIBLE);
					textTips.setVisibility(View.GONE);
					// Keeps the code box locked while no countdown is running, since it is
					// unlocked only by the send-success path in call().
					if (count == 0)
						editSmsCode.setEnabled(false);
					// 获取短信的方式
					resetType = Global.CONSTANTS_RESETTYPE_PHONE;
				} else if (getResources()
						.getString(
								Resource.getStringByName(
										getApplicationContext(),
										"resetpasswordscondition_question_str"))
						.equals(conditionSpinner.getSelectedItem().toString())) {
					layoutQues.setVisibility(View.VISIBLE);
					layoutMobile.setVisibility(View.GONE);
					textTips.setVisibility(View.VISIBLE);
					// The question path needs no SMS round trip, so confirm is enabled here; on
					// the phone path it is enabled only after MSG_SEND_SUCCESS.
					buttonConfrim.setEnabled(true);
					// 密保问题答案获取的方式
					resetType = Global.CONSTANTS_RESETTYPE_QUES;
				}
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// 确定
		buttonConfrim.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// 选择通过密保问题修改密码
				if (Global.CONSTANTS_RESETTYPE_QUES.equals(resetType)) {
					if (StreamsUtils
							.isStrNotBlank(getTextFromEditText(editQues))) {
						Intent intent = new Intent(
								ResetPasswordsConditionActivity.this,
								ResetPasswordsActivity.class);
						intent.putExtra(Global.INTENT_GOTOCHANGEPWS_RESETTYPE,
								resetType);// 密码重置方式
						intent.putExtra(
								Global.INTENT_GOTOCHANGEPWSCONDITION_ANSW,
								getTextFromEditText(editQues));// 密保问题答案
						intent.putExtra(
								Global.INTENT_GOTOCHANGEPWSCONDITION_QUES1,
								ques1);// 密保问题
						startActivityForResult(intent, RESET_REQUEST);
					} else {
						showErrorDialog("请输入密保问题！");
					}
					// 选择通过短信修改密码
				} else if (Global.CONSTANTS_RESETTYPE_PHONE.equals(resetType)) {
					if (StreamsUtils.isStrNotBlank(getTextFromEditText(editSmsCode))) {
						Intent intent = new Intent(
								ResetPasswordsConditionActivity.this,
								ResetPasswordsActivity.class);
						// Only the SMS branch adds the from-login flag, and it sends secmbl rather
						// than the displayed mobile number.
						intent.putExtra("INTENT_GOTORESETPWD_FROMFLAG",
								"INTENT_GOTORESETPWD_FROMLOGIN");
						intent.putExtra(Global.INTENT_GOTOCHANGEPWS_RESETTYPE,
								resetType);// 密码重置方式
						intent.putExtra(
								Global.INTENT_GOTOCHANGEPWSCONDITION_SMSCODE,
								getTextFromEditText(editSmsCode));// 短信验证码
						intent.putExtra(
								Global.INTENT_GOTOCHANGEPWSCONDITION_SECMBL,
								secmbl);// 手机号
						startActivityForResult(intent, RESET_REQUEST);
					} else {
						showErrorDialog("请输入手机验证码！");
					}
				}

			}
		});
		// 获取短信验证码
		buttonGetSms.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				showProgressDialog("正在下发短信验证码...");
				ResetSmsCodeReq req = new ResetSmsCodeReq();
				// Uses the application-wide store phone number, the same one shown in textMobile,
				// not the secmbl extra.
				req.setMobile(IPOSApplication.STORE_BEAN.MobilePhone);
				// The reply comes back through onDone, which triggers the send-success handling.
				addProcess(req);
			}
		});
	}

	@Override
	protected void initData() {
		ques1 = getIntent().getStringExtra(
				Global.INTENT_GOTOCHANGEPWSCONDITION_QUES1);
		secmbl = getIntent().getStringExtra(
				Global.INTENT_GOTOCHANGEPWSCONDITION_SECMBL);
		// Passes the handler and MSG_GET_SUCCESS so an incoming code can reach call(); the
		// registration is undone in onDestroy.
		smsObserver = new SmsObserver(handler, this, CALL_FUNCTION,
				MSG_GET_SUCCESS);
		getContentResolver().registerContentObserver(Global.SMS_INBOX, true,
				smsObserver);
		allItems = new ArrayList<String>();
		// 判断是否有设置密保问题
		if (null == ques1 || "".equals(ques1)) {
			// 无密保问题
		} else {
			allItems.add(getResources().getString(
					Resource.getStringByName(getApplicationContext(),
							"resetpasswordscondition_question_str")));
		}
		// 无手机号
		if (null == secmbl || "".equals(secmbl) || "0".equals(secmbl)) {
		} else {
			allItems.add(getResources().getString(
					Resource.getStringByName(getApplicationContext(),
							"resetpasswordscondition_phone_str")));
		}

		adapter = new ArrayAdapter<String>(this, Resource.getResourceByName(
				mLayoutClass, "simple_spinner_item"), allItems);
		adapter.setDropDownViewResource(Resource.getResourceByName(
				mLayoutClass, "simple_spinner_dropdown_item"));
		conditionSpinner.setAdapter(adapter);
		textMobile.setText("手机号码：" + IPOSApplication.STORE_BEAN.MobilePhone);
		// Only an empty string selects the phone panel here; any other value, null included, shows
		// the question panel.
		if (!"".equals(ques1)) {
			textQues.setText("密保问题:" + ques1);
			layoutQues.setVisibility(View.VISIBLE);
			layoutMobile.setVisibility(View.GONE);
			textTips.setVisibility(View.VISIBLE);
		} else {
			editSmsCode.setEnabled(false);
			layoutQues.setVisibility(View.GONE);
			layoutMobile.setVisibility(View.VISIBLE);
			textTips.setVisibility(View.GONE);
		}

	}

	Runnable runnable = new Runnable() {
		public void run() {
			count = 90;
			// Pre-decrement means the first value posted is 89 and the last is 1, so the button
			// counts about 89 seconds before COUNT_OVER re-enables it.
			while (--count > 0) {
				runCallFunctionInHandler(UPDATE_COUNT, new Object[] { count });
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			runCallFunctionInHandler(COUNT_OVER, null);
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (smsObserver != null) {
			getContentResolver().unregisterContentObserver(smsObserver);
			
		}
	}

	public boolean onDone(ResponseBean response) {
		// When the base class has already dealt with the response, only the progress dialog is
		// closed and false is returned.
		if (super.onDone(response)) {
			cancelProgressDialog();
			return false;
		}

		if (!response.isOk()) {
			cancelProgressDialog();
			if (response.getResponseMsg() != null) {
				showMessageDialog(response.getResponseMsg());
			}
		} else {
			// 下发短信
			if (response.getRequestKey().equals("801206")) {
				runCallFunctionInHandler(MSG_SEND_SUCCESS, null);
			}
			cancelProgressDialog();
		}
		return true;
	}

	public void call(int what, Object[] objs) {
		if (what == MSG_SEND_SUCCESS) {
			buttonGetSms.setEnabled(false);
			buttonConfrim.setEnabled(true);
			editSmsCode.setEnabled(true);
			showToastText("短信下发成功，请在90秒输入验证码，并进行支付");
			// Each send success starts a new thread; the get button stays disabled until
			// COUNT_OVER, so the UI only allows one countdown at a time.
			new Thread(runnable).start();
		} else if (what == UPDATE_COUNT) {
			int i = (Integer) objs[0];
			// Ignores any value outside 1 to 90, which covers every value the countdown thread
			// posts.
			if (i > 0 && i <= 90) {
				buttonGetSms.setText(i + " 秒后重新获取");
			}
		} else if (what == COUNT_OVER) {
			buttonGetSms.setEnabled(true);
			buttonGetSms.setText("重新获取短信验证码");
		} else if (what == MSG_GET_SUCCESS) {
			//给短信验证码输入框赋值
			editSmsCode.setText((String) objs[0]);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Propagates the success to whatever started this screen so it can close as well.
		if (resultCode == RESET_SUCCESS) {// 密码重置成功 关闭本页面
			setResult(RESET_SUCCESS);
			finish();
		}
	}
}
