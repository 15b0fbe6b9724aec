/*
 * Lets the user choose one of up to three online ways to reset a password: quick bank card,
 * security question, or phone code. initData reads the intent extras and shows only the options
 * whose data qualifies. Each click logs an event and starts that verification screen for a result,
 * passing the extras it needs. When a child screen returns RESET_SUCCESS, this screen passes that
 * result up and closes. The back button and back key share one rule: close normally, or show a
 * give-up dialog when fromPage is "CONSTANTS_CANNOT_RETURN".
 */
package com.brinofen.ipos2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinofen.ipos2.dialog.ConfirmDialog;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.ResultBean;
import com.brinofen.ipos2.util.ResultManager;
import com.brinofen.ipos2.util.UEProbAgentUtil;

/**
 * 重置密码页面
 *
 */
public class ResetPwdConditionActivity extends BaseActivity {
	
	private Button condition_return;
	private RelativeLayout condition_kjBankCard;//在线快捷银行卡
	private RelativeLayout condition_question;//在线验证问题
	private RelativeLayout condition_phone;//在线验证手机号
	
	private String bankName;//查询密码所属银行卡
	private String cardNoStr;//查询密码所属银行卡
	private String ques1;//问题
	private String secmbl;//短信
	private String idNo;//证件号码
	private TextView condition_tips;//验证标题提示
	
	
	/**
	 * Replaced in initData by the "fromPage" bundle value. The equals calls are made on the
	 * constant, so a null value here simply means a normal close.
	 */
	private String frompage = "";

	@Override
	protected void findViews() {
		setContentView(Resource.getResourceByName(mLayoutClass,
				"activity_resetpwd_condition"));
		
		condition_kjBankCard = (RelativeLayout) findViewById(Resource.getResourceByName(mIdClass, "condition_kjBankCard"));
		condition_question = (RelativeLayout) findViewById(Resource.getResourceByName(mIdClass, "condition_question"));
		condition_phone = (RelativeLayout) findViewById(Resource.getResourceByName(mIdClass, "condition_phone"));
		condition_return = (Button) findViewById(Resource.getResourceByName(mIdClass, "condition_return"));
		condition_tips = (TextView) findViewById(Resource.getResourceByName(mIdClass, "condition_tips"));
		
	}

	@Override
	protected void addAction() {
		/*返回*/
		condition_return.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same rule as onKeyDown, so the on-screen button and the hardware back key behave
				// alike.
				if ("CONSTANTS_CANNOT_RETURN".equals(frompage)) {
					showGiveupDialog();
				} else {
					finish();
				}
			}
		});
		
		/*在线快捷银行卡*/
		condition_kjBankCard.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//统计事件
				UEProbAgentUtil.onEvent(ResetPwdConditionActivity.this, "Andr-ips_ResetPWOnlineCard");
				gotoResetKJBank();
			}
		});
		
		/*在线密码问题*/
		condition_question.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//统计事件
				UEProbAgentUtil.onEvent(ResetPwdConditionActivity.this, "Andr-ips_ResetPWOnlineQuestion");
				gotoResetQuestion();
			}
		});
		
		/*在线手机验证码*/
		condition_phone.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//统计事件
				UEProbAgentUtil.onEvent(ResetPwdConditionActivity.this, "Andr-ips_ResetPWOnlinePhone");
				gotoResetPhone();
			}
		});
	}

	@Override
	protected void initData() {
		ques1 = getIntent().getStringExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_QUES1);
		secmbl = getIntent().getStringExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_SECMBL);
		idNo = getIntent().getStringExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_IDCARD);
		cardNoStr = getIntent().getStringExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_CARDNO);
		bankName = getIntent().getStringExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_BNKNAME);
		Bundle bundle = getIntent().getExtras();
		frompage = bundle.getString("fromPage");
		boolean isBankCard = false;
		boolean isQuestion = false;
		boolean isSecmbl = false;
		// Shows the bank-card row only when idNo is exactly "0"; the null and empty checks add
		// nothing beyond that. For example, "1" or "" hides the row.
		if (idNo != null && !"".equals(idNo) && "0".equals(idNo)) {
			isBankCard = true;
			condition_kjBankCard.setVisibility(View.VISIBLE);
			findViewById(Resource.getResourceByName(mIdClass, "condition_view0")).setVisibility(View.VISIBLE);
		} else {
			condition_kjBankCard.setVisibility(View.GONE);
			findViewById(Resource.getResourceByName(mIdClass, "condition_view0")).setVisibility(View.GONE);
		}
		// The question row needs only a non-empty ques1, whatever its value.
		if (ques1 != null && !"".equals(ques1)) {
			isQuestion = true;
			findViewById(Resource.getResourceByName(mIdClass, "condition_view1")).setVisibility(View.VISIBLE);
			condition_question.setVisibility(View.VISIBLE);
		} else {
			condition_question.setVisibility(View.GONE);
			findViewById(Resource.getResourceByName(mIdClass, "condition_view1")).setVisibility(View.GONE);
		}
		// The phone rule is the reverse of the idNo rule: any non-empty secmbl other than "0"
		// shows the row, while "0" hides it.
		if (secmbl != null && !"".equals(secmbl) && !"0".equals(secmbl)) {
			isSecmbl = true;
			condition_phone.setVisibility(View.VISIBLE);
			findViewById(Resource.getResourceByName(mIdClass, "condition_view2")).setVisibility(View.VISIBLE);
		} else {
			condition_phone.setVisibility(View.GONE);
			findViewById(Resource.getResourceByName(mIdClass, "condition_view2")).setVisibility(View.GONE);
		}
		
		//判断是否支持重置交易密码
		if (!(isBankCard || isQuestion || isSecmbl)) {
			condition_tips.setVisibility(View.GONE);
			findViewById(Resource.getResourceByName(mIdClass, "condition_view3")).setVisibility(View.GONE);
		} else {
			condition_tips.setVisibility(View.VISIBLE);
			
		}
		
	}
	
	/**
	 * 重置密码：在线验证手机号
	 */
	private void gotoResetPhone() {
		Intent it = new Intent(this, ResetPwdConditionPhoneActivity.class);
		it.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_SECMBL, secmbl);
		// RESET_SUCCESS serves as the request code here. onActivityResult compares the same
		// constant with the result code.
		startActivityForResult(it, RESET_SUCCESS);
	}
	
	/**
	 * 重置密码：在线问题验证
	 */
	private void gotoResetQuestion() {
		Intent it = new Intent(this, ResetPwdConditionQuestionActivity.class);
		it.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_QUES1, ques1);
		startActivityForResult(it, RESET_SUCCESS);
	}
	
	/**
	 * 重置密码：快捷银行卡验证
	 */
	private void gotoResetKJBank() {	
		Intent it = new Intent(this, ResetPwdConditionKJBankActivity.class);
		// Only the bank-card path passes the card number and bank name, so those two fields are
		// read nowhere else.
		it.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_IDCARD, idNo);
		it.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_CARDNO, cardNoStr);
		it.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_BNKNAME, bankName);
		startActivityForResult(it, RESET_SUCCESS);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked, so a RESET_SUCCESS result from any of the three child
		// screens closes this one and hands RESET_SUCCESS to its caller.
		if (resultCode == RESET_SUCCESS) {
			setResult(RESET_SUCCESS);
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ("CONSTANTS_CANNOT_RETURN".equals(frompage)) {
				showGiveupDialog();
				result = true;
			} else {
				finish();
				result = true;
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	/**
	 * The confirm listener stores a ResultBean with code "2001" in the shared ResultManager before
	 * calling Global.exit(), so a reader of that result sees the give-up code. No listener is
	 * given for the other button.
	 */
	protected void showGiveupDialog() {
		ConfirmDialog confirmDialog = new ConfirmDialog(this,
				"提示", getResources().getString(
						Resource.getResourceByName(mStringClass,
								"authenticationactivity_giveup")),
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						ResultBean resultBean = new ResultBean("2001");
						ResultManager.getInstance().setResult(resultBean);
						Global.exit();
					}
				}, null);
		confirmDialog.show();
	}
}
