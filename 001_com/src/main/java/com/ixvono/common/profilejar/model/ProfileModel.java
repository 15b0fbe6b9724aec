/*
 * Holds one contact profile as plain string fields plus a list of phone entries, each an inner
 * BaseKind type/value pair. Callers fill it through the setters, often from a parsed stream, and
 * read it back through the getters. printInfo writes the fields to the debug log line by line,
 * while toString packs them, sex included, into one bracketed string.
 */
package com.ixvono.common.profilejar.model;

import android.util.Log;

import java.util.List;

/**
 * 用于保存联系人的信息
 */
public class ProfileModel {

    private static final String TAG = "ProfileJar";
    private String givenName = null;
    private String familyName = null;
    private String email = null;
    private String birthday = null;
    private String homeAddresses = null;
    private String workAddresses = null;
    private String company = null;
    private String title = null;
    /**
     * Phone entries in list order; null until setPhones is called, and both printInfo and toString
     * then skip the phone section.
     */
    private List<BaseKind> phones = null;
    private String eTag = null;
    private String sex = null;

    public ProfileModel() {
    }

    /**
     * BaseKind is a non-static inner class, so each instance needs an enclosing ProfileModel; this
     * factory lets callers build one without the outer.new syntax. The new entry is not added to
     * phones, so callers must put it in a list and pass that list to setPhones.
     */
    public BaseKind getBaseKind() {
        return new BaseKind();
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getGivenName() {
        return givenName;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Takes one string and stores it in the single email field that getEmail returns.
     */
    public void setEmails(String emails) {
        this.email = emails;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHomeAddresses() {
        return homeAddresses;
    }

    public void setHomeAddresses(String addresses) {
        this.homeAddresses = addresses;
    }

    public String getWorkAddresses() {
        return workAddresses;
    }

    public void setWorkAddresses(String addresses) {
        this.workAddresses = addresses;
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

    /**
     * Returns the stored list itself, so changes to it show up in this model.
     */
    public List<BaseKind> getPhones() {
        return phones;
    }

    public void setPhones(List<BaseKind> phones) {
        this.phones = phones;
    }

    public String geteTag() {
        return eTag;
    }

    public void seteTag(String eTag) {
        this.eTag = eTag;
    }

    /**
     * Logs under the same tag that TAG holds. The phone loop runs only when phones is non-null and
     * reads every element directly.
     */
    public void printInfo() {
        Log.d("ProfileJar", "eTag =" + eTag);
        Log.d("ProfileJar", "givenName =" + givenName);
        Log.d("ProfileJar", "familyName =" + familyName);
        Log.d("ProfileJar", "email =" + email);
        Log.d("ProfileJar", "birthday =" + birthday);
        Log.d("ProfileJar", "homeAddresses =" + homeAddresses);
        Log.d("ProfileJar", "workAddresses =" + workAddresses);
        Log.d("ProfileJar", "company =" + company);
        Log.d("ProfileJar", "title =" + title);
        if (phones != null) {
            for (int i = 0; i < phones.size(); i++) {
                Log.d("ProfileJar", "type =" + phones.get(i).getType() + ", value=" + phones.get(i).getValue());
            }
        }
    }

    /**
     * Starts with Object.toString (class name and hash), then lists the fields. Each non-null
     * phone adds " type =T, value=V" with a leading space and no comma, so one phone {mobile, 123}
     * ends the string with "sex =null type =mobile, value=123]".
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString());
        sb.append("[");
        sb.append("eTag =" + eTag);
        sb.append(", givenName =" + givenName);
        sb.append(", familyName =" + familyName);
        sb.append(", email =" + email);
        sb.append(", birthday =" + birthday);
        sb.append(", homeAddresses =" + homeAddresses);
        sb.append(", workAddresses =" + workAddresses);
        sb.append(", company =" + company);
        sb.append(", title =" + title);
        sb.append(", sex =" + sex);
        if (phones != null) {
            for (int i = 0; i < phones.size(); i++) {
                BaseKind baseKind = phones.get(i);
                if (baseKind != null) {
                    sb.append(" type =" + baseKind.getType() + ", value=" + baseKind.getValue());
                }
            }
        }
        sb.append("]");
        return sb.toString();
    }


    /**
     * Pairs a phone kind with its number; both start null.
     */
    public class BaseKind {

        private String type = null;
        private String value = null;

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

    }

}
