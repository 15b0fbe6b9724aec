/*
 * Runs the SMS verification step of resetting or setting a payment password: it asks the server
 * for a code, blocks resends during a countdown, and lets an inbox observer fill in the code.
 * initData reads the reset type, the caller flag and the new password from the launching intent.
 * It then registers the observer and either requests a code or, for the ID-number type, starts the
 * countdown at once. onDone turns server successes into handler messages, and call() updates the
 * UI for those messages and for ticks from a worker thread. Confirming sends a reset request, or,
 * for the security-question type, forwards to ResetPasswordsActivity and passes its success back.
 */
package com.brinofen.ipos2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.beans.req.GetMessageReq;
import com.brinofen.ipos2.beans.req.ResetPayPswReq;
import com.brinofen.ipos2.dialog.ExplainInformationDialog;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.StreamsUtils;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.ResultBean;
import com.brinofen.ipos2.util.ResultManager;
import com.brinofen.ipos2.util.SmsObserver;
import com.brinofen.ipos2.util.ValidateUtil;

public class ResetPasswordsInputSmsActivity extends BaseActivity {

    private TextView verificationTips_text;
    private TextView SmsTips;

    private EditText inputSms;
    private Button getSmsBtn;
    private Button determin;
    private Button paymentGetsms_return;
    private Button clearBtn;

    /**
     * Reset type from the launching intent. It picks the SMS use type, the confirm path and the
     * success text, and equals is called on it, so the intent must supply it.
     */
    private String resetType;

    /**
     * Seconds left in the resend countdown, written by the worker thread that starts on
     * MSG_SEND_SUCCESS.
     */
    private int count = 0;
    private SmsObserver smsObserver;

    /**
     * Caller flag from the intent; it may be null, so it is only compared null-safely.
     */
    private String fromFlag;
    /**
     * Message id for a code read from the inbox; it takes the current FIRST_VALUE and increments
     * that shared counter.
     */
    public static final int MSG_GET_SUCCESS = FIRST_VALUE++;

    /**
     * New password carried from the previous screen and sent unchanged in the reset request.
     */
    private String editNewPSW;
    /**
     * ID number and card number, read only for the ID-number reset type and passed to
     * sendResetPwdRequest.
     */
    private String idNo;
    private String bankNum;

    /**
     * Views are looked up by resource name through Resource, so the layout must contain each id
     * named here or the field stays null.
     */
    @Override
    protected void findViews() {

        setContentView(Resource.getResourceByName(mLayoutClass, "activity_payment_getsms"));


        verificationTips_text = (TextView) findViewById(Resource.getResourceByName(mIdClass,
                "paymentGetsms_verificationTips_text"));
        SmsTips = (TextView) findViewById(Resource.getResourceByName(mIdClass, "paymentGetsms_phoneTips_text"));
        inputSms = (EditText) findViewById(Resource.getResourceByName(mIdClass, "payment_getsms_edit"));

        getSmsBtn = (Button) findViewById(Resource.getResourceByName(mIdClass, "payment_confrim_getsms"));
        determin = (Button) findViewById(Resource.getResourceByName(mIdClass, "payment_getsms_determin"));

        paymentGetsms_return = (Button) findViewById(Resource.getResourceByName(mIdClass, "paymentGetsms_return"));
        clearBtn = (Button) findViewById(Resource.getResourceByName(mIdClass, "clear_input_btn"));
    }

    @Override
    protected void addAction() {
        ///清空输入
        clearBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                inputSms.setText("");
            }
        });

        ///返回
        paymentGetsms_return.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        ///重新获取短信验证
        getSmsBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Bundle b = getIntent().getExtras();
                if (!b.containsKey("VIEW_FROM_DIRECT_RESETPWD") && fromFlag != null
                    && fromFlag.equals("INTENT_GOTORESETPWD_FROMLOGIN")) {
                } else {
                }
                // Requests a new code for the store's phone; the flag check above does not change
                // this call.
                sendGetSmsRequest(IPOSApplication.STORE_BEAN.MobilePhone);
            }
        });

        verificationTips_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle b = getIntent().getExtras();
                if (b.containsKey("VIEW_FROM_DIRECT_RESETPWD")) {
                } else {
                }

                // Lists common reasons a code does not arrive: the number is suspended, security
                // software blocks the SMS, or the signal is weak.
                ExplainInformationDialog dialog =
                        new ExplainInformationDialog(ResetPasswordsInputSmsActivity.this, "收不到验证码",
                                "1、请确认当前手机号是否已停机或停用;\n" + "2、请检查短信是否被安全软件拦截;\n" + "3、请确认手机信号是否良好。");
                dialog.show();
            }
        });

        inputSms.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    clearBtn.setVisibility(View.VISIBLE);
                } else {
                    clearBtn.setVisibility(View.GONE);
                }
                // Confirm is enabled only at exactly six characters; five or seven leave it
                // disabled.
                if (s.length() == 6) {
                    determin.setEnabled(true);
                } else {
                    determin.setEnabled(false);
                }
            }
        });

        determin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Bundle b = getIntent().getExtras();
                if (b.containsKey("VIEW_FROM_DIRECT_RESETPWD")) {
                } else {
                    if (fromFlag != null && fromFlag.equals("INTENT_GOTORESETPWD_FROMLOGIN")) {
                    } else {
                    }
                }
                ///直接进行重置密码
                String smsCode = getTextFromEditText(inputSms);
                // Only a blank code stops here, showing the validator's message.
                String errorStr = ValidateUtil.checkMsgCode(smsCode);
                if (StreamsUtils.isStrBlank(smsCode)) {
                    showToastText(errorStr);
                } else {
                    if (resetType.equals(Global.CONSTANTS_RESETTYPE_IDNO)) {
                        // ID-number reset sends no question, answer or secondary phone; the typed
                        // code, ID number, card number and new password fill the request.
                        sendResetPwdRequest(IPOSApplication.STORE_BEAN.MobilePhone, Global.CONSTANTS_RESETTYPE_IDNO, "", "", "",
                                getTextFromEditText(inputSms), idNo, bankNum, editNewPSW);

                    } else if (resetType.equals(Global.CONSTANTS_RESETTYPE_QUES)) {
                        // Security-question reset makes no server call here: the question, answer
                        // and SMS code go to ResetPasswordsActivity, and onActivityResult relays
                        // its success.
                        Intent it =
                                new Intent(ResetPasswordsInputSmsActivity.this, ResetPasswordsActivity.class);
                        it.putExtra(Global.INTENT_GOTOCHANGEPWS_RESETTYPE, Global.CONSTANTS_RESETTYPE_QUES);
                        it.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_QUES1,
                                getIntent().getStringExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_QUES1));
                        it.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_ANSW,
                                getIntent().getStringExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_ANSW));

                        it.putExtra("VIEW_FROM_CONDITION_RESETPWD", "VIEW_FROM_CONDITION_RESETPWD");
                        it.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_SMSCODE, smsCode);
                        startActivityForResult(it, RESET_REQUEST);
                    } else {
                        // Other types build the request inline, adding the store's public key as
                        // the new pay key.
                        showProgressDialog("重置中...");
                        ResetPayPswReq ReqCode = new ResetPayPswReq();
                        ReqCode.setMobileNo(IPOSApplication.STORE_BEAN.MobilePhone);
                        ReqCode.setMdftyp(resetType);
                        // For the DER type the question fields are cleared and the typed code goes
                        // in Mblchkno; only the login caller also copies a check number from the
                        // intent.
                        if (Global.CONSTANTS_RESETTYPE_DER.equals(resetType)) {
                            if ("INTENT_GOTORESETPWD_FROMLOGIN".equals(fromFlag)) {
                                ReqCode.setQues1("");
                                ReqCode.setAns1("");
                                ReqCode.setSecmbl(getIntent().getStringExtra(""));
                                ReqCode.setChkno(getIntent().getStringExtra(
                                        Global.INTENT_GOTOCHANGEPWSCONDITION_SMSCODE));
                                ReqCode.setMblchkno(smsCode);
                            } else if ("INTENT_GOTORESETPWD_FROMPAYPAGE".equals(fromFlag)) {
                                ReqCode.setQues1("");
                                ReqCode.setAns1("");
                                ReqCode.setSecmbl(getIntent().getStringExtra(""));
                                ReqCode.setChkno("");
                                ReqCode.setMblchkno(smsCode);
                            }else {
                                ReqCode.setQues1("");
                                ReqCode.setAns1("");
                                ReqCode.setSecmbl(getIntent().getStringExtra(""));
                                ReqCode.setChkno("");
                                ReqCode.setMblchkno(smsCode);
                            }
                        }
                        ReqCode.setNewPayPswd(editNewPSW);
                        ReqCode.setNewPayKey(IPOSApplication.STORE_BEAN.PUBILC_KEY);
                        addProcess(ReqCode);
                    }
                }
            }
        });

    }

    /**
     * Builds and queues a reset request. The SMS code is written to both Mblchkno and Chkno, and
     * ISNEW is set to "1" only for the ID-number type.
     */
    private void sendResetPwdRequest(String mobileNo, String type, String ques1, String ans1, String secmbl,
                                     String smsCode, String idno, String chkCardNo, String newPayPswd) {
        showProgressDialog("重置中...");
        ResetPayPswReq ReqCode = new ResetPayPswReq();
        if (type.equals(Global.CONSTANTS_RESETTYPE_IDNO)) {     // 身份证
            ReqCode.setISNEW("1");
        }
        ReqCode.setMobileNo(mobileNo);
        ReqCode.setMdftyp(type);
        ReqCode.setQues1(ques1);
        ReqCode.setAns1(ans1);
        ReqCode.setSecmbl(secmbl);
        ReqCode.setMblchkno(smsCode);
        ReqCode.setChkno(smsCode);
        ReqCode.setIdNo(idno);
        ReqCode.setCardNo(chkCardNo);
        ReqCode.setNewPayPswd(newPayPswd);
        addProcess(ReqCode);
    }

    @Override
    protected void initData() {
        resetType = getIntent().getStringExtra(Global.INTENT_GOTOCHANGEPWS_RESETTYPE);
        // getExtras() is dereferenced here and in the click handlers, so the launching intent must
        // carry extras.
        fromFlag = getIntent().getExtras().getString("INTENT_GOTORESETPWD_FROMFLAG");
        editNewPSW = getIntent().getStringExtra("INTENT_GOTORESETSMS_NEWPWD");
        // The observer is given the handler and MSG_GET_SUCCESS; call() handles that id by putting
        // its first parameter into the input.
        smsObserver = new SmsObserver(handler, this, CALL_FUNCTION, MSG_GET_SUCCESS);
        ///注册短信监听
        getContentResolver().registerContentObserver(Global.SMS_INBOX, true, smsObserver);

        // Input and confirm stay disabled until MSG_SEND_SUCCESS arrives.
        inputSms.setEnabled(false);
        determin.setEnabled(false);
        determin.setText("确认");
        ///身份证重置密码
        if (resetType.equals(Global.CONSTANTS_RESETTYPE_IDNO)) {
            idNo = getIntent().getExtras().getString(Global.INTENT_GOTOCHANGEPWSCONDITION_IDNO);
            bankNum = getIntent().getExtras().getString(Global.INTENT_GOTOCHANGEPWSCONDITION_CARDNO);
        }

        String cardId = "";
        if (getIntent().getExtras().containsKey("RESET_MOBILE")) {
            cardId = getIntent().getExtras().getString("RESET_MOBILE");
        }

        // A RESET_MOBILE extra is shown as is after four asterisks. Otherwise the store phone is
        // masked, e.g. 12345678901 becomes 123****8901, which needs at least 11 characters for
        // substring(7, 11).
        if (null != cardId && cardId.length() > 0) {
            SmsTips.setText("请填写" + "****" + cardId + "收到的验证码");
        } else {
            SmsTips.setText("请填写" +IPOSApplication.STORE_BEAN.MobilePhone.substring(0, 3)
                    + "****" +IPOSApplication.STORE_BEAN.MobilePhone.substring(7, 11) + "收到的验证码");
        }
        ///获取验证码
        if (!resetType.equals(Global.CONSTANTS_RESETTYPE_IDNO)) {//如果不是身份证重置
            sendGetSmsRequest(IPOSApplication.STORE_BEAN.MobilePhone);
        } else {
            // The ID-number type requests no code here; posting MSG_SEND_SUCCESS directly enables
            // the input and starts the countdown.
            runCallFunctionInHandler(MSG_SEND_SUCCESS, null);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the inbox observer from posting to this finished screen.
        if (smsObserver != null) {
            this.getContentResolver().unregisterContentObserver(smsObserver);
        }
    }

    @Override
    public boolean onDone(ResponseBean respBean) {
        // Failures and unknown request keys return true; both known keys return false.
        boolean isHandled = true;
        cancelProgressDialog();
        // Every failed response stops here, and the server message is shown only when it is
        // non-null.
        if (!respBean.isOk()) {
            if (respBean.getResponseMsg() != null) {
                showMessageDialog(respBean.getResponseMsg());
            }
        } else if (respBean.getRequestKey().equals("801208")) {
            if (respBean.isOk()) {
                runCallFunctionInHandler(RESET_SUCCESS, null);
            } else {
                setPayCallBackResult("8001");
                showErrorDialog(respBean.getResponseMsg());
            }
            isHandled = false;
        } else if (respBean.getRequestKey().equals("801300")) {
            // Only response code 000000 counts as delivered. Otherwise the server message is
            // shown, or a generic failure text when it is null or empty.
            if ("000000".equals(respBean.getResponseCode())) {
                showToastText("短信验证码已成功下发");
                runCallFunctionInHandler(MSG_SEND_SUCCESS, null);
            } else {
                if (respBean.getResponseMsg() != null && !"".equals(respBean.getResponseMsg())) {
                    showErrorDialog(respBean.getResponseMsg());
                } else {
                    showErrorDialog("获取短信验证码失败");
                }

            }
            isHandled = false;
        }
        return isHandled;
    }

    @Override
    public void call(int what, Object[] params) {
        if (what == RESET_SUCCESS) {
            // For the resetPwd function the result bean 00002 is stored and Global.exit() is
            // called. Any other function records pay result 0000, and its toast says "set" rather
            // than "reset" for the DER type.
            switch (IPOSApplication.STORE_BEAN.functionType) {
                case resetPwd:
                    showToastText("重置密码成功");
                    setResult(RESET_SUCCESS);
                    ResultManager
                            .getInstance()
                            .setResult(
                                    new ResultBean("00002").setCallbackUrl(null).setOrdAmt(null).setUsrPayDt(null)
                                            .setUsrPayTm(null));
                    Global.exit();
                    break;

                default:
                    setPayCallBackResult("0000");
                    if (resetType.equals(Global.CONSTANTS_RESETTYPE_DER)) {
                        showToastText("设置密码成功");
                    } else {
                        showToastText("重置密码成功");
                    }
                    setResult(RESET_SUCCESS);
                    break;
            }

            // finish() runs after either branch.
            finish();
        } else if (what == UPDATE_COUNT) {
            int time = (Integer) params[0];
            // The label changes only for 1 to 90 seconds; the grey colour is reapplied on every
            // tick.
            if (time > 0 && time <= 90) {
                getSmsBtn.setText(time + "s重新获取");
            }
            getSmsBtn.setTextColor(getResources().getColor(Resource.getColorByName(
                    getApplicationContext(), "mid_grey")));
        } else if (what == COUNT_OVER) {
            // The countdown is over, so the button can send a request again.
            getSmsBtn.setEnabled(true);
            getSmsBtn.setText("重新获取");
            getSmsBtn.setTextColor(getResources().getColor(Resource.getColorByName(
                    getApplicationContext(), "mid_grey")));
        } else if (what == MSG_SEND_SUCCESS) {
            getSmsBtn.setEnabled(false);
            getSmsBtn.setTextColor(getResources().getColor(Resource.getColorByName(
                    getApplicationContext(), "mid_grey")));
            inputSms.setEnabled(true);
            // Each MSG_SEND_SUCCESS starts a new countdown thread.
            new Thread(runnable).start();
        } else if (what == MSG_GET_SUCCESS) {
            // Setting the text fires afterTextChanged, so a six-character code enables confirm.
            inputSms.setText((String) params[0]);
        }
    }

    private Runnable runnable = new Runnable() {

        public void run() {
            // The pre-decrement makes the ticks run from 89 down to 1, one second apart, so the
            // resend button returns after about 89 seconds.
            count = 90;
            while (--count > 0) {
                runCallFunctionInHandler(UPDATE_COUNT, new Object[]{count});
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt only cuts that one sleep short; the loop keeps counting.
                    e.printStackTrace();
                }
            }
            runCallFunctionInHandler(COUNT_OVER, null);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relays success from ResetPasswordsActivity whatever the request code, then closes this
        // screen too.
        if (resultCode == RESET_SUCCESS) {
            setResult(RESET_SUCCESS);
            finish();
        }

    }

    private void sendGetSmsRequest(String mobile) {
        showToastText("正在下发短信验证码...");
        GetMessageReq req = new GetMessageReq();
        req.setMobile(mobile);
        // Use type 99 is sent for the ID-number type and 1 for every other type.
        if (resetType.equals(Global.CONSTANTS_RESETTYPE_IDNO)) {        // 身份证
            req.setUseType("99");
        } else if (resetType.equals(Global.CONSTANTS_RESETTYPE_QUES)) {     // 安保问题
            req.setUseType("1");
        } else {
            req.setUseType("1");
        }
        addProcess(req);
    }
}
