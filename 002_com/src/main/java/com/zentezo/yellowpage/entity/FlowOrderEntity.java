package com.zentezo.yellowpage.entity;

import java.io.Serializable;

/**
 * Plain order record.
 */
public class FlowOrderEntity implements Serializable {
    private String alipayAccount;
    private String notifyUrl;
    private String orderId;
    /**
     * The amount is kept as text. No parsing, rounding or currency handling happens here.
     */
    private String paymentAmount;
    private String productDesc;
    private String productName;
    /**
     * Stored as given. Nothing in this class recomputes it when the other fields change.
     */
    private String sign;

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
