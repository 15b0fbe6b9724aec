/*
 * Lets a user pay an order with the account already held in IPOSApplication.STORE_BEAN, or switch
 * to a different login. Tapping the current account sends a LoginReqBean. Its reply comes back
 * through onDone, which maps success or each failure code to one of the FLASH_ message codes and
 * hands it to runCallFunctionInHandler. call then shows a dialog or opens the next screen. On
 * success, loginSuccessMethod compares the stored balances and bank cards with the order amount to
 * choose the payment page, a card-adding flow, or an error. Each call to Global.exit here is
 * preceded by a ResultManager result code.
 */
package com.brinofen.ipos2.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.beans.req.LoginReqBean;
import com.brinofen.ipos2.beans.req.PayOrderReqBean;
import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.beans.resp.LoginRespBean;
import com.brinofen.ipos2.dialog.ConfirmDialog;
import com.brinofen.ipos2.dialog.MessageDialog;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.ResultBean;
import com.brinofen.ipos2.util.ResultManager;
import com.brinofen.ipos2.util.TextUtils;

import java.util.List;

/**
 * 选择支付账户界面
 */
public class PayAccountChooseActivity extends BaseActivity implements
		OnClickListener {


	/**
	 * The two rows are the click targets; the button only shows the masked phone text and gets no
	 * listener in addAction.
	 */
	private RelativeLayout paymentChooseAccount;
	private RelativeLayout paymentChooseOtherAccount;
	private Button paymentChoose_account_btn;
	private ImageView back, faq;
	private TextView amount, title;

	/**
	 * Each constant takes the inherited FIRST_VALUE and then increments it, so the six message
	 * codes get distinct, consecutive values in declaration order; call compares what against
	 * them.
	 */
	private static final int FLASH_LOGIN_ERROR_REMOTE = FIRST_VALUE++;
	private static final int FLASH_LOGIN_ERROR_WRONGNUMBER = FIRST_VALUE++;
	private static final int FLASH_LOGIN_FAILD = FIRST_VALUE++;
	private static final int FLASH_GOTO_PAYMENTPAGE = FIRST_VALUE++;
	private static final int FLASH_GOTO_PAYMENTACTIVITY = FIRST_VALUE++;
	private static final int FLASH_GOTO_BANDBANKLIST = FIRST_VALUE++;



	@Override
	protected void findViews() {
		// The layout and view ids are looked up by resource name through mLayoutClass and
		// mIdClass. addAction and initData dereference these fields, so they are null until this
		// method has run.
		setContentView(Resource.getResourceByName(mLayoutClass,
				"activity_choose_account"));
		paymentChooseOtherAccount = (RelativeLayout) findViewById(Resource
				.getResourceByName(mIdClass, "paymentChoose_other_accout"));
		paymentChooseAccount = (RelativeLayout) findViewById(Resource
				.getResourceByName(mIdClass, "paymentChoose_accout"));
		back = (ImageView) findViewById(Resource.getResourceByName(mIdClass,
				"payment_return"));
		paymentChoose_account_btn = (Button) findViewById(Resource
				.getResourceByName(mIdClass, "paymentChoose_account_btn"));
		title = (TextView) findViewById(Resource.getResourceByName(mIdClass,
				"minimumPayment_titleText"));
		faq = (ImageView) findViewById(Resource.getResourceByName(mIdClass,
				"FAQ_URL"));
		amount = (TextView) findViewById(Resource.getResourceByName(mIdClass,
				"paymentchoose_payAmout"));
	}

	@Override
	protected void addAction() {
		// Only the two account rows, the back arrow and the FAQ icon respond to taps.
		paymentChooseAccount.setOnClickListener(this);
		paymentChooseOtherAccount.setOnClickListener(this);
		back.setOnClickListener(this);
		faq.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// txnAmt is stored as a string; getMoneyAsStr formats it for display and 元 is appended.
		amount.setText(TextUtils.getMoneyAsStr(IPOSApplication.STORE_BEAN.orderBean.getTxnAmt())+"元");
		title.setText(getResources().getString(
				Resource.getStringByName(getApplicationContext(),
						"paymentChoose_title")));
		if (IPOSApplication.STORE_BEAN.MobilePhone != null) {
			// 手机号中间四位打码显示
			String aliName = IPOSApplication.STORE_BEAN.MobilePhone.substring(0,3)+"****"+IPOSApplication.STORE_BEAN.MobilePhone.substring(IPOSApplication.STORE_BEAN.MobilePhone.length()-4,IPOSApplication.STORE_BEAN.MobilePhone.length());
			// The masked form keeps the first three and last four characters, so an 11-digit
			// number shows as three digits, four asterisks and four digits.
			paymentChoose_account_btn.setText("使用账户"+aliName+"支付");
		}
	}

	@Override
	public boolean onDone(ResponseBean response) {
		// The progress dialog opened by sendLoginRequest is closed before any branch runs,
		// whatever the outcome.
		cancelProgressDialog();
		boolean deal = true;
		String requestKey = response.getRequestKey();
		// Only replies whose request key is 801200 belong to this screen; any other key leaves
		// deal false, so the response is reported as not handled here.
		if ("801200".equals(requestKey)) {

			if (response.isOk()) {// 返回成功的逻辑处理
				loginSuccessMethod((LoginRespBean) response);
			} else if (Global.CONSTANTS_LOGIN_ERROR_REMOTE.equals(response
					.getResponseCode())) {
				runCallFunctionInHandler(FLASH_LOGIN_ERROR_REMOTE, null);
			} else if (Global.CONSTANTS_LOGIN_ERROR_WRONGNUMBER.equals(response
					.getResponseCode())) {
				runCallFunctionInHandler(FLASH_LOGIN_ERROR_WRONGNUMBER,
						null);
			} else {// 返回失败的处理逻辑
				runCallFunctionInHandler(FLASH_LOGIN_FAILD,
						new Object[] { response.getResponseMsg() });
			}
		} else {
			deal = false;
		}
		return deal;
	}

	@Override
	public void call(int what, Object[] arg) {
		// super.call runs first so base handling still happens; codes not listed below have no
		// further effect here.
		super.call(what, arg);
		Global.debug("call");
		if (what == FLASH_LOGIN_ERROR_REMOTE) {
			showRemoteMerloginErrorDialog();
		} else if (what == FLASH_LOGIN_ERROR_WRONGNUMBER) {
			showGotoLoginDialog();
		} else if (what == FLASH_LOGIN_FAILD) {
			String message = (String) arg[0];
			showLoginErrorDialog(message == null ? getResources().getString(
					Resource.getStringByName(getApplicationContext(),
							"common_request_error_unknow")) : message);
		} else if (what == FLASH_GOTO_PAYMENTPAGE) {// 跳转到支付界面
			Global.debug("跳转到支付界面");
			gotoPaymentPage();
		} else if (what == FLASH_GOTO_PAYMENTACTIVITY) {
			// Version type "1" with a bank name present goes to the bank-card screen. Otherwise
			// the add-card flow starts with nothing from account or tickets and the whole order
			// amount, parsed with Integer.valueOf, as moneyNeedToAdd.
			if("1".equals(IPOSApplication.STORE_BEAN.orderBean.getVersionType())&&
					IPOSApplication.STORE_BEAN.orderBean.getBnknm()!=null){
				runCallFunctionInHandler(FLASH_GOTO_BANDBANKLIST, null);
			}else{
				gotoKJAddCard(0,0,"0",Integer.valueOf(IPOSApplication.STORE_BEAN.orderBean.getTxnAmt()));//跳转到卡密二清
			}
		} else if (what == FLASH_GOTO_BANDBANKLIST) {
			gotoKJBankListActivity(0,0,"0",Integer.valueOf(IPOSApplication.STORE_BEAN.orderBean.getTxnAmt()));
		}
	}

	@Override
	public void onClick(View v) {
		if (v == paymentChooseOtherAccount) {//选择其他账户登录
			// LoginActivity opens on top without finishing this screen, so going back returns
			// here.
			gotoLoginActivity();
		} else if (v == paymentChooseAccount) {//使用当前账户登录
			sendLoginRequest();
		} else if (v == back) {//退出支付
			exitIpos();
		} else if (v == faq) {//进入FAQ界面
			Intent intent = new Intent(this, FAQWebActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {// 页面物理键返回事件处理
		boolean isKeyDowned = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isKeyDowned = true;
			exitIpos();
		} else {
			isKeyDowned = super.onKeyDown(keyCode, event);
		}
		return isKeyDowned;
	}

	/**
	 * 确认后放弃支付并退出
	 */
	private void exitIpos() {
		// Only the confirm button has a listener. It stores result 2001, finishes this activity
		// and calls Global.exit.
		new ConfirmDialog(
				this,
				"提示",
				"确认放弃支付，并退出"
						+ getString(Resource.getStringByName(
								getApplicationContext(), "app_name")) + "?",
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						ResultManager.getInstance().setResult(
								new ResultBean("2001"));
						finish();
						Global.exit();
					}
				}, null).show();
	}

	/**
	 * 用户登录成功后，跳转逻辑
	 */
	private void loginSuccessMethod(LoginRespBean bean) {
		// Login data is copied into STORE_BEAN first, because every check below reads the flags,
		// balances and card list from there.
		IPOSApplication.loginSuccessVaribleAssignmentsMethod(bean);
		long txnAmt=Long.parseLong(IPOSApplication.STORE_BEAN.orderBean
				.getTxnAmt());
		// With no usable method at all, the failure dialog is shown, and confirming it exits the
		// flow with result 0001.
		if(!IPOSApplication.STORE_BEAN.canUseTicketPayFlag&&!IPOSApplication.STORE_BEAN.canUseAccountPayFlag
						&&!IPOSApplication.STORE_BEAN.canUsebankPayFlag){
			runCallFunctionInHandler(FLASH_LOGIN_FAILD, new Object[]{"无可用付款方式"});
		}else if(IPOSApplication.STORE_BEAN.ticketCanUse>=txnAmt||
				IPOSApplication.STORE_BEAN.moneyInAccount>=txnAmt||
				IPOSApplication.STORE_BEAN.moneyInHeJuBao>=txnAmt){//和宝券或余额足够支付订单金额
			runCallFunctionInHandler(FLASH_GOTO_PAYMENTPAGE, null);//跳转到支付界面
		}else{//可用金额均小于订单支付金额
			if(IPOSApplication.STORE_BEAN.canUsebankPayFlag){//可以使用银行卡支付
				// With bank payment allowed but no card items returned, the flow moves to adding a
				// card.
				if (IPOSApplication.STORE_BEAN.loginRespBean.getKtRecItems() != null
						&& IPOSApplication.STORE_BEAN.loginRespBean.getKtRecItems()
						.size() > 0) {// 二清卡列表
					List<KJRecItem> cardList = IPOSApplication.STORE_BEAN.loginRespBean
							.getKtRecItems();
					boolean cardInList = false;
					if (cardList != null && cardList.size() > 0) {
						int size = cardList.size();
						for (int i = 0; i < size; i++) {
							KJRecItem bean2 = cardList.get(i);
							// Only bound cards count. For an order type other than
							// CONSTANTS_ORDERTYPE_HEJUBAO, the first bound card is enough. For
							// that order type, the card also needs a non-empty DKAMTLMT at least
							// equal to txnAmt, or the upgrade flag.
							if (Global.CONSTANTS_BANKBANDFLAG_BANDED
									.equals(bean2.BINDFLAG)) {
								if (!Global.CONSTANTS_ORDERTYPE_HEJUBAO
										.equals(IPOSApplication.STORE_BEAN.orderBean
												.getOrderType())) {
									cardInList = true;
									break;
								} else {
									if (!"".equals(bean2.getDKAMTLMT())
											&& null != bean2.getDKAMTLMT()) {
										// For example, txnAmt "5000" with limit "3000" and
										// DKEFFFLG not the upgrade value skips the card, while
										// limit "8000" selects it. A card with an empty limit is
										// skipped even when upgraded, because this comparison is
										// never reached.
										if (Long.parseLong(IPOSApplication.STORE_BEAN.orderBean
														.getTxnAmt()) <= Long
														.parseLong(bean2.getDKAMTLMT())
														|| Global.CONSTANTS_BANKUPGRADEFLAG_UPGRADE
														.equals(bean2.DKEFFFLG)) {// 已绑定的卡额度满足或已升级
											cardInList = true;
											break;
										}
									}
								}
							}
						}
					} else {
						cardInList = false;
					}

					// A qualifying card lets the payment page handle the order; otherwise the user
					// is sent on to add or verify a card.
					if (cardInList) {// 跳转到支付界面
						runCallFunctionInHandler(FLASH_GOTO_PAYMENTPAGE, null);
					} else {// 跳转到卡密二清逻辑
						runCallFunctionInHandler(FLASH_GOTO_PAYMENTACTIVITY, null);
					}
				} else {// 无卡时跳转到卡密二清逻辑
					runCallFunctionInHandler(FLASH_GOTO_PAYMENTACTIVITY, null);
				}
			}else{
				// Without bank payment and with no balance large enough, this message is shown,
				// and confirming it exits with result 0001.
				runCallFunctionInHandler(FLASH_LOGIN_FAILD, new Object[]{"您的帐户余额不足，点击确认按钮前往和包客户端完成充值后再进行操作"});
			}
		}
	}

	/**
	 * 跳转到登录界面
	 */
	private void gotoLoginActivity() {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra(Global.INTENT_GOTOLOGIN_FROMFLAG,
				Global.INTENT_GOTOLOGIN_FROMFLAG);
		startActivity(intent);
	}

	/**
	 * 发送登录请求
	 */
	private void sendLoginRequest() {
		showProgressDialog("正在登录中...");
		// The reply is handled in onDone, which closes the dialog shown here.
		addProcess(new LoginReqBean());
	}

	/**
	 * 重新登录
	 */
	private void showGotoLoginDialog() {
		new MessageDialog(
				this,
				getResources().getString(
						Resource.getStringByName(getApplicationContext(),
								"common_tips")),
				getResources()
						.getString(
								Resource.getStringByName(getApplicationContext(),
										"flashactivity_numinconformity")),
				new OnClickListener() {// 确定按钮监听
					@Override
					public void onClick(View v) {
						// Confirming opens LoginActivity so the user can sign in with another
						// number; this screen stays open underneath.
						gotoLoginActivity();
					}
				}, null).show();

	}

	/**
	 * 当前账户不允许登录时的提示框
	 */
	private void showRemoteMerloginErrorDialog() {
		new ConfirmDialog(
				this,
				getResources().getString(
						Resource.getStringByName(getApplicationContext(),
								"common_tips")),
				getResources()
						.getString(
								Resource.getStringByName(getApplicationContext(),
										"authenticationactivity_unallowed")),
				new OnClickListener() {// 确认按钮
					@Override
					public void onClick(View v) {//清除账户信息并跳转到支付方式选择页面
						// Clearing the phone and authentication flag in the shared store drops the
						// current account before PaymentChoose opens and this activity finishes.
						IPOSApplication.STORE_BEAN.MobilePhone=null;
						IPOSApplication.STORE_BEAN.isAuthentication=false;
						gotoPaymentChooseActivity();
					}
				}, new OnClickListener() {// 取消按钮
					@Override
					public void onClick(View v) {//退出支付
						// Cancel ends the whole payment with result 2001, the same code used when
						// the user abandons payment in exitIpos.
						ResultManager.getInstance().setResult(
								new ResultBean("2001"));
						finish();
						Global.exit();
					}
				}).show();

	}

	/**
	 * 登录失败弹出错误提示框
	 * @param message - 错误提示信息
	 */
	private void showLoginErrorDialog(String message) {
		MessageDialog dialog = new MessageDialog(
				this,
				getResources().getString(
						Resource.getStringByName(getApplicationContext(),
								"common_tips")),
				message,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ResultManager.getInstance().setResult(
								new ResultBean("0001"));
						finish();
						Global.exit();
					}
				}, null);
		// Made non-cancelable so the button is the way out, and that button records 0001 and
		// exits.
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 跳转到支付方式选择页面
	 */
	private void gotoPaymentChooseActivity() {
		Intent intent = new Intent(this, PaymentChoose.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 跳转到支付界面
	 */
	private void gotoPaymentPage() {
		Intent intent = new Intent(this, MinimumDetailsPaymentActivity.class);
		startActivity(intent);
		// finish after startActivity means going back from the next screen does not land on this
		// one again.
		finish();
	}

	/**
	 * 跳转到卡密二清逻辑
	 */
	private void gotoKJAddCard(int moneyUseAccount, int moneyUseTickets,
			String fundAmt, int moneyNeedToAdd) {
		// Usable tickets lead to the card-password screen with isTicketChecked set; without them
		// the user goes straight to adding a bank card.
		if (IPOSApplication.STORE_BEAN.canUseTicketPayFlag
				&& IPOSApplication.STORE_BEAN.ticketCanUse > 0) {// 有可用和宝券
			gotoKJAddCardInputPwdActivity(moneyUseAccount, moneyUseTickets,
					fundAmt, moneyNeedToAdd); // 直接跳转到输入卡密界面
		} else {// 没有和宝券
			gotoBanKListActivity(moneyUseAccount, moneyUseTickets, fundAmt,
					moneyNeedToAdd);// 直接跳转到银行卡列表
		}
	}

	/**
	 * 跳转到输入卡密界面
	 */
	private void gotoKJAddCardInputPwdActivity(int moneyUseAccount,
			int moneyUseTickets, String fundAmt, int moneyNeedToAdd) {
		Intent intent = new Intent(this, KJAddCardInputPwdActivity.class);
		// The request bean carries the split across account, fund and tickets, both as numbers and
		// as formatted strings; moneyNeedToAdd travels through STORE_BEAN rather than the intent.
		PayOrderReqBean payOrderReqBean = new PayOrderReqBean();
		payOrderReqBean.setMoneyUseAccount(moneyUseAccount);
		payOrderReqBean.setACCNYAMT(TextUtils.getMoneyAsStr(moneyUseAccount));
		payOrderReqBean.setFUNDAMT(TextUtils.getMoneyAsStr(fundAmt));
		payOrderReqBean.setMoneyUseTickets(moneyUseTickets);
		IPOSApplication.STORE_BEAN.moneyNeedToAdd = moneyNeedToAdd;
		intent.putExtra("payOrderReqBean", payOrderReqBean);
		intent.putExtra("isTicketChecked", true);// 是否使用券支付
		intent.putExtra("fromPage", Global.INTENT_GOTOLOGIN_FROMFLASH);
		startActivity(intent);
		finish();
	}

	/**
	 * 跳转到银行卡列表
	 */
	private void gotoBanKListActivity(int moneyUseAccount, int moneyUseTickets,
			String fundAmt, int moneyNeedToAdd) {
		// Builds the same bean as the password screen, but no isTicketChecked extra is sent to the
		// card screen.
		PayOrderReqBean payOrderReqBean = new PayOrderReqBean();
		payOrderReqBean.setMoneyUseAccount(moneyUseAccount);
		payOrderReqBean.setACCNYAMT(TextUtils.getMoneyAsStr(moneyUseAccount));
		payOrderReqBean.setFUNDAMT(TextUtils.getMoneyAsStr(fundAmt));
		payOrderReqBean.setMoneyUseTickets(moneyUseTickets);
		Intent intent = new Intent(this, KJAddBankCardActivity.class);
		intent.putExtra("payOrderReqBean", payOrderReqBean);
		intent.putExtra("fromPage", Global.INTENT_GOTOLOGIN_FROMFLASH);
		startActivity(intent);
		finish();
	}

	/**
	 * 跳转到卡密二清Activity
	 */
	private void gotoKJBankListActivity(int moneyUseAccount,
										int moneyUseTickets, String fundAmt, int moneyNeedToAdd) {
		Intent bankIntent = new Intent(this, KJAddBankCardActivity.class);
		PayOrderReqBean payOrderReqBean = new PayOrderReqBean();
		payOrderReqBean.setMoneyUseAccount(moneyUseAccount);
		payOrderReqBean.setACCNYAMT(TextUtils.getMoneyAsStr(moneyUseAccount));
		payOrderReqBean.setFUNDAMT(TextUtils.getMoneyAsStr(fundAmt));
		payOrderReqBean.setMoneyUseTickets(moneyUseTickets);
		IPOSApplication.STORE_BEAN.moneyNeedToAdd = moneyNeedToAdd;
		bankIntent.putExtra("payOrderReqBean", payOrderReqBean);
		// fromPage differs from the other card routes, which pass
		// Global.INTENT_GOTOLOGIN_FROMFLASH.
		bankIntent.putExtra("fromPage",
				"CONSTANTS_CANNOT_RETURN");
		startActivity(bankIntent);
		// As with the other routes, this activity finishes so it is not returned to from the card
		// screen.
		finish();
	}

}
