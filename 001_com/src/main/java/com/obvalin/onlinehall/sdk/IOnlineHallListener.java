/*
 * Host-supplied callbacks that SdkManager forwards to for token retrieval, event reporting and
 * contact picking.
 */
package com.obvalin.onlinehall.sdk;

import android.content.Context;

public interface IOnlineHallListener {
	/**
	 * 通过回调获取token
	 * 
	 * @param listener
	 */
	public void getToken(ITokenListener listener);

	/**
	 * 数据上报
	 */
	public void buriedPoint(String pointId, String obj);
	
	/**
	 * 联系人选择
	 */
	public void selectContact(Context context, int type);
}
