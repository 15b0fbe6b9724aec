package com.welravio.rcs.business.model.profile;

import java.util.List;

/** The user's profile on the XCAP profile server: names, numbers, mail, addresses, work, birthday. */
public class ProfileModel {
    private String givenName;
    private String familyName;
    /**
     * Null until set. The getter hands back the very list that was set, so edits through it change
     * this profile.
     */
    private List<BaseKind> phones;
    private String email;
    private String birthday;
    private String homeAddresses;
    private String workAddresses;
    private String company;
    private String title;
    private String eTag;

    /** One typed value, such as a number with its tel-type. */
    public class BaseKind {
        private String type;
        private String value;

        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public String getValue() { return value; }
        public void setValue(String value) { this.value = value; }
    }

    /** A new, empty typed value for this profile's lists. */
    public BaseKind getBaseKind() {
        // Tied to this profile but not added to its phones; callers add it themselves.
        return new BaseKind();
    }

    public String getGivenName() { return givenName; }
    public void setGivenName(String givenName) { this.givenName = givenName; }
    public String getFamilyName() { return familyName; }
    public void setFamilyName(String familyName) { this.familyName = familyName; }
    public List<BaseKind> getPhones() { return phones; }
    public void setPhones(List<BaseKind> phones) { this.phones = phones; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    /**
     * Writes the same single field as setEmail: no list is kept, and the last call of either wins.
     */
    public void setEmails(String email) { this.email = email; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public String getHomeAddresses() { return homeAddresses; }
    public void setHomeAddresses(String homeAddresses) { this.homeAddresses = homeAddresses; }
    public String getWorkAddresses() { return workAddresses; }
    public void setWorkAddresses(String workAddresses) { this.workAddresses = workAddresses; }
    public String getCompany() { return company; }
    public void setCompany(String company) { this.company = company; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String geteTag() { return eTag; }
    public void seteTag(String eTag) { this.eTag = eTag; }
}
