package com.galratec.module_aboutme.model;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * The user's own profile as cached on disk (MyProfileUtils.saveToLocal / readDataFromLocal); equal
 * when every field is equal, which is how the edit screen tells whether anything changed.
 */
public class MyProfileModel implements Serializable {
    /**
     * Kept at 1 so profiles cached on disk still load after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String birthday;
    private String company;
    private String email;
    private String sex;
    private String eTag;
    private String familyName;
    private String givenName;
    private String homeAddresses;
    private String workAddresses;
    private String job;
    private List<MyBaseKind> phones;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String geteTag() {
        return eTag;
    }

    public void seteTag(String eTag) {
        this.eTag = eTag;
    }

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

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    /**
     * There is no setter, so phones stays null unless filled another way; two null lists compare
     * equal.
     */
    public List<MyBaseKind> getPhones() {
        return phones;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MyProfileModel)) {
            return false;
        }
        MyProfileModel that = (MyProfileModel) o;
        // eTag takes part, so a new server tag alone marks a change; phones compare in list order,
        // so reordered numbers also count as changed.
        return Objects.equals(birthday, that.birthday)
                && Objects.equals(company, that.company)
                && Objects.equals(email, that.email)
                && Objects.equals(sex, that.sex)
                && Objects.equals(eTag, that.eTag)
                && Objects.equals(familyName, that.familyName)
                && Objects.equals(givenName, that.givenName)
                && Objects.equals(homeAddresses, that.homeAddresses)
                && Objects.equals(workAddresses, that.workAddresses)
                && Objects.equals(job, that.job)
                && Objects.equals(phones, that.phones);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, as the hash contract requires.
        return Objects.hash(birthday, company, email, sex, eTag, familyName, givenName, homeAddresses, workAddresses, job, phones);
    }
}
