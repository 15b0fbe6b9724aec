/*
 * Holds the fields of request "801581" as settable properties and writes them in a fixed order
 * into a message through XmlBuildHelper; GetSmsCodeForKJRespParser reads the reply. Nothing is
 * read from shared application state, so callers must set every needed field through the setters
 * before calling getRequestStr. Fields left unset are passed to the builder as null. PAGEFLG is
 * the only preset value.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.GetSmsCodeForKJRespParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

public class GetSmsCodeForKJReq extends RequestBean {
	private String ORDTYP;
	private String ORDNO;
	private String CREDT;
	private String SUPAMT;
	private String BNKMBLNO;
	private String BNKNO;
	private String BNKAGRCD;
	private String BINDTYPE;
	private String BNKCRDNO;
	private String CVV2;
	private String CRDEXPDT;
	private String CRDTYPE;
	private String USRCNM;
	private String IDNO;
	private String PAGEFLG; // 页面标识
	private String OPRMARK;// 证件类型
	private String CRDPROV;// 用户开户省份
	private String CRDCITY;// 用户开户地市
	private String ISREDPACK;//红包标识

	/**
	 * Presets the page flag to "2"; calling setPAGEFLG afterwards replaces it, and that value is
	 * sent instead.
	 */
	public GetSmsCodeForKJReq() {
		PAGEFLG = "2";
	}

	@Override
	public String getRequestKey() {
		return "801581";
	}

	@Override
	public String getRequestStr() {
		// Names and values are paired by array position, nineteen of each, so a new field must go
		// in at the same index in both arrays. For example, ISREDPACK is last in both lists.
		return XmlBuildHelper.buildMessage(getRequestKey(), new String[] {
				"ORDTYP", "ORDNO", "CREDT", "SUPAMT", "BNKMBLNO", "BNKNO",
				"BNKAGRCD", "BINDTYPE", "BNKCRDNO", "CVV2", "CRDEXPDT",
				"CRDTYPE", "USRCNM", "IDNO", "PAGEFLG", "OPRMARK", "CRDPROV",
				"CRDCITY", "ISREDPACK"}, new String[] { ORDTYP, ORDNO, CREDT, SUPAMT,
				BNKMBLNO, BNKNO, BNKAGRCD, BINDTYPE, BNKCRDNO, CVV2,
				CRDEXPDT, CRDTYPE, USRCNM, IDNO, PAGEFLG, OPRMARK, CRDPROV,
				CRDCITY, ISREDPACK});
	}

	@Override
	public TextMessageParser getMessageParser() {
		return new GetSmsCodeForKJRespParser();
	}

	/**
	 * The accessors below only store or return the raw string; nothing is trimmed or checked, so
	 * the format of amounts, dates and card data is up to the caller.
	 */
	public String getORDTYP() {
		return ORDTYP;
	}

	public void setORDTYP(String oRDTYP) {
		ORDTYP = oRDTYP;
	}

	public String getORDNO() {
		return ORDNO;
	}

	public void setORDNO(String oRDNO) {
		ORDNO = oRDNO;
	}

	public String getCREDT() {
		return CREDT;
	}

	public void setCREDT(String cREDT) {
		CREDT = cREDT;
	}

	public String getSUPAMT() {
		return SUPAMT;
	}

	public void setSUPAMT(String sUPAMT) {
		SUPAMT = sUPAMT;
	}

	public String getBNKMBLNO() {
		return BNKMBLNO;
	}

	public void setBNKMBLNO(String bNKMBLNO) {
		BNKMBLNO = bNKMBLNO;
	}

	public String getBNKNO() {
		return BNKNO;
	}

	public void setBNKNO(String bNKNO) {
		BNKNO = bNKNO;
	}

	public String getBNKAGRCD() {
		return BNKAGRCD;
	}

	public void setBNKAGRCD(String bNKAGRCD) {
		BNKAGRCD = bNKAGRCD;
	}

	public String getBINDTYPE() {
		return BINDTYPE;
	}

	public void setBINDTYPE(String bINDTYPE) {
		BINDTYPE = bINDTYPE;
	}

	public String getBNKCRDNO() {
		return BNKCRDNO;
	}

	public void setBNKCRDNO(String bNKCRDNO) {
		BNKCRDNO = bNKCRDNO;
	}

	public String getCVV2() {
		return CVV2;
	}

	public void setCVV2(String cVV2) {
		CVV2 = cVV2;
	}

	public String getCRDEXPDT() {
		return CRDEXPDT;
	}

	public void setCRDEXPDT(String cRDEXPDT) {
		CRDEXPDT = cRDEXPDT;
	}

	public String getCRDTYPE() {
		return CRDTYPE;
	}

	public void setCRDTYPE(String cRDTYPE) {
		CRDTYPE = cRDTYPE;
	}

	public String getUSRCNM() {
		return USRCNM;
	}

	public void setUSRCNM(String uSRCNM) {
		USRCNM = uSRCNM;
	}

	public String getIDNO() {
		return IDNO;
	}

	public void setIDNO(String iDNO) {
		IDNO = iDNO;
	}

	public String getPAGEFLG() {
		return PAGEFLG;
	}

	public void setPAGEFLG(String pAGEFLG) {
		PAGEFLG = pAGEFLG;
	}

	public String getOPRMARK() {
		return OPRMARK;
	}

	public void setOPRMARK(String oPRMARK) {
		OPRMARK = oPRMARK;
	}

	public String getCRDPROV() {
		return CRDPROV;
	}

	public void setCRDPROV(String cRDPROV) {
		CRDPROV = cRDPROV;
	}

	public String getCRDCITY() {
		return CRDCITY;
	}

	public void setCRDCITY(String cRDCITY) {
		CRDCITY = cRDCITY;
	}

	public String getISREDPACK() {
		return ISREDPACK;
	}

	public void setISREDPACK(String iSREDPACK) {
		ISREDPACK = iSREDPACK;
	}

}
