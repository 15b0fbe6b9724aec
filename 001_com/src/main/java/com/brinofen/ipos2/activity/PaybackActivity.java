/*
 * Shows the outcome of a payment using the result, method, callback URL, date, time and order
 * amount read from the launching intent, and reports the outcome through ResultManager before
 * exiting. initData fills the views, then either sends the stored no-password activation request
 * or queries the account balance directly. onDone chains the activation response into the balance
 * query, and a successful balance response is handed to call through the handler. startNpFlag
 * carries the activation outcome between those two responses so call can write it into the account
 * text.
 */
package com.brinofen.ipos2.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.beans.req.QueryAccBalReq;
import com.brinofen.ipos2.beans.resp.QueryAccBalResp;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.ResultBean;
import com.brinofen.ipos2.util.ResultManager;
import com.brinofen.ipos2.util.ValidateUtil;

public class PaybackActivity extends BaseActivity {
	
	private ImageView imgPayBack;
	private TextView textViewPayAmout;
	private TextView textViewAccountAmout;
	private Button backPartner;
	private TextView textPayBackResult;
	private String payMethod;//支付方式
	private String payBackResult;
	private String payAmout;
	private String callbackUrl;
	
	private String payDate;
	private String payTime;
	private String orderAmt;//订单金额
	
	/**
	 * 0 means no activation request was sent, 1 that it succeeded and 2 that it failed; onDone
	 * sets it for key 801240 and call reads it.
	 */
	private int startNpFlag;//状态位
	
	/**
	 * Takes the current FIRST_VALUE and advances it; the value is passed to
	 * runCallFunctionInHandler and matched again in call.
	 */
	public static final int RESULT_GET_BALANCE_SUCCESS = FIRST_VALUE++;
	
	@Override
	protected void findViews() {
		setContentView(Resource.getResourceByName(mLayoutClass, "activity_pay_back"));
		imgPayBack = (ImageView)findViewById(Resource.getResourceByName(mIdClass, "pay_back_payIco"));
		textViewPayAmout = (TextView)findViewById(Resource.getResourceByName(mIdClass, "pay_back_payAmout"));
		textViewAccountAmout = (TextView)findViewById(Resource.getResourceByName(mIdClass, "pay_back_accountAmout"));
		backPartner = (Button)findViewById(Resource.getResourceByName(mIdClass, "pay_back_confrim_btn"));
		textPayBackResult = (TextView)findViewById(Resource.getResourceByName(mIdClass, "pay_back_payBackResult"));
	}

	@Override
	protected void addAction() {
		backPartner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// "0" reports failure with code 0001 and no order data; any other value, null
				// included, makes the button do nothing.
				if ("0".equals(payBackResult)) {
					ResultManager.getInstance().setResult(new ResultBean("0001"));
					finish();
					Global.exit();
				} else if ("1".equals(payBackResult)){
					ResultManager.getInstance().setResult(
							new ResultBean("0000").setCallbackUrl(callbackUrl)
							.setOrdAmt(orderAmt)//订单金额
							.setUsrPayDt(payDate)//交易日期
							.setUsrPayTm(payTime));//交易时间
					finish();
					Global.exit();
				}
			}
			
		});
		
	}

	@Override
	protected void initData() {
		startNpFlag = 0;
		payMethod = getIntent().getStringExtra("payMethod");
		payBackResult = getIntent().getStringExtra("payBackResult");
		callbackUrl = getIntent().getStringExtra("callbackUrl");
		payDate      = getIntent().getStringExtra("payDate");
		payTime      = getIntent().getStringExtra("payTime");
		orderAmt     = getIntent().getStringExtra("orderAmt");
		
		// payMethod and payBackResult are dereferenced directly, so the intent must carry both;
		// method 888 hides the account text.
		if (payMethod.equals("888")) {
			textViewAccountAmout.setVisibility(View.GONE);
		}
		
		if (Global.CONSTANTS_ORDERTYPE_HEJUBAO.equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType())) {
			backPartner.setText("返回");
		} else {
			backPartner.setText("返回商户");
		}
		
		if (payBackResult.equals("1")) {
			textPayBackResult.setText("支付成功");
			imgPayBack.setImageDrawable(getResources().getDrawable(
					Resource.getDrawableByName(getApplicationContext(), "ico_success")));
			// A txnAmt that Long.parseLong cannot read throws NumberFormatException before the
			// amount is shown.
			payAmout = ValidateUtil.getMoneyAsYuan(Long.parseLong(IPOSApplication.STORE_BEAN.orderBean.getTxnAmt()));
			textViewPayAmout.setText("本次支付总金额：" + payAmout + "元");
		} else if (payBackResult.equals("0")) {
			textPayBackResult.setText("支付失败");
			imgPayBack.setImageDrawable(getResources().getDrawable(
					Resource.getDrawableByName(getApplicationContext(), "ico_failure")));
			payAmout = ValidateUtil.getMoneyAsYuan(Long.parseLong(IPOSApplication.STORE_BEAN.orderBean.getTxnAmt()));
			textViewPayAmout.setText("本次待付总金额：" + payAmout + "元");
		}
		
		// A pending activation request takes priority, and its response starts the balance query
		// in onDone, so one dialog covers both calls. Method 999 alone queries the balance;
		// otherwise nothing is sent and no dialog appears.
		if (IPOSApplication.STORE_BEAN.startNoPassrodsReqBean != null) {
			showProgressDialog("正在处理中...");
			addProcess(IPOSApplication.STORE_BEAN.startNoPassrodsReqBean);
		} else if (payMethod.equals("999")) {
			showProgressDialog("正在处理中...");
			getBalance();
		}
	}
	
	public void getBalance(){
		QueryAccBalReq req = new QueryAccBalReq();
		addProcess(req);
	}
	
	@Override
	public boolean onDone(ResponseBean res) {
		if( res.getRequestKey().equals("801240") ){
			// Clearing the stored request means a later visit to this screen will not send it
			// again, since initData only sends it when it is non-null.
			IPOSApplication.STORE_BEAN.startNoPassrodsReqBean = null;
			if (res.isOk()) {
				startNpFlag = 1;
			} else {
				startNpFlag = 2;
			}
			getBalance();
			// The dialog is deliberately left open and super.onDone is skipped, because the
			// balance query just started will close it.
			return true;
		} else if( res.getRequestKey().equals("801230") ){
			// Success or failure, the balance response ends the processing dialog before the
			// result is handled and passed on to super.onDone.
			cancelProgressDialog();
			if (res.isOk()) {
				QueryAccBalResp resp = (QueryAccBalResp)res;
				runCallFunctionInHandler(RESULT_GET_BALANCE_SUCCESS, new Object[]{ resp });
			} else {
				showToastText("查询账户余额失败!");
			}
		}
		return super.onDone(res);
	}
	
	@Override
	public void call(int what, Object[] args) {
		super.call(what, args);
		if( RESULT_GET_BALANCE_SUCCESS == what ){
			// With startNpFlag 0 the account text becomes an empty string, replacing whatever the
			// layout showed.
			String msg = "";
			if( startNpFlag == 1 ){
				msg += "\n您已经开通小额免密功能";
			} else if( startNpFlag == 2 ){
				msg += "\n您申请开通的小额免密功能因故失败";
			}
			textViewAccountAmout.setText(msg);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed. Like the button, success here passes the callback URL,
		// the amount, date and time.
		if(keyCode ==KeyEvent.KEYCODE_BACK){
			if ("0".equals(payBackResult)) {
				ResultManager.getInstance().setResult(new ResultBean("0001"));
				Global.exit();
				finish();
			} else if ("1".equals(payBackResult)){
				ResultManager.getInstance().setResult(
						new ResultBean("0000").setCallbackUrl(callbackUrl)
						.setOrdAmt(orderAmt)//订单金额
						.setUsrPayDt(payDate)//交易日期
						.setUsrPayTm(payTime));//交易时间
				Global.exit();
				finish();
			}
			// Back is consumed even when payBackResult matches neither value, so the screen then
			// stays open; other keys go to the base class.
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
}
