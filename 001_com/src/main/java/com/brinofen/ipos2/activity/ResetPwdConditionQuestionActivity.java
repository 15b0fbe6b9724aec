/*
 * Lets the user reset by answering a security question, then passes the question and answer on to
 * ResetPasswordsInputSmsActivity. The question text comes from the launching intent and is shown
 * on the screen. Next stays disabled until an answer has been typed. A RESET_SUCCESS result from
 * the next screen, or a successful 801208 reply in onDone, shows success or passes it back and
 * finishes this screen. sendResetPwdRequest builds a question-type request directly from this
 * screen's fields and queues it with addProcess.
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
import com.brinofen.ipos2.beans.req.ResetPayPswReq;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.StreamsUtils;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;

public class ResetPwdConditionQuestionActivity extends BaseActivity {
	private Button moreBtn , nextBtn ;
	private EditText inputAns ;
	private TextView question;
	/**
	 * Security question from the intent; it is displayed and forwarded unchanged, so a missing
	 * extra reaches both the label and the next screen as null.
	 */
	private String ques1;
	
	private EditText editNewPSW,editNewPSWConfrim;
	private CheckBox checkBoxPswVisible; // 是否显示输入内容  
	@Override
	protected void findViews() {
		setContentView(Resource.getResourceByName(mLayoutClass, "activity_resetpwd_question"));
		moreBtn = (Button)findViewById(Resource.getResourceByName(mIdClass, "condition_question_morepattern"));
		inputAns = (EditText)findViewById(Resource.getResourceByName(mIdClass, "condition_question_edit"));
		nextBtn=(Button)findViewById(Resource.getResourceByName(mIdClass, "condition_question_next"));
		question = (TextView)findViewById(Resource.getResourceByName(mIdClass, "condition_question_queText"));
		
		editNewPSW = (EditText)findViewById(Resource.getResourceByName(mIdClass, "condition_question_newPSW"));
		editNewPSWConfrim = (EditText)findViewById(Resource.getResourceByName(mIdClass, "condition_question_confrimPSW"));
		checkBoxPswVisible = (CheckBox)findViewById(Resource.getResourceByName(mIdClass, "condition_question_checkBoxNoPasswordsTrigger"));
	}

	@Override
	protected void addAction() {
		// Finishing returns to the screen that offered the reset options.
		moreBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ResetPwdConditionQuestionActivity.this.finish();
			}
		});
		
		
		// Edits to any of the three fields rerun judgeEdit, although only the answer field decides
		// the button state.
		inputAns.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int changed) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int changed, int after) {}

			@Override
			public void afterTextChanged(Editable editable) {
				judgeEdit();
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
				judgeEdit();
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
				judgeEdit();
			}
		});
		
		nextBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				gotoReset();
			}
		});
		
		// Toggles both password fields together so their visibility never differs.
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
	}

	@Override
	protected void initData() {
		ques1 = getIntent().getStringExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_QUES1);
		nextBtn.setEnabled(false);
		// String concatenation renders a null question as the text "null" rather than throwing.
		question.setText("密码问题：" + ques1);
	}

	@Override
	public boolean onDone(ResponseBean responseBean) {
		cancelProgressDialog();
		if (!responseBean.isOk()) {
			if (responseBean.getResponseMsg() != null) {
				showMessageDialog(responseBean.getResponseMsg());
			}
		}else {
			if (responseBean.getRequestKey().equals("801208")){
				runCallFunctionInHandler(RESET_SUCCESS, null);
			}
		}
		return super.onDone(responseBean);
	}
	
	@Override
	public void call(int what, Object[] params) {
		// RESET_SUCCESS is consumed here and returns early; every other code is passed to the base
		// class.
		if (what == RESET_SUCCESS) {
			showToastText("重置成功");
			setResult(RESET_SUCCESS);
			ResetPwdConditionQuestionActivity.this.finish();
			return ;
		}
		super.call(what, params);
	}
	
	/**
	 * Enables next whenever the answer field has any character, spaces included. The two password
	 * values are read but do not affect the result.
	 */
	private void judgeEdit(){
		String insmsCode = inputAns.getText().toString();
		String resetPwdCode = editNewPSW.getText().toString();
		String resetPwdCodeConfrim = editNewPSWConfrim.getText().toString();
		if(insmsCode == null || "".equals(insmsCode)){
			nextBtn.setEnabled(false);
		}else{
			nextBtn.setEnabled(true);
		}
	}
	
	private void gotoReset(){
		// This check uses isStrNotBlank, which may be stricter than judgeEdit's empty-string test,
		// so a whitespace-only answer can still be rejected here even though the button was
		// enabled.
		if (!StreamsUtils.isStrNotBlank(getTextFromEditText(inputAns))) {
			showToastText("请输入密保问题");
			return;
		}else {
			Intent intent = new Intent(this, ResetPasswordsInputSmsActivity.class);
			intent.putExtra(Global.INTENT_GOTOCHANGEPWS_RESETTYPE,Global.CONSTANTS_RESETTYPE_QUES);
			intent.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_QUES1, ques1);
			intent.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_ANSW, getTextFromEditText(inputAns));
			intent.putExtra("VIEW_FROM_CONDITION_RESETPWD", "VIEW_FROM_CONDITION_RESETPWD");
			// Started for a result so that onActivityResult can close this screen after a
			// successful reset.
			startActivityForResult(intent, RESET_REQUEST);
		}
	}
	
	private void sendResetPwdRequest() {
		showProgressDialog("重置中...");
		ResetPayPswReq resetPayPswReq = new ResetPayPswReq();
		// The mobile number and key come from the shared store bean. Only the question, answer and
		// new password come from this screen.
		resetPayPswReq.setMobileNo(IPOSApplication.STORE_BEAN.MobilePhone);
		resetPayPswReq.setMdftyp(Global.CONSTANTS_RESETTYPE_QUES);
		resetPayPswReq.setQues1(ques1);
		resetPayPswReq.setAns1(getTextFromEditText(inputAns));
		resetPayPswReq.setSecmbl(""); //非密保手机号重置，传空
		resetPayPswReq.setChkno(""); //非密保手机号重置，传空
		resetPayPswReq.setIdNo(""); //非身份证重置时，传空
		resetPayPswReq.setCardNo(""); //非银行关联卡重置是，传空
		resetPayPswReq.setNewPayPswd(getTextFromEditText(editNewPSW));
		// The request is queued with addProcess, and its reply returns through onDone with the
		// progress dialog still showing until then.
		resetPayPswReq.setNewPayKey(IPOSApplication.STORE_BEAN.PUBILC_KEY);
		
		addProcess(resetPayPswReq);
	}
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Forwarding RESET_SUCCESS lets the screen that started this one also close once the reset
    	// succeeds.
    	if (resultCode == RESET_SUCCESS) {
    		setResult(RESET_SUCCESS);
    		ResetPwdConditionQuestionActivity.this.finish();
    	}
    }
}
