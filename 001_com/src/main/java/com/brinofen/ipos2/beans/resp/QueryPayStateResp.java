package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

/**
 * The state of an order's payment.
 */
public class QueryPayStateResp extends ResponseBean {
    private static final long serialVersionUID = 1L;

    /**
     * The state is kept as the server's text; nothing here maps it to fixed values.
     */
    private String payState;

    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }
}
