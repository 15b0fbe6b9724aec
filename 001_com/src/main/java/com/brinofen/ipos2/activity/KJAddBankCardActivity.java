/*
 * Collects a bank card number for a quick-payment order, checks it locally, and sends it through
 * one of two server paths before opening KJInputUserInfoActivity. Clicks, text changes and the
 * bank-list dropdown start requests with addProcess. Replies arrive in onDone, which checks the
 * allowed-bank limits and posts a tag through runCallFunctionInHandler; call then handles that
 * tag. New or logged-out users first go through a chain: user status check, then SMS registration,
 * then init, then login, and only after that the card query. The order bean in
 * IPOSApplication.STORE_BEAN, its merchant support flags and this screen's payOrderReqBean are
 * read or changed at almost every step.
 */
package com.brinofen.ipos2.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.beans.req.GetMessageReq;
import com.brinofen.ipos2.beans.req.GetSmsCodeForKJReq;
import com.brinofen.ipos2.beans.req.InitReqBean;
import com.brinofen.ipos2.beans.req.LoginReqBean;
import com.brinofen.ipos2.beans.req.PayOrderReqBean;
import com.brinofen.ipos2.beans.req.QueryKJBankListReq;
import com.brinofen.ipos2.beans.req.QueryParameterReqBean;
import com.brinofen.ipos2.beans.req.QueryUsrStsReq;
import com.brinofen.ipos2.beans.req.QuicklyOneCardReqBean;
import com.brinofen.ipos2.beans.resp.InitRespbean;
import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.beans.resp.LoginRespBean;
import com.brinofen.ipos2.beans.resp.QueryKJBankListResp;
import com.brinofen.ipos2.beans.resp.QueryParameterRespBean;
import com.brinofen.ipos2.beans.resp.QueryUsrStsRespBean;
import com.brinofen.ipos2.beans.resp.QuicklyOneCardRespBean;
import com.brinofen.ipos2.dialog.ExplainInformationDialog;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.util.BNKNOWITHNAME;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.TextUtils;
import com.brinofen.ipos2.util.ValidateUtil;
import com.brinofen.ipos2.view.BankCardEidtText;
import com.brinofen.ipos2.view.RunTextView;

import java.util.ArrayList;

public class KJAddBankCardActivity extends BaseActivity {
	/**
	 * Each tag takes the current value of the inherited FIRST_VALUE counter and then advances it,
	 * so the seven tags get consecutive, distinct values in declaration order; call compares
	 * against them, and Register_Request also serves as the startActivityForResult request code.
	 */
	public static final int QUERYBANKLIST = FIRST_VALUE++;
	public static final int QUERYPARAM = FIRST_VALUE++;
	public static final int Register_Request = FIRST_VALUE++;
	public static final int QUERY_USRSTS_SUCCESS = FIRST_VALUE++;	// 查询用户信息
	public static final int SHOW_NOTICE_ANIM = FIRST_VALUE++;	// 显示提示
	public static final int Limit_Bank_Fail = FIRST_VALUE++;	// 卡不属于限定银行
	public static final int LoginSucc = FIRST_VALUE++;

	private BankCardEidtText bankNo;
	private Button nextBtn;
	private Button paymentchoose_return;
	private RelativeLayout notice_bg;
	private RunTextView notice_content;
	/**
	 * Comma-joined bank names filled by getCardList and read by the QUERYBANKLIST branch of call;
	 * the empty string means no bank of that kind passed the filter.
	 */
	private String deposit;
	private String credit;
	/**
	 * Controls whether onResume replays the limited-bank notice; cleared when the user closes the
	 * notice and set back to true just before each jump to another screen, so the notice returns
	 * when this screen resumes.
	 */
	private boolean isShowNotice = true;
	/**
	 * Set only after a successful login reply; the user-status branch of call reads it to choose
	 * between querying the card directly and running init and login first.
	 */
	private boolean isLogin;
	private String banklistStr;
	/**
	 * Taken from the launching intent or created empty in initData; the card query and gotoWCYM
	 * fill it in and forward it in the next screen's intent.
	 */
	PayOrderReqBean payOrderReqBean;
	/**
	 * Kept as a field because the SMS reply only posts a tag, and that branch must pass this same
	 * request on to RegisterSmsActivity.
	 */
	private GetMessageReq getMessageReq;

	@Override
	protected void findViews() {
		setContentView(Resource.getResourceByName(mLayoutClass,
				"iposs_activity_addkjbankcard"));
		bankNo = (BankCardEidtText) findViewById(Resource.getResourceByName(mIdClass,
				"addbankcard_cardno_edit"));
		nextBtn = (Button) findViewById(Resource.getResourceByName(mIdClass,
				"addbankcard_next"));
		paymentchoose_return = (Button) findViewById(Resource
				.getResourceByName(mIdClass, "paymentchoose_return"));
		notice_bg = (RelativeLayout) findMyViewById(Resource
				.getResourceByName(mIdClass, "notice_bg"));
		notice_content = (RunTextView) findMyViewById(notice_bg,
				Resource.getResourceByName(mIdClass, "notice_content"));
		// The same layout block is hidden for a new user and for a merchant that supports either
		// WCYM flag; either condition alone is enough to hide it.
		if (IPOSApplication.STORE_BEAN.isNewUser) {
			findViewById(
					Resource.getResourceByName(mIdClass,
							"addbankcard_linearlayout")).setVisibility(View.GONE);
		}
		if (IPOSApplication.STORE_BEAN.merchantSupportWCYMForDebit
                || IPOSApplication.STORE_BEAN.merchantSupportWCYMForCredit){
        	findViewById(Resource.getResourceByName(mIdClass,"addbankcard_linearlayout")).setVisibility(View.GONE);
        }
	}

	@Override
	protected void addAction() {
		findMyViewById(notice_bg,
				Resource.getResourceByName(mIdClass, "notice_cancel"))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						notice_bg.setVisibility(View.GONE);
						isShowNotice = false;
					}
				});
		// The next button is the only entry to validation, and judgedEdit keeps it disabled until
		// the length is plausible.
		nextBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				cardNoJudge();
			}
		});

		bankNo.addTextChangedListener(new TextWatcher() {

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

				// Runs on every edit, so the button state always follows the current digit count.
				judgedEdit();
			}
		});

		paymentchoose_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The dropdown only asks for the supported-bank list; the dialog opens later, when the
		// reply reaches call with QUERYBANKLIST.
		findViewById(
				Resource.getResourceByName(
						mIdClass, "addbankcard_dropdown")).setOnClickListener(new View.OnClickListener() {

							@Override
									public void onClick(View view) {
										getBankListReq();
									}
								});
		}

	/**
	 * 卡号的判断
	 */
	private void judgedEdit() {
		String cardNoStr = bankNo.getBankCardNo();
		// Inclusive range: a 16-digit number enables the button, while 14 or 21 digits disable it.
		if (cardNoStr.length() >= 15 && cardNoStr.length() <= 20) {
			nextBtn.setEnabled(true);
		} else {
			nextBtn.setEnabled(false);
		}

	}

	@Override
	protected void onResume() {
		// A non-null limit list means the order accepts only some banks; the notice text shows
		// their names, and the slide-in animation runs only while isShowNotice is true.
		if (IPOSApplication.STORE_BEAN.orderBean.getLimit_Bank() != null) {
			if (isShowNotice) {
				runCallFunctionInHandler(SHOW_NOTICE_ANIM, null);
			}
			notice_content.setText(BNKNOWITHNAME
					.getBankName(IPOSApplication.STORE_BEAN.orderBean
							.getLimit_Bank()));
		} else {
			notice_bg.setVisibility(View.GONE);
		}
		super.onResume();
	}

	/**
	 * 客户验证卡号是否为空或者是否为储蓄卡
	 */
	private void cardNoJudge() {
		String cardNoStr = bankNo.getBankCardNo();
		// Both checks are computed before the empty test, but their results are used only for
		// non-empty input, and the Luhn result is checked before checkResult.
		String checkResult = ValidateUtil
				.checkPayOrderMsgForKJSavingCard(cardNoStr);
		boolean luhnvalidate = ValidateUtil.checkBankCardNumInfo(cardNoStr);
		if(!"".equals(cardNoStr) && !" ".equals(cardNoStr)) {
			// A failed check-digit test clears the field, which also disables the next button
			// through judgedEdit.
			if (!luhnvalidate) {
				showToastText("请您输入有效的15-20位银行卡号");
				bankNo.setText("");
			}else if(!"ok".equals(checkResult)) {
				showMessageDialog(checkResult);
			}else{
				Global.debug("无磁有密借记卡"+IPOSApplication.STORE_BEAN.merchantSupportWCYMForDebit);
				Global.debug("无磁有密信用卡"+IPOSApplication.STORE_BEAN.merchantSupportWCYMForCredit);
				// A merchant with neither quick-payment flag can only go on through the WCYM
				// query; with no WCYM flag either, the card is refused here.
				if(!IPOSApplication.STORE_BEAN.supportKJForDebit && !IPOSApplication.STORE_BEAN.supportKJForCredit) {
					if(IPOSApplication.STORE_BEAN.merchantSupportWCYMForDebit
	        				|| IPOSApplication.STORE_BEAN.merchantSupportWCYMForCredit) {
						if(IPOSApplication.STORE_BEAN.isNewUser) {
							sendisReg();
						}else {
							sendIsQuickRequest(cardNoStr);
						}
	        		}else {
	        			showMessageDialog("该银行系统升级，请选择其他银行卡支付!");
	        		}
					return;
				}
				// With quick payment supported, a known user goes straight to the parameter query,
				// while a new user must first pass the status check and registration chain.
				if(IPOSApplication.STORE_BEAN.isNewUser) {
					sendisReg();
				}else {
					sendIsQuickParmRequest(cardNoStr);
				}
			}
		}else {
			showToastText("银行卡号不能为空");
		}
				
	}

	/**查询用户信息*/
	private void sendisReg() {
		showProgressDialog("正在查询用户状态");
		// The request is sent with no fields set; its reply comes back under key 801102 and
		// reaches call as QUERY_USRSTS_SUCCESS.
		QueryUsrStsReq usrStsReq = new QueryUsrStsReq();
		addProcess(usrStsReq);
	}
	
	private void sendGetSmsRequest() {
		showProgressDialog("正在下发短信验证码...");
		getMessageReq = new GetMessageReq();
		getMessageReq.setMobile(IPOSApplication.STORE_BEAN.MobilePhone);
		// Use type "3" is passed unchanged to RegisterSmsActivity through the stored
		// getMessageReq.
		getMessageReq.setUseType("3");
		addProcess(getMessageReq);
	}
	private void sendIsQuickRequest(String bankCardNo) {
		showProgressDialog("查询银行卡信息中...");
		QuicklyOneCardReqBean quickBean = new QuicklyOneCardReqBean();
		// Cleared before the query so a result from an earlier card cannot remain; onDone sets it
		// again from the 801212 reply.
		IPOSApplication.STORE_BEAN.cardSupportWCYM = false;
		quickBean.setBankCardNo(bankCardNo);
		// The check flag encodes the two merchant capabilities: quick plus WCYM gives "4", quick
		// only gives "0", WCYM only gives "3", neither gives "1". For example, a merchant with
		// only merchantSupportWCYMForDebit set sends "3".
		if(IPOSApplication.STORE_BEAN.supportKJForCredit || IPOSApplication.STORE_BEAN.supportKJForDebit) {
			if(IPOSApplication.STORE_BEAN.merchantSupportWCYMForCredit || IPOSApplication.STORE_BEAN.merchantSupportWCYMForDebit) {
				quickBean.setQuickCheckWg("4");
			}else {
				quickBean.setQuickCheckWg("0");
			}
		}else {
			if(IPOSApplication.STORE_BEAN.merchantSupportWCYMForCredit || IPOSApplication.STORE_BEAN.merchantSupportWCYMForDebit) {
				quickBean.setQuickCheckWg("3");
			}else {
				quickBean.setQuickCheckWg("1");
			}
		}
		quickBean.setQueryQuickPra("1");
		addProcess(quickBean);
	}
	@Override
	public void call(int tag, Object[] paramsObj) {
		super.call(tag, paramsObj);
		if (tag == QUERYBANKLIST) {
			// An empty string from getCardList is replaced with a placeholder here, so the dialog
			// never shows a bare label.
			if ("".equals(deposit)) {
				deposit = "[无可用银行]";
			}
			if ("".equals(credit)) {
				credit = "[无可用银行]";
			}
			String depositStr = "储蓄卡：" + deposit;
			SpannableStringBuilder depositBuilder = new SpannableStringBuilder(
					depositStr);
			ForegroundColorSpan depositSpan = new ForegroundColorSpan(
					Color.BLACK);
			// Only the label prefix gets the black span; the bank names keep the default colour.
			depositBuilder.setSpan(depositSpan, 0, "储蓄卡：".length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Four order types show the savings-card line only; every other order type also gets
			// the credit-card line, separated by a blank line.
			if (!Global.CONSTANTS_ORDERTYPE_HEJUBAO
					.equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType())
					&& !Global.CONSTANTS_ORDERTYPE_PAY
							.equals(IPOSApplication.STORE_BEAN.orderBean
									.getOrderType())
					&& !Global.CONSTANTS_ORDERTYPE_TICKETS
							.equals(IPOSApplication.STORE_BEAN.orderBean
									.getOrderType())
					&& !Global.CONSTANTS_ORDERTYPE_PAYBANK
							.equals(IPOSApplication.STORE_BEAN.orderBean
									.getOrderType())) {
				String creditStr = "信用卡：" + credit;
				SpannableStringBuilder creditBuilder = new SpannableStringBuilder(
						creditStr);
				ForegroundColorSpan creditSpan = new ForegroundColorSpan(
						Color.BLACK);
				creditBuilder.setSpan(creditSpan, 0, "信用卡：".length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				banklistStr = depositBuilder + "\n\n" + creditBuilder;
			}
			else
				banklistStr = depositBuilder + "\n";
			new ExplainInformationDialog(KJAddBankCardActivity.this, "支持银行",
					banklistStr).show();

		}
		else if (tag == QUERYPARAM) {

			QueryParameterRespBean queryParameterBean = (QueryParameterRespBean) paramsObj[0];
			// A parameter reply with NCUFLG "1" goes to the WCYM input path; any other value uses
			// the regular quick-payment input with the same card data.
			if ("1".equals(queryParameterBean.getNCUFLG())) {
				gotoWCYM(queryParameterBean);
			} else {
				Intent intent = new Intent(KJAddBankCardActivity.this,
						KJInputUserInfoActivity.class);
				intent.putExtra("params", queryParameterBean);
				GetSmsCodeForKJReq smsReq = new GetSmsCodeForKJReq();
				smsReq.setOPRMARK("3");
				smsReq.setBNKCRDNO(bankNo.getBankCardNo());
				// The SMS request defaults the red-pack flag to "0" when the order carries none,
				// while sendIsQuickParmRequest leaves it unset in that case.
				if(payOrderReqBean.getIsRedPack()!=null){
					smsReq.setISREDPACK(payOrderReqBean.getIsRedPack());
				}else{
					smsReq.setISREDPACK("0");
				}
				intent.putExtra("smsReq", smsReq);
				payOrderReqBean.KJBankCardNo = bankNo.getBankCardNo();
				payOrderReqBean.KJBankArgCode = queryParameterBean
						.getBNKAGRCD();
				payOrderReqBean.setBankNo(queryParameterBean.getBNKNO());
				payOrderReqBean.KJCardType = queryParameterBean.getCRDTYPE();
				payOrderReqBean.setOPRMARK("3");
				payOrderReqBean.setNEWQPFLG("1");
				// SPLAMT is formatted from the shared moneyNeedToAdd, the same source used for the
				// parameter query, so the amount queried and the amount paid agree.
				payOrderReqBean.setSPLAMT(TextUtils
						.getMoneyAsStr(IPOSApplication.STORE_BEAN.moneyNeedToAdd));
				payOrderReqBean.setPAYCAPMOD("8");
				intent.putExtra("payOrderReqBean", payOrderReqBean);
				isShowNotice = true;
				startActivity(intent);
			}
		}else if(tag == MSG_SEND_SUCCESS) {
			// Reached after the registration SMS is sent; RegisterSmsActivity's result comes back
			// in onActivityResult under Register_Request.
			Intent i = new Intent(KJAddBankCardActivity.this,RegisterSmsActivity.class);
			i.putExtra("getMessageReq", getMessageReq);
			isShowNotice = true;
			startActivityForResult(i, Register_Request);
		}else if(tag == QUERY_USRSTS_SUCCESS) {
			QueryUsrStsRespBean respBean = (QueryUsrStsRespBean)paramsObj[0];
			// ISREG "N" starts registration. A registered user who is not yet logged in goes
			// through init and login first, and a LoginSucc tag later resumes the same card query.
			if("N".equals(respBean.getISREG())) {
				// 去注册
				sendGetSmsRequest();
			}else {
				// When neither a quick-payment flag nor a WCYM flag is set, this branch sends
				// nothing and the flow stops without a message.
				if(isLogin) {
					if(IPOSApplication.STORE_BEAN.supportKJForDebit || IPOSApplication.STORE_BEAN.supportKJForCredit) {
						sendIsQuickParmRequest(bankNo.getBankCardNo());
					}else {
						if(IPOSApplication.STORE_BEAN.merchantSupportWCYMForDebit
		        				|| IPOSApplication.STORE_BEAN.merchantSupportWCYMForCredit) {
							sendIsQuickRequest(bankNo.getBankCardNo());
		        		}
					}
				}else {
					jugeLogin();
				}
			}
		}else if(tag == LoginSucc) {
			if(IPOSApplication.STORE_BEAN.supportKJForDebit || IPOSApplication.STORE_BEAN.supportKJForCredit) {
				sendIsQuickParmRequest(bankNo.getBankCardNo());
			}else {
				if(IPOSApplication.STORE_BEAN.merchantSupportWCYMForDebit
        				|| IPOSApplication.STORE_BEAN.merchantSupportWCYMForCredit) {
					sendIsQuickRequest(bankNo.getBankCardNo());
        		}
			}
		}else if(tag == Limit_Bank_Fail) {
			// Clearing the number also disables the next button; the dialog names the banks the
			// order is limited to.
			bankNo.setText("");
			showErrorDialog(BNKNOWITHNAME
					.getBankName(IPOSApplication.STORE_BEAN.orderBean
							.getLimit_Bank()));
		}else if(tag == SHOW_NOTICE_ANIM) {
			// Checking visibility first stops the animation from replaying when the notice is
			// already on screen, for example after repeated onResume calls.
			if(notice_bg.getVisibility() == View.GONE || notice_bg.getVisibility() == View.INVISIBLE) {
				Animation anim = AnimationUtils.loadAnimation(this, Resource.getAnimByName(getApplicationContext(), "show_notice_anim"));
				notice_bg.startAnimation(anim);
				notice_bg.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The first step of the login chain: the init reply (700000) calls initSuccessMethod, which
	 * sends the login, and the login reply (801200) posts LoginSucc.
	 */
	private void jugeLogin() {
			showProgressDialog("正在初始化中...");
			sendInitRequest();
	}
	
	private void sendInitRequest() {
		// The stored session ID is cleared before a new init so that the init reply can set a
		// fresh one.
		IPOSApplication.STORE_BEAN.SESSION_ID = null;
		InitReqBean initBean = new InitReqBean();
		initBean.setOrderType(IPOSApplication.STORE_BEAN.orderBean
				.getOrderType());
		// MERC and SWT orders also send their order session ID; all other order types send only
		// the order number.
		if (Global.CONSTANTS_ORDERTYPE_MERC.equals(
				IPOSApplication.STORE_BEAN.orderBean.getOrderType()) ||
				Global.CONSTANTS_ORDERTYPE_SWT.equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType())) {
			initBean.setOrdNo(IPOSApplication.STORE_BEAN.orderBean
					.getCmpayOrderId());
			initBean.setOrderSession(IPOSApplication.STORE_BEAN.orderBean
					.getOrderSessionId());
		} else {
			initBean.setOrdNo(IPOSApplication.STORE_BEAN.orderBean
					.getCmpayOrderId());
		}
		addProcess(initBean);
	}
	
	/**
	 * Builds the parameter bean from the quick-card reply, together with the logged-in user's name
	 * and ID, both flagged "1". It therefore expects STORE_BEAN.loginRespBean to be filled in. The
	 * forwarded card type comes from getCardType(), while the bean's CRDTYPE comes from the
	 * reply's KJRecItem.
	 */
	private void gotoWCYM(QuicklyOneCardRespBean quickBean) {
		QueryParameterRespBean queryParameterBean = new QueryParameterRespBean();
		queryParameterBean.setBNKNM(quickBean.getCAPCORGNM());
		queryParameterBean.setCRDTYPE(quickBean.getKjRecItem().CRDTYPE);
		queryParameterBean.setBNKAGRCD(quickBean.getKjRecItem().BNKAGRCD);
		queryParameterBean.setUSRUPDFLG(quickBean.getUSRUPDFLG());
		queryParameterBean.setUSRNM(IPOSApplication.STORE_BEAN.loginRespBean
				.getUsrCnm());
		queryParameterBean.setUSRNMFLG("1");
		queryParameterBean.setUSRID(IPOSApplication.STORE_BEAN.loginRespBean
				.getIdNo());
		queryParameterBean.setUSRIDFLG("1");
		queryParameterBean.setBNKNO(quickBean.getKjRecItem().BNKNO);
		Intent intent = new Intent(this, KJInputUserInfoActivity.class);
		intent.putExtra("support", "wcym");
		GetSmsCodeForKJReq smsReq = new GetSmsCodeForKJReq();
		smsReq.setOPRMARK("3");
		smsReq.setBNKCRDNO(bankNo.getBankCardNo());
		intent.putExtra("smsReq", smsReq);
		payOrderReqBean.KJBankCardNo = bankNo.getBankCardNo();
		payOrderReqBean.KJBankArgCode = quickBean.getKjRecItem().BNKAGRCD;
		payOrderReqBean.setBankNo(quickBean.getKjRecItem().BNKNO);
		payOrderReqBean.KJCardType = quickBean.getCardType();
		payOrderReqBean.setOPRMARK("3");
		payOrderReqBean.setNEWQPFLG("1");
		payOrderReqBean.setSPLAMT(TextUtils
				.getMoneyAsStr(IPOSApplication.STORE_BEAN.moneyNeedToAdd));
		payOrderReqBean.setPAYCAPMOD("8");
		intent.putExtra("payOrderReqBean", payOrderReqBean);
		intent.putExtra("params", queryParameterBean);
		isShowNotice = true;
		startActivity(intent);
	}
	
	/**
	 * Used when the parameter query reports NCUFLG "1": the server's parameter bean is forwarded
	 * unchanged, together with the same payOrderReqBean fields the regular path sets.
	 */
	private void gotoWCYM(QueryParameterRespBean queryParameterBean) {
		Intent intent = new Intent(this, KJInputUserInfoActivity.class);
		intent.putExtra("support", "wcym");
		GetSmsCodeForKJReq smsReq = new GetSmsCodeForKJReq();
		smsReq.setOPRMARK("3");
		smsReq.setBNKCRDNO(bankNo.getBankCardNo());
		intent.putExtra("smsReq", smsReq);
		payOrderReqBean.KJBankCardNo = bankNo.getBankCardNo();
		payOrderReqBean.KJBankArgCode = queryParameterBean.getBNKAGRCD();
		payOrderReqBean.setBankNo(queryParameterBean.getBNKNO());
		payOrderReqBean.KJCardType = queryParameterBean.getCRDTYPE();
		payOrderReqBean.setOPRMARK("3");
		payOrderReqBean.setNEWQPFLG("1");
		payOrderReqBean.setSPLAMT(TextUtils
				.getMoneyAsStr(IPOSApplication.STORE_BEAN.moneyNeedToAdd));
		payOrderReqBean.setPAYCAPMOD("8");
		intent.putExtra("payOrderReqBean", payOrderReqBean);
		intent.putExtra("params", queryParameterBean);
		isShowNotice = true;
		startActivity(intent);
	}

	@Override
	protected void initData() {
		payOrderReqBean = (PayOrderReqBean) getIntent().getSerializableExtra(
				"payOrderReqBean");
		// The fallback bean means later code never has to test payOrderReqBean for null before
		// changing it.
		if (payOrderReqBean == null) {
			payOrderReqBean = new PayOrderReqBean();
		}
	}

	/**
	 * 获取快捷支持银行列表
	 */
	public void getBankListReq() {
		showProgressDialog("获取银行列表中...");
		addProcess(new QueryKJBankListReq());
	}

	/**
	 * Splits the reply into credit names (CRDTYPE "1") and savings names (any other CRDTYPE). When
	 * the order has a non-empty limit list, only banks whose BNKNO appears in it are kept. A null
	 * list leaves deposit and credit unchanged.
	 */
	private void getCardList(ArrayList<KJRecItem> ktRecItems) {
		if (ktRecItems != null) {
			ArrayList<String> creditList = new ArrayList<String>();
			ArrayList<String> depositList = new ArrayList<String>();
			for (KJRecItem item : ktRecItems) {
				boolean isSupport = true;
				if (IPOSApplication.STORE_BEAN.orderBean.getLimit_Bank() != null
						&& IPOSApplication.STORE_BEAN.orderBean.getLimit_Bank().length > 0) {
					isSupport = false;
					for (String str : IPOSApplication.STORE_BEAN.orderBean.getLimit_Bank()) {
						if (str.equals(item.getBNKNO())) {
							isSupport = true;
							break;
						}
					}
				}
				if (isSupport) {
					if ("1".equals(item.CRDTYPE)) {
						creditList.add(item.BANKNAME);
					} else {
						depositList.add(item.BANKNAME);
					}
				}
			}
			// 去掉重复的银行卡
			for (int i = 0; i < creditList.size(); i++) {
				for (int j = i + 1; j < creditList.size(); j++) {
					if (creditList.get(i).equals(creditList.get(j))) {
						creditList.remove(j);
						j--;
					}
				}
			}
			for (int i = 0; i < depositList.size(); i++) {
				for (int j = i + 1; j < depositList.size(); j++) {
					if (depositList.get(i).equals(depositList.get(j))) {
						depositList.remove(j);
						j--;
					}
				}
			}
			// ArrayList.toString gives a bracketed, comma-separated form such as "[A, B]", and
			// that text is shown as-is in the dialog.
			deposit = depositList.size() == 0 ? "" : depositList.toString();
			credit = creditList.size() == 0 ? "" : creditList.toString();
		}
	}

	/**
	 * The reply comes back under key 801570. The red-pack flag is added only when the order
	 * carries one.
	 */
	private void sendIsQuickParmRequest(String bankCardNo) {
		showProgressDialog("查询银行卡信息中...");
		QueryParameterReqBean queryParameterReqBean = new QueryParameterReqBean();
		queryParameterReqBean.setBNKCRDNO(bankCardNo);
		queryParameterReqBean.setOPRMARK("3");
		queryParameterReqBean.setSPLAMT(TextUtils
				.getMoneyAsStr(IPOSApplication.STORE_BEAN.moneyNeedToAdd));
		queryParameterReqBean
				.setORDNO(IPOSApplication.STORE_BEAN.orderBean
						.getCmpayOrderId());
		queryParameterReqBean.setORDTYP(IPOSApplication.STORE_BEAN.orderBean
				.getOrderType());
		if(payOrderReqBean.getIsRedPack()!=null){
			queryParameterReqBean.setISREDPACK(payOrderReqBean.getIsRedPack());
		}

		addProcess(queryParameterReqBean);
	}

	@Override
	public boolean onDone(ResponseBean responseBean) {
		// The progress dialog is dismissed before anything else, so every request path ends its
		// spinner here, including replies the base class handles.
		cancelProgressDialog();
		// When the base class handles the reply, this method returns false without checking the
		// key.
		if (super.onDone(responseBean))
			return false;
		// The request key selects the reply type and its branch: 801210 is the bank list, 801570
		// the parameter query, 801212 the quick-card query, 801300 the SMS, 801102 the user
		// status, 700000 the init and 801200 the login.
		if (responseBean.getRequestKey().equals("801210")) {// 获取支持银行列表
			if (responseBean.isOk()) {
				QueryKJBankListResp respone = (QueryKJBankListResp) responseBean;
				getCardList(respone.getKtRecItems());
				// The bank list is stored in fields first and only then shown by the handler tag,
				// so the dialog reads the data that was just parsed.
				runCallFunctionInHandler(QUERYBANKLIST, null);
			} else {
				if (responseBean.getResponseMsg() != null) {
					showMessageDialog(responseBean.getResponseMsg());
				} else {
					showMessageDialog("查询银行卡列表失败");
				}
			}
			return true;
		} else if (responseBean.getRequestKey().equals("801570")) {
			if(responseBean.isOk()) {
				QueryParameterRespBean queryParameterBean = (QueryParameterRespBean) responseBean;
				// Despite its name, isLimit is true when the card's bank is allowed: either no
				// limit list is set, or its BNKNO matches an entry. For example, with a limit list
				// of ["X"] and a card from bank "Y", the flow goes to Limit_Bank_Fail.
				boolean isLimit = false;
				if (IPOSApplication.STORE_BEAN.orderBean.getLimit_Bank() != null
						&& IPOSApplication.STORE_BEAN.orderBean.getLimit_Bank().length > 0) {
					isLimit = false;
					for (String str : IPOSApplication.STORE_BEAN.orderBean.getLimit_Bank()) {
						if (str.equals(queryParameterBean.getBNKNO())) {
							isLimit = true;
							break;
						}
					}
				} else
					isLimit = true;
				if(isLimit) {
					runCallFunctionInHandler(QUERYPARAM, new Object[] { queryParameterBean });
				}else {
					runCallFunctionInHandler(Limit_Bank_Fail, null);
				}
			}else {
				showMessageDialog(responseBean.getResponseMsg());
			}
		} else if ("801212".equals(responseBean.getRequestKey())) {
			if (responseBean.isOk()) {
				QuicklyOneCardRespBean responeBean = (QuicklyOneCardRespBean) responseBean;
				boolean isLimit = false;
				if (IPOSApplication.STORE_BEAN.orderBean.getLimit_Bank() != null
						&& IPOSApplication.STORE_BEAN.orderBean.getLimit_Bank().length > 0) {
					isLimit = false;
					for (String str : IPOSApplication.STORE_BEAN.orderBean.getLimit_Bank()) {
						if (str.equals(responeBean.getBankNo())) {
							isLimit = true;
							break;
						}
					}
				} else
					isLimit = true;
				if (isLimit) {
					if (responeBean.getNOMAGONLYUSRSUP() != null 
							&& responeBean.getNOMAGONLYUSRSUP().equals("1")) {
						IPOSApplication.STORE_BEAN.cardSupportWCYM = true;
					}else {
						IPOSApplication.STORE_BEAN.cardSupportWCYM = false;
					}
					// getCardType() may be null, so it is compared from the constant side, as
					// later lines also allow for. QPFIG becomes "Y" only when the card type,
					// NOMAGONLYUSRSUP, getMayQuick() and both merchant flags for that card type
					// all agree.
					if("1".equals(responeBean.getCardType()) && responeBean.getNOMAGONLYUSRSUP() != null
							&& responeBean.getNOMAGONLYUSRSUP().equals("1")
							&&responeBean.getMayQuick()!=null && responeBean.getMayQuick().equals("1") 
							&& IPOSApplication.STORE_BEAN.merchantSupportWCYMForCredit && IPOSApplication.STORE_BEAN.supportKJForCredit) {
						payOrderReqBean.setQPFIG("Y");
					}else if("0".equals(responeBean.getCardType()) && responeBean.getNOMAGONLYUSRSUP() != null
							&& responeBean.getNOMAGONLYUSRSUP().equals("1")
							&& responeBean.getMayQuick()!=null && responeBean.getMayQuick().equals("1") 
							&& IPOSApplication.STORE_BEAN.merchantSupportWCYMForDebit && IPOSApplication.STORE_BEAN.supportKJForDebit) {
						payOrderReqBean.setQPFIG("Y");
					}else {
						payOrderReqBean.setQPFIG("N");
					}
					// The order's card type is only overwritten when the reply provides one.
					if(responeBean.getCardType() != null) {
						IPOSApplication.STORE_BEAN.orderBean.setCapcrdtyp(responeBean.getCardType());
					}

					// 商户不支持无磁有密时不能继续
					if (!IPOSApplication.STORE_BEAN.merchantSupportWCYMForCredit &&
							!IPOSApplication.STORE_BEAN.merchantSupportWCYMForDebit) {
						showErrorDialog("暂不支持该银行，请选择其他银行卡进行支付");
						return true;
					} else if (responeBean.getNOMAGONLYUSRSUP() != null 
							&& responeBean.getNOMAGONLYUSRSUP().equals("1")) {
						// A merchant with only debit WCYM refuses credit cards ("1"), and one with
						// only credit WCYM refuses debit cards ("0"). When both flags are set,
						// both card types continue to gotoWCYM.
						if (!IPOSApplication.STORE_BEAN.merchantSupportWCYMForCredit &&
								IPOSApplication.STORE_BEAN.merchantSupportWCYMForDebit) {
		        			if (responeBean.getCardType() != null && responeBean.getCardType().equals("1")) {
		        				showToastText("该银行系统升级，请选择其他银行卡支付!");
		        				return true;
		        			}
		        		}else if (IPOSApplication.STORE_BEAN.merchantSupportWCYMForCredit &&
		        				!IPOSApplication.STORE_BEAN.merchantSupportWCYMForDebit) {
		        			if (responeBean.getCardType() != null && responeBean.getCardType().equals("0")) {
		        				showToastText("该银行系统升级，请选择其他银行卡支付!");
		        				return true;
		        			}
		        		}
						Global.debug("银行卡支持无磁有密");
						gotoWCYM(responeBean);
						return true;
					} else {
						showToastText("暂不支持该银行，请选择其他银行卡进行支付");
						return true;
					}
				} else {
					showErrorDialog(BNKNOWITHNAME
							.getBankName(IPOSApplication.STORE_BEAN.orderBean
									.getLimit_Bank()));
					return true;
				}
			} else {
				// A failed quick-card query also clears the WCYM card flag, so no earlier card's
				// support carries over.
				IPOSApplication.STORE_BEAN.cardSupportWCYM = false;
				showMessageDialog(responseBean.getResponseMsg());
				return true;
			}
		}
		else if(responseBean.getRequestKey().equals("801300")){
			if (responseBean.isOk()) {
				runCallFunctionInHandler(MSG_SEND_SUCCESS, null);
				cancelProgressDialog();
			} else {
				showMessageDialog(responseBean.getResponseMsg());
			}
 		}else if(responseBean.getRequestKey().equals("801102")) {
 			if (responseBean.isOk()) {
				// The reply bean is passed through the handler so the QUERY_USRSTS_SUCCESS branch
				// can read ISREG from it.
				runCallFunctionInHandler(QUERY_USRSTS_SUCCESS, new Object[] { responseBean });
				cancelProgressDialog();
			} else {
				showMessageDialog(responseBean.getResponseMsg());
			}
 		}else if (responseBean.getRequestKey().equals("700000")) {
 			if (responseBean.isOk()) {
 				initSuccessMethod((InitRespbean) responseBean);
 				Global.debug("responseBean  "+responseBean);
 				return true;
 			} else {
 				showMessageDialog(responseBean.getResponseMsg());
 				return true;
 			}
 		}else if ("801200".equals(responseBean.getRequestKey())){
 			if (responseBean.isOk()) {
 				// The shared login state is stored before isLogin and LoginSucc, so the card query
 				// that follows sees the logged-in values.
 				IPOSApplication.loginSuccessVaribleAssignmentsMethod((LoginRespBean) responseBean);
 				isLogin = true;
 				runCallFunctionInHandler(LoginSucc, null);
 			} else {
 				 showErrorDialog(responseBean.getResponseMsg());   
 			}  
 		}
		return false;

	}

	/**
	 * Stores the init results and the new-version flag before sending the login, so the login
	 * request is built after the init state is in place.
	 */
	private void initSuccessMethod(InitRespbean initRespbean) {
		IPOSApplication.initSuccessVariableAssignmentsMethod(initRespbean);
		IPOSApplication.STORE_BEAN.NEW_VER_FLAG = initRespbean.getExistnew();
 		sendLoginRequest();
	}
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this activity's registration request is handled. A successful registration restarts
        // the init and login chain, and any other result shows a failure message.
        if (requestCode == Register_Request) {
            if (resultCode == Activity.RESULT_OK) {
               jugeLogin();
            }else {
            	showMessageDialog("支付失败,请重新再试");
            }
        }
    }
	private void sendLoginRequest() {
 		 showProgressDialog("正在登录中...");
 		 // No fields are set on the login request here; its reply (801200) marks the user as
 		 // logged in and resumes the card query.
 		 LoginReqBean loginBean = new LoginReqBean();
		 addProcess(loginBean);
 	}
}
