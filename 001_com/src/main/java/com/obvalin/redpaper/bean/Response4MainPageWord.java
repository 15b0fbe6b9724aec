/*
 * Wraps a Bean4MainPageWord in resp_msg and prints it through that bean's own toString.
 */
package com.obvalin.redpaper.bean;

public class Response4MainPageWord extends BaseResponseBean {



	private static final long serialVersionUID = 1L;


	public Bean4MainPageWord resp_msg;

	@Override
	public String toString() {
		return "Response4MainPageWord [resp_msg=" + resp_msg + "]";
	}

}
