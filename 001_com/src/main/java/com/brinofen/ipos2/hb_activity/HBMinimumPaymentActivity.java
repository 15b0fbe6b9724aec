/*
 * Shows the amount of a pending small-amount order and picks a default funding source, either the
 * wallet balance or a bound bank card, from the init response held in IPOSApplication.STORE_BEAN.
 * It collects a six-digit payment password on a random keypad unless the password-free conditions
 * hold. Confirming with the balance submits the pay request (604002) at once; with a card it first
 * asks the server (801581) how the user is authorised, and the answer decides whether to pay, open
 * the bank-card chooser or open ID upload. Server replies arrive in onDone, are mapped by request
 * key to handler codes and are carried out in call(). The chosen source lives in paytype and
 * payBank, which onActivityResult updates after the type chooser returns.
 */
package com.brinofen.ipos2.hb_activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.activity.FAQWebActivity;
import com.brinofen.ipos2.activity.IdCardUploadActivity;
import com.brinofen.ipos2.activity.MinimumChooseBankCardActivity;
import com.brinofen.ipos2.activity.MinimumPaymentSuccessActivity;
import com.brinofen.ipos2.activity.ResetPasswordsActivity;
import com.brinofen.ipos2.activity.ResetPwdConditionActivity;
import com.brinofen.ipos2.adapter.vo.MinimumPayTypeVo;
import com.brinofen.ipos2.beans.req.HBGetMsgCodeForKJReq;
import com.brinofen.ipos2.beans.req.HBPayOrderBeanReq;
import com.brinofen.ipos2.beans.req.HBQuicklyOneCardReqBean;
import com.brinofen.ipos2.beans.req.ResetPreCheckReq;
import com.brinofen.ipos2.beans.resp.HBGetMsgCodeForKJResp;
import com.brinofen.ipos2.beans.resp.HBPayOrderResp;
import com.brinofen.ipos2.beans.resp.HBQuicklyOneCardRespBean;
import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.beans.resp.ResetPreCheckResp;
import com.brinofen.ipos2.dialog.ConfirmDialog;
import com.brinofen.ipos2.dialog.MessageDialog;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.KeyUtil;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.TextUtils;
import com.brinofen.ipos2.view.PassWordEditText;

import java.util.ArrayList;

/**
 * @Description 和包小额支付-支付方式页面
 */
public class HBMinimumPaymentActivity extends BaseActivity implements OnClickListener {
	/** 标题文字 **/
	private TextView minimumPayment_titleText;
	/** 支付界面返回 **/
	private Button payment_return;
	/** 修改银行卡／支付方式 **/
	private Button payment_exchange;
	/** 金额 **/
	private TextView payment_monetary;
	/** 支付方式 **/
	private TextView payment_payType;
	/** 支付方式图标 **/
	private ImageView payment_payType_img;
	/** 支付方式点击 **/
	private RelativeLayout payment_type_re;
	/** 交易说明 **/
	private TextView payment_tips;
	/** 交易说明补充 **/
	private TextView payment_addTips;
	/** 支付密码 **/
	private PassWordEditText payment_pwd;
	/** 支付密码布局，免密支付时不显示 **/
	private RelativeLayout payment_includepwd;
	/** M单专享支付 **/
	private CheckBox checkBoxTicketsPay;
	/** 修改支付密码 **/
	private TextView textViewChangePasswords;
	/** 支付密码错误信息 **/
	private TextView pwd_wrong;
	/** 确定 **/
	private Button payment_determin;
	/** 订单金额，单位元 **/
	private double ordAmt = 0;
	/** 当前支付方式 Global.CONSTANTS_MINIMUM_PAYTYPE_BANKCARD 或 Global.CONSTANTS_MINIMUM_PAYTYPE_ACCOUNT **/
	private String paytype = "";

	/** 常见问题入口 **/
	private ImageView FAQ_URL;

	/** 重置预校验 执行重置请求 */
	private static final int MINIPAYMENT_RESET_DIRECT = FIRST_VALUE++;
	/** 重置预校验 获取重置条件 */
	private static final int MINIPAYMENT_RESET_GET_CONDITION = FIRST_VALUE++;
	/** 快捷参数查询成功 **/
	private static final int QueryQuicklyMethodSucc = FIRST_VALUE++;
	/**
	 * Posted when the 801570 quick-pay parameter reply is not OK; call() takes no action for it.
	 * Each FIRST_VALUE++ gives the next value, so all these codes differ.
	 */
	private static final int QueryQuicklyMethodFail = FIRST_VALUE++;
	/**
	 * Posted with an OK 801581 reply; call() passes it to queryKJSMSSucc, while the failure code
	 * shows the reply message.
	 */
	private static final int QueryKJSMSSucc = FIRST_VALUE++;
	private static final int QueryKJSMSFail = FIRST_VALUE++;
	/** 支付订单 **/
	private static final int PayOrderSucc = FIRST_VALUE++;
	/**
	 * Posted when the 604002 reply fails; call() shows the reply message in a dialog.
	 */
	private static final int PayOrderFail = FIRST_VALUE++;
	/** 快捷短信 **/
	private HBGetMsgCodeForKJReq getSmsReq;
	/** 快捷前置 关联银行卡 **/
	private KJRecItem payBank;
	/** 快捷前置 预校验相关信息 **/
	private HBQuicklyOneCardRespBean quickInfo;
	private long amount = 0;// 交易金额
	/** 支付密码是否六位 **/
	private boolean isPswSix = false;
	/** 用户绑定的所有卡 **/
	private ArrayList<KJRecItem> bankinfo;

	// 密码免密支付字段：是否为免密支付
	private boolean isNoPwd = false;
	private RelativeLayout payment_accountPay_re;

	@Override
	protected void findViews() {
		// 使用密码键盘
		View view = LayoutInflater.from(this).inflate(Resource.getLayoutByName(this, "activity_payment"), null);
		// The password field is looked up on the inflated view because KeyUtil must get it before
		// setContentView; the other views are found on the activity only after the view returned
		// by init() is installed.
		payment_pwd = (PassWordEditText) view.findViewById(Resource.getResourceByName(mIdClass, "payment_pwd"));
		EditText[] edittexts = { payment_pwd };
		KeyUtil keyUtil = new KeyUtil(HBMinimumPaymentActivity.this, edittexts, view);
		keyUtil.setRandom(true); // 使用随机键盘
		keyUtil.showKeyboard();
		// setContentView gets the view returned by init(), not the inflated layout.
		view = keyUtil.init();
		setContentView(view);

		minimumPayment_titleText = (TextView) findViewById(Resource.getResourceByName(mIdClass, "minimumPayment_titleText"));
		payment_return = (Button) findViewById(Resource.getResourceByName(mIdClass, "payment_return"));
		payment_exchange = (Button) findViewById(Resource.getResourceByName(mIdClass, "payment_change"));
		payment_monetary = (TextView) findViewById(Resource.getResourceByName(mIdClass, "payment_monetary"));
		payment_payType = (TextView) findViewById(Resource.getResourceByName(mIdClass, "payment_payType"));
		payment_payType_img = (ImageView) findViewById(Resource.getResourceByName(mIdClass, "payment_payType_img"));
		payment_type_re = (RelativeLayout) findViewById(Resource.getResourceByName(mIdClass, "payment_type_re"));
		payment_tips = (TextView) findViewById(Resource.getResourceByName(mIdClass, "payment_tips"));
		payment_addTips = (TextView) findViewById(Resource.getResourceByName(mIdClass, "payment_addTips"));
		payment_includepwd = (RelativeLayout) findViewById(Resource.getResourceByName(mIdClass, "payment_includepwd"));
		checkBoxTicketsPay = (CheckBox) findViewById(Resource.getResourceByName(mIdClass, "checkBoxTicketsPay"));
		payment_accountPay_re = (RelativeLayout) findViewById(Resource.getResourceByName(mIdClass, "payment_accountPay_re"));
		textViewChangePasswords = (TextView) findViewById(Resource.getResourceByName(mIdClass, "textViewChangePasswords"));
		pwd_wrong = (TextView) findViewById(Resource.getResourceByName(mIdClass, "pwd_wrong"));
		payment_determin = (Button) findViewById(Resource.getResourceByName(mIdClass, "payment_determin"));
		FAQ_URL = (ImageView) findViewById(Resource.getResourceByName(mIdClass, "FAQ_URL"));
	}

	@Override
	protected void addAction() {
		payment_return.setOnClickListener(this);
		payment_exchange.setOnClickListener(this);
		payment_determin.setOnClickListener(this);
		payment_type_re.setOnClickListener(this);

		/** 隐藏M单专享支付 */
		checkBoxTicketsPay.setVisibility(View.INVISIBLE);
		// The intro text beside the checkbox is hidden with it; INVISIBLE keeps the space both
		// take in the layout.
		findViewById(Resource.getResourceByName(mIdClass, "checkBoxTicketsPayIntro")).setVisibility(View.INVISIBLE);

		/** 密码输入满六位才可确定 **/
		payment_pwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only exactly six characters enable confirm, so deleting one digit from six
				// disables it again.
				if (s.length() == 6) {
					isPswSix = true;
					payment_determin.setEnabled(true);
				} else {
					isPswSix = false;
					payment_determin.setEnabled(false);
				}

			}
		});

		/** 修改支付密码 **/
		textViewChangePasswords.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts the same reset pre-check as the forgot-password id in onClick.
				sendResetPreCheckRequest();
			}
		});
		/** 跳转至常见问题页面 **/
		FAQ_URL.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HBMinimumPaymentActivity.this, FAQWebActivity.class);
				startActivity(intent);
			}
		});
	}

	/** 重置支付密码：发送预重置请求 */
	private void sendResetPreCheckRequest() {
		// onDone closes this dialog on every reply before routing it.
		showProgressDialog("正在查询重置方式，请稍后...");
		ResetPreCheckReq req = new ResetPreCheckReq();
		req.setMobileNo(IPOSApplication.STORE_BEAN.MobilePhone);
		// The reply is matched in onDone under request key 801204.
		addProcess(req);
	}

	@Override
	public void onBackPressed() {
		// Back does not close the screen; it asks whether to give up, and confirming stores result
		// 2001 and exits the app.
		showGiveupDialog();
	}

	@Override
	public boolean onDone(ResponseBean response) {
		// The dialog is closed first, so every reply, OK or not, ends the waiting state.
		cancelProgressDialog();
		// When the base class handles the reply itself, this returns false and none of the routing
		// below runs.
		if (super.onDone(response)) {
			return false;
		}
		/** 重置支付密码 */
		if (response.getRequestKey().equals("801204")) {
			if (response.isOk()) {
				ResetPreCheckResp resp = (ResetPreCheckResp) response;
				// Y goes to the direct reset screen, N and M both go to the condition screen; any
				// other flag, or a failed reply, only closes the dialog.
				if (resp.getSetFlg().equals("Y")) {
					runCallFunctionInHandler(MINIPAYMENT_RESET_DIRECT, new Object[] { resp });
				} else {
					if (resp.getSetFlg().equals("N")) {
						runCallFunctionInHandler(MINIPAYMENT_RESET_GET_CONDITION, new Object[] { resp });
					} else if (resp.getSetFlg().equals("M")) {
						runCallFunctionInHandler(MINIPAYMENT_RESET_GET_CONDITION, new Object[] { resp });
					}
				}
			}
		} else if (response.getRequestKey().equals("801570")) {// 快捷前置获取快捷参数（卡属地城市、属性）
			if (response.isOk()) {
				// The work is handed to call() through a handler code instead of being done here.
				runCallFunctionInHandler(QueryQuicklyMethodSucc, new Object[] { response });
			} else {
				runCallFunctionInHandler(QueryQuicklyMethodFail, new Object[] { response });
			}
		} else if ("801581".equals(response.getRequestKey())) {// 查询是否需要快捷短信验证码
			if (response.isOk()) {
				runCallFunctionInHandler(QueryKJSMSSucc, new Object[] { response });
			} else {
				runCallFunctionInHandler(QueryKJSMSFail, new Object[] { response });
			}
		} else if ("604002".equals(response.getRequestKey())) {// 订单支付
			if (response.isOk()) {
				runCallFunctionInHandler(PayOrderSucc, new Object[] { response });
			} else {
				runCallFunctionInHandler(PayOrderFail, new Object[] { response });
			}
		}
		// For every reply routed above, the base result is returned again.
		return super.onDone(response);
	}

	@Override
	protected void initData() {
		payment_addTips.setVisibility(View.GONE);
		// Confirm starts disabled; the password watcher or a pay-type choice enables it.
		payment_determin.setEnabled(false);
		/** 初始用户相关信息 **/
		try {
			// Dividing by 100.0 converts fen to yuan and keeps the fen: an order amount of 1250
			// becomes 12.5 and shows as 12.5元. On a non-numeric amount ordAmt stays 0 and the error
			// dialog exits the app.
			ordAmt = Long.parseLong(IPOSApplication.STORE_BEAN.hbInitRespBean.getOrdamt()) / 100.0;
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
			showErrDialog("未返回订单金额");
		}
		try {
			// The balance is only checked here; a non-numeric value is replaced by 0 so the later
			// Long.parseLong comparisons on it do not throw.
			Long.parseLong(IPOSApplication.STORE_BEAN.hbInitRespBean.getRPAMT());
		} catch (NumberFormatException e) {
			e.printStackTrace();
			IPOSApplication.STORE_BEAN.hbInitRespBean.setRPAMT("0");
		}

		payment_monetary.setText(ordAmt + "元");
		bankinfo = IPOSApplication.STORE_BEAN.bankInfo;
		// An empty card list skips this loop, and the later size checks fall back to the add-card
		// label.
		for (KJRecItem bi : bankinfo) {
			Global.debug(bi.toString());
			Global.debug(bi.BANKNAME + "(" + bi.BNKNOLAST + ")");
		}
		// Default pay way 01 selects the balance and 04 the first bound card; any other value
		// chooses by comparing amounts.
		if ("01".equals(IPOSApplication.STORE_BEAN.hbInitRespBean.getDefpayway())) {
			payment_payType.setText("和包余额(" + TextUtils.getMoneyAsStr(IPOSApplication.STORE_BEAN.hbInitRespBean.getRPAMT()) + "元)");
			paytype = Global.CONSTANTS_MINIMUM_PAYTYPE_ACCOUNT;
		} else if ("04".equals(IPOSApplication.STORE_BEAN.hbInitRespBean.getDefpayway())) {
			String tempbankstr = "添加银行卡";
			// With no bound card payBank stays null and the label asks to add one; confirming then
			// opens the chooser instead of querying.
			if (bankinfo.size() > 0) {
				payBank = bankinfo.get(0);
				tempbankstr = payBank.BANKNAME + "(" + payBank.BNKNOLAST + ")";
			}
			payment_payType.setText(tempbankstr);
			paytype = Global.CONSTANTS_MINIMUM_PAYTYPE_BANKCARD;
		} else {
			// 无默认支付方式时，根据可用余额是否足够支付订单金额进行判断
			if (Long.parseLong(IPOSApplication.STORE_BEAN.hbInitRespBean.getOrdamt()) <= Long.parseLong(IPOSApplication.STORE_BEAN.hbInitRespBean.getRPAMT())) {
				payment_payType.setText("和包余额(" + TextUtils.getMoneyAsStr(IPOSApplication.STORE_BEAN.hbInitRespBean.getRPAMT()) + "元)");
				paytype = Global.CONSTANTS_MINIMUM_PAYTYPE_ACCOUNT;
			} else {
				String tempbankstr = "添加银行卡";
				if (bankinfo.size() > 0) {
					payBank = bankinfo.get(0);
					tempbankstr = payBank.BANKNAME + "(" + payBank.BNKNOLAST + ")";
				}
				payment_payType.setText(tempbankstr);
				paytype = Global.CONSTANTS_MINIMUM_PAYTYPE_BANKCARD;
			}

		}
		/**
		 * 免密支付条件：系统免密标志为1、用户免密标志为1，且订单金额不超过用户免密额度
		 */
		if ("1".equals(IPOSApplication.STORE_BEAN.hbInitRespBean.getSysnpflg()) && "1".equals(IPOSApplication.STORE_BEAN.hbInitRespBean.getUsrnpflg())
				&& Long.parseLong(IPOSApplication.STORE_BEAN.hbInitRespBean.getOrdamt()) <= Long.parseLong(IPOSApplication.STORE_BEAN.hbInitRespBean.getUsrnpbal())) {
			/** 小额免密支付提示 **/
			payment_tips.setVisibility(View.VISIBLE);
			/** 交易提示补充文本在免密支付界面不显示 **/
			payment_addTips.setVisibility(View.GONE);
			/** 软键盘不主动弹起 **/
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			/** 修改支付标题 **/
			minimumPayment_titleText.setText(getResources().getString(Resource.getResourceByName(mStringClass, "payment_smallfree_yes")));
			/** 隐藏支付密码布局 **/
			payment_includepwd.setVisibility(View.GONE);
			/** 免密标识为true **/
			isNoPwd = true;
		}
	}

	/**
	 * handler函数
	 * 
	 * @param what
	 * @param args
	 */
	@Override
	public void call(int what, Object[] args) {
		/** 重置执行重置直接请求 */
		if (what == MINIPAYMENT_RESET_DIRECT) {
			// Y flag from the reset pre-check: the reset screen opens directly and needs no reply
			// data.
			gotoResetPasswordsActivity();
			/** 重置获取重置条件 */
		} else if (what == MINIPAYMENT_RESET_GET_CONDITION) {
			// args[0] is the ResetPreCheckResp whose fields fill the condition screen.
			gotoResetConditionActivity(args);
		} else if (what == QueryQuicklyMethodSucc) {// 查询快捷方法成功
			queryQuicklyMethodSucc(args[0]);
		} else if (what == QueryQuicklyMethodFail) {// 查询快捷方法失败，不做处理

		} else if (what == QueryKJSMSSucc) {// 查询快捷短信成功
			queryKJSMSSucc(args[0]);
		} else if (what == QueryKJSMSFail) {// 查询快捷短信失败
			// The failure reply is cast to the SMS response type to read its message.
			showMessageDialog(((HBGetMsgCodeForKJResp) args[0]).getResponseMsg());
		} else if (what == PayOrderSucc) {// 支付订单成功
			// The success screen is started without finishing this one.
			Intent intent = new Intent(this, MinimumPaymentSuccessActivity.class);
			startActivity(intent);
		} else if (what == PayOrderFail) {
			showMessageDialog(((HBPayOrderResp) args[0]).getResponseMsg());
		}
	}

	/** 查询快捷短信的时候，需要判断返回的是1/2/3/4的情况，并进行处理 **/
	private void queryKJSMSSucc(Object arg) {
		HBGetMsgCodeForKJResp resp = (HBGetMsgCodeForKJResp) arg;
		if ("4".equals(resp.getUSRAUTHTYP())) {// 微信已开通用户(4)
			payOrder();// 直接支付
		} else if ("1".equals(resp.getUSRAUTHTYP())) {// 无绑定信息(1)，不做处理
		} else if ("2".equals(resp.getUSRAUTHTYP())) {// 证件不匹配(2)
			// An ID mismatch leads to ID upload, and this screen finishing, only when isRELFLG is
			// set; otherwise the user stays here.
			if (IPOSApplication.STORE_BEAN.isRELFLG) {
				startActivity(new Intent(this, IdCardUploadActivity.class));
				finish();
			}
		} else if ("3".equals(resp.getUSRAUTHTYP())) {// 个人信息已绑定但未开通(3)
			// The chooser receives the built pay request, the SMS journal number and getSmsReq,
			// which QueryKjsms stored before sending the request this reply answers.
			Intent intent = new Intent(this, MinimumChooseBankCardActivity.class);
			// buildPayOrder encrypts the current password at this point unless the order is
			// password-free.
			intent.putExtra("OrdInfo", buildPayOrder());// 传输订单信息
			intent.putExtra("smsJRNO", resp.getSMSJRNNO());// 记录流水号
			intent.putExtra("SmsInfo", getSmsReq);
			intent.putExtra(Global.FromHBMinimumPayment, Global.FromHBMinimumPayment);
			startActivity(intent);
			finish();
		}
	}

	/** 快捷参数查询成功：信息未补全时查询是否需要快捷短信验证码 **/
	private void queryQuicklyMethodSucc(Object object) {
		HBQuicklyOneCardRespBean resp = (HBQuicklyOneCardRespBean) object;
		// The reply is kept in quickInfo.
		quickInfo = resp;

		// Only when completion, card city and card province flags are all 1 does nothing follow;
		// any other value, including null, starts the SMS query.
		if ("1".equals(resp.getCOMPLETIONFLG()) && "1".equals(resp.getCRDCITYTYP()) && "1".equals(resp.getCRDPROVTYP())) {
			// 都为1时不做处理
		} else {
			// 否则查询是否需要快捷短信验证码
			QueryKjsms();
		}
	}

	/**
	 * 查询快捷短信
	 */
	private void QueryKjsms() {
		// The request is kept in getSmsReq so the bank-card chooser can receive it when the reply
		// gives type 3.
		HBGetMsgCodeForKJReq req = new HBGetMsgCodeForKJReq();
		req.setORDTYP("11");
		req.setORDNO(IPOSApplication.STORE_BEAN.hbOrderBean.getOrderNo());
		// SUPAMT carries the double as text, e.g. 12.5 for an order of 1250, while
		// queryQuicklyMethod sends the order amount string as received.
		req.setSUPAMT(ordAmt + ""); // ordAmt：单位 元
		// payBank must be non-null here; onClick checks it before calling.
		req.setBNKNO(payBank.getBNKNO());
		req.setBNKAGRCD(payBank.getBNKAGRCD());
		req.setCRDTYPE(payBank.getCRDTYPE());
		req.setPAGEFLG("2");// hb
		req.setOPRMARK("2");// 1微信2和包3扫码
		getSmsReq = req;
		showProgressDialog("正在查询是否需要快捷短信验证码");
		addProcess(req);
	}

	@Override
	public void onClick(View v) {
		// Ids are resolved by name on each click, so the same resource names as in findViews must
		// match.
		int id = v.getId();
		if (id == Resource.getResourceByName(mIdClass, "payment_return")) {
			showGiveupDialog();
		} else if (id == Resource.getResourceByName(mIdClass, "payment_change")) {
			gotoPaytypeChoose();
		} else if (id == Resource.getResourceByName(mIdClass, "payment_type_re")) {
			gotoPaytypeChoose();
		} else if (id == Resource.getResourceByName(mIdClass, "payment_determin")) {
			/** 支付方式为银行卡时查询是否需要快捷短信验证码，余额支付时直接支付 **/
			if (Global.CONSTANTS_MINIMUM_PAYTYPE_BANKCARD.equals(paytype)) {
				// A card pay type with no card chosen opens the chooser instead of querying.
				if (payBank == null) {
					gotoPaytypeChoose();
				} else {
					QueryKjsms();
				}
			} else if (Global.CONSTANTS_MINIMUM_PAYTYPE_ACCOUNT.equals(paytype)) {
				payOrder();
			}
		} else if (id == Resource.getResourceByName(mIdClass, "payment_forgetpwd")) {
			// The forgot-password id starts the same reset pre-check as the change-password link.
			sendResetPreCheckRequest();
		}
	}

	private void queryQuicklyMethod() {
		HBQuicklyOneCardReqBean req = new HBQuicklyOneCardReqBean();
		// Needs a selected payBank; SPLAMT is the order amount as received, not divided by 100
		// like ordAmt.
		req.setBNKAGRCD(payBank.getBNKAGRCD());
		req.setOPRMARK("3");// 和包扫码
		req.setSPLAMT(IPOSApplication.STORE_BEAN.hbInitRespBean.getOrdamt());
		req.setORDNO(IPOSApplication.STORE_BEAN.hbOrderBean.getOrderNo());
		req.setORDTYP("11");
		showProgressDialog("正在查询快捷参数");
		addProcess(req);
	}

	protected void showGiveupDialog() {
		ConfirmDialog dialog = new ConfirmDialog(this, "提示", this.getResources().getString(Resource.getResourceByName(mStringClass, "authenticationactivity_giveup")),
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Result code 2001 is stored for the caller before the app exits.
						setPayCallBackResult("2001");
						Global.exit();
					}
				}, null);
		dialog.show();
	}

	/** 进入支付方式选择页面 **/
	private void gotoPaytypeChoose() {
		Intent intent = new Intent(this, HBChangePaymentActivity.class);
		// The full bound-card list is passed to the chooser; its answer returns in
		// onActivityResult under CONSTANTS_REQUESTCODE_GOTOCHOOSEPAYTYPE.
		intent.putExtra("bankInfo", bankinfo);
		intent.putExtra("1", "1");
		startActivityForResult(intent, Global.CONSTANTS_REQUESTCODE_GOTOCHOOSEPAYTYPE);
	}

	/** 进入重置支付密码Activity */
	private void gotoResetPasswordsActivity() {
		Intent intent = new Intent(HBMinimumPaymentActivity.this, ResetPasswordsActivity.class);
		intent.putExtra(Global.INTENT_GOTOCHANGEPWS_RESETTYPE, Global.CONSTANTS_RESETTYPE_DER);
		intent.putExtra("INTENT_GOTORESETPWD_FROMFLAG", "INTENT_GOTORESETPWD_FROMPAYPAGE");
		startActivity(intent);
	}

	/** 进入重置支付密码条件Activity */
	private void gotoResetConditionActivity(Object[] args) {
		// args[0] is the 801204 reply that onDone posted for flag N or M.
		ResetPreCheckResp resp = (ResetPreCheckResp) args[0];
		Intent intent = new Intent(HBMinimumPaymentActivity.this, ResetPwdConditionActivity.class);
		intent.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_QUES1, resp.getQues1());// 问题1
		intent.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_SECMBL, resp.getSecMbl());// 备用手机号
		intent.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_IDCARD, resp.getIdNoFlag());// 是否校验身份证
		intent.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_CARDNO, resp.getCardNo());// 银行卡号
		intent.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_BNKNAME, resp.getBnkName()); // 银行卡银行名称
		// RESET_SUCCESS is not checked in this class's onActivityResult, which passes every code
		// on to super.
		startActivityForResult(intent, RESET_SUCCESS);
	}

	private void payOrder() {
		// The request is built at confirm time, so the current paytype, payBank and password are
		// used.
		HBPayOrderBeanReq req = buildPayOrder();
		showProgressDialog("正在支付,请稍候...");
		// The 604002 reply is routed to PayOrderSucc or PayOrderFail.
		addProcess(req);
	}

	private HBPayOrderBeanReq buildPayOrder() {
		HBPayOrderBeanReq req = new HBPayOrderBeanReq();
		req.setOrdtype("11");// 和包小额
		// Ordamt is sent as the yuan double in text, e.g. 12.5 for an order of 1250.
		req.setOrdamt(ordAmt + "");
		req.setOrdno(IPOSApplication.STORE_BEAN.hbOrderBean.getOrderNo());
		// Password-free orders send no password fields; otherwise element 0 of the encryption
		// result goes to paypsw and element 1 to paykey.
		if (!isNoPwd) {
			String[] enPwd = IPOSApplication.encryptPayPwd(payment_pwd.getCount());
			req.setPaypsw(enPwd[0]);
			req.setPaykey(enPwd[1]);
		}

		// Usebal 1 sends no card fields; 2 adds the selected card's fields, so payBank must be
		// set; any other paytype sends neither.
		if (Global.CONSTANTS_MINIMUM_PAYTYPE_ACCOUNT.equals(paytype)) {
			req.setUsebal("1");
		} else if (Global.CONSTANTS_MINIMUM_PAYTYPE_BANKCARD.equals(paytype)) {
			req.setUsebal("2");
			req.setSuptype("KT");
			req.setBnkno(payBank.getBNKNO());
			req.setBnkagrcd(payBank.getBNKAGRCD());
			req.setBindtype(payBank.getBINDTYPE());
			req.setSignflg(payBank.getSIGNFLG());
			req.setCrdtype(payBank.getCRDTYPE());

		}
		return req;
	}

	private void showErrDialog(String errmsg) {
		// The only button exits the app, so a missing amount ends the flow.
		new MessageDialog(this, "错误", errmsg, new OnClickListener() {
			@Override
			public void onClick(View v) {
				Global.exit();
			}
		}, "退出").show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == Global.CONSTANTS_REQUESTCODE_GOTOCHOOSEPAYTYPE) {
			if (ACTIVITYFORRESULT_RESULT_SUCCESS == resultCode) {
				// Picking any type re-enables confirm even if fewer than six password digits are
				// entered. paytype follows the chosen type, except when adding a card.
				payment_determin.setEnabled(true);
				MinimumPayTypeVo v = (MinimumPayTypeVo) data.getSerializableExtra(Global.INTENT_GOTOBACKMINIPAYMENT_PAYVO);
				if (Global.CONSTANTS_MINIMUM_PAYTYPE_BANKCARD.equals(v.getPayType())) {// 选择银行卡
					// The chosen card replaces payBank, which QueryKjsms and buildPayOrder read.
					payBank = v.getPayBank();
					paytype = v.getPayType();
					String tempbankstr = payBank.BANKNAME + "(" + payBank.BNKNOLAST + ")";
					payment_payType.setText(tempbankstr);
				} else if (Global.CONSTANTS_MINIMUM_PAYTYPE_ADDBANKCARD.equals(v.getPayType())) {// 添加银行卡跳转

					// The add-card screen is started without a result; paytype and payBank keep
					// their earlier values.
					Intent intent = new Intent(this, HBAddBankCardActivity.class);
					intent.putExtra("fromPage", Global.FromHBFlashActivity);
					startActivity(intent);
				} else {
					// Any other type, such as the balance, updates paytype and the label but
					// leaves payBank as it was.
					paytype = v.getPayType();
					payment_payType.setText(v.getPayTypeText());
				}
			}
		}
		// super is called for every request code, including the ones handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
