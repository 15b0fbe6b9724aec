/*
 * Runs the screen where a user gets an SMS verification code from the server and submits it to
 * finish a quick payment, recharge, withdrawal, card binding or similar operation. initData reads
 * intent extras that depend on payType. It then either asks the server to send a code, or unlocks
 * the input with the resend countdown already running. Server replies arrive in onDone, keyed by
 * request key, and most become handler messages that call() handles on the UI thread: starting the
 * countdown and inbox watcher, filling in the code, or moving to another screen. The confirm
 * button routes the code through determinJudge, which picks the request from the shared STORE_BEAN
 * functionType and isBindCard flags. smsJrnno, set by the send-code replies, is attached to the
 * later pay, recharge and binding requests.
 */
package com.brinofen.ipos2.hb_activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.activity.MinimumPaymentSuccessActivity;
import com.brinofen.ipos2.activity.PaybackActivity;
import com.brinofen.ipos2.activity.ResetPasswordsActivity;
import com.brinofen.ipos2.beans.req.GWKJPayReq;
import com.brinofen.ipos2.beans.req.GetMsgCodeForGWKJReq;
import com.brinofen.ipos2.beans.req.HBCashReq;
import com.brinofen.ipos2.beans.req.HBGetMsgCodeForKJReq;
import com.brinofen.ipos2.beans.req.HBPayOrderBeanReq;
import com.brinofen.ipos2.beans.req.HBRechargeReq;
import com.brinofen.ipos2.beans.req.PayOrderReqBean;
import com.brinofen.ipos2.beans.resp.GWPayResp;
import com.brinofen.ipos2.beans.resp.GetMsgCodeForKJResp;
import com.brinofen.ipos2.beans.resp.HBGetMsgCodeForKJResp;
import com.brinofen.ipos2.beans.resp.HBPayOrderResp;
import com.brinofen.ipos2.beans.resp.HBRechargeRespBean;
import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.beans.resp.PayOrderRespbean;
import com.brinofen.ipos2.beans.resp.QueryAgreementRespBean;
import com.brinofen.ipos2.dialog.ConfirmDialog;
import com.brinofen.ipos2.dialog.ExplainInformationDialog;
import com.brinofen.ipos2.dialog.MessageDialog;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.StreamsUtils;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.ResultBean;
import com.brinofen.ipos2.util.SmsObserver;
import com.brinofen.ipos2.util.ValidateUtil;

/**
 * 支付获取短信验证码界面
 */
public class HBPaymentGetSmsActivity extends BaseActivity {

	/**
	 * Serial of the sent SMS code. It starts as the SMSJRNNO extra, where the value "1" makes
	 * initData request a fresh code, and each successful send-code reply in onDone replaces it.
	 */
	protected String smsJrnno;

	/**
	 * 发送短信获取成功
	 */
	public static final int MSG_SEND_SUCCESS = FIRST_VALUE++;
	/**
	 * 更新倒计时
	 */
	public static final int UPDATE_COUNT = FIRST_VALUE++;
	/**
	 * 计时结束
	 */
	public static final int COUNT_OVER = FIRST_VALUE++;
	/**
	 * 短信接收器，获取的短信内容
	 */
	private SmsObserver smsObserver;
	/**
	 * 用户姓名
	 */
	private String cardUserName;
	/**
	 * 用户身份证号
	 */
	private String cardUserId;
	/**
	 * 快捷支付成功
	 */
	public static final int RESULT_GW_KJ_SUCCESS = FIRST_VALUE++;
	/**
	 * 读取短信成功
	 */
	public static final int MSG_GET_SUCCESS = FIRST_VALUE++;
	/**
	 * 上下文银行预留手机号与输入手机号不同表标志
	 */
	public static final int CONTEXT_MOBPHONE_NOTSAME = FIRST_VALUE++;
	/**
	 * 提示用户选择其他支付方式
	 */
	private static final int CHOOSE_OTHER_PAYMENT = FIRST_VALUE++;
	/**
	 * 充值成功标示
	 */
	public static final int RECHARGESUC = FIRST_VALUE++;
	/**
	 * 绑卡成功标示
	 */
	public static final int BINDCARDSUC = FIRST_VALUE++;
	/**
	 * Like the other FIRST_VALUE++ constants, these take consecutive values from the shared
	 * counter in declaration order, so each message id that call() compares against is distinct;
	 * these two carry the outcome of the 604002 reply.
	 */
	private static final int PayOrderSucc = FIRST_VALUE++;
	private static final int PayOrderFail = FIRST_VALUE++;

	/**
	 * 倒计时秒数
	 */
	private int count;

	private TextView verificationTips_text;
	private Button paymentGetsms_return;
	private TextView phoneTips;
	private EditText inputSms;
	private LinearLayout getsms_ll;

	private Button getSmsBtn;

	private Button determin;

	/**
	 * 卡ID
	 */
	private String bankCardNo;
	/**
	 * 银行卡信息
	 */
	private KJRecItem bankInfor;
	/**
	 * Bank-reserved mobile number from the extras in pay types 0, 3, 4 and 5; it is masked into
	 * the hint when the card has no BNKMBLNO, and it is sent with the send-code and binding
	 * requests.
	 */
	private String bnkMblNo;
	/**
	 * Selects the flow: "0", "3", "4" and "5" use bankInfor and payOrderReqBean; every other
	 * value, including "1", fills cardInfor in initData, while the resend button and gotoredPacket
	 * treat only "1" specially.
	 */
	private String payType;
	/**
	 * 订单总金额
	 */
	private String SPLAMT;
	/**
	 * Set only in the branch of initData for pay types other than 0, 3, 4 and 5, and stays null
	 * otherwise; the methods that read it are reached only when payType is "1" or in that branch.
	 */
	private QueryAgreementRespBean cardInfor;
	/**
	 * Filled from the extras only when the card type is "1", otherwise set to empty strings; the
	 * bankInfor send-code request sends bankInfor.CVV2 and bankInfor.expDate instead of these.
	 */
	private String CVV2;
	private String expDate;

	/**
	 * Prebuilt order request passed in the extras for pay types 0, 3, 4 and 5; gotoredPacket
	 * stamps the code and serial onto it and submits it.
	 */
	private PayOrderReqBean payOrderReqBean;

	/**
	 * Binds the widgets by resource name; addAction and initData dereference these fields, so this
	 * has to run before them.
	 */
	@Override
	protected void findViews() {
		setContentView(Resource.getResourceByName(mLayoutClass, "activity_payment_getsms"));
		getsms_ll = (LinearLayout) findViewById(Resource.getResourceByName(mIdClass, "getsms_ll"));
		verificationTips_text = (TextView) findViewById(Resource.getResourceByName(mIdClass,
				"paymentGetsms_verificationTips_text"));
		phoneTips = (TextView) findViewById(Resource.getResourceByName(mIdClass, "paymentGetsms_phoneTips_text"));
		inputSms = (EditText) findViewById(Resource.getResourceByName(mIdClass, "payment_getsms_edit"));
		getSmsBtn = (Button) findViewById(Resource.getResourceByName(mIdClass, "payment_confrim_getsms"));
		determin = (Button) findViewById(Resource.getResourceByName(mIdClass, "payment_getsms_determin"));
		paymentGetsms_return = (Button) findViewById(Resource.getResourceByName(mIdClass, "paymentGetsms_return"));
	}

	/**
	 * The back button closes the screen, the resend button picks the send-code request by payType,
	 * the text watcher gates the confirm button, and the tips link explains why a code may not
	 * arrive.
	 */
	@Override
	protected void addAction() {

		paymentGetsms_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getSmsBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("1".equals(payType)) {
					sendGetMsgCodeForGWKJRequest(cardInfor);
				} else {
					sendGetMsgCodeKJRequest();// 获取短信验证码
				}
			}
		});
		inputSms.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String sms = inputSms.getText().toString();
				// The confirm button is enabled only for exactly six characters: "12345" keeps it
				// off, and "123456" turns it on.
				if (!sms.equals("") && sms.length() == 6) {
					determin.setEnabled(true);
				} else {
					determin.setEnabled(false);
				}

			}
		});
		determin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				determinJudge();
			}
		});
		verificationTips_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 收不到验证码弹出对话框
				new ExplainInformationDialog(HBPaymentGetSmsActivity.this, "收不到验证码",
						"验证码发送至你的银行预留手机号\n1、请确认当前填写的手机号是否为银行预留的手机号码;\n2、请检查短信是否被安全软件拦截;\n3、若银行预留手机号已停用，请联系银行客服咨询").show();
			}
		});
	}

	/**
	 * Builds the countdown runnable, reads the extras for the current payType, then sets the
	 * masked phone hint; extras are read only here, so later requests depend on these fields.
	 */
	@Override
	protected void initData() {
		runnable = new Runnable() {

			@Override
			public void run() {
				// Runs on a worker thread. count goes 89, 88, … 1, and each value is posted to the
				// handler one second apart, so the button reads 89s down to 1s, and COUNT_OVER
				// re-enables it about 89 seconds after the start.
				count = 90;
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

		// Keeps the soft keyboard showing for code entry.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		Global.debug(IPOSApplication.STORE_BEAN.moneyNeedToAdd + "");

		determin.setEnabled(false);

		// getExtras() is dereferenced directly, so the screen must be started with extras; these
		// four values are read for every flow.
		bankCardNo = getIntent().getExtras().getString("bankcardNo");
		payType = getIntent().getExtras().getString("payType");
		SPLAMT = getIntent().getExtras().getString("SPLAMT");// 订单总金额
		smsJrnno = getIntent().getExtras().getString("SMSJRNNO");
		// Input stays locked until a code is sent, or until an existing serial lets the user type
		// straight away.
		inputSms.setEnabled(false);
		if ("0".equals(payType)) {
			bnkMblNo = getIntent().getExtras().getString("bnkMblNo");
			bankInfor = (KJRecItem) getIntent().getExtras().get("bankInfor");
			cardUserId = getIntent().getExtras().getString("idNo");
			cardUserName = getIntent().getExtras().getString("userName");
			payOrderReqBean = (PayOrderReqBean) getIntent().getExtras().get("payOrderReqBean");
			// Card type "1" also takes CVV2 and expiry date from the extras; other types get empty
			// strings.
			if ("1".equals(bankInfor.CRDTYPE)) {
				CVV2 = getIntent().getExtras().getString("CVV2");// cvv2
				expDate = getIntent().getExtras().getString("expDate");// 有效期
			} else {
				CVV2 = "";
				expDate = "";
			}

			getsms_ll.setVisibility(View.VISIBLE);

			// A serial of "1" means no code has been sent yet, so one is requested now. Any other
			// value is kept as the serial: typing is enabled at once, and the countdown blocks an
			// immediate resend.
			if (smsJrnno.equals("1")) {
				sendGetMsgCodeKJRequest();
			} else {
				inputSms.setEnabled(true);
				new Thread(runnable).start();
			}
		} else if ("3".equals(payType) || "4".equals(payType) || "5".equals(payType)) {
			payOrderReqBean = (PayOrderReqBean) getIntent().getExtras().get("payOrderReqBean");
			bnkMblNo = getIntent().getExtras().getString("bnkMblNo");
			bankInfor = (KJRecItem) getIntent().getExtras().get("bankInfor");
			cardUserId = getIntent().getExtras().getString("idNo");
			cardUserName = getIntent().getExtras().getString("userName");
			CVV2 = "";
			expDate = "";
			getsms_ll.setVisibility(View.VISIBLE);
			if (smsJrnno.equals("1")) {
				sendGetMsgCodeKJRequest();
			} else {
				inputSms.setEnabled(true);
				new Thread(runnable).start();
			}
		} else {
			// Every other payType, including "1", takes the name and ID number from a
			// QueryAgreementRespBean and always requests a code immediately.
			getsms_ll.setVisibility(View.VISIBLE);
			cardInfor = (QueryAgreementRespBean) getIntent().getExtras().get("bankCardInfor");
			cardUserId = cardInfor.getIdNo();
			cardUserName = cardInfor.getUserName();
			if ("1".equals(cardInfor.getCardType())) {
				CVV2 = getIntent().getExtras().getString("CVV2");// cvv2
				expDate = getIntent().getExtras().getString("expDate");// 有效期
			} else {
				CVV2 = "";
				expDate = "";
			}
			sendGetMsgCodeForGWKJRequest(cardInfor);
		}

		// The hint masks the number the code goes to. For type 0, a bnkMblNoshow other than "1" is
		// shown as given. Otherwise the card's BNKMBLNO, or else bnkMblNo, is masked; for example,
		// 13800001234 with substring(0,3) and (7,11) becomes 138****1234. Each source must have at
		// least 11 characters for these substring calls.
		if ("0".equals(payType)) {
			String bnkMblNoshow = getIntent().getExtras().getString("bnkMblNoshow");// 验证码提示信息
			if (!bnkMblNoshow.equals("1")) {
				phoneTips.setText("请填写" + bnkMblNoshow + "收到的验证码");
			} else {
				if (bankInfor.BNKMBLNO != null) {
					phoneTips.setText("请填写" + bankInfor.BNKMBLNO.substring(0, 3) + "*****"
							+ bankInfor.BNKMBLNO.substring(8, 11) + "收到的验证码");
				} else {
					phoneTips.setText("请填写" + bnkMblNo.substring(0, 3) + "****" + bnkMblNo.substring(7, 11) + "收到的验证码");
				}
			}
		} else if ("5".equals(payType)) {
			if (bankInfor != null && bankInfor.BNKMBLNO != null) {
				phoneTips.setText("请填写" + bankInfor.BNKMBLNO.substring(0, 3) + "*****" + bankInfor.BNKMBLNO.substring(8, 11)
						+ "收到的验证码");
			} else if (bankInfor != null) {
				phoneTips.setText("请填写银行预留手机号收到的验证码");
			} else {
				phoneTips.setText("请填写" + IPOSApplication.STORE_BEAN.MobilePhone.substring(0, 3) + "****"
						+ IPOSApplication.STORE_BEAN.MobilePhone.substring(7, 11) + "收到的验证码");
			}
		} else {
			// All remaining types mask STORE_BEAN.MobilePhone.
			phoneTips.setText("请填写" + IPOSApplication.STORE_BEAN.MobilePhone.substring(0, 3) + "****"
					+ IPOSApplication.STORE_BEAN.MobilePhone.substring(7, 11) + "收到的验证码");
		}
	}

	/**
	 * 获取手机短信
	 */
	private void getSms() {
		// The observer watches the SMS inbox URI, including descendants, and posts a code it reads
		// back through handler as CALL_FUNCTION with MSG_GET_SUCCESS, which call() writes into the
		// input.
		smsObserver = new SmsObserver(handler, this, CALL_FUNCTION, MSG_GET_SUCCESS);
		getContentResolver().registerContentObserver(Global.SMS_INBOX, true, smsObserver);
	}

	/**
	 * Unregisters the inbox observer if getSms created one, so it stops reacting to inbox changes
	 * once the screen is destroyed.
	 */
	public void onDestroy() {
		// 注销短信侦听
		if (smsObserver != null) {
			getContentResolver().unregisterContentObserver(smsObserver);
		}
		super.onDestroy();
	}

	/**
	 * Dispatches server replies by request key once BaseActivity has seen them; a true result from
	 * super.onDone stops handling here. Branches that do not return explicitly end in
	 * super.onDone(response) again at the bottom, as do keys with no branch of their own.
	 */
	public boolean onDone(ResponseBean response) {
		cancelProgressDialog();
		if (super.onDone(response)) {
			cancelProgressDialog();
			return false;
		} else if (response.getRequestKey().equals("801225")) {
			// This reply is read as GetMsgCodeForKJResp; on success its serial replaces smsJrnno
			// before the countdown starts.
			final GetMsgCodeForKJResp bean = (GetMsgCodeForKJResp) response;
			if (bean.isOk()) {
				showToastText("获取短信验证码成功");
				smsJrnno = bean.getSmsJrnNo();

				runCallFunctionInHandler(MSG_SEND_SUCCESS, new Object[] { bean });
				return true;
			} else {
				showMessageDialog(bean.getResponseMsg());
				return false;
			}
		} else if (response.getRequestKey().equals("801581")) {
			if (!response.isOk()) {
				// Response code PWM13003 gets a dialog whose button closes the screen; other
				// failures just show the server message.
				if ("PWM13003".equals(response.getResponseCode())) {
					runCallFunctionInHandler(CONTEXT_MOBPHONE_NOTSAME, new Object[] { response.getResponseMsg() });
				} else {
					showMessageDialog(response.getResponseMsg());
				}
				return false;
			} else {
				HBGetMsgCodeForKJResp bean = (HBGetMsgCodeForKJResp) response;

				// The new serial replaces smsJrnno, so the pay or bind request quotes the most
				// recent code.
				smsJrnno = bean.getSMSJRNNO();

				runCallFunctionInHandler(MSG_SEND_SUCCESS, new Object[] { bean });
			}
		} else if (response.getRequestKey().equals("801226")) {
			GWPayResp bean = (GWPayResp) response;
			if (bean.isOk()) {
				showToastText("支付成功");
				runCallFunctionInHandler(RESULT_GW_KJ_SUCCESS, new Object[] { bean });
				return true;
			} else {
				showMessageDialog(response.getResponseMsg());
				return false;
			}
		} else if ("604002".equals(response.getRequestKey())) {
			// The 604002 result is posted either way; the failure branch in call() casts it to
			// HBPayOrderResp.
			if (response.isOk()) {

				runCallFunctionInHandler(PayOrderSucc, new Object[] { response });
			} else {
				runCallFunctionInHandler(PayOrderFail, new Object[] { response });
			}
		}
		/**
		 * 绑卡接口返回
		 */
		else if ("801591".equals(response.getRequestKey())) {
			// On success, the shared isBindCardSuc flag is set before call() routes by
			// functionType; on failure, the choose dialog offers another payment method for
			// recharge and withdrawal.
			HBPayOrderResp bean = (HBPayOrderResp) response;
			if (bean.isOk()) {
				IPOSApplication.STORE_BEAN.isBindCardSuc = true;
				runCallFunctionInHandler(BINDCARDSUC, new Object[] { bean });
			} else {
				runCallFunctionInHandler(CHOOSE_OTHER_PAYMENT, new Object[] { response.getResponseMsg() });
			}
		} else if ("801500".equals(response.getRequestKey()) || "801508".equals(response.getRequestKey())
				|| "801506".equals(response.getRequestKey()) || "801504".equals(response.getRequestKey())
				|| "801514".equals(response.getRequestKey())) {
			// These five order keys share PayOrderRespbean; success opens the result screen with
			// callback URL, date, time and amount, but does not finish this screen.
			PayOrderRespbean bean = (PayOrderRespbean) response;
			if (bean.isOk()) {
				gotoPaymentSuccessActivity(bean.getCallbackUrl(), bean.getUsrPayDt(), bean.getUsrPayTm(), bean.getOrdAmt());
			} else {
				runCallFunctionInHandler(CHOOSE_OTHER_PAYMENT, new Object[] { response.getResponseMsg() });
			}
		}
		/**
		 * 充值请求返回
		 */
		else if (response.getRequestKey().equals("602002")) {
			if (response.isOk()) {
				HBRechargeRespBean bean = (HBRechargeRespBean) response;
				runCallFunctionInHandler(RECHARGESUC, new Object[] { bean });
			} else {
				if (response.getResponseMsg() != null) {
					showMessageDialog(response.getResponseMsg());
				} else {
					showMessageDialog("充值失败");
				}
			}
			// Returns true after 602002 whether or not it succeeded, so the final super.onDone
			// call is skipped for it.
			return true;
		}
		return super.onDone(response);
	}

	Runnable runnable;

	/**
	 * Handler callback on the UI thread for the message ids above; objArg holds whatever the
	 * posting site put there, and each branch casts it accordingly.
	 */
	@Override
	public void call(int iFuncID, Object[] objArg) {
		// 倒计时
		if (iFuncID == MSG_SEND_SUCCESS) {
			// Each successful send starts another countdown thread on the shared runnable; the
			// resend button is disabled first, so the next send waits for COUNT_OVER.
			getSms();
			getsms_ll.setVisibility(View.VISIBLE);
			getSmsBtn.setEnabled(false);
			getSmsBtn.setTextColor(getResources().getColor(Resource.getResourceByName(mColorClass, "mid_grey")));
			inputSms.setEnabled(true);

			new Thread(runnable).start();
		} else if (iFuncID == UPDATE_COUNT) {
			/**
			 * 倒计时
			 */
			int count = (Integer) objArg[0];
			// Values outside 1 to 90 leave the label unchanged; the runnable only posts 89 down to
			// 1.
			if (count > 0 && count <= 90) {
				getSmsBtn.setText(count + "s重新获取");
			}
			getSmsBtn.setTextColor(getResources().getColor(Resource.getResourceByName(mColorClass, "mid_grey")));
		} else if (iFuncID == COUNT_OVER) {
			getSmsBtn.setEnabled(true);
			getSmsBtn.setText("重新获取");
			getSmsBtn.setTextColor(getResources().getColor(Resource.getResourceByName(mColorClass, "blue")));
		} else if (iFuncID == RESULT_GW_KJ_SUCCESS) {
			gotoPaybackActivity();
		} else if (iFuncID == MSG_GET_SUCCESS) {
			/**
			 * 填充短信验证码
			 */
			inputSms.setText((String) objArg[0]);
		} else if (iFuncID == CONTEXT_MOBPHONE_NOTSAME) {
			String errorTip = (String) objArg[0];
			// The dialog's click handler closes this screen.
			new MessageDialog(this, "", errorTip, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			}, null).show();
		}

		else if (iFuncID == CHOOSE_OTHER_PAYMENT) {
			String responseMsg = (String) objArg[0];
			showChooseDialog(responseMsg);
		}

		/**
		 * 收银台接口请求发送成功
		 */
		else if (iFuncID == PayOrderSucc) {
			Intent intent = new Intent(HBPaymentGetSmsActivity.this, MinimumPaymentSuccessActivity.class);
			startActivity(intent);
		} else if (iFuncID == PayOrderFail) {
			// The failure payload is cast to HBPayOrderResp, so the 604002 reply object must be of
			// that type.
			HBPayOrderResp response = (HBPayOrderResp) objArg[0];
			showMessageDialog(response.getResponseMsg());

		} else if (iFuncID == RECHARGESUC) {
			// Copies the amount and both balances from the recharge reply into a ResultBean with
			// code "0000", hands it to setPayCallBackResult, then opens the success screen and
			// finishes.
			HBRechargeRespBean rb = (HBRechargeRespBean) objArg[0];
			ResultBean b = new ResultBean("0000");
			b.setOrdAmt(rb.getACTAMT());
			b.setSTBAL(rb.getSTBAL());
			b.setDRWTOTBAl(rb.getDRWTOTBAl());
			setPayCallBackResult(b);
			gotoPaymentSuccessActivity(rb.getACTAMT());
		} else if (iFuncID == BINDCARDSUC) {
			// Routing after a successful binding uses the shared functionType; addCardSetPwd and
			// resetPwd both go to password setup, and any unlisted type only reports "7001"
			// through setPayCallBackResult, staying on this screen.
			switch (IPOSApplication.STORE_BEAN.functionType) {
			// 充值
			case recharge:
				gotoRecharge();
				break;

			// 绑卡
			case tiedCard:
				gotoBindCardSuc();
				break;
			// 提现
			case withdrawCash:
				gotoCash();
				break;
			// 银行卡绑定
			case bankCard:
				gotoBankCar();
				break;

			case addCardSetPwd:
				gotoSetPwd();
				break;
			case resetPwd:
				gotoSetPwd();
				break;
			default:
				setPayCallBackResult("7001");
				break;
			}
		}
	}

	/**
	 * Opens password reset in add-card mode with an empty SMS-code extra, then finishes this
	 * screen; the recharge, cash and card-list jumps do not call finish() themselves.
	 */
	private void gotoSetPwd() {
		Intent intent = new Intent(this, ResetPasswordsActivity.class);
		intent.putExtra(Global.INTENT_GOTOCHANGEPWS_RESETTYPE, Global.CONSTANTS_RESETTYPE_ADDCARD);
		intent.putExtra("VIEW_FROM_CONDITION_RESETPWD", "VIEW_FROM_CONDITION_RESETPWD");
		intent.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_SMSCODE, "");
		startActivity(intent);
		finish();
	}

	/**
	 * 跳转到支付回调结果页面
	 */
	private void gotoPaymentSuccessActivity(String orderAmt) {
		// This overload passes only the amount and finishes; the four-argument one below also
		// passes callback URL, date and time but leaves this screen open.
		Intent intent = new Intent(HBPaymentGetSmsActivity.this, MinimumPaymentSuccessActivity.class);
		intent.putExtra("orderAmt", orderAmt);
		startActivity(intent);
		finish();
	}

	/**
	 * Only recharge and withdrawal offer an alternative: the positive button reruns the recharge
	 * or cash jump, and the return button has an empty handler. Every other function type gets a
	 * plain error dialog.
	 */
	private void showChooseDialog(String responseMsg) {
		switch (IPOSApplication.STORE_BEAN.functionType) {
		case recharge:
			new ConfirmDialog(this, "提示", responseMsg, "其他支付方式", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					gotoRecharge();
				}
			}, "返回", new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			}).show();
			break;
		case withdrawCash:
			new ConfirmDialog(this, "提示", responseMsg, "其他支付方式", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					gotoCash();
				}
			}, "返回", new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			}).show();
			break;
		default:
			showErrorDialog(responseMsg);
			break;
		}

	}

	private void gotoRecharge() {
		// A pending password reset takes priority and is consumed by clearing isToResetPwd.
		// Otherwise isBindCard is cleared and the recharge/withdraw screen opens with
		// cashOrRecharge 0, where gotoCash passes 1.
		if (IPOSApplication.STORE_BEAN.isToResetPwd) {

			IPOSApplication.STORE_BEAN.isToResetPwd = false;
			gotoSetPwd();
		} else {
			IPOSApplication.STORE_BEAN.isBindCard = false;
			Intent intent = new Intent(this, HBRechargeAndCashActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP reuses an instance of that screen already in the task and
			// removes the activities above it.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("cashOrRecharge", 0);
			startActivity(intent);
		}

	}

	private void gotoCash() {
		if (IPOSApplication.STORE_BEAN.isToResetPwd) {
			IPOSApplication.STORE_BEAN.isToResetPwd = false;
			gotoSetPwd();
		} else {
			IPOSApplication.STORE_BEAN.isBindCard = false;
			Intent intent = new Intent(this, HBRechargeAndCashActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("cashOrRecharge", 1);
			startActivity(intent);
		}
	}

	/**
	 * Same priority as gotoRecharge: a pending reset goes to password setup, otherwise the card
	 * list opens with isBindCard cleared.
	 */
	private void gotoBankCar() {
		if (IPOSApplication.STORE_BEAN.isToResetPwd) {
			IPOSApplication.STORE_BEAN.isToResetPwd = false;
			gotoSetPwd();
		} else {
			IPOSApplication.STORE_BEAN.isBindCard = false;
			Intent intent = new Intent(this, HBBankCardListActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

	}

	/**
	 * Reports "1000" through setPayCallBackResult, then calls Global.exit().
	 */
	private void gotoBindCardSuc() {
		setPayCallBackResult("1000");
		Global.exit();
	}

	/**
	 * 发送广信获取短信请求--借记卡/信用卡
	 */
	private void sendGetMsgCodeForGWKJRequest(QueryAgreementRespBean bank) {
		// Send-code request for the cardInfor path. It reads STORE_BEAN.orderBean, which must be
		// non-null. SmsFlag is "2" when the card's bind flag is "1" and "0" otherwise, and SmsType
		// is fixed at "2".
		showProgressDialog("正在获取短信验证码...");
		GetMsgCodeForGWKJReq getMsgGwReq = new GetMsgCodeForGWKJReq();
		getMsgGwReq.setSupAmt(IPOSApplication.STORE_BEAN.moneyNeedToAdd + "");
		getMsgGwReq.setOrderNo(IPOSApplication.STORE_BEAN.orderBean.getCmpayOrderId());
		getMsgGwReq.setBankNo(bank.getBankNo());
		getMsgGwReq.setBankAgrcd(bank.getBankAgrCd());
		getMsgGwReq.setSmsFlag("1".equals(bank.getBindFlag()) ? "2" : "0");
		getMsgGwReq.setSmsType("2");
		getMsgGwReq.setBankCardNo(bankCardNo);
		getMsgGwReq.setCvv2(CVV2);
		getMsgGwReq.setCardExpDate(expDate);
		getMsgGwReq.setCardType(bank.getCardType());
		getMsgGwReq.setUserRealName(bank.getUserName());
		getMsgGwReq.setIdNo(bank.getIdNo());
		addProcess(getMsgGwReq);
	}

	/**
	 * 发送短信获取请求--快捷
	 */
	private void sendGetMsgCodeKJRequest() {
		// orderType comes from the stored order when there is one. Otherwise functionType decides
		// it: recharge gives "12", payOrder "0" and any other type "11". A binding then overrides
		// it with an empty string.
		String orderType;
		if (IPOSApplication.STORE_BEAN.orderBean != null) {
			orderType = IPOSApplication.STORE_BEAN.orderBean.getOrderType();
		} else {
			switch (IPOSApplication.STORE_BEAN.functionType) {
			// 充值
			case recharge:
				orderType = "12";
				break;
			case payOrder:
				orderType = "0";
				break;
			default:
				orderType = "11";
				break;

			}
		}
		if (IPOSApplication.STORE_BEAN.isBindCard) {
			/**
			 * 绑卡获取短信的时候ordertype为空
			 */
			orderType = "";
		}
		// Name and ID number on the card take precedence over those from the extras; buildPayOrder
		// repeats this.
		if (bankInfor.getUSRNM() != null) {
			cardUserName = bankInfor.getUSRNM();
		}
		if (bankInfor.getUSRID() != null) {
			cardUserId = bankInfor.getUSRID();
		}
		showProgressDialog("正在获取短信验证码...");
		String orderNo = "";
		String amount = "";
		Global.debug("=============cishi=============");
		// Order number and amount stay empty strings unless the init response supplies them.
		if (IPOSApplication.STORE_BEAN.hbInitRespBean != null) {
			if (IPOSApplication.STORE_BEAN.hbInitRespBean.getOrdno() != null) {
				orderNo = IPOSApplication.STORE_BEAN.hbInitRespBean.getOrdno();
			}
			if (IPOSApplication.STORE_BEAN.hbInitRespBean.getCredt() != null) {
				amount = IPOSApplication.STORE_BEAN.hbInitRespBean.getCredt();
			}
		}
		HBGetMsgCodeForKJReq req = new HBGetMsgCodeForKJReq(orderType, orderNo, amount, SPLAMT, bnkMblNo, bankInfor.getBNKNO(),
				bankInfor.getBNKAGRCD(), bankInfor.getBINDTYPE(), bankCardNo, bankInfor.CVV2, bankInfor.expDate,
				bankInfor.getCRDTYPE(), cardUserName, cardUserId, "2");
		// OPRMARK: recharge sends "1" when binding and "2" otherwise; payOrder sends "3";
		// redPacket sends "2" when isToPay and "3" otherwise; other types set "1" only while
		// binding and leave it unset otherwise.
		switch (IPOSApplication.STORE_BEAN.functionType) {
		// 充值
		case recharge:
			if (IPOSApplication.STORE_BEAN.isBindCard) {
				req.setOPRMARK("1");
			} else {
				req.setOPRMARK("2");
			}
			break;
		// 支付
		case payOrder:
			req.setOPRMARK("3");
			break;
		case redPacket:
			if (IPOSApplication.STORE_BEAN.isToPay) {
				req.setOPRMARK("2");
			} else {
				req.setOPRMARK("3");
			}
			break;
		default:
			if (IPOSApplication.STORE_BEAN.isBindCard) {
				req.setOPRMARK("1");
			}
			break;
		}
		// ISREDPACK is set to "1" only when the ticket-pay flag is on.
		if (IPOSApplication.STORE_BEAN.isUseTicketPayFlag) {
			req.setISREDPACK("1");
		}
		addProcess(req);
	}

	/**
	 * 发起提现请求
	 */
	private void sendCash() {
		// Withdrawal request built from the card's SPLAMT, name, bank code and card number, with
		// HEREDPACK fixed at "1".
		showProgressDialog("请求处理中...");
		HBCashReq cashReq = new HBCashReq();
		cashReq.setTXNAMT(bankInfor.getSPLAMT());// 提现金额
		cashReq.setUSRNM(bankInfor.getUSRNM());// 姓名
		cashReq.setBNKNO(bankInfor.getBNKNO());// 银行代号
		cashReq.setCAPCRDNO(bankInfor.getCAPCRDNO());// 卡号
		cashReq.setHEREDPACK("1");
		addProcess(cashReq);
	}

	/**
	 * 判断用户点的是那个页面
	 */
	private void determinJudge() {
		// A blank code only shows the message from checkMsgCode. payOrder and redPacket always pay
		// through gotoredPacket. For other types, binding wins over the function type: recharge
		// sends a recharge request, tiedCard and withdrawCash both bind, and anything else pays.
		String sms = getTextFromEditText(inputSms);
		String msg = ValidateUtil.checkMsgCode(sms);
		if (StreamsUtils.isStrBlank(sms)) {
			showToastText(msg);
		} else {
			switch (IPOSApplication.STORE_BEAN.functionType) {
			case payOrder:
				gotoredPacket(sms);
				break;
			case redPacket:
				gotoredPacket(sms);
				break;
			default:
				if (IPOSApplication.STORE_BEAN.isBindCard) {
					gotoBindCard(sms);
				} else {
					switch (IPOSApplication.STORE_BEAN.functionType) {
					// 充值
					case recharge:
						sendRechargeReq(sms);
						break;
					// 主页绑卡
					case tiedCard:
						gotoBindCard(sms);
						break;
					// 主页提现
					case withdrawCash:
						gotoBindCard(sms);
						break;
					default:
						gotoredPacket(sms);
						break;
					}
				}
				break;
			}
		}

	}

	/**
	 * 发送充值请求
	 */
	private void sendRechargeReq(String smsStr) {
		// Every card field comes from bankInfor, so this needs one of the bankInfor pay types; the
		// typed code and the serial of the last send complete the request.
		showProgressDialog("请求处理中...");
		HBRechargeReq rechargeReq = new HBRechargeReq();
		rechargeReq.setBINDTYPE(bankInfor.getBINDTYPE());
		rechargeReq.setBNKAGRCD(bankInfor.getBNKAGRCD());
		rechargeReq.setBNKCRDNO(bankInfor.getCAPCRDNO());
		rechargeReq.setBNKMBLNO(bankInfor.getBNKMBLNO());
		rechargeReq.setBNKNO(bankInfor.getBNKNO());
		rechargeReq.setCAPCRDNOENC(bankInfor.getCAPCRDNOENC());
		rechargeReq.setCRDTYPE(bankInfor.getCRDTYPE());
		rechargeReq.setSIGNFLG(bankInfor.getSIGNFLG());
		rechargeReq.setUSRCNM(bankInfor.getUSRNM());
		rechargeReq.setIDNO(bankInfor.getUSRID());
		rechargeReq.setTXNAMT(bankInfor.getSPLAMT());
		rechargeReq.setSMSJRNNO(smsJrnno);
		rechargeReq.setDYNSMS(smsStr);
		rechargeReq.setHEREDPACK("1");
		addProcess(rechargeReq);
	}

	/**
	 * 发送广信快捷支付请求
	 * 
	 * @param smsStr 短信验证码
	 */
	private void sendGWKJPayRequest(String smsStr) {
		showProgressDialog("正在支付...");
		GWKJPayReq gwKJPayReq = new GWKJPayReq();

		// Same mapping as the send-code request: bind flag "1" gives "2", anything else gives "0".
		if ("1".equals(cardInfor.getBindFlag())) {
			gwKJPayReq.setSignFlag("2");
		} else {
			gwKJPayReq.setSignFlag("0");
		}
		gwKJPayReq.setMorder(IPOSApplication.STORE_BEAN.orderBean.getCmpayOrderId());
		gwKJPayReq.setBankNo(cardInfor.getBankNo());
		gwKJPayReq.setCrdType(cardInfor.getCardType());
		gwKJPayReq.setBnkCrdNo(bankCardNo);
		gwKJPayReq.setBnkAgrcd("");
		gwKJPayReq.setMblno(IPOSApplication.STORE_BEAN.MobilePhone);
		gwKJPayReq.setUsrCnm(cardInfor.getUserName());
		gwKJPayReq.setIdNo(cardInfor.getIdNo());
		gwKJPayReq.setDynSms(smsStr);
		gwKJPayReq.setSmsJrnno(smsJrnno);
		gwKJPayReq.setSmsType("2");
		gwKJPayReq.setCvv2(CVV2);
		gwKJPayReq.setCrdExpdt(expDate);
		addProcess(gwKJPayReq);
	}

	/**
	 * 发送快捷支付
	 */
	private void sendKJPayRequest(String smsStr) {
		gotoredPacket(smsStr);

	}

	/**
	 * Pay type "1" sends its own pay request and returns. All other types reuse payOrderReqBean
	 * from the extras, attach the code and serial, and set ACAFYAMT to null before submitting.
	 */
	private void gotoredPacket(String dynsms) {
		if ("1".equals(payType)) {
			sendGWKJPayRequest(dynsms);
			return;
		}
		payOrderReqBean.KJCheckCode = dynsms;
		payOrderReqBean.setACAFYAMT(null);
		payOrderReqBean.KJSMSJrnNo = smsJrnno;
		showProgressDialog("正在支付,请稍候...");
		addProcess(payOrderReqBean);
	}

	/**
	 * 绑卡请求(含支付)
	 * 
	 * @param smsStr 短信验证码
	 */
	private void gotoBindCard(String smsStr) {
		// PPRFLG becomes "1" when functionType is resetPwd or isToResetPwd is set; the reply is
		// handled with the binding results in onDone.
		HBPayOrderBeanReq payOrder = buildPayOrder(smsStr);
		payOrder.setBindCard(true);

		switch (IPOSApplication.STORE_BEAN.functionType) {
		case resetPwd:
			payOrder.setPPRFLG("1");
			break;

		default:
			break;
		}
		if (IPOSApplication.STORE_BEAN.isToResetPwd) {
			payOrder.setPPRFLG("1");
		}
		showProgressDialog("正在支付,请稍候...");
		addProcess(payOrder);
	}

	/**
	 * 构建支付
	 */
	private HBPayOrderBeanReq buildPayOrder(String sms) {
		// Reads STORE_BEAN.orderBean and hbOrderBean, so both must be set. usebal "2" and suptype
		// "KT" are fixed. The expiry date is added only when bankInfor.expDate is not the literal
		// "nullnull", and that check needs expDate to be non-null.
		if (bankInfor.getUSRNM() != null) {
			cardUserName = bankInfor.getUSRNM();
		}
		if (bankInfor.getUSRID() != null) {
			cardUserId = bankInfor.getUSRID();
		}
		HBPayOrderBeanReq payOrderBeanReq = new HBPayOrderBeanReq();
		payOrderBeanReq.setOrdtype(IPOSApplication.STORE_BEAN.orderBean.getOrderType());
		payOrderBeanReq.setOrdno(IPOSApplication.STORE_BEAN.hbOrderBean.getOrderNo());
		payOrderBeanReq.setDynsms(sms);
		payOrderBeanReq.setUsebal("2");
		payOrderBeanReq.setSuptype("KT");
		payOrderBeanReq.setBnkno(bankInfor.getBNKNO());
		payOrderBeanReq.setBnkagrcd(bankInfor.getBNKAGRCD());
		payOrderBeanReq.setBindtype(bankInfor.getBINDTYPE());
		payOrderBeanReq.setSignflg(bankInfor.getSIGNFLG());
		payOrderBeanReq.setCrdtype(bankInfor.getCRDTYPE());
		if (!bankInfor.expDate.equals("nullnull")) {
			payOrderBeanReq.setCRDEXPDT(bankInfor.expDate);
		}
		payOrderBeanReq.setBnkcrdno(bankCardNo);
		payOrderBeanReq.setBnkmblno(bnkMblNo);
		payOrderBeanReq.setUsrcnm(cardUserName);
		payOrderBeanReq.setIdno(cardUserId);
		payOrderBeanReq.setSmsjrnno(smsJrnno);
		return payOrderBeanReq;
	}

	/**
	 * 跳转到支付回调结果页面
	 */
	private void gotoPaymentSuccessActivity(String callbackUrl, String payDate, String payTime, String payAmt) {
		Intent intent = new Intent(HBPaymentGetSmsActivity.this, MinimumPaymentSuccessActivity.class);
		intent.putExtra(Global.INTENT_GOTOMINIPAYMENTSUCCESS_URL, callbackUrl);
		intent.putExtra("payDate", payDate);
		intent.putExtra("payTime", payTime);
		intent.putExtra("orderAmt", payAmt);
		startActivity(intent);
	}

	/**
	 * 跳转到支付结果页面
	 */
	private void gotoPaybackActivity() {

		// Opens the result screen with payMethod "888" and payBackResult "1"; this screen is not
		// finished.
		Intent intent = new Intent(HBPaymentGetSmsActivity.this, PaybackActivity.class);
		intent.putExtra("payMethod", "888");
		intent.putExtra("payBackResult", "1");
		startActivity(intent);
	}
}
