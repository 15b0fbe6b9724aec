package com.brinofen.ipos2.activity;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinofen.ipos2.beans.req.HBSetPwdReq;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.ValidateUtil;

/**
 * Sets the payment password of a user who has none: the SMS code sent to the number
 * ({@link Global#INTENT_GOTOCHANGEPWS_PHONENO}) and the new password twice, kept to the password
 * rules. A password that the server takes is answered with RESULT_OK.
 */
public class SetPasswordsActivity extends BaseActivity {
    private EditText mSmsCode;
    private EditText mNewPwd;
    private EditText mConfirmPwd;
    private Button mSubmit;

    @Override
    protected void findViews() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("设置支付密码");
        mSmsCode = new EditText(this);
        mSmsCode.setHint("短信验证码");
        mNewPwd = new EditText(this);
        mNewPwd.setHint("支付密码（6位数字）");
        mNewPwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        mConfirmPwd = new EditText(this);
        mConfirmPwd.setHint("再次输入支付密码");
        mConfirmPwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        mSubmit = new Button(this);
        mSubmit.setText("确定");
        root.addView(title);
        root.addView(mSmsCode);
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
                String sms = mSmsCode.getText().toString();
                String pwd = mNewPwd.getText().toString();
                // Both checks run before any branch, but only the first failure is shown, in the
                // order SMS code, password rules, confirmation. checkMsgCode answers
                // ValidateUtil.OK on a pass, while checkPasswordsRule answers null.
                String msg = ValidateUtil.checkMsgCode(sms);
                String rule = ValidateUtil.checkPasswordsRule(pwd);
                if (!ValidateUtil.OK.equals(msg)) {
                    showToastText(msg);
                } else if (rule != null) {
                    showToastText(rule);
                } else if (!pwd.equals(mConfirmPwd.getText().toString())) {
                    showToastText("两次输入的密码不一致");
                } else {
                    HBSetPwdReq req = new HBSetPwdReq();
                    // The password is handed over as typed. HBSetPwdReq encrypts it when the
                    // message is built.
                    req.setMSGPSW(sms);
                    req.setNPAYPW(pwd);
                    addProcess(req);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The number in this extra is only logged. HBSetPwdReq carries no number.
        Global.debug("set password for " + getIntent().getStringExtra(Global.INTENT_GOTOCHANGEPWS_PHONENO));
    }

    @Override
    public boolean onDone(ResponseBean respBean) {
        // On success the caller gets RESULT_OK and the screen closes. Other answers go to
        // BaseActivity's handling.
        if (respBean.isOk()) {
            setResult(Activity.RESULT_OK);
            finish();
            return true;
        }
        return super.onDone(respBean);
    }
}
