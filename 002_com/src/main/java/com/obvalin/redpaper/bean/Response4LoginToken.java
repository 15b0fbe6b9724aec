/*
 * Extends BaseResponseBean with resp_msg, a Bean4Msisdn carrying the phone number and navigation
 * data.
 */
package com.obvalin.redpaper.bean;

public class Response4LoginToken extends BaseResponseBean {
	

	/**
	 * 正式数据
	 */
	public Bean4Msisdn resp_msg;

	@Override
	public String toString() {
		return "Response4GetReceiveBean [resp_msg=" + resp_msg + "]";
	}

}
