/*
 * Pairs a payment method name with a payment state, both plain strings that are null until set and
 * never checked.
 */
package com.galratec.module_aboutme.model;

public class PayModel {
    private String payModelName;
    private String payState;

    public String getPayModelName() {
        return payModelName;
    }

    public void setPayModelName(String payModelName) {
        this.payModelName = payModelName;
    }

    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }
}
