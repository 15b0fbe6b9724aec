/*
 * Shows whether security authentication succeeded from the "auFlag" extra, waits about two seconds
 * on a background thread, then finishes and continues according to the order's business type.
 * Types "1" and "2" are rewritten to "8" and "9" before JFCLLWebActivity opens; any other type
 * logs a message and calls Global.exit. The back key is consumed, so the countdown cannot be
 * skipped.
 */
package com.brinofen.ipos2.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;

public class AuthenticationResultActivity extends BaseActivity {
	
	/**
	 * Message ids come from the shared FIRST_VALUE counter, so each constant gets a distinct
	 * value.
	 */
	private final static int PAYSUCCESS_COUNT_OVER = FIRST_VALUE ++;
	private final static int PAYSUCCESS_AUTHENTICATION = FIRST_VALUE ++;
	private final static int PAYSUCCESS_UPDATE_COUNT = FIRST_VALUE ++;
	
	/**支付成功图标*/
	private ImageView paySuccess__icon;
	/**支付成功提示信息*/
	private TextView paySuccess_message;
	
	private String payDate, payTime, orderAmt;
	private boolean auFlag;
	private String callBackUrl;
	
	private int count = 3;
	private Runnable runnable=new Runnable() {
		
		@Override
		public void run() {
			count = 3;
			// Starting from 3, the loop runs twice, about two seconds in total.
			while(--count>0){
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					
					e.printStackTrace();
				}
			}
			
			runCallFunctionInHandler(PAYSUCCESS_COUNT_OVER, null);
			
		}
	};

	@Override
	protected void findViews() {
		setContentView(Resource.getResourceByName(mLayoutClass, "activity_paymentsuccess"));
		
		paySuccess__icon = (ImageView) findViewById(Resource.getResourceByName(mIdClass, "paySuccess__icon"));
		paySuccess_message = (TextView) findViewById(Resource.getResourceByName(mIdClass, "paySuccess_message"));
	}

	@Override
	protected void addAction() {

	}

	@Override
	protected void initData() {
		
		payDate = getIntent().getStringExtra("payDate");
		payTime = getIntent().getStringExtra("payTime");
		orderAmt = getIntent().getStringExtra("orderAmt");
		// If the extra is absent, the screen shows success; getExtras() is called directly, so the
		// intent must carry a bundle.
		auFlag = getIntent().getExtras().getBoolean("auFlag", true);
		callBackUrl = getIntent().getStringExtra(Global.INTENT_GOTOMINIPAYMENTSUCCESS_URL);

		if(auFlag){
			paySuccess__icon.setBackgroundResource(Resource.getDrawableByName(getApplicationContext(), "success_ico"));
			paySuccess_message.setText("安全认证成功");
		}else{
			paySuccess__icon.setBackgroundResource(Resource.getDrawableByName(getApplicationContext(), "fail_icon"));
			paySuccess_message.setText("安全认证失败");
		}
		
		new Thread(runnable).start();
	}
	
	
	@Override
	public void call(int what, Object[] args) {
		if(what == PAYSUCCESS_COUNT_OVER){
			
			// finish comes first, and the following startActivity still launches the next screen
			// from this context.
			finish();
			if (IPOSApplication.STORE_BEAN.orderBean.getBusinessType().equals("1")) {
				// The stored business type is changed in the shared order bean, so later screens
				// see "8" rather than "1".
				IPOSApplication.STORE_BEAN.orderBean.setBusinessType("8");
				Intent intent = new Intent(this,JFCLLWebActivity.class);
				startActivity(intent);
			
			} else if (IPOSApplication.STORE_BEAN.orderBean
					.getBusinessType().equals("2")) {
				IPOSApplication.STORE_BEAN.orderBean.setBusinessType("9");
				Intent intent = new Intent(this,JFCLLWebActivity.class);
				startActivity(intent);
			}else {
				Global.debug("支付结果返回成功");
				Global.exit();
			}
			

		}else if(what == PAYSUCCESS_UPDATE_COUNT){

		}
		
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the back key, so only the countdown ends this screen.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
}
