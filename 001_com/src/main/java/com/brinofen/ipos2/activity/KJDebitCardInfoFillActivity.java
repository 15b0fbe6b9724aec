/*
 * Runs a quick-payment form for a debit card: it shows the amount and bank, collects the card
 * number and optional real name, ID number and SMS code, then fills the PayOrderReqBean passed in
 * the Intent and submits it through addProcess. Server replies come back through onDone, which
 * posts ids to the base class handler so that call updates the UI. A successful SMS-code reply
 * stores a journal number and bank agreement code, unlocks the pay button and starts a 90-second
 * countdown thread. An SmsObserver on the SMS inbox also reports through call. smsType from the
 * shared store decides whether the code fields are used at all.
 */
package com.brinofen.ipos2.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.beans.req.PayOrderReqBean;
import com.brinofen.ipos2.beans.resp.GetMsgCodeForKJResp;
import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.beans.resp.PayOrderRespbean;
import com.brinofen.ipos2.dialog.MessageDialog;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.StreamsUtils;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.SmsObserver;
import com.brinofen.ipos2.util.TextUtils;
import com.brinofen.ipos2.util.ValidateUtil;
import com.brinofen.ipos2.view.BankCardEidtText;

public class KJDebitCardInfoFillActivity extends BaseActivity {
	
	private TextView textViewMoneyToAdd;
	private TextView textViewBankName;
	private EditText editTextRealName;
	private ImageButton imgBtnOrderInfo;
	private EditText editTextIDCardNo;
	private BankCardEidtText editTextBankCardNo;
	private EditText editTextCheckCode;
	private CheckBox checkBoxAgreeTheProtal;
	private Button buttonGetMsgCode;
	private Button buttonOK;
	private Button btnSeeAgreement;
	
	/**
	 * Arrives as an Intent extra and is filled in place on submit; when it is null, pressing OK
	 * does nothing after validation.
	 */
	private PayOrderReqBean payOrderReqBean;
	
	
	/**
	 * Bank entry from the "recItem" extra; it supplies the bank name, bank number, bind type and
	 * SMS type sent with the order.
	 */
	private KJRecItem item;
	
	/**
	 * Set only by a successful reply with request key 801580; while null, smsType "2" or "3"
	 * blocks submission.
	 */
	private String smsJrnNo;
	private String bankAgrCd;
	
	 /**
	  * Computed in updateUI and read again by getUserIDByEditText, so updateUI must run before the
	  * ID is read.
	  */
	 boolean canEditNameAndCard;
	
	@Override
	protected void findViews() {
		setContentView(Resource.getResourceByName(mLayoutClass, "activity_debit_signing"));
		textViewMoneyToAdd = (TextView) findViewById(Resource.getResourceByName(mIdClass, "account_signing_debit_payAmout"));
		textViewBankName = (TextView) findViewById(Resource.getResourceByName(mIdClass, "account_signing_debit_bankName"));
		editTextRealName = (EditText) findViewById(Resource.getResourceByName(mIdClass, "account_signing_debit_realname"));
		imgBtnOrderInfo = (ImageButton) findViewById(Resource.getResourceByName(mIdClass, "account_signing_debit_orderInfo"));
		editTextIDCardNo =  (EditText) findViewById(Resource.getResourceByName(mIdClass, "account_signing_debit_id"));
		editTextBankCardNo = (BankCardEidtText) findViewById(Resource.getResourceByName(mIdClass, "account_signing_debit_cardNo"));
        editTextCheckCode = (EditText) findViewById(Resource.getResourceByName(mIdClass, "account_signing_debit_sms_edit"));
		checkBoxAgreeTheProtal = (CheckBox) findViewById(Resource.getResourceByName(mIdClass, "account_signing_debit_checkProtal"));
		buttonGetMsgCode = (Button) findViewById(Resource.getResourceByName(mIdClass, "account_signing_debit_confrim_getmessage"));
		buttonOK =  (Button) findViewById(Resource.getResourceByName(mIdClass, "account_signing_debit_confrim_pay"));
		btnSeeAgreement = (Button) findViewById(Resource.getResourceByName(mIdClass, "account_signing_debit_viewProtal"));
	}

	@Override
	protected void initData() {
		item = (KJRecItem) getIntent().getSerializableExtra("recItem");
		payOrderReqBean = (PayOrderReqBean) getIntent().getSerializableExtra("payOrderReqBean");
		// The code field stays disabled until the SMS-code reply enables it in call.
		editTextCheckCode.setEnabled(false);
		
		// The observer gets MSG_GET_SUCCESS, the id for which call writes params[0] into the code
		// field; it stays registered until onDestroy.
		smsObserver = new SmsObserver(handler, this, CALL_FUNCTION, MSG_GET_SUCCESS);  
        getContentResolver().registerContentObserver(Global.SMS_INBOX, true, smsObserver);
        
        // smsType "0" or "1" means no SMS step, so the code field and its button are hidden and OK
        // is enabled at once; for other values OK keeps its layout state until an SMS code has
        // been sent.
        if(IPOSApplication.STORE_BEAN.smsType.equals("0")||IPOSApplication.STORE_BEAN.smsType.equals("1")){
	    	editTextCheckCode.setVisibility(View.GONE);
	    	buttonGetMsgCode.setVisibility(View.GONE);
	    	buttonOK.setEnabled(true);
	    }
		updateUI();
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
		if (smsObserver != null) {  
			getContentResolver().unregisterContentObserver(smsObserver);  
        }  
	}

	public void updateUI() {
		if (item == null)
			return;

		// moneyNeedToAdd is formatted by TextUtils.getMoneyAsStr and shown with the currency unit.
		textViewMoneyToAdd.setText("银行卡付款："+TextUtils.getMoneyAsStr(IPOSApplication.STORE_BEAN.moneyNeedToAdd)+"元");
		textViewBankName.setText(item.BANKNAME);
		
		editTextRealName.setText(IPOSApplication.STORE_BEAN.loginRespBean.getUsrCnm());
		if(IPOSApplication.STORE_BEAN.loginRespBean.getIdNo() != null){
			if(IPOSApplication.STORE_BEAN.loginRespBean.getIdNo().length() == 18) {
				// Masks an 18-character ID as the first 4 and last 4 characters around ten
				// asterisks, so the shown text is still 18 long; other lengths are shown unmasked.
				editTextIDCardNo.setText(IPOSApplication.STORE_BEAN.loginRespBean.getIdNo().substring(0, 4)+"**********"+IPOSApplication.STORE_BEAN.loginRespBean.getIdNo().substring(14, 18));
			} else {
				editTextIDCardNo.setText(IPOSApplication.STORE_BEAN.loginRespBean.getIdNo());
			}
		}
		// Flag null, "2" or "3" makes name and ID editable; "1" or any other value leaves them
		// read-only. For example flag "3" gives true.
		canEditNameAndCard = false;
		if(IPOSApplication.STORE_BEAN.loginRespBean.getKtRealNameFlag()==null)
		{
			canEditNameAndCard = true;
		}
		else if(IPOSApplication.STORE_BEAN.loginRespBean.getKtRealNameFlag().equals("1"))
		{
			canEditNameAndCard = false;
		}
		else if(IPOSApplication.STORE_BEAN.loginRespBean.getKtRealNameFlag().equals("2"))
		{
			canEditNameAndCard = true;
		}
		else if(IPOSApplication.STORE_BEAN.loginRespBean.getKtRealNameFlag().equals("3"))
		{
			canEditNameAndCard = true;
		}
		editTextRealName.setEnabled(canEditNameAndCard);
		editTextIDCardNo.setEnabled(canEditNameAndCard);
	}

	@Override
	protected void addAction() {
		imgBtnOrderInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showOrderInfoDialog();
			}
		});
		
		buttonOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Validation order is the agreement checkbox, then the SMS journal number, the
				// code format, and finally card plus code; the first failure shows its message and
				// stops.
				String bankCardNo = editTextBankCardNo.getBankCardNo();
				String checkNo = getTextFromEditText(editTextCheckCode);
				if (!checkBoxAgreeTheProtal.isChecked()) {
					showMessageDialog("请先查看并勾选《和包快捷支付服务协议》。");
				} else {
					
					if(IPOSApplication.STORE_BEAN.smsType.equals("3")||IPOSApplication.STORE_BEAN.smsType.equals("2")){
						// For SMS types "2" and "3" the code fields are made visible again even
						// when the check below stops submission.
						editTextCheckCode.setVisibility(View.VISIBLE);
						buttonGetMsgCode.setVisibility(View.VISIBLE);
						if (smsJrnNo == null) {
							showMessageDialog("请先获取短信验证码。");
							return;
						}

						String msg = ValidateUtil.checkMsgCode(checkNo);
						if (!"ok".equals(msg)) {
							showMessageDialog(msg);
							return;
						}
						String checkResult = ValidateUtil.checkPayOrderForKJSavingCard(bankCardNo, checkNo);
						if (!"ok".equals(checkResult)) {
							showMessageDialog(checkResult);
							return;
						}
					}else{
						// no SMS code needed here, so a fixed dummy code passes validation
						String checkResult = ValidateUtil.checkPayOrderForKJSavingCard(bankCardNo, "123123");
						if (!"ok".equals(checkResult)) {
							showMessageDialog(checkResult);
							return;
						}
					}
					if (payOrderReqBean == null)
						return;

					// Card, bank and SMS data are copied into the request; sign flag and card type
					// are always "0" and the supplier type is "KT".
					payOrderReqBean.KJBankCardNo = bankCardNo;
					payOrderReqBean.setBankNo(item.BNKNO);
					payOrderReqBean.KJBindType = item.BINDTYPE;
					payOrderReqBean.KJSignFlag = "0";
					payOrderReqBean.KJCardType = "0";
					payOrderReqBean.KJSMSType = item.SMSTYP;
					payOrderReqBean.KJCheckCode = checkNo;
					payOrderReqBean.KJSMSJrnNo = smsJrnNo;
					payOrderReqBean.KJBankArgCode = bankAgrCd;
					payOrderReqBean.setSupType("KT");
					
					Global.debug("Global.store.loginRespBean.getKtRealNameFlag()="+IPOSApplication.STORE_BEAN.loginRespBean.getKtRealNameFlag());
					// Only flags "2" and "3" send the name and ID from the form; other flags leave
					// whatever username and idNo the bean already holds.
					if(IPOSApplication.STORE_BEAN.loginRespBean.getKtRealNameFlag()!=null&&
							(IPOSApplication.STORE_BEAN.loginRespBean.getKtRealNameFlag().equals("3")||IPOSApplication.STORE_BEAN.loginRespBean.getKtRealNameFlag().equals("2")))
					{
						payOrderReqBean.username = getTextFromEditText(editTextRealName);
						  if (StreamsUtils.isStrBlank(payOrderReqBean.username)){
							  showMessageDialog("请填写用户真实姓名。");
							  return;
						  }
						  // Returns the stored real ID when the field still shows the masked
						  // value, so masking never reaches the server.
						  payOrderReqBean.idNo = getUserIDByEditText();
						  if (StreamsUtils.isStrBlank(payOrderReqBean.idNo)){
							  showMessageDialog("请填写用户身份证号。");
							  return;
						  }
					}
					
					Global.debug("payOrderReqBean.username="+payOrderReqBean.username);
					// The progress dialog is closed in onDone, whatever reply arrives.
					showProgressDialog("正在提交支付请求...");
					addProcess(payOrderReqBean);
				}
			}
		});
		
		editTextIDCardNo.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Upper-cases a lowercase x in the ID and puts the cursor back; the resulting
				// setText fires this method again, but it stops because no lowercase x remains.
				if(s.toString().contains("x")){
					String input = s.toString().toUpperCase();
					int selectionIndex = editTextIDCardNo.getSelectionStart();
					editTextIDCardNo.setText(input);
					editTextIDCardNo.setSelection(selectionIndex);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		buttonGetMsgCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The card check runs first but its message is shown only after name, ID and ID
				// format pass.
				String checkResult = ValidateUtil.checkPayOrderMsgForKJSavingCard(editTextBankCardNo.getBankCardNo());
				payOrderReqBean.username = getTextFromEditText(editTextRealName);
				if (StreamsUtils.isStrBlank(payOrderReqBean.username)){
					showMessageDialog("请填写用户真实姓名。");
				} else {
					payOrderReqBean.idNo = getUserIDByEditText();
					if (StreamsUtils.isStrBlank(payOrderReqBean.idNo)){
						showMessageDialog("请填写用户身份证号。");
					} else {
						String msg = ValidateUtil.checkPayOrderIDNoForCreaditCard(payOrderReqBean.idNo);
						if (!"ok".equals(msg)){
							showMessageDialog(msg);
						} else {
							if (!"ok".equals(checkResult)) {
								showMessageDialog(checkResult);
							} else {
								showProgressDialog("正在下发短信验证码...");
								
								if(IPOSApplication.STORE_BEAN.loginRespBean.getKtRealNameFlag()!=null&&
										(IPOSApplication.STORE_BEAN.loginRespBean.getKtRealNameFlag().equals("3")||IPOSApplication.STORE_BEAN.loginRespBean.getKtRealNameFlag().equals("2")))
								{
									 payOrderReqBean.username = getTextFromEditText(editTextRealName);
									  if (StreamsUtils.isStrBlank(payOrderReqBean.username)){
										  showMessageDialog("请填写用户真实姓名。");
										  return;
									  }
									  
									  payOrderReqBean.idNo = getUserIDByEditText();
									  if (StreamsUtils.isStrBlank(payOrderReqBean.idNo)){
										  showMessageDialog("请填写用户身份证号。");
										  return;
									  }
								}
								
								if (item != null) {
								}
							}
						}
					}
				}
			}
		});
		
		btnSeeAgreement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(KJDebitCardInfoFillActivity.this, KJSeeAgreementActivity.class);
				startActivity(intent);
			}
		});
	}
	
	@Override
	public boolean onDone(ResponseBean rb) {
		boolean result = false;
		
		// When the base class has handled the reply, the dialog is closed and false is returned;
		// every other path returns true.
		if (super.onDone(rb)) {
			cancelProgressDialog();
			return result;
		}
		
		// A failed reply of any request key only shows its message, if there is one.
		if (!rb.isOk()) {
			cancelProgressDialog();
			if (rb.getResponseMsg() != null) {
				showMessageDialog(rb.getResponseMsg());
			}
			result = true;
		} else if (rb.getRequestKey().equals("801580")) {
			// The 801580 reply is read as the SMS-code response; the agreement code and the
			// countdown are taken only when a journal number came back.
			GetMsgCodeForKJResp rsp = (GetMsgCodeForKJResp) rb;
			smsJrnNo = rsp.getSmsJrnNo();
			if(smsJrnNo != null){
				bankAgrCd = rsp.getBankAgrCd();
				runCallFunctionInHandler(MSG_SEND_SUCCESS, null);
			}
			cancelProgressDialog();
			
			result = true;
		} else if("801500".equals(rb.getRequestKey()) || "801508".equals(rb.getRequestKey())
				|| "801506".equals(rb.getRequestKey())|| "801504".equals(rb.getRequestKey())|| "801514".equals(rb.getRequestKey())){
			// Payment replies for these five request keys are handed over as params[0] and cast to
			// PayOrderRespbean in call.
			runCallFunctionInHandler(CALLID_PAY_SUCCESS, new Object[] { rb });
			cancelProgressDialog();
		}
		
		return true;
	}
	
	/**
	 * Each id takes the next FIRST_VALUE during class setup, so the ids differ from each other.
	 */
	private static final int MSG_SEND_SUCCESS = FIRST_VALUE++;
	private static final int CALLID_PAY_SUCCESS = FIRST_VALUE++;
	
	private static final int UPDATE_COUNT = FIRST_VALUE++;
	private static final int COUNT_OVER = FIRST_VALUE++;
	
	private int count;
	
	/**
	 * Dispatches the ids posted by onDone, the countdown thread and the SMS observer; the posts go
	 * through runCallFunctionInHandler.
	 */
	@Override
	public void call(int methodid, Object[] params) {
		if (methodid == MSG_SEND_SUCCESS) {
			// Disables the get-code button until COUNT_OVER, so a new code cannot be requested
			// during the countdown.
			buttonGetMsgCode.setEnabled(false);
			buttonOK.setEnabled(true);
			editTextCheckCode.setEnabled(true);
			showToastText("短信下发成功，请在90秒输入验证码，并进行支付");
			new Thread(runnable).start();
		} else if(methodid == UPDATE_COUNT) {
			int seconds = (Integer) params[0];
			// Only counts from 1 to 90 change the button label.
			if (seconds > 0 && seconds <= 90) {
				buttonGetMsgCode.setText(seconds+" 秒后重新获取");
			}
		} else if(methodid == COUNT_OVER) {
			buttonGetMsgCode.setEnabled(true);
			buttonGetMsgCode.setText("重新获取短信验证码");
		} else if(methodid == CALLID_PAY_SUCCESS) {
	    	PayOrderRespbean ret = (PayOrderRespbean) params[0];
	    	
	    	if (ret.isOk()) {
		    	// Date, time and amount from the reply are passed on to the result page.
		    	gotoPayBackPage(ret.getCallbackUrl(), ret.getUsrPayDt(), ret.getUsrPayTm(), ret.getOrdAmt());
	    	} else {
	    		showPayErrorDialog(ret.getResponseMsg());
	    	}
		} else if(methodid == MSG_GET_SUCCESS) {
			editTextCheckCode.setText((String) params[0]);
		}
	}
	
	private SmsObserver smsObserver;
	public static final int MSG_GET_SUCCESS = FIRST_VALUE++;
	
	/**
	 * Opens the result page with fixed method "999" and result "1", then finishes this activity so
	 * Back does not return to the filled form.
	 */
	private void gotoPayBackPage(String cbUrl, String payDate, String payTime, String ordAmt) {
		Intent intent = new Intent(this, PaybackActivity.class);
        intent.putExtra("payMethod", "999");
        intent.putExtra("payBackResult", "1");
        intent.putExtra("callbackUrl", cbUrl);
        intent.putExtra("payDate", payDate);
        intent.putExtra("payTime", payTime);
        intent.putExtra("orderAmt", ordAmt);
        startActivity(intent);
        finish();
	}
	
	Runnable runnable = new Runnable(){ 
		@Override
		public void run() {
			// The pre-decrement makes the loop post 89, 88 and so on down to 1, about one second
			// apart, before COUNT_OVER; 90 itself is never posted.
			count = 90;
			while(--count > 0) {
				runCallFunctionInHandler(UPDATE_COUNT, new Object[] {count});
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			runCallFunctionInHandler(COUNT_OVER, null);
		}
    };
    
    /**
     * Returns the typed ID only when the fields are editable and the text has no ten-asterisk
     * mask; otherwise it returns the ID stored at login, which may be null.
     */
    private String getUserIDByEditText() {
		String realIDCardNo = IPOSApplication.STORE_BEAN.loginRespBean.getIdNo();
		if (canEditNameAndCard && !(getTextFromEditText(editTextIDCardNo).indexOf("**********") != -1)) {
			return getTextFromEditText(editTextIDCardNo);
		} else {
			return realIDCardNo;
		}
	}
	
	private void showPayErrorDialog(String message) {
		// The title comes from the "common_tips" string resource, and the button listener does
		// nothing beyond the dialog's own handling.
		MessageDialog dialog = new MessageDialog(this, getResources().getString(Resource.getStringByName(getApplicationContext(), "common_tips")), message, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		}, null);
		dialog.show();
	}
}
