/*
 * Gathers nine card and order values for the 801570 request and sends them in one message, each
 * under the upper-case tag that matches its field name; QueryParameterRespParser reads the reply.
 * Every field starts null and is set only through its setter, so the caller fills what the request
 * needs before getRequestStr runs.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.QueryParameterRespParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

public class QueryParameterReqBean extends RequestBean {

	private String BNKCRDNO; // 银行卡号
	private String BNKAGRCD; // 绑卡协议号
	private String ORDNO; // 订单号
	private String CAPCORG; // 银行卡卡组织
	private String OPRMARK; // 业务标志
	private String SPLAMT; // 订单金额
	private String ORDTYP; // 订单类型
	private String CRDTYPE; // 卡类型
	/**
	 * Sent as ISREDPACK, the last entry in both arrays of getRequestStr.
	 */
	private String ISREDPACK;

	@Override
	public String getRequestKey() {
		return "801570";
	}

	/**
	 * Tag names and values line up by position; for example, the fifth name OPRMARK pairs with
	 * this.OPRMARK. Adding a field means inserting both at the same index. The trailing commas
	 * inside the array literals are legal Java and add no empty entry.
	 */
	@Override
	public String getRequestStr() {
		return XmlBuildHelper.buildMessage(getRequestKey(), new String[] {
				"BNKCRDNO", "BNKAGRCD", "ORDNO", "CAPCORG", "OPRMARK",
				"SPLAMT", "ORDTYP", "CRDTYPE", "ISREDPACK", }, new String[] {
				this.BNKCRDNO, this.BNKAGRCD, this.ORDNO, this.CAPCORG,
				this.OPRMARK, this.SPLAMT, this.ORDTYP, this.CRDTYPE,
				this.ISREDPACK, });
	}

	@Override
	public TextMessageParser getMessageParser() {
		return new QueryParameterRespParser();
	}

	public String getBNKCRDNO() {
		return BNKCRDNO;
	}

	public void setBNKCRDNO(String bnkcrdno) {
		BNKCRDNO = bnkcrdno;
	}

	public String getBNKAGRCD() {
		return BNKAGRCD;
	}

	public void setBNKAGRCD(String bnkagrcd) {
		BNKAGRCD = bnkagrcd;
	}

	public String getORDNO() {
		return ORDNO;
	}

	public void setORDNO(String ordno) {
		ORDNO = ordno;
	}

	public String getCAPCORG() {
		return CAPCORG;
	}

	public void setCAPCORG(String capcorg) {
		CAPCORG = capcorg;
	}

	public String getOPRMARK() {
		return OPRMARK;
	}

	public void setOPRMARK(String oprmark) {
		OPRMARK = oprmark;
	}

	public String getSPLAMT() {
		return SPLAMT;
	}

	public void setSPLAMT(String splamt) {
		SPLAMT = splamt;
	}

	public String getORDTYP() {
		return ORDTYP;
	}

	public void setORDTYP(String ordtyp) {
		ORDTYP = ordtyp;
	}

	public String getCRDTYPE() {
		return CRDTYPE;
	}

	public void setCRDTYPE(String crdtype) {
		CRDTYPE = crdtype;
	}

	public String getISREDPACK() {
		return ISREDPACK;
	}

	public void setISREDPACK(String isredpack) {
		ISREDPACK = isredpack;
	}

}
