/*
 * Shows a fixed security-authentication success message, waits about two seconds on a background
 * thread, then sets result code -1 (Activity.RESULT_OK) for the caller and finishes.
 */
package com.brinofen.ipos2.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.util.Resource;

public class AuthResultActivity extends BaseActivity {
	
	/**
	 * Taken from the shared FIRST_VALUE counter, so this id differs from others drawn from that
	 * counter.
	 */
	private final static int PAYSUCCESS_COUNT_OVER = FIRST_VALUE ++;
	
	/**支付成功图标*/
	private ImageView paySuccess__icon;
	/**支付成功提示信息*/
	private TextView paySuccess_message;
	
	
	
	private int count = 3;
	private Runnable runnable=new Runnable() {
		
		@Override
		public void run() {
			count = 3;
			// Starting from 3, the pre-decrement runs the loop twice (count 2, then 1), giving
			// about two seconds of sleep.
			while(--count>0){
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					
					e.printStackTrace();
				}
			}
			
			// Posts through the handler so that call, and with it finish, runs on the UI thread.
			runCallFunctionInHandler(PAYSUCCESS_COUNT_OVER, null);
			
		}
	};

	@Override
	protected void findViews() {
		setContentView(Resource.getResourceByName(mLayoutClass, "activity_paymentsuccess"));
		
		paySuccess__icon = (ImageView) findViewById(Resource.getResourceByName(mIdClass, "paySuccess__icon"));
		paySuccess_message = (TextView) findViewById(Resource.getResourceByName(mIdClass, "paySuccess_message"));
		
		paySuccess_message.setText("安全认证成功");
	}

	@Override
	protected void addAction() {
		
	}

	@Override
	protected void initData() {
		new Thread(runnable).start();
	}
	
	
	@Override
	public void call(int what, Object[] args) {
		super.call(what, args);
		if(what == PAYSUCCESS_COUNT_OVER){
			
			setResult(-1);
			
			finish();
		}
	}
	
	
}
