package com.chinamobile.rcs.contacts.model;

import java.io.Serializable;

/** One number of my profile: its type (the account's own is "Local"), value and place in the form's order. */
public class MyBaseKind implements Serializable {
    private static final long serialVersionUID = 1L;

    private String type;
    private String value;
    private int sort;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
