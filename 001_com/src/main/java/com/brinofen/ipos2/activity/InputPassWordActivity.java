/*
 * Collects a payment password, checks it with the server and routes the user onward based on the
 * reply. The PasswordView's finish callback sends the check request, and onDone sorts replies by
 * request key (801202, 801204, 801300). onDone posts private message codes through
 * runCallFunctionInHandler, and call() acts on them on the handler side. Shared state lives in
 * IPOSApplication.STORE_BEAN: initData clears usePayPsw and checkPwd, and a successful check sets
 * them. A verified password is then either dispatched by functionType, when opened from the HB
 * flash page, or returned to the caller as an activity result.
 */
package com.brinofen.ipos2.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.beans.req.CheckPayPasswordsReq;
import com.brinofen.ipos2.beans.req.GetMessageReq;
import com.brinofen.ipos2.beans.req.ResetPreCheckReq;
import com.brinofen.ipos2.beans.req.SetUsrReq;
import com.brinofen.ipos2.beans.resp.ResetPreCheckResp;
import com.brinofen.ipos2.dialog.ConfirmDialog;
import com.brinofen.ipos2.hb_activity.HBRechargeAndCashActivity;
import com.brinofen.ipos2.hb_activity.HBSetPWDActivity;
import com.brinofen.ipos2.hb_activity.HBSetPWDGetSmsActivity;
import com.brinofen.ipos2.hb_activity.HBSetPwdQusActivity;
import com.brinofen.ipos2.interf.OnPasswordInputFinish;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.StreamsUtils;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.view.PasswordView;

/**支付输入密码界面
 */
public class InputPassWordActivity extends BaseActivity {
	/**
	 * Each initializer takes FIRST_VALUE and then increments it, so these codes are consecutive,
	 * distinct values in declaration order.
	 */
	private static final int ANIMATION_TO_FINISH = FIRST_VALUE++;// 收键盘动画结束时
	private static final int MIMIPAYMENT_CHECKPASSWORDS_SUCCESS = FIRST_VALUE++;// 验证支付密码成功
	private static final int MINIPAYMENT_CKECKPWD_WRONG = FIRST_VALUE++;// 密码错误
	private static final int MINIPAYMENT_CKECKPWD_CLOCK = FIRST_VALUE++;// 密码锁定
	/**
	 * 直接重置支付密码
	 */
	private static final int MINIPAYMENT_RESET_DIRECT = FIRST_VALUE++;// 直接重置支付密码
	/**
	 * 获取校验重置支付密码的条件
	 */
	private static final int MINIPAYMENT_RESET_GET_CONDITION = FIRST_VALUE++;// 获取校验重置支付密码的条件
	/**
	 * Carries the server's message for a failed reset-method query to call(), which shows it in an
	 * error dialog.
	 */
	private static final int MINIPAYMENT_REQ_WRONGTIPS = FIRST_VALUE++;
	private PasswordView pwdView;
	/**
	 * Makes sure the closing animation starts only once, even if back or cancel is pressed again.
	 * It is never reset, so later presses only schedule another finish.
	 */
	private boolean animationIsShow = false;
	private String fromPage="";
	/**
	 * Kept so the success path can store it in STORE_BEAN and return it in the result intent.
	 */
	private String passwordsInput;

	@Override
	protected void findViews() {
		setContentView(Resource.getResourceByName(mLayoutClass, "activity_input_password"));
		pwdView = (PasswordView) findViewById(Resource.getResourceByName(mIdClass, "pwd_view"));
	}

	@Override
	protected void addAction() {
		// Runs when the view reports that input is complete. It reads the entered string and sends
		// it for verification right away.
		pwdView.setOnFinishInput(new OnPasswordInputFinish() {
			@Override
			public void inputFinish() {
				passwordsInput = pwdView.getStrPassword();
				sendAuthPasswordsRequest(passwordsInput);
			}
		});

		pwdView.getCancelImageView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishForAnimation();
			}
		});

		pwdView.getForgetTextView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendResetPreCheckRequest();
			}
		});
	}


	@Override
	protected void initData() {
		// Clears any earlier verification so a password from a previous screen is not taken as
		// checked.
		IPOSApplication.STORE_BEAN.usePayPsw = "";
		IPOSApplication.STORE_BEAN.checkPwd = false;
		fromPage=getIntent().getStringExtra("fromPage");
		// Unless the notice flag is "1", shows the notice and sends a SetUsrReq for the stored
		// phone number.
		if(!IPOSApplication.STORE_BEAN.USRPWDSETNOTICED.equals("1")){
			showErrorDialog("和飞信钱包支付能力由和包提供，请输入和包支付密码");
			SetUsrReq reqSetUsr = new SetUsrReq();
			reqSetUsr.setMBLNO(IPOSApplication.STORE_BEAN.MobilePhone);
			addProcess(reqSetUsr);
		}
		// Replaces the view's hint only when the login reply has a non-empty TXBEFORETIP.
		if(IPOSApplication.STORE_BEAN.loginRespBean!=null&&
				IPOSApplication.STORE_BEAN.loginRespBean.getTXBEFORETIP()!=null&&!"".equals(IPOSApplication.STORE_BEAN.loginRespBean.getTXBEFORETIP())){
			String txbeforetip = IPOSApplication.STORE_BEAN.loginRespBean.getTXBEFORETIP();
			pwdView.setHintText(txbeforetip);
		}
	}

	@Override
	public boolean onDone(ResponseBean response) {
		cancelProgressDialog();
		// The base class sees the reply first. If it reports it as handled, this method stops and
		// returns false.
		if (super.onDone(response)) {
			return false;
		}
		// On success the typed password is stored and flagged as checked before the success code
		// is posted.
		if ("801202".equals(response.getRequestKey())) {
			if (response.isOk()) {
				IPOSApplication.STORE_BEAN.usePayPsw= passwordsInput;
				IPOSApplication.STORE_BEAN.checkPwd = true;
				runCallFunctionInHandler(MIMIPAYMENT_CHECKPASSWORDS_SUCCESS, null);
			} else {
				/**
				 * 和包鉴权密码
				 */
				if(Global.CONSTANTS_ORDERTYPE_HEJUBAO.equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType())){
					IPOSApplication.STORE_BEAN.responseIsOk = true;
				}
				if (response.getResponseMsg() == null || "".equals(response.getResponseMsg()))
					showMessageDialog(getResources().getString(Resource.getStringByName(getApplicationContext(), "common_request_error_unknow")));
				else{
					// URM20050 leads to the lock dialog and URM20051 to the wrong-password dialog.
					// Any other code just shows the server text.
					if("URM20050".equals(response.getResponseCode()))
						runCallFunctionInHandler(MINIPAYMENT_CKECKPWD_CLOCK, new Object[] { response.getResponseMsg() });
					else if("URM20051".equals(response.getResponseCode()))
						runCallFunctionInHandler(MINIPAYMENT_CKECKPWD_WRONG, new Object[] { response.getResponseMsg() });
					else
						showErrorDialog(response.getResponseMsg());
				}
			}
			// Only this key returns true here. The other keys fall through to a second
			// super.onDone call at the end.
			return true;
		} else if ("801204".equals(response.getRequestKey())) {
			if (response.isOk()) {// 成功
				ResetPreCheckResp temp = (ResetPreCheckResp) response;
				IPOSApplication.STORE_BEAN.bankInfo=temp.getKjlist(); //设置快捷银行对象
				// SetFlg "Y" opens direct reset, and "N" or "M" opens the condition page. Any
				// other value does nothing.
				if(temp.getSetFlg().equals("Y")){//直接重置支付密码
					runCallFunctionInHandler(MINIPAYMENT_RESET_DIRECT, new Object[]{temp});
				}else if(temp.getSetFlg().equals("N") || temp.getSetFlg().equals("M")){//跳到重置支付密码
					runCallFunctionInHandler(MINIPAYMENT_RESET_GET_CONDITION, new Object[]{temp});
				}
			} else if (StreamsUtils.isStrNotBlank(response.getResponseMsg())){
				runCallFunctionInHandler(MINIPAYMENT_REQ_WRONGTIPS, new Object[] { response.getResponseMsg() });
			}
		}else if(response.getRequestKey().equals("801300")) {
			Global.debug("==============================123");
			// Success here is judged by response code "000000" rather than isOk(). It leads to the
			// SMS page through MSG_SEND_SUCCESS.
			if ("000000".equals(response.getResponseCode())) {
				runCallFunctionInHandler(MSG_SEND_SUCCESS, null);
			} else if (response.getResponseMsg() != null&&
					!"".equals(response.getResponseMsg())) {
				showErrorDialog(response.getResponseMsg());
			}else
				showErrorDialog("获取短信验证码失败");
		}
		return super.onDone(response);
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back plays the closing animation instead of closing at once. HOME is swallowed, and both
		// keys return true.
		if (keyCode == KeyEvent.KEYCODE_BACK) { 
			finishForAnimation();
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			// 消费HOME键，不做处理
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	public void finishForAnimation() {
		if (!animationIsShow) {
			animationIsShow = true;
			pwdView.showKeyboardAnim(false);
			pwdView.showPasswordAnim(false);
		}
		// Waits 400 ms off the UI thread so the animation can play, then posts ANIMATION_TO_FINISH
		// so finish() runs through the handler. An interrupt still posts the finish.
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					Thread.sleep(400);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				runCallFunctionInHandler(ANIMATION_TO_FINISH, null);
			}
		}).start();
	}

	@Override
	public void call(int method, Object[] args) {
		if (method == MINIPAYMENT_RESET_DIRECT) {//直接重置支付密码
			gotoResetPasswordsActivity();
		} else if (method == MINIPAYMENT_RESET_GET_CONDITION) {
			gotoResetConditionActivity(args);
		} else if (method == MIMIPAYMENT_CHECKPASSWORDS_SUCCESS) {
			// Clears the entered digits before leaving, so they are not left on screen.
			pwdView.emptyPassword();
			// From the HB flash page the next screen depends on functionType. Any other type
			// reports "7001" through setPayCallBackResult.
			if(fromPage.equals(Global.FromHBFlashActivity)){
				switch (IPOSApplication.STORE_BEAN.functionType) {
					case recharge:
						gotoRecharge();
						break;
					case withdrawCash:
						gotoCash();
						break;
					case setPwd://闪兑设置支付密码
						goToSetPwd();
						break;
					case setPwdQus://设置密保问题
						gotoSetPwdQus();
						break;
					default:
						setPayCallBackResult("7001");
						break;
				}
			}else{
				// Otherwise the verified password goes back to the caller with a success result,
				// and this screen closes.
				Intent i = new Intent();
				i.putExtra(Global.INTENT_GOTODETAILSPAYMENT_PAYPSW, passwordsInput);
				setResult(ACTIVITYFORRESULT_RESULT_SUCCESS, i);
				finish();
			}
		}else if(method ==MINIPAYMENT_CKECKPWD_CLOCK){
			showChangePWDDialogOfLock();
		} else if(method ==MINIPAYMENT_CKECKPWD_WRONG){
			showChangePWDDialog(); 
		} else if (ANIMATION_TO_FINISH == method) {
			finish();
		}
		else if(method == MSG_SEND_SUCCESS){
			gotoSetPwdSms();
		} else if (method == MINIPAYMENT_REQ_WRONGTIPS) {
			showErrorDialog((String) args[0]);
		}
	}
	private void gotoSetPwd() {
		Intent intent = new Intent(this, HBSetPWDActivity.class);
		intent.putExtra("setKey","0");//设置支付密码
		startActivity(intent);
		finish();
	}
	private void gotoSetPwdSms() {
		startActivity(new Intent(this, HBSetPWDGetSmsActivity.class));
		finish();
	}
	private void gotoRecharge() {
		Intent intent = new Intent(this, HBRechargeAndCashActivity.class);
		intent.putExtra("cashOrRecharge",0);
		startActivity(intent);
		finish();
	}
	private void goToSetPwd() {
		// Authenticated users go straight to password setting. Everyone else first gets an SMS
		// code request with use type "8".
		if(IPOSApplication.STORE_BEAN.isAuthentication){
			gotoSetPwd();
		}else{
			sendGetSmsRequest(IPOSApplication.STORE_BEAN.MobilePhone);
		}
	}
	private void sendGetSmsRequest(String mobilePhone) {
		showProgressDialog("请稍候...");
		GetMessageReq req = new GetMessageReq();
		req.setMobile(mobilePhone);
		req.setUseType("8");
		addProcess(req);
	}
	private void gotoCash() {
		Intent intent = new Intent(this, HBRechargeAndCashActivity.class);
		intent.putExtra("cashOrRecharge",1);
		startActivity(intent);
		finish();
	}   

	private void gotoSetPwdQus() {
		startActivity(new Intent(this, HBSetPwdQusActivity.class));
		finish();
	}
	private void sendAuthPasswordsRequest(String strPsw) {
		showProgressDialog("请稍候...");
		CheckPayPasswordsReq reqPayPasswdAuth = new CheckPayPasswordsReq();
		reqPayPasswdAuth.setPhoneNo(IPOSApplication.STORE_BEAN.MobilePhone);
		reqPayPasswdAuth.setPayPsw(strPsw);
		addProcess(reqPayPasswdAuth);
	}
	/**
	 * 发送重置支付密码条件查询
	 */
	private void sendResetPreCheckRequest() {
		showProgressDialog("正在查询重置方式，请稍后...");
		// Reset before each query. gotoResetConditionActivity sets it to true only when the
		// condition page opens.
		IPOSApplication.STORE_BEAN.isToResetPwd = false;//还原初始值
		ResetPreCheckReq reqResetCheck = new ResetPreCheckReq();
		reqResetCheck.setMobileNo(IPOSApplication.STORE_BEAN.MobilePhone);
		addProcess(reqResetCheck);
	}
	/**
	 * 直接修改支付密码
	 */
	private void gotoResetPasswordsActivity() {
		Intent i = new Intent(this, ResetPasswordsActivity.class);
		i.putExtra(Global.INTENT_GOTOCHANGEPWS_RESETTYPE, Global.CONSTANTS_RESETTYPE_DER);
		i.putExtra("INTENT_GOTORESETPWD_FROMFLAG", "INTENT_GOTORESETPWD_FROMPAYPAGE");
		i.putExtra("VIEW_FROM_DIRECT_RESETPWD", "VIEW_FROM_DIRECT_RESETPWD");
		// Unlike the other navigation methods, this one leaves the password screen open
		// underneath.
		startActivity(i);
	}

	private void gotoResetConditionActivity(Object[] args) {
		// args[0] is the ResetPreCheckResp that onDone posted with
		// MINIPAYMENT_RESET_GET_CONDITION.
		ResetPreCheckResp temp = (ResetPreCheckResp) args[0];
		Intent i = new Intent(this, ResetPwdConditionActivity.class);
		i.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_QUES1, temp.getQues1());
		i.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_SECMBL, temp.getSecMbl());
		i.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_IDCARD, temp.getIdNoFlag());
		i.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_CARDNO, temp.getCardNo());
		i.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_BNKNAME, temp.getBnkName());
		IPOSApplication.STORE_BEAN.isToResetPwd = true;
		startActivity(i);
	}

	/**
	 * Shown for a locked password. "Forgot password" clears the input and queries the reset
	 * methods, while cancel does nothing.
	 */
	private void showChangePWDDialogOfLock() {
		ConfirmDialog dialog = new ConfirmDialog(this, "提示", getString(Resource.getStringByName(getApplicationContext(), "common_request_passwordClock")), "忘记密码", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pwdView.emptyPassword();
				sendResetPreCheckRequest();
			}
		}, "取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		dialog.show();
	}
	/**
	 * Shown for a wrong password. Both "forgot password" and "retry" clear the input, and only the
	 * first starts a reset query.
	 */
	private void showChangePWDDialog() {
		ConfirmDialog dialog = new ConfirmDialog(this, "提示", getString(Resource.getStringByName(getApplicationContext(), "common_request_passwordError")), "忘记密码", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pwdView.emptyPassword();
				sendResetPreCheckRequest();
			}
		}, "重试", new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				pwdView.emptyPassword();
			}
		});
		dialog.show();
	}

}
