package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.SetUsrParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.RequestKey;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

/**
 * Creates the wallet user of a mobile number.
 */
public class SetUsrReq extends RequestBean {
	private static final long serialVersionUID = 1L;

	private String MBLNO;

	public void setMBLNO(String MBLNO) {
		this.MBLNO = MBLNO;
	}

	@Override
	public String getRequestKey() {
		return RequestKey.HB_USR;
	}

	@Override
	public String getRequestStr() {
		return XmlBuildHelper.buildMessage(getRequestKey(), new String[] {"MBLNO"},
				new String[] {MBLNO});
	}

	@Override
	public TextMessageParser getMessageParser() {
		return new SetUsrParser();
	}
}
