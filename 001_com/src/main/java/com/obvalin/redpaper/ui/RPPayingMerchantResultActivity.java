/*
 * Shows the outcome of a merchant payment from three Intent extras set by
 * RPPayingMerchantBenefitActivity: the paid amount, the merchant info and the parsed SDK callback.
 * The success layout is chosen only when the callback is present and
 * HebaoReslutCode.callbackSuccess accepts its RESULT_CODE; anything else gets the failure layout.
 * The finish button and the back key both go through finisActivty, which logs a tracking event,
 * calls RPPayingMerchantActivity.finishActivity and finishes this screen.
 */
package com.obvalin.redpaper.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvalin.redpaper.R;
import com.obvalin.redpaper.bean.CallbackForHebao;
import com.obvalin.redpaper.bean.Response4MerchantInfo;
import com.obvalin.redpaper.hebao.HebaoReslutCode;
import com.obvalin.redpaper.utils.BuryingPointUtil;
import com.obvalin.redpaper.utils.UIUtils;

public class RPPayingMerchantResultActivity extends BaseActivity implements android.view.View.OnClickListener{
    private final String TAG = "RP_SDK_" + RPPayingMerchantResultActivity.class.getSimpleName();
    private ImageView mImgSignal;
    private TextView mTvResult;
    private TextView mTvResultMerchant;
    private TextView mTvResultAmount;
    private Button mBtnFinish;
    private Response4MerchantInfo mMerchantInfo;
    private double mPayingConsum;
    private CallbackForHebao mCallbackInfo;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rp_activity_paying_the_merchant_result);
        init();
    }

    /**
     * setViewByData needs both the found views and the read extras, so it has to run after
     * initView and initData.
     */
    private void init(){
        setTitleBarBackground("#30c5c3");
        initView();
        initData();
        setViewByData();
    }
    
    private void initView(){
        mImgSignal = (ImageView)findViewById(R.id.img_pay_result);
        mTvResult = (TextView)findViewById(R.id.tv_pay_result);
        mTvResultMerchant = (TextView)findViewById(R.id.tv_pay_result_merchant);
        mTvResultAmount = (TextView)findViewById(R.id.tv_pay_result_amount);
        mBtnFinish = (Button)findViewById(R.id.btn_pay_result);
        mBtnFinish.setOnClickListener(this);
    }

    private void initData(){
        // Defaults to 0 when the extra is missing; the value is only displayed on the success
        // path.
        mPayingConsum = getIntent().getDoubleExtra("Extra_Merchant_Consum", 0);
        mMerchantInfo = (Response4MerchantInfo)getIntent().getSerializableExtra("Extra_Merchant_Info");
        mCallbackInfo = (CallbackForHebao)getIntent().getSerializableExtra("Extra_Ipos_Transaction_Result");
    }

    private void setViewByData(){
        // A missing callback counts as a failure, as does a rejected code. On failure the merchant
        // and amount lines are hidden, so mMerchantInfo is never read on that path.
        if (mCallbackInfo == null || !HebaoReslutCode.callbackSuccess(mCallbackInfo.RESULT_CODE)) {
            // 支付失败
            mImgSignal.setImageResource(R.drawable.rp_img_paying_merchant_failed);
            mTvResult.setText(getString(R.string.red_sdk_paying_merchant_failed));
            mTvResultMerchant.setVisibility(View.GONE);
            mTvResultAmount.setVisibility(View.GONE);
            BuryingPointUtil.buryintPoint(this, "RED_SCAN_PAYING_RESULT_FAILED");
        } else {
            // 支付成功
            mImgSignal.setImageResource(R.drawable.rp_img_paying_merchant_success);
            mTvResult.setText(getString(R.string.red_sdk_paying_merchant_success));
            // Only the success path reads mMerchantInfo.resp_msg. The amount line is formatMoney
            // of the paid value followed by the cash-unit string.
            mTvResultMerchant.setText("已成功向" + mMerchantInfo.resp_msg.mercabbr + "商家支付 ");
            mTvResultAmount.setText(UIUtils.formatMoney(mPayingConsum) + getString(R.string.red_sdk_cash_unit));
            BuryingPointUtil.buryintPoint(this, "RED_SCAN_PAYING_RESULT_SUCCESSED");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay_result:
                finisActivty();
                break;
        }
    }
    
    /**
     * Used by both the button and the back key, so the tracking event and the
     * RPPayingMerchantActivity.finishActivity call happen the same way whichever one the user
     * picks.
     */
    private void finisActivty(){
        BuryingPointUtil.buryintPoint(this, "RED_SCAN_PAYING_RESULT_CLICK_FINISH_OR_BACK");
        RPPayingMerchantActivity.finishActivity();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same closing path as the button before the default key handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finisActivty();
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
