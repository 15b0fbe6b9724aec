/*
 * Extends BaseResponseBean with resp_msg, a Bean4MyRedBagInfo holding the packet summary.
 */
package com.obvalin.redpaper.bean;

public class Response4MyRedBagInfo extends BaseResponseBean{
	

	/**
	 * 正式数据
	 */
	public Bean4MyRedBagInfo resp_msg;

	@Override
	public String toString() {
		return "Response4GetReceiveBean [resp_msg=" + resp_msg + "]";
	}

}
