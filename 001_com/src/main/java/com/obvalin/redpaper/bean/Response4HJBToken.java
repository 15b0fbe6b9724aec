/*
 * Models a token reply: resp_msg holds a TokenInfo with hjbToken, userId and clientId, all
 * Strings.
 */
package com.obvalin.redpaper.bean;

public class Response4HJBToken extends BaseResponseBean {


	private static final long serialVersionUID = 1L;


	/** 返回的用于汇金宝的 token 参数封装 */
	public TokenInfo resp_msg;

	/**
	 * Non-static inner class, so it needs an enclosing Response4HJBToken to be created.
	 */
	public class TokenInfo {

		/** 汇金宝 token */
		public String hjbToken;

		public String userId;

		public String clientId;

		@Override
		public String toString() {
			return "TokenInfo [hjbToken=" + hjbToken + ", userId=" + userId + ", clientId=" + clientId + "]";
		}

	}

	@Override
	public String toString() {
		return "Response4HJBToken [resp_msg=" + resp_msg + "]";
	}

}
