/*
 * Holds the reply to a pay-order call: balances, a ticket list, merchant order fields such as
 * version, merchant id, order ids, trade time, signature, trade code, amount and status, plus the
 * user's pay date and time, callback URL and data, and several flag strings. Every instance field
 * is a string or a list and is kept exactly as set. The one transform on read is in
 * getCallbackUrl, which decodes the stored URL on each call.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.beans.Tickets;
import com.brinofen.ipos2.sys.ResponseBean;

import java.util.List;

public class PayOrderRespbean extends ResponseBean {


    private static final long serialVersionUID = 1492387062520790917L;
    /**
     * 丰付支付标识
     */
    private String pwid;

    public String getPwid() {
        return pwid;
    }

    public void setPwid(String pwid) {
        this.pwid = pwid;
    }

    /**
     * 可付总金额
     */
    private String drwTolBal;

    private String drwFrzBal;



    /**
     * drwTolBal and drwFrzBal are plain strings; nothing here parses them or compares them as
     * amounts.
     */
    public String getDrwTolBal() {
        return drwTolBal;
    }

    public void setDrwTolBal(String drwTolBal) {
        this.drwTolBal = drwTolBal;
    }

    public String getDrwFrzBal() {
        return drwFrzBal;
    }

    public void setDrwFrzBal(String drwFrzBal) {
        this.drwFrzBal = drwFrzBal;
    }


    /**
     * Returns the list as stored, which is null until setTicketList runs; unlike LoginRespBean,
     * there is no lazy empty list.
     */
    public List<Tickets> getTicketList() {
        return ticketList;
    }

    /**
     * Keeps a reference to the caller's list object, so later changes to that list also show up in
     * this bean.
     */
    public void setTicketList(List<Tickets> ticketList) {
        this.ticketList = ticketList;
    }

    private String RPMORDERNO;

    private String RSTOPRTYP;

    public String getRSTOPRTYP() {
        return RSTOPRTYP;
    }
    public void setRSTOPRTYP(String value) {
        RSTOPRTYP = value;
    }


    public String getRPMORDERNO() {
        return RPMORDERNO;
    }
    public void setRPMORDERNO(String value) {
        RPMORDERNO = value;
    }

    /**
     * 版本号
     */

    private  String VERSION;
    public String getVERSION() {
        return VERSION;
    }
    public void setVERSION(String value) {
        VERSION = value;
    }

    /**
     * 商户号
     */
    private String MERCHANTID;
    public String getMERCHANTID() {
        return MERCHANTID;
    }
    public void setMERCHANTID(String value) {
        MERCHANTID = value;
    }

    /**
     * 订单号
     */
    private String MERCHORDERID;
    public String getMERCHORDERID() {
        return MERCHORDERID;
    }
    public void setMERCHORDERID(String value) {
        MERCHORDERID = value;
    }

    /**
     * 交易时间
     */
    private String TRADETIME;
    public String getTRADETIME() {
        return TRADETIME;
    }
    public void setTRADETIME(String value) {
        TRADETIME = value;
    }

    /**
     * 签名
     */
    private String SIGN;
    public String getSIGN() {
        return SIGN;
    }
    public void setSIGN(String value) {
        SIGN = value;
    }

    /**
     * 交易类型
     */
    private String TRADECODE;
    public String getTRADECODE() {
        return TRADECODE;
    }
    public void setTRADECODE(String value) {
        TRADECODE = value;
    }
    /**
     * 手机号
     */
    private   String MBLNO;
    public String getMBLNO() {
        return MBLNO;
    }
    public void setMBLNO(String value) {
        MBLNO = value;
    }

    /**
     * 交易金额
     */
    private  String AMOUNT;

    public String getAMOUNT() {
        return AMOUNT;
    }
    public void setAMOUNT(String value) {
        AMOUNT = value;
    }

    /**
     * 系统订单号
     */
    private String ORDERID;
    public String getORDERID() {
        return ORDERID;
    }
    public void setORDERID(String value) {
        ORDERID = value;
    }

    /**
     * 支付表示
     */
    private String STATUS;
    public String getSTATUS() {
        return STATUS;
    }
    public void setSTATUS(String value) {
        STATUS = value;
    }
    /**
     * 用户支付日期
     */
    private String usrPayDt;



    // 用户支付时间
    private String usrPayTm;

    /**
     * 订单总金额
     */
    private String OrdAmt;


    /**
     * 存放通知路径
     */
    private String callbackUrl;

    /**
     * 存放专用通知数据
     */
    private String callbackData;

    /**
     * 是否有卡无密权益信息
     */
    private String NCUFLG;

    /**
     * 是否有RRC权益信息插码
     */
    private String RRCAUTHFLG;

    /**
     * 是否有RRC权益信息
     */
    private String RRCAUTHFLGINF;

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

    /**
     * OrdAmt is a separate field from AMOUNT; the two getters read different values, and nothing
     * here keeps them in step.
     */
    public String getOrdAmt() {
        return OrdAmt;
    }

    public void setOrdAmt(String value) {
        OrdAmt = value;
    }


    /**
     * The output includes the signature, the phone number and the callback data as stored. The
     * callback URL is printed raw, without the "&amp;" conversion.
     */
    @Override
    public String toString() {
        // RSTOPRTYP and NCUFLG are not printed. The ticket list prints through its own toString,
        // and null fields print as "null".
        return "PayOrderRespbean [pwid=" + pwid + ", drwTolBal=" + drwTolBal
                + ", drwFrzBal=" + drwFrzBal + ", callbackUrl=" + callbackUrl
                +", callbackData="+callbackData +
                ", usrPayDt=" + usrPayDt + ", usrPayTm="
                + usrPayTm + ", OrdAmt=" + OrdAmt + ", MBLNO=" + MBLNO
                + ", AMOUNT=" + AMOUNT + ", ORDERID=" + ORDERID + ", STATUS="
                + STATUS + ", VERSION=" + VERSION + ", MERCHANTID="
                + MERCHANTID + ", MERCHORDERID=" + MERCHORDERID + ", TRADETIME="
                + TRADETIME + ", SIGN=" + SIGN + ", TRADECODE=" + TRADECODE
                + ", RPMORDERNO=" + RPMORDERNO + ", ticketList=" + ticketList
                + ", RRCAUTHFLG=" +RRCAUTHFLG+ ", RRCAUTHFLGINF=" + RRCAUTHFLGINF + "]";
    }


    /**
     * Stays null until setTicketList is called.
     */
    private List<Tickets> ticketList;

    /**
     * Turns each "&amp;" in the stored URL back into "&", for example "a?x=1&amp;y=2" becomes
     * "a?x=1&y=2". The stored value itself is not changed, and null is returned as null.
     */
    public String getCallbackUrl() {
        // String.replace works in one left-to-right pass and does not rescan its output, so
        // "&amp;amp;" becomes "&amp;", not "&".
        if(callbackUrl != null){
            return callbackUrl.replace("&amp;", "&");
        }
        return callbackUrl;

    }

    /**
     * Stores the URL with its encoding in place, so the decode in the getter runs again on every
     * read.
     */
    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    /**
     * Unlike the URL, the callback data is returned exactly as stored, with no "&amp;" decoding.
     */
    public String getCallbackData() {
        return callbackData;
    }

    public void setCallbackData(String callbackData) {
        this.callbackData = callbackData;
    }
    public String getNCUFLG() {
        return NCUFLG;
    }

    public void setNCUFLG(String value) {
        NCUFLG = value;
    }

    public String getRRCAUTHFLG() {
        return RRCAUTHFLG;
    }

    public void setRRCAUTHFLG(String value) {
        RRCAUTHFLG = value;
    }

    public String getRRCAUTHFLGINF() {
        return RRCAUTHFLGINF;
    }

    public void setRRCAUTHFLGINF(String value) {
        RRCAUTHFLGINF = value;
    }

}
