/*
 * Runs a payment login screen: the user types a phone number and a pay password, and the submit
 * button is enabled only while both look complete. Submitting validates the two values locally,
 * then sends a password-check request through addProcess. Replies come back to onDone, which
 * branches on each request key and posts UI work to call() through runCallFunctionInHandler using
 * the action codes below. After a passed check, judgeLogin chains init, login or reset pre-check
 * requests, and their results pick the next screen: payment details, bank-card adding,
 * registration, password reset or exit. Data moves between steps through
 * IPOSApplication.STORE_BEAN and the fields strPhoneNumber, strPayPassword and isFromPWDError.
 */
package com.brinofen.ipos2.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.beans.req.CheckPayPasswordsReq;
import com.brinofen.ipos2.beans.req.InitAndLoginReqBean;
import com.brinofen.ipos2.beans.req.InitReqBean;
import com.brinofen.ipos2.beans.req.JFCLLTjReq;
import com.brinofen.ipos2.beans.req.LoginReqBean;
import com.brinofen.ipos2.beans.req.PayOrderReqBean;
import com.brinofen.ipos2.beans.req.ResetPreCheckReq;
import com.brinofen.ipos2.beans.resp.InitAndLoginRespbean;
import com.brinofen.ipos2.beans.resp.InitRespbean;
import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.beans.resp.LoginRespBean;
import com.brinofen.ipos2.beans.resp.ResetPreCheckResp;
import com.brinofen.ipos2.dialog.ConfirmDialog;
import com.brinofen.ipos2.dialog.MessageDialog;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.ResultBean;
import com.brinofen.ipos2.util.ResultManager;
import com.brinofen.ipos2.util.TextUtils;
import com.brinofen.ipos2.util.ValidateUtil;

import java.util.List;

/**
 * 普通登录页面
 * 
 */
public class LoginActivity extends BaseActivity {
	// 定义编号
	private final static int GOTO_SMSINPUT = FIRST_VALUE++;
	/**
	 * Each action code takes the current FIRST_VALUE and then increments it, so the codes are
	 * distinct from each other in declaration order; call() compares the posted action against
	 * them one by one.
	 */
	private final static int GOTO_REGTIPS = FIRST_VALUE++;
	private final static int MINIPAYMENT_RESET_DIRECT = FIRST_VALUE++;
	private final static int MINIPAYMENT_RESET_GET_CONDITION = FIRST_VALUE++;
	private final static int SHOW_DIALOG_INIT_PWD = FIRST_VALUE++;
	private final static int FLASH_LOGIN_ERROR_WRONGNUMBER = FIRST_VALUE++;
	private final static int FLASH_LOGIN_FAILD = FIRST_VALUE++;
	private final static int FLASH_LOGIN_ERROR_REMOTE = FIRST_VALUE++;
	private final static int FLASH_GOTO_PAYMENTPAGE = FIRST_VALUE++;
	private final static int FLASH_GOTO_PAYMENTACTIVITY = FIRST_VALUE++;
	private final static int FLASH_GOTO_BANDBANKLIST = FIRST_VALUE++;
	private final static int MINIPAYMENT_CKECKPWD_WRONG = FIRST_VALUE++;
	private final static int MINIPAYMENT_CKECKPWD_CLOCK = FIRST_VALUE++;
	/**
	 * Set to true once a reset pre-check reply succeeds; from then on the back key clears
	 * STORE_BEAN.MobilePhone before leaving, so the number stored for the reset does not carry
	 * over.
	 */
	private boolean isFirstNullPhoneNum = false;
	// 定义控件
	/** 登录页面的确认按钮 */
	private Button submitButton;
	/** 移动电话的编辑框 */
	private EditText mobilePhoneEditText;
	/** 支付密码编辑框 */
	private EditText payPwdEditText;
	/** 忘记密码或重置支付密码标签 */
	private TextView textViewChangePasswords;
	/** 返回按钮 */
	private Button register_return;
	/** 注册标签 */
	private TextView textViewRegiestAccount;
	/** 标题 */
	private TextView title;
	// 电话号码
	private String strPhoneNumber;
	// 支付密码
	private String strPayPassword;
	/**
	 * True when the reset flow was started by the user (forgot-password link or a password
	 * dialog), not by the login chain. It makes showGotoResertPwdDialogForInitPwd skip its confirm
	 * dialog, and it makes the condition action open the reset-condition screen instead of
	 * continuing to log in.
	 */
	private boolean isFromPWDError = false;
	private ImageView ipos_FAQ_URL;

	// 重写方法
	@Override
	protected void findViews() {
		// 从Resource中获取页面布局
		setContentView(Resource.getResourceByName(mLayoutClass,
				"activity_payment_accoun_login"));
		// 得到登录页面确认按钮
		submitButton = (Button) findViewById(Resource.getResourceByName(
				mIdClass, "login_confrim_btn"));
		// 得到输入电话号码的编辑框
		mobilePhoneEditText = (EditText) findViewById(Resource
				.getResourceByName(mIdClass, "login_mobile_edit"));
		// 得到输入支付密码的编辑框
		payPwdEditText = (EditText) findViewById(Resource.getResourceByName(
				mIdClass, "login_payPSW_edit"));
		// 得到忘记密码或支付密码
		textViewChangePasswords = (TextView) findViewById(Resource
				.getResourceByName(mIdClass, "textViewChangePasswords"));
		// 得到返回按钮
		register_return = (Button) findViewById(Resource.getResourceByName(
				mIdClass, "payment_return"));
		// 得到注册标签
		textViewRegiestAccount = (TextView) findViewById(Resource
				.getResourceByName(mIdClass, "textViewRegiestAccount"));
		// FAQ图标
		ipos_FAQ_URL = (ImageView) findViewById(Resource.getResourceByName(
				mIdClass, "FAQ_URL"));
		// 标题
		title = (TextView) findViewById(Resource.getResourceByName(mIdClass,
				"minimumPayment_titleText"));
	}

	// 重写方法
	@Override
	protected void addAction() {
		// 打开FAQ页面
		ipos_FAQ_URL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The FAQ icon opens FAQWebActivity on top of this screen without finishing it.
				Intent intent = new Intent(LoginActivity.this,
						FAQWebActivity.class);
				startActivity(intent);
			}
		});
		// 返回按钮的监听
		register_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If the intent's from-flag equals INTENT_GOTOLOGIN_FROMFLASH, back either just
				// finishes (when STORE_BEAN.hasMorenPament is set) or asks to quit through
				// exitIpos; with any other flag, or none, it only finishes.
				if (getIntent().getStringExtra(Global.INTENT_GOTOLOGIN_FROMFLAG) != null
						&& Global.INTENT_GOTOLOGIN_FROMFLASH.equals(getIntent()
								.getStringExtra(Global.INTENT_GOTOLOGIN_FROMFLAG))) {
					if (IPOSApplication.STORE_BEAN.hasMorenPament) {
						finish();
					} else {
						exitIpos();
					}
				} else {
					finish();
				}
			}
		});
		mobilePhoneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Moves the cursor to the end of the prefilled number on both gaining and losing
				// focus, so typing continues after the existing digits.
				mobilePhoneEditText.setSelection(mobilePhoneEditText.getText().toString().length());
				
			}
		});

		// 确认按钮的监听
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPasswords();
			}
		});
		// 输入框的监听
		mobilePhoneEditText.addTextChangedListener(new TextWatcher() {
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
				// Submit is enabled only when the phone has exactly 11 characters and the password
				// exactly 6; for example, a 10-digit phone keeps it disabled even with a full
				// password. The field copies are refreshed on every edit.
				strPhoneNumber = getTextFromEditText(mobilePhoneEditText);
				if (strPhoneNumber == null || strPhoneNumber.length() != 11) {
					submitButton.setEnabled(false);
				} else {
					strPayPassword = getTextFromEditText(payPwdEditText);
					if (strPayPassword != null && strPayPassword.length() == 6) {
						submitButton.setEnabled(true);
					} else {
						submitButton.setEnabled(false);
					}
				}
			}
		});
		// 输入框的监听
		payPwdEditText.addTextChangedListener(new TextWatcher() {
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
				// From the password side, the phone only has to be non-empty, unlike the
				// 11-character rule in the phone watcher; checkPasswords validates both values
				// again before anything is sent.
				strPayPassword = getTextFromEditText(payPwdEditText);
				if (strPayPassword != null && strPayPassword.length() == 6) {
					strPhoneNumber = getTextFromEditText(mobilePhoneEditText);
					if (strPhoneNumber != null && strPhoneNumber.length() > 0) {
						submitButton.setEnabled(true);
					}else{
						submitButton.setEnabled(false);
					}
				} else {
					submitButton.setEnabled(false);
				}
			}
		});
		// 忘记密码监听
		textViewChangePasswords.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// strPhoneNumber holds whatever a watcher, initData or checkPasswords last read.
				// Only an "ok" from ValidateUtil starts the reset pre-check, with isFromPWDError
				// set first so the reply opens reset screens directly.
				String msg = ValidateUtil.checkPhoneNum(strPhoneNumber);
				if ("ok".equals(msg)) {
					isFromPWDError = true;
					sendResetPreCheckRequest();
				} else {
					showErrorDialog(msg);
				}
			}
		});
		// 注册账户监听
		textViewRegiestAccount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Registration receives the phone text as it is right now (see
				// gotoRegisterActivity).
				gotoRegisterActivity();
			}
		});
	}

	// 重写方法
	@Override
	protected void initData() {
		// Submit starts disabled. The phone is prefilled from STORE_BEAN.SHMobilePhone when one is
		// stored, and setText fires the phone watcher, which then decides whether submit is
		// enabled.
		title.setText(getResources().getString(
				Resource.getStringByName(getApplicationContext(),
						"hb_account_login")));
		submitButton.setEnabled(false);
		// 将SHMobilePhone填入电话编辑框
		if (IPOSApplication.STORE_BEAN.SHMobilePhone != null) {
			mobilePhoneEditText
					.setText(IPOSApplication.STORE_BEAN.SHMobilePhone);
		}
		// 获取电话编辑框中的电话号码
		strPhoneNumber = getTextFromEditText(mobilePhoneEditText);
		// 获取Intent中的额外数据，并如果用户是刚刚注册完毕，则启动登录操作
		if (getIntent() != null && getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey("registeStatus")) {
			// Arriving with registeStatus "ok" starts the login chain at once through judgeLogin,
			// without sending the password check that the submit button would send.
			if (getIntent().getExtras().getString("registeStatus").equals("ok")) {
				Global.debug("如果是从注册界面跳转而来，则调用其登陆方法");
				judgeLogin();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The password is cleared on every return to the foreground. Because this fires the
		// password watcher, submit becomes disabled until six characters are typed again.
		payPwdEditText.setText("");
	}

	private void checkPasswords() {
		// Both values are read fresh from the fields rather than taken from the watcher copies, so
		// the request always carries what is on screen.
		strPhoneNumber = getTextFromEditText(mobilePhoneEditText);
		strPayPassword = getTextFromEditText(payPwdEditText);
		String result = ValidateUtil.checkLoginWithOutSms(strPhoneNumber,
				strPayPassword);
		if ("ok".equals(result)) {
			sendAuthPasswordsRequest();
		} else {
			showErrorDialog(result);
		}
	}

	@Override
	public boolean onDone(ResponseBean responseBean) {
		// Every reply except key 2100020 dismisses the progress dialog first. If the base class
		// handles the reply (super.onDone returns true), this method returns false and runs none
		// of the branches below.
		if (!responseBean.getRequestKey().equals("2100020")) {
			cancelProgressDialog();
		}
		if (super.onDone(responseBean))
			return false;

		else if ("801202".equals(responseBean.getRequestKey())) {
			// Success stores the password, the checkPwd flag and the phone in STORE_BEAN, then
			// posts GOTO_SMSINPUT, which call() turns into judgeLogin.
			if (responseBean.isOk()) {
				IPOSApplication.STORE_BEAN.usePayPsw = strPayPassword;
				IPOSApplication.STORE_BEAN.checkPwd = true;
				IPOSApplication.STORE_BEAN.MobilePhone = strPhoneNumber;
				IPOSApplication.STORE_BEAN.ICCIDMobilePhone = strPhoneNumber;
				// 验证通过
				runCallFunctionInHandler(GOTO_SMSINPUT, null);
			}
			else if ("CLI90001".equals(responseBean.getResponseCode())) {
				// Each known failure code stores the phone as both MobilePhone and
				// ICCIDMobilePhone before posting its action. CLI90001 leads to the registration
				// prompt, the initial-password status to the reset dialog, URM20050 to the lock
				// dialog and URM20051 to the wrong-password dialog.
				IPOSApplication.STORE_BEAN.MobilePhone = strPhoneNumber;
				IPOSApplication.STORE_BEAN.ICCIDMobilePhone = strPhoneNumber;
				// 未注册，去注册
				runCallFunctionInHandler(GOTO_REGTIPS, null);
			} else if (Global.CONSTANTS_PAYPASSWORDSSTS_INITED.equals(responseBean
					.getResponseCode())) {
				IPOSApplication.STORE_BEAN.MobilePhone = strPhoneNumber;
				IPOSApplication.STORE_BEAN.ICCIDMobilePhone = strPhoneNumber;
				// 原始密码
				runCallFunctionInHandler(SHOW_DIALOG_INIT_PWD, null);
			} else if ("URM20050".equals(responseBean
					.getResponseCode())) {
				IPOSApplication.STORE_BEAN.MobilePhone = strPhoneNumber;
				IPOSApplication.STORE_BEAN.ICCIDMobilePhone = strPhoneNumber;
				// 交易锁
				runCallFunctionInHandler(MINIPAYMENT_CKECKPWD_CLOCK,
						new Object[] { responseBean.getResponseMsg() });

			} else if ("URM20051".equals(responseBean.getResponseCode())) {
				IPOSApplication.STORE_BEAN.MobilePhone = strPhoneNumber;
				IPOSApplication.STORE_BEAN.ICCIDMobilePhone = strPhoneNumber;
				// 密码错误
				runCallFunctionInHandler(MINIPAYMENT_CKECKPWD_WRONG,
						new Object[] { responseBean.getResponseMsg() });
			} else {
				// Any other code shows the server message, or a localized unknown-error text when
				// the message is null or empty.
				if (responseBean.getResponseMsg() != null
						&& !"".equals(responseBean.getResponseMsg())) {
					showMessageDialog(responseBean.getResponseMsg());
				} else {
					showMessageDialog(getResources()
							.getString(
									Resource.getStringByName(
											getApplicationContext(),
											"common_request_error_unknow")));
				}

			}
			// This key is reported as handled whichever branch ran.
			return true;
		} else if ("801204".equals(responseBean.getRequestKey())) {
			// A successful reset pre-check stores the phone and arms isFirstNullPhoneNum. Flag "Y"
			// posts the direct-reset action; "N" or "M" posts the condition action with the reply
			// attached; any other flag posts nothing. This branch returns what super.onDone gives
			// for the reply instead of true.
			if (responseBean.isOk()) {
				Global.debug(" 支付密码重置预检查");
				ResetPreCheckResp preCheckResp = (ResetPreCheckResp) responseBean;
				IPOSApplication.STORE_BEAN.MobilePhone = strPhoneNumber;
				isFirstNullPhoneNum = true;
				if (preCheckResp.getSetFlg().equals("Y")) {
					Global.debug(" 可直接重置");
					runCallFunctionInHandler(MINIPAYMENT_RESET_DIRECT,
							new Object[] { preCheckResp });
				} else if (preCheckResp.getSetFlg().equals("N")
						|| preCheckResp.getSetFlg().equals("M")) {
					Global.debug(" 只能通过拨打10086来重置（保留）");
					runCallFunctionInHandler(MINIPAYMENT_RESET_GET_CONDITION,
							new Object[] { preCheckResp });
				}
			} else {
				showMessageDialog(responseBean.getResponseMsg());
			}
			return super.onDone(responseBean);
		} else if (responseBean.getRequestKey().equals("800000")) {
			// Key 800000 is read as an InitAndLoginRespbean; success continues in
			// initAndLoginSuccessMethod, and failure shows the server message.
			if (responseBean.isOk()) {
				initAndLoginSuccessMethod((InitAndLoginRespbean) responseBean);
			} else {
				showMessageDialog(responseBean.getResponseMsg());
			}
		} else if (responseBean.getRequestKey().equals("700000")) {
			// Key 700000 is read as an InitRespbean; success continues in initSuccessMethod, and
			// failure shows the server message.
			if (responseBean.isOk()) {
				InitRespbean initRespbean = (InitRespbean) responseBean;
				initSuccessMethod(initRespbean);
				Global.debug("responseBean" + "  " + responseBean);
			} else {
				showMessageDialog(responseBean.getResponseMsg());
			}
		} else if ("801200".equals(responseBean.getRequestKey())) {
			// For key 801200, success goes to loginSuccessMethod. Failures are told apart by
			// response code: the remote-login code opens the remote-error dialog, the wrong-number
			// code opens the dialog that restarts login, and anything else shows the message.
			if (responseBean.isOk()) {
				// 登录成功
				loginSuccessMethod((LoginRespBean) responseBean);
			} else {
				if (Global.CONSTANTS_LOGIN_ERROR_REMOTE.equals(responseBean
						.getResponseCode())) {
					runCallFunctionInHandler(FLASH_LOGIN_ERROR_REMOTE, null);
				} else {
					if (Global.CONSTANTS_LOGIN_ERROR_WRONGNUMBER
							.equals(responseBean.getResponseCode())) {
						runCallFunctionInHandler(
								FLASH_LOGIN_ERROR_WRONGNUMBER, null);
					} else {
						showErrorDialog(responseBean.getResponseMsg());
					}
				}
			}
		} else {
			// Keys not listed above are left to the base class, and its answer is returned.
			return super.onDone(responseBean);
		}

		return true;
	}

	@Override
	public void call(int action, Object[] obj) {
		// Runs the actions posted by runCallFunctionInHandler. Where obj is used, its first
		// element carries the payload: a ResetPreCheckResp for the condition action, or a message
		// String for FLASH_LOGIN_FAILD.
		if (action == GOTO_SMSINPUT) {
			judgeLogin();
		} else if (action == GOTO_REGTIPS) {
			showGotoRegDialog();
		} else if (action == MINIPAYMENT_RESET_DIRECT) {
			// 去重置
			showGotoResertPwdDialogForInitPwd();
		} else if (action == MINIPAYMENT_RESET_GET_CONDITION) {
			// 保留
			if (isFromPWDError) {
				// The user-started reset opens the condition screen. Otherwise the pre-check came
				// from the login chain, and login continues: version type "1" goes straight to
				// payment routing, and any other type sends the login request.
				gotoResetConditionActivity(obj);
			} else {
				if (IPOSApplication.STORE_BEAN.orderBean.getVersionType() != null
						&& "1".equals(IPOSApplication.STORE_BEAN.orderBean
								.getVersionType())) {
					// 版本1，直接登录
					gotoQZBankCardActivity();
				} else {
					sendLoginRequest();
				}
			}
		} else if (action == SHOW_DIALOG_INIT_PWD) {
			showGotoResertPwdDialogForInitPwd();
		} else if (action == FLASH_LOGIN_ERROR_REMOTE) {
			showRemoteMerloginErrorDialog();
		} else if (action == FLASH_LOGIN_ERROR_WRONGNUMBER) {
			showGotoLoginDialog();
		} else if (action == LoginActivity.FLASH_GOTO_PAYMENTPAGE) {
			gotoPaymentPage();
		} else if (action == LoginActivity.FLASH_GOTO_PAYMENTACTIVITY) {
			// The order amount is converted with Integer.valueOf, which throws
			// NumberFormatException for a string that is not a valid int, such as one beyond the
			// int range. The three other arguments are zero amounts.
			gotoKJAddCard(0, 0, "0",
					Integer.valueOf(IPOSApplication.STORE_BEAN.orderBean
							.getTxnAmt()));
		} else if (action == LoginActivity.FLASH_GOTO_BANDBANKLIST) {
			// Same zero amounts and converted order amount, but the target is the bank-card adding
			// screen.
			gotoKJBankListActivity(0, 0, "0",
					Integer.valueOf(IPOSApplication.STORE_BEAN.orderBean
							.getTxnAmt()));
		} else if (action == MINIPAYMENT_CKECKPWD_CLOCK) {
			// The rejected password is cleared before the lock dialog appears, so submit is
			// disabled until a new one is typed.
			payPwdEditText.setText("");
			// 交易锁
			showChangePWDDialogOfLock();
		} else if (action == MINIPAYMENT_CKECKPWD_WRONG) {
			// 密码错误
			payPwdEditText.setText("");
			showChangePWDDialog();
		} else if (action == LoginActivity.FLASH_LOGIN_FAILD) {
			// The payload must be a single String; it is shown as an error dialog.
			showErrorDialog((String) obj[0]);
		}
	}

	private void showChangePWDDialog() {
		// The forgot-password button starts a user-initiated reset pre-check. The retry listener
		// is empty, so pressing it does nothing beyond what ConfirmDialog itself does.
		ConfirmDialog dialog = new ConfirmDialog(
				LoginActivity.this,
				"提示",
				getString(Resource.getStringByName(getApplicationContext(),
						"common_request_passwordError")),
				"忘记密码", new View.OnClickListener() {
					public void onClick(View arg0) {
						isFromPWDError = true;
						sendResetPreCheckRequest();
					}
				}, "重试", new View.OnClickListener() {
					public void onClick(View arg0) {
						// 重试
					}
				});
		dialog.show();

	}

	private void showChangePWDDialogOfLock() {
		// Same shape as the wrong-password dialog, with a lock message and a cancel button whose
		// listener is empty.
		ConfirmDialog dialog = new ConfirmDialog(
				LoginActivity.this,
				"提示",
				getString(Resource.getStringByName(getApplicationContext(),
						"common_request_passwordClock")),
				"忘记密码", new View.OnClickListener() {
					public void onClick(View arg0) {
						isFromPWDError = true;
						sendResetPreCheckRequest();
					}
				}, "取消", new View.OnClickListener() {
					public void onClick(View arg0) {
						// 取消
					}
				});
		dialog.show();
	}

	private void gotoLoginSmsInputActivity() {
		// Hands the phone and pay password to LoginInputSmsActivity and finishes this screen, so
		// back does not return here.
		Intent intent = new Intent(LoginActivity.this,
				LoginInputSmsActivity.class);
		intent.putExtra(Global.INTENT_GOTOLOGINSMS_PHONENO, strPhoneNumber);
		intent.putExtra(Global.INTENT_GOTOLOGINSMS_PAYPSW, strPayPassword);
		startActivity(intent);
		finish();
	}

	private void gotoResetPasswordsActivity() {
		// Opens the reset screen with reset type CONSTANTS_RESETTYPE_DER and a from-login marker.
		// This screen stays open underneath, and onResume clears the password when the user comes
		// back.
		Intent intent = new Intent(LoginActivity.this,
				ResetPasswordsActivity.class);
		intent.putExtra(Global.INTENT_GOTOCHANGEPWS_RESETTYPE, Global.CONSTANTS_RESETTYPE_DER);
		intent.putExtra("INTENT_GOTORESETPWD_FROMFLAG",
				"INTENT_GOTORESETPWD_FROMLOGIN");
		startActivity(intent);
	}

	private void gotoResetConditionActivity(Object[] obj) {
		// obj[0] must be the ResetPreCheckResp posted by onDone. Its question, secondary mobile,
		// ID flag, card number and bank name are copied into the intent for the condition screen.
		ResetPreCheckResp respBean = (ResetPreCheckResp) obj[0];
		Intent intent = new Intent(LoginActivity.this,
				ResetPwdConditionActivity.class);
		intent.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_QUES1,
				respBean.getQues1());
		intent.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_SECMBL,
				respBean.getSecMbl());
		intent.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_IDCARD,
				respBean.getIdNoFlag());
		intent.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_CARDNO,
				respBean.getCardNo());
		intent.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_BNKNAME,
				respBean.getBnkName());
		startActivity(intent);
	}

	private void sendAuthPasswordsRequest() {
		// The progress dialog stays until onDone dismisses it when the reply arrives.
		showProgressDialog("正在验证，请稍候......");
		CheckPayPasswordsReq req = new CheckPayPasswordsReq();
		req.setPhoneNo(strPhoneNumber);
		req.setPayPsw(strPayPassword);
		addProcess(req);
	}

	private void sendResetPreCheckRequest() {
		// Only the phone is sent; the reply, under key 801204, decides between direct reset and
		// the condition path.
		showProgressDialog("正在查询重置方式，请稍后...");
		ResetPreCheckReq req = new ResetPreCheckReq();
		req.setMobileNo(strPhoneNumber);
		addProcess(req);
	}

	private void gotoResetPasswordsPage() {
		// Opens ResetPasswordsInputSmsActivity without extras and without finishing this screen.
		Intent intent = new Intent(LoginActivity.this,
				ResetPasswordsInputSmsActivity.class);
		startActivity(intent);
	}

	private void showGotoRegDialog() {
		// Asks before registering; the cancel listener is empty, so the user stays on this screen.
		ConfirmDialog dialog = new ConfirmDialog(
				LoginActivity.this,
				getResources().getString(
						Resource.getStringByName(getApplicationContext(),
								"common_tips")),
				getResources()
						.getString(
								Resource.getStringByName(
										getApplicationContext(),
										"login_gotoreg_tips")), "去注册",
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						gotoRegisterActivity();
					}
				}, "取消", new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

					}
				});
		dialog.show();
	}

	private void gotoRegisterActivity() {
		// REG_MOBILE is read from the field at click time, so it may differ from strPhoneNumber.
		Intent intent = new Intent(this, RegisterActivity.class);
		intent.putExtra("REG_MOBILE", getTextFromEditText(mobilePhoneEditText));
		startActivity(intent);
	}

	private void showGotoResertPwdDialogForInitPwd() {
		// A reset reached through the login chain asks for confirmation first; a user-initiated
		// one (isFromPWDError) opens the reset screen directly.
		if (!isFromPWDError) {
			ConfirmDialog dialog = new ConfirmDialog(
					LoginActivity.this,
					getResources().getString(
							Resource.getStringByName(getApplicationContext(),
									"common_tips")),
					getResources().getString(
							Resource.getStringByName(getApplicationContext(),
									"original_pwd_show_msg")), "马上重置",
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							gotoResetPasswordsActivity();
						}
					}, "取消", new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {

						}
					});
			dialog.show();
		} else {
			gotoResetPasswordsActivity();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// Back on a screen launched with the flash from-flag asks to quit and consumes the key.
		// After a successful reset pre-check, back clears STORE_BEAN.MobilePhone and then behaves
		// normally. Every other key gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& getIntent().getStringExtra(Global.INTENT_GOTOLOGIN_FROMFLAG) != null
				&& Global.INTENT_GOTOLOGIN_FROMFLASH.equals(getIntent()
						.getStringExtra(Global.INTENT_GOTOLOGIN_FROMFLAG))) {
			exitIpos();
			flag = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK && isFirstNullPhoneNum) {
			IPOSApplication.STORE_BEAN.MobilePhone = null;
			flag = super.onKeyDown(keyCode, event);
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	private void exitIpos() {
		// Confirming records result code 2001 in ResultManager, finishes this screen and calls
		// Global.exit. The cancel listener is null.
		ConfirmDialog dialog = new ConfirmDialog(
				LoginActivity.this,
				"提示",
				"确认放弃支付，并退出"
						+ getString(Resource.getStringByName(
								getApplicationContext(), "app_name")) + "?",
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						ResultManager.getInstance().setResult(
								new ResultBean("2001"));
						LoginActivity.this.finish();
						Global.exit();
					}
				}, null);
		dialog.show();
	}

	public void judgeLogin() {
		// Version type "1" sends one combined init-and-login request. Any other value, including
		// null, sends an init request, and that reply decides whether a separate login request
		// follows.
		if (IPOSApplication.STORE_BEAN.orderBean.getVersionType() != null
				&& "1".equals(IPOSApplication.STORE_BEAN.orderBean
						.getVersionType())) {
			// 版本1，直接登录
			showProgressDialog("正在登录中...");
			sendInitAndLoginRequest();
		} else {
			showProgressDialog("正在初始化中...");
			sendInitRequest();
		}

	}

	private void sendInitAndLoginRequest() {
		// SESSION_ID is cleared before a new init so no earlier session is reused. Every order
		// type sends the order id; merchant and SWT order types also send the order session id.
		IPOSApplication.STORE_BEAN.SESSION_ID = null;
		InitAndLoginReqBean initAndLoginReqBean = new InitAndLoginReqBean();
		if (!Global.CONSTANTS_ORDERTYPE_MERC
				.equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType())
				&& !Global.CONSTANTS_ORDERTYPE_SWT
						.equals(IPOSApplication.STORE_BEAN.orderBean
								.getOrderType())) {
			initAndLoginReqBean
					.setOrdNo(IPOSApplication.STORE_BEAN.orderBean
							.getCmpayOrderId());
		} else {
			initAndLoginReqBean
					.setOrdNo(IPOSApplication.STORE_BEAN.orderBean
							.getCmpayOrderId());
			initAndLoginReqBean
					.setOrderSession(IPOSApplication.STORE_BEAN.orderBean
							.getOrderSessionId());
		}
		// Agreement number, card type, order type and order date are always copied from orderBean.
		initAndLoginReqBean
				.setAgrNo(IPOSApplication.STORE_BEAN.orderBean.getAgrno());
		initAndLoginReqBean
				.setCardType(IPOSApplication.STORE_BEAN.orderBean
						.getCapcrdtyp());
		initAndLoginReqBean
				.setOrderType(IPOSApplication.STORE_BEAN.orderBean
						.getOrderType());
		initAndLoginReqBean
				.setOrderDate(IPOSApplication.STORE_BEAN.orderBean
						.getOrderDate());
		addProcess(initAndLoginReqBean);
	}

	private void sendInitRequest() {
		IPOSApplication.STORE_BEAN.SESSION_ID = null;
		InitReqBean initReqBean = new InitReqBean();
		// The init request carries the current field text, not the copies kept in strPhoneNumber
		// and strPayPassword.
		String currentPhoneNum = getTextFromEditText(mobilePhoneEditText);
		String currentPayPsw = getTextFromEditText(payPwdEditText);
		initReqBean.setMblno(currentPhoneNum);
		initReqBean.setPayPsw(currentPayPsw);
		initReqBean.setOrderType(IPOSApplication.STORE_BEAN.orderBean
				.getOrderType());
		if (!Global.CONSTANTS_ORDERTYPE_MERC
				.equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType())
				&& !Global.CONSTANTS_ORDERTYPE_SWT
						.equals(IPOSApplication.STORE_BEAN.orderBean
								.getOrderType())) {

			initReqBean.setOrdNo(IPOSApplication.STORE_BEAN.orderBean
					.getCmpayOrderId());
		} else {
			initReqBean.setOrdNo(IPOSApplication.STORE_BEAN.orderBean
					.getCmpayOrderId());
			initReqBean.setOrderSession(IPOSApplication.STORE_BEAN.orderBean
					.getOrderSessionId());
		}
		addProcess(initReqBean);
	}

	private void initAndLoginSuccessMethod(InitAndLoginRespbean bean) {
		// The reply is stored through IPOSApplication before routing, because
		// newNoNeedUpdateMethod reads STORE_BEAN.initAndLoginRespbean rather than the parameter.
		IPOSApplication.initAndloginSuccessVaribleAssignmentsMethod(bean);
		IPOSApplication.STORE_BEAN.NEW_VER_FLAG = bean.getExistNew();
		newNoNeedUpdateMethod();
	}

	private void newNoNeedUpdateMethod() {
		// A registered user with pay password status "2" is sent to a reset pre-check; any other
		// status goes on to payment routing. An unregistered user sees the registration prompt
		// only when canReg is "1"; otherwise the result is set to 0001 and the app exits.
		if (IPOSApplication.STORE_BEAN.initAndLoginRespbean.isReg()) {
			// 支付密码是否有效
			if (IPOSApplication.STORE_BEAN.initAndLoginRespbean
					.getPayPswDsts().equals("2")) {
				sendResetPreCheckRequest();
			} else {
				// 已激活
				gotoQZBankCardActivity();
			}

		} else {
			// 是否可以注册
			if (IPOSApplication.STORE_BEAN.initAndLoginRespbean.getCanReg() != null
					&& IPOSApplication.STORE_BEAN.initAndLoginRespbean
							.getCanReg().equals("1")) {
				runCallFunctionInHandler(GOTO_REGTIPS, null);
			} else {
				ResultManager.getInstance().setResult(new ResultBean("0001"));
				finish();
				Global.exit();
			}
		}
	}

	private void gotoQZBankCardActivity() {
		// setLoginRespBean runs before the pay flags are read, since the checks below depend on
		// STORE_BEAN. If neither account nor bank payment is allowed, the failure message is
		// shown. Pay type CONSTANTS_PAYTYPE_2 goes to bank-card adding, and any other pay type
		// goes to the payment page.
		IPOSApplication.setLoginRespBean();
		if (!IPOSApplication.STORE_BEAN.canUseAccountPayFlag
				&& !IPOSApplication.STORE_BEAN.canUsebankPayFlag) {
			runCallFunctionInHandler(LoginActivity.FLASH_LOGIN_FAILD,
					new Object[] { "无可用付款方式" });
		} else {
			if (Global.CONSTANTS_PAYTYPE_2
					.equals(IPOSApplication.STORE_BEAN.orderBean.getPayType())) {
				// 快捷支付
				runCallFunctionInHandler(LoginActivity.FLASH_GOTO_PAYMENTACTIVITY,
						null);
			} else {
				runCallFunctionInHandler(LoginActivity.FLASH_GOTO_PAYMENTPAGE,
						null);
			}
		}
	}

	private void gotoPaymentPage() {
		// The payment details screen replaces this one.
		Intent intent = new Intent(LoginActivity.this, MinimumDetailsPaymentActivity.class);
		startActivity(intent);
		finish();
	}

	private void initSuccessMethod(InitRespbean bean) {
		// The reply is stored globally first. Business types "1" and "2" also send a JFCLLTjReq,
		// but routing goes on without waiting for its reply.
		IPOSApplication.initSuccessVariableAssignmentsMethod(bean);
		IPOSApplication.STORE_BEAN.NEW_VER_FLAG = bean.getExistnew();
		if ("1".equals(IPOSApplication.STORE_BEAN.orderBean.getBusinessType())
				|| "2".equals(IPOSApplication.STORE_BEAN.orderBean
						.getBusinessType())) {
			sendJFCLLTJRequest();
		}
		noNeedUpdateMethod();
	}

	public void noNeedUpdateMethod() {
		Global.debug("store   " + IPOSApplication.STORE_BEAN.MobilePhone + "   "
				+ IPOSApplication.STORE_BEAN.MobilePhone);
		boolean flagA, flagB;
		// A registered user whose pay password status is the initial one is sent to a reset
		// pre-check; any other status sends the login request.
		if (IPOSApplication.STORE_BEAN.initRespBean.isReg()) {
			if (Global.CONSTANTS_PAYPASSWORDSSTS_INITED
					.equals(IPOSApplication.STORE_BEAN.initRespBean
							.getPayPswdSts())) {
				sendResetPreCheckRequest();
			} else {
				sendLoginRequest();
			}
		} else {
			// 是否可以注册
			if (IPOSApplication.STORE_BEAN.initRespBean.getCanReg() != null
					&& IPOSApplication.STORE_BEAN.initRespBean.getCanReg()
							.equals("1")) {
				// An unregistered user who may register gets the prompt. Otherwise payWay must
				// have at least 7 characters; if it is null or shorter, the result is set to 0001
				// and the app exits.
				runCallFunctionInHandler(GOTO_REGTIPS, null);
			} else if (IPOSApplication.STORE_BEAN.initRespBean.getPayWay() != null
					&& IPOSApplication.STORE_BEAN.initRespBean.getPayWay()
							.length() >= 7) {
				// Characters 5 and 6 of payWay are tested. For example, "1111100" has "0" at both,
				// so the app exits with result 0001; "1111101" has "1" at 6, so isCanGateWayPay is
				// set and PaymentChoose opens.
				flagA = IPOSApplication.STORE_BEAN.initRespBean.getPayWay()
						.substring(5, 6).equals("0");
				flagB = IPOSApplication.STORE_BEAN.initRespBean.getPayWay()
						.substring(6, 7).equals("0");
				if (flagA && flagB) {
					ResultManager.getInstance()
							.setResult(new ResultBean("0001"));
					finish();
					Global.exit();
				} else {
					IPOSApplication.STORE_BEAN.isCanGateWayPay = true;
					gotoPaymentChooseActivity();
				}
			} else {
				ResultManager.getInstance().setResult(new ResultBean("0001"));
				finish();
				Global.exit();
			}
		}
	}

	private void sendLoginRequest() {
		showProgressDialog("正在登录中...");
		// No request fields are set here, and the reply is handled under key 801200.
		LoginReqBean req = new LoginReqBean();
		addProcess(req);
	}

	// 登陆成功
	private void loginSuccessMethod(LoginRespBean respBean) {
		// After storing the login result, spendable balance is the account money plus usable
		// tickets, each counted only when its flag is set. The Hejubao balance is kept apart. For
		// example, an account of 3000 plus tickets of 500 against an order of 3200 gives 3500,
		// which is at least 3200, so the payment page opens.
		IPOSApplication.loginSuccessVaribleAssignmentsMethod(respBean);
		long transAmt = Long
				.parseLong(IPOSApplication.STORE_BEAN.orderBean.getTxnAmt());
		long moneyAmount;
		if (IPOSApplication.STORE_BEAN.canUseAccountPayFlag) {
			if (IPOSApplication.STORE_BEAN.canUseTicketPayFlag) {
				moneyAmount = IPOSApplication.STORE_BEAN.ticketCanUse
						+ IPOSApplication.STORE_BEAN.moneyInAccount;
			} else {
				moneyAmount = IPOSApplication.STORE_BEAN.moneyInAccount;
			}
		} else {
			if (IPOSApplication.STORE_BEAN.canUseTicketPayFlag) {
				moneyAmount = IPOSApplication.STORE_BEAN.ticketCanUse;
			} else {
				moneyAmount = 0;
			}
		}
		Global.debug("余额为:" + moneyAmount);
		long heJuBaoAmount;
		if (IPOSApplication.STORE_BEAN.canUseHejubaoPayFlag) {
			heJuBaoAmount = IPOSApplication.STORE_BEAN.moneyInHeJuBao;
		} else {
			heJuBaoAmount = 0;
		}
		// Only the ticket, account and bank flags are checked here, not the Hejubao flag.
		if (!IPOSApplication.STORE_BEAN.canUseTicketPayFlag
				&& !IPOSApplication.STORE_BEAN.canUseAccountPayFlag
				&& !IPOSApplication.STORE_BEAN.canUsebankPayFlag) {
			Global.debug("无可用支付方式");
			runCallFunctionInHandler(LoginActivity.FLASH_LOGIN_FAILD,
					new Object[] { "无可用付款方式" });
		} else {
			// Either amount alone covering the order is enough; the two are never added together.
			if (moneyAmount >= transAmt || heJuBaoAmount >= transAmt) {
				runCallFunctionInHandler(FLASH_GOTO_PAYMENTPAGE, null);
			} else {
				if (IPOSApplication.STORE_BEAN.canUsebankPayFlag) {
					// With too little balance and bank payment allowed, the bound cards are
					// scanned. The first one that qualifies opens the payment page; if none
					// qualifies, or the list is empty, the bank-card adding flow starts instead.
					if (IPOSApplication.STORE_BEAN.loginRespBean.getKtRecItems() != null
							&& IPOSApplication.STORE_BEAN.loginRespBean
									.getKtRecItems().size() > 0) {
						List<KJRecItem> bankList = IPOSApplication.STORE_BEAN.loginRespBean
								.getKtRecItems();
						boolean flag;
						if (bankList == null || bankList.size() <= 0) {
							flag = false;
						} else {
							flag = false;
							KJRecItem item;
							for (int i = 0; i < bankList.size(); i++) {
								item = bankList.get(i);
								if (Global.CONSTANTS_BANKBANDFLAG_BANDED.equals(item.BINDFLAG)) {
									if (Global.CONSTANTS_ORDERTYPE_HEJUBAO
											.equals(IPOSApplication.STORE_BEAN.orderBean
													.getOrderType())) {
										// For Hejubao orders, a card qualifies when DKAMTLMT is a
										// number no lower than the order amount, or when DKEFFFLG
										// is the upgrade flag. For example, an amount of 5000 with
										// a limit of 3000 and no upgrade is skipped. A null or
										// empty limit fails the earlier tests, and a non-numeric
										// one makes Long.parseLong throw.
										if (!"".equals(item.getDKAMTLMT())
												&& item.getDKAMTLMT() != null
												&& (Long.parseLong(IPOSApplication.STORE_BEAN.orderBean
														.getTxnAmt()) <= Long
														.parseLong(item
																.getDKAMTLMT())
														|| Global.CONSTANTS_BANKUPGRADEFLAG_UPGRADE
																.equals(item.DKEFFFLG))) {
											flag = true;
											break;
										}
									} else if ("1".equals(item.getBankPayType())) {
										// For bankPayType "1", a debit card (CRDTYPE "0") needs
										// merchant WCYM debit support and a credit card (CRDTYPE
										// "1") needs credit support. Other pay types use the KJ
										// support flags in the same way.
										if (IPOSApplication.STORE_BEAN.merchantSupportWCYMForDebit
												&& "0".equals(item.getCRDTYPE())) {
											flag = true;
											break;
										} else if (IPOSApplication.STORE_BEAN.merchantSupportWCYMForCredit
												&& "1".equals(item.getCRDTYPE())) {
											flag = true;
											break;
										}
									} else {
										if (IPOSApplication.STORE_BEAN.supportKJForDebit
												&& "0".equals(item.getCRDTYPE())) {
											flag = true;
											break;
										} else if (IPOSApplication.STORE_BEAN.supportKJForCredit
												&& "1".equals(item.getCRDTYPE())) {
											flag = true;
											break;
										}
									}
								}
							}
						}

						if (flag) {
							runCallFunctionInHandler(FLASH_GOTO_PAYMENTPAGE,
									null);
						} else {
							runCallFunctionInHandler(
									FLASH_GOTO_PAYMENTACTIVITY, null);
						}
					} else {
						runCallFunctionInHandler(FLASH_GOTO_PAYMENTACTIVITY,
								null);
					}
				} else {
					// With bank payment not allowed and too little balance, login ends on an
					// insufficient-balance message.
					runCallFunctionInHandler(
							FLASH_LOGIN_FAILD,
							new Object[] { "您的帐户余额不足，点击确认按钮前往和包客户端完成充值后再进行操作" });
				}
			}
		}
	}

	private void sendJFCLLTJRequest() {
		// Carries the network operator, network type and order number from STORE_BEAN.
		JFCLLTjReq llTjReq = new JFCLLTjReq();
		llTjReq.setNET_OPR(IPOSApplication.STORE_BEAN.NET_OP);
		llTjReq.setNET_TYP(IPOSApplication.STORE_BEAN.NetType);
		llTjReq.setORD_NO(IPOSApplication.STORE_BEAN.orderBean.getOrderNum());
		addProcess(llTjReq);
	}

	private void showRemoteMerloginErrorDialog() {
		// Confirming drops the stored phone, clears isAuthentication and opens PaymentChoose. The
		// other button records result 2001 and exits the app.
		ConfirmDialog dialog = new ConfirmDialog(
				this,
				getResources()
						.getString(
								Resource.getStringByName(
										getApplicationContext(), "common_tips")),
				getResources()
						.getString(
								Resource.getStringByName(
										getApplicationContext(),
										"authenticationactivity_unallowed")),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						IPOSApplication.STORE_BEAN.MobilePhone = null;
						IPOSApplication.STORE_BEAN.isAuthentication = false;
						gotoPaymentChooseActivity();
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ResultManager.getInstance().setResult(
								new ResultBean("2001"));
						LoginActivity.this.finish();
						Global.exit();
					}
				});
		dialog.show();
	}

	private void gotoPaymentChooseActivity() {
		Intent intent = new Intent(this, PaymentChoose.class);
		startActivity(intent);
		finish();
	}

	private void showGotoLoginDialog() {
		// The only button restarts this login screen through gotoLoginActivity.
		MessageDialog dialog = new MessageDialog(
				this,
				getResources().getString(
						Resource.getStringByName(getApplicationContext(),
								"common_tips")),
				getResources()
						.getString(
								Resource.getStringByName(
										getApplicationContext(),
										"flashactivity_numinconformity")),
				new View.OnClickListener() {
					public void onClick(View v) {
						gotoLoginActivity();
					}
				}, null);
		dialog.show();
	}

	private void gotoLoginActivity() {
		// The new instance gets the flash from-flag, so its back button asks to quit instead of
		// returning. This instance finishes.
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra(Global.INTENT_GOTOLOGIN_FROMFLAG, Global.INTENT_GOTOLOGIN_FROMFLASH);
		startActivity(intent);
		finish();
	}

	private void gotoKJAddCard(int moneyUseAccount,
			int moneyUseTickets, String moneyInBankByString, int mostLittleMoney) {
		// Usable tickets with a positive ticketCanUse take the variant that marks tickets as
		// checked. Otherwise the bank-list variant runs, and it does not use mostLittleMoney.
		if (IPOSApplication.STORE_BEAN.canUseTicketPayFlag
				&& IPOSApplication.STORE_BEAN.ticketCanUse > 0) {
			gotoKJAddCardInputPwdActivity(moneyUseAccount, moneyUseTickets,
					moneyInBankByString, mostLittleMoney);
		} else {
			gotoBanKListActivity(moneyUseAccount, moneyUseTickets,
					moneyInBankByString, mostLittleMoney);
		}
	}

	private void gotoBanKListActivity(int moneyUseAccount,
			int moneyUseTickets, String moneyInBankByString, int mostLittleMoney) {
		// Amounts are turned into display strings with TextUtils.getMoneyAsStr. The fromPage extra
		// tells MinimumDetailsPaymentActivity which path opened it, and this screen finishes.
		PayOrderReqBean payOrderReqBean = new PayOrderReqBean();
		payOrderReqBean.setMoneyUseAccount(moneyUseAccount);
		payOrderReqBean.setACCNYAMT(TextUtils.getMoneyAsStr(moneyUseAccount));
		payOrderReqBean.setFUNDAMT(TextUtils.getMoneyAsStr(moneyInBankByString));
		payOrderReqBean.setMoneyUseTickets(moneyUseTickets);
		Intent intent = new Intent(this,
				MinimumDetailsPaymentActivity.class);
		intent.putExtra("payOrderReqBean", payOrderReqBean);
		// 标记从哪里跳转过来的
		intent.putExtra("fromPage", "goto_bankList_from_login");
		startActivity(intent);
		finish();
	}

	private void gotoKJAddCardInputPwdActivity(int moneyUseAccount,
			int moneyUseTickets, String moneyInBankByString, int mostLittleMoney) {
		Intent intent = new Intent(this,
				MinimumDetailsPaymentActivity.class);
		PayOrderReqBean payOrderReqBean = new PayOrderReqBean();
		payOrderReqBean.setMoneyUseAccount(moneyUseAccount);
		payOrderReqBean.setACCNYAMT(TextUtils.getMoneyAsStr(moneyUseAccount));
		payOrderReqBean.setFUNDAMT(TextUtils.getMoneyAsStr(moneyInBankByString));
		payOrderReqBean.setMoneyUseTickets(moneyUseTickets);
		// moneyNeedToAdd is stored globally before launch. The fromPage value
		// CONSTANTS_CANNOT_RETURN and isTicketChecked go with the request bean.
		IPOSApplication.STORE_BEAN.moneyNeedToAdd = mostLittleMoney;
		intent.putExtra("payOrderReqBean", payOrderReqBean);
		intent.putExtra("isTicketChecked", true);
		intent.putExtra("fromPage", "CONSTANTS_CANNOT_RETURN");
		startActivity(intent);
		finish();
	}

	private void gotoKJBankListActivity(int moneyUseAccount,
			int moneyUseTickets, String moneyInBankByString, int mostLittleMoney) {
		// Builds the same request bean as the other variants but opens KJAddBankCardActivity,
		// storing moneyNeedToAdd and finishing this screen.
		Intent intent = new Intent(this, KJAddBankCardActivity.class);
		PayOrderReqBean payOrderReqBean = new PayOrderReqBean();
		payOrderReqBean.setMoneyUseAccount(moneyUseAccount);
		payOrderReqBean.setACCNYAMT(TextUtils.getMoneyAsStr(moneyUseAccount));
		payOrderReqBean.setFUNDAMT(TextUtils.getMoneyAsStr(moneyInBankByString));
		payOrderReqBean.setMoneyUseTickets(moneyUseTickets);
		IPOSApplication.STORE_BEAN.moneyNeedToAdd = mostLittleMoney;
		intent.putExtra("payOrderReqBean", payOrderReqBean);
		intent.putExtra("fromPage", "CONSTANTS_CANNOT_RETURN");
		startActivity(intent);
		finish();
	}
}
