/*
 * Models a merchant pay order reply: resp_msg holds six String fields, among them both a tokenid
 * and a token, plus a hbTokenSign like the one in Response4HBCashToken.
 */
package com.obvalin.redpaper.bean;

import java.io.Serializable;

public class Response4MerchantPayOrderInfo extends BaseResponseBean {



	private static final long serialVersionUID = 1L;



	public MerchantPayOrderInfo resp_msg;

	/**
	 * Non-static inner class; instances need an enclosing Response4MerchantPayOrderInfo.
	 */
	public class MerchantPayOrderInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		public String mercordno;
		public String credt;
		public String tokenid;
		public String token;
		public String sessionid;
		public String hbTokenSign;

		@Override
		public String toString() {
			return "MerchantPayOrderInfo [mercordno=" + mercordno + ", credt=" + credt + ", tokenid=" + tokenid + ", token=" + token + ", sessionid="
					+ sessionid + ", hbTokenSign=" + hbTokenSign + "]";
		}

	}

	@Override
	public String toString() {
		return "Response4MerchantPayOrderInfo [resp_msg=" + resp_msg + "]";
	}

}
