/*
 * Collects a six-digit SMS verification code on an in-page numeric keypad and submits a quick-pay
 * order for the bank card passed in the intent. initData reads the card item, the order request
 * and the SMS request from the intent, starts a 90-second resend countdown, and registers an
 * SmsObserver that can fill the code in automatically. Replies to queued requests arrive in
 * onDone, which sorts them by request key and posts message codes through runCallFunctionInHandler
 * to call(), where all UI reactions happen. mStringBuilder and editTextPasswords are kept in step
 * by the keypad and the TextWatcher. The animationIsShow flag guards the 400 ms background-thread
 * delays used to hide the keypad and to finish the screen.
 */
package com.brinofen.ipos2.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.adapter.vo.MinimumPayTypeVo;
import com.brinofen.ipos2.beans.YLOrderBean;
import com.brinofen.ipos2.beans.req.GetSmsCodeForKJReq;
import com.brinofen.ipos2.beans.req.PayOrderReqBean;
import com.brinofen.ipos2.beans.resp.GetSmsCodeForKJRespBean;
import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.beans.resp.PayOrderRespbean;
import com.brinofen.ipos2.dialog.ConfirmDialog;
import com.brinofen.ipos2.dialog.ExplainInformationDialog;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.SmsObserver;
import com.brinofen.ipos2.util.StringUtil;
import com.brinofen.ipos2.util.TextUtils;
import com.brinofen.ipos2.util.ValidateUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MinimumChooseBankCardActivity extends BaseActivity {
	/**
	 * Each code takes the next FIRST_VALUE, so all are distinct; they are dispatched in call().
	 * MSG_GET_SUCCESS is handed to the SmsObserver, and Risk1_Request is passed to gotoAuth and
	 * handled in call() by resubmitting the payment.
	 */
	public static final int MSG_GET_SUCCESS = FIRST_VALUE++;
	private static final int ANIMATION_TO_FINISH = FIRST_VALUE++;
	private static final int ANIMATION_SHOW_BUTTON = FIRST_VALUE++;
	private static final int MINIBANK_COUNT_OVER = FIRST_VALUE++;
	private static final int MINIBANK_UPDATE_COUNT = FIRST_VALUE++;
	private static final int MINIBANK_MSG_SEND_SUCCESS = FIRST_VALUE++;
	private static final int MINIBANK_PAY_SUCCESS = FIRST_VALUE++;
	private static final int CHOOSE_OTHER_PAYMENT = FIRST_VALUE++;
	public static final int Risk1_Request = FIRST_VALUE ++;

	/**
	 * Serial number of the current SMS code: it starts from the "SMSJRNNO" extra, is replaced by
	 * every successful 801581 reply, and is sent with the payment as KJSMSJrnNo.
	 */
	private String smsJrnNo;
	private Button buttonGetMsg, buttonCommit;
	private LinearLayout layoutView;
	private ArrayList<Map<String, String>> keyValueList;// 数字键盘数据队列
	/**
	 * Keypad clicks edit this buffer first and then copy it into editTextPasswords; digits are
	 * only inserted while it holds fewer than six characters.
	 */
	private StringBuilder mStringBuilder = new StringBuilder();// 用来存储输入的验证码
	private TextView textViewTips;
	private KJRecItem item;
	private String strPasswordsInput;
	private EditText editTextPasswords;
	/**
	 * Selection start captured in beforeTextChanged; afterTextChanged moves the cursor one place
	 * right after an insert or one place left after a delete, chosen by isDelEditCursor.
	 */
	private int editCursor = 0;
	private boolean isDelEditCursor;
	private GridView keyBoardView;
	private MinimumPayTypeVo payTypeVo;
	private PayOrderReqBean payOrderReqBean;
	private RelativeLayout payment_return;
	private TextView minimum_verificationTips_text;
	private GetSmsCodeForKJReq smsReq;
	/**
	 * Read from STORE_BEAN once in initData and sent formatted as SPLAMT in every payment request.
	 */
	private long moneyNeedtoAdd;
	private int count = 90;
	private long strAmount = 0;
	/**
	 * Set when the keypad slide-out or the finish animation starts, and cleared only when
	 * ANIMATION_SHOW_BUTTON is handled, so a second slide-out is not started while one is still
	 * pending.
	 */
	private boolean animationIsShow = false;
	private SmsObserver smsObserver;

	@Override
	protected void findViews() {
		// The layout and view ids are resolved by name at runtime through Resource, using the
		// mLayoutClass and mIdClass lookups.
		setContentView(Resource.getResourceByName(mLayoutClass,
				"activity_minimum_inputbankinfo"));
		layoutView = (LinearLayout) findViewById(Resource.getResourceByName(
				mIdClass, "layout_view_sms_bankcard"));
		textViewTips = (TextView) findViewById(Resource.getResourceByName(
				mIdClass, "textViewTips"));
		editTextPasswords = (EditText) findViewById(Resource.getResourceByName(
				mIdClass, "editTextPasswords"));
		buttonGetMsg = (Button) findViewById(Resource.getResourceByName(mIdClass,
				"buttonGetMsg"));
		buttonCommit = (Button) findViewById(Resource.getResourceByName(mIdClass,
				"buttonCommit"));
		payment_return = (RelativeLayout) findViewById(Resource
				.getResourceByName(mIdClass, "payment_return"));
		keyBoardView = (GridView) findViewById(Resource.getResourceByName(
				mIdClass, "input_sms_keybord"));
		minimum_verificationTips_text = (TextView) findViewById(Resource
				.getResourceByName(mIdClass, "minimum_verificationTips_text"));
	}

	@Override
	protected void addAction() {
		// The keypad data and adapter are set up first, so the grid already has its keys when the
		// slide-in animations start.
		setView();
		showSmsInputAnim(true);
		showKeyboardAnim(true);
		// On API 10 and below, TYPE_NULL keeps the system keyboard away. On newer versions, the
		// window hides soft input and setShowSoftInputOnFocus(false) is called by reflection, so
		// the field can still take focus and show a cursor. If the reflective call fails, the
		// stack trace is printed and setup continues.
		if (Build.VERSION.SDK_INT <= 10) {
			editTextPasswords.setInputType(InputType.TYPE_NULL);
		} else {
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			try {
				Class<EditText> cls = EditText.class;
				Method setShowSoftInputOnFocus = cls.getMethod(
						"setShowSoftInputOnFocus", boolean.class);
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(editTextPasswords, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Tapping the field puts the keypad back in place of the commit button, so the code can be
		// edited again.
		editTextPasswords.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				buttonCommit.setEnabled(false);
				buttonCommit.setVisibility(View.GONE);
				keyBoardView.setVisibility(View.VISIBLE);
				showKeyboardAnim(true);
			}
		});
		editTextPasswords.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence sequence, int start,
					int before, int count) {

			}

			public void beforeTextChanged(CharSequence sequence, int start,
					int before, int count) {
				// The cursor position is recorded here, before the change, because
				// afterTextChanged needs it to place the caret.
				editCursor = editTextPasswords.getSelectionStart();
				if (mStringBuilder.length() > 6) {
					mStringBuilder.deleteCharAt(mStringBuilder.length() - 1);
					editTextPasswords.setText(mStringBuilder.toString());
				}
			}

			public void afterTextChanged(Editable arg0) {
				// Example: the cursor is at 2 and "5" is pressed, so the digit is inserted at
				// index 2 and the selection moves to 3. The right-move is skipped at position 6,
				// and the left-move is skipped at position 0.
				if (!isDelEditCursor && editCursor != 6) {
					editTextPasswords.setSelection(editCursor + 1);
				} else if (isDelEditCursor && editCursor != 0) {
					editTextPasswords.setSelection(editCursor - 1);
				}
				// A full six-character code starts the keypad slide-out, which enables commit
				// after 400 ms. Any shorter length keeps commit disabled.
				if (arg0.length() == 6) {
					showKeyboardAnim(false);
				} else {
					buttonCommit.setEnabled(false);
				}
			}
		});
		buttonGetMsg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A resend reuses the smsReq from the intent. Its reply comes back through onDone
				// as a GetSmsCodeForKJRespBean.
				showProgressDialog("正在获取快捷短信验证码...");
				addProcess(smsReq);
			}
		});

		buttonCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (payOrderReqBean != null) {
					String pwd = getTextFromEditText(editTextPasswords);
					// The code format is checked unless SMSTYP is "0", or SMSTYP is "1" and the
					// store is authenticated. For example, with SMSTYP "1" and isAuthentication
					// false, checkMsgCode runs, and any result other than "ok" is shown as the
					// error.
					if (!"0".equals(item.getSMSTYP())
							&& (!"1".equals(item.getSMSTYP()) || !IPOSApplication.STORE_BEAN.isAuthentication)) {
						String checkResult = ValidateUtil.checkMsgCode(pwd);
						if (!"ok".equals(checkResult)) {
							showMessageDialog(checkResult);
							return;
						}
					}

					// With versionType "1", the pay-way string comes from initAndLoginRespbean.
					// Its character at index 5 must be "1" for CRDTYPE "0" cards, and the one at
					// index 6 must be "1" for any other card type. For example, "0000010" allows
					// CRDTYPE "0" but shows the credit-card refusal message for others. A string
					// shorter than seven characters sends nothing and shows nothing.
					if ("1".equals(IPOSApplication.STORE_BEAN.orderBean
							.getVersionType())) {
						if (!"".equals(IPOSApplication.STORE_BEAN.initAndLoginRespbean
								.getPayWay())
								&& IPOSApplication.STORE_BEAN.initAndLoginRespbean
										.getPayWay().length() >= 7) {
							String flag1 = IPOSApplication.STORE_BEAN.initAndLoginRespbean
									.getPayWay().substring(5, 6);
							String flag2 = IPOSApplication.STORE_BEAN.initAndLoginRespbean
							    					.getPayWay().substring(6, 7);
							if ("0".equals(item.getCRDTYPE())) {
								if(flag1.equals("1")){
									sendPayRequest();
								}else{
									showMessageDialog("不支持账户快捷借记卡支付");
								}
							} else {
								if(flag2.equals("1")){
									sendPayRequest();
								}else{
									showMessageDialog("不支持账户快捷信用卡支付");
								}
							}
						}
					} else {
						// Same flag rule as above, but read from initRespBean for every other
						// version type.
						if (!"".equals(IPOSApplication.STORE_BEAN.initRespBean
								.getPayWay())
								&& IPOSApplication.STORE_BEAN.initRespBean
										.getPayWay().length() >= 7) {
							String flag1 = IPOSApplication.STORE_BEAN.initRespBean
									.getPayWay().substring(5, 6);
							String flag2 = IPOSApplication.STORE_BEAN.initRespBean
							    					.getPayWay().substring(6, 7);
							if ("0".equals(item.getCRDTYPE())) {
								if(flag1.equals("1")){
									sendPayRequest();
								}else{
									showMessageDialog("不支持账户快捷借记卡支付");
								}
							} else {
								if(flag2.equals("1")){
									sendPayRequest();
								}else{
									showMessageDialog("不支持账户快捷信用卡支付");
								}
							}
						}
					}
				}
			}
		});
		payment_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The return area leaves through the animated finish rather than calling finish()
				// directly.
				finishForAnimation();
			}
		});

		minimum_verificationTips_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Explains where the code is sent and why it may not arrive; the dialog is
				// informational only.
				new ExplainInformationDialog(
						MinimumChooseBankCardActivity.this, "收不到验证码",
						"验证码发送至你的银行预留手机号\n1、请确认当前填写的手机号是否为银行预留的手机号码;\n"
								+ "2、请检查短信是否被安全软件拦截;\n"
								+ "3、若银行预留手机号已停用，请联系银行客服咨询").show();
			}
		});
	}

	@Override
	protected void initData() {
		// The recItem, payOrderReqBean and smsReq extras are required here: payOrderReqBean and
		// item are dereferenced right away, and smsReq is used by the resend button.
		item = (KJRecItem) getIntent().getSerializableExtra("recItem");
		moneyNeedtoAdd = IPOSApplication.STORE_BEAN.moneyNeedToAdd;
		payOrderReqBean = (PayOrderReqBean) getIntent().getSerializableExtra(
				"payOrderReqBean");
		// The password and ticket amount are kept so they can be written back into a request when
		// going to the add-card screen.
		strPasswordsInput = payOrderReqBean.getPayPwd();
		strAmount = payOrderReqBean.getMoneyUseTickets();
		smsReq = (GetSmsCodeForKJReq) getIntent().getSerializableExtra(
				"smsReq");
		smsJrnNo = getIntent().getStringExtra("SMSJRNNO");
		String tel = item.getBNKMBLNO();
		StringUtil util = new StringUtil();
		// The mobile number is masked before it is shown in the prompt.
		tel = util.mobile2asterisk(tel);
		textViewTips.setText("请填写" + tel + "收到的短信验证码");
		textViewTips.setVisibility(View.VISIBLE);
		sendRequest();
	}

	private void sendRequest() {
		// The countdown starts as soon as the screen opens. The observer watches Global.SMS_INBOX,
		// including descendant URIs, and posts MSG_GET_SUCCESS with the code text.
		new Thread(runnable).start();
		smsObserver = new SmsObserver(handler, this, CALL_FUNCTION,
				MSG_GET_SUCCESS);
		getContentResolver().registerContentObserver(Global.SMS_INBOX, true,
				smsObserver);
		buttonGetMsg.setVisibility(View.VISIBLE);
		editTextPasswords.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check covers an activity destroyed before sendRequest registered the observer.
		if (smsObserver != null) {
			this.getContentResolver().unregisterContentObserver(smsObserver);
		}
	}

	@Override
	public boolean onDone(ResponseBean responseBean) {
		// When the base class reports the response as consumed, only the progress dialog is closed
		// and false is returned.
		if (super.onDone(responseBean)) {
			cancelProgressDialog();
			return false;
		}
		// These keys are payment replies. Success posts MINIBANK_PAY_SUCCESS. A failure with
		// versionType "1" shows the server message, or a fixed fallback text when that is null;
		// any other version offers a different payment method.
		if ("801500".equals(responseBean.getRequestKey())
				|| "801508".equals(responseBean.getRequestKey())
				|| "801506".equals(responseBean.getRequestKey())
				|| "801504".equals(responseBean.getRequestKey())
				|| "801514".equals(responseBean.getRequestKey())) {
			// 跳转到支付成功页面
			cancelProgressDialog();
			if (responseBean.isOk()) {
				PayOrderRespbean respbean = (PayOrderRespbean) responseBean;
				runCallFunctionInHandler(MINIBANK_PAY_SUCCESS,
						new Object[] { respbean });
			} else {
				if (IPOSApplication.STORE_BEAN.orderBean.getVersionType() != null
						&& "1".equals(IPOSApplication.STORE_BEAN.orderBean
								.getVersionType())) {
					if(responseBean.getResponseMsg()!=null){
						showErrorDialog(responseBean.getResponseMsg());
					}else{
						showErrorDialog("出现未知错误，请重新操作");
					}
				} else {
					// 提示用户选择其他支付方式
					runCallFunctionInHandler(CHOOSE_OTHER_PAYMENT,
							new Object[] { responseBean.getResponseMsg() });
				}
			}
		} else if (responseBean.getRequestKey().equals("801581")) {
			// 801581 is the SMS resend reply. A failure shows its message. On success, the new
			// serial number is stored before posting, so the next payment carries it.
			cancelProgressDialog();
			if (!responseBean.isOk()) {
				showMessageDialog(responseBean.getResponseMsg());
				return false;
			}
			GetSmsCodeForKJRespBean getRespBean = (GetSmsCodeForKJRespBean) responseBean;
			smsJrnNo = getRespBean.getSMSJRNNO();
			runCallFunctionInHandler(MINIBANK_MSG_SEND_SUCCESS,
					new Object[] { getRespBean });
		}
		// Every key that reaches this point, handled or not, returns true.
		return true;
	}

	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// Because of the pre-decrement, the first value posted is 89 and the last is 1. That
			// gives 89 updates one second apart, followed by MINIBANK_COUNT_OVER.
			count = 90;
			while (--count > 0) {
				runCallFunctionInHandler(MINIBANK_UPDATE_COUNT,
						new Object[] { count });
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			runCallFunctionInHandler(MINIBANK_COUNT_OVER, null);
		}
	};

	@Override
	public void call(int what, Object[] params) {
		// The base class handles the message first; this method then acts on the codes it defines.
		super.call(what, params);
		if (what == MINIBANK_UPDATE_COUNT) {
			int countTime = (Integer) params[0];
			// For example, count 45 shows "45 s重新获取" in the mid_grey colour.
			buttonGetMsg.setText(countTime + " s重新获取");
			buttonGetMsg.setTextColor(getResources().getColor(
					Resource.getColorByName(getApplicationContext(),
							"mid_grey")));
		} else if (what == MINIBANK_MSG_SEND_SUCCESS) {
			// The resend button stays disabled until MINIBANK_COUNT_OVER, and a fresh countdown
			// thread starts from 90.
			buttonGetMsg.setEnabled(false);
			showToastText("成功获取验证码");
			new Thread(runnable).start();
		} else if (what == MINIBANK_COUNT_OVER) {
			// 倒计时结束，恢复按钮，提示重新获取
			buttonGetMsg.setEnabled(true);
			buttonGetMsg.setText("重新获取");
			buttonGetMsg.setTextColor(getResources().getColor(
					Resource.getColorByName(getApplicationContext(),
							"color_aeafaf")));
		} else if (what == MINIBANK_PAY_SUCCESS) {
			PayOrderRespbean respbean = (PayOrderRespbean) params[0];
			// NCUFLG "Y" goes to the YLOrderActivity path. Otherwise RRCAUTHFLG decides: "2" shows
			// an error, "3" or "4" opens authentication with Risk1_Request, and "1" shows the info
			// text. Any other non-null value does nothing, and a null value opens the success
			// screen.
			if (respbean.getNCUFLG() != null && respbean.getNCUFLG().equals("Y")) {
				payMentForYL(respbean);
			} else {
				if (respbean.getRRCAUTHFLG() != null) {// 风控校验
					if (respbean.getRRCAUTHFLG().equals("2")) {
						showErrorDialog(respbean.getResponseMsg());
					} else if (respbean.getRRCAUTHFLG().equals("3")
							|| respbean.getRRCAUTHFLG().equals("4")) {
						gotoAuth(Risk1_Request);
					} else if (respbean.getRRCAUTHFLG().equals("1")) {
						showMessageDialog(respbean.getRRCAUTHFLGINF());
					}
				} else {
					gotoPaymentSuccessActivity(respbean.getCallbackUrl(),
							respbean.getUsrPayDt(), respbean.getUsrPayTm(),
							respbean.getOrdAmt());
				}
			}
		} else if (what == MSG_GET_SUCCESS) {
			// After auto-fill, the buffer is rebuilt from the field, so later keypad edits
			// continue from the filled code.
			editTextPasswords.setText((String) params[0]);
			mStringBuilder.setLength(0);
			mStringBuilder.append(editTextPasswords.getText().toString());
			buttonGetMsg.setTextColor(getResources().getColor(
					Resource.getColorByName(getApplicationContext(),
							"mid_grey")));
		} else if (what == CHOOSE_OTHER_PAYMENT) {
			// 弹出对话框
			showChooseDialog((String) params[0]);
		} else if (what == ANIMATION_TO_FINISH) {
			// Reached 400 ms after finishForAnimation, once the exit animations have had time to
			// play.
			finish();
		} else if (what == ANIMATION_SHOW_BUTTON) {
			// Clearing the flag allows the keypad to slide out again after the field is tapped and
			// edited.
			animationIsShow = false;
			keyBoardView.setVisibility(View.GONE);
			buttonCommit.setVisibility(View.VISIBLE);
			buttonCommit.setEnabled(true);
		}else if(what == Risk1_Request){
			// Resubmits the payment with the current field values after authentication.
			sendPayRequest();
		}
	}

	private void sendPayRequest() {
		// For HEJUBAO orders, the sign flag is fixed to "2", province and city are blanked, and
		// the large-payment flag is "1" only when DKSUPFLG is "1" and the needed amount exceeds
		// DKAMTLMT. For example, 50000 against "30000" gives "1". Because of &&, the limit is
		// parsed only when DKSUPFLG is "1".
		if (IPOSApplication.STORE_BEAN.orderBean.getOrderType() != null
				&& IPOSApplication.STORE_BEAN.orderBean.getOrderType()
						.equals(Global.CONSTANTS_ORDERTYPE_HEJUBAO)) {// 核就宝交易
			payOrderReqBean.KJSignFlag = "2";
			payOrderReqBean.setCrdProv(""); //地区
			payOrderReqBean.setCrdCity(""); //地市
			if("1".equals(item.getDKSUPFLG()) && IPOSApplication.STORE_BEAN.moneyNeedToAdd > Long.parseLong(item.getDKAMTLMT())){
				payOrderReqBean.setLrgPayFlg("1");
			}else{
				payOrderReqBean.setLrgPayFlg("0"); //大额标志
			}
		} else {
			payOrderReqBean.KJSignFlag = item.getSIGNFLG();
		}
		payOrderReqBean.KJBankArgCode = item.getBNKAGRCD();
		payOrderReqBean.KJBindType = item.getBINDTYPE();
		// The code is read from the field at send time, and smsJrnNo is whatever the latest SMS
		// reply or intent extra supplied.
		payOrderReqBean.KJCheckCode = getTextFromEditText(editTextPasswords);
		payOrderReqBean.KJSMSJrnNo = smsJrnNo;
		payOrderReqBean.KJSMSType = item.getSMSTYP();
		payOrderReqBean.KJCardType = item.getCRDTYPE();
		payOrderReqBean.setSupType("KT");
		payOrderReqBean.setPAYCAPMOD("8");
		payOrderReqBean.setSPLAMT(TextUtils.getMoneyAsStr(moneyNeedtoAdd));
		payOrderReqBean.setBankNo(item.getBNKNO());
		payOrderReqBean.bnkMblNo = item.getBNKMBLNO();
		// The reply arrives in onDone under one of the payment request keys.
		addProcess(payOrderReqBean);
		showProgressDialog("正在提交支付请求...");
	}
	
	private void gotoPaymentSuccessActivity(String callbackUrl,String payDate,String payTime,String orderAmt){
		// The callback URL, payment date and time, amount and the card's mobile number are passed
		// to the success screen.
		Intent intent = new Intent(this,MinimumPaymentSuccessActivity.class);
		intent.putExtra(Global.INTENT_GOTOMINIPAYMENTSUCCESS_URL, callbackUrl);
		intent.putExtra("payDate", payDate);
		intent.putExtra("payTime", payTime);
		intent.putExtra("orderAmt",orderAmt);
		intent.putExtra("bnkmblno", item.getBNKMBLNO());
		startActivity(intent);
	}

	@SuppressWarnings("unused")
	private void gotoKJAddBankCardActivity() {
		Intent intent = new Intent(this, KJAddBankCardActivity.class);
		// Builds a new request with the account, CNY and fund amounts set to zero, carrying over
		// only the ticket amount and the password.
		PayOrderReqBean payOrderReqBean = new PayOrderReqBean();
		payOrderReqBean.setMoneyUseAccount(0);
		payOrderReqBean.setACCNYAMT("0");
		payOrderReqBean.setFUNDAMT("0");
		payOrderReqBean.setMoneyUseTickets(strAmount);
		payOrderReqBean.setPayPwd(strPasswordsInput);
		intent.putExtra("payOrderReqBean", payOrderReqBean);
		intent.putExtra("fromPage", "CONSTANTS_CAN_RETURN");
		startActivity(intent);
	}

	private void gotoAddbankCard() {
		Intent intent = new Intent(this, KJAddBankCardActivity.class);
		// Unlike the method above, this one reuses the current request and only restores the
		// password and ticket amount.
		payOrderReqBean.setPayPwd(strPasswordsInput);
		payOrderReqBean.setMoneyUseTickets(strAmount);
		intent.putExtra("payOrderReqBean", payOrderReqBean);
		startActivity(intent);
	}

	private void showChooseDialog(String msg) {
		// The first button sets INTENT_GOTOMINI_FORCHOOSEPAYMENT and returns to
		// MinimumDetailsPaymentActivity with CLEAR_TOP, passing the red-pack flag when a request
		// exists. The second button's listener does nothing here.
		ConfirmDialog chooseDialog = new ConfirmDialog(
				MinimumChooseBankCardActivity.this, "提示", msg, "其他支付方式",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						IPOSApplication.STORE_BEAN.INTENT_GOTOMINI_FORCHOOSEPAYMENT = true;
						Intent intent = new Intent(MinimumChooseBankCardActivity.this,
								MinimumDetailsPaymentActivity.class);
						if(payOrderReqBean!=null){
							intent.putExtra("isUseTicket", payOrderReqBean.getIsRedPack());
						}
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
				}, "返回", new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
		chooseDialog.show();
	}

	/**
	 * 银联跳转页
	 */
	private void payMentForYL(PayOrderRespbean respbean) {
		// Copies the order fields from the response into a YLOrderBean and opens YLOrderActivity
		// with mode "2".
		YLOrderBean orderBean = new YLOrderBean();
		orderBean.setAMOUNT(respbean.getAMOUNT());
		orderBean.setCallbackData(respbean.getCallbackData());
		orderBean.setCallbackUrl(respbean.getCallbackUrl());
		orderBean.setMBLNO(respbean.getMBLNO());
		orderBean.setMERCHANTID(respbean.getMERCHANTID());
		orderBean.setMERCHORDERID(respbean.getMERCHORDERID());
		orderBean.setOrdAmt(respbean.getOrdAmt());
		orderBean.setORDERID(respbean.getORDERID());
		orderBean.setRPMORDERNO(respbean.getRPMORDERNO());
		orderBean.setSIGN(respbean.getSIGN());
		orderBean.setSTATUS(respbean.getSTATUS());
		orderBean.setTRADETIME(respbean.getTRADETIME());
		orderBean.setVERSION(respbean.getVERSION());
		orderBean.setUsrPayDt(respbean.getUsrPayDt());
		orderBean.setUsrPayTm(respbean.getUsrPayTm());
		Intent intent = new Intent(this, YLOrderActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("orderBean", orderBean);
		bundle.putString("mode", "2");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 设置数字和字母键盘数据
	 */
	private void setView() {
		// Twelve keys fill a grid in phone-pad order: positions 0 to 8 are digits 1 to 9, position
		// 9 is blank, position 10 is 0, and position 11 is blank and drawn as delete.
		keyValueList = new ArrayList<Map<String, String>>();
		for (int i = 1; i < 13; i++) {
			Map<String, String> map = new HashMap<String, String>();
			if (i == 1) {
				map.put("digit", "1");
			} else if (i == 2) {
				map.put("digit", "2");
				map.put("letter", "ABC");
			} else if (i == 3) {
				map.put("digit", "3");
				map.put("letter", "DEF");
			} else if (i == 4) {
				map.put("digit", "4");
				map.put("letter", "GHI");
			} else if (i == 5) {
				map.put("digit", "5");
				map.put("letter", "JKL");
			} else if (i == 6) {
				map.put("digit", "6");
				map.put("letter", "MNO");
			} else if (i == 7) {
				map.put("digit", "7");
				map.put("letter", "PQRS");
			} else if (i == 8) {
				map.put("digit", "8");
				map.put("letter", "TUV");
			} else if (i == 9) {
				map.put("digit", "9");
				map.put("letter", "WXYZ");
			} else if (i == 10) {
				map.put("digit", "");
				map.put("letter", "");
			} else if (i == 11) {
				map.put("digit", "0");
				map.put("letter", "");
			} else if (i == 12) {
				map.put("digit", "");
				map.put("letter", "");
			}
			keyValueList.add(map);
		}

		keyBoardView.setAdapter(adapter);
		keyBoardView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						Map<String, String> map = keyValueList.get(position);
						// Position 9 is ignored, and position 10 inserts "0". The digit goes in at
						// the caret, not at the end.
						if (position < 11 && position != 9) {// 点击数字键,功能键除外
							isDelEditCursor = false;
							int codeTextCursor = editTextPasswords
									.getSelectionStart();
							String digitStr = keyValueList.get(position).get(
									"digit");
							if (mStringBuilder.length() < 6) {
								mStringBuilder.insert(codeTextCursor, digitStr);
								editTextPasswords.setText(mStringBuilder
										.toString());
							}
						} else {
							// Deletes the character before the caret. For example, with "123" and
							// the caret at 1, index 0 is removed, leaving "23".
							if (position == 11) {// 点击退格键
								isDelEditCursor = true;
								int codeTextCursor = editTextPasswords
										.getSelectionStart();
								if (codeTextCursor > 0
										&& mStringBuilder.length() > 0) {
									mStringBuilder
											.deleteCharAt(codeTextCursor - 1);
								}
								// The text is reset even when nothing was deleted, so the
								// TextWatcher still runs and re-checks the length.
								editTextPasswords.setText(mStringBuilder
										.toString());
							}
						}
					}
				});
	}

	/**
	 * The adapter reads keyValueList directly, so setView must fill the list before the adapter is
	 * attached.
	 */
	BaseAdapter adapter = new BaseAdapter() {

		@Override
		public int getCount() {
			return keyValueList.size();
		}

		@Override
		public Object getItem(int position) {
			return keyValueList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 显示键盘各按键的内容
			Map<String, String> keyMap = keyValueList.get(position);
			final ViewHolder viewHolder;
			// New item views are inflated once and their child views cached in a ViewHolder tag;
			// recycled views take the cached holder.
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						Resource.getResourceByName(mLayoutClass,
								"item_keyboard_gride"), null);

				viewHolder = new ViewHolder();
				viewHolder.btnDigitKey = (TextView) convertView
						.findViewById(Resource.getResourceByName(mIdClass,
								"btn_keys"));
				viewHolder.btnLetterKey = (TextView) convertView
						.findViewById(Resource.getResourceByName(mIdClass,
								"btn_letterkeys"));
				viewHolder.keyBoardLayout = (LinearLayout) convertView
						.findViewById(Resource.getResourceByName(mIdClass,
								"layout_keyboard"));
				viewHolder.btnDelete = (ImageView) convertView
						.findViewById(Resource.getResourceByName(mIdClass,
								"img_password_delete"));
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.btnDigitKey.setText(keyMap.get("digit"));
			viewHolder.btnLetterKey.setText(keyMap.get("letter"));

			// Position 9 is disabled and given the delete-style background. Position 11 swaps the
			// digit text for the delete icon.
			if (position == 9) {
				viewHolder.keyBoardLayout
						.setBackgroundResource(Resource.getDrawableByName(
								getApplicationContext(),
								"selector_keyboard_delete"));
				viewHolder.keyBoardLayout.setEnabled(false);
			}
			if (position == 11) {
				viewHolder.btnDigitKey.setVisibility(View.GONE);
				viewHolder.btnDelete.setVisibility(View.VISIBLE);
				viewHolder.keyBoardLayout
						.setBackgroundResource(Resource.getDrawableByName(
								getApplicationContext(),
								"selector_keyboard_delete"));
			}
			return convertView;
		}
	};

	public final class ViewHolder {
		public TextView btnDigitKey;
		public TextView btnLetterKey;
		public LinearLayout keyBoardLayout;
		public ImageView btnDelete;
	}

	private void showSmsInputAnim(boolean show) {
		// Slides the input panel in from the right on entry, and out to the right on exit.
		if (show) {

			Animation animation_right_in = AnimationUtils.loadAnimation(this,
					Resource.getAnimByName(getApplicationContext(),
							"right_in_anim"));
			layoutView.startAnimation(animation_right_in);

		} else {

			Animation animation_right_out = AnimationUtils
					.loadAnimation(this, Resource.getAnimByName(
							getApplicationContext(), "right_out_anim"));
			layoutView.startAnimation(animation_right_out);

		}
	}

	private void showKeyboardAnim(boolean show) {
		if (show) {
			Animation animation_bottom_in = AnimationUtils.loadAnimation(this,
					Resource.getAnimByName(getApplicationContext(),
							"bottom_in_anim"));
			keyBoardView.startAnimation(animation_bottom_in);

		} else {
			// The grid is hidden and commit is shown only after a background thread sleeps 400 ms
			// and posts ANIMATION_SHOW_BUTTON, so the slide-out plays first.
			if (!animationIsShow) {
				animationIsShow = true;
				Animation animation_bottom_out = AnimationUtils
						.loadAnimation(this, Resource.getAnimByName(
								getApplicationContext(), "bottom_out_anim"));
				keyBoardView.startAnimation(animation_bottom_out);
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(400);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						runCallFunctionInHandler(ANIMATION_SHOW_BUTTON, null);
					}
				}).start();
			}
		}
	}

	// 结束时的动画效果
	public void finishForAnimation() {
		// The exit animations run only if no slide-out is already pending; the delayed finish is
		// posted in every case.
		if (!animationIsShow) {
			animationIsShow = true;
			showSmsInputAnim(false);
			showKeyboardAnim(false);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(400);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				runCallFunctionInHandler(ANIMATION_TO_FINISH, null);
			}
		}).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through the animated finish, and HOME key events are consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishForAnimation();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
