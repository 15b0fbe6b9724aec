/*
 * Models a merchant lookup reply: resp_msg holds mercid, oprno and mercabbr as Strings. mercid and
 * oprno share names with fields in BusiParamsBean.
 */
package com.obvalin.redpaper.bean;

import java.io.Serializable;

public class Response4MerchantInfo extends BaseResponseBean {


	private static final long serialVersionUID = 1L;


	public MerchantInfo resp_msg;

	public class MerchantInfo implements Serializable {

		private static final long serialVersionUID = 1L;


		public String mercid;

		public String oprno;

		public String mercabbr;

		@Override
		public String toString() {
			return "MerchantInfo [mercid=" + mercid + ", oprno=" + oprno + ", mercabbr=" + mercabbr + "]";
		}


	}

}
