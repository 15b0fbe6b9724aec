package com.brinofen.ipos2.activity;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.beans.req.ResetPayPswReq;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.ValidateUtil;

/**
 * Resets the payment password: the new password twice, kept to the password rules, sent to the
 * wallet server for the user's number with the checks that the screen before passed on (the
 * card number and ID number of a bank-card check). Its result goes back to the screen that
 * opened it.
 */
public class ResetPasswordsActivity extends BaseActivity {
    /**
     * Extra names under which the bank-card check hands over the card number and the ID number.
     */
    public static final String EXTRA_CARD_NO = "cardNo";
    public static final String EXTRA_ID_NO = "idNo";
    /**
     * Mdftyp value sent only when a card number came with the intent, so that the card and ID
     * numbers go with it.
     */
    private static final String RESET_BY_CARD = "4";

    private EditText mNewPwd;
    private EditText mConfirmPwd;
    private Button mSubmit;

    @Override
    protected void findViews() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("重置支付密码");
        mNewPwd = new EditText(this);
        mNewPwd.setHint("新支付密码（6位数字）");
        // Number pad with the digits masked. The hint asks for six digits, but the length itself
        // is left to checkPasswordsRule.
        mNewPwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        mConfirmPwd = new EditText(this);
        mConfirmPwd.setHint("再次输入新支付密码");
        mConfirmPwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        mSubmit = new Button(this);
        mSubmit.setText("确定");
        root.addView(title);
        root.addView(mNewPwd);
        root.addView(mConfirmPwd);
        root.addView(mSubmit);
        setContentView(root);
    }

    @Override
    protected void addAction() {
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = mNewPwd.getText().toString();
                // checkPasswordsRule answers null when the password keeps the rules, otherwise the
                // message to show.
                String rule = ValidateUtil.checkPasswordsRule(pwd);
                if (rule != null) {
                    showToastText(rule);
                } else if (!pwd.equals(mConfirmPwd.getText().toString())) {
                    showToastText("两次输入的密码不一致");
                } else {
                    ResetPayPswReq req = new ResetPayPswReq();
                    req.setMobileNo(IPOSApplication.STORE_BEAN.MobilePhone);
                    req.setNewPayPswd(pwd);
                    // Opened without a card number, the request goes with only the mobile number
                    // and the new password. The ID number is read only alongside the card number.
                    String cardNo = getIntent().getStringExtra(EXTRA_CARD_NO);
                    if (cardNo != null) {
                        req.setMdftyp(RESET_BY_CARD);
                        req.setCardNo(cardNo);
                        req.setIdNo(getIntent().getStringExtra(EXTRA_ID_NO));
                    }
                    addProcess(req);
                }
            }
        });
    }

    @Override
    protected void initData() {
        Global.debug("reset password from " + getIntent().getStringExtra(Global.INTENT_GOTORESETPWD_FROMFLAG));
    }

    @Override
    public boolean onDone(ResponseBean respBean) {
        // On success the result goes back and the screen closes. Any other answer is left to
        // BaseActivity's handling.
        if (respBean.isOk()) {
            showToastText("支付密码已重置");
            setResult(Activity.RESULT_OK);
            finish();
            return true;
        }
        return super.onDone(respBean);
    }
}
