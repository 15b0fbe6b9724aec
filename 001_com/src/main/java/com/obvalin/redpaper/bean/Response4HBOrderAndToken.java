/*
 * Wraps a Bean4HBOrderAndToken in resp_msg; toString prints it in braces as
 * Response4HBOrderAndToken{resp_msg=...}.
 */
package com.obvalin.redpaper.bean;

public class Response4HBOrderAndToken extends BaseResponseBean {


	private static final long serialVersionUID = 1L;


	public Bean4HBOrderAndToken resp_msg;

	@Override
	public String toString() {
		return "Response4HBOrderAndToken{" +
				"resp_msg=" + resp_msg +
				'}';
	}

}
