package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

/**
 * The answer to a registration: the session and whether the user is new.
 */
public class RegisterRespBean extends ResponseBean {
    private static final long serialVersionUID = 1L;

    private String sessionId;
    private String existNew;
    private String OPNTYP;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * This getter and getExistnew both read the same field, so callers may use either spelling.
     */
    public String getExistNew() {
        return existNew;
    }

    public void setExistNew(String existNew) {
        this.existNew = existNew;
    }

    public String getOPNTYP() {
        return OPNTYP;
    }

    public void setOPNTYP(String OPNTYP) {
        this.OPNTYP = OPNTYP;
    }

    public String getExistnew() {
        return existNew;
    }
}
