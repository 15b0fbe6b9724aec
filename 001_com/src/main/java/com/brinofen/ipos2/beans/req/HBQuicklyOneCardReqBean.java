/*
 * Builds a single-card request keyed "801570", sending the card number, BNKAGRCD, ORDTYP, OPRMARK
 * and SPLAMT as XML tags and handing the reply to a new HBQuicklyOneCardReqParser. All values come
 * from setters and must be in place before getRequestStr runs.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.HBQuicklyOneCardReqParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

public class HBQuicklyOneCardReqBean extends RequestBean {
	/**
	 * 银行卡号
	 */
	private String bankCardNo;
	/**
	 * 协议号
	 */
	private String BNKAGRCD;
	/**
	 * 订单类型
	 */
	private String ORDTYP;
	/**
	 * 操作标志
	 */
	private String OPRMARK;
	/**
	 * 交易金额
	 */
	private String SPLAMT;
	/**
	 * 商户订单号
	 */
	private String ORDNO;

	public String getBankCardNo() {
		return bankCardNo;
	}

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}

	@Override
	public String getRequestKey() {

		return "801570";
	}

	@Override
	public String getRequestStr() {
		// bankCardNo is emitted under the tag BNKCRDNO; names and values pair by array index, so
		// both arrays must change together.
		return XmlBuildHelper.buildMessage(this.getRequestKey(), new String[] {
				"BNKCRDNO", "BNKAGRCD", "ORDTYP", "OPRMARK", "SPLAMT" },
				new String[] { bankCardNo, BNKAGRCD, ORDTYP, OPRMARK, SPLAMT });
	}

	@Override
	public TextMessageParser getMessageParser() {
		return new HBQuicklyOneCardReqParser();
	}

	public String getBNKAGRCD() {
		return BNKAGRCD;
	}

	public void setBNKAGRCD(String bNKAGRCD) {
		BNKAGRCD = bNKAGRCD;
	}

	public String getORDTYP() {
		return ORDTYP;
	}

	public void setORDTYP(String oRDTYP) {
		ORDTYP = oRDTYP;
	}

	public String getOPRMARK() {
		return OPRMARK;
	}

	public void setOPRMARK(String oPRMARK) {
		OPRMARK = oPRMARK;
	}

	public String getSPLAMT() {
		return SPLAMT;
	}

	public void setSPLAMT(String sPLAMT) {
		SPLAMT = sPLAMT;
	}

	public String getORDNO() {
		return ORDNO;
	}

	public void setORDNO(String oRDNO) {
		ORDNO = oRDNO;
	}

}
