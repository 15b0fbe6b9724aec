/*
 * Response bean holding six strings, among them isreg, paypswdsts, sessionId and relflg, each set
 * and read through plain accessors with no checks.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

public class CheckTokenResp extends ResponseBean {

    /**
     * Upper-case names are kept as they stand, and java.beans.Introspector reports
     * getUSRPWDSETNOTICED as property USRPWDSETNOTICED because its first two letters are capitals.
     */
    private String USRPWDSETNOTICED;
    private String MBLTYP;
    private String isreg;
    private String paypswdsts;
    private String sessionId;
    private String relflg;

    public String getUSRPWDSETNOTICED() {
        return USRPWDSETNOTICED;
    }

    public void setUSRPWDSETNOTICED(String USRPWDSETNOTICED) {
        this.USRPWDSETNOTICED = USRPWDSETNOTICED;
    }

    public String getMBLTYP() {
        return MBLTYP;
    }

    public void setMBLTYP(String MBLTYP) {
        this.MBLTYP = MBLTYP;
    }

    public String getIsreg() {
        return isreg;
    }

    public void setIsreg(String isreg) {
        this.isreg = isreg;
    }

    public String getPaypswdsts() {
        return paypswdsts;
    }

    public void setPaypswdsts(String paypswdsts) {
        this.paypswdsts = paypswdsts;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Prints only isreg, so this output shows none of the other five fields, sessionId included,
     * and nothing inherited from ResponseBean.
     */
    @Override
    public String toString() {
        return "CheckTokenResp [isreg=" + isreg + "]";
    }

    /**
     * relflg sits after toString in the source but works like the other fields: the value is
     * stored and returned unchanged.
     */
    public String getRelflg() {
        return relflg;
    }

    public void setRelflg(String relflg) {
        this.relflg = relflg;
    }
}
