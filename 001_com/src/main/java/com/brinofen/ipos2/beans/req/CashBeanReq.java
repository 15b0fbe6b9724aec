/*
 * Builds one request message out of five string fields. Callers fill the fields through the
 * setters first. getRequestStr then hands the request key and two parallel arrays, tag names and
 * their values, to XmlBuildHelper.buildMessage. getMessageParser supplies a new
 * HBCashBeanRespParser to read the reply.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.HBCashBeanRespParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

public class CashBeanReq extends RequestBean{
	private static final long serialVersionUID = 1L;
	private String TXNAMT;
	private String PAYPSW;
	private String PAYKEY;
	/**
	 * HEREDPACK starts as "1", so the message carries that value unless setHEREDPACK replaces it.
	 */
	private String HEREDPACK = "1";
	private String CAPCRDNO;
	
	@Override
	public String getRequestKey() {
		return "603002";
	}

	@Override
	public String getRequestStr() {
		// Both arrays are matched by position, so a new field needs its tag and its value at the
		// same index in each. Any field not yet set is passed as null.
		return XmlBuildHelper.buildMessage(getRequestKey(),
				new String[]{"TXNAMT","PAYPSW","PAYKEY","HEREDPACK","CAPCRDNO"},
				new String[]{TXNAMT,PAYPSW,PAYKEY,HEREDPACK,CAPCRDNO});
	}

	@Override
	public TextMessageParser getMessageParser() {
		return new HBCashBeanRespParser();
	} 

	public String getTXNAMT() {
		return TXNAMT;
	}
	public void setTXNAMT(String tXNAMT) {
		TXNAMT = tXNAMT;
	}
	public String getPAYPSW() {
		return PAYPSW;
	}
	public void setPAYPSW(String pAYPSW) {
		PAYPSW = pAYPSW;
	}
	public String getPAYKEY() {
		return PAYKEY;
	}
	public void setPAYKEY(String pAYKEY) {
		PAYKEY = pAYKEY;
	}
	public String getHEREDPACK() {
		return HEREDPACK;
	}
	public void setHEREDPACK(String hERDPack) {
		HEREDPACK = hERDPack;
	}

	@Override
	public String toString() {
		return "RechargeBeanReq [TXNAMT=" + TXNAMT + "]";
	}
	public String getCAPCRDNO() {
		return CAPCRDNO;
	}
	public void setCAPCRDNO(String cAPCRDNO) {
		CAPCRDNO = cAPCRDNO;
	}

}
