/*
 * Collects the bank-reserved mobile number for the order's bound card and routes the payment on,
 * depending on whether the card already has a payment agreement. The next button is enabled only
 * for 11-character input. A click must match the order's stored bank mobile before
 * agreementRequest sends the agreement query through addProcess. onDone takes the 801222 reply and
 * hands it to agreementJudgeMethod, which either sends the SMS-code request or opens the
 * card-information screen. The 801225 reply stores smsJrnno and posts MSG_SEND_SUCCESS to call,
 * which opens the SMS entry screen with the saved request and agreement data.
 */
package com.brinofen.ipos2.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.beans.BindBankBean;
import com.brinofen.ipos2.beans.GateKJBankInfo;
import com.brinofen.ipos2.beans.req.GetMsgCodeForGWKJReq;
import com.brinofen.ipos2.beans.req.QueryAgreementReqBean;
import com.brinofen.ipos2.beans.resp.GetMsgCodeForKJResp;
import com.brinofen.ipos2.beans.resp.QueryAgreementRespBean;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.TextUtils;

public class AuthBankMblNoActivity extends BaseActivity{

	private TextView tips;
	private EditText bankmblno;
	private Button nextBtn;
	/**
	 * Read from the "bankNo" intent extra in initData and passed unchanged into the agreement
	 * query.
	 */
	private String bankNo;
	private String bankCardType;
	/**
	 * Kept after sending so the same request object can be forwarded to the SMS entry screen.
	 */
	private GetMsgCodeForGWKJReq getMsgCodeForKJReq;
	/**
	 * Empty until a successful SMS reply supplies the journal number.
	 */
	private String smsJrnno = "";
	/**
	 * Comes from the "bankInfor" intent extra; supplies the bank name override and the SMS type
	 * for the SMS request.
	 */
	private GateKJBankInfo bankInfor;
	/**
	 * Set only by a successful agreement reply; later navigation methods forward it, and
	 * gotoPaymentGetSms calls a setter on it.
	 */
	private QueryAgreementRespBean bankCardInfor;
	
	@Override
	protected void findViews() {
		setContentView(Resource.getResourceByName(mLayoutClass,"wg_inputbankmblno_activityy"));
		
		tips = (TextView) findMyViewById(Resource.getResourceByName(mIdClass, "addbankcard_bankTips"));
		bankmblno = (EditText) findMyViewById(Resource.getResourceByName(mIdClass,"addbankcard_mobile_edit"));
		nextBtn = (Button) findMyViewById(Resource.getResourceByName(mIdClass,"addbankcard_next"));
		findViewById(Resource.getResourceByName(mIdClass, "paymentchoose_return")).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void addAction() {
		bankmblno.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Trimmed length is checked, so leading or trailing spaces do not count toward the
				// 11 characters.
				if(s.toString().trim().length() != 11){
					nextBtn.setEnabled(false);
				}else{
					nextBtn.setEnabled(true);
				}
			}
		});
		
		
		nextBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Exact comparison against the untrimmed field text; on a mismatch only a toast is
				// shown and no request is sent.
				if(IPOSApplication.STORE_BEAN.orderBean.getBnkmbl().equals(bankmblno.getText().toString())){
					agreementRequest(bankNo,bankCardType);
				}else{
					showToastText("银行预留手机号输入错误");
				}
			}
		});
	}

	private void agreementRequest(String bankNo,String cardType) {
		showProgressDialog("正在查询协议...");
		
		QueryAgreementReqBean bean = new QueryAgreementReqBean();
		// The query carries the account phone from STORE_BEAN, not the typed number, together with
		// the bound card's number from the order bean.
		bean.setMobileNo(IPOSApplication.STORE_BEAN.MobilePhone);
		bean.setBankCardNo(IPOSApplication.STORE_BEAN.orderBean.getBean().getCAPCRDNO());
		bean.setBankNo(bankNo);
		bean.setCardType(cardType);
		// The request is queued, and its reply comes back through onDone under key 801222.
		addProcess(bean);
		
	}

	
	@Override
	public void call(int what, Object[] args) {
		super.call(what, args);
		// Reached through runCallFunctionInHandler in onDone, so args[0] is always the SMS-code
		// response; a USRAUTHTYP of "4" leaves the user on this screen.
		if (what == BaseActivity.MSG_SEND_SUCCESS) {
			if(!"4".equals(((GetMsgCodeForKJResp)(args[0])).getUSRAUTHTYP())){
				gotoPaymentGetSms();
			}
		}
	}

	private void gotoPaymentGetSms() {
		Intent intent = new Intent(this,WGPaymentGetSmsActivity.class);
		// bankCardInfor is non-null here because the SMS request is only sent after a successful
		// agreement reply has set it.
		bankCardInfor.setMobile(IPOSApplication.STORE_BEAN.orderBean.getBnkmbl());
		intent.putExtra("bankCardInfor", bankCardInfor);
		intent.putExtra("bankcardNo", IPOSApplication.STORE_BEAN.orderBean.getBnkcardno());
		intent.putExtra("smsJrnno", smsJrnno);
		intent.putExtra("getMsgCodeForKJReq", getMsgCodeForKJReq);
		intent.putExtra("payType", "1");   
		startActivity(intent);
	}

	@Override
	public boolean onDone(ResponseBean bean) {
		// The dialog is closed for every reply before any branch runs, including replies the base
		// class handles.
		cancelProgressDialog();
		// A true result from the base class means the reply was already handled, so this method
		// returns true without inspecting it.
		if (!super.onDone(bean)) {
			if ("801222".equals(bean.getRequestKey())) {	//查询协议
				if (bean.isOk()) {
					bankCardInfor = (QueryAgreementRespBean) bean;
					// The bank name from the intent extra replaces the server's only when that
					// extra and its name are both present.
					if (bankInfor != null && bankInfor.getBankName() != null) {
						bankCardInfor.setBankName(bankInfor.getBankName());
					}
					agreementJudgeMethod(bankCardInfor);
				} else {
					showMessageDialog(bean.getResponseMsg());
					return true;
				}
			} else if (bean.getRequestKey().equals("801225")) {   //发送短信
				GetMsgCodeForKJResp getMsgCodeForKJResp = (GetMsgCodeForKJResp) bean;
				if (getMsgCodeForKJResp.isOk()) {
					// phoneNumIsOnly becomes false only when the account phone is set and differs
					// from the order's bank mobile; a null account phone counts as matching.
					if(IPOSApplication.STORE_BEAN.MobilePhone!= null && !IPOSApplication.STORE_BEAN.MobilePhone.equals(IPOSApplication.STORE_BEAN.orderBean.getBnkmbl())){
						IPOSApplication.STORE_BEAN.phoneNumIsOnly = false;
					}else{
						IPOSApplication.STORE_BEAN.phoneNumIsOnly = true;
					}
					smsJrnno = getMsgCodeForKJResp.getSmsJrnNo();
					runCallFunctionInHandler(MSG_SEND_SUCCESS, new Object[] { getMsgCodeForKJResp });
					return true;
				} else {
					showMessageDialog(bean.getResponseMsg());
					return false;
				}
			}
			// Replies with any other request key are left unhandled.
			return false;
		}
		return true;
	}

private void sendGetMsgCodeForGWKJRequest(QueryAgreementRespBean agreementBean) {
		
		showProgressDialog("正在获取短信验证码...");

		// The amount is formatted with TextUtils.getMoneyAsStr from the init response. bankInfor
		// must be non-null here because its SMS type is read.
		getMsgCodeForKJReq = new GetMsgCodeForGWKJReq(TextUtils.getMoneyAsStr(IPOSApplication.STORE_BEAN.initRespBean.getOrderAmt()), 
				 																IPOSApplication.STORE_BEAN.initRespBean.getCmpayOrderId(), 
				 																agreementBean.getBankNo(), 
				 																agreementBean.getBankAgrCd(), 
				 																"0",
				 																bankInfor.getSmsType(), 
				 																"",
				 																"",
				 																"",
				 																agreementBean.getCardType(),
				 																agreementBean.getUserName(), 
				 																agreementBean.getIdNo());
		
		// On this path the typed number equals the order's bank mobile, because the click handler
		// checked it before the agreement query.
		getMsgCodeForKJReq.setBNKMBLNO(bankmblno.getText().toString());
		
		// agreementJudgeMethod sets Global.isDpay to true just before calling this method, so this
		// path sends "2".
		getMsgCodeForKJReq.setOPRMARK(Global.isDpay?"2":"3");
		
		addProcess(getMsgCodeForKJReq);
	}
	
	private void gotoDepositInputCardInfor(){
		Intent intent = new Intent(this,WGInputCardInformationActivity.class);
		intent.putExtra("bankInfor", bankInfor);
		intent.putExtra("bankCardInfor",bankCardInfor);
		intent.putExtra("bankcardNo", IPOSApplication.STORE_BEAN.orderBean.getBnkcardno());
		intent.putExtra("CARD_PHONE", IPOSApplication.STORE_BEAN.orderBean.getBnkmbl());
		startActivity(intent);
	}
	
	private void agreementJudgeMethod(QueryAgreementRespBean agreementBean) {

		if ("1".equals(agreementBean.getBindFlag())) {		//0代表无协议，1代表有协议	
			// Global.isDpay is static and shared with other screens, so this choice outlives this
			// activity.
			Global.isDpay=true;
			sendGetMsgCodeForGWKJRequest(bankCardInfor);
		} else {
			Global.isDpay=false;
			// A card type of "0" and any other value both open WGInputCardInformationActivity with
			// the same four extras; only the method name differs.
			if("0".equals(agreementBean.getCardType())){  	//借记卡输入卡信息
				gotoDepositInputCardInfor();
			}else{											//信用卡输入卡信息
				gotoCreditInputCardInfor();
			}
		}
	}
	
	private void gotoCreditInputCardInfor() {
		Intent intent = new Intent(this,WGInputCardInformationActivity.class);
		intent.putExtra("bankCardInfor", bankCardInfor);
		intent.putExtra("bankcardNo", IPOSApplication.STORE_BEAN.orderBean.getBnkcardno());
		intent.putExtra("bankInfor", bankInfor);
		intent.putExtra("CARD_PHONE", IPOSApplication.STORE_BEAN.orderBean.getBnkmbl());
		startActivity(intent);
	}

	@Override
	protected void initData() {
		String bankCardTypeStr = "";
		BindBankBean bean = IPOSApplication.STORE_BEAN.orderBean.getBean();
		// A null crdtype, or any value other than "0" or "1", leaves the card-type word out of the
		// tip.
		if(bean.getCrdtype() != null){
			if(bean.getCrdtype().equals("0")){
				bankCardTypeStr = "储蓄卡";
			}else if(bean.getCrdtype().equals("1")){
				bankCardTypeStr = "信用卡";
			}
		}
		tips.setText("请输入"+bean.getBankname()+bankCardTypeStr+"尾号"+bean.getBanklast4num()+"的预留手机号");
		bankNo = this.getIntent().getStringExtra("bankNo");
		bankCardType = this.getIntent().getStringExtra("bankCardType");
		// The button starts disabled until the watcher sees 11 trimmed characters.
		nextBtn.setEnabled(false);
		bankInfor = (GateKJBankInfo) getIntent().getSerializableExtra("bankInfor");
	}
}
