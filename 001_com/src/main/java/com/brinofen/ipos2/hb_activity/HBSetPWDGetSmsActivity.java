/*
 * Screen where the user enters the SMS code needed to set the payment password. initData registers
 * an SmsObserver on the SMS inbox, which posts MSG_GET_SUCCESS with text that fills the input. It
 * also posts MSG_SEND_SUCCESS straight away, which locks the resend button, unlocks the input and
 * starts a countdown thread. Resending queues a GetMessageReq, and a "000000" reply to key
 * "801300" restarts that cycle. A code of exactly 6 characters enables confirm, which opens
 * HBSetPWDActivity with setKey "1". A RESET_SUCCESS result clears usePayPsw, reports the stored
 * ResultManager result and finishes.
 */
package com.brinofen.ipos2.hb_activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.beans.req.GetMessageReq;
import com.brinofen.ipos2.dialog.ExplainInformationDialog;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.ResultManager;
import com.brinofen.ipos2.util.SmsObserver;

/**
 * 密码短信
 */
public class HBSetPWDGetSmsActivity extends BaseActivity {
    private Button paymentGetsms_return, getSmsBtn, determin, clearBtn;

    private EditText inputSms;

    private TextView SmsTips, verificationTips_text;

    /**
     * Countdown value written by the runnable's background thread; call() uses its own local count
     * taken from the message.
     */
    private int count = 0;
    
    private String bankNum;

    private String idNo;

    public final static int MSG_GET_SUCCESS = FIRST_VALUE++;

    /**
     * Registered in initData and unregistered in onDestroy, so it only watches the inbox while
     * this screen exists.
     */
    private SmsObserver smsObserver;

    private String editNewPSW; // 新密码
    
    @Override
    protected void findViews() {
        setContentView(Resource.getResourceByName(mLayoutClass,
                "activity_payment_getsms"));
        verificationTips_text = (TextView) findViewById(Resource
                .getResourceByName(mIdClass,
                        "paymentGetsms_verificationTips_text"));
        SmsTips = (TextView) findViewById(Resource.getResourceByName(mIdClass,
                "paymentGetsms_phoneTips_text"));
        inputSms = (EditText) findViewById(Resource.getResourceByName(mIdClass,
                "payment_getsms_edit"));
        getSmsBtn = (Button) findViewById(Resource.getResourceByName(mIdClass,
                "payment_confrim_getsms"));
        determin = (Button) findViewById(Resource.getResourceByName(mIdClass,
                "payment_getsms_determin"));
        paymentGetsms_return = (Button) findViewById(Resource
                .getResourceByName(mIdClass, "paymentGetsms_return"));
        clearBtn = (Button) findViewById(Resource.getResourceByName(mIdClass,
                "clear_input_btn"));
    }

    @Override
    protected void addAction() {
        clearBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                inputSms.setText("");
            }
        });
        paymentGetsms_return.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSmsBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the code to the phone stored in STORE_BEAN, not to anything the user
                // types.
                sendGetSmsRequest(IPOSApplication.STORE_BEAN.MobilePhone);
            }
        });
        verificationTips_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (getIntent().getExtras().containsKey("VIEW_FROM_DIRECT_RESETPWD")) {
                }
                new ExplainInformationDialog(HBSetPWDGetSmsActivity.this, "收不到验证码",
                        "1、请确认当前手机号是否已停机或停用;\n2、请检查短信是否被安全软件拦截;\n3、请确认手机信号是否良好。")
                        .show();
            }
        });

        // 输入框监控
        inputSms.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the field has text.
                if(s.length()>0){
                    clearBtn.setVisibility(View.VISIBLE);
                }else{
                    clearBtn.setVisibility(View.GONE);
                }
                // Exactly 6 characters enables confirm, so both 5 and 7 characters keep it
                // disabled.
                if(s.length() == 6){
                    determin.setEnabled(true);
                }else{
                    determin.setEnabled(false);
                }
            }
        });

        determin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoSetPwd();
            }
        });
    }

    @Override
    protected void initData() {

        // 从上一个界面获取一个页面已经填好的数据
        editNewPSW = getIntent().getStringExtra(
                "INTENT_GOTORESETSMS_NEWPWD");

        // 短信息的监控
        smsObserver = new SmsObserver(handler, this, CALL_FUNCTION,
                MSG_GET_SUCCESS);
        // notifyForDescendants is true, so changes under the inbox URI also reach the observer.
        this.getContentResolver().registerContentObserver(Global.SMS_INBOX,
                true, smsObserver);

        // Input stays disabled until MSG_SEND_SUCCESS is handled in call().
        inputSms.setEnabled(false);
        determin.setEnabled(false);
        determin.setText("确认");
        // Masks the middle of the phone number and needs at least 11 characters. For example,
        // "13812345678" gives "138" + "****" + "5678".
        SmsTips.setText("请填写"
                + IPOSApplication.STORE_BEAN.MobilePhone.substring(0, 3)
                + "****"
                + IPOSApplication.STORE_BEAN.MobilePhone.substring(7, 11)
                + "收到的验证码");

        // Treats the code as already sent on entry, so the countdown starts without the user
        // pressing the resend button.
        runCallFunctionInHandler(MSG_SEND_SUCCESS, null); //发送验证码成功
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (smsObserver != null) {
            this.getContentResolver().unregisterContentObserver(smsObserver);
        }
    }

    @Override
    public boolean onDone(ResponseBean responseBean) {
        boolean handled = false;
        cancelProgressDialog();
        // Lets the base class handle the response first; this method only acts on "801300" when
        // the base returns false.
        if (!super.onDone(responseBean)) {
            if (responseBean.getRequestKey().equals("801300")) {
                // "000000" restarts the locked-button countdown. Any other code shows the server
                // message, or a default text when that message is null or empty.
                if ("000000".equals(responseBean.getResponseCode())) {
                    runCallFunctionInHandler(MSG_SEND_SUCCESS, null);
                } else {
                    if (responseBean.getResponseMsg() != null
                            && !"".equals(responseBean.getResponseMsg()))
                        showErrorDialog(responseBean.getResponseMsg());
                    else
                        showErrorDialog("获取短信验证码失败");
                }
            } else {
                handled = super.onDone(responseBean);
            }
        }
        // Remains false for "801300" responses.
        return handled;
    }

    @Override
    public void call(int what, Object[] param) {

        if (what == UPDATE_COUNT) {
            int count = (Integer) param[0];
            // The runnable posts values from 89 down to 1, all inside this range, so the label
            // reads "89s重新获取" down to "1s重新获取".
            if (count > 0 && count <= 90) {
                getSmsBtn.setText(count + "s重新获取");
            }
            getSmsBtn.setTextColor(getResources().getColor(
                    Resource.getColorByName(getApplicationContext(),
                            "mid_grey")));
        } else if (what == COUNT_OVER) {
            // Unlocks resending once the countdown thread has finished.
            getSmsBtn.setEnabled(true);
            getSmsBtn.setText("重新获取");
            getSmsBtn.setTextColor(getResources().getColor(
                    Resource.getColorByName (getApplicationContext(),
                            "mid_grey")));
        } else if (what == MSG_SEND_SUCCESS) {
            getSmsBtn.setEnabled(false);
            getSmsBtn.setTextColor(getResources().getColor(
                    Resource.getColorByName(getApplicationContext(),
                            "mid_grey")));
            inputSms.setEnabled(true);

            // Each successful send starts a new countdown thread.
            new Thread(runnable).start();
        }else if(what == MSG_GET_SUCCESS){
        	inputSms.setText((String)param[0]);
        }
    }

    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Because of the pre-decrement, the first value posted is 89 and the last is 1. That
            // makes 89 updates about one second apart before COUNT_OVER.
            count = 90;
            while (--count > 0) {
                runCallFunctionInHandler(UPDATE_COUNT, new Object[] { count });
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt only prints the trace, and the loop carries on counting.
                    e.printStackTrace();
                }
            }
            runCallFunctionInHandler(COUNT_OVER, null);
        };
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Global.debug(requestCode + "=======requestCode======" + resultCode);
        // RESET_SUCCESS comes from HBSetPWDActivity on its setKey "1" path, after it has stored
        // ResultBean "00002".
        if (resultCode == RESET_SUCCESS) {
        	IPOSApplication.STORE_BEAN.usePayPsw = null;
        	IPOSApplication.payResultCall.payResult(ResultManager.getInstance().getResult());
            finish();
        }
    }

    /**
     * 跳转到设置密码界面
     */
    private void gotoSetPwd() {
        String smsCode = getTextFromEditText(inputSms);
        
        Intent intent = new Intent(this, HBSetPWDActivity.class);
        // setKey "1" makes HBSetPWDActivity read smsCode and return RESET_SUCCESS instead of
        // calling Global.exit().
        intent.putExtra("setKey", "1"); //1-短信
        intent.putExtra("smsCode", smsCode); //短信验证码
        // The result comes back in onActivityResult.
        startActivityForResult(intent, RESET_REQUEST);
    }

    /**
     * 发送获取验证码请求
     */
    private void sendGetSmsRequest(String mobileNo) {
        showProgressDialog("请稍候...");
        GetMessageReq req = new GetMessageReq();
        req.setMobile(mobileNo);
        req.setUseType("8"); //8-设置支付密码
        addProcess(req);
    }

}
