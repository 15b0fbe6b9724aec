/*
 * Extends BaseResponseBean with resp_msg, a Bean4SendList of sent packets and their totals.
 */
package com.obvalin.redpaper.bean;

/**
 * 返回的流量红包信息的封装对象
 */
public class Response4Send extends BaseResponseBean{
	

	/**
	 * 正式数据
	 */
	public Bean4SendList resp_msg;

	@Override
	public String toString() {
		return "Response4GetReceiveBean [resp_msg=" + resp_msg + "]";
	}

}
