/*
 * Builds the order-initialisation request keyed "604000", sending the order number, RPSESSID and
 * ORDTYP as tags through XmlBuildHelper.buildMessage, and hands replies to a new
 * HBInitBeanRespParser; all three values come from setters and must be set before getRequestStr is
 * called.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.HBInitBeanRespParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

public class HBInitBeanReq extends RequestBean {
    private static final long  serialVersionUID = 1L;
    private String      ordNo;
    private String  ORDTYP;
    public String getORDTYP() {
		return ORDTYP;
	}

	public void setORDTYP(String oRDTYP) {
		ORDTYP = oRDTYP;
	}

	public String getRPSESSID() {
		return RPSESSID;
	}

	public void setRPSESSID(String rPSESSID) {
		RPSESSID = rPSESSID;
	}

    private String      RPSESSID;

    @Override
    public String getRequestKey() {

        return "604000";
    }

    @Override
    public String getRequestStr() {
        // ordNo is emitted under the upper-case tag ORDNO, and tags pair with values by array
        // index.
        return XmlBuildHelper.buildMessage(this.getRequestKey(),
            new String[] { "ORDNO", "RPSESSID","ORDTYP" }, new String[] { ordNo, RPSESSID ,ORDTYP});
    }

    @Override
    public TextMessageParser getMessageParser() {
        return new HBInitBeanRespParser();
    }

    @Override
    public String toString() {
        // Only the order number appears in this text; RPSESSID and ORDTYP are not included.
        return "HBInitBeanReq [ORDNO=" + ordNo + "]";
    }

    public String getOrdNo() {
        return ordNo;
    }

    public void setOrdNo(String ordNo) {
        this.ordNo = ordNo;
    }

}
