/*
 * Holds the text values of one order record, including a callback address and data, amounts,
 * identifiers, a status, a signature and payment date and time fields. Every value is a String
 * stored exactly as given, with no parsing, validation or logic linking fields, so callers convert
 * amounts and times themselves. Each field has a plain getter and setter, and toString lists them
 * all.
 */
package com.brinofen.ipos2.beans;

import java.io.Serializable;

public class YLOrderBean implements Serializable {

	/**
	 * Set explicitly, so adding or removing fields does not by itself change the serial identity
	 * used when reading saved instances. The static getSerialversionuid returns this same
	 * constant.
	 */
	private static final long serialVersionUID = 8583796712355649680L;
	
	private String callbackUrl;
	private String callbackData;
	private String MBLNO;
	private String AMOUNT;
	//订单号
    private String ORDERID;
    private String STATUS;
    private String VERSION;
    private String MERCHANTID;
    private String MERCHORDERID;
    private String TRADETIME;
    //签名
    private String SIGN;
    private String TRADECODE;
    private String  RPMORDERNO;
    //支付时间
    private String USRPAYDT;
    private String USRPAYTM;
    
    /**
     * usrPayDt and usrPayTm are separate fields from USRPAYDT and USRPAYTM even though the names
     * differ only in case. Each has its own getter and setter, and setting one never fills the
     * other.
     */
    private String usrPayDt;
    private String usrPayTm;
    
    
    /**
     * OrdAmt is stored separately from AMOUNT, and nothing in this class copies one into the
     * other.
     */
    private String OrdAmt;
    
	public String getCallbackUrl() {
		return callbackUrl;
	}
	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}
	public String getCallbackData() {
		return callbackData;
	}
	public void setCallbackData(String callbackData) {
		this.callbackData = callbackData;
	}
	public String getMBLNO() {
		return MBLNO;
	}
	public void setMBLNO(String mBLNO) {
		MBLNO = mBLNO;
	}
	public String getAMOUNT() {
		return AMOUNT;
	}
	public void setAMOUNT(String aMOUNT) {
		AMOUNT = aMOUNT;
	}
	public String getORDERID() {
		return ORDERID;
	}
	public void setORDERID(String oRDERID) {
		ORDERID = oRDERID;
	}
	public String getSTATUS() {
		return STATUS;
	}
	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}
	public String getVERSION() {
		return VERSION;
	}
	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}
	public String getMERCHANTID() {
		return MERCHANTID;
	}
	public void setMERCHANTID(String mERCHANTID) {
		MERCHANTID = mERCHANTID;
	}
	public String getMERCHORDERID() {
		return MERCHORDERID;
	}
	public void setMERCHORDERID(String mERCHORDERID) {
		MERCHORDERID = mERCHORDERID;
	}
	public String getTRADETIME() {
		return TRADETIME;
	}
	public void setTRADETIME(String tRADETIME) {
		TRADETIME = tRADETIME;
	}
	public String getSIGN() {
		return SIGN;
	}
	public void setSIGN(String sIGN) {
		SIGN = sIGN;
	}
	public String getTRADECODE() {
		return TRADECODE;
	}
	public void setTRADECODE(String tRADECODE) {
		TRADECODE = tRADECODE;
	}
	public String getRPMORDERNO() {
		return RPMORDERNO;
	}
	public void setRPMORDERNO(String rPMORDERNO) {
		RPMORDERNO = rPMORDERNO;
	}
	public String getUSRPAYDT() {
		return USRPAYDT;
	}
	public void setUSRPAYDT(String uSRPAYDT) {
		USRPAYDT = uSRPAYDT;
	}
	public String getUSRPAYTM() {
		return USRPAYTM;
	}
	public void setUSRPAYTM(String uSRPAYTM) {
		USRPAYTM = uSRPAYTM;
	}
	public String getUsrPayDt() {
		return usrPayDt;
	}
	public void setUsrPayDt(String usrPayDt) {
		this.usrPayDt = usrPayDt;
	}
	public String getUsrPayTm() {
		return usrPayTm;
	}
	public void setUsrPayTm(String usrPayTm) {
		this.usrPayTm = usrPayTm;
	}
	
	public String getOrdAmt() {
		return OrdAmt;
	}
	public void setOrdAmt(String ordAmt) {
		OrdAmt = ordAmt;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	/**
	 * Prints every field, including SIGN and callbackData, and shows an unset field as the text
	 * null.
	 */
	@Override
	public String toString() {
		return "YLOrderBean [callbackUrl=" + callbackUrl + ", callbackData="
				+ callbackData + ", MBLNO=" + MBLNO + ", AMOUNT=" + AMOUNT
				+ ", ORDERID=" + ORDERID + ", STATUS=" + STATUS + ", VERSION="
				+ VERSION + ", MERCHANTID=" + MERCHANTID + ", MERCHORDERID="
				+ MERCHORDERID + ", TRADETIME=" + TRADETIME + ", SIGN=" + SIGN
				+ ", TRADECODE=" + TRADECODE + ", RPMORDERNO=" + RPMORDERNO
				+ ", USRPAYDT=" + USRPAYDT + ", USRPAYTM=" + USRPAYTM
				+ ", usrPayDt=" + usrPayDt + ", usrPayTm=" + usrPayTm
				+ ", OrdAmt=" + OrdAmt + "]";
	}
	
    
    
}
