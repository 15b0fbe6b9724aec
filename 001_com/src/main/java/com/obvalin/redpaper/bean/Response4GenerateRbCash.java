/*
 * Models the reply to generating a red packet: resp_msg holds a GenerateRbCashInfo with the red
 * packet xml, token, token signature, merchant number, session, request time and rp_dt, all as
 * Strings.
 */
package com.obvalin.redpaper.bean;

import java.io.Serializable;

public class Response4GenerateRbCash extends BaseResponseBean {


	private static final long serialVersionUID = 1L;


	public GenerateRbCashInfo resp_msg;

	/**
	 * Non-static inner class, so code that constructs it directly needs an enclosing
	 * Response4GenerateRbCash instance.
	 */
	public class GenerateRbCashInfo implements Serializable {

		private static final long serialVersionUID = 1L;


		/** 红包 xml, 用于与翼支付交互 */
		public String rbxml;

		/** token id(红包生成响应中) */
		public String hbToken;

		/** 红包 token 签名 */
		public String hbTokenSign;

		/** 商户号(红包生成响应中) */
		public String merchantId;

		/** 红包会话 */
		public String orderSessionId;

		/** 请求时间 */
		public String reqTime;

		public String rp_dt;

		@Override
		public String toString() {
			return "GenerateRbCashInfo [rbxml=" + rbxml + ", hbToken=" + hbToken + ", hbTokenSign=" + hbTokenSign + ", merchantId="
					+ merchantId + ", orderSessionId=" + orderSessionId + ", reqTime=" + reqTime + ", rp_dt=" + rp_dt + "]";
		}
	}

	@Override
	public String toString() {
		return "Response4GenerateRbCash [resp_msg=" + resp_msg + "]";
	}

}
