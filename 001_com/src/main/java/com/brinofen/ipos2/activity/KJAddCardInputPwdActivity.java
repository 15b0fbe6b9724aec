/*
 * Runs a screen that takes a six-digit payment password, shows the order amount less any coupon,
 * and sends the password to the server for checking. Replies arrive in onDone, keyed by request
 * key, and are passed through runCallFunctionInHandler to call(), which does the UI work. After a
 * good check, the "fromPage" extra picks the next step: return a result to the bank-info screen,
 * request a quick-pay SMS code for recharge or cash, or open the add-bank-card screen. The view
 * fields, the amount fields, frompage and bankInfor are shared across these methods, along with
 * the global IPOSApplication.STORE_BEAN.
 */
package com.brinofen.ipos2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.beans.req.CheckPayPasswordsReq;
import com.brinofen.ipos2.beans.req.HBGetMsgCodeForKJReq;
import com.brinofen.ipos2.beans.req.PayOrderReqBean;
import com.brinofen.ipos2.beans.req.RechargeBeanReq;
import com.brinofen.ipos2.beans.req.ResetPreCheckReq;
import com.brinofen.ipos2.beans.resp.HBGetMsgCodeForKJResp;
import com.brinofen.ipos2.beans.resp.HBRechargeRespBean;
import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.beans.resp.ResetPreCheckResp;
import com.brinofen.ipos2.dialog.ConfirmDialog;
import com.brinofen.ipos2.dialog.MessageDialog;
import com.brinofen.ipos2.hb_activity.HBPaymentGetSmsActivity;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.StreamsUtils;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.ResultBean;
import com.brinofen.ipos2.util.ResultManager;
import com.brinofen.ipos2.util.TextUtils;
import com.brinofen.ipos2.view.AddCardPassWordEditText;

public class KJAddCardInputPwdActivity extends BaseActivity
{

	private Button backBtn;
	private Button nextBtn;
	private TextView monetary;
	private TextView tips;
	private CheckBox ticketsCb;
	private TextView ticketsTxt;
	private AddCardPassWordEditText payment_pwd;// 支付密码
	private LinearLayout ticket_ll;
	private PayOrderReqBean payOrderReqBean;
	private KJRecItem bankInfor;
	
	/**
	 * Each message code takes the next value of FIRST_VALUE in declaration order, so the codes
	 * differ from each other; call() tells messages apart by them.
	 */
	public static final int CONTEXT_MOBPHONE_NOTSAME 		= FIRST_VALUE++;// 输入的手机号和note表中不同弹框显示
	
	private static final int MINIPAYMENT_REQ_WRONGTIPS 				= FIRST_VALUE++;
	private static final int MINIPAYMENT_RESET_DIRECT 				= FIRST_VALUE++;
	private static final int MIMIPAYMENT_CHECKPASSWORDS_SUCCESS 	= FIRST_VALUE++;
	private static final int MINIPAYMENT_CKECKPWD_CLOCK 			= FIRST_VALUE++;
	private static final int MINIPAYMENT_CKECKPWD_WRONG 			= FIRST_VALUE++;
	private static final int MINIPAYMENT_RESET_GET_CONDITION 		= FIRST_VALUE++;
	
	private static final int PayOrderSucc 							= FIRST_VALUE++;// 支付成功
	
	/**
	 * Holds the password as last read in judgNextEvent; gotoAddbankCard later copies it into the
	 * order bean.
	 */
	private String passwordsInput;
	private String frompage ="";
	/**
	 * orderMoney is parsed from the order's transaction amount, orderTicket is the coupon amount
	 * offered, and useTicket is the coupon actually applied (0 while the coupon box is unchecked).
	 */
	private long orderMoney;
	private long orderTicket;
	private long useTicket =0;

	/**
	 * Runs the UI step for a message posted from onDone; object carries that message's payload,
	 * such as the server's error text at index 0.
	 */
	@Override
	public void call(int what, Object[] object)
	{
		if (what == MINIPAYMENT_REQ_WRONGTIPS)
		{// 请求失败提示
			payment_pwd.emptyEdit();
			showMessageDialog((String)(object[0]));
		}
		 else if (what == MINIPAYMENT_RESET_DIRECT)
		{// 密码错误多次，重置密码直接跳转至短信验证码界面
			gotoResetPasswordsActivity();
		}
		 else if (what == MINIPAYMENT_RESET_GET_CONDITION)
		{// 密码错误多次，进入选择找回密码方式页面
			gotoResetConditionActivity(object);
		}
		 else if (what == MIMIPAYMENT_CHECKPASSWORDS_SUCCESS)
		{// 密码认证成功
			// The screen reached after a good password check depends only on frompage; any value
			// other than the two tested ones goes to the add-card screen.
			if (frompage.equals("inputBankInfo")){//如果是开快捷时
				 backInputBank();
			}else if(frompage.equals(Global.FromHBRechargeAndCash)){
				gotoRechargeOrCash();
			}else {
				 gotoAddbankCard();
			}
		}
		 else if (what == MINIPAYMENT_CKECKPWD_CLOCK)
		{// 密码错误被锁
			String errormsg = (String) object[0];
			payment_pwd.emptyEdit();
			new ConfirmDialog(KJAddCardInputPwdActivity.this,
					"提示",
					errormsg,
					"忘记密码",
					new View.OnClickListener()
					{

						@Override
						public void onClick(View v)
						{

							sendResetPreCheckRequest();
						}
					}, "取消", null).show();
		} else if (what == MINIPAYMENT_CKECKPWD_WRONG)
		{
			payment_pwd.emptyEdit();
			// 密码错误还可核对密码
			String errormsg = (String) object[0];
			showChangePWDDialog(errormsg);
		}
		else if (what == CONTEXT_MOBPHONE_NOTSAME) {// 输入的手机号和note表中手机号不同
			String errormsg = (String) object[0];
			new MessageDialog(KJAddCardInputPwdActivity.this, "", errormsg,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							
							KJAddCardInputPwdActivity.this.finish();
						}
					}, null).show();
		} else if( what == MSG_SEND_SUCCESS ){ // 发送短信成功
			HBGetMsgCodeForKJResp bean = (HBGetMsgCodeForKJResp)(object[0]);
			
			// 图形验证：不做处理
			if( bean.getUSRAUTHTYP().equals("1")){
				
			}// 短信 
			else if( bean.getUSRAUTHTYP().equals("3") ) {
				// The bank mobile number is passed as the bankcardNo argument and the user ID as
				// idNo; types "1" and "2" leave the screen as it is.
				gotoWGPaymentGetSmsForAddDeposit(bankInfor.getBNKMBLNO(),bankInfor.getUSRID(),bean);
				
			}// 动态密码：不做处理
			else if ( bean.getUSRAUTHTYP().equals("2")) {
			
			}// 无验证
			else if( bean.getUSRAUTHTYP().equals("4") ){
				noMsgNext();
			}
		}
		else if (what == PayOrderSucc) {////支付订单  成功
			// The recharge response bean passed with this message is not read here; only the
			// success screen is opened.
			Intent intent_recharge_succ = new Intent(this,MinimumPaymentSuccessActivity.class);
			startActivity(intent_recharge_succ);
		}
	}
	/**
	 * Chooses the next step when no SMS verification is needed, from the global function type; any
	 * type other than recharge or cash reports result "7001" through setPayCallBackResult.
	 */
	private  void noMsgNext(){  
		switch (IPOSApplication.STORE_BEAN.functionType) {
		case recharge:// 充值
			gotoRecharge();
			break;
		case withdrawCash:// 取现
			gotoCash();
			break;
		default:
			setPayCallBackResult("7001");
			break;
		}
	}
	private void gotoRecharge() {//快捷充值 支付
		showProgressDialog("充值中,请稍候...");
		RechargeBeanReq bean = new RechargeBeanReq();
		// The encrypted password comes back as a pair: element 0 is sent as PAYPSW and element 1
		// as PAYKEY.
		String[] passwordEncrypt = IPOSApplication.encryptPayPwd(payment_pwd.getCount());
		bean.setPAYPSW( passwordEncrypt[0] );
		bean.setPAYKEY( passwordEncrypt[1] );
		// The amount comes from the bank entry's SPLAMT, not from orderMoney or useTicket, so the
		// coupon does not change what is sent here.
		bean.setTXNAMT(bankInfor.getSPLAMT());//充值金额为银行卡充值金额
		bean.setBNKNO(bankInfor.getBNKNO());
		bean.setBNKAGRCD(bankInfor.getBNKAGRCD());
		bean.setBINDTYPE(bankInfor.getBINDTYPE());
		bean.setSIGNFLG(bankInfor.getSIGNFLG());
		bean.setCRDTYPE(bankInfor.getCRDTYPE());
		bean.setBNKMBLNO(bankInfor.getBNKMBLNO());
		
		addProcess( bean );
	}
	
	private void gotoCash() {//快捷提现 支付
		
	}
	
	/**
	 * Looks up layout and view IDs by name through Resource; addAction and initData use the fields
	 * set here, so this must run before them.
	 */
	@Override
	protected void findViews()
	{
		
		setContentView(Resource.getResourceByName(mLayoutClass,
				"activity_kjaddcard_inputpwd"));
		backBtn = (Button) findViewById(Resource.getResourceByName(mIdClass,
				"addKjcard_inputpwd_return")); // 返回
		nextBtn = (Button) findViewById(Resource.getResourceByName(mIdClass,
				"addKjcard_inputpwd_next")); // 下一步
		monetary = (TextView) findViewById(Resource.getResourceByName(mIdClass,
				"addKjcard_inputpwd_monetary")); // 金额
		tips = (TextView) findViewById(Resource.getResourceByName(mIdClass,
				"addKjcard_inputpwd_addTips"));
		payment_pwd = (AddCardPassWordEditText) findViewById(Resource.getResourceByName(
				mIdClass, "addKjcard_inputpwd_pwd")); // 支付密码
		ticket_ll = (LinearLayout) findViewById(Resource.getResourceByName(
				mIdClass, "addbankcard_view_ticket"));
		ticketsCb = (CheckBox) findViewById(Resource.getResourceByName(mIdClass,
				"addbankcard_check_ticket"));
		ticketsTxt = (TextView) findViewById(Resource.getResourceByName(mIdClass,
				"addKjcard_inputpwd_ticket")); // 优惠券金额
		
	}

	@Override
	protected void addAction()
	{
		backBtn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// When the screen was opened because the balance was short, back asks for
				// confirmation instead of closing; onKeyDown does the same for the hardware back
				// key.
				if( "CONSTANTS_CANNOT_RETURN".equals(frompage) ){
					showGiveupDialog();
				}
				else  {
					// 返回
					finish();
				}
			}
		});

		nextBtn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				judgNextEvent();
			}
		});

		payment_pwd.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
			
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{


				// Next is enabled only at exactly six characters; for example, five digits or a
				// seventh pasted digit leave it disabled.
				if (s.length() == 6)
				{
					nextBtn.setEnabled(true);
				}
				else
				{
					nextBtn.setEnabled(false);
				}
				
			}
		});
		
		// Checking the box shows the password field, applies the coupon, and enables Next only if
		// six digits are already typed. Unchecking hides the field, enables Next with no password,
		// and shows the full amount. Example: orderMoney 10000 and orderTicket 2000 show
		// getMoneyAsStr(8000) when checked and getMoneyAsStr(10000) when unchecked.
		ticketsCb
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked)
					{
						if (isChecked)
						{
							payment_pwd
									.setVisibility(View.VISIBLE);
							tips.setVisibility(View.VISIBLE);
							if (payment_pwd
									.getText().toString().length() == 6)
							{
								nextBtn.setEnabled(true);
							}
							else
							{
								nextBtn.setEnabled(false);
							}
							useTicket = orderTicket;
							IPOSApplication.autoSelectTickes();
							monetary.setText(TextUtils
									.getMoneyAsStr(orderMoney-orderTicket) + "元");
						}
						else
						{
							payment_pwd
									.setVisibility(View.GONE);
							tips.setVisibility(View.GONE);
							nextBtn.setEnabled(true);
							useTicket = 0;
							monetary.setText(TextUtils
									.getMoneyAsStr(orderMoney) + "元");
						}
						
					}
				});
	}

	@Override
	protected void initData()
	{
		 // Reads launch extras. getExtras() and the "fromPage" string are used without a null
		 // check, so callers are expected to supply both.
		 payOrderReqBean = (PayOrderReqBean) getIntent().getSerializableExtra("payOrderReqBean");
		 frompage = this.getIntent().getExtras().getString("fromPage");
		 // A missing "isTicketChecked" extra counts as true.
		 boolean isTicketChecked = this.getIntent().getExtras().getBoolean("isTicketChecked", true);
		 nextBtn.setEnabled(false);
		 // The coupon row is shown only when coupons may be used, a positive coupon amount exists,
		 // and the caller allows it; otherwise orderTicket stays 0 and the full amount is shown.
		 if( IPOSApplication.STORE_BEAN.canUseTicketPayFlag && IPOSApplication.STORE_BEAN.ticketCanUse>0 && isTicketChecked){
			 ticket_ll.setVisibility(View.VISIBLE);
			 orderTicket = IPOSApplication.STORE_BEAN.ticketCanUse;
			 ticketsTxt.setText(TextUtils.getMoneyAsStr(orderTicket) + "元");
			 useTicket = orderTicket;
			 IPOSApplication.autoSelectTickes();
			 // If the box was unchecked, this fires the listener set in addAction, which also
			 // shows the password field and refreshes the amount.
			 ticketsCb.setChecked(true);
		 }else{
			ticket_ll.setVisibility(View.GONE);
		 }
		 // Long.parseLong throws NumberFormatException if the stored amount is not a plain integer
		 // string.
		 orderMoney = Long.parseLong(IPOSApplication.STORE_BEAN.orderBean.getTxnAmt());
		 monetary.setText(TextUtils.getMoneyAsStr(orderMoney-orderTicket) + "元");
		 // The bank-info flow hides the coupon row after it may already have been filled in, so
		 // orderTicket and useTicket can still hold the coupon amount.
		 if (frompage.equals("inputBankInfo")) {
			 ticket_ll.setVisibility(View.GONE);
		 } else if (frompage.equals(Global.FromHBRechargeAndCash)) {	
			 // bankInfor is set only on this path; the SMS and recharge requests read it, so they
			 // rely on this flow.
			 bankInfor = (KJRecItem) this.getIntent().getExtras().get("bankInfor");
		 }
		 if( "CONSTANTS_CANNOT_RETURN".equals(frompage) ){
			 showToastText("您的账户余额不足，请绑定银行卡");
		 }
	}



	/**
	 * Always cancels the progress dialog first. If the base class handles the reply, this returns
	 * false. The password-check and reset-method branches return true. Failed SMS or recharge
	 * replies show a message and return false, and successful ones fall through to the base class
	 * at the end.
	 */
	@Override
	public boolean onDone(ResponseBean responseBean)
	{

		cancelProgressDialog();
		if (super.onDone(responseBean))
		{
			return false;
		} else if ("801202".equals(responseBean.getRequestKey()))
		{// 密码验证
			// Cleared before the result is examined, so every failed or unreadable reply leaves
			// checkPwd false.
			IPOSApplication.STORE_BEAN.checkPwd = false;
			if (responseBean.isOk())
			{// 密码验证通过
				IPOSApplication.STORE_BEAN.checkPwd = true;
				runCallFunctionInHandler(MIMIPAYMENT_CHECKPASSWORDS_SUCCESS,
						null);

			} else if (responseBean.getResponseMsg() != null&& !"".equals(responseBean.getResponseMsg()))
			{// 密码验证未通过
				// Two codes choose the dialog: URM20050 offers only "forgot password", while
				// URM20051 offers "forgot password" or retry. Any other code with text shows a
				// plain error dialog.
				if ("URM20050".equals(responseBean.getResponseCode()))// 密码已锁定
				{
					runCallFunctionInHandler(MINIPAYMENT_CKECKPWD_CLOCK,
							new Object[]{responseBean.getResponseMsg()});
				} 
				else if ("URM20051".equals(responseBean.getResponseCode())) 
				{
					runCallFunctionInHandler(MINIPAYMENT_CKECKPWD_WRONG,
							new Object[]{responseBean.getResponseMsg()});
				} 
				else 
				{
					showErrorDialog(responseBean.getResponseMsg());
				}
			} 
			else 
			{
				showMessageDialog(getResources().getString(
						Resource.getResourceByName(mStringClass,
								"common_request_error_unknow")));
			}

			return true;
		} else if ("801204".equals(responseBean.getRequestKey()))
		{// "查询密码重置方式"
			if (responseBean.isOk())
			{
				
				ResetPreCheckResp resetPreCheckResp = (ResetPreCheckResp) responseBean;
				// "Y" goes straight to password reset, "N" or "M" open the choice of reset
				// methods, and any other flag does nothing.
				if (resetPreCheckResp.getSetFlg().equals("Y"))
				{// 直接跳转至重置密码页面
					runCallFunctionInHandler(MINIPAYMENT_RESET_DIRECT,
							new Object[]{resetPreCheckResp});
				} 
				else if (resetPreCheckResp.getSetFlg().equals("N")
						|| resetPreCheckResp.getSetFlg().equals("M"))
				{// 跳转至修改密码条件页面
					runCallFunctionInHandler(MINIPAYMENT_RESET_GET_CONDITION,
							new Object[]{resetPreCheckResp});
				}

			} else
			{
				// A failed reply with a blank message shows nothing to the user.
				if (StreamsUtils.isStrNotBlank(responseBean.getResponseMsg()))
				{
					runCallFunctionInHandler(MINIPAYMENT_REQ_WRONGTIPS,
							new Object[]{responseBean.getResponseMsg()});
				}
			}
			return true;
		
		}
		else if( responseBean.getRequestKey().equals("801581") ){ // 获取快捷支付短信验证码
			if( !responseBean.isOk() ){
				// 输入的手机号和存的手机号不一致
				if("PWM13003".equals(responseBean.getResponseCode())) {
					// A mobile-number mismatch shows a dialog whose button closes this screen.
					runCallFunctionInHandler(CONTEXT_MOBPHONE_NOTSAME, new Object[]{responseBean.getResponseMsg()});
					return false;
				}else {
					showMessageDialog( responseBean.getResponseMsg() );
					return false;
				}
			}
			
			// 获取短信验证码成功
			HBGetMsgCodeForKJResp bean = (HBGetMsgCodeForKJResp)responseBean;
			runCallFunctionInHandler(MSG_SEND_SUCCESS, new Object[]{bean});
	
		}
		else if (responseBean.getRequestKey().equals("602002")) {//快捷充值
			if (!responseBean.isOk()) {
				
				showMessageDialog( responseBean.getResponseMsg() );
				return false;
			}

			HBRechargeRespBean bean = (HBRechargeRespBean) responseBean;
			runCallFunctionInHandler(PayOrderSucc,
			new Object[]{bean});
		}
		return super.onDone(responseBean);
	}
	
	/**
	 * Hands result code 100002 with "check" = true back to the screen that started this one, then
	 * closes.
	 */
	private void backInputBank()
	{
		Intent intent = new Intent();
		intent.putExtra("check", true);
		setResult(100002, intent);
		finish();
	}
	
	/**
	 * Runs when Next is tapped. Whether the typed password is validated locally depends on whether
	 * the password field is in use.
	 */
	private void judgNextEvent()
	{
		passwordsInput = payment_pwd.getCount();
		// Local checks on emptiness and length apply whenever the password field is shown.
		if (ticketsCb.isChecked() || payment_pwd.getVisibility() == View.VISIBLE)
		{

			// 校验密码输入是否正确
			if (passwordsInput == null || "".equals(passwordsInput))
			{
				// An empty or wrong-length password only shows a toast; no request is sent.
				showToastText(getResources().getString(
						Resource.getResourceByName(mStringClass,
								"payment_pwdEmpty")));
			} 
			else if (passwordsInput.length() != 6)
			{
				showToastText(getResources().getString(
						Resource.getResourceByName(mStringClass,
								"payment_pwdTooShort")));
			}
			else {// 密码输入正确，去网络校验
				sendAuthPasswordsRequest(passwordsInput);
			}
		} 
		else
		{  
			// With the coupon unchecked and the field hidden, the bank-info flow still sends
			// whatever text is in the field for checking, while other flows go straight to the
			// add-card screen.
			if (frompage.equals("inputBankInfo")) {// 密码验证成功跳转到输入银行卡号界面
				sendAuthPasswordsRequest(passwordsInput);
			} else {//快捷支付
				gotoAddbankCard();
			}
		
		}	
	}

	//  认证支付密码
	private void sendAuthPasswordsRequest(String passwords)
	{
		this.showProgressDialog("请稍候...");

		CheckPayPasswordsReq bean = new CheckPayPasswordsReq();
		// The check is tied to the mobile number stored globally for the current user.
		bean.setPhoneNo(IPOSApplication.STORE_BEAN.MobilePhone);

		bean.setPayPsw(passwords);

		addProcess(bean);
	}
	
	/**
	 * Passes the password and the applied coupon on to the add-card screen, and stores the amount
	 * still due globally. Example: orderMoney 10000 with useTicket 2000 leaves moneyNeedToAdd at
	 * 8000, or 10000 with the coupon unchecked.
	 */
	private void gotoAddbankCard()
	{

		Intent intent = new Intent(this, KJAddBankCardActivity.class);
		payOrderReqBean.setPayPwd(passwordsInput);
		payOrderReqBean.setMoneyUseTickets(useTicket);
		IPOSApplication.STORE_BEAN.moneyNeedToAdd = orderMoney-useTicket;
		intent.putExtra("payOrderReqBean", payOrderReqBean);
		this.startActivity(intent);
	}
	
	/**
	 * Recharge and cash take the same path: both start by requesting an SMS code for the chosen
	 * bank entry.
	 */
	private void gotoRechargeOrCash() {
		gotoDepositPay();
	}
	// 发送获取短信验证码
	private void gotoDepositPay() {
		sendGetMsgCodeKJRequest();
	}
	
	private void sendGetMsgCodeKJRequest() {
		
		this.showProgressDialog("加载中...");
		// Constructor arguments are positional. Bank fields come from bankInfor and the literal
		// ones are sent as written.
		HBGetMsgCodeForKJReq bean = new HBGetMsgCodeForKJReq(
				"11",
				"",
				"",
				bankInfor.getSPLAMT(),
				bankInfor.getBNKMBLNO(),
				bankInfor.getBNKNO(),
				bankInfor.getBNKAGRCD(),
				bankInfor.getBINDTYPE(),
				"",
				"",
				"",
				bankInfor.getCRDTYPE(),
				bankInfor.getUSRNM(),
				bankInfor.getUSRID(),
				"2"
		);
		addProcess(bean);
	}
	// 输入短信验证码界面
		private void gotoWGPaymentGetSmsForAddDeposit(String bankcardNo, String idNo, HBGetMsgCodeForKJResp bean) {
			
			// The bank mobile number is sent under "bnkMblNo" and also as "bankcardNo", along with
			// the amount, the order bean, and a fixed "fromPage" value for the SMS screen.
			Intent intent = new Intent(this, HBPaymentGetSmsActivity.class);
			intent.putExtras(new Bundle());
			intent.putExtra("bankcardNo",bankcardNo);
			intent.putExtra("bankInfor",bankInfor);
			intent.putExtra("payType","0");
			intent.putExtra("payOrderReqBean",payOrderReqBean);
			intent.putExtra("bnkMblNo",bankInfor.getBNKMBLNO());
			intent.putExtra("idNo",idNo);
			intent.putExtra("SPLAMT", bankInfor.getSPLAMT());
			intent.putExtra("fromPage","VIEW_FROM_HB_CC");
			startActivity(intent);
		}	
	
	
	
	
	
	/**
	 * Copies the server's reset options (security question, backup mobile, ID flag, card number,
	 * bank name) into extras for the reset-method chooser.
	 */
	private void gotoResetConditionActivity(Object[] objects)
	{

		ResetPreCheckResp resetPreCheckResp = (ResetPreCheckResp) objects[0];

		Intent intent = new Intent(this, ResetPwdConditionActivity.class);
		intent.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_QUES1,
				resetPreCheckResp.getQues1());
		intent.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_SECMBL,
				resetPreCheckResp.getSecMbl());
		intent.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_IDCARD,
				resetPreCheckResp.getIdNoFlag());
		intent.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_CARDNO,
				resetPreCheckResp.getCardNo());
		intent.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_BNKNAME,
				resetPreCheckResp.getBnkName());
		startActivity(intent);
	}
	
	private void sendResetPreCheckRequest()
	{
		// Looks up the ways the user can reset the password, keyed by the stored mobile number.
		this.showProgressDialog("查询密码重置方式中...");
		ResetPreCheckReq resetPreCheckReq = new ResetPreCheckReq();
		resetPreCheckReq.setMobileNo(IPOSApplication.STORE_BEAN.MobilePhone);
		addProcess(resetPreCheckReq);
	}
	
	private void gotoResetPasswordsActivity()
	{
		
		// Opens the reset screen with the direct reset type and marks the payment page as where it
		// was opened from.
		Intent intent = new Intent(this, ResetPasswordsActivity.class);
		intent.putExtra(Global.INTENT_GOTOCHANGEPWS_RESETTYPE, Global.CONSTANTS_RESETTYPE_DER);
		intent.putExtra("INTENT_GOTORESETPWD_FROMFLAG", "INTENT_GOTORESETPWD_FROMPAYPAGE");
		startActivity(intent);
		
	}
	
	/**
	 * 密码输入错误对话框
	 * 
	 * @param message
	 */
	private void showChangePWDDialog(String message)
	{

		// Shown while more attempts remain: "forgot password" starts the reset lookup, and the
		// retry button has no listener of its own.
		new ConfirmDialog(this, "提示", message, "忘记密码",
				new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{

						sendResetPreCheckRequest();
					}
				}, "重试", null).show();
	}
	
	/**
	 * Back is consumed (returns true) in both cases, so the base handling runs only for other
	 * keys.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// 按键返回
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if ("CONSTANTS_CANNOT_RETURN".equals(frompage)){
				showGiveupDialog();
			}else  {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Confirming give-up records result "2001", reports it to the registered pay-result callback,
	 * and then calls Global.exit().
	 */
	protected void showGiveupDialog()
	{
		ConfirmDialog logoutDialog = new ConfirmDialog(
				KJAddCardInputPwdActivity.this,
				"提示",
				this.getResources().getString(Resource.getResourceByName(mStringClass,
						"authenticationactivity_giveup")), 
						new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{

						ResultManager.getInstance().setResult(
								new ResultBean("2001"));
						IPOSApplication.payResultCall
								.payResult(ResultManager.getInstance()
										.getResult());
						Global.exit();
					}
				}, null);
		logoutDialog.show();
	}
}
