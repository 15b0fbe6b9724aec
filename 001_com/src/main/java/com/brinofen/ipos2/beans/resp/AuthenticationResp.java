/*
 * Response bean that adds a single ISBIND string to what ResponseBean carries.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

public class AuthenticationResp extends ResponseBean {
    private static final long serialVersionUID = 1L;

    /**
     * Stored and returned unchanged, and null until the setter is called.
     */
    private String ISBIND;

    public String getISBIND() {
        return this.ISBIND;
    }

    public void setISBIND(String ISBIND) {
        this.ISBIND = ISBIND;
    }
}
