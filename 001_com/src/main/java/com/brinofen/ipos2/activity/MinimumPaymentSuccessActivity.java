/*
 * Shows a success screen after a payment, withdrawal or recharge, chosen by the shared
 * IPOSApplication.STORE_BEAN.functionType, and records a ResultBean for the operation in
 * ResultManager. initData reads the order details from the launching Intent and stores the result.
 * It then starts a background thread that waits briefly and picks a next-step code. call() acts on
 * that code: it opens AuthenticationActivity, opens JFCLLWebActivity after changing the order's
 * business type, or exits. onDone turns server responses into further codes that call() resolves
 * the same way.
 */
package com.brinofen.ipos2.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.ResultBean;
import com.brinofen.ipos2.util.ResultManager;

/**
 * 微交易结果页面
 */
public class MinimumPaymentSuccessActivity extends BaseActivity {

    /**
     * 跳转下一个页面：返回成功
     */
    private static final int PAYSUCCESS_COUNT_OVER = FIRST_VALUE++;
    /**
     * 跳转到认证界面
     */
    private static final int PAYSUCCESS_AUTHENTICATION = FIRST_VALUE++;
    /**
     * 刷新计数器
     */
    private static final int PAYSUCCESS_UPDATE_COUNT = FIRST_VALUE++;
    /**
     * 重置手机号返回失败
     */
    public static final int RESET_ERR = FIRST_VALUE++;
    private TextView paySuccess_message;
    private ImageView paySuccess__icon;
    /**
     * These fields and callBackUrl are filled from the launching Intent in initData. payResult
     * stores them in the result, and goAuthentication forwards payDate, payTime, orderAmt and
     * callBackUrl.
     */
    private String payDate;
    private String payTime;
    private String orderAmt;
    private String bnkmblNo;
    private String callBackUrl;
    /**
     * Loop counter for the countdown thread. run() resets it to 3 each time, so this initial value
     * does not drive the wait.
     */
    private int count = 3;

    @Override
    protected void findViews() {
        // Layout and view ids are looked up by name through Resource. initData uses the two views
        // bound here, so this must run before it.
        setContentView(Resource.getResourceByName(mLayoutClass, "activity_paymentsuccess"));
        paySuccess_message = (TextView) findViewById(Resource.getResourceByName(mIdClass, "paySuccess_message"));
        paySuccess__icon = (ImageView) findViewById(Resource.getResourceByName(mIdClass, "paySuccess__icon"));
    }

    @Override
    protected void addAction() {

    }

    @Override
    protected void initData() {
        // Every function type shows the same success icon and only the message text varies. Types
        // other than withdrawCash and recharge read as a payment.
        paySuccess__icon.setImageResource(Resource.getResourceByName(mDrawableClass, "success_ico"));
        paySuccess_message.setVisibility(View.VISIBLE);
        switch (IPOSApplication.STORE_BEAN.functionType) {
            case payOrder:
                paySuccess_message.setText("支付成功");
                break;
            case withdrawCash:
                paySuccess_message.setText("提现成功");
                break;
            case recharge:
                paySuccess_message.setText("充值成功");
                break;
            default:
                paySuccess_message.setText("支付成功");
                break;
        }
        this.payDate = getIntent().getStringExtra("payDate");
        this.payTime = getIntent().getStringExtra("payTime");
        this.orderAmt = getIntent().getStringExtra("orderAmt");
        this.bnkmblNo = getIntent().getStringExtra("bnkmblno");
        this.callBackUrl = getIntent().getStringExtra(Global.INTENT_GOTOMINIPAYMENTSUCCESS_URL);

        // The result is recorded before the thread starts, so it is already set by the time call()
        // navigates away or exits.
        payResult();

        new Thread(runnable).start();
    }

    /**
     * Picks the ResultBean code by function type: "00000" for recharge, "00001" for withdrawCash,
     * and "0000" for every other type, including payOrder and redPacket. Each bean carries the
     * callback URL, amount, date and time read in initData.
     */
    private void payResult() {
        switch (IPOSApplication.STORE_BEAN.functionType) {
            case recharge:
                ResultManager.getInstance().setResult(
                        new ResultBean("00000").setCallbackUrl(callBackUrl).setOrdAmt(orderAmt).setUsrPayDt(payDate)
                                .setUsrPayTm(payTime));
                break;
            case withdrawCash:
                ResultManager.getInstance().setResult(
                        new ResultBean("00001").setCallbackUrl(callBackUrl).setOrdAmt(orderAmt).setUsrPayDt(payDate)
                                .setUsrPayTm(payTime));
                break;
            default:
                ResultManager.getInstance().setResult(
                        new ResultBean("0000").setCallbackUrl(callBackUrl).setOrdAmt(orderAmt).setUsrPayDt(payDate)
                                .setUsrPayTm(payTime));
                break;
        }
    }

    /**
     * 倒计时结束后根据认证状态决定跳转
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Counting down from 3 with a pre-decrement sleeps only while the value is 2 and then
            // 1. The thread therefore waits about two seconds before choosing the next screen. An
            // interrupt is only printed and the loop continues.
            count = 3;
            while (--count > 0) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            Global.debug("RETURN   " + IPOSApplication.STORE_BEAN.MobilePhone + "   "
                    + MinimumPaymentSuccessActivity.this.bnkmblNo + "   "
                    + IPOSApplication.STORE_BEAN.isAuthentication + "==" + IPOSApplication.STORE_BEAN.authenticationPhone
                    + "====" + IPOSApplication.STORE_BEAN.MBLTYP);
            // payOrder and redPacket go to authentication when the user is not authenticated and
            // either the login response or STORE_BEAN carries MBLTYP "1". An authenticated user,
            // or one without MBLTYP "1", takes the finishing path, and so do all other types.
            switch (IPOSApplication.STORE_BEAN.functionType) {
                case payOrder:
                    if (IPOSApplication.STORE_BEAN.isAuthentication) {
                        runCallFunctionInHandler(PAYSUCCESS_COUNT_OVER, null);
                    } else if (IPOSApplication.STORE_BEAN.loginRespBean != null
                            && "1".equals(IPOSApplication.STORE_BEAN.loginRespBean.getMBLTYP())) {
                        runCallFunctionInHandler(PAYSUCCESS_AUTHENTICATION, null);
                    } else if (IPOSApplication.STORE_BEAN.MBLTYP != null
                            && "1".equals(IPOSApplication.STORE_BEAN.MBLTYP)) {
                        runCallFunctionInHandler(PAYSUCCESS_AUTHENTICATION, null);
                    } else {
                        runCallFunctionInHandler(PAYSUCCESS_COUNT_OVER, null);
                    }
                    break;
                case withdrawCash:
                    runCallFunctionInHandler(PAYSUCCESS_COUNT_OVER, null);
                    break;
                case recharge:
                    runCallFunctionInHandler(PAYSUCCESS_COUNT_OVER, null);
                    break;
                case redPacket:
                    if (IPOSApplication.STORE_BEAN.isAuthentication) {
                        runCallFunctionInHandler(PAYSUCCESS_COUNT_OVER, null);
                    } else if (IPOSApplication.STORE_BEAN.loginRespBean != null
                            && "1".equals(IPOSApplication.STORE_BEAN.loginRespBean.getMBLTYP())) {
                        runCallFunctionInHandler(PAYSUCCESS_AUTHENTICATION, null);
                    } else if (IPOSApplication.STORE_BEAN.MBLTYP != null
                            && "1".equals(IPOSApplication.STORE_BEAN.MBLTYP)) {
                        runCallFunctionInHandler(PAYSUCCESS_AUTHENTICATION, null);
                    } else {
                        runCallFunctionInHandler(PAYSUCCESS_COUNT_OVER, null);
                    }
                    break;
                default:
                    runCallFunctionInHandler(PAYSUCCESS_COUNT_OVER, null);
                    break;
            }
        }
    };

    @Override
    public void call(int what, Object[] cargo) {
        // On the finishing path the order's business type decides the exit. "1" becomes "8" and
        // "2" becomes "9" before the web page opens, so later reads see the new value; any other
        // type ends through Global.exit().
        if (what == PAYSUCCESS_COUNT_OVER) {
            if (IPOSApplication.STORE_BEAN.orderBean.getBusinessType().equals("1")) {
                IPOSApplication.STORE_BEAN.orderBean.setBusinessType("8");
                startActivity(new Intent(MinimumPaymentSuccessActivity.this, JFCLLWebActivity.class));
            } else if (IPOSApplication.STORE_BEAN.orderBean.getBusinessType().equals("2")) {
                IPOSApplication.STORE_BEAN.orderBean.setBusinessType("9");
                startActivity(new Intent(MinimumPaymentSuccessActivity.this, JFCLLWebActivity.class));
            } else {
                Global.debug("支付结果返回成功");
                Global.exit();
            }
        } else if (what != PAYSUCCESS_UPDATE_COUNT) {
            if (what == PAYSUCCESS_AUTHENTICATION) {
                goAuthentication();
            } else if (what == RESET_SUCCESS) {
                Global.debug("RETURN   " + IPOSApplication.STORE_BEAN.MobilePhone + "   " + this.bnkmblNo + "   "
                        + IPOSApplication.STORE_BEAN.isAuthentication);
                if (null == IPOSApplication.STORE_BEAN.authenticationPhone) {
                    runCallFunctionInHandler(PAYSUCCESS_AUTHENTICATION, null);
                } else {
                    runCallFunctionInHandler(PAYSUCCESS_COUNT_OVER, null);
                }
            } else if (what == RESET_ERR) {
                Global.debug("RETURN   " + IPOSApplication.STORE_BEAN.MobilePhone + "   " + this.bnkmblNo + "   "
                        + IPOSApplication.STORE_BEAN.isAuthentication);
                if (null == IPOSApplication.STORE_BEAN.authenticationPhone) {
                    runCallFunctionInHandler(PAYSUCCESS_AUTHENTICATION, null);
                } else {
                    runCallFunctionInHandler(PAYSUCCESS_COUNT_OVER, null);
                }
            }
        }
    }

    /**
     * Finishing here removes this screen, so returning from AuthenticationActivity does not show
     * it again.
     */
    private void goAuthentication() {
        Intent intent = new Intent(MinimumPaymentSuccessActivity.this, AuthenticationActivity.class);
        intent.putExtra(Global.INTENT_GOTOMINIPAYMENTSUCCESS_URL, this.callBackUrl);
        intent.putExtra("payDate", payDate);
        intent.putExtra("payTime", payTime);
        intent.putExtra("orderAmt", orderAmt);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the user here until the countdown navigates; other keys get
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onDone(ResponseBean responseBean) {
        cancelProgressDialog();
        // The progress dialog is closed first. Any failed response is treated as a reset error,
        // while a successful one starts the reset path only for request key "801208"; other
        // successful keys post nothing.
        if (responseBean.isOk()) {
            if (responseBean.getRequestKey().equals("801208")) {
                runCallFunctionInHandler(RESET_SUCCESS, null);
            }
        } else {
            runCallFunctionInHandler(RESET_ERR, null);
        }
        return super.onDone(responseBean);
    }
}
