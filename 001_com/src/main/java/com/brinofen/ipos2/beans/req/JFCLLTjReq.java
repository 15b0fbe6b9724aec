package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.SetUsrParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.RequestKey;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

/**
 * Opens the channel for an order: the network operator and type, and the order number.
 */
public class JFCLLTjReq extends RequestBean {
	private static final long serialVersionUID = 1L;

	private String NET_OPR;
	private String NET_TYP;
	private String ORD_NO;

	public void setNET_OPR(String NET_OPR) {
		this.NET_OPR = NET_OPR;
	}

	public void setNET_TYP(String NET_TYP) {
		this.NET_TYP = NET_TYP;
	}

	public void setORD_NO(String ORD_NO) {
		this.ORD_NO = ORD_NO;
	}

	@Override
	public String getRequestKey() {
		return RequestKey.JFCLL_TJ;
	}

	@Override
	public String getRequestStr() {
		// Tags and values pair by position, so the order of the two arrays must match.
		return XmlBuildHelper.buildMessage(getRequestKey(), new String[] {"NET_OPR", "NET_TYP", "ORD_NO"},
				new String[] {NET_OPR, NET_TYP, ORD_NO});
	}

	@Override
	public TextMessageParser getMessageParser() {
		// The answer is read by SetUsrParser, the same parser as SetUsrReq's.
		return new SetUsrParser();
	}
}
