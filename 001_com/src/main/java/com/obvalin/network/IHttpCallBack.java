package com.obvalin.network;

import java.util.Map;

/**
 * Http回调接口类
 * @param <T>
 */
public abstract class IHttpCallBack<T>
{

	/**
	 * Default no-op; override only if needed.
	 */
	public void onStart()
	{

	}

	/**
	 * RFHttpClient calls this before onSuccess or onFailure, so work done here runs before the
	 * result arrives.
	 */
	public void onFinish()
	{
		
	}

	/**
	 * 处理Http请求成功的情况
	 * @param resultCode
	 *            响应状态码
	 * @param header
	 *            返回HTTP头
	 * @param returnValue
	 *            返回响应的对象
	 */
	public abstract void onSuccess(int resultCode, Map<String, String> header, final T returnValue);

	/**
	 * 处理Http请求失败的情况
	 * @param errorNo
	 *            错误码
	 */
	public abstract void onFailure(int errorNo);
}
