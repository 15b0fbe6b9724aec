/*
 * Lets the user pick how to pay for the order held in IPOSApplication.STORE_BEAN: from the account
 * tied to the init response's mobile number, by adding a bank card, or by logging in with another
 * account. The account path runs paymentByHB, then judgeBackgroundLogin, then sendLoginRequest,
 * which queues a LoginReqBean through addProcess. The reply comes back in onDone, which maps each
 * outcome to one of the message ids declared below and passes it to runCallFunctionInHandler.
 * call() acts on those same ids to show dialogs or open the next screen. loginSuccessMethod picks
 * that next screen from the balances, flags and bound cards written into STORE_BEAN.
 */
package com.brinofen.ipos2.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.brinofen.ipos2.sys.StreamsUtils;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.ResultBean;
import com.brinofen.ipos2.util.ResultManager;
import com.brinofen.ipos2.util.TextUtils;
import com.brinofen.ipos2.util.ValidateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PaymentChoose extends BaseActivity implements OnClickListener {
	/**
	 * Each id takes the current FIRST_VALUE and then increments it, so the eight ids here are
	 * consecutive and differ from each other; call() tells them apart only by value.
	 */
	private static final int NET_ERROR = FIRST_VALUE++;
	private static final int FLASH_GOTO_REGISTER = FIRST_VALUE++;
	private static final int UNKNOW_ERROE = FIRST_VALUE++;
	private static final int FLASH_GOTO_PAYMENTPAGE = FIRST_VALUE++;
	private static final int FLASH_GOTO_BANDBANKLIST = FIRST_VALUE++;
	private static final int FLASH_GOTO_PAYMENTACTIVITY = FIRST_VALUE++;
	private static final int FLASH_LOGIN_ERROR_REMOTE = FIRST_VALUE++;
	private static final int FLASH_LOGIN_ERROR_WRONGNUMBER = FIRST_VALUE++;
	private TextView other_account_payment;
	private RelativeLayout paymentChooseAccount, paymentChooseCard;
	private ImageView back, ipos_FAQ_URL;
	private TextView textAmout, tv_account;

	@Override
	protected void findViews() {
		// Layout and view ids are looked up by name through Resource rather than through generated
		// constants.
		this.setContentView(Resource.getResourceByName(mLayoutClass, "choosetest"));
		paymentChooseAccount = (RelativeLayout) this
				.findViewById(Resource.getResourceByName(mIdClass,
						"paymentChoose_other_accout"));
		paymentChooseCard = (RelativeLayout) this.findViewById(Resource
				.getResourceByName(mIdClass, "paymentChoose_card"));
		back = (ImageView) this.findViewById(Resource.getResourceByName(
				mIdClass, "payment_return"));
		textAmout = (TextView) findViewById(Resource.getResourceByName(mIdClass,
				"paymentchoose_payAmout"));
		other_account_payment = (TextView) this.findViewById(Resource
				.getResourceByName(mIdClass, "other_account_payment"));

		ipos_FAQ_URL = (ImageView) this.findViewById(Resource.getResourceByName(mIdClass, "FAQ_URL"));
		
		tv_account = (TextView) this.findViewById(Resource.getResourceByName(mIdClass, "tv_account"));
	}

	@Override
	protected void addAction() {
		other_account_payment.setOnClickListener(this);
		paymentChooseAccount.setOnClickListener(this);
		paymentChooseCard.setOnClickListener(this);
		back.setOnClickListener(this);
		ipos_FAQ_URL.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(PaymentChoose.this,FAQWebActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initData() {
		
		// The timestamp with milliseconds is used only in the debug log line below.
		Date date = new Date(System.currentTimeMillis());
		String d        = new   SimpleDateFormat( "HH:mm:ss SSS" ). format(date);  
		
 		Global.debug("极简模式选择方式界面"+d);
 		
		// The amount is shown only when both the order and its amount string exist; the string is
		// parsed as a long, formatted by ValidateUtil.getMoneyAsYuan and suffixed with the yuan
		// sign.
		if (IPOSApplication.STORE_BEAN.orderBean != null
				&& IPOSApplication.STORE_BEAN.orderBean.getTxnAmt() != null) {
			textAmout.setText(ValidateUtil
					.getMoneyAsYuan(Long
							.parseLong(IPOSApplication.STORE_BEAN.orderBean
									.getTxnAmt()))
					+ "元");
		}
		// When getIsBind is "1", the other-account link is shown and the account line names the
		// masked authentication phone; otherwise the link is hidden and tv_account keeps its
		// layout text.
		if (IPOSApplication.STORE_BEAN.initRespBean.getIsBind().equals("1")) {
			other_account_payment.setVisibility(View.VISIBLE);
			tv_account.setText("使用账户" + createEncryptionName(IPOSApplication.STORE_BEAN.authenticationPhone) + "支付");
			
		} else {
			other_account_payment.setVisibility(View.GONE);
		}
	}

	// 打*显示 手机号
	private String createEncryptionName(String name) {
		String encryptionName = "";
		// Keeps the first 3 and last 4 characters and puts one star for each character in between;
		// for "12345678901" (11 chars) end is 7, the loop adds 4 stars, giving "123****8901". Null
		// or empty input returns "".
		if (name != null && !name.equals("")) {
			StringBuffer sb = new StringBuffer(name.substring(0, 3));
			int end = name.length() - 4;
			int base = 3;
			for (int i = base; i < end; i++) {
				sb.append("*");
			}
			encryptionName = sb.append(
					name.subSequence(name.length() - 4, name.length()))
					.toString();
		}
		return encryptionName;
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity against the fields bound in findViews; the FAQ icon has
		// its own listener and never reaches this method.
		if (v == paymentChooseAccount) {
			HBPayment();
		} else if (v == paymentChooseCard) {
			gotoGWKJActivity();
		}  else if (v == back) {
			// Confirming sets result "2001" on the ResultManager, finishes this screen and calls
			// Global.exit; the dialog gets null for its second listener.
			new ConfirmDialog(
					PaymentChoose.this,
					"提示",
					"确认放弃支付，并退出"
							+ getString(Resource.getStringByName(getApplicationContext(),
									"app_name")) + "?", new OnClickListener() {
						@Override
						public void onClick(View v) {
							ResultManager.getInstance().setResult(
									new ResultBean("2001"));
							finish();
							Global.exit();
						}
					}, null).show();
		} else if (v == other_account_payment) {
			gotoLoginActivity();
		}
	}

	private void gotoGWKJActivity() {
		// This screen is finished after the add-card screen starts, so going back from there does
		// not return here.
		Intent intent = new Intent(PaymentChoose.this,
				WGAddBankCardActivity.class);
		intent.putExtra("fromPage", Global.INTENT_GOTOREG_FROMPAYCHOOSE);
		startActivity(intent);
		finish();
	}

	private void HBPayment() {
		paymentByHB();
	}

	/**
	 * 监听back按钮事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key gets the same exit confirmation as the back image; returning true
		// consumes the key, so the default back handling never runs for it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new ConfirmDialog(
					PaymentChoose.this,
					"提示",
					"确认放弃支付，并退出"
							+ getString(Resource.getStringByName(getApplicationContext(),
									"app_name")) + "?", new OnClickListener() {
						@Override
						public void onClick(View v) {
							ResultManager.getInstance().setResult(
									new ResultBean("2001"));
							finish();
							Global.exit();
						}
					}, null).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void gotoAuthenticationActivity() {
		startActivity(new Intent(this, AuthenticationActivity.class));
		finish();
	}

	@Override
	public boolean onDone(ResponseBean resultBean) {
		// Closes the progress dialog opened by sendLoginRequest before any branch runs.
		cancelProgressDialog();
		// Network, parser and timeout failures are checked before the request key, so a failed
		// login of those kinds is handled here and never reaches the login branch. The method
		// returns true only for request key "801200".
		if (resultBean.isNetError()) {
			runCallFunctionInHandler(NET_ERROR, new Object[] { getResources()
					.getString(
							Resource.getStringByName(getApplicationContext(),
									"flashactivity_checknet")) });
		} else if (resultBean.isParserError()) {
			showMessageDialog(getResources().getString(
					Resource.getStringByName(getApplicationContext(),
							"flashactivity_unresolved")));
		} else if (resultBean.isTimeOut()) {
			sendMessageToHanler(CALL_ID_TIME_OUT);

		} else if (resultBean.getRequestKey().equals("801200")) {// 登录交易
			if (resultBean.isOk()) {
				loginSuccessMethod((LoginRespBean) resultBean);
			} else if (Global.CONSTANTS_LOGIN_ERROR_REMOTE.equals(resultBean
					.getResponseCode())) {

				runCallFunctionInHandler(FLASH_LOGIN_ERROR_REMOTE, null);

			} else if (Global.CONSTANTS_LOGIN_ERROR_WRONGNUMBER
					.equals(resultBean.getResponseCode())) {
				runCallFunctionInHandler(FLASH_LOGIN_ERROR_WRONGNUMBER, null);
			} else {
				runCallFunctionInHandler(UNKNOW_ERROE,
						new Object[] { resultBean.getResponseMsg() });
			}
			return true;
		}
		return false;
	}

	@Override
	public void call(int callId, Object[] cParam) {
		// Runs the step chosen in onDone or loginSuccessMethod; NET_ERROR and UNKNOW_ERROE expect
		// a message string in cParam[0], the others ignore cParam.
		if (callId == NET_ERROR) {
			showMessageDialog((String) cParam[0]);
		} else if (callId == FLASH_GOTO_REGISTER) {
			gotoRegisterActivity();
		} else if (callId == UNKNOW_ERROE) {
			showErrorDialog((String) cParam[0]);
		} else if (callId == FLASH_GOTO_PAYMENTPAGE) {
			Global.debug("跳转到支付界面");
			gotoPaymentPage();
		} else if (callId == FLASH_GOTO_BANDBANKLIST) {
			// Both card paths are entered with no wallet or ticket amount and bind id "0"; the
			// order amount string is parsed with Integer.valueOf.
			gotoKJBankListActivity(0, 0, "0", Integer
					.valueOf(IPOSApplication.STORE_BEAN.orderBean.getTxnAmt()));
		} else if (callId == FLASH_GOTO_PAYMENTACTIVITY) {
			gotoKJAddCard(0, 0, "0", Integer
					.valueOf(IPOSApplication.STORE_BEAN.orderBean.getTxnAmt()));
		} else if (callId == FLASH_LOGIN_ERROR_REMOTE) {

			showRemoteMerloginErrorDialog();
		} else if (callId == FLASH_LOGIN_ERROR_WRONGNUMBER) {
			showGotoLoginDialog();
		}
	}

	private void showGotoLoginDialog() {
		// The confirm button opens the login screen; the dialog gets null for its second listener.
		new MessageDialog(this,
				getResources().getString(
						Resource.getStringByName(getApplicationContext(),
								"common_tips")),
				getResources().getString(
						Resource.getStringByName(getApplicationContext(),
								"flashactivity_numinconformity")),
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 跳转登录页面
						gotoLoginActivity();
					}
				}, null).show();
	}

	private void showRemoteMerloginErrorDialog() {
		// Confirm drops the stored mobile phone and the authentication flag, then asks the user to
		// choose another method. The second button records result "2001" and exits.
		new ConfirmDialog(
				this,
				getResources().getString(
						Resource.getStringByName(getApplicationContext(),
								"common_tips")),
				getResources().getString(
						Resource.getStringByName(getApplicationContext(),
								"authenticationactivity_unallowed")),
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						IPOSApplication.STORE_BEAN.MobilePhone = null;
						IPOSApplication.STORE_BEAN.isAuthentication = false;
						showMessageDialog("请选择其他支付方式");
					}
				}, new OnClickListener() {
					@Override
					public void onClick(View v) {
						ResultManager.getInstance().setResult(
								new ResultBean("2001"));
						finish();
						Global.exit();
					}
				}).show();
	}

	/**
	 * 和包支付 判断是否已经登录
	 */
	public void paymentByHB() {
		// 判断是否有手机号
		if (StreamsUtils
				.isStrNotBlank(IPOSApplication.STORE_BEAN.initRespBean
						.getMobileNo())) {
			// 记录手机号
			IPOSApplication.STORE_BEAN.ICCIDMobilePhone = IPOSApplication.STORE_BEAN.initRespBean
					.getMobileNo();
			// The init response's mobile number is copied into both ICCIDMobilePhone and
			// MobilePhone before the registration check.
			IPOSApplication.STORE_BEAN.MobilePhone = IPOSApplication.STORE_BEAN.initRespBean
					.getMobileNo();
			// 判断用户是否已经注册
			if (IPOSApplication.STORE_BEAN.initRespBean.isReg()) {
				// 后台登录
				judgeBackgroundLogin();
			} else {
				// An unregistered number goes to registration only when getCanReg is exactly "1";
				// a null or other value falls through to the payWayGW check.
				if (IPOSApplication.STORE_BEAN.initRespBean.getCanReg() != null
						&& IPOSApplication.STORE_BEAN.initRespBean.getCanReg()
								.equals("1")) {
					// 跳转注册页面
					runCallFunctionInHandler(FLASH_GOTO_REGISTER, null);
				} else {
					// 判断 网关银行卡是否可用 即 第5和6位
					if (IPOSApplication.STORE_BEAN.initRespBean.getPayWayGW() != null
							&& IPOSApplication.STORE_BEAN.initRespBean
									.getPayWayGW().length() >= 7) {
						// Characters at index 5 and 6 are read, so the string needs at least 7
						// characters. For "0000000" both are "0" and the app exits with result
						// "0001"; for "0000010" index 5 is "1", so isCanGateWayPay is set and the
						// user is told to choose another method.
						String flagFirst = IPOSApplication.STORE_BEAN.initRespBean
								.getPayWayGW().substring(5, 6);
						String flagSecond = IPOSApplication.STORE_BEAN.initRespBean
								.getPayWayGW().substring(6, 7);
						if (flagFirst.equals("0") && flagSecond.equals("0")) {
							ResultManager.getInstance().setResult(
									new ResultBean("0001"));
							finish();
							Global.exit();
						} else {
							// 可用则弹出对话框提示
							IPOSApplication.STORE_BEAN.isCanGateWayPay = true;
							showMessageDialog("请选择其他支付方式");
						}
					} else {
						// A null payWayGW or one shorter than 7 characters is treated like both
						// flags being "0".
						ResultManager.getInstance().setResult(
								new ResultBean("0001"));
						finish();
						Global.exit();
					}
				}
			}
		} else {
			gotoLoginActivity();
		}

	}

	/**
	 * 判断是否需要后台登录
	 */
	private void judgeBackgroundLogin() {
		// Only a bound account ("1") is logged in without user input; any other value sends the
		// user to the login screen.
		if (IPOSApplication.STORE_BEAN.initRespBean.getIsBind().equals("1")) {
			// 后台登录
			sendLoginRequest();
		} else {
			// 跳转登录页面
			gotoLoginActivity();
		}
	}

	/**
	 * 发送登录请求
	 */
	private void sendLoginRequest() {
		// The dialog stays until onDone runs. The response handled there under key "801200" is
		// cast to LoginRespBean.
		showProgressDialog("正在登录，请稍后...");
		LoginReqBean reqBean = new LoginReqBean();
		addProcess(reqBean);
	}

	/**
	 * 跳转登录页面
	 */
	private void gotoLoginActivity() {
		// Unlike the register and payment paths, this screen is not finished, so it stays in the
		// back stack under the login screen.
		Intent it = new Intent(this, LoginActivity.class);
		it.putExtra(Global.INTENT_GOTOLOGIN_FROMFLAG,
				Global.INTENT_GOTOREG_FROMPAYCHOOSE);
		startActivity(it);
	}

	/**
	 * 跳转注册页面
	 */
	private void gotoRegisterActivity() {
		// The mobile number from the init response is passed as REG_MOBILE, and this screen is
		// finished.
		Intent it = new Intent(this, RegisterActivity.class);
		it.putExtra("REG_MOBILE", IPOSApplication.STORE_BEAN.initRespBean
				.getMobileNo());
		it.putExtra(Global.INTENT_GOTOREG_FROMFLAG,
				Global.INTENT_GOTOREG_FROMPAYCHOOSE);
		startActivity(it);
		finish();
	}

	/**
	 * 登录成功后判断跳转支付页面，添加银行卡页面，卡金支付页面
	 */
	private void loginSuccessMethod(LoginRespBean loginRespBean) {
		// Runs before the checks below, which read flags, balances and loginRespBean from
		// STORE_BEAN.
		IPOSApplication.loginSuccessVaribleAssignmentsMethod(loginRespBean);
		// If none of the ticket, account or bank flags is set, the user sees "no payment method".
		// If the ticket, account or HeJuBao amount alone covers txnPay, the payment page opens:
		// with amount 5000 and balances 1000, 2000, 6000 the third covers it. Only when all three
		// fall short does the bank-card flag decide between the card search below and the
		// insufficient-balance message.
		long txnPay = Long
				.parseLong(IPOSApplication.STORE_BEAN.orderBean.getTxnAmt());
		// 判断支付方式
		if (IPOSApplication.STORE_BEAN.canUseTicketPayFlag
				|| IPOSApplication.STORE_BEAN.canUseAccountPayFlag
				|| IPOSApplication.STORE_BEAN.canUsebankPayFlag) {
			// 票券、帐户余额、和包余额是否都小于交易金额
			if (IPOSApplication.STORE_BEAN.ticketCanUse < txnPay
					&& IPOSApplication.STORE_BEAN.moneyInAccount < txnPay
					&& IPOSApplication.STORE_BEAN.moneyInHeJuBao < txnPay) {
				// 可以使用银行卡支付
				if (IPOSApplication.STORE_BEAN.canUsebankPayFlag) {

					// A null or empty card list goes straight to the add-card path without
					// searching.
					if ((IPOSApplication.STORE_BEAN.loginRespBean.getKtRecItems() == null)
							|| (IPOSApplication.STORE_BEAN.loginRespBean
									.getKtRecItems().size() <= 0)) {
						// 跳转添加银行卡页面
						runCallFunctionInHandler(FLASH_GOTO_PAYMENTACTIVITY,
								null);

					} else {
						List<KJRecItem> ktRecItemsList = IPOSApplication.STORE_BEAN.loginRespBean
								.getKtRecItems();
						boolean isBandBanks = false;
						if (ktRecItemsList != null && ktRecItemsList.size() > 0) {
							// 查找已绑定且可用的银行卡
							KJRecItem ktrecItem;
							for (Integer i = 0; i < ktRecItemsList.size(); i++) {
								ktrecItem = ktRecItemsList.get(i);
								// Only cards whose BINDFLAG equals the bound constant qualify. For
								// HEJUBAO orders the card also needs a non-empty DKAMTLMT at least
								// the amount, or DKEFFFLG set to upgrade: with amount 5000, a
								// limit of "3000" is skipped unless upgraded, while "10000"
								// matches. For any other order type the first bound card matches.
								if (Global.CONSTANTS_BANKBANDFLAG_BANDED
										.equals(ktrecItem.BINDFLAG)) {
									// 判断订单类型
									if (Global.CONSTANTS_ORDERTYPE_HEJUBAO
											.equals(IPOSApplication.STORE_BEAN.orderBean
													.getOrderType())) {
										// 交易金额不超过最大限额 或者银行卡为升级状态
										if (!"".equals(ktrecItem.getDKAMTLMT())
												&& ktrecItem.getDKAMTLMT() != null
												&& (Long.parseLong(IPOSApplication.STORE_BEAN.orderBean
														.getTxnAmt()) <= Long
														.parseLong(ktrecItem
																.getDKAMTLMT()) || Global.CONSTANTS_BANKUPGRADEFLAG_UPGRADE
														.equals(ktrecItem.DKEFFFLG))) {
											isBandBanks = true;
											break;
										}
									} else {
										isBandBanks = true;
										break;
									}

								} else {
									isBandBanks = false;
								}
							}
						}
						// A matching card opens the payment page. Otherwise the bank list opens
						// only for order types outside HEJUBAO, TICKETS, PAY and PAYBANK, with
						// USERNPFLG set and the amount not above the USERNP balance; every other
						// case goes to add a card.
						if (isBandBanks) {
							runCallFunctionInHandler(
									FLASH_GOTO_PAYMENTPAGE, null);
						} else {
							// 判断是否开通USERNPFLG
							if (!Global.CONSTANTS_ORDERTYPE_HEJUBAO
									.equals(IPOSApplication.STORE_BEAN.orderBean
											.getOrderType())
									&& Global.CONSTANTS_USERNPFLG_YES
											.equals(IPOSApplication.STORE_BEAN.loginRespBean
													.getUsernpFlg())
									&& Long.valueOf(IPOSApplication.STORE_BEAN.orderBean
											.getTxnAmt()) <= Long
											.valueOf(IPOSApplication.STORE_BEAN.loginRespBean
													.getUsernpBal())
									&& !Global.CONSTANTS_ORDERTYPE_TICKETS
											.equals(IPOSApplication.STORE_BEAN.orderBean
													.getOrderType())
									&& !Global.CONSTANTS_ORDERTYPE_PAY
											.equals(IPOSApplication.STORE_BEAN.orderBean
													.getOrderType())
									&& !Global.CONSTANTS_ORDERTYPE_PAYBANK
											.equals(IPOSApplication.STORE_BEAN.orderBean
													.getOrderType()))
								runCallFunctionInHandler(
										FLASH_GOTO_BANDBANKLIST, null);
							else
								runCallFunctionInHandler(
										FLASH_GOTO_PAYMENTACTIVITY, null);
						}
					}
				} else {
					// 提示不能使用银行卡
					runCallFunctionInHandler(UNKNOW_ERROE,
							new Object[] { "您的帐户余额不足，点击确认按钮前往和包客户端完成充值后再进行操作" });
				}
			} else {
				// 跳转支付页面
				runCallFunctionInHandler(FLASH_GOTO_PAYMENTPAGE, null);
			}
		} else {
			// Shown through UNKNOW_ERROE, so it uses the same error dialog as an unexpected login
			// reply.
			runCallFunctionInHandler(UNKNOW_ERROE,
					new Object[] { "无可用付款方式" });
		}
	}

	/**
	 * 跳转支付界面
	 */
	private void gotoPaymentPage() {
		Intent it = new Intent(this, MinimumDetailsPaymentActivity.class);
		startActivity(it);
		finish();
	}

	/**
	 * 跳转卡金支付绑定银行卡页面(通过登录）
	 * 
	 * @param useWalletMoney
	 *            用户选择账户需要使用的金额
	 * @param useTicketValue
	 *            用户选择票券需要使用的金额
	 * @param semidymBindId
	 *            用户选择需要使用的银行卡
	 * @param totalAmount
	 *            -用户的总金
	 */
	private void gotoKJBankListActivity(final int useWalletMoney,
			final int useTicketValue, String semidymBindId,
			final int totalAmount) {
		// From call() this gets wallet 0, ticket 0 and bind id "0", so moneyNeedToAdd becomes the
		// full order amount: txnAmt "5000" gives 5000 - 0 = 5000.
		Intent it = new Intent(this, KJAddBankCardActivity.class);
		PayOrderReqBean bean = new PayOrderReqBean();
		bean.setMoneyUseAccount(useWalletMoney);
		bean.setACCNYAMT(TextUtils.getMoneyAsStr(useWalletMoney));
		bean.setFUNDAMT(TextUtils.getMoneyAsStr(semidymBindId));
		bean.setMoneyUseTickets(useTicketValue);
		IPOSApplication.STORE_BEAN.moneyNeedToAdd = totalAmount
				- useTicketValue;
		it.putExtra("payOrderReqBean", bean);
		// "CONSTANTS_CANNOT_RETURN" is passed as a literal string here, not read from Global, and
		// this screen is finished.
		it.putExtra("fromPage", "CONSTANTS_CANNOT_RETURN");
		startActivity(it);
		finish();
	}

	private void gotoKJAddCard(final int useWalletMoney,
			final int useTicketValue, String semidymBindId,
			final int totalAmount) {
		// The password page is used only when tickets are enabled and ticketCanUse is positive;
		// otherwise the bank list opens with the same arguments.
		if (IPOSApplication.STORE_BEAN.canUseTicketPayFlag
				&& IPOSApplication.STORE_BEAN.ticketCanUse > 0) {
			// 有可用票券，跳转输入密码页面
			gotoKJAddCardInputPwdActivity(useWalletMoney, useTicketValue,
					semidymBindId, totalAmount);
		} else {
			// 无绑定银行卡，跳转银行列表 传递参数
			gotoBanKListActivity(useWalletMoney, useTicketValue, semidymBindId,
					totalAmount);
		}
	}

	/**
	 * 跳转银行列表
	 * 
	 * @param useWalletMoney
	 *            用户选择帐户需要使用的金额
	 * @param useTicketValue
	 *            用户选择票券需要使用的金额
	 * @param semidymBindId
	 *            用户选择需要使用的银行卡
	 * @param totalAmount
	 *            - 未使用
	 */
	private void gotoBanKListActivity(final int useWalletMoney,
			final int useTicketValue, String semidymBindId,
			final int totalAmount) {
		// 无绑定银行卡，跳转银行列表
		PayOrderReqBean bean = new PayOrderReqBean();
		// The request bean is filled the same way as in gotoKJBankListActivity, but moneyNeedToAdd
		// is left unchanged.
		bean.setMoneyUseAccount(useWalletMoney);
		bean.setACCNYAMT(TextUtils.getMoneyAsStr(useWalletMoney));
		bean.setFUNDAMT(TextUtils.getMoneyAsStr(semidymBindId));
		bean.setMoneyUseTickets(useTicketValue);

		// This path tags the intent as coming from this screen and does not finish it, so back
		// returns here.
		Intent it = new Intent(this, KJAddBankCardActivity.class);
		it.putExtra("payOrderReqBean", bean);
		it.putExtra("fromPage", Global.INTENT_GOTOREG_FROMPAYCHOOSE);
		startActivity(it);
	}

	/**
	 * 跳转绑定银行卡输入密码页面
	 * 
	 * @param useWalletMoney
	 *            用户选择帐户需要使用的金额
	 * @param useTicketValue
	 *            用户选择票券需要使用的金额
	 * @param semidymBindId
	 *            用户选择需要使用的银行卡
	 * @param totalAmount
	 *            -用户的总金额
	 */
	private void gotoKJAddCardInputPwdActivity(final int useWalletMoney,
			final int useTicketValue, String semidymBindId, int totalAmount) {
		// Opens the password screen with tickets marked as checked and finishes this one.
		Intent it = new Intent(this, KJAddCardInputPwdActivity.class);
		PayOrderReqBean bean = new PayOrderReqBean();
		bean.setMoneyUseAccount(useWalletMoney);
		bean.setACCNYAMT(TextUtils.getMoneyAsStr(useWalletMoney));
		bean.setFUNDAMT(TextUtils.getMoneyAsStr(semidymBindId));
		bean.setMoneyUseTickets(useTicketValue);
		// Unlike gotoKJBankListActivity, the ticket amount is not subtracted here, so
		// moneyNeedToAdd is the full totalAmount.
		IPOSApplication.STORE_BEAN.moneyNeedToAdd = totalAmount;
		it.putExtra("payOrderReqBean", bean);
		it.putExtra("isTicketChecked", true);
		it.putExtra("fromPage", "CONSTANTS_CANNOT_RETURN");
		startActivity(it);
		finish();
	}

}
