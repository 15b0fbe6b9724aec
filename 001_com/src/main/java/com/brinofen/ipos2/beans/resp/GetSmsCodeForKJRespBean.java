/*
 * Response bean carrying eleven upper-case strings, among them SMSJRNNO, BNKAGRCD, ISBIND and
 * BNKMBLNO. Each accessor stores or returns its value unchanged. toString reports the first nine
 * in declaration order and leaves out the last two.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

public class GetSmsCodeForKJRespBean extends ResponseBean {
    /**
     * Java serialization compares this value when the class is Serializable; changing it breaks
     * loading of older serialized instances.
     */
    private static final long serialVersionUID = 1L;
    private String USRAUTHTYP;
    private String USRAUTHTYPDESC;
    private String SMSPORT;
    private String CAPTCHAURL;
    private String SMSJRNNO;
    private String BNKAGRCD;
    private String RRCAUTHFLG;
    private String RRCAUTHFLGINF;
    private String RRCAUTHFACE;
    /**
     * This ISBIND belongs to this bean alone; it shares no state with the ISBIND field in
     * AuthenticationResp.
     */
    private String ISBIND;
    /**
     * BNKMBLNO and ISBIND are absent from toString, so its output never shows them.
     */
    private String BNKMBLNO;

    public String getBNKMBLNO() {
        return BNKMBLNO;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the
     * unqualified assignment targets the field.
     */
    public void setBNKMBLNO(String bNKMBLNO) {
        BNKMBLNO = bNKMBLNO;
    }

    /**
     * Prints the nine fields from USRAUTHTYP to RRCAUTHFACE and nothing inherited from
     * ResponseBean, since super.toString is not called.
     */
    @Override
    public String toString() {
        return "GetSmsCodeForKJRespBean [USRAUTHTYP=" + USRAUTHTYP + ", USRAUTHTYPDESC=" + USRAUTHTYPDESC
                + ", SMSPORT=" + SMSPORT + ", CAPTCHAURL=" + CAPTCHAURL + ", SMSJRNNO=" + SMSJRNNO + ", BNKAGRCD="
                + BNKAGRCD + ", RRCAUTHFLG=" + RRCAUTHFLG + ", RRCAUTHFLGINF=" + RRCAUTHFLGINF + ", RRCAUTHFACE="
                + RRCAUTHFACE + "]";
    }

    public String getUSRAUTHTYP() {
        return USRAUTHTYP;
    }

    public void setUSRAUTHTYP(String uSRAUTHTYP) {
        USRAUTHTYP = uSRAUTHTYP;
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

    /**
     * Returned exactly as set; unlike GWPayResp.getCallBackURL, no "&amp;" unescaping happens
     * here.
     */
    public String getCAPTCHAURL() {
        return CAPTCHAURL;
    }

    public void setCAPTCHAURL(String cAPTCHAURL) {
        CAPTCHAURL = cAPTCHAURL;
    }

    public String getSMSJRNNO() {
        return SMSJRNNO;
    }

    public void setSMSJRNNO(String sMSJRNNO) {
        SMSJRNNO = sMSJRNNO;
    }

    public String getBNKAGRCD() {
        return BNKAGRCD;
    }

    public void setBNKAGRCD(String bNKAGRCD) {
        BNKAGRCD = bNKAGRCD;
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

    public String getRRCAUTHFACE() {
        return RRCAUTHFACE;
    }

    public void setRRCAUTHFACE(String rRCAUTHFACE) {
        RRCAUTHFACE = rRCAUTHFACE;
    }

    public String getISBIND() {
        return ISBIND;
    }

    public void setISBIND(String iSBIND) {
        ISBIND = iSBIND;
    }

}
