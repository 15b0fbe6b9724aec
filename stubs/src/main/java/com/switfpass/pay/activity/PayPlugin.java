// Stand-in for the SwiftPass SDK's payment entry. Payment is not rebuilt: there is no WeChat client
// to hand the order to, so the order stays unpaid and nothing is opened.
package com.switfpass.pay.activity;

import android.app.Activity;
import android.util.Log;

import com.switfpass.pay.bean.RequestMsg;

public class PayPlugin {
    public static void unifiedAppPay(Activity activity, RequestMsg msg) {
        Log.i("PayPlugin", "not paid: no payment client for " + msg.getTradeType() + " token " + msg.getTokenId());
    }
}
