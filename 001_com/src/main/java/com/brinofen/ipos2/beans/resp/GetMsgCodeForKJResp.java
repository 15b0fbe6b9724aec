/*
 * Response bean holding strings such as smsJrnNo, bankAgrCd, isSmsFlag and smsPort, built around
 * an SMS journal number given to its only constructor. isUpLink reads isSmsFlag through its getter
 * and turns it into a boolean.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

public class GetMsgCodeForKJResp extends ResponseBean {

    private static final long serialVersionUID = 1L;
    /**
     * usrauthtyp and USRAUTHTYP are separate fields with separate accessors (getUsrauthtyp and
     * getUSRAUTHTYP); setting one leaves the other untouched.
     */
    private String usrauthtyp;

    private String usrauthtypdesc;
    private String isSmsFlag;

    private String smsPort;
    private String imgeUrl;
    private String smsJrnNo;
    private String bankAgrCd;
    private String USRAUTHTYP;// 授权验证方式

    /**
     * Declaring this constructor removes the implicit no-argument one, so every instance needs
     * smsJrnNo up front; a null argument is stored as is.
     */
    public GetMsgCodeForKJResp(String smsJrnNo) {
        this.smsJrnNo = smsJrnNo;
    }

    public String getUsrauthtyp() {
        return usrauthtyp;
    }

    public void setUsrauthtyp(String usrauthtyp) {
        this.usrauthtyp = usrauthtyp;
    }

    public String getUsrauthtypdesc() {
        return usrauthtypdesc;
    }

    public void setUsrauthtypdesc(String usrauthtypdesc) {
        this.usrauthtypdesc = usrauthtypdesc;
    }

    public String getIsSmsFlag() {
        return isSmsFlag;
    }

    public void setIsSmsFlag(String isSmsFlag) {
        this.isSmsFlag = isSmsFlag;
    }

    public String getSmsPort() {
        return smsPort;
    }

    public void setSmsPort(String smsPort) {
        this.smsPort = smsPort;
    }

    public String getImgeUrl() {
        return imgeUrl;
    }

    public void setImgeUrl(String imgeUrl) {
        this.imgeUrl = imgeUrl;
    }

    public String getSmsJrnNo() {
        return smsJrnNo;
    }

    public void setSmsJrnNo(String smsJrnNo) {
        this.smsJrnNo = smsJrnNo;
    }

    public String getBankAgrCd() {
        return bankAgrCd;
    }

    public void setBankAgrCd(String bankAgrCd) {
        this.bankAgrCd = bankAgrCd;
    }

    /**
     * Returns true only when isSmsFlag is exactly "1"; "0", null, " 1" or any other text give
     * false, because equals is called on the literal and matches case and whitespace exactly.
     */
    public boolean isUpLink() {
        boolean result = false;
        if ("1".equals(getIsSmsFlag())) {
            result = true;
        } else if ("0".equals(getIsSmsFlag())) {

        }
        return result;
    }

    public String getUSRAUTHTYP() {
        return USRAUTHTYP;
    }

    public void setUSRAUTHTYP(String uSRAUTHTYP) {
        USRAUTHTYP = uSRAUTHTYP;
    }

}
