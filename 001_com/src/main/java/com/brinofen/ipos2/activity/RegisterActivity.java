/*
 * Collects a payment password for a mobile number supplied by the launching intent, then forwards
 * both to the SMS verification screen. findViews must run before addAction and initData, since
 * both use the views it looks up. A watcher on the password field enables the register button once
 * six characters are entered, and a click validates the input before opening the SMS screen for a
 * result. That result either restarts the app at FlashActivity or returns RESET_SUCCESS to this
 * screen's caller. Giving up from the confirm dialog reports result "2001" through the
 * application's payment callback.
 */
package com.brinofen.ipos2.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.dialog.ConfirmDialog;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.StreamsUtils;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.KeyUtil;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.ResultBean;
import com.brinofen.ipos2.util.ResultManager;
import com.brinofen.ipos2.util.UEProbAgentUtil;
import com.brinofen.ipos2.util.ValidateUtil;

public class RegisterActivity extends BaseActivity {
    /**
     * 短信验证页面的请求码
     */
    public static final int SMS_RESULT = FIRST_VALUE++;
    private EditText editTextPayPwd;
    /**
     * 注册按钮
     */
    private Button buttonReg;
    /**
     * 支付密码是否已满6位
     */
    private boolean isPayPwd6 = false;
    /**
     * 手机号
     */
    private String mobileNo;

    @Override
    protected void findViews() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(Resource.getLayoutByName(this, "activity_register"), null);

        editTextPayPwd = (EditText) contentView.findViewById(Resource.getResourceByName(mIdClass, "register_set_payPSW"));
        EditText[] editTexts = new EditText[]{editTextPayPwd};

        // The inflated layout and its single password field are handed to KeyUtil. The view
        // returned by init() becomes the whole content view, so the layout settings on contentView
        // apply inside that wrapper.
        KeyUtil keyUtil = new KeyUtil(RegisterActivity.this, editTexts, contentView);
        keyUtil.getParentView().setOrientation(LinearLayout.VERTICAL);
        keyUtil.getParentView().setGravity(Gravity.TOP);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(params);
        keyUtil.showKeyboard();
        setContentView(keyUtil.init());
        // Looked up only after setContentView, because the activity's own view hierarchy does not
        // exist before that call.
        buttonReg = (Button) findViewById(Resource.getResourceByName(mIdClass, "register_confrim_btn"));
    }

    @Override
    protected void addAction() {
        editTextPayPwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Worked example: after five characters the flag is false and the button stays
                // disabled. The sixth character sets it to true, and seven or more still count as
                // full.
                if (s.length() >= 6) {// 支付密码6位
                    isPayPwd6 = true;
                } else {
                    isPayPwd6 = false;
                }
                checkBtnDoClick();
            }
        });

        buttonReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String checkResult;
                String payPWD = getTextFromEditText(editTextPayPwd);
                // Any return value other than "ok" is treated as a message and shown to the user
                // as it is.
                checkResult = ValidateUtil.checkReg(mobileNo, payPWD);
                if ("ok".equals(checkResult)) {
                    goToGetSmsPage(payPWD);
                } else {
                    showToastText(checkResult);
                }
            }
        });
        findViewById(Resource.getResourceByName(mIdClass, "register_return")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backExit();
            }
        });
    }

    @Override
    protected void initData() {
        mobileNo = getIntent().getStringExtra("REG_MOBILE");
        // Starts disabled until the password watcher sees six characters. A blank number only
        // produces a toast; the screen stays open and the check on click still receives it.
        buttonReg.setEnabled(false);
        if (!StreamsUtils.isStrNotBlank(mobileNo)) {
            showToastText("手机号码不正确");
        }
    }

    private void checkBtnDoClick() {
        boolean checkResult = false;
        // The password length is currently the only condition for enabling registration.
        if (isPayPwd6) {
            checkResult = true;
        }
        if (checkResult) {
            buttonReg.setEnabled(true);
        } else {
            buttonReg.setEnabled(false);
        }
    }

    /**
     * 获取短信验证页面
     *
     * @param payPWD 密码
     */
    private void goToGetSmsPage(String payPWD) {
        UEProbAgentUtil.onEvent(this,"Andr-ips_RegisterNext");
        Intent intent = new Intent(RegisterActivity.this, RegisterSmsActivity.class);
        intent.putExtra("mobileNo", mobileNo);
        intent.putExtra("payPWD", payPWD);
        startActivityForResult(intent, SMS_RESULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches react only to replies from the SMS screen started with SMS_RESULT. Other
        // request codes fall through to the superclass alone.
        if (requestCode == SMS_RESULT && resultCode == Global.CONSTANTS_REQUESTCODE_GOTOINIT) {
            // 启动首页
            goToFlashActivity();
        } else if (requestCode == SMS_RESULT && resultCode == Global.CONSTANTS_REGISETR_GOTORESULT) {
            // Passes success on to whoever started this screen, then closes it.
            setResult(RESET_SUCCESS);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is intercepted only when the launch intent carries the flash-screen origin
        // flag. In that case it asks for confirmation instead of simply closing.
        if (keyCode == KeyEvent.KEYCODE_BACK && getIntent().getStringExtra(Global.INTENT_GOTOREG_FROMFLAG) != null &&
                Global.INTENT_GOTOREG_FROMFLASH.equals(getIntent().getStringExtra(Global.INTENT_GOTOREG_FROMFLAG))) {
            backExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goToFlashActivity() {
        try {
            // Waits two seconds on the calling thread before closing this screen and opening
            // FlashActivity.
            Thread.sleep(2 * 1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        finish();
        Intent flashIntent = new Intent(RegisterActivity.this, FlashActivity.class);
        startActivity(flashIntent);
    }

    private void backExit() {
        new ConfirmDialog(RegisterActivity.this, "提示", getResources().getString(Resource.getResourceByName
                (mStringClass, "authenticationactivity_giveup")), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs only when the user confirms giving up. It records code "2001" and reports
                // it through the application's payResultCall, then exits globally and closes this
                // screen. The null listener makes cancelling do nothing extra.
                ResultManager.getInstance().setResult(new ResultBean("2001"));
                IPOSApplication.payResultCall.payResult(ResultManager.getInstance().getResult());
                Global.exit();
                finish();
            }
        }, null).show();
    }
}
