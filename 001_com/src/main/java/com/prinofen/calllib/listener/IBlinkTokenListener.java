/*
 * Delivers a token fetched over the network to one callback.
 */
package com.prinofen.calllib.listener;

public interface IBlinkTokenListener
{
	/**
	 * 获取网络回来的token时候回调
	 * 
	 * @param token
	 */
	public void getBlinkToken(String token);
}
