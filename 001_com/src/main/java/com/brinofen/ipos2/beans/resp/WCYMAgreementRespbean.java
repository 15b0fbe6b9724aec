/*
 * Carries fund-custody details for an agreement: the custody organisation's name, code and card
 * type, the custody card number, the bank phone number, the holder's name and ID number, and a
 * signing flag. All values are raw Strings with upper-case accessors that match the field names.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

public class WCYMAgreementRespbean extends ResponseBean {
	private static final long serialVersionUID = 8839312963875723865L;
	
	private String CORGNM;//资金托管机构名称
	private String CRDTYPE;//资金托管机构卡类型
	private String CAPCORG; //资金托管机构
	private String CAPCRDNO;// 托管卡号
	private String BNKMBLNO ;// 银行手机号
	private String USRNM;// 姓名
	private String BNKIDNO ; //证件号码
	/**
	 * The accessors are getSINGFLG and setSINGFLG, spelled as the field is. Any code that reads
	 * this bean by property name must use SINGFLG exactly as written.
	 */
	private String SINGFLG;  //签约标志
	
	public String getCORGNM() {
		return CORGNM;
	}
	public void setCORGNM(String corgNm) {
		CORGNM = corgNm;
	}
	public String getCRDTYPE() {
		return CRDTYPE;
	}
	public void setCRDTYPE(String crdType) {
		CRDTYPE = crdType;
	}
	
	public String getCAPCORG() {
		return CAPCORG;
	}
	public void setCAPCORG(String capcOrg) {
		CAPCORG = capcOrg;
	}
	public String getCAPCRDNO() {
		return CAPCRDNO;
	}
	public void setCAPCRDNO(String capcRdNo) {
		CAPCRDNO = capcRdNo;
	}
	public String getBNKMBLNO() {
		return BNKMBLNO;
	}
	public void setBNKMBLNO(String bnkMblNo) {
		BNKMBLNO = bnkMblNo;
	}
	public String getUSRNM() {
		return USRNM;
	}
	public void setUSRNM(String usrNm) {
		USRNM = usrNm;
	}
	public String getBNKIDNO() {
		return BNKIDNO;
	}
	public void setBNKIDNO(String bnkIdNo) {
		BNKIDNO = bnkIdNo;
	}
	public String getSINGFLG() {
		return SINGFLG;
	}
	public void setSINGFLG(String singFlg) {
		SINGFLG = singFlg;
	}
	/**
	 * Prints all eight fields, starting with CAPCORG and ending with CORGNM, instead of following
	 * declaration order. Card, phone and ID numbers appear unmasked.
	 */
	@Override
	public String toString() {
		return "WCYMAgreementRespbean [CAPCORG=" + CAPCORG + ", CAPCRDNO="
				+ CAPCRDNO + ", BNKMBLNO=" + BNKMBLNO + ", USRNM=" + USRNM
				+ ", BNKIDNO=" + BNKIDNO + ", SINGFLG=" + SINGFLG
				+ ", CRDTYPE=" + CRDTYPE + ", CORGNM=" + CORGNM + "]";
	}

	
}
