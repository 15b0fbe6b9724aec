package com.brinofen.ipos2.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinofen.ipos2.beans.req.GetSmsCodeForKJReq;
import com.brinofen.ipos2.beans.resp.QueryParameterRespBean;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.StreamsUtils;
import com.brinofen.ipos2.util.ValidateUtil;

/**
 * The holder's details of a quick-pay card (name, ID number and the card's mobile number), filled
 * in from what the server already knows ("params"), checked, and put into the SMS request
 * ("smsReq") that {@link WGPaymentGetSmsActivity} sends to go on with the payment.
 */
public class KJInputUserInfoActivity extends BaseActivity {
    private EditText mName;
    private EditText mIdNo;
    private EditText mMobile;
    private Button mNext;

    @Override
    protected void findViews() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("填写持卡人信息");
        mName = new EditText(this);
        mName.setHint("持卡人姓名");
        mIdNo = new EditText(this);
        mIdNo.setHint("身份证号");
        mMobile = new EditText(this);
        mMobile.setHint("银行预留手机号");
        mNext = new Button(this);
        mNext.setText("下一步");
        root.addView(title);
        root.addView(mName);
        root.addView(mIdNo);
        root.addView(mMobile);
        root.addView(mNext);
        setContentView(root);
    }

    @Override
    protected void addAction() {
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mName.getText().toString().trim();
                String idNo = mIdNo.getText().toString().trim();
                String mobile = mMobile.getText().toString().trim();
                // The checks run in order: name, then ID number, then mobile only if the ID
                // passed. Only the first failing message is shown. ValidateUtil.OK means the value
                // passed.
                String msg = StreamsUtils.isStrBlank(name) ? "请输入持卡人姓名"
                        : ValidateUtil.checkPayOrderIDNoForCreaditCard(idNo);
                if (ValidateUtil.OK.equals(msg)) {
                    msg = ValidateUtil.checkPhoneNum(mobile);
                }
                if (!ValidateUtil.OK.equals(msg)) {
                    showToastText(msg);
                    return;
                }
                // Reusing the caller's request keeps the fields set earlier, such as the card
                // number. Without one, a new empty request is made.
                GetSmsCodeForKJReq smsReq = (GetSmsCodeForKJReq) getIntent().getSerializableExtra("smsReq");
                if (smsReq == null) {
                    smsReq = new GetSmsCodeForKJReq();
                }
                smsReq.setUSRCNM(name);
                smsReq.setIDNO(idNo);
                smsReq.setBNKMBLNO(mobile);
                Intent intent = new Intent(KJInputUserInfoActivity.this, WGPaymentGetSmsActivity.class);
                // All incoming extras are passed on, and the keys below override payType,
                // bankcardNo and smsReq.
                intent.putExtras(getIntent());
                intent.putExtra("payType", "0");
                intent.putExtra("bankcardNo", smsReq.getBNKCRDNO());
                intent.putExtra("smsReq", smsReq);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // The instanceof check also skips a missing "params", and then the fields stay empty. What
        // the user typed is what gets sent.
        Object params = getIntent().getSerializableExtra("params");
        if (params instanceof QueryParameterRespBean) {
            QueryParameterRespBean p = (QueryParameterRespBean) params;
            mName.setText(p.getUSRNM());
            mIdNo.setText(p.getUSRID());
        }
    }
}
