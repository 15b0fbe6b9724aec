/*
 * Collects card, holder and order values through setters and sends them as request "8020016" in
 * eleven named elements; YLOrderParser reads the reply. No shared state is consulted, so callers
 * must fill each field before getRequestStr is called. toString lists the same fields in the same
 * order as the message, which makes it easy to compare a printed request with what was built.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.YLOrderParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

/**
 * 银联支付
 * 
 *
 */
public class GetYLOrderReq extends RequestBean {
	
	private String BANKABBR; //银行编码
	private String CARDNO;//银行卡号
	private String CRDACTYP;//账户类型
	
	private String CARDCVV2;//卡背面的三位或四位校验码
	private String CARDEXPDATE;//信用卡有效期
	private String CARDNAME;//持卡人姓名
	private String IDTYPE;//身份证类型
	
	private String BNKIDNO;//持卡人身份证号码
	private String AMOUNT;//订单金额
	private String ORDERDATE;//订单日期
	private String PRODUCTNUM;//商品数量
	
	/**
	 * Joins all eleven fields by string concatenation, so a field that was never set shows as the
	 * text null rather than causing an error.
	 */
	@Override
	public String toString() {
		return "GetYLOrderReq [BANKABBR=" + BANKABBR + ", CARDNO=" + CARDNO
				+ ", CRDACTYP=" + CRDACTYP + ", CARDCVV2=" + CARDCVV2
				+ ", CARDEXPDATE=" + CARDEXPDATE + ", CARDNAME=" + CARDNAME
				+ ", IDTYPE=" + IDTYPE + ", BNKIDNO=" + BNKIDNO + ", AMOUNT=" + AMOUNT
				+ ", ORDERDATE=" + ORDERDATE + ", PRODUCTNUM=" + PRODUCTNUM
				+ "]";
	}
	
	/**
	 * The accessors below store and return values unchanged; no format or length is enforced on
	 * card number, expiry date or amount.
	 */
	public String getBANKABBR() {
		return BANKABBR;
	}
	public void setBANKABBR(String bANKABBR) {
		BANKABBR = bANKABBR;
	}
	public String getCARDNO() {
		return CARDNO;
	}
	public void setCARDNO(String cARDNO) {
		CARDNO = cARDNO;
	}
	public String getCRDACTYP() {
		return CRDACTYP;
	}
	public void setCRDACTYP(String cRDACTYP) {
		CRDACTYP = cRDACTYP;
	}
	public String getCARDCVV2() {
		return CARDCVV2;
	}
	public void setCARDCVV2(String cARDCVV2) {
		CARDCVV2 = cARDCVV2;
	}
	public String getCARDEXPDATE() {
		return CARDEXPDATE;
	}
	public void setCARDEXPDATE(String cARDEXPDATE) {
		CARDEXPDATE = cARDEXPDATE;
	}
	public String getCARDNAME() {
		return CARDNAME;
	}
	public void setCARDNAME(String cARDNAME) {
		CARDNAME = cARDNAME;
	}
	public String getIDTYPE() {
		return IDTYPE;
	}
	public void setIDTYPE(String iDTYPE) {
		IDTYPE = iDTYPE;
	}
	public String getBNKIDNO() {
		return BNKIDNO;
	}
	public void setBNKIDNO(String bNKIDNO) {
		BNKIDNO = bNKIDNO;
	}
	public String getAMOUNT() {
		return AMOUNT;
	}
	public void setAMOUNT(String aMOUNT) {
		AMOUNT = aMOUNT;
	}
	public String getORDERDATE() {
		return ORDERDATE;
	}
	public void setORDERDATE(String oRDERDATE) {
		ORDERDATE = oRDERDATE;
	}
	public String getPRODUCTNUM() {
		return PRODUCTNUM;
	}
	public void setPRODUCTNUM(String pRODUCTNUM) {
		PRODUCTNUM = pRODUCTNUM;
	}
	
	@Override
	public String getRequestKey() {
		return "8020016";
	}

	@Override
	public String getRequestStr() {
		// Element names and values are matched by index, eleven of each; for example, position 7
		// pairs BNKIDNO with the holder's ID number. Reordering one array without the other would
		// send values under the wrong names.
		return XmlBuildHelper.buildMessage(getRequestKey(), new String[] { "BANKABBR",
				"CARDNO", "CRDACTYP", "CARDCVV2", "CARDEXPDATE", "CARDNAME", "IDTYPE","BNKIDNO", "AMOUNT", "ORDERDATE", "PRODUCTNUM" },
				new String[] { BANKABBR, CARDNO, CRDACTYP, CARDCVV2, CARDEXPDATE, CARDNAME, IDTYPE, BNKIDNO, AMOUNT, ORDERDATE, PRODUCTNUM  });
	}

	@Override
	public TextMessageParser getMessageParser() {
		return new YLOrderParser();
	}
}
