/*
 * Extends BaseResponseBean with resp_msg, a Bean4ReceiveList of received packets.
 */
package com.obvalin.redpaper.bean;

/**
 * 返回的流量红包信息的封装对象(待领取)
 */
public class Response4Receive extends BaseResponseBean{
	

	/**
	 * 正式数据
	 */
	public Bean4ReceiveList resp_msg;

	@Override
	public String toString() {
		return "Response4GetReceiveBean [resp_msg=" + resp_msg + "]";
	}

}
