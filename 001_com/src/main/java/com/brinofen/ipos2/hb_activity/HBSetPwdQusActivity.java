/*
 * Asks the user to answer a security question before the payment password flow ends. initData
 * requests the question set (key "801207"), keeps the response in resp and posts
 * GET_SET_PWD_QUS_SUCCESS, which preselects QUS1. Tapping the question row opens a popup listing
 * QUS1 to QUS3 with the current choice highlighted; a tap updates chooseQus and the label. The
 * next button, enabled while the answer is non-empty, sends the answer with chooseQus. On an OK
 * "801205" reply it stores ResultBean "00003" and calls Global.exit().
 */
package com.brinofen.ipos2.hb_activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinofen.ipos2.beans.req.HBGetSetPwdQusReq;
import com.brinofen.ipos2.beans.req.HBSetPwdQusReq;
import com.brinofen.ipos2.beans.resp.HBGetSetPwdQusResp;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.ResultBean;
import com.brinofen.ipos2.util.ResultManager;

/**
 * 密码保护问题
 */
public class HBSetPwdQusActivity extends BaseActivity {

    private Button back, btn_next;

    private RelativeLayout setpwdqus_a_c;
    
    private EditText pwdqus_a;
    
    private TextView pwdqus;

    /**
     * Null until the "801207" response arrives; until then showQusWindows shows nothing.
     */
    private HBGetSetPwdQusResp resp;

    /**
     * Holds the question text sent with the answer; it stays "" until the questions load.
     */
    private String chooseQus = "";
    
    /**
     * 获取密码保护问题成功
     */
    public static final int GET_SET_PWD_QUS_SUCCESS = FIRST_VALUE++;

    @Override
    protected void findViews() {
        setContentView(Resource
                .getResourceByName(mLayoutClass, "activity_setpwdqus"));
        back = (Button) findViewById(Resource.getResourceByName(mIdClass,
                "back"));
        setpwdqus_a_c = (RelativeLayout) findViewById(Resource
                .getResourceByName(mIdClass, "setpwdqus_a_c"));
        pwdqus = (TextView) findViewById(Resource.getResourceByName(mIdClass,
                "pwdqus"));
        pwdqus_a = (EditText) findViewById(Resource.getResourceByName(mIdClass,
                "pwdqus_a"));
        btn_next = (Button) findViewById(Resource.getResourceByName(mIdClass,
                "btn_next"));
    }

    @Override
    protected void addAction() {
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 提交密码保护问题答案
        btn_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String ans1 = pwdqus_a.getText().toString();
                
                // An empty answer sends nothing, matching the button state kept by the watcher
                // below.
                if (ans1 != null && ans1.length() > 0) {
                    sendHBSetPwdQusReq(ans1);
                }
            }
        });

        setpwdqus_a_c.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showQusWindows();
            }
        });

        pwdqus_a.addTextChangedListener(new TextWatcher() {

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
                if (!pwdqus_a.getText().toString().equals("")) {
                    // The button is enabled whenever the answer field holds any text.
                    btn_next.setEnabled(true);
                } else {
                    btn_next.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        sendHBGetSetPwdQusReq();
    }
    
    @Override
    public boolean onDone(ResponseBean responseBean) {
        
        cancelProgressDialog();
        // The dialog is dismissed first for every response; failures show the server message only
        // when it is non-null.
        if(responseBean.isOk()){
            if(responseBean.getRequestKey().equals("801207")){
                // The cast relies on "801207" responses being delivered as HBGetSetPwdQusResp.
                resp = (HBGetSetPwdQusResp)responseBean;
                runCallFunctionInHandler(GET_SET_PWD_QUS_SUCCESS, null);
            }else if(responseBean.getRequestKey().equals("801205")){
                // Result "00003" carries no callback URL, amount, date or time.
                ResultManager.getInstance().setResult(new ResultBean("00003")
                .setCallbackUrl(null).setOrdAmt(null).setUsrPayDt(null).setUsrPayTm(null));
                Global.exit();
            }
        }else{
            if(responseBean.getResponseMsg() != null){
                showMessageDialog(responseBean.getResponseMsg());
            }
        }
        return super.onDone(responseBean);
    }

    @Override
    public void call(int what, Object[] param) {
        super.call(what, param);
        // Preselects QUS1 on the UI thread, so a user who never opens the popup answers QUS1.
        if(what == GET_SET_PWD_QUS_SUCCESS){
            Global.debug("============"+resp.getQUS1());
            chooseQus = resp.getQUS1();
            pwdqus.setText(resp.getQUS1());
        }
    }

    private void showQusWindows() {
        View popupView = getLayoutInflater().inflate(
                Resource.getResourceByName(mLayoutClass, "popu_pwdqus"), null);
        final TextView pwdqus2 = (TextView) popupView.findViewById(Resource
                .getResourceByName(mIdClass, "pwdqus2"));
        final TextView pwdqus1 = (TextView) popupView.findViewById(Resource
                .getResourceByName(mIdClass, "pwdqus1"));
        final TextView pwdqus3 = (TextView) popupView.findViewById(Resource
                .getResourceByName(mIdClass, "pwdqus3"));
        
        // Without loaded questions the popup is never built, so tapping the row does nothing.
        if(resp != null){
            pwdqus1.setText(resp.getQUS1());
            pwdqus2.setText(resp.getQUS2());
            pwdqus3.setText(resp.getQUS3());
            // The matching question gets the highlight colour and the others the plain colour. If
            // chooseQus matches none, the layout colours stay; if two questions share the same
            // text, the earlier branch wins.
            if (chooseQus.equals(resp.getQUS1())) {
                Global.debug("=========================");
                pwdqus1.setTextColor(Color.parseColor("#02A3FE"));
                pwdqus2.setTextColor(Color.parseColor("#5a6164"));
                pwdqus3.setTextColor(Color.parseColor("#5a6164"));
            } else if (chooseQus.equals(resp.getQUS2())) {
                pwdqus1.setTextColor(Color.parseColor("#5a6164"));
                pwdqus2.setTextColor(Color.parseColor("#02A3FE"));
                pwdqus3.setTextColor(Color.parseColor("#5a6164"));
            } else if (chooseQus.equals(resp.getQUS3())) {
                pwdqus1.setTextColor(Color.parseColor("#5a6164"));
                pwdqus2.setTextColor(Color.parseColor("#5a6164"));
                pwdqus3.setTextColor(Color.parseColor("#02A3FE"));
            }
            // The popup spans the full width, is only as tall as its content, and drops down below
            // the question row.
            final PopupWindow window = new PopupWindow(popupView,
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            window.setFocusable(true);
            window.setOutsideTouchable(true);
            window.update();
            window.showAsDropDown(setpwdqus_a_c);

            // 问题选择的监听
            pwdqus1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each row copies its own question into chooseQus and the label, then closes
                    // the popup; the highlight is rebuilt on the next open.
                    chooseQus = resp.getQUS1();
                    pwdqus.setText(resp.getQUS1());
                    window.dismiss();
                }
            });

            pwdqus2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    chooseQus = resp.getQUS2();
                    pwdqus.setText(resp.getQUS2());
                    window.dismiss();
                }
            });

            pwdqus3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    chooseQus = resp.getQUS3();
                    pwdqus.setText(resp.getQUS3());
                    window.dismiss();
                }
            });
        }
    }

    /**
     * 查询密码保护问题
     */
    private void sendHBGetSetPwdQusReq() {
        showProgressDialog("请稍候...");
        HBGetSetPwdQusReq req = new HBGetSetPwdQusReq();
        addProcess(req);
    }

    /**
     * 设置密码保护问题
     */
    private void sendHBSetPwdQusReq(String ans1) {
        showProgressDialog("请稍候...");
        HBSetPwdQusReq req = new HBSetPwdQusReq();
        req.setANS1(ans1);
        // Sends the question text itself, which is "" if the questions have not loaded yet.
        req.setQUES1(chooseQus);
        addProcess(req);
    }
    
}
