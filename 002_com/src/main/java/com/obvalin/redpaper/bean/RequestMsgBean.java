package com.obvalin.redpaper.bean;

import java.io.Serializable;

/**
 * 请求报文体实体Bean
 */
public class RequestMsgBean implements Serializable {

	/**
	 * 操作系统标识 值为：Android
	 */
	public String clientos = "Android";

	/**
	 * 交易流水号 目前用时间戳（毫秒级别）代替 如：1419235589429
	 */
	public String transactionId;
	/**
	 * 客户端请求时间 格式为：yyyy-MM-dd HH:mm:ss 长度：19
	 */
	public String time;
	/**
	 * 客户端版本号
	 */
	public String clientver;
	/**
	 * 服务器版本号
	 */
	public String serverver;

	/**
	 * 业务参数
	 */
	public BusiParamsBean busiparams;

	/**
	 * 客户端IP
	 */
	public String clientip;

}
