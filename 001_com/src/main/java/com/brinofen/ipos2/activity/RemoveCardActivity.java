/*
 * Removes a bound bank card after the user confirms it with a six-digit payment password. The
 * password is first checked with a CheckPayPasswordsReq. onDone sorts each server response by its
 * request key and posts a message code through runCallFunctionInHandler, and call() then acts on
 * that code. After a successful check, call() sends a RemoveBankCard request; after a locked or
 * wrong password, it offers a reset path that starts with a ResetPreCheckReq. When the removal
 * response (key "801572") succeeds, the caller gets payTypeVo and position back with RESULT_OK.
 */
package com.brinofen.ipos2.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.adapter.vo.MinimumPayTypeVo;
import com.brinofen.ipos2.beans.req.CheckPayPasswordsReq;
import com.brinofen.ipos2.beans.req.RemoveBankCard;
import com.brinofen.ipos2.beans.req.ResetPreCheckReq;
import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.beans.resp.ResetPreCheckResp;
import com.brinofen.ipos2.dialog.ConfirmDialog;
import com.brinofen.ipos2.dialog.MessageDialog;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.StreamsUtils;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.view.PassWordEditText;

public class RemoveCardActivity extends BaseActivity {

	/**
	 * Message codes that onDone posts to call(). Each one takes the current FIRST_VALUE and then
	 * advances it, so the six codes are consecutive and distinct.
	 */
	private static final int MINIPAYMENT_REQ_WRONGTIPS = FIRST_VALUE++;
	private static final int MINIPAYMENT_RESET_DIRECT = FIRST_VALUE++;
	private static final int MIMIPAYMENT_CHECKPASSWORDS_SUCCESS = FIRST_VALUE++;
	private static final int MINIPAYMENT_CKECKPWD_CLOCK = FIRST_VALUE++;
	private static final int MINIPAYMENT_CKECKPWD_WRONG = FIRST_VALUE++;
	private static final int MINIPAYMENT_RESET_GET_CONDITION = FIRST_VALUE++;
	private ImageView back;
	private Button submit,cancel;
	private PassWordEditText pwd;
	/**
	 * Kept in a field so that the removal request can resend the same password that was just
	 * verified.
	 */
	private String passwordsInput;
	private TextView banklast;//删除银行卡信息
	/**
	 * Set only in initData, and only when the intent carries a payTypeVo. The removal request
	 * reads its card identifiers from this.
	 */
	private KJRecItem payBank; //银行卡信息
	/**
	 * Returned unchanged in the result intent. It is 0 when the intent has no "position" extra.
	 */
	private int position;
	private MinimumPayTypeVo payTypeVo;
	
	

	@Override
	protected void findViews() {
		setContentView(Resource.getResourceByName(
				BaseActivity.mLayoutClass, "remove_card_activity"));
		back = (ImageView) findMyViewById(Resource.getResourceByName(BaseActivity.mIdClass, "payment_return"));
		submit = (Button) findMyViewById(Resource.getResourceByName(mIdClass, "submit"));
		cancel = (Button) findMyViewById(Resource.getResourceByName(mIdClass, "cancel"));
		pwd = (PassWordEditText) findMyViewById(Resource.getResourceByName(mIdClass, "payment_pwd"));
		banklast = (TextView) findMyViewById(Resource.getResourceByName(mIdClass, "bankLastName"));
	}

	@Override
	protected void addAction() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPwd();
			}
		});
		
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	
	/**
	 * 检测密码
	 * 
	 */
	private void checkPwd() {
		// Null or empty input shows the empty-password toast. Any other length than six, for
		// example five digits, shows the too-short toast. Only exactly six characters are sent to
		// the server.
		passwordsInput = pwd.getCount();
		if (passwordsInput == null || "".equals(passwordsInput)) {
			showToastText(getResources().getString(Resource.getStringByName(getApplicationContext(), "payment_pwdEmpty")));
		} else {
			if(passwordsInput.length()!=6)
			{
				showToastText(getResources().getString(Resource.getStringByName(getApplicationContext(), "payment_pwdTooShort")));
			}else {
				sendAuthPasswordsRequest(passwordsInput);
			}
			
		}
	}
	
	/**
	 * 直接重置
	 * 
	 */
	private void gotoResetPasswordsActivity() {
		Intent i = new Intent(RemoveCardActivity.this,ResetPasswordsActivity.class);
		// Marks the reset as direct and records that it came from a payment page, so
		// ResetPasswordsActivity can tell how it was reached.
		i.putExtra(Global.INTENT_GOTOCHANGEPWS_RESETTYPE, Global.CONSTANTS_RESETTYPE_DER);
		i.putExtra("INTENT_GOTORESETPWD_FROMFLAG", "INTENT_GOTORESETPWD_FROMPAYPAGE");
		startActivity(i);
	}
	
	@Override
    public void call(int msg, Object[] retObj) {
		if(msg == MINIPAYMENT_REQ_WRONGTIPS){
			pwd.emptyEdit();
			// retObj[0] holds the non-blank error message that onDone attached to the failed
			// pre-check.
			showMessageDialog((String)retObj[0]);
		}
		else if(msg == MINIPAYMENT_RESET_DIRECT){
			gotoResetPasswordsActivity();
		}
		else if(msg == MINIPAYMENT_RESET_GET_CONDITION){
			gotoResetConditionActivity(retObj);
		}
		else if(msg == MIMIPAYMENT_CHECKPASSWORDS_SUCCESS){
			showProgressDialog("正在解绑银行卡...");
			RemoveBankCard removeBankCard = new RemoveBankCard();
			// A bank pay type of "1" identifies the card by CAPCRDNO with OPRTYP "1". Any other
			// type uses the agreement code BNKAGRCD with OPRTYP "0". Both cases then add the bank
			// mobile number and the verified password.
			if(("1").equals(payBank.getBankPayType())){
				removeBankCard.setCAPCRDNO(payBank.getCAPCRDNO());
				removeBankCard.setOPRTYP("1");
			}
			else{
				removeBankCard.setBNKAGRCD(payBank.BNKAGRCD);
				removeBankCard.setOPRTYP("0");
			}
			removeBankCard.setBNKMBLNO(payBank.BNKMBLNO);
			removeBankCard.setPAYPWD(passwordsInput);
			addProcess(removeBankCard);
		}
		else if(msg == MINIPAYMENT_CKECKPWD_CLOCK){
			pwd.emptyEdit();
			// Locked password: the dialog's confirm listener starts the reset pre-check, which
			// decides which reset screen opens next.
			new MessageDialog(RemoveCardActivity.this, getResources()
					.getString(Resource.getStringByName(getApplicationContext(), "common_tips")), getResources()
					.getString(Resource.getStringByName(getApplicationContext(), "common_request_passwordClock")),
					new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							sendResetPreCheckRequest(); //先查询重置密码的方式
						}
					}, null).show();
		}
		else if(msg == MINIPAYMENT_CKECKPWD_WRONG){
			pwd.emptyEdit();
			showChangePWDDialog();
		}
	}
	
	/**
	 * 密码错误
	 * 
	 */
	private void showChangePWDDialog() {
		// The "forgot password" button starts the reset pre-check. The "retry" button gets a null
		// listener, so it adds no action of its own.
		new ConfirmDialog(this, "提示", getString(Resource.getStringByName(getApplicationContext(), "common_request_passwordError")),
				"忘记密码", new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						sendResetPreCheckRequest();
					}
				}, "重试", null).show();
	}

	/**
	 * 发送是否直接重置的请求
	 * 
	 */
	private void sendResetPreCheckRequest() {
		showProgressDialog("正在查询重置方式，请稍后...");
		ResetPreCheckReq req = new ResetPreCheckReq();
		// The pre-check is keyed by the store's mobile phone, not by anything the user typed.
		req.setMobileNo(IPOSApplication.STORE_BEAN.MobilePhone);
		addProcess(req);
	}
	
	/**
	 * 去重置密码条件 页面
	 * 
	 */
	private void gotoResetConditionActivity(Object[] retObj) {
		// retObj[0] is the ResetPreCheckResp posted by onDone. Its question, second mobile, ID
		// flag, card number and bank name are forwarded as extras.
		ResetPreCheckResp subBean = (ResetPreCheckResp) retObj[0];
		Intent i = new Intent(RemoveCardActivity.this,ResetPwdConditionActivity.class);
		i.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_QUES1, subBean.getQues1());
		i.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_SECMBL, subBean.getSecMbl());
		i.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_IDCARD, subBean.getIdNoFlag());
		i.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_CARDNO, subBean.getCardNo());
		i.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_BNKNAME, subBean.getBnkName());
		startActivity(i);
	}
	
	/**
	 * 发送校验支付密码请求
	 * 
	 */
	private void sendAuthPasswordsRequest(String passwordsInput) {
		showProgressDialog("请稍候...");
		CheckPayPasswordsReq req = new CheckPayPasswordsReq();
		// The password is checked against the store's mobile phone number.
		req.setPhoneNo(IPOSApplication.STORE_BEAN.MobilePhone);
		req.setPayPsw(passwordsInput);
		addProcess(req);
	}
	
	@Override
	public boolean onDone(ResponseBean bean) {
		boolean ret = false;
		// Dismissed first, because every request in this class shows a progress dialog before it
		// is sent.
		cancelProgressDialog();
		// The base class gets first chance at the response. When it returns true, none of the key
		// handling below runs.
		if (!super.onDone(bean)) {
			if(("801202").equals(bean.getRequestKey())){
				if(bean.isOk()){
					runCallFunctionInHandler(MIMIPAYMENT_CHECKPASSWORDS_SUCCESS, null);
				}
				else{
					// A failure with no message shows the generic unknown-error text. Code
					// URM20050 means the password is locked, URM20051 means it is wrong, and any
					// other code shows its message in an error dialog.
					if(bean.getResponseMsg()==null||"".equals(bean.getResponseMsg())){
						showMessageDialog(getResources().getString(Resource.getStringByName(getApplicationContext(), "common_request_error_unknow")));
					}
					else{
						if("URM20050".equals(bean.getResponseCode())){
							runCallFunctionInHandler(MINIPAYMENT_CKECKPWD_CLOCK, new Object[]{bean.getResponseMsg()});
						}
						else if("URM20051".equals(bean.getResponseCode())){
							runCallFunctionInHandler(MINIPAYMENT_CKECKPWD_WRONG, new Object[]{bean.getResponseMsg()});
						}
						else{
							showErrorDialog(bean.getResponseMsg());
						}
					}
				}
				// Only the "801202" password-check branch sets ret to true. The other keys fall
				// through and return false.
				ret = true;
			}
			else if(bean.getRequestKey().equals("801204")){
				ResetPreCheckResp subBeans = null;
				if(bean.isOk()){
					subBeans = (ResetPreCheckResp) bean;
					// SetFlg "Y" opens the direct reset page, while "N" or "M" opens the condition
					// page. Any other value does nothing.
					if(subBeans.getSetFlg().equals("Y")){
						runCallFunctionInHandler(MINIPAYMENT_RESET_DIRECT, new Object[]{subBeans});
					}
					else if(subBeans.getSetFlg().equals("N")||subBeans.getSetFlg().equals("M")){
						runCallFunctionInHandler(MINIPAYMENT_RESET_GET_CONDITION, new Object[]{subBeans});
					}
				}
				else{
					// A failed pre-check with a blank message shows nothing and leaves the user on
					// this screen.
					if(StreamsUtils.isStrNotBlank(bean.getResponseMsg())){
						runCallFunctionInHandler(MINIPAYMENT_REQ_WRONGTIPS, new Object[]{bean.getResponseMsg()});
					}
				}
			}else if(bean.getRequestKey().equals("801572")){
				// "801572" is the removal response. On success the activity closes, and the caller
				// receives which payment type and list position were removed.
				if(bean.isOk()){
					Intent intent = new Intent();
					intent.putExtra("payTypeVo", payTypeVo);
					intent.putExtra("position", position);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}else{
					Global.debug("弹出报错提示款");
					showMessageDialog(bean.getResponseMsg());
				}
			}
		}

		return ret;
	}

	@Override
	protected void initData() {
		// Reads the card to remove from the launching intent. Without a payTypeVo, payBank stays
		// null and the label keeps its layout text.
		payTypeVo = (MinimumPayTypeVo)getIntent().getSerializableExtra("payTypeVo");
		position = getIntent().getIntExtra("position", 0);
		if(payTypeVo != null){
			payBank = payTypeVo.getPayBank();
		}
		if(payBank != null){
			// Shows the card's last digits (BNKNOLAST) so the user can confirm which card is being
			// deleted.
			banklast.setText("删除尾号为"+payBank.BNKNOLAST+"的银行卡");
		}
	}

}
