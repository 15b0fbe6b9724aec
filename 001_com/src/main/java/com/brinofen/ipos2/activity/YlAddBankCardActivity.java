/*
 * Runs the screen where the user enters a bank card number and a mobile number, checks the card
 * with the server, and then moves on to the agreement or card-details screens. Losing focus on the
 * card field or pressing next sends the card query. Its reply, read in onDone's 801212 branch,
 * sets the shared flags queryCardSuccess, supportYL and isNextButton, and those flags decide
 * whether next is enabled and what it does. onDone reads every server reply, and the codes it
 * passes to runCallFunctionInHandler are the ones call() dispatches on for the follow-up UI work.
 * A successful 8020014 reply builds bankCardInfor and opens YLInputCardInformationActivity, while
 * the 801590 and 801222 replies lead to the WG screens.
 */
package com.brinofen.ipos2.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.beans.GateKJBankInfo;
import com.brinofen.ipos2.beans.req.GetWCYMAgreementReq;
import com.brinofen.ipos2.beans.req.QueryAgreementReqBean;
import com.brinofen.ipos2.beans.req.QueryCVV2KeyReq;
import com.brinofen.ipos2.beans.req.QueryGWKJBankReqBean;
import com.brinofen.ipos2.beans.req.QuicklyOneCardReqBean;
import com.brinofen.ipos2.beans.resp.QueryAgreementRespBean;
import com.brinofen.ipos2.beans.resp.QueryCVV2KeyResp;
import com.brinofen.ipos2.beans.resp.QueryGWKJBankRespbean;
import com.brinofen.ipos2.beans.resp.QuicklyOneCardRespBean;
import com.brinofen.ipos2.beans.resp.WCYMAgreementRespbean;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.ValidateUtil;
import com.brinofen.ipos2.view.BankCardEidtText;

import java.util.ArrayList;

public class YlAddBankCardActivity extends BaseActivity {

	/**
	 * Each post-increment of the shared FIRST_VALUE counter gives these codes distinct values, so
	 * call() can tell them apart; their order only matters in that it is fixed at class load.
	 */
	public static final int QUERY_CVV2_KEY_SUCCESS = FIRST_VALUE++;
	public static final int GETCARDLIST_SUCCESS = FIRST_VALUE++;
	public static final int CARDBEAn_SUCCESS = FIRST_VALUE++;
	public static final int WCYM_QUERY_SUCCESS = FIRST_VALUE++;
	public static final int WCYM_QUERY_FAIL = FIRST_VALUE++;
	public static final int SUPPORT_YL = FIRST_VALUE++;
	public static final int NO_SUPPORT_YL = FIRST_VALUE++;
	// 输入框
	private EditText mobileNo;// 手机号

	private BankCardEidtText bankcardNo;
	private LinearLayout dropdown;// 下拉
	private TextView depositCard;// 借记卡
	private TextView creditCard;// 信用卡

	private LinearLayout mobile_ll;

	private TextView addbankcard_bankTips;

	private Button nextBtn;
	private Button paymentchoose_return;// 返回

	/**
	 * Holds 0 when the card-type list is collapsed and 1 when it is expanded; initData resets it
	 * to 0, and the dropdown click toggles it.
	 */
	private int state;// 判断是否已经展开

	private TextView TVXianE;// 查看限额
	private CheckBox save_cardNum;// 保存银行卡复选框

	private String bankCardType;// 银行卡类型

	private String bankName;// 返回银行名称
	private String deposit, credit;// 返回的银行列表
	private String bankCardNum;// 用户输入的银行卡号
	/**
	 * Set true only by a successful 801212 reply. It is cleared by a failed reply or by edits made
	 * while the card field has focus, and next uses it to choose between querying the card again
	 * and requesting the agreement.
	 */
	private boolean queryCardSuccess;// 根据卡号查询卡信息成功
	/**
	 * judgeNextButtonEnable keeps next disabled while this is false, whatever has been typed.
	 */
	private boolean supportYL;// 是否支持银联
	/**
	 * Marks a card query started by the next button, so that a supported result continues straight
	 * to the agreement request; it is reset after that reply or on a failure.
	 */
	private boolean isNextButton;// 判断是否是点击的下一步按钮

	// 保存的银行卡号
	private String cardSaveNum = null;

	// 网关快捷信用卡
	ArrayList<GateKJBankInfo> creditKJBankInfos = null;
	// 网关快捷借记卡
	ArrayList<GateKJBankInfo> debitKJBankInfos = null;
	// 网关快捷借记卡+信用卡
	ArrayList<GateKJBankInfo> gateKJBankInfos = null;

	ArrayList<String> creditCardName = null;
	ArrayList<String> debitCardName = null;

	/**
	 * Starts as the order's preset bank number (see initData); querySuccessMethod compares each
	 * queried card's bank number against it and records it on the first match.
	 */
	private String bankNo = null;

	/**
	 * Filled either from a 801222 reply or built by hand in the WCYM_QUERY_SUCCESS branch of
	 * call(), then passed as the "bankCardInfor" extra to the next screen.
	 */
	private QueryAgreementRespBean bankCardInfor;// 网关查询绑卡协议返回数据
	/**
	 * Chosen in querySuccessMethod from the gateway bank list, and passed on as the "bankInfor"
	 * extra; the 801222 branch copies its bank name into bankCardInfor.
	 */
	private GateKJBankInfo bankInfor;

	@Override
	protected void findViews() {
		// The layout and view ids are looked up by name at runtime through
		// Resource.getResourceByName instead of R constants, so each name must match a resource in
		// the layout.
		setContentView(Resource.getResourceByName(mLayoutClass, "activity_addbankcard"));
		mobileNo = (EditText) findViewById(Resource.getResourceByName(mIdClass, "addbankcard_mobile_edit"));
		bankcardNo = (BankCardEidtText) findViewById(Resource.getResourceByName(mIdClass, "addbankcard_cardno_edit"));
		dropdown = (LinearLayout) findViewById(Resource.getResourceByName(mIdClass, "addbankcard_linearlayout"));
		depositCard = (TextView) findViewById(Resource.getResourceByName(mIdClass, "addbankcard_depositCard"));
		creditCard = (TextView) findViewById(Resource.getResourceByName(mIdClass, "addbankcard_creditCard"));
		mobile_ll = (LinearLayout) findViewById(Resource.getResourceByName(mIdClass, "addbankcard_mobile_ll"));
		nextBtn = (Button) findViewById(Resource.getResourceByName(mIdClass, "addbankcard_next"));
		paymentchoose_return = (Button) findViewById(Resource.getResourceByName(mIdClass, "paymentchoose_return"));
		save_cardNum = (CheckBox) findViewById(Resource.getResourceByName(mIdClass, "save_cardNum"));
		addbankcard_bankTips = (TextView) findViewById(Resource.getResourceByName(mIdClass, "addbankcard_bankTips"));
		TVXianE = (TextView) findViewById(Resource.getResourceByName(mIdClass, "TVXianE"));
	}

	@Override
	protected void addAction() {
		TVXianE.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(YlAddBankCardActivity.this, YLBankLimitListActivity.class);
				startActivity(intent);
			}

		});
		// If the card has not been confirmed yet, this sets isNextButton before querying, so
		// onDone can go on to the agreement request without a second tap.
		nextBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (queryCardSuccess == false) {
					isNextButton = true;
					queryCardInfo();
				} else {

					getWCYMArgrement(mobileNo.getText().toString(), bankcardNo.getBankCardNo());

				}
			}
		});
		mobileNo.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				judgeNextButtonEnable();
			}

		});
		// Leaving the card field checks the number at once, so the result is usually in before the
		// user presses next.
		bankcardNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					queryCardInfo();
				}
			}
		});
		bankcardNo.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only edits typed while the field has focus make the earlier result stale; text
				// set while it is unfocused, such as the clear in queryCardInfo, leaves
				// queryCardSuccess as it was.
				if (bankcardNo.hasFocus() == true) {
					queryCardSuccess = false;
				}
				judgeNextButtonEnable();
			}

		});
		dropdown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any state other than 0 or 1 falls to the default case, which collapses the list
				// and brings state back to 0.
				switch (state) {
				case 0:
					state = 1;
					depositCard.setVisibility(View.VISIBLE);
					creditCard.setVisibility(View.VISIBLE);
					break;
				case 1:
					state = 0;
					depositCard.setVisibility(View.GONE);
					creditCard.setVisibility(View.GONE);
					break;
				default:
					state = 0;
					depositCard.setVisibility(View.GONE);
					creditCard.setVisibility(View.GONE);
					break;
				}

			}
		});
		paymentchoose_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnForPayment();
				finish();
			}
		});
	}

	/**
	 * Next is enabled only when the card number has at least 16 characters, the mobile number has
	 * exactly 11 and the card is known to be supported. For example, a 15-character card number
	 * keeps it disabled.
	 */
	private void judgeNextButtonEnable() {
		// 获取输入的银行卡号
		String num = bankcardNo.getBankCardNo();
		// 获取输入的手机号
		String cellphone = mobileNo.getText().toString();
		if (num.equals("") || num.length() <= 15 || cellphone.length() != 11 || supportYL == false) {
			nextBtn.setEnabled(false);
		} else {
			nextBtn.setEnabled(true);
		}
	}

	@Override
	public boolean onDone(ResponseBean responseBean) {
		boolean isFinish = true;
		cancelProgressDialog();
		if (responseBean.isNetError()) {
			// A network error on the card query marks the card unsupported, returns focus to the
			// card field and stops here without reaching super.onDone. Network errors on other
			// requests only clear isNextButton and then fall through.
			if ("801212".equals(responseBean.getRequestKey())) {
				runCallFunctionInHandler(NO_SUPPORT_YL, null);
				supportYL = false;
				showMessageDialog("您的网络连接可能存在问题,请检查网络设置");
				return isFinish;
			} else {
				isNextButton = false;
			}
		}
		if (super.onDone(responseBean)) {
			isFinish = false;
		} else if ("801212".equals(responseBean.getRequestKey())) {
			if (responseBean.isOk()) {
				queryCardSuccess = true;
				QuicklyOneCardRespBean bean = (QuicklyOneCardRespBean) responseBean;
				// When the order already names a bank and the card belongs to a different bank
				// number, the card is refused even if it is otherwise valid.
				if (IPOSApplication.STORE_BEAN.orderBean.getBnkno() != null
						&& !IPOSApplication.STORE_BEAN.orderBean.getBnkno().equals(bean.getBankNo())) {
					showErrorDialog("请输入正确的" + IPOSApplication.STORE_BEAN.orderBean.getBnknm() + "卡号");
					runCallFunctionInHandler(NO_SUPPORT_YL, null);
					supportYL = false;
				} else {
					if (bean.getCAPCORGNM() != null) {
						bankName = bean.getCAPCORGNM();
					}
					// Only a NOMAGONLYSUP value of "1" counts as supported. The card type is
					// stored on the order here because the WCYM_QUERY_SUCCESS branch of call()
					// reads it back from there.
					if (bean.getNOMAGONLYSUP() != null && bean.getNOMAGONLYSUP().equals("1")) {
						IPOSApplication.STORE_BEAN.orderBean.setCapcrdtyp(bean.getCardType());

						runCallFunctionInHandler(SUPPORT_YL, null);
						supportYL = true;
					} else {
						showErrorDialog("银行不支持");
						runCallFunctionInHandler(NO_SUPPORT_YL, null);
						supportYL = false;
					}
					// Continues a query started from next; the flag is cleared first so a later
					// focus-loss query will not trigger the agreement request again.
					if (isNextButton == true) {
						isNextButton = false;
						if (supportYL) {
							getWCYMArgrement(mobileNo.getText().toString(), bankcardNo.getBankCardNo());
						}

					}
				}

			} else {
				isNextButton = false;
				queryCardSuccess = false;
				runCallFunctionInHandler(NO_SUPPORT_YL, null);
				supportYL = false;
				showMessageDialog(responseBean.getResponseMsg());
			}
		} else if ("801222".equals(responseBean.getRequestKey())) {
			if (responseBean.isOk()) {
				// The bank name comes from bankInfor, which querySuccessMethod chose earlier.
				bankCardInfor = (QueryAgreementRespBean) responseBean;
				bankCardInfor.setBankName(bankInfor.getBankName());
				agreementJudgeMethod(bankCardInfor);
				isFinish = false;
			} else {
				showMessageDialog("查询银行卡信息失败");
			}
		} else if (responseBean.getRequestKey().equals("801590")) {
			// The reply is passed on without an isOk check here, because the
			// QUERY_CVV2_KEY_SUCCESS branch of call() checks isOk and the key itself.
			QueryCVV2KeyResp resp = (QueryCVV2KeyResp) responseBean;
			runCallFunctionInHandler(QUERY_CVV2_KEY_SUCCESS, new Object[] { resp });
			isFinish = false;
		} else if (responseBean.getRequestKey().equals("801220")) {
			if (responseBean.isOk()) {
				// getCardList fills deposit and credit before GETCARDLIST_SUCCESS lets call() show
				// them.
				getCardList((QueryGWKJBankRespbean) responseBean);
				runCallFunctionInHandler(GETCARDLIST_SUCCESS, null);
			} else {
				showMessageDialog("获取银行列表失败！");

			}
		} else if (responseBean.getRequestKey().equals("8020014")) {
			// On failure only the server's message is passed on, and call() shows it in a dialog.
			if (responseBean.isOk()) {
				WCYMAgreementRespbean respbean = (WCYMAgreementRespbean) responseBean;
				runCallFunctionInHandler(WCYM_QUERY_SUCCESS, new Object[] { respbean });
			} else {
				runCallFunctionInHandler(WCYM_QUERY_FAIL, new Object[] { responseBean.getResponseMsg() });
			}

		} else {
			isFinish = false;
		}
		return isFinish;
	}

	@Override
	public void call(int what, Object[] params) {
		if (what == CARDBEAn_SUCCESS) {
			bankcardNo.setText("");

		} else if (what == QUERY_CVV2_KEY_SUCCESS) {
			QueryCVV2KeyResp resp = (QueryCVV2KeyResp) params[0];
			if (resp.isOk() && resp.getQuickPubKey() != null) {
				// The key is stored in Global.CVV2_PK before the agreement request, which uses the
				// bankNo and bankCardType recorded by querySuccessMethod.
				Global.CVV2_PK = resp.getQuickPubKey();
				agreementRequest(bankNo, bankCardType);
			} else {
				showToastText("获取银行安全信息失败，请重试");
			}

		} else if (what == GETCARDLIST_SUCCESS) {
			String str = "借记卡：" + deposit;
			SpannableStringBuilder style = new SpannableStringBuilder(str);
			// Positions 0 to 4 cover only the four-character label prefix, so the bank names after
			// it keep the view's own colour.
			style.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置前4个字的文字颜色
			depositCard.setText(style);
			// For HEJUBAO, TICKETS and PAYBANK order types the credit line is emptied, so only the
			// debit banks are shown.
			if (!Global.CONSTANTS_ORDERTYPE_HEJUBAO.equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType())) {
				if (IPOSApplication.STORE_BEAN.orderBean.getOrderType().equals(Global.CONSTANTS_ORDERTYPE_TICKETS)
						|| IPOSApplication.STORE_BEAN.orderBean.getOrderType().equals(Global.CONSTANTS_ORDERTYPE_PAYBANK)) {
					creditCard.setText("");
				} else {
					String credistr = "信用卡：" + credit;
					SpannableStringBuilder style1 = new SpannableStringBuilder(credistr);
					style1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置前4个字的文字颜色
					creditCard.setText(style1);
				}
			} else {
				creditCard.setText("");
			}
		} else if (what == WCYM_QUERY_SUCCESS) {
			WCYMAgreementRespbean respbean = (WCYMAgreementRespbean) params[0];
			// Built locally because the 8020014 reply is a different type. It merges that reply's
			// ID, name, sign flag and bank number with the bank name from the card query, the card
			// type stored on the order and the typed mobile number.
			bankCardInfor = new QueryAgreementRespBean();
			bankCardInfor.setBankName(bankName);
			bankCardInfor.setIdNo(respbean.getBNKIDNO());
			bankCardInfor.setUserName(respbean.getUSRNM());
			bankCardInfor.setCardType(IPOSApplication.STORE_BEAN.orderBean.getCapcrdtyp());
			bankCardInfor.setSINGFLG(respbean.getSINGFLG());
			bankCardInfor.setMobile(mobileNo.getText().toString());
			bankCardInfor.setBankNo(respbean.getCAPCORG());
			gotoDepositInputCardInfor();

		} else if (what == WCYM_QUERY_FAIL) {
			showMessageDialog((String) params[0]);
		} else if (what == SUPPORT_YL) {
			judgeNextButtonEnable();
		} else if (what == NO_SUPPORT_YL) {
			// The card field gets focus again, so the next edit there also clears
			// queryCardSuccess.
			getFocus();
		}

	}

	/**
	 * Makes the card field focusable in touch mode before requesting focus, and disables next so
	 * that a rejected card cannot be submitted.
	 */
	private void getFocus() {
		bankcardNo.setFocusable(true);
		bankcardNo.setFocusableInTouchMode(true);
		bankcardNo.requestFocus();
		bankcardNo.findFocus();
		nextBtn.setEnabled(false);
	}

	/**
	 * Refuses a card from a bank other than the remembered bankNo. For an allowed card with MayWg
	 * "1" it picks the matching gateway bank entry and checks the payment-way flags, and it asks
	 * for the CVV2 key only when the card type may pay.
	 */
	private void querySuccessMethod(QuicklyOneCardRespBean bean) {
		// 首先判断下是不是之前的卡种
		if (bankNo != null && !bankNo.equals(bean.getBankNo())) {
			showErrorDialog("请输入" + getBanknm() + "卡号");
			return;
		} else {
			bankNo = bean.getBankNo();
		}
		bankCardType = bean.getCardType();
		if ("1".equals(bean.getMayWg())) {
			if (gateKJBankInfos != null && gateKJBankInfos.size() > 0) {
				for (int i = 0; i < gateKJBankInfos.size(); i++) {
					String bankNo1 = gateKJBankInfos.get(i).getBankNo();
					String banktype = gateKJBankInfos.get(i).getCardType();
					// An entry matches when its bank number ends with the card's bank number and
					// the card types are equal; the loop stops at the first such entry. If none
					// matches, bankInfor keeps its earlier value.
					if (bankNo1.endsWith(bean.getBankNo()) && banktype.equals(bean.getCardType())) {
						bankInfor = gateKJBankInfos.get(i);
						break;
					}
				}
			} else {
				bankInfor = new GateKJBankInfo();
			}
			cancelProgressDialog();
			// 再判断是否能快捷支付
			if ("".equals(IPOSApplication.STORE_BEAN.initRespBean.getPayWayGW()) || IPOSApplication.STORE_BEAN.initRespBean.getPayWayGW().length() < 7) {
				return;
			}
			// Position 5 is the debit flag and position 6 the credit flag; for example, with
			// "0000010", debit is "1" and credit is "0", so only debit cards go on.
			String debit = IPOSApplication.STORE_BEAN.initRespBean.getPayWayGW().substring(5, 6);
			String credit = IPOSApplication.STORE_BEAN.initRespBean.getPayWayGW().substring(6, 7);
			if (bankCardType.equals("0")) {
				if (debit.equals("1")) {// 借记卡可支付
					showProgressDialog("正在获取银行安全信息...");
					addProcess(new QueryCVV2KeyReq(bankNo, bankCardType));
				} else {
					showMessageDialog("不支持网关快捷借记卡支付");
				}
			} else {
				if (credit.equals("1")) {
					showProgressDialog("正在获取银行安全信息...");
					addProcess(new QueryCVV2KeyReq(bankNo, bankCardType));
				} else {
					showMessageDialog("不支持网关快捷信用卡支付");
				}
			}
		} else if ("0".equals(bean.getMayWg())) {
			showMessageDialog("该卡不能开通网关快捷支付，请使用其他卡支付");
			// A card that cannot use the gateway has its number cleared through CARDBEAn_SUCCESS.
			runCallFunctionInHandler(CARDBEAn_SUCCESS, null);
		}
	}

	@Override
	protected void initData() {
		save_cardNum.setVisibility(View.GONE);
		dropdown.setVisibility(View.GONE);
		TVXianE.setVisibility(View.VISIBLE);
		state = 0;
		mobile_ll.setVisibility(View.VISIBLE);
		if(IPOSApplication.STORE_BEAN.orderBean.getBnkno() != null){
			bankNo = IPOSApplication.STORE_BEAN.orderBean.getBnkno();
		}
		if (IPOSApplication.STORE_BEAN.orderBean.getBnknm() != null) {
			addbankcard_bankTips.setText("请填写" + IPOSApplication.STORE_BEAN.orderBean.getBnknm() + "卡号");
		} else {
			addbankcard_bankTips.setText("请填写银行卡卡号");
		}
		nextBtn.setEnabled(false);
	}

	public void getBankListReq() {
		addProcess(new QueryGWKJBankReqBean());
	}

	/**
	 * Both validators run on the number before the empty check. The checks then go in order: empty
	 * or a single space, the 15-20 digit check (which also clears the field), and the second
	 * validator, whose result is shown unless it is "ok". Only a number that passes all three is
	 * sent.
	 */
	private void queryCardInfo() {
		// 获取输入的银行卡号
		String num = bankcardNo.getBankCardNo();
		// 当使用保存的银行卡时将其赋值为保存的银行卡的格式
		if (cardSaveNum != null && num.indexOf("*") >= 0) {
			Global.debug("cardSaveNum:" + cardSaveNum);
			num = cardSaveNum;
			bankCardNum = cardSaveNum;
		} else {
			bankCardNum = num;
		}
		Global.debug("bankCardNum:" + bankCardNum);
		Global.debug("num:" + num);
		String xy = ValidateUtil.checkPayOrderMsgForKJSavingCard(num);
		boolean isBankInfoAvailibility = ValidateUtil.checkBankCardNumInfo(num);
		if ("".equals(num) || " ".equals(num)) {
			showMessageDialog("银行卡号不能为空");
		} else if (!isBankInfoAvailibility) {
			showMessageDialog("请您输入有效的15-20位银行卡号");
			bankcardNo.setText("");
		} else if (!"ok".equals(xy)) {
			showMessageDialog(xy);
		} else {
			sendIsQuickRequest(num);
		}
	}

	/**
	 * The phone checks read the text field itself (the parameter hides the field name, hence
	 * this.), while the request uses the passed values. The phone is saved in
	 * STORE_BEAN.MobilePhone, which agreementRequest reads later.
	 */
	private void getWCYMArgrement(String mobileNo, String cardNo) {
		String phoneString = this.mobileNo.getText().toString();
		if (phoneString == null || phoneString.length() == 0) {
			showMessageDialog("请输入手机号码");
		} else if (!ValidateUtil.checkMobilePhone(phoneString)) {
			showMessageDialog("请输入正确的11位手机号码");
		} else if (!ValidateUtil.checkNum(phoneString)) {
			showMessageDialog("手机号码存在非法字符");
		} else {
			IPOSApplication.STORE_BEAN.MobilePhone = phoneString;
			showProgressDialog("加载中...");
			GetWCYMAgreementReq getWCYMAgreementReq = new GetWCYMAgreementReq();
			getWCYMAgreementReq.setBNKMBLNO(mobileNo);
			getWCYMAgreementReq.setCAPCRDNO(cardNo);
			addProcess(getWCYMAgreementReq);

		}
	}

	/**
	 * The reply is read as a QuicklyOneCardRespBean in onDone's 801212 branch.
	 */
	private void sendIsQuickRequest(String num) {
		showProgressDialog("正在查询银行卡信息，请稍候...");
		QuicklyOneCardReqBean bean = new QuicklyOneCardReqBean();
		bean.setBankCardNo(num);
		bean.setQuickCheckWg("2");
		addProcess(bean);

	}

	// 查询协议
	private void agreementRequest(String cardBin, String cardType) {
		showProgressDialog("正在查询协议...");
		QueryAgreementReqBean agreementReqBean = new QueryAgreementReqBean();
		agreementReqBean.setMobileNo(IPOSApplication.STORE_BEAN.MobilePhone);
		agreementReqBean.setBankCardNo(bankCardNum);
		agreementReqBean.setBankNo(cardBin);
		agreementReqBean.setCardType(cardType);
		addProcess(agreementReqBean);
	}

	/**
	 * A BindFlag of "1" means the card is already bound, so the SMS screen follows. Otherwise a
	 * card type of "0" goes to the deposit details screen and any other type goes to the credit
	 * screen. The save checkbox only logs here.
	 */
	private void agreementJudgeMethod(QueryAgreementRespBean bean) {
		if (save_cardNum.isChecked()) {
			if (bankcardNo.getBankCardNo().contains("*")) {
			} else {
				Global.debug("保存银行卡");
			}
		}
		if ("1".equals(bean.getBindFlag())) {
			gotoPaymentGetSms();
		} else {
			if ("0".equals(bean.getCardType())) {
				gotoWGDepositInputCardInfor();
			} else {
				gotoWGCreditInputCardInfor();
			}
		}
	}

	/**
	 * payType "1" is passed together with the agreement data and the unmasked card number that was
	 * queried.
	 */
	private void gotoPaymentGetSms() {
		Intent intent = new Intent(this, WGPaymentGetSmsActivity.class);
		intent.putExtra("bankCardInfor", bankCardInfor);
		intent.putExtra("bankcardNo", bankCardNum);
		intent.putExtra("payType", "1");
		startActivity(intent);
	}

	/**
	 * The extras are the same three as in gotoCreditInputCardInfor, so the target screen gets the
	 * same data for either card type.
	 */
	private void gotoDepositInputCardInfor() {
		Intent intent = new Intent(this, YLInputCardInformationActivity.class);
		intent.putExtra("bankInfor", bankInfor);
		intent.putExtra("bankCardInfor", bankCardInfor);
		intent.putExtra("bankcardNo", bankCardNum);
		startActivity(intent);
	}

	private void gotoCreditInputCardInfor() {
		Intent intent = new Intent(this, YLInputCardInformationActivity.class);
		intent.putExtra("bankCardInfor", bankCardInfor);
		intent.putExtra("bankcardNo", bankCardNum);
		intent.putExtra("bankInfor", bankInfor);
		startActivity(intent);
	}

	/**
	 * The WG deposit and credit screens are opened with the same three extras.
	 */
	private void gotoWGDepositInputCardInfor() {
		Intent intent = new Intent(this, WGInputCardInformationActivity.class);
		intent.putExtra("bankInfor", bankInfor);
		intent.putExtra("bankCardInfor", bankCardInfor);
		intent.putExtra("bankcardNo", bankCardNum);
		startActivity(intent);
	}

	private void gotoWGCreditInputCardInfor() {
		Intent intent = new Intent(this, WGInputCardInformationActivity.class);
		intent.putExtra("bankCardInfor", bankCardInfor);
		intent.putExtra("bankcardNo", bankCardNum);
		intent.putExtra("bankInfor", bankInfor);
		startActivity(intent);
	}

	/**
	 * Splits the gateway banks into credit (card type "1") and debit (all other types), then
	 * removes repeated names and keeps the first one of each. The labels show them in
	 * List.toString form, for example "[A, B]".
	 */
	private void getCardList(QueryGWKJBankRespbean responseBean) {
		gateKJBankInfos = new ArrayList<GateKJBankInfo>();
		if (responseBean != null) {
			gateKJBankInfos = responseBean.getGateKJBankInfos();
			ArrayList<String> debitCardNames = new ArrayList<String>();
			ArrayList<String> creditCardNames = new ArrayList<String>();
			for (GateKJBankInfo gateKJBankInfo : gateKJBankInfos) {
				if ("1".equals(gateKJBankInfo.getCardType())) {
					creditCardNames.add(gateKJBankInfo.getBankName());
				} else {
					debitCardNames.add(gateKJBankInfo.getBankName());
				}
			}
			for (int i = 0; i < creditCardNames.size(); i++) {
				for (int j = i + 1; j < (creditCardNames.size()); j++) {
					// The j-- after a removal makes the loop test the element that moved into slot
					// j. For example, A,B,A,A: i=0 removes the A at 2, checks the new slot 2,
					// removes that A too, and leaves A,B.
					if (creditCardNames.get(i).equals(creditCardNames.get(j))) {
						creditCardNames.remove(j);
						j--;
					}
				}
			}
			for (int i = 0; i < debitCardNames.size(); i++) {
				for (int j = i + 1; j < (debitCardNames.size()); j++) {
					if (debitCardNames.get(i).equals(debitCardNames.get(j))) {
						debitCardNames.remove(j);
						j--;
					}
				}
			}
			deposit = debitCardNames.toString();
			credit = creditCardNames.toString();
		}
	}

	/**
	 * Returns the name of the first bank whose number equals bankNo exactly; returns null when no
	 * bank list is loaded or none matches.
	 */
	private String getBanknm() {
		if (gateKJBankInfos != null) {
			for (GateKJBankInfo gateKJBankInfo : gateKJBankInfos) {
				if (bankNo.equals(gateKJBankInfo.getBankNo())) {
					String bankname = gateKJBankInfo.getBankName();
					return bankname;
				}
			}
		}
		return null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnForPayment();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * Clears the order's preset bank number so that it no longer limits the card entry. It reopens
	 * PaymentChoose only when the screen was started with fromPage equal to
	 * INTENT_GOTOREG_FROMPAYCHOOSE, then closes this screen.
	 */
	private void returnForPayment() {
		IPOSApplication.STORE_BEAN.orderBean.setBnkno(null);
		if (getIntent().getExtras().containsKey("fromPage") && getIntent().getExtras().getString("fromPage").equals(Global.INTENT_GOTOREG_FROMPAYCHOOSE)) {
			Intent intent = new Intent(this, PaymentChoose.class);
			startActivity(intent);
		}
		finish();
	}

}
