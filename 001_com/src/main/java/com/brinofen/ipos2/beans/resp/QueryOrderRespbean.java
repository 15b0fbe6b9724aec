package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

/**
 * An order as the server holds it.
 */
public class QueryOrderRespbean extends ResponseBean {
    /**
     * Every value is kept as the string the server sent; none of them, the amount included, is
     * parsed or checked here.
     */
    private static final long serialVersionUID = 1L;

    private String createDate;
    private String createTime;
    private String merId;
    private String merName;
    private String merOrderNo;
    /**
     * The amount as text, exactly as received, so its unit and format are whatever the server
     * uses.
     */
    private String orderAmt;
    private String orderNo;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public String getMerName() {
        return merName;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public String getMerOrderNo() {
        return merOrderNo;
    }

    public void setMerOrderNo(String merOrderNo) {
        this.merOrderNo = merOrderNo;
    }

    public String getOrderAmt() {
        return orderAmt;
    }

    public void setOrderAmt(String orderAmt) {
        this.orderAmt = orderAmt;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
