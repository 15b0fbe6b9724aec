/*
 * Holds the reply to an SMS verification-code request as plain strings on top of ResponseBean.
 * Each getter and setter stores and returns its value unchanged, with no parsing or validation, so
 * every field here reads as null until its setter runs.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

public class HBGetMsgCodeForKJResp extends ResponseBean {

	/**
	 * Fixed at 1; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/** 银行信息 */
	private String BNKMBLNO;// 银行预留手机号
	private String SMSJRNNO;// 短信流水号
	private String USRAUTHTYPDESC;// SMS验证描述
	/**
	 * Kept as text, so code that needs the digit count as a number must parse it and handle null.
	 */
	private String SMSPORT;// 短信验证码位数
	private String CAPTCHAURL;// 验证码图片URL

	/**
	 * The five fields below have no description here; their meanings and value codes come from the
	 * sender.
	 */
	private String RRCAUTHFLG;
	private String RRCAUTHFLGINF;
	private String SMSNEEDRST;
	private String USRAUTHTYP;
	private String BNKAGRCD;

	public String getBNKMBLNO() {
		return BNKMBLNO;
	}

	public void setBNKMBLNO(String bNKMBLNO) {
		BNKMBLNO = bNKMBLNO;
	}

	public String getSMSJRNNO() {
		return SMSJRNNO;
	}

	public void setSMSJRNNO(String sMSJRNNO) {
		SMSJRNNO = sMSJRNNO;
	}

	public String getUSRAUTHTYPDESC() {
		return USRAUTHTYPDESC;
	}

	public void setUSRAUTHTYPDESC(String uSRAUTHTYPDESC) {
		USRAUTHTYPDESC = uSRAUTHTYPDESC;
	}

	public String getSMSPORT() {
		return SMSPORT;
	}

	public void setSMSPORT(String sMSPORT) {
		SMSPORT = sMSPORT;
	}

	public String getCAPTCHAURL() {
		return CAPTCHAURL;
	}

	public void setCAPTCHAURL(String cAPTCHAURL) {
		CAPTCHAURL = cAPTCHAURL;
	}

	public String getRRCAUTHFLG() {
		return RRCAUTHFLG;
	}

	public void setRRCAUTHFLG(String rRCAUTHFLG) {
		RRCAUTHFLG = rRCAUTHFLG;
	}

	public String getRRCAUTHFLGINF() {
		return RRCAUTHFLGINF;
	}

	public void setRRCAUTHFLGINF(String rRCAUTHFLGINF) {
		RRCAUTHFLGINF = rRCAUTHFLGINF;
	}

	public String getSMSNEEDRST() {
		return SMSNEEDRST;
	}

	public void setSMSNEEDRST(String sMSNEEDRST) {
		SMSNEEDRST = sMSNEEDRST;
	}

	public String getUSRAUTHTYP() {
		return USRAUTHTYP;
	}

	public void setUSRAUTHTYP(String uSRAUTHTYP) {
		USRAUTHTYP = uSRAUTHTYP;
	}

	public String getBNKAGRCD() {
		return BNKAGRCD;
	}

	public void setBNKAGRCD(String bNKAGRCD) {
		BNKAGRCD = bNKAGRCD;
	}
}
