/*
 * Holds fixed endpoint addresses for a service agreement page, a token login and two mail key
 * requests, the last two already carrying a func query parameter.
 */
package core.helper.net;

public class UMCUrlUtils {
	public final static String mobile_service_agreement = "https://www.cmpassport.com/umc/reg/serviceitem/";
	/**
	 * get token
	 */
	public final static String middleware_login_url= "https://mail.10086.cn/login/inlogin.action";
	/**
	 * get mail rmkey
	 */
	public final static String account139_get_rmk_url = "https://mail.10086.cn/s?func=login:sdkLogin";
	/**
	 * get check message xml
	 */
	public final static String accoutn139_requent_rmk_url = "https://mail.10086.cn/s?func=login:getMailAuthentication";
}
