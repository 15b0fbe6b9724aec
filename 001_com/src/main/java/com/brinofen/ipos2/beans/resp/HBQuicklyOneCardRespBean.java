/*
 * Carries the card-binding reply as plain strings on top of ResponseBean, each with a getter and
 * setter that store and return the value unchanged. No field has a default and nothing is
 * validated or converted. Every getter therefore returns null until its setter runs, and flag and
 * type codes reach callers exactly as the sender wrote them.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

/**
 * 一键支付绑卡返回Respbean
 * 
 */
public class HBQuicklyOneCardRespBean extends ResponseBean {
	private String BNKNO;// 银行代号
	private String BNKNM;// 银行名称
	private String BNKAGRCD;// 银行协议号
	private String BNKMBLNO;// 银行手机号
	/**
	 * Holds the card number exactly as given; nothing here shortens or formats it.
	 */
	private String CRDNO;// 卡号
	private String SIGNFLG;// 是否要签约
	private String COMPLETIONFLG;// 客户信息是否完整
	private String CRDTYPE;// 卡类型
	/**
	 * Kept separate from BNKMBLNO, so the two numbers can differ and each must be set on its own.
	 */
	private String MBLNO;// 手机号
	private String USRNM;// 用户姓名
	private String USRID;// 用户的证件号码
	private String BNKINFFLG;// 银行卡信息是否自动识别
	/**
	 * USRNMFLG, USRIDFLG and USRUPDFLG, with BNKMBLTYP below, describe input handling for matching
	 * form fields. Their codes are not defined in this class, so callers compare the raw strings.
	 */
	private String USRNMFLG;// 用户姓名修改标志
	private String USRIDFLG;// 证件号码修改标志
	private String USRUPDFLG;// 银行手机号修改标志
	private String BNKMBLTYP;// 银行手机号输入限制

	/**
	 * These input-limit and agreement fields follow the same pattern: raw strings whose allowed
	 * values this class neither lists nor checks.
	 */
	private String EXPDTTYP;// 有效期输入限制
	private String CVV2TYP;// CVV2输入限制
	private String CRDPROVTYP;// 开户省份得输入限制
	private String CRDCITYTYP;// 开户省份城市输入限制
	private String FUNARGTYP;// 资金协议类型
	private String NCUFLG;// 是否本地用户标志
	private String KJFLG;// 是否可以快捷的标志

	public String getBNKNO() {
		return BNKNO;
	}

	public void setBNKNO(String bNKNO) {
		BNKNO = bNKNO;
	}

	public String getBNKNM() {
		return BNKNM;
	}

	public void setBNKNM(String bNKNM) {
		BNKNM = bNKNM;
	}

	public String getBNKAGRCD() {
		return BNKAGRCD;
	}

	public void setBNKAGRCD(String bNKAGRCD) {
		BNKAGRCD = bNKAGRCD;
	}

	public String getBNKMBLNO() {
		return BNKMBLNO;
	}

	public void setBNKMBLNO(String bNKMBLNO) {
		BNKMBLNO = bNKMBLNO;
	}

	public String getCRDNO() {
		return CRDNO;
	}

	public void setCRDNO(String cRDNO) {
		CRDNO = cRDNO;
	}

	public String getSIGNFLG() {
		return SIGNFLG;
	}

	public void setSIGNFLG(String sIGNFLG) {
		SIGNFLG = sIGNFLG;
	}

	public String getCRDTYPE() {
		return CRDTYPE;
	}

	public void setCRDTYPE(String cRDTYPE) {
		CRDTYPE = cRDTYPE;
	}

	public String getMBLNO() {
		return MBLNO;
	}

	public void setMBLNO(String mBLNO) {
		MBLNO = mBLNO;
	}

	public String getUSRNM() {
		return USRNM;
	}

	public void setUSRNM(String uSRNM) {
		USRNM = uSRNM;
	}

	public String getUSRID() {
		return USRID;
	}

	public void setUSRID(String uSRID) {
		USRID = uSRID;
	}

	public String getBNKINFFLG() {
		return BNKINFFLG;
	}

	public void setBNKINFFLG(String bNKINFFLG) {
		BNKINFFLG = bNKINFFLG;
	}

	public String getUSRNMFLG() {
		return USRNMFLG;
	}

	public void setUSRNMFLG(String uSRNMFLG) {
		USRNMFLG = uSRNMFLG;
	}

	public String getUSRIDFLG() {
		return USRIDFLG;
	}

	public void setUSRIDFLG(String uSRIDFLG) {
		USRIDFLG = uSRIDFLG;
	}

	public String getUSRUPDFLG() {
		return USRUPDFLG;
	}

	public void setUSRUPDFLG(String uSRUPDFLG) {
		USRUPDFLG = uSRUPDFLG;
	}

	public String getBNKMBLTYP() {
		return BNKMBLTYP;
	}

	public void setBNKMBLTYP(String bNKMBLTYP) {
		BNKMBLTYP = bNKMBLTYP;
	}

	public String getEXPDTTYP() {
		return EXPDTTYP;
	}

	public void setEXPDTTYP(String eXPDTTYP) {
		EXPDTTYP = eXPDTTYP;
	}

	public String getCVV2TYP() {
		return CVV2TYP;
	}

	public void setCVV2TYP(String cVV2TYP) {
		CVV2TYP = cVV2TYP;
	}

	public String getCRDPROVTYP() {
		return CRDPROVTYP;
	}

	public void setCRDPROVTYP(String cRDPROVTYP) {
		CRDPROVTYP = cRDPROVTYP;
	}

	public String getCRDCITYTYP() {
		return CRDCITYTYP;
	}

	public void setCRDCITYTYP(String cRDCITYTYP) {
		CRDCITYTYP = cRDCITYTYP;
	}

	public String getFUNARGTYP() {
		return FUNARGTYP;
	}

	public void setFUNARGTYP(String fUNARGTYP) {
		FUNARGTYP = fUNARGTYP;
	}

	public String getNCUFLG() {
		return NCUFLG;
	}

	public void setNCUFLG(String nCUFLG) {
		NCUFLG = nCUFLG;
	}

	public String getKJFLG() {
		return KJFLG;
	}

	public void setKJFLG(String kJFLG) {
		KJFLG = kJFLG;
	}

	/**
	 * COMPLETIONFLG's accessors sit at the end of the class, apart from its field; placement has
	 * no effect on behaviour.
	 */
	public String getCOMPLETIONFLG() {
		return COMPLETIONFLG;
	}

	public void setCOMPLETIONFLG(String cOMPLETIONFLG) {
		COMPLETIONFLG = cOMPLETIONFLG;
	}

}
