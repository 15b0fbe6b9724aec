/*
 * Wraps a Bean4Msisdn in resp_msg; toString labels its output Response4GetReceiveBean, not this
 * class name.
 */
package com.obvalin.redpaper.bean;

public class Response4LoginToken extends BaseResponseBean {


	private static final long serialVersionUID = 1L;


	public Bean4Msisdn resp_msg;

	@Override
	public String toString() {
		return "Response4GetReceiveBean [resp_msg=" + resp_msg + "]";
	}

}
