/*
 * Runs the screen for buying one data-flow package: it shows the user's number and the package
 * loaded from UrlParamsUtils, then turns the package price into an order request through
 * DataManager. The Volley success listener posts the JSON reply to mHandler, which hands a reply
 * whose code is 10000 to gotoByFlow and shows the server message for any other code. gotoByFlow
 * converts the reply into an order-and-token bean, registers a pay-result callback on the
 * MyPayBack singleton, and only then starts the Hebao purchase flow. The loading dialog opened on
 * click is closed on each path that reaches gotoByFlow, the message toast or the error listener.
 */
package com.obvalin.redpaper.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvalin.redpaper.R;
import com.obvalin.redpaper.bean.Bean4GearInfo;
import com.obvalin.redpaper.bean.CallbackForHebao;
import com.obvalin.redpaper.bean.Response4HBOrderAndToken;
import com.obvalin.redpaper.hebao.HebaoSDK;
import com.obvalin.redpaper.hebao.callback.MyCallBack;
import com.obvalin.redpaper.hebao.callback.MyPayBack;
import com.obvalin.redpaper.hebao.callback.RPPayCallback;
import com.obvalin.redpaper.utils.BuryingPointUtil;
import com.obvalin.redpaper.utils.DataManager;
import com.obvalin.redpaper.utils.LogF;
import com.obvalin.redpaper.utils.UrlParamsUtils;
import com.obvalin.redpaper.utils.XmlUtils;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class Activity4BuyFlow extends BaseActivity {
    private static final long serialVersionUID = 1L;
    /**
     * what codes for mHandler: BUY_FLOW carries the order reply JSON, TEST only triggers the
     * success toast in refUI.
     */
    private static final int BUY_FLOW = 0;
    private static final int TEST = 1;
    private final String TAG = "RP_SDK_" + Activity4BuyFlow.class.getSimpleName();
    private TextView tv_he_user_account;
    private TextView tv_he_flow_stall;
    private TextView tv_he_flow_price;
    private Button id_btn_buy_flow;
    private TextView tv_buy_flow_tips;

    private Bean4GearInfo mGearInfo;
    private Gson gson;
    /**
     * Set in gotoByFlow from the whole order reply and passed to HebaoSDK.startBuyFlow.
     */
    private Response4HBOrderAndToken resp4HBOAT;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * dialog and toast calls in handleMessage run on that thread.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case BUY_FLOW:
                    
                    JSONObject jo = (JSONObject)msg.obj;
                    try {
                        // Only code 10000 is treated as success; getInt and getString throw if the
                        // key is absent, and that exception is only logged.
                        if(jo.getInt("code") == 10000){
                            gotoByFlow(jo);
                            
                        }else{
                            dismissLoadingDialog();
                            Toast.makeText(Activity4BuyFlow.this, jo.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        LogF.e(TAG, "buyflow json Exception = ", e);
                    }
                    
                    break;
                case TEST:
                    refUI();
                    break;
                
            }
          }
       };
    /**
     * Forwards the reply through mHandler rather than acting on it here, so all reply handling
     * stays in handleMessage.
     */
    private Response.Listener<JSONObject> succListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            LogF.d(TAG, "buyFlow response = " + response);
            Message msg = Message.obtain();
            msg.what = BUY_FLOW;
            msg.obj = response;
            mHandler.sendMessage(msg);

        }
    };
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            dismissLoadingDialog();
            Toast.makeText(Activity4BuyFlow.this, "失败+" + error.getMessage(), Toast.LENGTH_LONG).show();
            // networkResponse is null when no HTTP response arrived, for example on a timeout, so
            // the body is logged only when present.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                LogF.e(TAG, "buyFlow error data = "
                        + new String(error.networkResponse.data));
            } else {
                LogF.e(TAG, "buyFlow error = " + error);
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rp_activity_buy_flow);

        actionBarTitle.setText(getString(R.string.main_header_buy_flow_btn));
        tv_he_user_account = (TextView)findViewById(R.id.tv_he_user_account);
        tv_he_flow_stall = (TextView)findViewById(R.id.tv_he_flow_stall);
        tv_he_flow_price = (TextView)findViewById(R.id.tv_flow_price);
        id_btn_buy_flow = (Button)findViewById(R.id.id_btn_buy_flow);
        tv_buy_flow_tips = (TextView)findViewById(R.id.tv_buy_flow_tips);
        
        tv_he_user_account.setText(UrlParamsUtils.getMsisdn());
        id_btn_buy_flow.setText(getString(R.string.red_sdk_buy));
        
        id_btn_buy_flow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mGearInfo is filled by initData at the end of onCreate, so it is set before any
                // click; a missing package or empty price shows the failure toast instead.
                if(mGearInfo != null && !TextUtils.isEmpty(mGearInfo.prc)){    
                    showLoadingDialog(R.string.dealing);
                    String[] prcs = mGearInfo.prc.split("\\.");
                    LogF.d(TAG, "prcs.length = " + prcs.length);
                    
                    // Only the integer part of the price is used, scaled by 100: "30.50" splits
                    // into "30" and "50", giving 30 * 100 = 3000, and "30" also gives 3000.
                    int money = Integer.parseInt(prcs[0]) * 100;
                    DataManager.getOrderAndToken(Activity4BuyFlow.this, money, succListener, errorListener);
                    BuryingPointUtil.buryintPoint(Activity4BuyFlow.this, "RED_FLOW_BUY_PAY_ORDER_CLICK");
                }else{
                    showToast(getString(R.string.red_sdk_login_failed));
                }
            }
        });
        initData();
    }
    
    private void initData(){
        mGearInfo = UrlParamsUtils.getmPurchaseStall();
        // The labels are filled only when the package has a non-empty gar value; otherwise they
        // keep their layout text.
        if(mGearInfo != null && !TextUtils.isEmpty(mGearInfo.gar)){
            tv_he_flow_stall.setText(mGearInfo.gar);
            tv_he_flow_price.setText("售价"+mGearInfo.prc);
        }
    }
    private void refUI(){
        dismissLoadingDialog();
        showToast("购买成功");
    }
    private void gotoByFlow(JSONObject jo){
        dismissLoadingDialog();
        gson = new Gson();
        resp4HBOAT = gson.fromJson(jo.toString(), Response4HBOrderAndToken.class);
        //设置支付回调，可以再回调函数中对支付结果做处理
        MyPayBack.getInstance().setMyCallBack(new MyCallBack() {

            @Override
            public void payResult(String result) {
                LogF.e(TAG, "payResult result = " + result);
                try {
                    // The result is parsed as XML into CallbackForHebao beans keyed on the RESULT
                    // element; only the first bean's RESULT_MESSAGE is shown, and a parse failure
                    // is only logged.
                    List<Object> cbs = XmlUtils.parse(result, 
                            CallbackForHebao.class, "RESULT");
                    if(cbs != null && cbs.size() >= 1){
                        CallbackForHebao cb = (CallbackForHebao)cbs.get(0);
                        if(cb != null && !TextUtils.isEmpty(cb.RESULT_MESSAGE)){
                            Toast.makeText(Activity4BuyFlow.this,
                                    cb.RESULT_MESSAGE, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                } catch (Exception e) {
                   
                    LogF.e(TAG, "payResult Exception = ", e);
                }
            }
        });
        HebaoSDK.startBuyFlow(this, resp4HBOAT, new RPPayCallback(TAG));
       
    }
    
}
