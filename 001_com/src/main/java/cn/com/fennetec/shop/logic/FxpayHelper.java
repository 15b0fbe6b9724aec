/*
 * Wraps the Fxpay payment library. init configures it with the merchant key and id, fade
 * animations and the toast class. startPay posts to the activity's main looper and asks Fxpay for
 * a token. Only on status 200 does it build an Order from the PackAuthBeam and call Fxpay.pay with
 * the caller's listener. dismiss asks Fxpay to go back.
 */
package cn.com.fennetec.shop.logic;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import cn.com.fennetec.shop.bean.PackAuthBeam;
import cn.com.prinofen.fxpay.Fxpay;
import cn.com.prinofen.fxpay.Listener;
import cn.com.prinofen.fxpay.Order;
import cn.com.prinofen.fxpay.Response;
import cn.com.prinofen.fxpay.util.DateUtil;

import com.welravio.rcs.util.LogF;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 支付相关
 */
public class FxpayHelper {
    private static final String TAG = "FxPayHelper";
    private static final String key = "YOUR_FXPAY_PRIVATE_KEY";
    private static final String merchantId = "YOUR_FXPAY_MERCHANT_ID";

    public static void init() {
        Fxpay.init(key, merchantId);
        Fxpay.setCustomAnimations(android.R.animator.fade_in,
                android.R.animator.fade_out, android.R.animator.fade_in,
                android.R.animator.fade_out);
        Fxpay.setToastClass(Toast.class);
    }

    /**
     * The inner Listener handles only the token step. A non-200 token response is only logged, and
     * the caller's listener hears nothing in that case.
     */
    public static void startPay(final FragmentActivity context,
                                final PackAuthBeam auth, final Listener listener) {
        // Binding the Handler to the activity's main looper makes getToken run on the UI thread,
        // whichever thread calls startPay.
        Handler mHandler = new Handler(context.getMainLooper());
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                Fxpay.getToken(new Listener() {

                    @Override
                    public void onStart() {
                        LogF.d(TAG, "+++ outer get toknen onStart");
                    }

                    @Override
                    public void onResponse(Response response) {
                        LogF.d(TAG, "+++ outer get toknen onResponse");
                        int code = response.getStatusCode();
                        if (code == 200) {
                            String token = (String) response.getData();
                            doStartPay(context, token, auth, listener);

                        } else {
                            LogF.d(TAG, "getToken failed code:" + code);
                        }
                    }
                });
            }
        });

    }

    /**
     * Copies the account, app, ap and service fields and the amount from auth. The count is fixed
     * at 1 and the account type at 2.
     */
    private static void doStartPay(FragmentActivity context, String token,
                                   PackAuthBeam auth, Listener listener) {

        LogF.d(TAG, "startPay:" + auth.toString());

        Order order = new Order();
        order.setAccount(auth.getAccount());
        order.setToken(token);
        order.setAppId(auth.getAppId());
        order.setAppName(auth.getAppName());
        order.setApId(auth.getApId());
        order.setApContentId("100101");
        order.setApContentName("振奋铠甲");
        order.setCount(1);
        order.setAmount(auth.getAmount());
        order.setAccountType(2);
        order.setServiceCode(auth.getServiceCode());
        // Builds the order id as "B_", then a 17-digit timestamp down to milliseconds, then "_"
        // and auth's idname.
        String apOrderId = "B_" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + "_" + auth.getIdname();
        order.setApOrderId(apOrderId);
        // The order time uses a second-precision format, separate from the millisecond stamp in
        // the order id.
        order.setOrderTime(DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
        order.setNotifyUrl(auth.getNotifyUri());
        LogF.d(TAG, "begin pay: " + apOrderId);
        Fxpay.pay(context, order, listener);
    }

    public static void dismiss() {

        Fxpay.back();
    }
}
