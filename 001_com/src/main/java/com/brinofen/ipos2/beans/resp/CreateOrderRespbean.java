/*
 * Response bean with three order strings: creation date, merchant name and order number, each set
 * and read unchanged.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

public class CreateOrderRespbean extends ResponseBean {
    /**
     * The date stays a string exactly as set; no format is parsed or checked here.
     */
    private String orderCreatedDate;
    private String merName;
    private String orderNo;

    public String getOrderCreatedDate() {
        return orderCreatedDate;
    }

    public void setOrderCreatedDate(String orderCreatedDate) {
        this.orderCreatedDate = orderCreatedDate;
    }

    /**
     * Lists all three fields but does not call super.toString, so fields inherited from
     * ResponseBean do not appear.
     */
    @Override
    public String toString() {
        return "CreateOrderRespbean [orderCreatedDate=" + orderCreatedDate + ", merName=" + merName + ", orderNo="
                + orderNo + "]";
    }

    public String getMerName() {
        return merName;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

}
