/*
 * Response bean with eleven upper-case strings such as MBLNO, AMOUNT, ORDERID, STATUS and SIGN,
 * each set and read unchanged. GWPayResp has the same eleven names, and this bean lacks its
 * callback fields, USRPAYDT and USRPAYTM, and its unescaping getter. toString lists all eleven.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

public class GetYLOrderRespBean extends ResponseBean {

    private String MBLNO;

    /**
     * AMOUNT is a string, so the caller must parse it; nothing here checks its format or sign.
     */
    private String AMOUNT;

    private String ORDERID;

    private String STATUS;

    private String VERSION;

    private String MERCHANTID;

    private String MERCHORDERID;

    private String TRADETIME;

    /**
     * SIGN is only stored; this bean neither computes it nor checks it against the other fields.
     */
    private String SIGN;

    private String TRADECODE;

    private String RPMORDERNO;

    public String getRPMORDERNO() {
        return RPMORDERNO;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the
     * unqualified assignment targets the field.
     */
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
     * Prints all eleven fields in declaration order and does not call super.toString, so inherited
     * fields are missing.
     */
    @Override
    public String toString() {
        return "GetYLOrderRespBean [MBLNO=" + MBLNO + ", AMOUNT=" + AMOUNT + ", ORDERID=" + ORDERID + ", STATUS="
                + STATUS + ", VERSION=" + VERSION + ", MERCHANTID=" + MERCHANTID + ", MERCHORDERID=" + MERCHORDERID
                + ", TRADETIME=" + TRADETIME + ", SIGN=" + SIGN + ", TRADECODE=" + TRADECODE + ", RPMORDERNO="
                + RPMORDERNO + "]";
    }

}
