/*
 * Wraps a Bean4ReceiveList in resp_msg; toString labels its output Response4GetReceiveBean.
 */
package com.obvalin.redpaper.bean;

public class Response4Receive extends BaseResponseBean {


	private static final long serialVersionUID = 1L;


	public Bean4ReceiveList resp_msg;

	@Override
	public String toString() {
		return "Response4GetReceiveBean [resp_msg=" + resp_msg + "]";
	}

}
