package com.brinofen.ipos2.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.ValidateUtil;

/**
 * The bank-card check before a reset of the payment password: the number of a bound quick-pay
 * card and the holder's ID number, checked here, then handed to {@link ResetPasswordsActivity}.
 */
public class ResetPwdConditionKJBankActivity extends BaseActivity {
    private EditText mCardNo;
    private EditText mIdNo;
    private Button mNext;

    @Override
    protected void findViews() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("验证快捷银行卡");
        mCardNo = new EditText(this);
        mCardNo.setHint("银行卡号");
        mIdNo = new EditText(this);
        mIdNo.setHint("身份证号");
        mNext = new Button(this);
        mNext.setText("下一步");
        root.addView(title);
        root.addView(mCardNo);
        root.addView(mIdNo);
        root.addView(mNext);
        setContentView(root);
    }

    @Override
    protected void addAction() {
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces are stripped, so a number typed in groups such as "6222 0212 3456" is
                // checked and sent as "622202123456".
                String cardNo = mCardNo.getText().toString().replace(" ", "");
                String idNo = mIdNo.getText().toString();
                // Both checks answer ValidateUtil.OK when the input passes. The ID number is
                // checked only once the card number passes, so the first failure is the one shown.
                String msg = ValidateUtil.checkPayOrderMsgForKJSavingCard(cardNo);
                if (ValidateUtil.OK.equals(msg)) {
                    msg = ValidateUtil.checkPayOrderIDNoForCreaditCard(idNo);
                }
                if (!ValidateUtil.OK.equals(msg)) {
                    showToastText(msg);
                    return;
                }
                Intent intent = new Intent(ResetPwdConditionKJBankActivity.this, ResetPasswordsActivity.class);
                intent.putExtra(Global.VIEW_FROM_CONDITION_RESETPWD, true);
                // The reset screen reads the numbers under its own extra names. Without
                // EXTRA_CARD_NO it sends no card fields at all.
                intent.putExtra(ResetPasswordsActivity.EXTRA_CARD_NO, cardNo);
                intent.putExtra(ResetPasswordsActivity.EXTRA_ID_NO, idNo);
                startActivity(intent);
                // This screen closes once the reset screen starts, so back from there skips the
                // card check.
                finish();
            }
        });
    }

    @Override
    protected void initData() {
    }
}
