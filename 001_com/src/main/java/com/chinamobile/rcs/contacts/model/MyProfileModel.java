package com.chinamobile.rcs.contacts.model;

import java.io.Serializable;
import java.util.List;

/**
 * My profile as the profile screens hold it (and keep in a local file): name, company and title, numbers,
 * e-mail, home and work addresses, birthday, and the server's version tag (eTag) of it.
 */
public class MyProfileModel implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    private String familyName;
    private String givenName;
    private String company;
    private String title;
    private List<MyBaseKind> phones;
    private String email;
    private String homeAddresses;
    private String workAddresses;
    private String birthday;
    private String eTag;
    private String errorMsg;

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getGivenName() {
        return givenName;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<MyBaseKind> getPhones() {
        return phones;
    }

    public void setPhones(List<MyBaseKind> phones) {
        this.phones = phones;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHomeAddresses() {
        return homeAddresses;
    }

    public void setHomeAddresses(String homeAddresses) {
        this.homeAddresses = homeAddresses;
    }

    public String getWorkAddresses() {
        return workAddresses;
    }

    public void setWorkAddresses(String workAddresses) {
        this.workAddresses = workAddresses;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String geteTag() {
        return eTag;
    }

    public void seteTag(String eTag) {
        this.eTag = eTag;
    }

    /** Why the last profile request failed (null where none did). */
    public String getErrorMsg() {
        return errorMsg;
    }

    /** A shallow copy: the list of numbers is shared. */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
