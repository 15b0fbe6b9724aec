/*
 * Payment-manager screen with two entries, one to modify the payment password and one for a
 * forgotten password. Each tap shows a loading dialog and fetches a cash token through
 * DataManager.getHbTokenForMoneyImpl, with 5 for modify and 6 for forgot. On an accepted response
 * it parses a Response4HBCashToken, registers a MyCallBack with MyPayBack and then starts
 * HebaoSDK.startSetPwd or startResetPwd. The callback parses the SDK's XML result and shows a
 * toast only on success. The two flows differ only in that number, the SDK entry point and their
 * messages.
 */
package com.obvalin.redpaper.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvalin.redpaper.R;
import com.obvalin.redpaper.bean.CallbackForHebao;
import com.obvalin.redpaper.bean.Response4HBCashToken;
import com.obvalin.redpaper.hebao.HebaoReslutCode;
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

public class RPPaymentMangerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag made of the fixed "RP_SDK_" prefix plus the simple class name, also passed to each
     * RPPayCallback created here.
     */
    private final String TAG = "RP_SDK_"
            + RPPaymentMangerActivity.class.getSimpleName();
    private TextView mTvModifyPassword;
    private TextView mTvForgetPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rp_activity_payment_manager);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Listeners are attached after initView, because setWidgetListener uses the views that
     * initView finds.
     */
    private void init() {
        initView();
        intiData();
        setWidgetListener();
    }

    private void initView() {
        mTvModifyPassword = (TextView) findViewById(R.id.tv_payment_modify_password);
        mTvForgetPassword = (TextView) findViewById(R.id.tv_payment_forget_password);
    }

    private void intiData() {
        // actionBarTitle is not declared in this class, so it comes from BaseActivity; this is the
        // only data set up at start.
        actionBarTitle.setText(getString(R.string.red_sdk_payment_manager));
    }

    private void setWidgetListener() {
        mTvModifyPassword.setOnClickListener(this);
        mTvForgetPassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_payment_modify_password:
                // 设置支付密码
                setPwd();
                BuryingPointUtil.buryintPoint(this,"RED_PAYMENT_ENTRANCE_CHANGE_PASSWORD_CLICK");
                break;
            case R.id.tv_payment_forget_password:
                forgetPwd();
                BuryingPointUtil.buryintPoint(this,"RED_PAYMENT_ENTRANCE_FORGET_PASSWORD_CLICK");
                break;
        }
    }
    
    /**
     * Asks for a token with the value 5, registers the result callback, and then launches the
     * SDK's set-password flow.
     */
    private void setPwd(){
        showLoadingDialog(R.string.dealing);
        DataManager.getHbTokenForMoneyImpl(this,
                5,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The dialog is dismissed before anything else, so it is closed even if
                        // parsing below throws.
                        RPPaymentMangerActivity.this.dismissLoadingDialog();
                        try {
                            // getString throws when "message" is missing, and that exception is
                            // caught below and only logged. In that case no toast appears, and the
                            // dialog has already been dismissed.
                            String errorMsg = response.getString("message");
                            if (RPResponseCode.isResponseRight(response)) {
                                LogF.d(TAG, "setPwd response received");
                                Gson gson = new Gson();
                                Response4HBCashToken cashToken = gson.fromJson(
                                        response.toString(),
                                        Response4HBCashToken.class);
                                // The callback is registered before HebaoSDK.startSetPwd is
                                // called, so it is in place when the SDK reports back.
                                MyPayBack.getInstance().setMyCallBack(
                                        new MyCallBack() {
                                            @Override
                                            public void payResult(
                                                    String result) {
                                                LogF.e(TAG,
                                                        "setPwd payResult result = "
                                                                + result);
                                                try {
                                                    List<Object> list = XmlUtils.parse(
                                                                    result,
                                                                    CallbackForHebao.class,
                                                                    "RESULT");
                                                    // Only the first parsed RESULT item is checked. An
                                                    // empty list, a rejected RESULT_CODE or a parse
                                                    // exception all end without any toast, and only a
                                                    // parse exception is logged.
                                                    if (list!=null
                                                            && list.size()>=1) {
                                                        CallbackForHebao hebaoCallback = (CallbackForHebao) list.get(0);
                                                        if (hebaoCallback != null && HebaoReslutCode
                                                                .callbackSuccess(hebaoCallback.RESULT_CODE)) {
                                                            UIUtils.showToast(RPPaymentMangerActivity.this,
                                                                RPPaymentMangerActivity.this.
                                                                getClass().getName(),"修改密码成功");
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    LogF.e(TAG,
                                                            "setPwd payResult Exception = ",
                                                            e);
                                                }
                                            }
                                        });
                                HebaoSDK.startSetPwd(
                                        RPPaymentMangerActivity.this,
                                        cashToken,
                                        new RPPayCallback(TAG));
                            } else {
                                // A response that RPResponseCode rejects shows the server's
                                // "message" text, and no SDK flow is started.
                                UIUtils.showToast(RPPaymentMangerActivity.this, 
                                        RPPaymentMangerActivity.this.
                                        getClass().getName(),errorMsg);
                            }
                        } catch (Exception e) {
                            LogF.e(TAG, "setPwd Exception = ", e);
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network failure it dismisses the dialog, calls
                        // DataManager.clearRetryMap and shows the bad-network toast.
                        RPPaymentMangerActivity.this.dismissLoadingDialog();
                        DataManager.clearRetryMap();
                        UIUtils.showToast(RPPaymentMangerActivity.this,
                                RPPaymentMangerActivity.this.getClass()
                                        .getName(), getString(R.string.bad_network));
                    }
                });
    }

    /**
     * Works like setPwd, except that it asks for the token with 6 and launches the SDK's
     * reset-password flow instead.
     */
    private void forgetPwd(){
        showLoadingDialog(R.string.dealing);
        DataManager.getHbTokenForMoneyImpl(this,
                6,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Dismissed first, as in setPwd, so the dialog does not stay open on the
                        // exception path.
                        RPPaymentMangerActivity.this.dismissLoadingDialog();
                        try {
                            String errorMsg = response.getString("message");
                            if (RPResponseCode.isResponseRight(response)) {
                                LogF.d(TAG, "forgetPwd response received");
                                Gson gson = new Gson();
                                Response4HBCashToken cashToken = gson.fromJson(
                                        response.toString(),
                                        Response4HBCashToken.class);
                                // The callback replaces whatever was last registered through
                                // setMyCallBack and is set before startResetPwd runs.
                                MyPayBack.getInstance().setMyCallBack(
                                        new MyCallBack() {
                                            @Override
                                            public void payResult(
                                                    String result) {
                                                LogF.e(TAG,
                                                        "forgetPwd payResult result = "
                                                                + result);
                                                try {
                                                    List<Object> list = XmlUtils
                                                            .parse(
                                                                    result,
                                                                    CallbackForHebao.class,
                                                                    "RESULT");
                                                    // The success toast appears only when the first
                                                    // parsed item passes
                                                    // HebaoReslutCode.callbackSuccess. Any other outcome
                                                    // stays silent apart from the log line above.
                                                    if (list!=null
                                                            && list.size()>=1) {
                                                        CallbackForHebao hebaoCallback = (CallbackForHebao) list.get(0);
                                                        if (hebaoCallback != null && HebaoReslutCode.
                                                                callbackSuccess(hebaoCallback.
                                                                        RESULT_CODE)) {
                                                            UIUtils.showToast(
                                                                RPPaymentMangerActivity.this,
                                                                RPPaymentMangerActivity.
                                                                this.getClass().
                                                                getName(), "忘记密码成功");
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    LogF.e(TAG,
                                                            "forgetPwd payResult Exception = ",
                                                            e);
                                                }
                                            }
                                        });
                                // Takes the same token-bearing Response4HBCashToken and an
                                // RPPayCallback tagged with this class's TAG, matching the
                                // set-password path.
                                HebaoSDK.startResetPwd(
                                        RPPaymentMangerActivity.this,
                                        cashToken,
                                        new RPPayCallback(TAG));
                            } else {
                                // A rejected token response shows the server's message, and the
                                // reset flow is not started.
                                UIUtils.showToast(RPPaymentMangerActivity.this,RPPaymentMangerActivity.this.getClass().getName(),errorMsg);
                            }
                        } catch (Exception e) {
                            LogF.e(TAG, "forgetPwd Exception = ", e);
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        RPPaymentMangerActivity.this.dismissLoadingDialog();
                        // Same network-failure handling as setPwd: clearRetryMap and then the
                        // bad-network toast.
                        DataManager.clearRetryMap();
                        UIUtils.showToast(RPPaymentMangerActivity.this,
                                RPPaymentMangerActivity.this.getClass().getName(), getString(R.string.bad_network));
                    }
                });
    }
}
