/*
 * Lets the user prove ownership of the account with a code texted to the security phone, then
 * moves on to the new-password screen. The first code request is sent as soon as data is
 * initialised. Server replies arrive in onDone, which turns request keys into message codes. Those
 * codes, plus the SMS observer's autofill and the background countdown's ticks, all end up in
 * call(), which drives the resend button and the code field. The next button hands the phone and
 * code to ResetPasswordsActivity. When that activity reports RESET_SUCCESS, this screen passes the
 * result back and closes.
 */
package com.brinofen.ipos2.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.beans.req.ResetSmsCodeReq;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.StreamsUtils;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.SmsObserver;

public class ResetPwdConditionPhoneActivity extends BaseActivity {

	private Button getsmsBtn, nextBtn, morePattern;
	private TextView phoneTips_text;
	private EditText inputCode ;
	/**
	 * Security phone taken from the launching intent; it is shown in the tip only when it has
	 * exactly 11 characters, but it is forwarded to the next screen whatever its value, null
	 * included.
	 */
	private String secmbl ;
	/**
	 * Registered in initData and released in onDestroy; it must be unregistered so the content
	 * resolver stops calling into a destroyed activity.
	 */
	private SmsObserver smsObserver;
	/**
	 * Written only by the countdown runnable; call() reads the tick value from params into a local
	 * of the same name, not from this field.
	 */
	private int count;
	
	/**
	 * Each constant takes the inherited counter's current value and then bumps it. The four codes
	 * are therefore consecutive and distinct, and their actual numbers depend on how far the
	 * counter had run when this class was initialised.
	 */
	public static final int MSG_SEND_SUCCESS = FIRST_VALUE++;
	public static final int UPDATE_COUNT = FIRST_VALUE++;
	public static final int COUNT_OVER = FIRST_VALUE++;
	public static final int MSG_GET_SUCCESS = FIRST_VALUE++ ;

	private EditText editNewPSW,editNewPSWConfrim;
	private CheckBox checkBoxPswVisible; // 是否显示输入内容  
	@Override
	protected void findViews() {
		setContentView(Resource.getResourceByName(mLayoutClass, "activity_resetpwd_phone"));
		phoneTips_text = (TextView)findViewById(Resource.getResourceByName(mIdClass, "condition_phone_phonetips_text"));
		morePattern = (Button)findViewById(Resource.getResourceByName(mIdClass, "condition_phone_morepattern"));
		inputCode= (EditText)findViewById(Resource.getResourceByName(mIdClass, "condition_phone_edit"));
		getsmsBtn=(Button)findViewById(Resource.getResourceByName(mIdClass, "condition_phone_getsms"));
		nextBtn = (Button)findViewById(Resource.getResourceByName(mIdClass, "condition_phone_next"));
		
		editNewPSW = (EditText)findViewById(Resource.getResourceByName(mIdClass, "condition_phone_newPSW"));
		editNewPSWConfrim = (EditText)findViewById(Resource.getResourceByName(mIdClass, "condition_phone_confrimPSW"));
		checkBoxPswVisible = (CheckBox)findViewById(Resource.getResourceByName(mIdClass, "condition_phone_checkBoxNoPasswordsTrigger"));
	}

	@Override
	protected void addAction() {
		// Finishing simply returns to whichever screen started this one, where the user can pick
		// another way to reset.
		morePattern.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ResetPwdConditionPhoneActivity.this.finish();
			}
		});
		// All three text fields rerun judgedEdit on every edit, but only the code field affects
		// the result.
		inputCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int changed) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int changed, int after) {}

			@Override
			public void afterTextChanged(Editable editable) {
				judgedEdit();
			}
		});
		
		getsmsBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					getSMSCode();
				}
		});
		
		nextBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				gotoResetPwd();
			}
		});
		
		// One checkbox switches both password fields together, so they always share the same
		// visibility.
		checkBoxPswVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					//显示为普通文本  
					editNewPSW.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					editNewPSWConfrim.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
				else {
					//显示密文文本  
					editNewPSW.setTransformationMethod(PasswordTransformationMethod.getInstance());
					editNewPSWConfrim.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				editNewPSW.postInvalidate();//刷新
				editNewPSWConfrim.postInvalidate();//刷新
			}
		});
		
		editNewPSW.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int changed) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int changed, int after) {}
			@Override
			public void afterTextChanged(Editable editable) {
				judgedEdit();
			}
		});
		
		editNewPSWConfrim.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int changed) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int changed, int after) {}
			@Override
			public void afterTextChanged(Editable editable) {
				judgedEdit();
			}
		});
	}
	
	/**
	 * Enables next only for a non-blank code of exactly six characters. For example, "12345"
	 * leaves it disabled, "123456" enables it, and "1234567" disables it again. The password
	 * fields are not consulted.
	 */
	private void judgedEdit() {
		String smsCode = inputCode.getText().toString();
		if (StreamsUtils.isStrNotBlank(smsCode)) {
			if (smsCode.length() == 6) {
				nextBtn.setEnabled(true);
			}else{
				nextBtn.setEnabled(false);
			}
		}else{
			nextBtn.setEnabled(false);
		}
	}

	@Override
	protected void initData() {
		secmbl = getIntent().getStringExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_SECMBL);
		if (secmbl != null && secmbl.length() == 11) {
			phoneTips_text.setText("请填写密保手机号" + secmbl + "收到的验证码");
		}
		
		// The observer receives the handler and MSG_GET_SUCCESS; call() treats that code as
		// carrying the received code string in params[0].
		smsObserver = new SmsObserver(handler, this, CALL_FUNCTION, MSG_GET_SUCCESS);
		getContentResolver().registerContentObserver(Global.SMS_INBOX,true, smsObserver);
		
		// The code field stays locked until the server confirms the send (MSG_SEND_SUCCESS). The
		// first request goes out at once, without the user pressing the button.
		nextBtn.setEnabled(false);
		inputCode.setEnabled(false);
		getSMSCode();
	}
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    // Guards the case where destruction happens before initData created the observer.
	    if(smsObserver!=null){
	    	getContentResolver().unregisterContentObserver(smsObserver);
	    }

	}
	
	@Override
	public boolean onDone(ResponseBean responseBean) {
		cancelProgressDialog();
		if (!responseBean.isOk()) {
			if (responseBean.getResponseMsg() != null) {
				showMessageDialog(responseBean.getResponseMsg());
			}
			return true;
		}else {
			if (responseBean.getRequestKey().equals("801206")){
				runCallFunctionInHandler(MSG_SEND_SUCCESS, null);
			}else {
				if (responseBean.getRequestKey().equals("801208")){
					runCallFunctionInHandler(RESET_SUCCESS, null);
				}else {
					if (responseBean.getResponseMsg() != null) {
						showMessageDialog(responseBean.getResponseMsg());
					}
				}
			}
		}
		return super.onDone(responseBean);
	}
	
	@Override
	public void call(int what, Object[] params) {
		if (what == RESET_SUCCESS) {
			showToastText("重置成功");
			setResult(RESET_SUCCESS);
			ResetPwdConditionPhoneActivity.this.finish();
		}else if (what == UPDATE_COUNT) {
			// The range check keeps the label limited to values from 1 to 90, which covers every
			// tick the runnable produces (89 down to 1).
			int count = (Integer)params[0] ;
			if (count > 0 && count <= 90) {
				getsmsBtn.setText(count + "s"+"重新获取");
			}
			getsmsBtn.setTextColor(getResources().getColor(Resource.getColorByName(getApplicationContext(), "mid_grey")));
		}else if (what == COUNT_OVER) {
			getsmsBtn.setEnabled(true);
			getsmsBtn.setText("重新获取");
			getsmsBtn.setTextColor(getResources().getColor(Resource.getColorByName(getApplicationContext(), "blue")));
		}else if (what == MSG_SEND_SUCCESS) {
			// The resend button stays disabled for the whole countdown. Each successful send
			// starts a new countdown thread.
			getsmsBtn.setEnabled(false);
			getsmsBtn.setTextColor(getResources().getColor(Resource.getColorByName(getApplicationContext(), "mid_grey")));
			inputCode.setEnabled(true);
			
			new Thread(runnable).start();
		}else if (what == MSG_GET_SUCCESS) {
			// Setting the text fires the watcher, so an autofilled six-character code enables next
			// straight away.
			inputCode.setText((String) params[0]);
		}
	}
	
	private void gotoResetPwd(){
		String reSetPwdCode = getTextFromEditText(editNewPSW);
		String reSetPwdCodeConfrim = getTextFromEditText(editNewPSWConfrim);
		String smsCode = getTextFromEditText(inputCode);
		// Only blankness is checked here; the six-character rule is enforced through the button's
		// enabled state.
		if (!StreamsUtils.isStrNotBlank(smsCode)) {
			showToastText("请输入手机验证码");
			return;
		}
		
		Intent intent = new Intent(this, ResetPasswordsActivity.class);
		intent.putExtra(Global.INTENT_GOTOCHANGEPWS_RESETTYPE,Global.CONSTANTS_RESETTYPE_PHONE);
		intent.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_SECMBL, secmbl);
		intent.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_SMSCODE, getTextFromEditText(inputCode));
		intent.putExtra("VIEW_FROM_CONDITION_RESETPWD", "VIEW_FROM_CONDITION_RESETPWD");
		// Started for a result, so onActivityResult can close this screen once the reset succeeds.
		startActivityForResult(intent, RESET_REQUEST);
	}
	
	private void getSMSCode(){
		showProgressDialog("正在下发短信验证码...");
		ResetSmsCodeReq resetSmsCodeReq = new ResetSmsCodeReq();
		// The number comes from the shared store bean, not from secmbl. The reply is handled in
		// onDone, which also dismisses the dialog.
		resetSmsCodeReq.setMobile(IPOSApplication.STORE_BEAN.MobilePhone);
		addProcess(resetSmsCodeReq);
	}
	
	// Counts down the resend delay once per second, then re-enables the button
	Runnable runnable = new Runnable() {
        @Override
        public void run() {
        	// The decrement comes before the test, so the ticks sent are 89, 88, … 1. That makes
        	// 89 updates about a second apart, followed by COUNT_OVER once count reaches 0.
        	count = 90;
    		while(--count > 0) {
        	    // Ticks go through runCallFunctionInHandler instead of touching the button
        	    // directly from this background thread.
        	    runCallFunctionInHandler(UPDATE_COUNT, new Object[]{count});
        		// An interrupt is only logged; the loop keeps counting, so the countdown cannot be
        		// cut short this way.
        		try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
        	}
    		runCallFunctionInHandler(COUNT_OVER, null);
        }
    };
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Passing RESET_SUCCESS up the chain lets every screen in the reset flow close once the
    	// reset succeeds.
    	if (resultCode == RESET_SUCCESS) {
    		setResult(RESET_SUCCESS);
    		ResetPwdConditionPhoneActivity.this.finish();
    	}
    }
}
