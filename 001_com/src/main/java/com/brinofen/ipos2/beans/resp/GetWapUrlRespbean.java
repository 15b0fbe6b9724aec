/*
 * Response bean with one string, pwUrl, returned unchanged and printed by toString.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

public class GetWapUrlRespbean extends ResponseBean {
    private String pwUrl;

    /**
     * No unescaping or validation is applied to the URL.
     */
    public String getPwUrl() {
        return pwUrl;
    }

    public void setPwUrl(String pwUrl) {
        this.pwUrl = pwUrl;
    }

    @Override
    public String toString() {
        return "GetWapUrlRespbean [pwUrl=" + pwUrl + "]";
    }

}
