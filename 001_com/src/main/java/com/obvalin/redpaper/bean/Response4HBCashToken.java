/*
 * Models the reply that supplies red packet token parameters: resp_msg holds a TokenInfo with the
 * token, its signature, request time, merchant number, order number and app name.
 */
package com.obvalin.redpaper.bean;

public class Response4HBCashToken extends BaseResponseBean {


	private static final long serialVersionUID = 1L;


	/** 返回的提交给翼支付用于生成红包 token 的参数封装 */
	public TokenInfo resp_msg;

	/**
	 * All six fields are Strings; an absent one stays null and prints as null in toString.
	 */
	public class TokenInfo {

		/** 红包 token */
		public String hbToken;

		/** 红包 token 签名 */
		public String hbTokenSign;

		/** 请求时间 */
		public String reqTime;

		/** 商户号 */
		public String merchantId;

		/** 订单号 */
		public String hbOrderid;

		/** 应用名 */
		public String appName;

		@Override
		public String toString() {
			return "TokenInfo [hbToken=" + hbToken + ", hbTokenSign=" + hbTokenSign + ", reqTime=" + reqTime + ", merchantId=" + merchantId
					+ ", hbOrderid=" + hbOrderid + ", appName=" + appName + "]";
		}


	}

	@Override
	public String toString() {
		return "Response4HBCashToken [resp_msg=" + resp_msg + "]";
	}

}
