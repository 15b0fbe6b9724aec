/*
 * Shows the user's small-change balance and starts recharge, withdrawal and bank-card binding
 * through HebaoSDK. The balance label is first filled from an intent extra. It is then refreshed
 * from the server, with one retry. Each action follows one path: a click shows a loading dialog,
 * DataManager requests a token with a type code, and the reply is parsed into
 * Response4HBCashToken. A result callback is then registered on the MyPayBack singleton and the
 * matching HebaoSDK flow is started. The label text mTvCash is shared state: balance fetches write
 * it, and the withdraw check reads it back.
 */
package com.obvalin.redpaper.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvalin.redpaper.R;
import com.obvalin.redpaper.bean.CallbackForHebao;
import com.obvalin.redpaper.bean.Response4HBCashToken;
import com.obvalin.redpaper.bean.Response4MyAvailableFlow;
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
import com.obvalin.redpaper.utils.UrlParamsUtils;
import com.obvalin.redpaper.utils.XmlUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Activity4MainCash extends BaseActivity implements View.OnClickListener {

    private static final long serialVersionUID = 1L;

    private final String TAG = "RP_SDK_Activity4MainCash";

    /**
     * Starting balance passed in by the caller. It only seeds the label in initView; later
     * refreshes write straight to mTvCash and never update this field.
     */
    private double mMoneyAmount;

    /**
     * Holds the shown balance. getMoneyAmount writes it, and getHbTokenForMoneyWithDraw parses it
     * as the amount to validate.
     */
    private TextView mTvCash;

    private TextView mTvCashRecharge;
    private TextView mTvCashWithDraw;

    private ArrayList<String> mDialogBtns;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rp_activity_main_cash);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void init() {

        // initData must run before initView because initView reads mMoneyAmount, which initData
        // sets. The fetch runs last and overwrites the seeded value once the server answers.
        initData();
        initView();
        getMoneyAmount(0);// 进入页面时获取余额，如果失败则重试一次
    }

    private void initData() {
        actionBarTitle.setText(getString(R.string.red_sdk_cash_small_change));
        setRightVisible(View.GONE);
        mDialogBtns = new ArrayList<String>();
        mDialogBtns.add(getString(R.string.red_sdk_cash_unbind_bank_card));
        mDialogBtns.add(getString(R.string.red_sdk_common_cancel));

        // Falls back to 0 when the caller sent no extra, which makes initView show "0.00".
        mMoneyAmount = getIntent().getDoubleExtra("Extra_Current_Cash", 0);
    }

    private void initView() {

        mTvTitleRight.setOnClickListener(this);
        mTvCash = ((TextView)findViewById(R.id.id_tv_cash));
        // For example, an extra of 12.5 shows "12.5", since String.valueOf does not pad to two
        // decimals. An extra of 0 or less shows the fixed "0.00" text.
        if (mMoneyAmount > 0) {
            mTvCash.setText(String.valueOf(mMoneyAmount));
        } else {
            mTvCash.setText("0.00");
        }
        mTvCashRecharge = ((TextView)findViewById(R.id.id_tv_cash_recharge));
        mTvCashWithDraw = ((TextView)findViewById(R.id.id_tv_cash_withdraw));

        mTvCashRecharge.setOnClickListener(this);
        mTvCashWithDraw.setOnClickListener(this);
    }

    /**
     * SDK封装获取红包提现账户金额接口
     * 
     * @param index 获取账户中余额，失败重试
     * 
     */
    private void getMoneyAmount(final int index) {

        // index counts attempts. Each call builds new listeners that capture its own index, so a
        // failing first call (index 0) issues exactly one more request with index 1.
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    LogF.d(TAG, "getAvailableMoney response = " + jsonObject.toString());
                    Gson gson = new Gson();
                    Response4MyAvailableFlow response = gson.fromJson(jsonObject.toString(), Response4MyAvailableFlow.class);
                    // Counts as success only when code is 10000 and resp_msg is present. Any other
                    // code, a missing resp_msg, or a JsonSyntaxException falls through to the
                    // retry block below.
                    if (response.code == 10000 && response.resp_msg != null) {
                        mTvCash.setText(String.valueOf(response.resp_msg.moneyAmount));
                        return;
                    }
                } catch (JsonSyntaxException e) {
                    LogF.e(TAG, "getAvailableMoney JsonSyntaxException = ", e);
                }

                // 当获取账户金额返回信息不正确的时候，有重试机制，只重试一次
                if (index > 0) {
                    // Trace: the first call with index 0 fails and calls getMoneyAmount(1). If
                    // that also fails, index 1 > 0, so the label resets to "0.00" and no further
                    // request is sent.
                    mTvCash.setText("0.00");
                } else {
                    getMoneyAmount(index + 1);
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogF.e(TAG, "getAvailableMoney error = " + error.getMessage());
                // 获取余额失败清空重试表
                DataManager.clearRetryMap();
                // The toast is shown on every network error before the retry decision, so two
                // failed attempts show it twice.
                UIUtils.showToast(Activity4MainCash.this, Activity4MainCash.this.getClass().getName(), getString(R.string.bad_network));
                if (index > 0) {
                    mTvCash.setText("0.00");
                } else {
                    getMoneyAmount(index + 1);
                }
            }
        };

        // The request is asynchronous; this method returns at once, and one of the two listeners
        // runs when the reply or error arrives.
        DataManager.getMoneyAmount(Activity4MainCash.this, listener, errorListener);
    }

    @Override
    public void onClick(View v) {
        // Recharge, withdraw and add-card each show the loading dialog before their request, so
        // every listener and early return in those paths dismisses it.
        int id = v.getId();
        if (id == R.id.id_tv_cash_recharge) {
            BuryingPointUtil.buryintPoint(Activity4MainCash.this, "RED_DIB_ENTRANCE_RECHAREGE_CLICK");// 充值
            showLoadingDialog(R.string.dealing);
            getHbTokenForMoneyRecharge();
        } else if (id == R.id.id_tv_cash_withdraw) {
            BuryingPointUtil.buryintPoint(Activity4MainCash.this, "RED_DIB_ENTRANCE_WITHDRAW_CLICK");// 提现
            showLoadingDialog(R.string.dealing);
            getHbTokenForMoneyWithDraw();
        } else if (id == R.id.tv_actionbar_right) {
            BuryingPointUtil.buryintPoint(Activity4MainCash.this, "RED_DIB_ENTRANCE_BILL_CLICK");// 账单

            // The bill page needs no token request. Its URL is the H5 base plus a "#bill" fragment
            // with mbl_no and token query parameters from UrlParamsUtils, opened in
            // RPBrowserActivity.
            RPBrowserActivity.getInstance(Activity4MainCash.this, UrlParamsUtils.getH5Url() + "#bill" + "?mbl_no=" + UrlParamsUtils.getMsisdn() + "&token="
                    + UrlParamsUtils.getToken());
        } else if (id == R.id.rp_layout_add_card) {
            BuryingPointUtil.buryintPoint(Activity4MainCash.this, "RED_DIB_ENTRANCE_ADD_BANK_CARD_CLICK");

            showLoadingDialog(R.string.dealing);
            tiedCard();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取充值的Token
     * 
     */
    private void getHbTokenForMoneyRecharge() {

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dismissLoadingDialog();
                try {
                    // "message" is read before the status check. A reply without it throws
                    // JSONException and lands in the catch below with the recharge-failed toast,
                    // so the SDK is not started.
                    String message = response.getString("message");
                    // RPResponseCode judges the whole reply. On failure the server's own message
                    // is shown as a toast.
                    if (RPResponseCode.isResponseRight(response)) {

                        LogF.d(TAG, "getHbTokenForMoneyRecharge response received");

                        Gson gson = new Gson();
                        Response4HBCashToken cashToken = gson.fromJson(response.toString(), Response4HBCashToken.class);

                        LogF.d(TAG, "getHbTokenForMoneyRecharge cashToken received");

                        // The result callback is registered before startRecharge runs, so it is
                        // already set when the SDK reports back through MyPayBack.
                        MyPayBack.getInstance().setMyCallBack(new MyCallBack() {
                            @Override
                            public void payResult(final String result) {

                                LogF.i(TAG, "getHbTokenForMoneyRecharge payResult result = " + result);

                                try {
                                    // The SDK result is an XML string. Its RESULT data is parsed
                                    // into CallbackForHebao objects, and only the first one is
                                    // checked.
                                    List<Object> callbackHebaoList = XmlUtils.parse(result, CallbackForHebao.class, "RESULT");
                                    if (callbackHebaoList != null && callbackHebaoList.size() >= 1) {
                                        CallbackForHebao callbackHebao = (CallbackForHebao) callbackHebaoList.get(0);
                                        if (callbackHebao != null && HebaoReslutCode.callbackSuccess(callbackHebao.RESULT_CODE)) {
                                            // A successful recharge changes the balance, so the
                                            // fetch starts again at attempt 0 with its single
                                            // retry. A failure code or a parse exception leaves
                                            // the label as it was.
                                            getMoneyAmount(0);
                                        }
                                    }
                                } catch (Exception e) {
                                    LogF.e(TAG, "getHbTokenForMoneyRecharge payResult Exception = ", e);
                                }

                            }
                        });

                        HebaoSDK.startRecharge(Activity4MainCash.this, cashToken, new RPPayCallback(TAG));

                    } else {
                        UIUtils.showToast(Activity4MainCash.this, Activity4MainCash.this.getClass().getName(), message);
                    }
                } catch (Exception e) {
                    // This catch also covers JSONException from reading "message" and errors from
                    // Gson or startRecharge; each is logged and ends with a failure toast.
                    LogF.e(TAG, "getHbTokenForMoneyRecharge Exception = ", e);
                    showToast("充值失败");
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismissing first keeps the dialog shown in onClick from staying up after a
                // network error.
                dismissLoadingDialog();
                DataManager.clearRetryMap();
                UIUtils.showToast(Activity4MainCash.this, Activity4MainCash.this.getClass().getName(), getString(R.string.bad_network));
            }
        };

        // Type 1 asks for a recharge token. Withdraw passes 2 and card binding passes 3, each with
        // the same listener shape.
        DataManager.getHbTokenForMoneyImpl(Activity4MainCash.this, 1, listener, errorListener);
    }

    /**
     * 提现接口
     */
    private void getHbTokenForMoneyWithDraw() {
        // The amount checked is the label text, so it reflects the last successful refresh, the
        // reset "0.00", or the initial extra.
        String cash = mTvCash.getText().toString();

        if (TextUtils.isEmpty(cash)) {
            dismissLoadingDialog();
            showToast("提现金额非空");
            return;
        }

        // For example, "0.00" parses to 0.0 and stops here with a toast before any request is
        // sent. The dialog is dismissed because onClick already showed it.
        if (Double.parseDouble(cash) <= 0) {
            dismissLoadingDialog();
            showToast("提现金额需大于0元");
            return;
        }

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The dialog is dismissed first, so every later branch, including the catch, runs
                // with it closed.
                dismissLoadingDialog();
                try {
                    String message = response.getString("message");

                    if (RPResponseCode.isResponseRight(response)) {
                        LogF.d(TAG, "getHbTokenForMoneyWithDraw response received");

                        Gson gson = new Gson();
                        Response4HBCashToken cashToken = gson.fromJson(response.toString(), Response4HBCashToken.class);

                        LogF.d(TAG, "getHbTokenForMoneyWithDraw cashToken received");

                        // Same handling as recharge: a successful withdrawal changes the balance
                        // and triggers a fresh fetch.
                        MyPayBack.getInstance().setMyCallBack(new MyCallBack() {
                            @Override
                            public void payResult(final String result) {

                                LogF.i(TAG, "getHbTokenForMoneyWithDraw payResult result = " + result);

                                try {
                                    List<Object> callbackHebaoList = XmlUtils.parse(result, CallbackForHebao.class, "RESULT");
                                    if (callbackHebaoList != null && callbackHebaoList.size() >= 1) {
                                        CallbackForHebao callbackHebao = (CallbackForHebao) callbackHebaoList.get(0);
                                        if (callbackHebao != null && HebaoReslutCode.callbackSuccess(callbackHebao.RESULT_CODE)) {
                                            getMoneyAmount(0);
                                        }
                                    }
                                } catch (Exception e) {
                                    LogF.e(TAG, "getHbTokenForMoneyWithDraw payResult Exception = ", e);
                                }
                            }
                        });
                        // Started only after the callback is set, matching the order used in the
                        // recharge path.
                        HebaoSDK.startWithdraw(Activity4MainCash.this, cashToken, new RPPayCallback(TAG));
                    } else {
                        UIUtils.showToast(Activity4MainCash.this, Activity4MainCash.this.getClass().getName(), message);
                    }
                } catch (Exception e) {
                    LogF.e(TAG, "getHbTokenForMoneyWithDraw Exception = ", e);
                    // Reached on a missing "message", a Gson failure or an exception from
                    // startWithdraw; the cause is only logged.
                    showToast("提现失败");
                }

            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                DataManager.clearRetryMap();
                UIUtils.showToast(Activity4MainCash.this, Activity4MainCash.this.getClass().getName(), getString(R.string.bad_network));
            }
        };
        DataManager.getHbTokenForMoneyImpl(Activity4MainCash.this, 2, listener, errorListener);
    }

    /**
     * 绑卡接口
     */
    private void tiedCard() {
        // Same token, callback and SDK-start steps as recharge and withdraw, but the result does
        // not refresh the balance.
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dismissLoadingDialog();
                try {
                    String message = response.getString("message");

                    if (RPResponseCode.isResponseRight(response)) {

                        LogF.d(TAG, "tiedCard response received");

                        Gson gson = new Gson();
                        Response4HBCashToken cashToken = gson.fromJson(response.toString(), Response4HBCashToken.class);

                        LogF.d(TAG, "tiedCard cashToken received");

                        MyPayBack.getInstance().setMyCallBack(new MyCallBack() {
                            @Override
                            public void payResult(final String result) {

                                LogF.i(TAG, "tiedCard payResult result = " + result);

                                try {
                                    // The result is parsed and checked the same way as in the
                                    // other flows, but nothing follows a success.
                                    List<Object> callbackHebaoList = XmlUtils.parse(result, CallbackForHebao.class, "RESULT");
                                    if (callbackHebaoList != null && callbackHebaoList.size() >= 1) {
                                        CallbackForHebao callbackHebao = (CallbackForHebao) callbackHebaoList.get(0);
                                        if (callbackHebao != null && HebaoReslutCode.callbackSuccess(callbackHebao.RESULT_CODE)) {
                                            // 绑定银行卡不影响余额，无需刷新
                                        }
                                    }
                                } catch (Exception e) {
                                    LogF.e(TAG, "tiedCard payResult Exception = ", e);
                                }
                            }
                        });
                        // Card binding also gets a new RPPayCallback tagged with this activity's
                        // TAG, like the other two SDK entry points.
                        HebaoSDK.startTiedCard(Activity4MainCash.this, cashToken, new RPPayCallback(TAG));
                    } else {
                        UIUtils.showToast(Activity4MainCash.this, Activity4MainCash.this.getClass().getName(), message);
                    }
                } catch (Exception e) {
                    LogF.e(TAG, "tiedCard Exception = ", e);
                    showToast("绑卡失败");
                }

            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                DataManager.clearRetryMap();
                UIUtils.showToast(Activity4MainCash.this, Activity4MainCash.this.getClass().getName(), getString(R.string.bad_network));
            }
        };

        // Type 3 selects the card-binding token. Its network error path matches the other two
        // flows: dismiss the dialog, clear the retry map and toast.
        DataManager.getHbTokenForMoneyImpl(Activity4MainCash.this, 3, listener, errorListener);
    }

}
