package com.chinamobile.rcs.contacts.model;

/** A company offered when two contacts are combined (one row of the combine dialog). */
public class CompanyModel {

    private String company;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }
}
