/*
 * Collects the card details for a quick-pay credit card payment (card number, expiry month and
 * year, CVV2 and, in some SMS modes, a verification code), validates them and fills the
 * PayOrderReqBean passed in the intent before submitting it with addProcess. initData reads the
 * bank item and request bean from the intent and registers an SmsObserver that posts
 * MSG_GET_SUCCESS through the handler. Server replies arrive in onDone, which hands UI work to
 * call() via runCallFunctionInHandler. Reply 801580 stores the SMS serial and agreement numbers
 * and starts a 90-second countdown thread, and payment replies open the result page or an error
 * dialog.
 */
package com.brinofen.ipos2.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.beans.req.PayOrderReqBean;
import com.brinofen.ipos2.beans.resp.GetMsgCodeForKJResp;
import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.beans.resp.PayOrderRespbean;
import com.brinofen.ipos2.dialog.CreditCardCardInfoDialog;
import com.brinofen.ipos2.dialog.MessageDialog;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.StreamsUtils;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.SmsObserver;
import com.brinofen.ipos2.util.TextUtils;
import com.brinofen.ipos2.util.ValidateUtil;
import com.brinofen.ipos2.view.BankCardEidtText;

/**
 * 快捷支付输入信息
 */
public class KJCreditCardInfoFillActivity extends BaseActivity {

	/**
	 * Two-digit months for the month spinner; the chosen one is put before the year to form the
	 * expiry as MMYY, e.g. "07" + "25" gives "0725".
	 */
	private static final String[] MONTHS = new String[] { "01", "02", "03",
			"04", "05", "06", "07", "08", "09", "10", "11", "12" };
	/**
	 * Two-digit year suffixes shown by the year spinner in this order.
	 */
	private static final String[] YEARS = new String[] { "13", "14", "15", "16",
			"17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27",
			"28", "29", "30", "31", "32", "33", "34", "35", "39", "40" };

	/**
	 * Takes the current FIRST_VALUE and advances it, so this call id differs from ids taken the
	 * same way afterwards; SmsObserver posts it and call() fills the code field with it.
	 */
	public static final int MSG_GET_SUCCESS = FIRST_VALUE++;

	private EditText editTextLastThreeNo;
	private EditText editTextCheckCode;
	private EditText editTextRealName;
	private EditText editTextIDCardNo;
	private BankCardEidtText editTextBankCardNo;
	private TextView textViewMoneyToAdd;

	private TextView textViewBankName;
	private Button buttonOK;
	private Button buttonGetMsgCode;

	private Spinner spinnerMonth;
	private Spinner spinnerYear;

	private CheckBox checkBoxAgreeTheProtal;

	private ImageButton imgBtnOrderInfo;

	private Button btnViewViewValidDateMsg;
	private Button btnViewViewCvv2Msg;

	private Button btnViewSeeAgreement;// 查看协议

	/**
	 * Stays null until an 801580 reply carries one; in SMS modes "2" and "3" the OK button refuses
	 * to submit while it is null.
	 */
	private String smsJrnNo; // 短信流水号

	/**
	 * Set only together with a non-null smsJrnNo and copied into KJBankArgCode on submit.
	 */
	private String bankAgrCd;// 协议号

	/**
	 * Set by updateUI from KtRealNameFlag; it also decides whether getUserIDByEditText reads the
	 * ID field or the login ID.
	 */
	private boolean canEditNameAndCard;

	/**
	 * Bank item from the "recItem" extra; its SIGNCVV and SIGNEXPDT flags choose how CVV2 and the
	 * expiry are written into the request.
	 */
	private KJRecItem item;

	private PayOrderReqBean payOrderReqBean;

	private SmsObserver smsObserver;

	// 短信验证码倒计时剩余秒数
	private int count;

	@Override
	protected void findViews() {
		// Layout and view ids are looked up by name through Resource.getResourceByName against
		// mLayoutClass and mIdClass rather than through generated constants.
		setContentView(Resource.getResourceByName(mLayoutClass,
				"activity_credit_signing"));
		buttonOK = (Button) findViewById(Resource.getResourceByName(mIdClass,
				"account_signing_credit_confrim_pay"));
		textViewMoneyToAdd = (TextView) findViewById(Resource
				.getResourceByName(mIdClass, "account_signing_credit_payamount"));
		textViewBankName = (TextView) findViewById(Resource
				.getResourceByName(mIdClass, "account_signing_credit_bankName"));
		editTextRealName = (EditText) findViewById(Resource
				.getResourceByName(mIdClass, "account_signing_credit_realname"));
		editTextIDCardNo = (EditText) findViewById(Resource
				.getResourceByName(mIdClass, "account_signing_credit_id"));
		editTextBankCardNo = (BankCardEidtText) findViewById(Resource
				.getResourceByName(mIdClass, "account_signing_credit_cardNo"));
		spinnerMonth = (Spinner) findViewById(Resource.getResourceByName(
				mIdClass, "account_signing_credit_spinner_month"));
		spinnerYear = (Spinner) findViewById(Resource.getResourceByName(
				mIdClass, "account_signing_credit_spinner_year"));
		editTextLastThreeNo = (EditText) findViewById(Resource
				.getResourceByName(mIdClass, "account_signing_credit_CVV2"));
		editTextCheckCode = (EditText) findViewById(Resource
				.getResourceByName(mIdClass, "account_signing_credit_sms_edit"));
		checkBoxAgreeTheProtal = (CheckBox) findViewById(Resource
				.getResourceByName(mIdClass,
						"account_signing_credit_checkProtal"));
		buttonGetMsgCode = (Button) findViewById(Resource
				.getResourceByName(mIdClass,
						"account_signing_credit_confrim_getmessage"));
		imgBtnOrderInfo = (ImageButton) findViewById(Resource
				.getResourceByName(mIdClass, "account_signing_credit_orderInfo"));

		btnViewViewCvv2Msg = (Button) findViewById(Resource
				.getResourceByName(mIdClass, "account_signing_credit_btn_cvv2"));
		btnViewViewValidDateMsg = (Button) findViewById(Resource
				.getResourceByName(mIdClass,
						"account_signing_credit_btn_validity"));
		btnViewSeeAgreement = (Button) findViewById(Resource
				.getResourceByName(mIdClass,
						"account_signing_credit_viewProtal"));
	}

	@Override
	protected void initData() {
		// Either extra can be null; when item is null the SMS-mode setup and updateUI are skipped.
		item = (KJRecItem) getIntent().getSerializableExtra("recItem");
		payOrderReqBean = (PayOrderReqBean) getIntent().getSerializableExtra(
				"payOrderReqBean");

		// Registered with notifyForDescendants true, so changes under child URIs of SMS_INBOX also
		// reach the observer; onDestroy unregisters it.
		smsObserver = new SmsObserver(handler, this, CALL_FUNCTION,
				MSG_GET_SUCCESS);
		getContentResolver().registerContentObserver(Global.SMS_INBOX, true,
				smsObserver);
		if (item != null) {
			// The code field stays disabled until an MSG_SEND_SUCCESS call enables it.
			editTextCheckCode.setEnabled(false);

			// smsType "0" or "1" means no SMS code step: the code field and button are hidden and
			// OK is enabled at once instead of in call().
			if (IPOSApplication.STORE_BEAN.smsType.equals("0")||IPOSApplication.STORE_BEAN.smsType.equals("1")) {
				editTextCheckCode.setVisibility(View.GONE);
				buttonGetMsgCode.setVisibility(View.GONE);
				buttonOK.setEnabled(true);
			}

			updateUI();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (smsObserver != null)
			getContentResolver().unregisterContentObserver(smsObserver);
	}

	private void updateUI() {
		// The amount comes from STORE_BEAN.moneyNeedToAdd formatted by TextUtils.getMoneyAsStr.
		textViewMoneyToAdd.setText("银行卡付款："
				+ TextUtils
						.getMoneyAsStr(IPOSApplication.STORE_BEAN.moneyNeedToAdd)
				+ "元");
		textViewBankName.setText(item.BANKNAME);
		editTextRealName.setText(IPOSApplication.STORE_BEAN.loginRespBean
				.getUsrCnm());

		if (IPOSApplication.STORE_BEAN.loginRespBean.getIdNo() != null) {
			// An 18-character ID shows its first 4 and last 4 characters around ten asterisks,
			// e.g. "1101" + "**********" + "1234"; getUserIDByEditText looks for those asterisks.
			// IDs of other lengths are shown in full.
			if (IPOSApplication.STORE_BEAN.loginRespBean.getIdNo().length() == 18) {
				editTextIDCardNo
						.setText(IPOSApplication.STORE_BEAN.loginRespBean
								.getIdNo().substring(0, 4)
								+ "**********"
								+ IPOSApplication.STORE_BEAN.loginRespBean
										.getIdNo().substring(14, 18));
			} else {
				editTextIDCardNo
						.setText(IPOSApplication.STORE_BEAN.loginRespBean
								.getIdNo());
			}
		}
		// A null flag, "2" or "3" unlocks name and ID; "1" or any other value leaves them locked.
		canEditNameAndCard = false;
		if (IPOSApplication.STORE_BEAN.loginRespBean.getKtRealNameFlag() == null) {
			canEditNameAndCard = true;
		} else {
			if (IPOSApplication.STORE_BEAN.loginRespBean.getKtRealNameFlag()
					.equals("1")) {
				canEditNameAndCard = false;
			} else if (IPOSApplication.STORE_BEAN.loginRespBean
					.getKtRealNameFlag().equals("2")) {
				canEditNameAndCard = true;
			} else if (IPOSApplication.STORE_BEAN.loginRespBean
					.getKtRealNameFlag().equals("3")) {
				canEditNameAndCard = true;
			}
		}
		editTextRealName.setEnabled(canEditNameAndCard);
		editTextIDCardNo.setEnabled(canEditNameAndCard);
	}

	@Override
	protected void addAction() {
		imgBtnOrderInfo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showOrderInfoDialog();
			}
		});
		// Checks run in order: agreement checkbox, then validation that depends on smsType, then
		// filling the bean, then the real-name fields, and only then the request is sent.
		buttonOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String bankCardNo = editTextBankCardNo.getBankCardNo();
				String month = (String) spinnerMonth.getSelectedItem();
				String year = (String) spinnerYear.getSelectedItem();
				String cvv2 = getTextFromEditText(editTextLastThreeNo);
				String checkCode = getTextFromEditText(editTextCheckCode);

				if (!checkBoxAgreeTheProtal.isChecked()) {
					showMessageDialog("请先查看并勾选《和包快捷支付服务协议》。");
				} else {
					// Modes "2" and "3" need a prior code request (smsJrnNo set) and a code that
					// passes checkMsgCode before the card fields are checked.
					if (IPOSApplication.STORE_BEAN.smsType.equals("3")
							|| IPOSApplication.STORE_BEAN.smsType.equals("2")) {
						editTextCheckCode.setVisibility(View.VISIBLE);
						buttonGetMsgCode.setVisibility(View.VISIBLE);
						if (smsJrnNo == null) {
							showMessageDialog("请先获取短信验证码。");
							return;
						} else {
							String flag = ValidateUtil
									.checkMsgCode(checkCode);
							if (!"ok".equals(flag)) {
								showMessageDialog(flag);
								return;
							}
							flag = ValidateUtil.checkPayOrderForKJCreditCard(
									bankCardNo, month, year, cvv2, checkCode);
							if (!"ok".equals(flag)) {
								showMessageDialog(flag);
								return;
							}
						}
					} else {
						// Without an SMS step the fixed string "123123" fills the checkCode
						// argument, so only card number, expiry and CVV2 from the user are checked
						// here.
						String flag = ValidateUtil.checkPayOrderForKJCreditCard(
								bankCardNo, month, year, cvv2, "123123");
						if (!"ok".equals(flag)) {
							showMessageDialog(flag);
							return;
						}
					}

					// With no request bean in the intent the click does nothing and shows no
					// message.
					if (payOrderReqBean != null) {

						payOrderReqBean.KJBankCardNo = bankCardNo;

						Global.debug("item.SIGNCVV=" + item.SIGNCVV);
						// SIGNCVV "1" sends the CVV2 as typed and "2" sends the result of
						// Global.BRINOFEN_RSA.a with CVV2_PK; any other value leaves KJCVV2 as the
						// bean already held it.
						if (item.SIGNCVV != null && item.SIGNCVV.equals("1")) {
							payOrderReqBean.KJCVV2 = cvv2;

						} else if (item.SIGNCVV != null
								&& item.SIGNCVV.equals("2")) {
							payOrderReqBean.KJCVV2 = Global.BRINOFEN_RSA.a(cvv2,
									Global.CVV2_PK);
						}
						payOrderReqBean.setBankNo(item.BNKNO);

						// Same rule for the expiry string month + year, e.g. "0725" sent as is for
						// "1" or through BRINOFEN_RSA.a for "2".
						if (item.SIGNEXPDT != null && item.SIGNEXPDT.equals("1")) {
							payOrderReqBean.KJCardExpDate = month + year;
						} else if (item.SIGNEXPDT != null
								&& item.SIGNEXPDT.equals("2")) {
							payOrderReqBean.KJCardExpDate = Global.BRINOFEN_RSA.a(month + year,Global.CVV2_PK);
						}

						payOrderReqBean.KJBindType = item.BINDTYPE;
						// Every submission from this screen uses sign flag "0" and card type "1".
						payOrderReqBean.KJSignFlag = "0";
						payOrderReqBean.KJCardType = "1";
						payOrderReqBean.KJSMSType = item.SMSTYP;

						// In modes without an SMS step these carry the field text and whatever
						// smsJrnNo and bankAgrCd hold, possibly null.
						payOrderReqBean.KJCheckCode = checkCode;
						payOrderReqBean.KJSMSJrnNo = smsJrnNo;
						payOrderReqBean.KJBankArgCode = bankAgrCd;

						payOrderReqBean.setSupType("KT");
						Global.debug("Global.loginRespBean.getKtRealNameFlag()="
								+ IPOSApplication.STORE_BEAN.loginRespBean
										.getKtRealNameFlag());

						Global.debug("payOrderReqBean.username ="
								+ payOrderReqBean.username);
						Global.debug("payOrderReqBean.idNo ="
								+ payOrderReqBean.idNo);
						// For real-name flags "2" and "3" the name and ID come from the fields,
						// and a blank one stops the submit before the progress dialog; other flags
						// keep the bean's existing username and idNo.
						if (IPOSApplication.STORE_BEAN.loginRespBean
								.getKtRealNameFlag() != null
								&& (IPOSApplication.STORE_BEAN.loginRespBean
										.getKtRealNameFlag().equals("3") || IPOSApplication.STORE_BEAN.loginRespBean
										.getKtRealNameFlag().equals("2"))) {
							payOrderReqBean.username = getTextFromEditText(editTextRealName);
							if (StreamsUtils
									.isStrBlank(payOrderReqBean.username)) {
								showMessageDialog("请填写用户真实姓名。");
								return;
							}
							payOrderReqBean.idNo = getUserIDByEditText();
							if (StreamsUtils.isStrBlank(payOrderReqBean.idNo)) {
								showMessageDialog("请填写用户身份证号。");
								return;
							}
						}

						// The progress dialog opened here is closed in onDone once a handled reply
						// arrives.
						showProgressDialog("正在提交支付请求...");
						addProcess(payOrderReqBean);
					}
				}
			}

		});
		// Resolves the ID, then checks card fields, name, ID presence and ID format, stopping at
		// the first failure with its message.
		buttonGetMsgCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String bankCardNo = editTextBankCardNo.getBankCardNo();
				String month = (String) spinnerMonth.getSelectedItem();
				String year = (String) spinnerYear.getSelectedItem();
				String cvv2 = getTextFromEditText(editTextLastThreeNo);
				// A non-empty ID field goes through getUserIDByEditText; an empty one falls back
				// to the login ID.
				if (editTextIDCardNo.length() > 0
						&& getTextFromEditText(editTextIDCardNo) != "") {
					payOrderReqBean.idNo = getUserIDByEditText();
				} else {
					payOrderReqBean.idNo = IPOSApplication.STORE_BEAN.loginRespBean
							.getIdNo();
				}

				String flag = ValidateUtil.checkPayOrderMsgForKJCreditCard(
						bankCardNo, month, year, cvv2);
				if (!"ok".equals(flag)) {
					showMessageDialog(flag);
				} else {
					payOrderReqBean.username = getTextFromEditText(editTextRealName);
					if (StreamsUtils.isStrBlank(payOrderReqBean.username)) {
						showMessageDialog("请填写用户真实姓名。");
						return;
					}

					payOrderReqBean.idNo = getUserIDByEditText();
					if (StreamsUtils.isStrBlank(payOrderReqBean.idNo)) {
						showMessageDialog("请填写用户身份证号。");
						return;
					}
					// Like the other ValidateUtil checks, "ok" means valid and any other string is
					// the message to show.
					String idFlag = ValidateUtil
							.checkPayOrderIDNoForCreaditCard(payOrderReqBean.idNo);
					if (!"ok".equals(idFlag)) {
						showMessageDialog(idFlag);
						return;
					}
					showProgressDialog("正在下发短信验证码...");

					if (item != null) {
						String cardExpDate = month + year;

						if (item.SIGNEXPDT != null
								&& item.SIGNEXPDT.equals("2")) {
							Global.BRINOFEN_RSA.a(cardExpDate, Global.CVV2_PK);
						}
						if (item.SIGNCVV != null && item.SIGNCVV.equals("2")) {
							Global.BRINOFEN_RSA.a(cvv2,Global.CVV2_PK);
						}
					}
				}
			}
		});

		// Turns a lowercase x in the ID into X, e.g. "...123x" becomes "...123X", and puts the
		// cursor back; the setText call runs this watcher again, but the new text has no "x", so
		// it stops there.
		editTextIDCardNo.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.toString().contains("x")) {
					String inputStr = s.toString().toUpperCase();
					int editStart = editTextIDCardNo.getSelectionStart();
					editTextIDCardNo.setText(inputStr);
					editTextIDCardNo.setSelection(editStart);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Both help buttons open a CreditCardCardInfoDialog with a title, a text and a drawable
		// looked up by name.
		btnViewViewValidDateMsg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new CreditCardCardInfoDialog(
						KJCreditCardInfoFillActivity.this,
						"什么是有效期?",
						"信用卡有效年月：\n位于您的信用卡卡号下方的有效截止日期",Resource.getDrawableByName(getApplicationContext(), "creditcard_valid_date")).show();
			}
		});

		btnViewViewCvv2Msg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new CreditCardCardInfoDialog(KJCreditCardInfoFillActivity.this,"什么是卡背面三位数字?","信用卡卡片背面末三位数：\n位于您的信用卡卡片背面签名栏的7位数字的后3位",Resource.getDrawableByName(getApplicationContext(), "creditcard_cvv2")).show();
			}
		});

		btnViewSeeAgreement.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(KJCreditCardInfoFillActivity.this,
						KJSeeAgreementActivity.class));
			}
		});

		// Spinner adapters use the MONTHS and YEARS arrays with item and dropdown layouts looked
		// up by name.
		ArrayAdapter<String> adapterMonth = new ArrayAdapter<String>(
				KJCreditCardInfoFillActivity.this, Resource.getResourceByName(
						mLayoutClass, "simple_spinner_item"), MONTHS);

		adapterMonth
				.setDropDownViewResource(Resource
						.getResourceByName(mLayoutClass,
								"simple_spinner_dropdown_item"));
		spinnerMonth.setAdapter(adapterMonth);

		ArrayAdapter<String> adapterYear = new ArrayAdapter<String>(
				KJCreditCardInfoFillActivity.this, Resource.getResourceByName(
						mLayoutClass, "simple_spinner_item"), YEARS);
		adapterYear
				.setDropDownViewResource(Resource
						.getResourceByName(mLayoutClass,
								"simple_spinner_dropdown_item"));
		spinnerYear.setAdapter(adapterYear);

	}

	@Override
	public boolean onDone(ResponseBean r) {
		boolean flag = false;
		if (super.onDone(r))
			cancelProgressDialog();
		else {
			// A failed reply shows the server message when there is one.
			if (!r.isOk()) {
				if (r.getResponseMsg() != null)
					showMessageDialog(r.getResponseMsg());
				flag = true;
			} else if (r.getRequestKey().equals("801580")) {
				GetMsgCodeForKJResp resp = (GetMsgCodeForKJResp) r;
				smsJrnNo = resp.getSmsJrnNo();
				// A reply without a serial number starts no countdown and leaves smsJrnNo null, so
				// OK keeps asking for a code; the progress dialog is closed either way.
				if (smsJrnNo != null) {
					bankAgrCd = resp.getBankAgrCd();
					runCallFunctionInHandler(MSG_SEND_SUCCESS, null);
					Global.debug("smsJrnNo=" + smsJrnNo);
				}
				cancelProgressDialog();
				flag = true;
			} else {
				// Only these five payment keys reach the pay-success path; other successful keys
				// are marked handled with no UI change.
				if ("801500".equals(r.getRequestKey())
						|| "801508".equals(r.getRequestKey())
						|| "801506".equals(r.getRequestKey())
						|| "801504".equals(r.getRequestKey())
						|| "801514".equals(r.getRequestKey())) {
					// The reply goes to call() as e[0] and is cast there to PayOrderRespbean.
					runCallFunctionInHandler(CALLID_PAY_SUCCESS, new Object[] { r });
					cancelProgressDialog();
				}
				flag = true;
			}
		}
		return flag;
	}

	@Override
	public void call(int callId, Object[] e) {
		// Handles call ids posted by onDone, the countdown runnable and SmsObserver.
		if (callId == MSG_SEND_SUCCESS) {
			buttonGetMsgCode.setEnabled(false);
			buttonOK.setEnabled(true);
			editTextCheckCode.setEnabled(true);
			showToastText("短信下发成功，请在90秒输入验证码，并进行支付");
			// Each successful send starts a new countdown thread; the get-code button stays
			// disabled until COUNT_OVER enables it again.
			new Thread(runnable).start();
		} else if (callId == BaseActivity.UPDATE_COUNT) {
			int count2 = ((Integer) e[0]);
			// The runnable posts values 89 down to 1, so all of them fall inside this range.
			if (count2 > 0 && count2 <= 90) {
				buttonGetMsgCode.setText(count2 + " 秒后重新获取");
			}
		} else if (callId == BaseActivity.COUNT_OVER) {
			buttonGetMsgCode.setEnabled(true);
			buttonGetMsgCode.setText("重新获取短信验证码");
		} else if (callId == BaseActivity.CALLID_PAY_SUCCESS) {
			PayOrderRespbean respBean = (PayOrderRespbean) e[0];
			if (respBean.isOk()) {
				gotoPayBackPage(respBean.getCallbackUrl(),respBean.getUsrPayDt(),respBean.getUsrPayTm(),respBean.getOrdAmt());
			} else {
				showPayErrorDialog(respBean.getResponseMsg());
			}
		} else if (callId == MSG_GET_SUCCESS) {
			// The code text read by SmsObserver arrives as e[0].
			editTextCheckCode.setText((String) e[0]);
		}
	}

	// 获取用户输入或用户的身份证号
	private String getUserIDByEditText() {
		// Returns the login ID unless the fields are editable and the ID field lacks the mask,
		// e.g. a field still showing "1101**********1234" yields the login ID.
		String id = IPOSApplication.STORE_BEAN.loginRespBean.getIdNo();

		if (canEditNameAndCard
				&& getTextFromEditText(editTextIDCardNo).indexOf("**********") == -1) {
			id = getTextFromEditText(editTextIDCardNo);
		}
		return id;
	}

	/*
	 * 支付成功后跳转结果页
	 */
	private void gotoPayBackPage(String callbackUrl,String payDate,String payTime,String orderAmt) {
		// The result page gets fixed pay method "999" and result "1" plus the reply's callback
		// URL, date, time and amount; finish() removes this screen from the back stack.
		Intent intent = new Intent(this, PaybackActivity.class);
		intent.putExtra("payMethod", "999");
		intent.putExtra("payBackResult", "1");
		intent.putExtra("callbackUrl", callbackUrl);
		intent.putExtra("payDate", payDate);
		intent.putExtra("payTime", payTime);
		intent.putExtra("orderAmt", orderAmt);
		startActivity(intent);
		finish();
	}

	private void showPayErrorDialog(String errorMsg) {
		// The title comes from the "common_tips" string; the OK listener has an empty body.
		MessageDialog dialog = new MessageDialog(this, getResources().getString(Resource.getStringByName(
				getApplicationContext(), "common_tips")), errorMsg, new View.OnClickListener(){
			@Override
			public void onClick(View v) {
			}
		}, null);
		dialog.show();
	}

	/**
	 * count starts at 90 and the pre-decrement posts 89 first and 1 last, one second apart, then
	 * COUNT_OVER; an interrupt only prints its stack trace and the loop goes on.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			count = 90;// 等待最长90s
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
}
