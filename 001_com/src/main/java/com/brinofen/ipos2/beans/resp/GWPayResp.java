/*
 * Response bean carrying callBackURL and callBackData plus thirteen upper-case strings such as
 * AMOUNT, ORDERID, STATUS and SIGN. Every setter stores its value as given. Only getCallBackURL
 * changes what it returns, by turning escaped ampersands back into plain ones. toString prints the
 * raw stored values of every field.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

public class GWPayResp extends ResponseBean {

    /**
     * Java serialization compares this value when the class is Serializable, so changing it stops
     * older serialized instances from loading.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Holds the text exactly as set, possibly still containing "&amp;"; read it through
     * getCallBackURL to get the unescaped form.
     */
    private String callBackURL;

    private String callBackData;

    private String MBLNO;

    private String AMOUNT;

    private String ORDERID;

    private String STATUS;

    private String VERSION;

    private String MERCHANTID;

    private String MERCHORDERID;

    private String TRADETIME;

    /**
     * SIGN is held as an opaque string; nothing in this bean computes it or checks it against the
     * other fields.
     */
    private String SIGN;

    private String TRADECODE;

    private String RPMORDERNO;

    private String USRPAYDT;// 用户支付的日期
    private String USRPAYTM;// 用户支付时间

    public String getUSRPAYDT() {
        return USRPAYDT;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the
     * unqualified assignment targets the field.
     */
    public void setUSRPAYDT(String uSRPAYDT) {
        USRPAYDT = uSRPAYDT;
    }

    public String getUSRPAYTM() {
        return USRPAYTM;
    }

    public void setUSRPAYTM(String uSRPAYTM) {
        USRPAYTM = uSRPAYTM;
    }

    public String getRPMORDERNO() {
        return RPMORDERNO;
    }

    public void setRPMORDERNO(String rPMORDERNO) {
        RPMORDERNO = rPMORDERNO;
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

    /**
     * String.replace swaps every literal "&amp;" in one left-to-right pass with no regex, e.g.
     * "pay?a=1&amp;b=2" becomes "pay?a=1&b=2", while "&amp;amp;" becomes "&amp;", not "&". A null
     * field is returned as null, so callers still need their own null check.
     */
    public String getCallBackURL() {
        return callBackURL != null ? callBackURL.replace("&amp;", "&") : callBackURL;
    }

    /**
     * No unescaping happens on the way in, so the field keeps the original text and the getter
     * repeats the replace on each call.
     */
    public void setCallBackURL(String callBackURL) {
        this.callBackURL = callBackURL;
    }

    public String getCallBackData() {
        return callBackData;
    }

    public void setCallBackData(String callBackData) {
        this.callBackData = callBackData;
    }

    /**
     * Uses the callBackURL field directly, so this output shows the escaped form rather than what
     * getCallBackURL returns.
     */
    @Override
    public String toString() {
        return "GWPayResp [callBackURL=" + callBackURL + ", callBackData=" + callBackData + ", MBLNO=" + MBLNO
                + ", AMOUNT=" + AMOUNT + ", ORDERID=" + ORDERID + ", STATUS=" + STATUS + ", VERSION=" + VERSION
                + ", MERCHANTID=" + MERCHANTID + ", MERCHORDERID=" + MERCHORDERID + ", TRADETIME=" + TRADETIME
                + ", SIGN=" + SIGN + ", TRADECODE=" + TRADECODE + ", RPMORDERNO=" + RPMORDERNO + ", USRPAYDT="
                + USRPAYDT + ", USRPAYTM=" + USRPAYTM + "]";
    }

}
