/*
 * Response bean with three upper-case strings, TELECOM, UNICOM and CMCC, set and read as given.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

public class GetAuthenticaTelResp extends ResponseBean {
    private String TELECOM;
    private String UNICOM;
    private String CMCC;

    public String getTELECOM() {
        return TELECOM;
    }

    public void setTELECOM(String tELECOM) {
        TELECOM = tELECOM;
    }

    public String getUNICOM() {
        return UNICOM;
    }

    public void setUNICOM(String uNICOM) {
        UNICOM = uNICOM;
    }

    public String getCMCC() {
        return CMCC;
    }

    public void setCMCC(String cMCC) {
        CMCC = cMCC;
    }

    /**
     * All three values appear under their field names; inherited fields are left out because
     * super.toString is not called.
     */
    @Override
    public String toString() {
        return "GetAuthenticaTelResp [TELECOM=" + TELECOM + ", UNICOM=" + UNICOM + ", CMCC=" + CMCC + "]";
    }

}
