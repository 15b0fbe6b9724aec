/*
 * Runs on the thread that pay() starts. It blocks in PayTask.pay, then hands the returned string
 * to the payment's handler.
 */
package com.zentezo.yellowpage.pay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class PayRunnable implements Runnable {
	
	final AlipayPayment payment;
	
	final String orderInfo;
	
	PayRunnable(AlipayPayment payment, String orderInfo) {
		this.payment = payment;
		this.orderInfo = orderInfo;
	}
	
	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask alipay = new PayTask(payment.activity);
		// 调用支付接口，获取支付结果
		String result = alipay.pay(orderInfo, true);
		Message msg = new Message();
		// PayResultHandler parses only messages with what 1.
		msg.what = 1;
		msg.obj = result;
		payment.handler.sendMessage(msg);
	}

}
