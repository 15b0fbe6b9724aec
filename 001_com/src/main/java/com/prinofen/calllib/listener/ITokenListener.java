package com.prinofen.calllib.listener;

/**
 * 获取token的回调接口，供获取到token或者收集到错误的回调信息
 * 
 */
public interface ITokenListener
{
	/**
	 * 获取token成功
	 * 
	 * @param token
	 */
	public void getTokenSuccess(String token);

	/**
	 * 获取token失败
	 * 
	 * @param error
	 */
	public void getTokenFailed(String error);
}
