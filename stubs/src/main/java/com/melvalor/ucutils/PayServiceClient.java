// Stand-in for the pay plugin's client of the browser's payment service (another app, not served): a payment
// handed to it is answered on the caller's handler as not paid ("INFO:" with the reason), never with a result
// page; nothing is charged.
package com.melvalor.ucutils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class PayServiceClient {

    public PayServiceClient(Context context) {
    }

    /** Hands the payment data to the service; its answer comes to the handler as a message of the code. */
    public void sendData(String payData, int what, Handler handler) {
        handler.sendMessage(Message.obtain(handler, what, "INFO:unpaid: no payment service on this phone"));
    }
}
