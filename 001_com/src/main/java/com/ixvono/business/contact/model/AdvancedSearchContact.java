package com.ixvono.business.contact.model;

/**
 * A contact found by the advanced search through another of its fields: the matched text (snip), and the
 * company and job, nickname or note that matched, shown under the name.
 */
public class AdvancedSearchContact extends SimpleContact {

    /**
     * Only snip has a setter; companyJob, nickName and note have none in this class, so callers
     * cannot change them through it.
     */
    private String snip;
    private String companyJob;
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

    public String getNickName() {
        return nickName;
    }

    public String getNote() {
        return note;
    }
}
