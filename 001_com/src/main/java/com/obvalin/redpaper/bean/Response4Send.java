/*
 * Wraps a Bean4SendList in resp_msg; toString labels its output Response4GetReceiveBean, not
 * Response4Send.
 */
package com.obvalin.redpaper.bean;

public class Response4Send extends BaseResponseBean {


	private static final long serialVersionUID = 1L;


	public Bean4SendList resp_msg;

	@Override
	public String toString() {
		return "Response4GetReceiveBean [resp_msg=" + resp_msg + "]";
	}

}
