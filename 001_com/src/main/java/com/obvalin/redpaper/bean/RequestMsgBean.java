/*
 * Wraps each request in an envelope of tracking and client fields, with the per-request parameters
 * nested in busiparams.
 */
package com.obvalin.redpaper.bean;

import java.io.Serializable;

public class RequestMsgBean implements Serializable{
	private static final long serialVersionUID = 1L;

	/** 请求事务ID,用于系统跟踪,保证HTTP请求与回应的一致性 */
	public String transactionId;
	
	/** 请求时间戳 */
	public String time;
	
	/** 客户端IP, */
	public String clientip;
	
	/** 客户端操作系统, 默认为　Android */
	public String clientos = "Android";
	
	/** 客户端版本 */
	public String clientver;
	
	/** 消息携带的其它参数 */
	public BusiParamsBean busiparams;

	/** 目标服务器版本 */
	public String serverver;

	public RequestMsgBean() {
		super();
	}

	@Override
	public String toString() {
		// Includes busiparams through BusiParamsBean.toString, so one call prints the whole nested
		// request. The serverver here is separate from the field of the same name inside
		// busiparams.
		return "RequestMsgBean [transactionId=" + transactionId + ", time="
				+ time + ", clientip=" + clientip + ", clientos=" + clientos
				+ ", clientver=" + clientver + ", busiparams=" + busiparams
				+ ", serverver=" + serverver + "]";
	}
	
	
	
}
