/*
 * Runs the SMS-verification step of registration and then carries the user on into initialisation,
 * login and the payment screens. A code request is sent on entry, or taken as already sent when
 * the previous screen passes one in. A 90-second resend countdown runs on a worker thread, and an
 * inbox observer fills the code in automatically. Confirming first queries the user status, then
 * registers only when needed, then either returns to the caller or starts the init and login
 * requests. Server replies arrive in onDone keyed by request code and are handed on to call()
 * through runCallFunctionInHandler, while progress is shared through IPOSApplication.STORE_BEAN.
 */
package com.brinofen.ipos2.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.beans.req.GetMessageReq;
import com.brinofen.ipos2.beans.req.InitAndLoginReqBean;
import com.brinofen.ipos2.beans.req.InitReqBean;
import com.brinofen.ipos2.beans.req.LoginReqBean;
import com.brinofen.ipos2.beans.req.PayOrderReqBean;
import com.brinofen.ipos2.beans.req.QueryUsrStsReq;
import com.brinofen.ipos2.beans.req.RegisterReqBean;
import com.brinofen.ipos2.beans.resp.InitAndLoginRespbean;
import com.brinofen.ipos2.beans.resp.InitRespbean;
import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.beans.resp.LoginRespBean;
import com.brinofen.ipos2.beans.resp.QueryUsrStsRespBean;
import com.brinofen.ipos2.beans.resp.RegisterRespBean;
import com.brinofen.ipos2.dialog.ConfirmDialog;
import com.brinofen.ipos2.dialog.ExplainInformationDialog;
import com.brinofen.ipos2.dialog.MessageDialog;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.ResultBean;
import com.brinofen.ipos2.util.ResultManager;
import com.brinofen.ipos2.util.SmsObserver;
import com.brinofen.ipos2.util.TextUtils;
import com.brinofen.ipos2.util.ValidateUtil;

import java.util.LinkedList;
import java.util.List;

public class RegisterSmsActivity extends BaseActivity {
	private Button buttonGetSms;
	private Button buttonReg;
	private EditText editTextSms;
	private TextView addbankcard_title;
	/**
	 * Each of these codes takes the next value of the inherited FIRST_VALUE counter in declaration
	 * order, so they differ from one another; call() matches requestCode against them.
	 */
	public static final int MSG_GET_SUCCESS = FIRST_VALUE++;
	private static final int REG_SUCCESS = FIRST_VALUE++;
	public static final int QUERY_USRSTS_SUCCESS = FIRST_VALUE++;
	private static final int FLASH_GOTO_PAYMENTPAGE = FIRST_VALUE++;
	private static final int FLASH_LOGIN_ERROR_REMOTE = FIRST_VALUE++;
	private static final int FLASH_LOGIN_ERROR_WRONGNUMBER = FIRST_VALUE++;
	private static final int FLASH_GOTO_BANDBANKLIST = FIRST_VALUE++;
	private static final int FLASH_GOTO_PAYMENTACTIVITY = FIRST_VALUE++;

	private String mobileNo;
	private String loginPwd;
	private String payPwd;
	private TextView SmsTips;
	private TextView verificationTips_text;
	private SmsObserver smsObserver;

	/**
	 * Written only by the countdown thread; call() reads the value passed in param[0] through its
	 * own local variable of the same name, not this field.
	 */
	private int count = 90;
	/**
	 * Resets to 90 and pre-decrements, so the first value posted is 89 and the last is 1, about
	 * one second apart; COUNT_OVER is posted after the loop ends. An interrupt is printed and the
	 * loop keeps going.
	 */
	private Runnable countNumberRunnable = new Runnable() {
		@Override
		public void run() {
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

	@Override
	protected void findViews() {
		// Layout and view ids are looked up by resource name through Resource rather than by
		// generated R constants.
		setContentView(Resource.getResourceByName(mLayoutClass,
				"activity_register_sms"));
		buttonGetSms = (Button) findViewById(Resource.getResourceByName(
				mIdClass, "register_getMessage_btn"));
		buttonReg = (Button) findViewById(Resource.getResourceByName(mIdClass,
				"register_getsms_determin"));
		addbankcard_title = (TextView) findViewById(Resource.getResourceByName(
				mIdClass, "addbankcard_title"));
		editTextSms = (EditText) findViewById(Resource.getResourceByName(
				mIdClass, "register_getsms_edit"));
		SmsTips = (TextView) findViewById(Resource.getResourceByName(mIdClass,
				"registerGetsms_phoneTips_text"));
		verificationTips_text = (TextView) findViewById(Resource
				.getResourceByName(mIdClass,
						"registerGetsms_verificationTips_text"));
	}

	// 发送短信请求参数
	private GetMessageReq getMessageReq;

	@Override
	protected void addAction() {
		buttonGetSms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// When the previous screen supplied the request, the same object is submitted
				// again instead of building a new one.
				if (getMessageReq != null) {
					showToastText("正在下发短信验证码...");
					addProcess(getMessageReq);
				} else {
					sendGetSmsRequest();
				}
			}

		});

		buttonReg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Confirming does not register straight away: it asks the server for the user
				// status first, and the reply (801102) decides in call() whether to register.
				sendisReg();
			}
		});

		verificationTips_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ExplainInformationDialog(
						RegisterSmsActivity.this,
						"收不到验证码",
						"1、请确认当前手机号是否已停机或停用;\n"
								+ "2、请检查短信是否被安全软件拦截;\n" + "3、请确认手机信号是否良好。").show();
			}
		});

		editTextSms.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only exactly six characters enable confirmation, so 5 or 7 characters keep the
				// button disabled; the code is checked again in sendRegisterRequest.
				if (s.length() == 6) {
					buttonReg.setEnabled(true);
				} else {
					buttonReg.setEnabled(false);
				}
			}
		});

		findViewById(
				Resource.getResourceByName(mIdClass, "paymentGetsms_return"))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	private void sendisReg() {
		showProgressDialog("正在查询用户状态");
		// The status request is built with no fields set here; the mobile number is put into the
		// shared store just before it is submitted.
		IPOSApplication.STORE_BEAN.MobilePhone = mobileNo;
		QueryUsrStsReq usrStsReq = new QueryUsrStsReq();
		addProcess(usrStsReq);
	}

	@Override
	protected void initData() {
		mobileNo = getIntent().getStringExtra("mobileNo");
		loginPwd = getIntent().getStringExtra("loginPWD");
		payPwd = getIntent().getStringExtra("payPWD");
		getMessageReq = (GetMessageReq) getIntent().getSerializableExtra(
				"getMessageReq");
		// For new users the phone number in the shared store replaces the one from the intent
		// extra, and the title changes to the verification wording.
		if (IPOSApplication.STORE_BEAN.isNewUser) {
			addbankcard_title.setText("校验短信");
			mobileNo = IPOSApplication.STORE_BEAN.MobilePhone;
		}
		SmsTips.setText("请输入" + mobileNo + "收到的验证码");
		buttonReg.setEnabled(false);
		// The observer is given the handler, CALL_FUNCTION and MSG_GET_SUCCESS; call() handles
		// MSG_GET_SUCCESS by writing param[0] into the code field, which also runs the
		// six-character check.
		smsObserver = new SmsObserver(handler, this, CALL_FUNCTION,
				MSG_GET_SUCCESS);
		// Watches the SMS inbox URI with descendant notifications on; it stays registered until
		// onDestroy.
		getContentResolver().registerContentObserver(Global.SMS_INBOX,
				true, smsObserver);
		// A supplied request means the code is already on its way, so the countdown starts at once
		// instead of sending another SMS.
		if (getMessageReq != null) {
			buttonGetSms.setEnabled(false);
			buttonGetSms
					.setTextColor(getResources().getColor(
							Resource.getColorByName(getApplicationContext(),
									"color_aeafaf")));
			showToastText("成功获取验证码");
			new Thread(countNumberRunnable).start();
		} else {
			sendGetSmsRequest();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the observer so inbox changes no longer post messages after the activity is
		// gone.
		getContentResolver().unregisterContentObserver(smsObserver);
	}

	@Override
	public boolean onDone(ResponseBean responseBean) {
		boolean handled = false;
		// The progress dialog is dismissed before any dispatch, so every reply, success or
		// failure, clears it.
		cancelProgressDialog();
		// The base class gets the first chance at every reply; only replies it declines are
		// matched by request key below.
		if (super.onDone(responseBean)) {
			cancelProgressDialog();
		} else if (responseBean.getRequestKey().equals("801300")) {
			if (responseBean.isOk()) {
				runCallFunctionInHandler(MSG_SEND_SUCCESS, null);
				cancelProgressDialog();
			} else {
				showMessageDialog(responseBean.getResponseMsg());
			}
		} else if (responseBean.getRequestKey().equals("801100")) {// 注册
			if (responseBean.isOk()) {
				RegisterRespBean bean = (RegisterRespBean) responseBean;
				// The session id from registration is stored, but sendInitRequest and
				// sendInitAndLoginRequest clear it again on the login path.
				IPOSApplication.STORE_BEAN.SESSION_ID = bean.getSessionId();
				runCallFunctionInHandler(REG_SUCCESS, null);
			} else {
				showMessageDialog(responseBean.getResponseMsg());
			}
			handled = true;
		} else if (responseBean.getRequestKey().equals("800000")) { // 全流程初始化接口
			if (responseBean.isOk()) {
				initAndLoginSuccessMethod((InitAndLoginRespbean) responseBean);
				handled = true;
			} else {
				showMessageDialog(responseBean.getResponseMsg());
				handled = true;
			}
		} else if (responseBean.getRequestKey().equals("700000")) { // 初始化
			if (responseBean.isOk()) {
				initSuccessMethod((InitRespbean) responseBean);
				Global.debug("responseBean  " + responseBean);
				handled = true;
			} else {
				showMessageDialog(responseBean.getResponseMsg());
				handled = true;
			}
		} else if (responseBean.getRequestKey().equals("801200")) {// 登录
			if (responseBean.isOk()) {
				loginSuccessMethod((LoginRespBean) responseBean);
			} else {// 此处判断商户是否需要 检验权限
				// Two login failure codes get their own dialogs (remote-merchant denial and number
				// mismatch); any other code shows the server message.
				if (Global.CONSTANTS_LOGIN_ERROR_REMOTE
						.equals(responseBean.getResponseCode())) {
					runCallFunctionInHandler(FLASH_LOGIN_ERROR_REMOTE, null);
				} else if (Global.CONSTANTS_LOGIN_ERROR_WRONGNUMBER
						.equals(responseBean.getResponseCode())) {
					runCallFunctionInHandler(FLASH_LOGIN_ERROR_WRONGNUMBER,
							null);
				} else {
					showErrorDialog(responseBean.getResponseMsg());
				}
			}
		} else if (responseBean.getRequestKey().equals("801102")) // 查询用户是否注册接口
		{
			if (responseBean.isOk()) {
				// The whole response bean travels as param[0] so call() can read its ISREG flag.
				runCallFunctionInHandler(QUERY_USRSTS_SUCCESS,
						new Object[] { responseBean });
				cancelProgressDialog();
			} else {
				showMessageDialog(responseBean.getResponseMsg());
			}
		}
		return handled;
	}

	@Override
	public void call(int requestCode, Object[] param) {
		if (requestCode == UPDATE_COUNT) {
			int count = (Integer) param[0];
			// Only 1 to 90 is shown, so the button reads like "(89)重新获取"; the grey colour is
			// applied on every tick.
			if (count > 0 && count <= 90) {
				buttonGetSms.setText("(" + count + ")重新获取");
			}
			buttonGetSms.setTextColor(getResources().getColor(
					Resource.getColorByName(getApplicationContext(),
							"color_aeafaf")));
		} else if (requestCode == COUNT_OVER) {
			// Countdown finished: the button is enabled again with white text so the user can ask
			// for a new code.
			buttonGetSms.setEnabled(true);
			buttonGetSms.setText("重新获取");
			buttonGetSms.setTextColor(getResources().getColor(
					Resource.getColorByName(getApplicationContext(), "white")));
		} else if (requestCode == MSG_SEND_SUCCESS) {
			buttonGetSms.setEnabled(false);
			buttonGetSms
					.setTextColor(getResources().getColor(
							Resource.getColorByName(getApplicationContext(),
									"color_aeafaf")));
			showToastText("成功获取验证码");
			new Thread(countNumberRunnable).start();
		} else if (requestCode == MSG_GET_SUCCESS) {// 成功获取短信
			editTextSms.setText((String) param[0]);
		} else if (requestCode == REG_SUCCESS) { // 成功注册
			// New users go back to the caller with RESULT_OK; existing users continue straight
			// into init and login.
			if (IPOSApplication.STORE_BEAN.isNewUser) {
				setResult(Activity.RESULT_OK);
				finish();
			} else {
				judgeLogin();
			}
		} else if (requestCode == FLASH_GOTO_PAYMENTPAGE) {
			gotoPaymentPage();
		} else if (requestCode == FLASH_LOGIN_ERROR_REMOTE) {
			showRemoteMerloginErrorDialog();
		} else if (requestCode == FLASH_LOGIN_ERROR_WRONGNUMBER) {
			showGotoLoginDialog();
		} else if (requestCode == FLASH_GOTO_BANDBANKLIST) {
			// Both card routes pass zero account and ticket use, "0" surplus, and the whole order
			// amount as the amount still needed; Integer.valueOf requires txnAmt to be an integer
			// string within int range, or it throws NumberFormatException.
			gotoKJBankListActivity(0, 0, "0", Integer.valueOf(IPOSApplication.STORE_BEAN.orderBean.getTxnAmt()));
		} else if (requestCode == FLASH_GOTO_PAYMENTACTIVITY) {
			gotoKJAddCard(0, 0, "0", Integer.valueOf(IPOSApplication.STORE_BEAN.orderBean.getTxnAmt()));
		} else if (requestCode == QUERY_USRSTS_SUCCESS) {
			QueryUsrStsRespBean queryBean = (QueryUsrStsRespBean) param[0];
			// Only "N" triggers registration; any other value, null included, is treated as
			// already registered and takes the same path as REG_SUCCESS.
			if ("N".equals(queryBean.getISREG())) {
				sendRegisterRequest();
			} else {
				if (IPOSApplication.STORE_BEAN.isNewUser) {
					setResult(Activity.RESULT_OK);
					finish();
				} else {
					judgeLogin();
				}
			}
		}
	}

	/**
	 * Goes to the password screen with tickets preselected when tickets are allowed and the usable
	 * ticket amount is above zero; otherwise goes to the card-adding screen.
	 */
	private void gotoKJAddCard(int moneyUseAccount, int moneyUseTickets, String moneySurplus, int moneyNeedToAdd) {
		if (IPOSApplication.STORE_BEAN.canUseTicketPayFlag
				&& IPOSApplication.STORE_BEAN.ticketCanUse > 0) {// 可用券支付
			gotoKJAddCardInputPwdActivity(moneyUseAccount, moneyUseTickets, moneySurplus, moneyNeedToAdd);
		} else {
			gotoBanKListActivity(moneyUseAccount, moneyUseTickets, moneySurplus, moneyNeedToAdd);
		}
	}

	/**
	 * Unlike the other two routes, this one leaves STORE_BEAN.moneyNeedToAdd unchanged and tags
	 * the target with "goto_bankList_from_login"; every route finishes this activity after
	 * starting the next one.
	 */
	private void gotoBanKListActivity(int moneyUseAccount, int moneyUseTickets, String moneySurplus, int moneyNeedToAdd) {
		PayOrderReqBean payOrderReqBean = new PayOrderReqBean();
		payOrderReqBean.setMoneyUseAccount(moneyUseAccount);
		payOrderReqBean.setACCNYAMT(TextUtils.getMoneyAsStr(moneyUseAccount));
		payOrderReqBean.setFUNDAMT(TextUtils.getMoneyAsStr(moneySurplus));
		payOrderReqBean.setMoneyUseTickets(moneyUseTickets);
		Intent intent = new Intent(RegisterSmsActivity.this,
				KJAddBankCardActivity.class);
		intent.putExtra("payOrderReqBean", payOrderReqBean);
		intent.putExtra("fromPage", "goto_bankList_from_login");
		startActivity(intent);
		finish();
	}

	private void gotoKJAddCardInputPwdActivity(int moneyUseAccount, int moneyUseTickets, String moneySurplus, int moneyNeedToAdd) {
		Intent intent = new Intent(RegisterSmsActivity.this,
				KJAddCardInputPwdActivity.class);
		PayOrderReqBean payOrderReqBean = new PayOrderReqBean();
		payOrderReqBean.setMoneyUseAccount(moneyUseAccount);
		payOrderReqBean.setACCNYAMT(TextUtils.getMoneyAsStr(moneyUseAccount));
		payOrderReqBean.setFUNDAMT(TextUtils.getMoneyAsStr(moneySurplus));
		payOrderReqBean.setMoneyUseTickets(moneyUseTickets);
		IPOSApplication.STORE_BEAN.moneyNeedToAdd = moneyNeedToAdd;
		intent.putExtra("payOrderReqBean", payOrderReqBean);
		intent.putExtra("isTicketChecked", true);
		intent.putExtra("fromPage", "CONSTANTS_CANNOT_RETURN");
		startActivity(intent);
		finish();
	}

	private void gotoKJBankListActivity(int moneyUseAccount, int moneyUseTickets, String moneySurplus, int moneyNeedToAdd) {
		Intent intent = new Intent(RegisterSmsActivity.this,
				KJAddBankCardActivity.class);
		PayOrderReqBean payOrderReqBean = new PayOrderReqBean();
		payOrderReqBean.setMoneyUseAccount(moneyUseAccount);
		payOrderReqBean.setACCNYAMT(TextUtils.getMoneyAsStr(moneyUseAccount));
		payOrderReqBean.setFUNDAMT(TextUtils.getMoneyAsStr(moneySurplus));
		payOrderReqBean.setMoneyUseTickets(moneyUseTickets);
		IPOSApplication.STORE_BEAN.moneyNeedToAdd = moneyNeedToAdd;
		intent.putExtra("payOrderReqBean", payOrderReqBean);
		intent.putExtra("fromPage", "CONSTANTS_CANNOT_RETURN");
		startActivity(intent);
		finish();
	}

	private void showGotoLoginDialog() {
		// Only the confirm button gets a listener, and it opens LoginActivity; the second listener
		// is null.
		new MessageDialog(
				RegisterSmsActivity.this,
				getResources().getString(
						Resource.getStringByName(getApplicationContext(),
								"common_tips")),
				getResources()
						.getString(
								Resource.getStringByName(
										getApplicationContext(),
										"flashactivity_numinconformity")),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						gotoLoginActivity();
					}
				}, null).show();
	}

	private void gotoLoginActivity() {
		Intent intent = new Intent(RegisterSmsActivity.this, LoginActivity.class);
		intent.putExtra(Global.INTENT_GOTOLOGIN_FROMFLAG,
				Global.INTENT_GOTOLOGIN_FROMFLASH);
		startActivity(intent);
		finish();
	}

	private void showRemoteMerloginErrorDialog() {
		new ConfirmDialog(
				RegisterSmsActivity.this,
				getResources().getString(
						Resource.getStringByName(getApplicationContext(),
								"common_tips")),
				getResources()
						.getString(
								Resource.getStringByName(
										getApplicationContext(),
										"authenticationactivity_unallowed")),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {// 确定
						// Confirming drops the stored phone and authentication flag before the
						// payment-choice screen, so that screen starts without the logged-in user.
						IPOSApplication.STORE_BEAN.MobilePhone = null;
						IPOSApplication.STORE_BEAN.isAuthentication = false;
						gotoPaymentChooseActivity();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) { // 取消
						// Cancelling records result code "2001" with ResultManager, then finishes
						// and calls Global.exit().
						ResultManager.getInstance().setResult(
								new ResultBean("2001"));
						finish();
						Global.exit();
					}
				}).show();
	}

	private void gotoPaymentChooseActivity() {
		Intent paymentChoose = new Intent(RegisterSmsActivity.this,
				PaymentChoose.class);
		startActivity(paymentChoose);
		finish();
	}

	private void loginSuccessMethod(LoginRespBean responseBean) { // 登录成功操作
		// Copies the login reply into the shared store first, because every flag and balance read
		// below comes from STORE_BEAN.
		IPOSApplication.loginSuccessVaribleAssignmentsMethod(responseBean);
		// 判断用户余额、可用积分和随时购是否满足
		long money = Long.parseLong(IPOSApplication.STORE_BEAN.orderBean
				.getTxnAmt()); // 订单金额
		// Account balance and tickets are added together only when both are allowed. Example:
		// ticketCanUse 300 plus moneyInAccount 500 gives 800 against an order of 1000, which is
		// not enough.
		long totalUsefulMoneyOfOneTypePayment = 0;
		if (IPOSApplication.STORE_BEAN.canUseAccountPayFlag) {// 可用余额支付
			if (IPOSApplication.STORE_BEAN.canUseTicketPayFlag) {// 可用券支付
				totalUsefulMoneyOfOneTypePayment = IPOSApplication.STORE_BEAN.ticketCanUse
						+ IPOSApplication.STORE_BEAN.moneyInAccount;
			} else {
				totalUsefulMoneyOfOneTypePayment = IPOSApplication.STORE_BEAN.moneyInAccount;
			}
		} else {
			if (IPOSApplication.STORE_BEAN.canUseTicketPayFlag) {// 可用券支付
				totalUsefulMoneyOfOneTypePayment = IPOSApplication.STORE_BEAN.ticketCanUse;
			} else {// 都不可用
			}
		}
		// The HeJuBao balance is compared against the order on its own and is never added to the
		// account or ticket total; with 1200 here, an order of 1000 goes straight to the payment
		// page.
		long moneyOfHJB = 0;
		if (IPOSApplication.STORE_BEAN.canUseHejubaoPayFlag) {
			moneyOfHJB = IPOSApplication.STORE_BEAN.moneyInHeJuBao;
		}
		// The no-payment-method check looks only at the ticket, account and bank flags; the
		// HeJuBao flag plays no part in it.
		if (!IPOSApplication.STORE_BEAN.canUseTicketPayFlag
				&& !IPOSApplication.STORE_BEAN.canUseAccountPayFlag
				&& !IPOSApplication.STORE_BEAN.canUsebankPayFlag) {// 无可用付款方式
			showErrorDialog("无可用付款方式");
		} else if (totalUsefulMoneyOfOneTypePayment >= money
				|| moneyOfHJB >= money) {
			Global.debug("4");
			runCallFunctionInHandler(FLASH_GOTO_PAYMENTPAGE, null);
		} else {// 用户余额和和包余额不足
			if (IPOSApplication.STORE_BEAN.canUsebankPayFlag) {
				if (IPOSApplication.STORE_BEAN.loginRespBean.getKtRecItems() != null
						&& IPOSApplication.STORE_BEAN.loginRespBean
								.getKtRecItems().size() > 0) {
					boolean isBankPayAvailable;
					List<KJRecItem> kJRecItems = IPOSApplication.STORE_BEAN.loginRespBean
							.getKtRecItems();
					// Scans the card list until the first usable card; a card counts only when its
					// BINDFLAG marks it as bound.
					if (kJRecItems != null && kJRecItems.size() > 0) {
						isBankPayAvailable = false;
						int size = kJRecItems.size();
						for (int j = 0; j < size; j++) {
							KJRecItem recordItem = kJRecItems.get(j);
							if (Global.CONSTANTS_BANKBANDFLAG_BANDED
									.equals(recordItem.BINDFLAG)) {
								if (Global.CONSTANTS_ORDERTYPE_HEJUBAO.equals(
										IPOSApplication.STORE_BEAN.orderBean
												.getOrderType())) {
									// For HeJuBao orders a card needs a non-empty limit, and
									// either the order amount must not exceed that limit (1000
									// against a limit of 5000 passes) or the card must carry the
									// upgrade flag.
									if (!"".equals(recordItem.getDKAMTLMT())
											&& recordItem.getDKAMTLMT() != null) {
										if (Long.parseLong(IPOSApplication.STORE_BEAN.orderBean
												.getTxnAmt()) <= Long
												.parseLong(recordItem
														.getDKAMTLMT())
												|| Global.CONSTANTS_BANKUPGRADEFLAG_UPGRADE
														.equals(recordItem.DKEFFFLG)) {
											isBankPayAvailable = true;
											break;
										}
									}
								}
								else {
									// Bank pay type "1" is checked against the merchant's
									// one-click support flags and any other type against the
									// quick-pay flags; in both, CRDTYPE "0" is debit and "1" is
									// credit.
									if ("1".equals(recordItem.getBankPayType())) {// 公式一键付
										if (IPOSApplication.STORE_BEAN.merchantSupportWCYMForDebit
												&& "0"
														.equals(recordItem
																.getCRDTYPE())) // 商户支持公式一键付
																				// 且是借记卡
										{
											isBankPayAvailable = true;
											break;
										}
										if (IPOSApplication.STORE_BEAN.merchantSupportWCYMForCredit
												&& "1"
														.equals(recordItem
																.getCRDTYPE())) { // 商户支持公式一键付
																					// 且是贷记卡
											isBankPayAvailable = true;
											break;
										}
									} else {// 快捷支付
										if (IPOSApplication.STORE_BEAN.supportKJForDebit
												&& "0".equals(recordItem
														.getCRDTYPE())) // 商户支持快捷支付
																		// 且是借记卡
										{
											isBankPayAvailable = true;
											break;
										}
										if (IPOSApplication.STORE_BEAN.supportKJForCredit
												&& "1".equals(recordItem
														.getCRDTYPE())) { // 商户支持快捷支付
																			// 且是贷记卡
											isBankPayAvailable = true;
											break;
										}
									}

								}
							}
						}
					} else {// 没有卡片
						isBankPayAvailable = false;
					}
					Global.debug("是否可用银行卡支付:" + isBankPayAvailable);
					if (isBankPayAvailable) {// 可用银行卡支付
						runCallFunctionInHandler(FLASH_GOTO_PAYMENTPAGE, null);
					} else { // 没有可用的卡片
						// No bound card qualifies, so the user goes to the card-adding route
						// instead of the payment page.
						runCallFunctionInHandler(
								FLASH_GOTO_PAYMENTACTIVITY, null);
					}
				} else {
					runCallFunctionInHandler(FLASH_GOTO_PAYMENTACTIVITY,
							null);
				}
			} else { // 提示对于金额不足
				// Reached when the balances fall short and bank payment is not allowed.
				showErrorDialog("您的帐户余额不足，点击确认按钮前往和包客户端完成充值后再进行操作");
			}
		}

	}

	private void initSuccessMethod(InitRespbean responseBean) {// 注册成功 初始化成功操作
		IPOSApplication.initSuccessVariableAssignmentsMethod(responseBean);
		// After storing the init result, login follows immediately, making init then login the
		// two-step path.
		IPOSApplication.STORE_BEAN.NEW_VER_FLAG = responseBean.getExistnew();
		sendLoginRequest();
	}

	private void sendLoginRequest() {
		showProgressDialog("正在登录中...");
		LoginReqBean loginBean = new LoginReqBean();
		addProcess(loginBean);
	}

	public void judgeLogin() {
		LinkedList<Activity> activityList = getActivityList();
		// Closes every RegisterActivity left in the base class's activity list so the back stack
		// no longer returns into registration.
		for (int i = 0; i < activityList.size(); i++) {
			if (activityList.get(i).getClass().equals(RegisterActivity.class)) {
				activityList.get(i).finish();
			}
		}
		// Version type "1" uses the combined init-and-login request (800000); anything else, null
		// included, sends init (700000), and login (801200) follows from initSuccessMethod.
		if (IPOSApplication.STORE_BEAN.orderBean.getVersionType() != null
				&& "1".equals(IPOSApplication.STORE_BEAN.orderBean
						.getVersionType())) {
			showProgressDialog("正在登录中...");
			sendInitAndLoginRequest(); // 发送初始化并登录
			return;
		}
		showProgressDialog("正在初始化中...");
		sendInitRequest();
	}

	private void sendInitRequest() {
		// The session id is cleared before a new init, so the request goes out without the one
		// saved at registration.
		IPOSApplication.STORE_BEAN.SESSION_ID = null;
		InitReqBean iBean = new InitReqBean();
		iBean.setOrderType(IPOSApplication.STORE_BEAN.orderBean.getOrderType());
		// Merchant and SWT orders also send the order session id; every order type sends the order
		// id.
		if (Global.CONSTANTS_ORDERTYPE_MERC
				.equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType())
				|| Global.CONSTANTS_ORDERTYPE_SWT
						.equals(IPOSApplication.STORE_BEAN.orderBean
								.getOrderType())) {
			iBean.setOrdNo(IPOSApplication.STORE_BEAN.orderBean
					.getCmpayOrderId());
			iBean.setOrderSession(IPOSApplication.STORE_BEAN.orderBean
					.getOrderSessionId());
		} else {
			iBean.setOrdNo(IPOSApplication.STORE_BEAN.orderBean
					.getCmpayOrderId());
		}
		addProcess(iBean);
	}

	private void initAndLoginSuccessMethod(InitAndLoginRespbean responseBean) {

		IPOSApplication.initAndloginSuccessVaribleAssignmentsMethod(responseBean);
		IPOSApplication.STORE_BEAN.NEW_VER_FLAG = responseBean.getExistNew();
		gotoQZBankCardActivity();
	}

	private void gotoQZBankCardActivity() {
		// 判断用户余额、可用积分和随时购是否满足
		IPOSApplication.setLoginRespBean();
		// Here only the account and bank flags count; tickets and HeJuBao are not checked on this
		// path.
		if (IPOSApplication.STORE_BEAN.canUseAccountPayFlag
				|| IPOSApplication.STORE_BEAN.canUsebankPayFlag) {
			// Pay type CONSTANTS_PAYTYPE_2 always goes to the card-adding route; other pay types
			// go to the payment page.
			if (Global.CONSTANTS_PAYTYPE_2
					.equals(IPOSApplication.STORE_BEAN.orderBean.getPayType())) {
				runCallFunctionInHandler(FLASH_GOTO_PAYMENTACTIVITY, null);
			} else {
				runCallFunctionInHandler(FLASH_GOTO_PAYMENTPAGE, null);
			}
		} else { // 无可用付款方式
			showErrorDialog("无可用付款方式");
		}
	}

	private void gotoPaymentPage() {
		startActivity(new Intent(RegisterSmsActivity.this, MinimumDetailsPaymentActivity.class));
		finish();
	}

	private void sendInitAndLoginRequest() {
		IPOSApplication.STORE_BEAN.SESSION_ID = null;
		// Fills the combined request entirely from the stored order bean; the order id rule
		// matches sendInitRequest, and agreement number, card type, order type and date are added.
		InitAndLoginReqBean iBean = new InitAndLoginReqBean();
		if (Global.CONSTANTS_ORDERTYPE_MERC
				.equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType())
				|| Global.CONSTANTS_ORDERTYPE_SWT
						.equals(IPOSApplication.STORE_BEAN.orderBean
								.getOrderType())) {
			iBean.setOrdNo(IPOSApplication.STORE_BEAN.orderBean
					.getCmpayOrderId());
			iBean.setOrderSession(IPOSApplication.STORE_BEAN.orderBean
					.getOrderSessionId());
		} else {
			iBean.setOrdNo(IPOSApplication.STORE_BEAN.orderBean
					.getCmpayOrderId());
		}
		iBean.setAgrNo(IPOSApplication.STORE_BEAN.orderBean.getAgrno());
		iBean.setCardType(IPOSApplication.STORE_BEAN.orderBean.getCapcrdtyp());
		iBean.setOrderType(IPOSApplication.STORE_BEAN.orderBean.getOrderType());
		iBean.setOrderDate(IPOSApplication.STORE_BEAN.orderBean.getOrderDate());
		addProcess(iBean);
	}

	private void showRegisterSuccessDialog() {
		showToastText("注册成功");
		// The caller receives CONSTANTS_REQUESTCODE_GOTOINIT as the result code instead of
		// RESULT_OK.
		setResult(Global.CONSTANTS_REQUESTCODE_GOTOINIT);
		finish();
	}

	private void sendGetSmsRequest() {
		// The validator returns the literal "ok" on success and otherwise an error message, which
		// is shown in a dialog.
		String checkResult = ValidateUtil.checkLoginWithOutSms(mobileNo, payPwd);
		if ("ok".equals(checkResult)) {
			showToastText("正在下发短信验证码...");
			GetMessageReq getMessageReq = new GetMessageReq();
			getMessageReq.setMobile(mobileNo);
			// The use type is fixed at "3" for every code requested from this screen.
			getMessageReq.setUseType("3");
			addProcess(getMessageReq);
		} else
			showErrorDialog(checkResult);
	}

	private void sendRegisterRequest() {
		String smsCode = getTextFromEditText(editTextSms);
		// Same "ok" contract as the mobile check: any other return value is the message shown to
		// the user.
		String validate = ValidateUtil.checkMsgCode(smsCode);
		if (!validate.equals("ok"))
			showErrorDialog(validate);
		else {
			IPOSApplication.STORE_BEAN.MobilePhone = mobileNo;
			RegisterReqBean bean = new RegisterReqBean(mobileNo, smsCode,
					loginPwd, payPwd);
			if (IPOSApplication.STORE_BEAN.isNewUser) {
				// Only new users are sent with operation type "100"; other registrations leave it
				// unset.
				bean.setOPNTYP("100");
			}
			addProcess(bean);
			// The progress dialog opens after the request is queued, and the dialog is dismissed
			// at the top of onDone when the reply arrives.
			showProgressDialog("正在注册,请稍后...");
		}
	}
}
