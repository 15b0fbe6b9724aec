/*
 * Response bean carrying one string, capcorgDetail, which toString also prints.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

public class GetMobileMessageResp extends ResponseBean {
    private String capcorgDetail;

    public String getCapcorgDetail() {
        return capcorgDetail;
    }

    public void setCapcorgDetail(String capcorgDetail) {
        this.capcorgDetail = capcorgDetail;
    }

    /**
     * Prints only capcorgDetail; fields inherited from ResponseBean are omitted.
     */
    @Override
    public String toString() {
        return "GetMobileMessageResp [capcorgDetail=" + capcorgDetail + "]";
    }
}
