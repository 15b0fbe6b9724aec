/*
 * Flow counterpart of the cash group red bag bean. It has the same fields, except that the amount
 * is an int flow instead of a double money.
 */
package com.obvalin.redpaper.bean.flow;

import com.obvalin.redpaper.bean.BaseReqBusiParams;

public class FlowSendGroupRedBagParams extends BaseReqBusiParams {

	private static final long serialVersionUID = 1L;
	public String nickname;
	public String rbtype;
	public String restype;
	/**
	 * flow is an int, so it prints without a decimal point, for example 100 rather than 100.0.
	 */
	public int flow;
	public String words;
	public String groupid;
	public String quantity;
	public String resid;
	public String calltype;
	public String epid;
	@Override
	public String toString() {
		// Unset string fields print as null and an unset flow prints as 0.
		return "FlowSendGroupRedBagParams [nickname=" + nickname + ", rbtype="
				+ rbtype + ", restype=" + restype + ", flow=" + flow
				+ ", words=" + words + ", groupid=" + groupid + ", quantity="
				+ quantity + ", resid=" + resid + ", calltype=" + calltype
				+ ", epid=" + epid + "]";
	}


}
