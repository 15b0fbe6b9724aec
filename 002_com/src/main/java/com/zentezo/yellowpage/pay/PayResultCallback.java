package com.zentezo.yellowpage.pay;

/**
 * Receives 100, 102, 103 or 104, as set by PayResultHandler.
 */
public interface PayResultCallback {

	/**
	 *Notification that the result of payment,
	 *And according to the notification based on the result of the payment to make a corresponding process.
	 * 通知支付结果，并且根据通知的支付的结果做出相应的处理
	 */
	void notifyPayResult(int resutCode);
}
