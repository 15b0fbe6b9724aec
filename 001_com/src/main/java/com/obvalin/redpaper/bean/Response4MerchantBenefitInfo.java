/*
 * Models a merchant benefit reply: resp_msg holds a MerchantBenefitInfo with three double amounts
 * and five String fields.
 */
package com.obvalin.redpaper.bean;

import java.io.Serializable;

public class Response4MerchantBenefitInfo extends BaseResponseBean {


	private static final long serialVersionUID = 1L;


	public MerchantBenefitInfo resp_msg;

	public class MerchantBenefitInfo implements Serializable {

		private static final long serialVersionUID = 1L;


		/**
		 * realdiscamt, totalamt and disctamt are binary doubles, so a value such as 0.1 is not
		 * stored exactly and sums can drift. Compare them with a tolerance rather than ==.
		 */
		public double realdiscamt;

		public double totalamt;

		public double disctamt;

		public String disctmsg;

		public String rangeamt;

		public String discttypmsg;

		public String mjrtypx;

		public String issuper;

		@Override
		public String toString() {
			return "MerchantBenefitInfo [realdiscamt=" + realdiscamt + ", totalamt=" + totalamt + ", disctamt=" + disctamt + ", disctmsg="
					+ disctmsg + ", rangeamt=" + rangeamt + ", discttypmsg=" + discttypmsg + ", mjrtypx=" + mjrtypx + ", issuper=" + issuper + "]";
		}


	}

	@Override
	public String toString() {
		return "Response4MerchantBenefitInfo [resp_msg=" + resp_msg + "]";
	}

}
