package com.obvalin.onlinehall.sdk;

/**
 * 充值回调接口
 */
public interface IChargeListener {

	/**
	 * 充值成功
	 * 
	 * @param msg
	 */
	void onSuccess(String msg);

	/**
	 * 充值失败
	 * 
	 * @param msg
	 */
	void onFailed(String msg);
}
