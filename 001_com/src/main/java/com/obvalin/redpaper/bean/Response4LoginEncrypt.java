/*
 * Carries resp_msg as a plain String rather than a nested object; toString labels it
 * Response4GetReceiveBean.
 */
package com.obvalin.redpaper.bean;

public class Response4LoginEncrypt extends BaseResponseBean {


	private static final long serialVersionUID = 1L;


	public String resp_msg;

	@Override
	public String toString() {
		return "Response4GetReceiveBean [resp_msg=" + resp_msg + "]";
	}

}
