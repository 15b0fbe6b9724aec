/*
 * Makes the user re-enter the payment password before a red-packet flow goes on, then acts on the
 * server's answer. The password field is typed through a random keypad built by KeyUtil, and the
 * confirm button is enabled only while the field holds at least six characters. Tapping confirm
 * checks the input locally and sends a CheckPayPasswordsReq. onDone sorts replies by request key
 * and posts a message code through runCallFunctionInHandler, and call then acts on that code.
 * Success opens HBAddBankCardActivity, while a locked or wrong password offers a forgot-password
 * path that sends ResetPreCheckReq and opens one of two reset screens by the returned flag.
 */
package com.brinofen.ipos2.hb_activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.activity.ResetPasswordsActivity;
import com.brinofen.ipos2.activity.ResetPwdConditionActivity;
import com.brinofen.ipos2.beans.req.CheckPayPasswordsReq;
import com.brinofen.ipos2.beans.req.ResetPreCheckReq;
import com.brinofen.ipos2.beans.resp.ResetPreCheckResp;
import com.brinofen.ipos2.dialog.ConfirmDialog;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.StreamsUtils;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.KeyUtil;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.ResultBean;
import com.brinofen.ipos2.util.ResultManager;
import com.brinofen.ipos2.util.ValidateUtil;
import com.brinofen.ipos2.view.AddCardPassWordEditText;

/**
 * 支付密码校检
 * 
 */
public class HBCheckPwdActivity extends BaseActivity {
	/** 发送短信短信回调 */
	public static final int SMS_RESULT = FIRST_VALUE++;
	private AddCardPassWordEditText editTextPayPwd;
	private Button buttonReg;
	/**
	 * Set by the text watcher to whether the field holds six or more characters, and read by
	 * checkBtnDoClick to enable or disable the confirm button.
	 */
	private boolean isPayPwd6 = false;

	private TextView tips1, tips2;
	private TextView title;

	/**
	 * Each static initializer takes the current FIRST_VALUE and then increments it, so these
	 * message codes differ from each other and from SMS_RESULT.
	 */
	private static final int MINIPAYMENT_RESET_DIRECT = FIRST_VALUE++;
	private static final int MINIPAYMENT_CKECKPWD_WRONG = FIRST_VALUE++;
	private static final int MINIPAYMENT_CKECKPWD_CLOCK = FIRST_VALUE++;
	private static final int MIMIPAYMENT_CHECKPASSWORDS_SUCCESS = FIRST_VALUE++;
	private static final int MINIPAYMENT_RESET_GET_CONDITION = FIRST_VALUE++;
	private static final int MINIPAYMENT_REQ_WRONGTIPS = FIRST_VALUE++;

	private String mobileNo;

	@Override
	protected void findViews() {
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated with a null root, so its layout params are set by hand further down.
		View mainView = inflater.inflate(Resource.getLayoutByName(this, "activity_register"), null);
		// 支付密码
		editTextPayPwd = (AddCardPassWordEditText) mainView
				.findViewById(Resource.getResourceByName(mIdClass, "register_set_payPSW"));

		EditText[] editText = { editTextPayPwd };
		// KeyUtil wraps mainView, and init returns the wrapping view that becomes the content, so
		// the findViewById calls below search inside that wrapper.
		KeyUtil key = new KeyUtil(this, editText, mainView);
		key.getParentView().setOrientation(LinearLayout.VERTICAL);
		key.getParentView().setGravity(Gravity.TOP);
		mainView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// Asks for a keypad with a random key layout, shown at once.
		key.setRandom(true);
		key.showKeyboard();
		View parent = key.init();

		setContentView(parent);

		// 确认注册
		buttonReg = (Button) findViewById(Resource.getResourceByName(mIdClass,
				"register_confrim_btn"));
		// 标题文字
		title = (TextView) findViewById(Resource.getResourceByName(mIdClass,
				"title"));
		// 输入密码说明
		tips1 = (TextView) findViewById(Resource.getResourceByName(mIdClass,
				"register_paypwd_text"));
		// 确认密码说明
		tips2 = (TextView) findViewById(Resource.getResourceByName(mIdClass,
				"register_paypwd_text1"));
		// The registration layout is reused here: the first tip is reworded and the
		// confirm-password tip is hidden.
		tips1.setText("为了保护您的账号及资金安全，请先验证支付密码");
		tips2.setVisibility(View.GONE);
		title.setText("校验支付密码");
	}

	@Override
	protected void addAction() {
		editTextPayPwd.addTextChangedListener(new TextWatcher() {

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
				// For example, six digits enable the button, and deleting one to leave five
				// disables it again.
				if (s.length() >= 6) {
					isPayPwd6 = true;
				} else {
					isPayPwd6 = false;
				}
				checkBtnDoClick();
			}
		});

		buttonReg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String pwd = null;
				String checkResult = null;

				pwd = getTextFromEditText(editTextPayPwd);

				// checkReg returns "ok" when the input passes; any other value is the message
				// shown as a toast.
				checkResult = ValidateUtil.checkReg(
						IPOSApplication.STORE_BEAN.hbOrderBean.getMobilePhone(), pwd);
				// 验证不通过,进行提示
				if (!"ok".equals(checkResult)) {
					showToastText(checkResult);
				} else {
					// 验证通过，保存验证信息
					Global.pwd = pwd;
					CheckPayPasswordsReq checkPayPasswordsReq = new CheckPayPasswordsReq();
					checkPayPasswordsReq.setPayPsw(pwd);

					checkPayPasswordsReq.setPhoneNo(
							IPOSApplication.STORE_BEAN.hbOrderBean.getMobilePhone());
					// The progress dialog is cancelled at the start of onDone when the reply
					// arrives.
					showProgressDialog("正在校验支付密码");
					// The reply is handled in onDone under request key "801202".
					addProcess(checkPayPasswordsReq);

				}
			}
		});

		findViewById(Resource.getResourceByName(mIdClass,
				"register_return")).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				backExit();
			}
		});

	}

	@Override
	public void call(int what, Object[] arg) {
		// The base class sees every code first, then this class handles its own codes.
		super.call(what, arg);
		if (what == MIMIPAYMENT_CHECKPASSWORDS_SUCCESS) {
		    // 抢红包代参数
			Intent intent = new Intent(this, HBAddBankCardActivity.class);
			// ordamt is parsed as a long and divided by 100 with integer division, so "1250" gives
			// 12; a non-numeric value throws NumberFormatException.
			intent.putExtra("SPLAMT", Long.parseLong(IPOSApplication.STORE_BEAN.hbInitRespBean.getOrdamt())/100);
			intent.putExtra(Global.FromHBFlashActivity, Global.FromHBFlashActivity);
			// finish is called before startActivity, so this screen does not stay behind the new
			// one.
			HBCheckPwdActivity.this.finish();
			startActivity(intent);
		} else if (what == MINIPAYMENT_CKECKPWD_CLOCK) {
			// arg[0] is the server message that onDone posted for the locked case.
			String msg = (String) arg[0];
			// Clears the entered password so the user types it again.
			editTextPayPwd.emptyEdit();
			// "Forgot password" starts the reset pre-check; the cancel listener is empty.
			new ConfirmDialog(this, "提示", msg, "忘记密码",
					new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							sendResetPreCheckRequest();
						}
					}, "取消", new OnClickListener() {

						@Override
						public void onClick(View v) {

						}
					}).show();
		} else if (what == MINIPAYMENT_CKECKPWD_WRONG) {
			editTextPayPwd.emptyEdit();
			showChangePWDDialog((String) arg[0]);
		} else if (what == MINIPAYMENT_RESET_DIRECT) {
			gotoResetPasswordsActivity();
		} else if (what == MINIPAYMENT_RESET_GET_CONDITION) {
			gotoResetConditionActivity(arg);
		} else if (what == MINIPAYMENT_REQ_WRONGTIPS) {
			showErrorDialog((String) arg[0]);
		}
	}

	/**
	 * Makes the button's enabled state follow isPayPwd6.
	 */
	private void checkBtnDoClick() {
		if (isPayPwd6) {

			buttonReg.setEnabled(true);
		} else {

			buttonReg.setEnabled(false);
		}
	}

	@Override
	protected void initData() {
		// The button starts disabled, because no six-character entry exists yet.
		buttonReg.setEnabled(false); // 注册按钮不可点

	}

	/**
	 * Asks the user to confirm giving up. Confirming records result code "2001" with
	 * ResultManager, calls Global.exit and finishes this screen; no listener is passed for the
	 * other button.
	 */
	private void backExit() {
		ConfirmDialog cd = new ConfirmDialog(HBCheckPwdActivity.this, "提示", getResources().getString(Resource.getResourceByName(mStringClass, "authenticationactivity_giveup")), new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 默认处理方式，用户放弃流程
				ResultManager.getInstance().setResult(new ResultBean("2001"));
				Global.exit();
				finish();
			}
		}, null);
		cd.show();
	}


	@Override
	public boolean onDone(ResponseBean bean) {
		// Becomes true only after a "801202" reply has been handled here.
		boolean ret = false;
		cancelProgressDialog();
		String msg = null;
		// 处理公用的错误直接显示出来
		if (!super.onDone(bean)) {
			if ("801202".equals(bean.getRequestKey())) {
				// checkPwd is cleared first, so it stays false unless the check succeeds.
				IPOSApplication.STORE_BEAN.checkPwd = false;
				if (bean.isOk()) {
					IPOSApplication.STORE_BEAN.checkPwd = true;
					// 验证支付密码成功
					runCallFunctionInHandler(MIMIPAYMENT_CHECKPASSWORDS_SUCCESS, null);

				} else {
					msg = bean.getResponseMsg();
					if (msg != null && !"".equals(msg)) {
						// A non-empty message is routed by code: URM20050 opens the locked dialog,
						// URM20051 opens the wrong-password dialog, and any other code shows the
						// message directly. An empty or null message is replaced by the generic
						// unknown-error string.
						if ("URM20050".equals(bean.getResponseCode())) {
							runCallFunctionInHandler(MINIPAYMENT_CKECKPWD_CLOCK,
									new Object[] { msg });
						} else if ("URM20051".equals(bean.getResponseCode())) {
							runCallFunctionInHandler(MINIPAYMENT_CKECKPWD_WRONG,
									new Object[] { msg });
						} else {
							showErrorDialog(msg);
						}
					} else {
						msg = getResources().getString(
								Resource.getResourceByName(mStringClass,
										"common_request_error_unknow"));
						showMessageDialog(msg);
					}
				}
				ret = true;
			} else if ("801204".equals(bean.getRequestKey())) {// 如果需要重置支付密码，根据情况进入不同的重置页面
				if (bean.isOk()) {
					// The reply to "801204" is cast to ResetPreCheckResp.
					ResetPreCheckResp resp = (ResetPreCheckResp) bean;
					// Flag "Y" leads to the direct reset screen, while "N" or "M" lead to the
					// condition screen; any other flag value does nothing.
					if (resp.getSetFlg().equals("Y"))// 设置支付密码，同时绑了身份证号
					{
						runCallFunctionInHandler(MINIPAYMENT_RESET_DIRECT,
								new Object[] { resp });
					} else if (resp.getSetFlg().equals("N") || resp.getSetFlg().equals("M")) // 设置了支付密码，但没绑身份证号，或者没有设置支付密码
					{
						runCallFunctionInHandler(MINIPAYMENT_RESET_GET_CONDITION,
								new Object[] { resp });
					}
				} else {
					// On failure, nothing is shown unless the response message is non-blank.
					if (StreamsUtils.isStrNotBlank(bean.getResponseMsg())) {
						// call() shows the failure message in an error dialog.
						runCallFunctionInHandler(MINIPAYMENT_REQ_WRONGTIPS,
								new Object[] { bean.getResponseMsg() });
					}
				}
			}
		}
		return ret;
	}

	private void sendResetPreCheckRequest() {
		showProgressDialog("正在查询重置方式，请稍后...");
		ResetPreCheckReq resetPreCheckReq = new ResetPreCheckReq();
		// Built from STORE_BEAN.MobilePhone; the reply comes back to onDone under "801204".
		resetPreCheckReq.setMobileNo(IPOSApplication.STORE_BEAN.MobilePhone);
		addProcess(resetPreCheckReq);
	}

	private void showChangePWDDialog(String msg) {
		// Offers the reset path; the "retry" listener is empty, and the field was already cleared
		// in call.
		new ConfirmDialog(HBCheckPwdActivity.this, "提示", msg, "忘记密码", new OnClickListener() {

			@Override
			public void onClick(View v) {
				sendResetPreCheckRequest();
			}

		}, "重试", new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		}).show();
	}

	// 设置密码标识为Y时直接进入重置支付密码页面
	private void gotoResetPasswordsActivity() {
		Intent intent = new Intent(HBCheckPwdActivity.this,
				ResetPasswordsActivity.class);
		// Passes the direct reset type and marks that the request came from the pay page.
		intent.putExtra(Global.INTENT_GOTOCHANGEPWS_RESETTYPE,
				Global.CONSTANTS_RESETTYPE_DER);
		intent.putExtra("INTENT_GOTORESETPWD_FROMFLAG",
				"INTENT_GOTORESETPWD_FROMPAYPAGE");
		startActivity(intent);
	}

	// 设置了支付密码但未设置过身份证信息方式,设置密码标识为N或M以及未设置支付密码
	private void gotoResetConditionActivity(Object[] agr) {
		// agr[0] is the ResetPreCheckResp that onDone posted.
		ResetPreCheckResp resp = (ResetPreCheckResp) agr[0];
		Intent intent = new Intent(HBCheckPwdActivity.this,
				ResetPwdConditionActivity.class);
		intent.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_QUES1,
				resp.getQues1());
		intent.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_SECMBL,
				resp.getSecMbl());
		intent.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_IDCARD,
				resp.getIdNoFlag());
		intent.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_CARDNO,
				resp.getCardNo());
		intent.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_BNKNAME,
				resp.getBnkName());
		// Started for a result, with RESET_SUCCESS as the request code.
		startActivityForResult(intent, RESET_SUCCESS);
	}

	@Override
	public void onBackPressed() {
		// The back key gives the same give-up confirmation as the return button.
		backExit();
	}

}
