/*
 * Wraps a Bean4TokenList in resp_msg; toString labels its output Response4GetReceiveBean rather
 * than this class name.
 */
package com.obvalin.redpaper.bean;

public class Response4GetTakenList extends BaseResponseBean {


	private static final long serialVersionUID = 1L;


	public Bean4TokenList resp_msg;

	@Override
	public String toString() {
		return "Response4GetReceiveBean [resp_msg=" + resp_msg + "]";
	}

}
