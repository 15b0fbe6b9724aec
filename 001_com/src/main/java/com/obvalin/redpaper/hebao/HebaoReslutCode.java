/*
 * Holds the string result codes returned by the cashier and a check that treats a fixed set of
 * them as success. The codes are compared as exact strings, so length matters: "0000" means
 * payment success and "00000" means recharge success.
 */
package com.obvalin.redpaper.hebao;

/**
 * 和包收银台 返回结果码
 *
 */
public class HebaoReslutCode {
	public static final String RESULT_SUCCESS = "0000"; //支付结果成功
	public static final String RESULT_ERROR = "0001"; //支付结果失败
	public static final String RESULT_CREATE_ORDER_ERR = "1001"; //下单失败
	public static final String BIND_SUC = "1000"; //绑定和包
	public static final String CREATE_ORDER_NET_ERR = "1002"; //下单失败-网络异常
	public static final String RESULT_GIVE_UP = "2001"; //用户放弃支付
	public static final String PRO_TIME_OUT = "2002";//支付处理超时
	public static final String RESULT_UPDATE_IPOS = "3001";//有新的收银台版本
	public static final String WAIT_FOR_PAY = "4001";//等待支付
	public static final String QUERY_ORDER_ERROR = "5001";//订单查询单/批量查询错误
	public static final String ORDER_DATA_ERROR = "6001";//订单支付数据异常
	public static final String NO_FUNCTION_SUPPORT = "7001";//接口升级中
	public static final String RESET_PWD_FAIL = "8001";//重置支付密码失败
	public static final String REGISTER_FAIL = "9001";//注册失败 
	public static final String RECHARGE_SUCCESS = "00000";//充值成功
	public static final String WITHDRAW_SUCCESS = "00001";//提现成功
	public static final String SETPWD_SUCCESS = "00002";//设置支付密码成功
	  
	
	/**
	 * Returns true for exactly five codes: 0000, 00000, 00001, 00002 and the bind code 1000.
	 * Calling equals on the constants makes a null code return false rather than throw.
	 */
	public static boolean callbackSuccess(String code) {
		if (RESULT_SUCCESS.equals(code)
			|| RECHARGE_SUCCESS.equals(code)
			|| WITHDRAW_SUCCESS.equals(code)
			|| HebaoReslutCode.BIND_SUC.equals(code)
			|| SETPWD_SUCCESS.equals(code)) {
			
			return true;
		} 
		
		return false;
	}
}
