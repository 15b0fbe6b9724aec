/*
 * Shows the merchant payment confirmation page and starts the payment once the user confirms.
 * onCreate calls initData, which reads the merchant info and benefit info from the launching
 * Intent and fills in the amount and discount views. A tap on the confirm button requests a pay
 * order from the server. When the order comes back with a token, payingForMerchant registers a
 * MyCallBack with MyPayBack and passes the order to HebaoSDK.payingForMerchant. The callback
 * parses the XML result, opens RPPayingMerchantResultActivity and closes this screen.
 * mMerchantInfo and mBenefitInfo are set once in initData and read later by both the click path
 * and the callback path.
 */
package com.obvalin.redpaper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvalin.redpaper.R;
import com.obvalin.redpaper.bean.CallbackForHebao;
import com.obvalin.redpaper.bean.Response4MerchantBenefitInfo;
import com.obvalin.redpaper.bean.Response4MerchantInfo;
import com.obvalin.redpaper.bean.Response4MerchantPayOrderInfo;
import com.obvalin.redpaper.hebao.HebaoSDK;
import com.obvalin.redpaper.hebao.callback.MyCallBack;
import com.obvalin.redpaper.hebao.callback.MyPayBack;
import com.obvalin.redpaper.hebao.callback.RPPayCallback;
import com.obvalin.redpaper.network.RPResponseCode;
import com.obvalin.redpaper.utils.BuryingPointUtil;
import com.obvalin.redpaper.utils.DataManager;
import com.obvalin.redpaper.utils.LogF;
import com.obvalin.redpaper.utils.UIUtils;
import com.obvalin.redpaper.utils.XmlUtils;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class RPPayingMerchantBenefitActivity extends BaseActivity implements android.view.View.OnClickListener{
    /**
     * Log tag made of the fixed "RP_SDK_" prefix plus the simple class name, used by every LogF
     * call here and passed to RPPayCallback.
     */
    private final String TAG = "RP_SDK_" + RPPayingMerchantBenefitActivity.class.getSimpleName();
    private TextView mTvMerchantName;
    private TextView mTvConsumAmount;
    private RelativeLayout mLayoutNotOffer;
    private TextView mTvNotOfferAmount;
    private TextView mTvMerchantOffer;
    private RelativeLayout mLayoutMerchantOffer;
    private TextView mTvMerchantDiscount;
    private TextView mTvMerchantOfferAmount;
    private TextView mTvMerchantOfferInfo;
    private TextView mTvMerchanttvOffeUnit;
    private RelativeLayout mLayoutDistAmt;
    private TextView mTvPayAmount;
    private Button mBtnEnsurePayment;
    private double mNotOfferAmt;
    /**
     * Set from Intent extras in initData and read again in ensurePaying and the payment callback;
     * initData reads resp_msg with no null check, so the launching Intent must carry both extras
     * with a non-null resp_msg.
     */
    private Response4MerchantInfo mMerchantInfo;
    private Response4MerchantBenefitInfo mBenefitInfo;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rp_activity_paying_the_merchant_benefit);
        init();
    }

    /**
     * Sets up the title bar first, then finds the views, then binds data; initData writes into the
     * views, so initView must run before it.
     */
    private void init(){
        setTitleBarBackground("#30c5c3");
        setMiddleTitleText(getString(R.string.red_sdk_payment_title));
        initView();
        initData();
    }
    
    private void initView(){
        mTvMerchantName = (TextView)findViewById(R.id.tv_merchant_name);
        mTvConsumAmount = (TextView)findViewById(R.id.tv_consum_amount);
        mLayoutNotOffer = (RelativeLayout)findViewById(R.id.layout_not_offer);
        mTvNotOfferAmount = (TextView)findViewById(R.id.tv_not_offer_amount);
        mTvMerchantOffer = (TextView)findViewById(R.id.tv_merchant_offer_info);
        mLayoutMerchantOffer = (RelativeLayout)findViewById(R.id.layout_merchant_offer_info);
        mTvMerchantDiscount = (TextView)findViewById(R.id.tv_meichant_offer_discount);
        mTvMerchantOfferAmount = (TextView)findViewById(R.id.tv_meichant_offer_amount);
        mTvMerchantOfferInfo = (TextView)findViewById(R.id.tv_meichant_offer_activity_info);
        mTvMerchanttvOffeUnit = (TextView)findViewById(R.id.tv_offer_money_unit);
        mLayoutDistAmt = (RelativeLayout)findViewById(R.id.layout_pay_amount_info);
        mTvPayAmount = (TextView)findViewById(R.id.tv_pay_amount);
        mBtnEnsurePayment = (Button)findViewById(R.id.btn_ensure_payment);
        // The confirm button is the only view that gets a click listener, so onClick only has to
        // handle its id.
        mBtnEnsurePayment.setOnClickListener(this);
    }

    /**
     * Reads the three extras and decides which parts of the price breakdown to show. The total is
     * always shown, and disctamt is always shown as the amount to pay.
     */
    private void initData(){
        mNotOfferAmt = getIntent().getDoubleExtra("Extra_Merchant_Not_Offer", 0);
        mMerchantInfo = (Response4MerchantInfo)getIntent().getSerializableExtra("Extra_Merchant_Info");
        mBenefitInfo = (Response4MerchantBenefitInfo)getIntent().getSerializableExtra("Extra_Merchant_Benefit_Info");
        
        mTvMerchantName.setText(mMerchantInfo.resp_msg.mercabbr);
        mTvConsumAmount.setText(UIUtils.formatMoney(mBenefitInfo.resp_msg.totalamt));
        
        // The discount section appears only when the total is strictly greater than disctamt. For
        // example, totalamt 100 with disctamt 80 shows it, while 100 with 100 hides it.
        if (mBenefitInfo.resp_msg.totalamt > mBenefitInfo.resp_msg.disctamt) {
            mTvMerchantOffer.setVisibility(View.VISIBLE);
            mLayoutMerchantOffer.setVisibility(View.VISIBLE);
            // Only a message that contains the full-width "（元）" marker is used: the marker is
            // removed and the rest is wrapped in ASCII parentheses, so "X（元）" becomes "(X)". Any
            // other message leaves the discount label untouched.
            if (!TextUtils.isEmpty(mBenefitInfo.resp_msg.discttypmsg)
                    && mBenefitInfo.resp_msg.discttypmsg.contains("（元）")) {
                String discount = mBenefitInfo.resp_msg.discttypmsg.replace("（元）", "");
                discount = "(" + discount + ")";
                mTvMerchantDiscount.setText(discount);
            }
            // The discount amount and its unit label are shown or hidden together. A positive
            // realdiscamt of 20 is shown as "-" followed by formatMoney(20).
            if (mBenefitInfo.resp_msg.realdiscamt > 0) {
                mTvMerchantOfferAmount.setVisibility(View.VISIBLE);
                mTvMerchanttvOffeUnit.setVisibility(View.VISIBLE);
                mTvMerchantOfferAmount.setText("-" + UIUtils.formatMoney(mBenefitInfo.resp_msg.realdiscamt));
            } else {
                mTvMerchantOfferAmount.setVisibility(View.GONE);
                mTvMerchanttvOffeUnit.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mBenefitInfo.resp_msg.disctmsg)) {
                mTvMerchantOfferInfo.setVisibility(View.VISIBLE);
                mTvMerchantOfferInfo.setText(mBenefitInfo.resp_msg.disctmsg);
            } else {
                mTvMerchantOfferInfo.setVisibility(View.GONE);
            }
            // This check runs only inside the discount branch, so a non-positive disctamt hides
            // the pay amount row only when a discount is being shown.
            if (mBenefitInfo.resp_msg.disctamt <= 0) {
                mLayoutDistAmt.setVisibility(View.GONE);
            }
        } else {
            mTvMerchantOffer.setVisibility(View.GONE);
            mLayoutMerchantOffer.setVisibility(View.GONE);
        }
        
        // The not-offer row is hidden in every case, whatever the benefit info contains.
        mLayoutNotOffer.setVisibility(View.GONE);
        mTvPayAmount.setText(UIUtils.formatMoney(mBenefitInfo.resp_msg.disctamt));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ensure_payment:
                ensurePaying();
                BuryingPointUtil.buryintPoint(this, "RED_SCAN_PAYING_BENEFIT_CLICK_PLACE_ORDER");
                break;
        }
    }
    
    /**
     * Needs benefit info with a resp_msg. Without one it shows a failure toast and sends nothing.
     * Otherwise it shows a loading dialog, and each of the two listeners dismisses it.
     */
    private void ensurePaying(){
        if (mBenefitInfo.resp_msg == null) {
            LogF.e(TAG,"ensurePaying mBenefitInfo.resp_msg = null!");
            UIUtils.showToast(this, getClass().getName(),"确认支付失败");
        } else {
            showLoadingDialog(R.string.loading);
            // Sends the full totalamt rather than the discounted disctamt, along with an empty
            // string and the merchant's oprno.
            DataManager.getMercPayOrder(mContext, mBenefitInfo.resp_msg.totalamt, "", mMerchantInfo.resp_msg.oprno, 
                    new Response.Listener<JSONObject>() {
                
                @Override
                public void onResponse(JSONObject response) {
                    dismissLoadingDialog();
                    // A null response only dismisses the dialog and logs, so the user gets no
                    // toast in that case.
                    if (response == null) {
                        LogF.e(TAG,"ensurePaying response is empty!");
                    } else {
                        LogF.d(TAG,"ensurePaying response received");
                        try {
                            // org.json's getString throws when "message" is missing. That happens
                            // before the success check, so such a response goes to the catch block
                            // and shows the exception toast.
                            String errorMsg = response.getString("message");
                            if (RPResponseCode.isResponseRight(response)) {
                                Gson gson = new Gson();
                                Response4MerchantPayOrderInfo orderInfo = gson
                                        .fromJson(response.toString(), Response4MerchantPayOrderInfo.class);
                                // An accepted response still needs a parsed body with resp_msg and
                                // a non-empty token before the payment SDK is started; otherwise
                                // only the order's message is shown.
                                if (orderInfo == null || orderInfo.resp_msg == null
                                        || TextUtils.isEmpty(orderInfo.resp_msg.token)) {
                                    showToast(orderInfo.message);
                                } else {
                                    payingForMerchant(orderInfo);
                                }
                            } else {
                                // When RPResponseCode rejects the response, the server's own
                                // "message" text is shown as the toast.
                                UIUtils.showToast(RPPayingMerchantBenefitActivity.this, 
                                        RPPayingMerchantBenefitActivity.this.
                                        getClass().getName(),errorMsg);
                            }
                        } catch (Exception e) {
                            LogF.e(TAG,"ensurePaying Exception =  ",e);
                            UIUtils.showToast(RPPayingMerchantBenefitActivity.this, 
                                    RPPayingMerchantBenefitActivity.this.
                                    getClass().getName(),"确认支付异常");
                        }
                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network failure it dismisses the dialog, calls
                    // DataManager.clearRetryMap and shows the bad-network toast.
                    dismissLoadingDialog();
                    LogF.e(TAG,"ensurePaying error = " + error.getMessage());
                    DataManager.clearRetryMap();
                    UIUtils.showToast(RPPayingMerchantBenefitActivity.this, 
                            RPPayingMerchantBenefitActivity.this.getClass().
                            getName(),getString(R.string.bad_network));
                }
            });
        }
    }
    
    /**
     * The callback is registered with MyPayBack before HebaoSDK.payingForMerchant is started, so
     * it is in place by the time a result can arrive. The merchant id comes from mMerchantInfo and
     * the token-bearing order from ensurePaying.
     */
    private void payingForMerchant(Response4MerchantPayOrderInfo info) {
        MyPayBack.getInstance().setMyCallBack(new MyCallBack() {
            
            @Override
            public void payResult(String result) {
                LogF.i(TAG,"payResult result = " + result);
                try {
                    // The result string is parsed as XML items under "RESULT", and only the first
                    // item is used. An empty or null list does nothing, so the user stays on this
                    // screen.
                    List<Object> list = XmlUtils.parse(result, CallbackForHebao.class, "RESULT");
                    if (list != null && list.size() >= 1) {
                        CallbackForHebao info = (CallbackForHebao)list.get(0);
                        // 支付结果界面
                        Intent intent = new Intent(RPPayingMerchantBenefitActivity.this, 
                                RPPayingMerchantResultActivity.class);
                        // ORDAMT defaults to 0 when it is empty. A non-numeric value throws
                        // NumberFormatException, which the catch block below only logs, so no
                        // result page opens.
                        double dOrderAts =0;
                        if(!TextUtils.isEmpty(info.ORDAMT)){
                            dOrderAts = Double.parseDouble(info.ORDAMT);
                        }
                        // These three extra keys are the ones RPPayingMerchantResultActivity reads
                        // back in its initData. The raw callback is passed along so that screen
                        // can decide between success and failure itself.
                        intent.putExtra("Extra_Merchant_Consum", dOrderAts);
                        intent.putExtra("Extra_Merchant_Info", mMerchantInfo);
                        intent.putExtra("Extra_Ipos_Transaction_Result", info);
                        startActivity(intent);
                        // This screen finishes after the result page starts, so going back from
                        // the result does not return to the confirmation page.
                        finish();
                    }
                    
                } catch(Exception e) {
                    LogF.e(TAG,"payResult Exception = ",e);
                }
            }
        });
        HebaoSDK.payingForMerchant(this, mMerchantInfo.resp_msg.mercid, info, new RPPayCallback(TAG));
    }
   

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key only adds a tracking event; the default handling still runs through
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BuryingPointUtil.buryintPoint(this, "RED_SCAN_PAYING_BENEFIT_CLICK_BACK");
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
