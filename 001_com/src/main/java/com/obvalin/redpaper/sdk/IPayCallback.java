/*
 * Reports a payment's outcome: success with order id, failure message, or order end.
 */
package com.obvalin.redpaper.sdk;

public interface IPayCallback {
    // 支付成功
    void onPaidSuccess(String orderId);

    // 支付失败
    void onPaidFailed(String msg);

    void onOrderTheEnd();
}
