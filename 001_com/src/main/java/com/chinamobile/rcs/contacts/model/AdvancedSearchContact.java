package com.chinamobile.rcs.contacts.model;

/**
 * A contact found by the advanced search through one of its other fields: the matched text (snip) and
 * the company and job, e-mail, address, nickname or note that matched, shown under the name.
 */
public class AdvancedSearchContact extends SimpleContact {

    private String snip;
    private String companyJob;
    private String email;
    private String address;
    private String nickName;
    private String note;

    public String getSnip() {
        return snip;
    }

    public void setSnip(String snip) {
        this.snip = snip;
    }

    public String getCompanyJob() {
        return companyJob;
    }

    public void setCompanyJob(String companyJob) {
        this.companyJob = companyJob;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
