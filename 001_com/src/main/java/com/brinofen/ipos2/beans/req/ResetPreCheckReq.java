/*
 * Sends the 801204 pre-check for a password reset, carrying the phone number and a fixed ISNEW of
 * "1"; ResetPreCheckParser reads the reply.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.ResetPreCheckParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

public class ResetPreCheckReq extends RequestBean {

	/**
	 * mobileno
	 */
	private String mobileNo;

	@Override
	public String getRequestKey() {
		return "801204";
	}

	/**
	 * Unlike the other builds here, this one passes mobileNo a second time as a fourth argument to
	 * buildMessage. The key is written as a literal and must match getRequestKey.
	 */
	@Override
	public String getRequestStr() {
		return XmlBuildHelper.buildMessage("801204", new String[] { "MBLNO",
				"ISNEW" }, new String[] { mobileNo, "1" }, mobileNo);
	}

	@Override
	public TextMessageParser getMessageParser() {
		return new ResetPreCheckParser();
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	@Override
	public String toString() {
		return "ResetPreCheckReq [mobileNo=" + mobileNo + "]";
	}

}
