// Stand-in for Alipay's payment SDK (com.alipay.sdk.app, not served). Payment is not rebuilt: every order is
// answered unpaid (status 4000, "order payment failed").
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        // This always returns a fixed result, while Alipay's pay runs the payment and returns its
        // outcome.
        return "resultStatus={4000};memo={unpaid};result={}";
    }
}
