/*
 * Takes a new payment password twice, checks it, and sends it with the SMS code that came in
 * through the Intent. The confirm button turns on only when judgedEdit sees both fields non-blank
 * and at least 6 characters long. A click then checks that the two entries match and pass
 * ValidateUtil's rule before sendSetPwdRequest queues an HBSetPwdReq. An OK response with key
 * "801203" posts SET_PWD_SUCCESS through the handler. call() then stores ResultBean "00002" and,
 * depending on setKey, either returns RESET_SUCCESS to the caller or calls Global.exit().
 */
package com.brinofen.ipos2.hb_activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.brinofen.ipos2.beans.req.HBSetPwdReq;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.StreamsUtils;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.ResultBean;
import com.brinofen.ipos2.util.ResultManager;
import com.brinofen.ipos2.util.ValidateUtil;

/**
 * Setup of payment psw
 */
public class HBSetPWDActivity extends BaseActivity {

    /**
     * The two password fields; their transformation is switched together by the visibility
     * checkbox and both are read by judgedEdit.
     */
    private EditText editNewPSW, editNewPSWConfrim;
    
    /**
     * Stays null unless setKey is "1", and is then sent as-is in the request.
     */
    private String smsCode; // 短信验证码

    private CheckBox checkBoxPswVisible;

    private Button buttonConfrim;
    
    /**
     * Takes the current FIRST_VALUE when the class is initialised and then advances that counter,
     * so this code differs from codes taken before it.
     */
    public final static int SET_PWD_SUCCESS = FIRST_VALUE++;
    
    /**
     * "1" marks the SMS route, which returns RESET_SUCCESS to the caller; any other value leads to
     * Global.exit() after success.
     */
    private String setKey;

    @Override
    protected void findViews() {
        setContentView(Resource.getResourceByName(mLayoutClass,
                "activity_reset_psw"));

        editNewPSW = (EditText) findViewById(Resource.getResourceByName(
                mIdClass, "reset_psw_newPSW"));
        editNewPSWConfrim = (EditText) findViewById(Resource
                .getResourceByName(mIdClass, "reset_psw_confrimPSW"));
        checkBoxPswVisible = (CheckBox) findViewById(Resource
                .getResourceByName(mIdClass,
                        "reset_psw_checkBoxNoPasswordsTrigger"));
        buttonConfrim = (Button) findViewById(Resource.getResourceByName(
                mIdClass, "reset_psw_confrim_btn"));
    }

    @Override
    protected void addAction() {

        findViewById(Resource.getResourceByName(mIdClass, "reset_psw_return"))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        // 是否明文显示
        checkBoxPswVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                            boolean isChecked) {
                        // HideReturnsTransformationMethod shows the text in plain form, and
                        // PasswordTransformationMethod masks it, applied to both fields so they
                        // stay consistent.
                        if (isChecked) {
                            editNewPSW
                                    .setTransformationMethod(HideReturnsTransformationMethod
                                            .getInstance());
                            editNewPSWConfrim
                                    .setTransformationMethod(HideReturnsTransformationMethod
                                            .getInstance());
                        } else {
                            editNewPSW
                                    .setTransformationMethod(PasswordTransformationMethod
                                            .getInstance());
                            editNewPSWConfrim
                                    .setTransformationMethod(PasswordTransformationMethod
                                            .getInstance());
                        }
                        // Redraws both fields so the new transformation shows at once.
                        editNewPSW.postInvalidate();
                        editNewPSWConfrim.postInvalidate();
                    }
                });

        editNewPSW.addTextChangedListener(new TextWatcher() {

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
                // Each watcher recomputes the button state from both fields, so editing either one
                // keeps the button in sync.
                judgedEdit();

            }
        });
        editNewPSWConfrim.addTextChangedListener(new TextWatcher() {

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
                judgedEdit();
            }
        });

        buttonConfrim.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String newPSW = getTextFromEditText(editNewPSW);
                String checkPSW = getTextFromEditText(editNewPSWConfrim);
                // Equality is checked before the strength rule, so a mismatch is reported even
                // when both entries would pass the rule.
                if (!newPSW.equals(checkPSW)) {
                    showToastText("两次输入的密码不一致");
                    return;
                }
                // checkPasswordsRule returns null when the password is acceptable; otherwise it
                // returns the message to show.
                String rule = ValidateUtil.checkPasswordsRule(newPSW);
                if (rule != null) {
                    showToastText(rule);
                    return;
                }

                sendSetPwdRequest(newPSW);
            }
        });

    }

    @Override
    protected void initData() {
        // 获取setKey
        setKey = getIntent().getStringExtra("setKey");
        // The caller must supply the setKey extra, because it is dereferenced here; smsCode is
        // read only for the SMS route.
        if(setKey.equals("1")){
            // 获取短信验证码
            smsCode = getIntent().getStringExtra("smsCode");
        }
    }
    
    @Override
    public boolean onDone(ResponseBean responseBean) {
        // The progress dialog from sendSetPwdRequest is dismissed for every response, whether it
        // succeeded or failed.
        cancelProgressDialog();
        
        if (responseBean.isOk()) {
            // Only key "801203" counts as success here; other OK responses fall through to the
            // base handler alone.
            if(responseBean.getRequestKey().equals("801203")){
                runCallFunctionInHandler(SET_PWD_SUCCESS, null);
            }
        } else {
            if(responseBean.getResponseMsg() != null){
                showMessageDialog(responseBean.getResponseMsg());
            }
        }
        return super.onDone(responseBean);
    }

    @Override
    public void call(int what, Object[] param) {
        super.call(what, param);
        if(what == SET_PWD_SUCCESS){
            // Stores result "00002" with no callback URL, amount, date or time, for the next
            // screen to read from ResultManager.
            ResultManager.getInstance().setResult(new ResultBean("00002")
                  .setCallbackUrl(null).setOrdAmt(null).setUsrPayDt(null).setUsrPayTm(null));
            
            if(setKey.equals("1")){
                showToastText("设置密码成功");
                setResult(RESET_SUCCESS);
                finish();
            }else{
                showToastText("设置密码成功");
                Global.exit();
            }
        }
    }

    /**
     * 判断输入框是否已经输入完成
     */
    private void judgedEdit() {
        // Checks only length and non-blankness, not equality. For example, "12345" and "123456"
        // leave the button disabled because the first has 5 characters, while "123456" and
        // "654321" enable it.
        String newPSW = editNewPSW.getText().toString();
        String confrimPSW = editNewPSWConfrim.getText().toString();
        if (StreamsUtils.isStrNotBlank(newPSW)
                && StreamsUtils.isStrNotBlank(confrimPSW)) {
            if(newPSW.length()>=6 && confrimPSW.length()>=6){
                buttonConfrim.setEnabled(true);
            }else{
                buttonConfrim.setEnabled(false);
            }
        } else {
            buttonConfrim.setEnabled(false);
        }
    }

    /**
     * 请求设置支付密码
     * 
     * @param newPSW 新密码
     */
    private void sendSetPwdRequest(String newPSW) {
        showProgressDialog("请稍候...");
        HBSetPwdReq mc80300req = new HBSetPwdReq();
        mc80300req.setNPAYPW(newPSW);
        // Null when setKey was not "1".
        mc80300req.setMSGPSW(smsCode);
        addProcess(mc80300req);
    }
}
