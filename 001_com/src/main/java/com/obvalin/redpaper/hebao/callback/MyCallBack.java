/*
 * Receives the payment result string that PayBack forwards from the payment library.
 */
package com.obvalin.redpaper.hebao.callback;

/**
 * 支付结果回调
 */
public interface MyCallBack {
	public void payResult(String result);
}
