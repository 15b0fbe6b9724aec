/*
 * Gathers the amount, card, holder and SMS fields for a top-up request keyed "602002" and builds
 * its XML message, with replies parsed by a new HBRechargeBeanRespParser. If no password was set,
 * getRequestStr takes payPwd from the shared IPOSApplication.STORE_BEAN.usePayPsw. It then emits
 * sixteen tags, or eighteen when a password is present, passing the password through
 * IPOSApplication.encryptPayPwd. Fields are populated only by setters, so all must be set before
 * building.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.parser.HBRechargeBeanRespParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

public class HBRechargeReq extends RequestBean {
	private String TXNAMT;
	private String PAYPSW;
	private String PAYKEY;
	private String HEREDPACK;
	/**
	 * 卡组织
	 */
	private String BNKNO;
	/**
	 * 协议号
	 */
	private String BNKAGRCD;
	private String BNKCRDNO;
	private String CAPCRDNOENC;
	/**
	 * 绑卡标志 0：不绑卡 1：绑卡
	 */
	private String BINDTYPE;
	/**
	 * 是否保存到控件
	 */
	private String SIGNFLG;
	/**
	 * 信用卡安全码
	 */
	private String CVV2;
	private String CRDEXPDT;

	private String CRDTYPE;
	private String BNKMBLNO;
	private String USRCNM;
	private String IDNO;
	private String DYNSMS;
	private String SMSJRNNO;

	public HBRechargeReq() {

	}

	@Override
	public String getRequestKey() {

		return "602002";
	}

	/**
	 * Stays null until set or copied from the store in getRequestStr; once copied it is kept, so
	 * later builds reuse it even if the store value changes.
	 */
	private String payPwd;

	@Override
	public String getRequestStr() {
		// Only a null payPwd is filled from the store; an empty string set by the caller stays
		// empty and takes the no-password branch, so setPayPwd("") with a stored password still
		// omits PAYPSW and PAYKEY.
		if(payPwd == null &&  IPOSApplication.STORE_BEAN.usePayPsw != null ){
			payPwd = IPOSApplication.STORE_BEAN.usePayPsw;
		}
		// Null or empty means the message leaves out the PAYPSW and PAYKEY tags entirely rather
		// than sending empty values.
		if (payPwd == null || "".equals(payPwd)) {
			return XmlBuildHelper.buildMessage(this.getRequestKey(),

			new String[] { "TXNAMT", "HEREDPACK",
					"BNKNO", "BNKAGRCD", "BNKCRDNO", "CAPCRDNOENC", "BINDTYPE",
					"SIGNFLG", "CVV2", "CRDEXPDT", "CRDTYPE", "BNKMBLNO",
					"USRCNM", "IDNO", "DYNSMS", "SMSJRNNO" }, new String[] {
					TXNAMT, HEREDPACK,
					BNKNO, BNKAGRCD, BNKCRDNO, CAPCRDNOENC, BINDTYPE, SIGNFLG,
					CVV2, CRDEXPDT, CRDTYPE, BNKMBLNO, USRCNM, IDNO, DYNSMS,
					SMSJRNNO });
		} else {
			// Element 0 becomes PAYPSW and element 1 becomes PAYKEY, so the returned array must
			// hold at least two entries; it is recomputed on every call.
			String[] paypsw = IPOSApplication.encryptPayPwd(payPwd);
			return XmlBuildHelper.buildMessage(this.getRequestKey(),

			new String[] { "TXNAMT", "PAYPSW", "PAYKEY", "HEREDPACK",
					"BNKNO", "BNKAGRCD", "BNKCRDNO", "CAPCRDNOENC", "BINDTYPE",
					"SIGNFLG", "CVV2", "CRDEXPDT", "CRDTYPE", "BNKMBLNO",
					"USRCNM", "IDNO", "DYNSMS", "SMSJRNNO" }, new String[] {
					TXNAMT, paypsw[0], paypsw[1], HEREDPACK,
					BNKNO, BNKAGRCD, BNKCRDNO, CAPCRDNOENC, BINDTYPE, SIGNFLG,
					CVV2, CRDEXPDT, CRDTYPE, BNKMBLNO, USRCNM, IDNO, DYNSMS,
					SMSJRNNO });
		}
	}

	@Override
	public TextMessageParser getMessageParser() {
		return new HBRechargeBeanRespParser();
	}

	public String getPayPwd() {
		return payPwd;
	}

	/**
	 * A value set here before building keeps getRequestStr from falling back to the stored
	 * password.
	 */
	public void setPayPwd(String payPwd) {
		this.payPwd = payPwd;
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

	public void setHEREDPACK(String hEREDPACK) {
		HEREDPACK = hEREDPACK;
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

	public String getBNKCRDNO() {
		return BNKCRDNO;
	}

	public void setBNKCRDNO(String bNKCRDNO) {
		BNKCRDNO = bNKCRDNO;
	}

	public String getCAPCRDNOENC() {
		return CAPCRDNOENC;
	}

	public void setCAPCRDNOENC(String cAPCRDNOENC) {
		CAPCRDNOENC = cAPCRDNOENC;
	}

	public String getBINDTYPE() {
		return BINDTYPE;
	}

	public void setBINDTYPE(String bINDTYPE) {
		BINDTYPE = bINDTYPE;
	}

	public String getSIGNFLG() {
		return SIGNFLG;
	}

	public void setSIGNFLG(String sIGNFLG) {
		SIGNFLG = sIGNFLG;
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

	public String getBNKMBLNO() {
		return BNKMBLNO;
	}

	public void setBNKMBLNO(String bNKMBLNO) {
		BNKMBLNO = bNKMBLNO;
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

	public String getDYNSMS() {
		return DYNSMS;
	}

	public void setDYNSMS(String dYNSMS) {
		DYNSMS = dYNSMS;
	}

	public String getSMSJRNNO() {
		return SMSJRNNO;
	}

	public void setSMSJRNNO(String sMSJRNNO) {
		SMSJRNNO = sMSJRNNO;
	}

}
