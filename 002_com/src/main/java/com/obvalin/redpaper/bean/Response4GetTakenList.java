/*
 * Extends BaseResponseBean and adds resp_msg, a Bean4TokenList, for the claimed-list reply.
 */
package com.obvalin.redpaper.bean;

/**
 * 返回的流量红包信息的封装对象(用户领取列表)
 */
public class Response4GetTakenList extends BaseResponseBean{
	
	/**
	 * 正式数据
	 */
	public Bean4TokenList resp_msg;

	@Override
	public String toString() {
		return "Response4GetReceiveBean [resp_msg=" + resp_msg + "]";
	}

}
