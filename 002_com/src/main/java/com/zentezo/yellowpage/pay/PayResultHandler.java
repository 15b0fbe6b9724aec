/*
 * Runs on the thread of the owning AlipayPayment's Looper. It turns a PayRunnable message into
 * resultCode on that payment, then passes the code to the payment's callback.
 */
package com.zentezo.yellowpage.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

final class PayResultHandler extends Handler {
	
	final AlipayPayment payment;
	
	PayResultHandler(AlipayPayment payment) {
		this.payment = payment;
	}
	
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		// Maps the parsed status to a code: "9000" gives 100, "8000" gives 104, "6001" gives 103,
		// and any other value gives 102.
		case 1: {
			PayResult payResult = new PayResult((String) msg.obj);
			payResult.parseResult();
			String resultStatus = payResult.getResultStatus();

			// 判断resultStatus 为“9000”则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				payment.resultCode = 100;
			} else {
				if (TextUtils.equals(resultStatus, "8000")) {
					payment.resultCode = 104;
				} else if (TextUtils.equals(resultStatus, "6001")){
					payment.resultCode = 103;
				} else {
					payment.resultCode = 102;
				}
			}
			payment.callback.notifyPayResult(payment.resultCode);
			break;
		}
		// Message 2 reports 102 without parsing.
		case 2: {
			payment.resultCode = 102;
			payment.callback.notifyPayResult(payment.resultCode);
			break;
		}
		default:
			break;
		}
	}
}
