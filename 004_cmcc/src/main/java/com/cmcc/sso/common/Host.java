/*
 * Supplies the server URLs and the data-SMS destination that the client uses. A static block sets
 * HOST_IP and the SMS address from Config.ENVIRONMENT when the class loads. setAuthPath can
 * replace both at runtime. Each path getter reads HOST_IP at the moment it is called, so it
 * follows the latest override. The public RELEASE_* and DEBUG_* fields are not read inside this
 * class.
 */
package com.cmcc.sso.common;

public class Host {
	

	
	/** 数据短信短信端口 */
	private static final short DATA_SMS_DESTINATION_PORT = 2000;

	/** 应用认证地址 */
	private static String HOST_IP = "http://auth.sso.example:8080";

	/** 数据短信目的地址 */
	private static String DATA_SMS_DESTINATION_ADDRESS = "106500000";
	
	/** 正式环境认证地址*/
	public static String RELEASE_HOST_IP = "http://auth.sso.example:8080";
	
	/**  正式环境采悉认证地址 */
	public static String RELEASE_HOST_IP_CAIXUN = "http://www.sso.example/openapi/NorthForwardServlet";
	
	/** 测试环境认证地址*/
	public static String DEBUG_HOST_IP = "http://203.0.113.14:8082";
	
	/**  测试环境采悉认证地址 */
	public static String DEBUG_HOST_IP_CAIXUN = "http://203.0.113.251:30030/umcopenapi/NorthForwardServlet";
	
	
	static{
		// In RELEASE neither branch runs, so the field initializers above stay in effect.
		if(Config.ENVIRONMENT  == Config.ENV.DEBUG){
			HOST_IP = "http://203.0.113.14:8082";
			
			DATA_SMS_DESTINATION_ADDRESS = "1065000000001";
		}
		if(Config.ENVIRONMENT  == Config.ENV.DEVELOP){
			HOST_IP = "http://203.0.113.15:8082";
			DATA_SMS_DESTINATION_ADDRESS = "1065000000002";
		}
	}

	/**
	 * 获取认证事件
	 */
	public static String getAuthPath() {
		
		return HOST_IP + "/client/authRequest";
	}
	
	
	/**
	 * 获取应用请求事件及session刷新事件
	 */
	
	public static String getAppRequestPath() {
		
		return HOST_IP + "/client/ckRequest";
	}
	
	/**
	 * 获取用户管理（主要包括获取免密证，退出等）事件
	 */
	public static String getUserManagePath() {

		return HOST_IP + "/client/userManage";
	}
	
	/**
	 * 获取更新免密码事件
	 */
	
	public static String getAppPwdPath() {
		
	    return HOST_IP + "/client/queryAppPsd";
	
	}

	/**
	 * 查询新版客户端上报事件
	 */
	public static String getAppQueryPath(String version) {
		
    	// version is appended as a raw path segment, with no encoding.
    	return HOST_IP + "/client/queryVersion/" + version;
    }
	
	/**
	 * 获取刷新密钥请求事件
	 */
	public static String getKsQueryPath() {
		
		// Like the other getters, this joins a fixed suffix to HOST_IP as HOST_IP currently
		// stands.
		return HOST_IP + "/client/synLifeTime";
	}

	/**
	 * 新版更新类型查询地址
	 */
	public static String getNewVersionQueryPath() {
		return HOST_IP + "/client/queryUpgrade";
	}


	/**
	 * 数据短信（认证密文传输短信）目标地址
	 */
	public static String getDataSmsDest() {
		return DATA_SMS_DESTINATION_ADDRESS;
	}

	/**
	 * 数据短信（认证密文传输短信）目标端口
	 */
	public static short getDataSmsPort() {
		// The port stays fixed at 2000, and setAuthPath does not change it.
		return DATA_SMS_DESTINATION_PORT;
	}
	
	public static void setAuthPath(String authUrl, String authDesPort){
		HOST_IP = "http://" + authUrl;
		DATA_SMS_DESTINATION_ADDRESS = authDesPort;
	}
}
