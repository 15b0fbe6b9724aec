/*
 * Wraps a Bean4MyAvailableFlow in resp_msg and prints it through that bean's own toString.
 */
package com.obvalin.redpaper.bean;

public class Response4MyAvailableFlow extends BaseResponseBean {



	private static final long serialVersionUID = 1L;


	public Bean4MyAvailableFlow resp_msg;

	@Override
	public String toString() {
		return "Response4MyAvailableFlow [resp_msg=" + resp_msg + "]";
	}

}
