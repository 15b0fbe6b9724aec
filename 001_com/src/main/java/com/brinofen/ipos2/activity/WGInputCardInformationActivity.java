package com.brinofen.ipos2.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinofen.ipos2.beans.resp.QueryAgreementRespBean;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.StreamsUtils;
import com.brinofen.ipos2.util.ValidateUtil;

/**
 * The card details of a gateway card payment: the holder's name and ID number, and for a credit
 * card its expiry (MMYY) and security code. They go into the card's agreement ("bankCardInfor")
 * with the card's mobile number ("CARD_PHONE"), and {@link WGPaymentGetSmsActivity} goes on with
 * the payment.
 */
public class WGInputCardInformationActivity extends BaseActivity {
    /**
     * cardType value of the agreement that marks a credit card. Only then are the expiry and
     * security code shown and checked.
     */
    private static final String CREDIT_CARD = "1";
    private EditText mName;
    private EditText mIdNo;
    private EditText mExpDate;
    private EditText mCvv2;
    private Button mNext;
    private QueryAgreementRespBean mCardInfor;

    @Override
    protected void findViews() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("填写银行卡信息");
        mName = new EditText(this);
        mName.setHint("持卡人姓名");
        mIdNo = new EditText(this);
        mIdNo.setHint("身份证号");
        mExpDate = new EditText(this);
        mExpDate.setHint("有效期（月月年年）");
        mCvv2 = new EditText(this);
        mCvv2.setHint("卡背面后3位");
        mNext = new Button(this);
        mNext.setText("下一步");
        root.addView(title);
        root.addView(mName);
        root.addView(mIdNo);
        root.addView(mExpDate);
        root.addView(mCvv2);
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
                String cardNo = getIntent().getStringExtra("bankcardNo");
                // The name is checked first, then the ID number, and the first failure is the
                // message shown.
                String msg = StreamsUtils.isStrBlank(name) ? "请输入持卡人姓名"
                        : ValidateUtil.checkPayOrderIDNoForCreaditCard(idNo);
                // The expiry and security code are checked only for a credit card, and only after
                // the name and ID number pass.
                boolean credit = CREDIT_CARD.equals(mCardInfor.getCardType());
                String exp = mExpDate.getText().toString();
                String cvv2 = mCvv2.getText().toString();
                if (ValidateUtil.OK.equals(msg) && credit) {
                    // The expiry is read as MMYY: "0927" gives month "09" and year "27". The
                    // length test comes first, so substring never runs on a shorter value.
                    msg = exp.length() != 4 ? "请输入正确的有效期"
                            : ValidateUtil.checkPayOrderMsgForKJCreditCard(cardNo, exp.substring(0, 2), exp.substring(2), cvv2);
                }
                if (!ValidateUtil.OK.equals(msg)) {
                    showToastText(msg);
                    return;
                }
                // The holder's details are written into the agreement that goes on to the next
                // screen. The mobile number comes from the "CARD_PHONE" extra, not from this form.
                mCardInfor.setUserName(name);
                mCardInfor.setIdNo(idNo);
                mCardInfor.setMobile(getIntent().getStringExtra("CARD_PHONE"));
                Intent intent = new Intent(WGInputCardInformationActivity.this, WGPaymentGetSmsActivity.class);
                // All extras of this screen are copied first, the card number among them. The puts
                // after it replace any key of the same name, "bankCardInfor" included.
                intent.putExtras(getIntent());
                intent.putExtra("payType", "1");
                intent.putExtra("bankCardInfor", mCardInfor);
                if (credit) {
                    // Only a credit card sends CVV2 and expDate.
                    intent.putExtra("CVV2", cvv2);
                    intent.putExtra("expDate", exp);
                }
                // This screen is not finished, so back returns to it with the fields as typed.
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        mCardInfor = (QueryAgreementRespBean) getIntent().getSerializableExtra("bankCardInfor");
        // Without the extra, a new empty agreement is used. Its card type is null, which counts as
        // not a credit card, so the extra fields stay hidden and the later writes have an object
        // to go into.
        if (mCardInfor == null) {
            mCardInfor = new QueryAgreementRespBean();
        }
        boolean credit = CREDIT_CARD.equals(mCardInfor.getCardType());
        // GONE rather than INVISIBLE, so the hidden fields leave no gap in the layout.
        mExpDate.setVisibility(credit ? View.VISIBLE : View.GONE);
        mCvv2.setVisibility(credit ? View.VISIBLE : View.GONE);
    }
}
