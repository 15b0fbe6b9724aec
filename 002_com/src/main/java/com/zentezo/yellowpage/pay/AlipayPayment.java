/*
 * Checks a flow order against an MD5 signature and copies its fields into this object, choosing
 * merchant credentials by seller account. It then builds an RSA-signed order string and hands it
 * to a PayRunnable on a new thread. The result comes back through PayResultHandler, which sets
 * resultCode and calls the callback. verifyOrder must return true before pay(), because pay()
 * reads only the fields that verifyOrder sets.
 */
package com.zentezo.yellowpage.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.zentezo.yellowpage.entity.FlowOrderEntity;
import com.zentezo.yellowpage.jni.Jni;
import com.zentezo.yellowpage.main.H5Activity;
import com.zentezo.yellowpage.utils.ApplicationUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class AlipayPayment {
	// 商户PID	
	private String pid;

	// 商户收款账号
	private String sellerId;

	// 商户私钥
	private String privateKey;

	// 支付宝公钥
	@SuppressWarnings("unused")
	private String publicKey;

	/**
	 * This field and the order fields below are set only by a successful verifyOrder. pay()
	 * rejects an empty outTradeNo, subject, body or notifyUrl, but it never checks totalFee.
	 */
	private String outTradeNo;
	
	private String subject;

	private String body;

	private String totalFee;
	
	private String notifyUrl;

	private Context context;
	
	/**
	 * PayResultHandler reads this callback and calls it with each mapped result code.
	 */
	PayResultCallback callback;
	
	/**
	 * PayResultHandler writes the last mapped code here before calling the callback.
	 */
	int resultCode = 0;
	
	/**
	 * A Handler built with no arguments binds to the Looper of the thread that constructs it. That
	 * thread must have a Looper, and results are delivered on it.
	 */
	Handler handler = new PayResultHandler(this);

	public AlipayPayment(Context context, PayResultCallback callback) {
		this.context = context;
		// The context must be an H5Activity, or the constructor throws ClassCastException.
		// PayRunnable passes this activity to PayTask.
		this.activity=(H5Activity)this.context;
		this.callback = callback;
	}
	Activity activity;
	public void pay() {
		// Empty credentials mean verifyOrder was never called or stopped before matching an
		// account. Both dialog listeners do nothing, so no payment starts.
		if (TextUtils.isEmpty(pid) || TextUtils.isEmpty(privateKey)
				|| TextUtils.isEmpty(sellerId)) {
			new AlertDialog.Builder(context)
					.setTitle("\u8b66\u544a")
					.setMessage("\u652f\u4ed8\u4fe1\u606f\u5f02\u5e38")
					.setPositiveButton("\u786e\u5b9a",
							new MissingInfoClickListener(this)).show();
		} else if (TextUtils.isEmpty(outTradeNo)
				|| TextUtils.isEmpty(subject) || TextUtils.isEmpty(body)
				|| TextUtils.isEmpty(notifyUrl)) {
			new AlertDialog.Builder(context)
			.setTitle("\u8b66\u544a")
			.setMessage("\u652f\u4ed8\u4fe1\u606f\u5f02\u5e38")
			.setPositiveButton("\u786e\u5b9a",
					new InvalidInfoClickListener(this)).show();
		} else {

			String orderInfo = getOrderInfo(subject, body, totalFee, notifyUrl, this.outTradeNo);

			String sign = Rsa.sign(orderInfo, privateKey);
			try {
				// Encoding keeps characters that are reserved in the &-joined string intact. UTF-8
				// is always supported, so the catch should not be reached.
				sign = URLEncoder.encode(sign, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// 完整的符合支付宝参数规范的订单信息
			final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
					+ getSignType();
			Runnable payRunnable = new PayRunnable(this, payInfo);

			// PayTask.pay blocks until it returns a result, so it runs off the calling thread.
			Thread payThread = new Thread(payRunnable);
			payThread.start();
		}

	}
	
	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	private String getOrderInfo(String subject, String body, String price, String notifyUrl, String outTradeNo) {
		// Builds key="value" pairs joined by &, such as partner="…"&seller_id="…". The
		// out_trade_no and total_fee values come from fields, not from the outTradeNo and price
		// parameters.
		String orderInfo = "partner=" + "\"" + pid + "\"";

		orderInfo += "&seller_id=" + "\"" + sellerId + "\"";

		orderInfo += "&out_trade_no=" + "\"" + this.outTradeNo + "\"";

		orderInfo += "&subject=" + "\"" + subject + "\"";

		orderInfo += "&body=" + "\"" + body + "\"";

		orderInfo += "&total_fee=" + "\"" + totalFee + "\"";

		orderInfo += "&notify_url=" + "\"" + notifyUrl + "\"";

		// 接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付完成后的返回地址
		orderInfo += "&return_url=\"m.alipay.com\"";

		Log.i("aspire", "alipay orderInfo"+orderInfo);
		return orderInfo;
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	private String getSignType() {
		return "sign_type=\"RSA\"";
	}

	public boolean verifyOrder(FlowOrderEntity order) {
		
		String alipayAccount = order.getAlipayAccount();
		String notifyUrl = order.getNotifyUrl();
		String paymentAmount = order.getPaymentAmount();
		String productDesc = order.getProductDesc();
		String productName = order.getProductName();
		String orderId = order.getOrderId();
		
		// If any of the six values is empty, the method returns false and leaves all fields
		// unchanged.
		if (TextUtils.isEmpty(alipayAccount) || TextUtils.isEmpty(orderId) ||
				TextUtils.isEmpty(notifyUrl) || TextUtils.isEmpty(paymentAmount) ||
				TextUtils.isEmpty(productDesc) ||TextUtils.isEmpty(productName)) {
			return false;
		}
		
		String signVerifyKey = Jni.getFlowOrderSignVerifyKey();
		// The key wraps both ends of the signed text: key +
		// "alipayAccount=A&notifyUrl=N&paymentAmount=P&productDesc=D&productName=M" + key. orderId
		// must be present but is not part of the signed text.
		StringBuilder sb = new StringBuilder("");
		sb.append(signVerifyKey);
		sb.append("alipayAccount=").append(alipayAccount);
		sb.append("&notifyUrl=").append(notifyUrl);
		sb.append("&paymentAmount=").append(paymentAmount);
		sb.append("&productDesc=").append(productDesc);
		sb.append("&productName=").append(productName);
		sb.append(signVerifyKey);
		
		String sign = ApplicationUtils.md5(sb.toString());
		// A mismatch returns false before any field changes.
		if (!sign.equals(order.getSign())) {
			return false;
		}
		
		// These order fields change as soon as the signature matches, even if the account lookup
		// below then returns false.
		this.notifyUrl = notifyUrl;
		this.subject = productName;
		this.body = productDesc;
		this.totalFee = paymentAmount;
		this.outTradeNo = orderId;
		
		
		
		// The first seller account selects credential set one. Seller2 and seller2b share set two.
		// Any other account returns false and keeps whatever credentials an earlier call set.
		if (Jni.getAliPaySeller().equals(alipayAccount)) {
			this.pid = Jni.getAliPayPID();
			this.sellerId = alipayAccount;
			
			this.privateKey = Jni.getAliPayPriRSA();
			this.publicKey = Jni.getAliPayPubRSA();
			return true;
		} else if (Jni.getAliPaySeller2().equals(alipayAccount) || Jni.getAliPaySeller2b().equals(alipayAccount)) {
			this.pid = Jni.getAliPayPID2();
			this.sellerId = alipayAccount;
			
			this.privateKey = Jni.getAliPayPriRSA2();
			this.publicKey = Jni.getAliPayPubRSA2();
			return true;
		} else {
			return false;
		}
	}

}
