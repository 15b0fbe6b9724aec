/*
 * Shows the summary of the order held in the shared IPOSApplication.STORE_BEAN (merchant, amount,
 * order number, phone) and lets the user switch to another account, go to registration or leave.
 * findViews binds every view from resource names, and addAction and initData use those fields, so
 * both must run after it. The authentication flag in STORE_BEAN decides which of the header and
 * the failure panel is shown. The intent extra read into fromFlag can then hide the failure panel,
 * and it also decides whether the back key simply closes the page or asks to abandon the payment
 * and exit.
 */
package com.brinofen.ipos2.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.dialog.ConfirmDialog;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.StreamsUtils;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.ResultBean;
import com.brinofen.ipos2.util.ResultManager;
import com.brinofen.ipos2.util.ValidateUtil;

/**
 * 快捷支付选择页面
 */
public class PaymentChooseActivity extends BaseActivity implements View.OnClickListener{
	
	private View paymentChooseAccount,paymentOrderInfoHead;
	/**前往注册*/
	private RelativeLayout relativeLayoutGotoReg;
	/**
	 * Panel shown instead of the order header when STORE_BEAN.isAuthentication is false.
	 */
	private View paymentAuthenticationFailed;
	/**订单信息*/
	private TextView textMerName,textAmout,textOrderNo,textMobile,textOtherTips;
	private Button register_return;
	/**
	 * 从哪里进入的这个页面的标记
	 */
	private String fromFlag;

	@Override
	protected void findViews() {
		// Layout and view ids are resolved from name strings through Resource, so a renamed layout
		// or id is not caught at compile time.
		setContentView(Resource.getResourceByName(mLayoutClass, "activity_payment_choose"));
		paymentChooseAccount = findViewById(Resource.getResourceByName(mIdClass, "payment_Choose_other_accout"));
		paymentOrderInfoHead = findViewById(Resource.getResourceByName(mIdClass,"payment_orders_header"));
		relativeLayoutGotoReg = (RelativeLayout)findViewById(Resource.getResourceByName(mIdClass,"relativeLayoutGotoReg"));
		paymentAuthenticationFailed = findViewById(Resource.getResourceByName(mIdClass,"payment_authentication_faild"));
		textMerName = (TextView)findViewById(Resource.getResourceByName(mIdClass,"payment_choose_shopName"));
		textAmout = (TextView)findViewById(Resource.getResourceByName(mIdClass,"payment_choose_payAmout"));
		textOrderNo = (TextView)findViewById(Resource.getResourceByName(mIdClass,"payment_choose_orderNo"));
		textMobile = (TextView)findViewById(Resource.getResourceByName(mIdClass,"payment_Choose_iccidmobile"));
		textOtherTips = (TextView)findViewById(Resource.getResourceByName(mIdClass,"payment_text_other"));
		register_return = (Button)findViewById(Resource.getResourceByName(mIdClass,"register_return"));
	}
	@Override
	protected void addAction() {
		paymentChooseAccount.setOnClickListener(this);
		relativeLayoutGotoReg.setOnClickListener(this);
		register_return.setOnClickListener(this);
	}
	@Override
	protected void initData() {
		textMerName.setText(IPOSApplication.STORE_BEAN.orderBean.getMerName());
		// The amount string is parsed with Long.parseLong before getMoneyAsYuan formats it, so a
		// non-numeric value throws NumberFormatException; a null amount leaves the layout's
		// default text.
		if(IPOSApplication.STORE_BEAN.orderBean.getTxnAmt() != null){
			textAmout.setText("订单金额：" + ValidateUtil.getMoneyAsYuan(Long.parseLong(IPOSApplication.STORE_BEAN.orderBean.getTxnAmt())) +"元");
		}
		// The order-number row is shown or hidden by whether the amount is present, not by the
		// order id.
		if(IPOSApplication.STORE_BEAN.orderBean.getTxnAmt() != null){
			textOrderNo.setText("订单编号：" + IPOSApplication.STORE_BEAN.orderBean.getCmpayOrderId());
		}else{
			textOrderNo.setVisibility(View.GONE);
		}
		// A blank phone number leaves the TextView with its layout text.
		if(!StreamsUtils.isStrBlank(IPOSApplication.STORE_BEAN.MobilePhone)){
			textMobile.setText(IPOSApplication.STORE_BEAN.MobilePhone);
		}
		if(IPOSApplication.STORE_BEAN.isAuthentication){
			paymentOrderInfoHead.setVisibility(View.VISIBLE);
			paymentAuthenticationFailed.setVisibility(View.GONE);
		}else{
			paymentOrderInfoHead.setVisibility(View.GONE);
			paymentAuthenticationFailed.setVisibility(View.VISIBLE);
			textOtherTips.setText("使用其他和包账户");
		}
		//判断是否是通过商户的订单直接跳转过来的
		fromFlag = getIntent().getStringExtra(Global.INTENT_GOTOPAYCHOOSE_FROMFLAG);
		// Runs after the authentication branch, so when opened from payment and not authenticated,
		// both the order header and the failure panel end up hidden.
		if(fromFlag != null && Global.INTENT_GOTOPAYCHOOSE_FROMFLAG_PAYMENT.equals(fromFlag)){
			paymentAuthenticationFailed.setVisibility(View.GONE);
		}
	}
	@Override
	public void onClick(android.view.View view) {
		/**换其他账号支付*/
		if(view == paymentChooseAccount){
			// Routing: with no ICCID phone, an unauthenticated user goes to LoginActivity and an
			// authenticated one to AuthenticationActivity; with an ICCID phone, the user always
			// goes to LoginActivity, whatever the authentication flag.
			if(StreamsUtils.isStrBlank(IPOSApplication.STORE_BEAN.ICCIDMobilePhone)){//1.没有登录iccid，那么就去判断登录用户名用于登录
				if(!IPOSApplication.STORE_BEAN.isAuthentication){//没登录
					startActivity(new Intent(PaymentChooseActivity.this,LoginActivity.class));
				}else{//登录过
					startActivity(new Intent(PaymentChooseActivity.this,AuthenticationActivity.class));
				}
			}else{//2.登录过iccid，不要去判断其他任何登录用户名
				startActivity(new Intent(PaymentChooseActivity.this,LoginActivity.class));
			}
		}
		/**跳转到注册*/
		else if(view == relativeLayoutGotoReg){
			gotoRegisterActivity();
		}else if(view == register_return){
			// Closes only this page, without setting any result.
			finish();
		}
	}
	
	private void gotoRegisterActivity(){
		startActivity(new Intent(PaymentChooseActivity.this,RegisterActivity.class));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// From the payment flow, back just finishes; otherwise a confirm dialog asks before
		// quitting. Returning true consumes the key so the default back handling does not also
		// close the page.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(fromFlag != null && Global.INTENT_GOTOPAYCHOOSE_FROMFLAG_PAYMENT.equals(fromFlag)){
				finish();
			}else{
				new ConfirmDialog(PaymentChooseActivity.this, "提示", "确认放弃支付，并退出"+ getString(Resource.getStringByName(getApplicationContext(), "app_name")) + "?",
						new android.view.View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Result code "2001" is recorded with ResultManager before this
								// page finishes and Global.exit runs.
								ResultManager.getInstance().setResult(new ResultBean("2001"));
								finish();
							    Global.exit();
							}
						}, null).show();
			}
			
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
