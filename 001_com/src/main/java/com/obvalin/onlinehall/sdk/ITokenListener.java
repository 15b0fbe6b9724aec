package com.obvalin.onlinehall.sdk;

/**
 * @ClassName: ITokenListener
 * @Description: 获取token回调接口
 */
public interface ITokenListener {

	/**
	 * 获取到token
	 * 
	 * @param token
	 */
	void onSuccess(String token);

	/**
	 * 获取token失败(未获取到)
	 * 
	 * @param msg
	 */
	void onFailed(String msg);
}
