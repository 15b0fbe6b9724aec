package com.lanravio.http;

public interface PreLogin {

	/**
	 * 判断是否为登录请求地址。
	 * 
	 * @param url
	 * @return
	 */
	public boolean isLoginUrl(String url);

	/**
	 * 
	 * 尝试获取当前账号的登录信息。
	 */
	public void tryLoginWithSerial();
}
