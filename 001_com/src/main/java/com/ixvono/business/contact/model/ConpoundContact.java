/*
 * Collects one raw contact's name, organization, numbers and emails, built up with setters and
 * adders that return the same object for chaining. The lists are created on the first add, so
 * getNumbers and getEmails return null for a contact with none, and toString then prints null.
 */
package com.ixvono.business.contact.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConpoundContact implements Serializable {
    /**
     * The simple class name, for use as a log tag.
     */
    public static final String TAG = ConpoundContact.class.getSimpleName();
    private int mRawContactID;
    private String mDisplayName;
    private String mOrganizationCompany;
    private String mOrganizationTitle;
    private List<String> mNumbers;
    private List<String> mEmails;

    public List<String> getEmails() {
        return mEmails;
    }

    /**
     * Each call appends one element. Duplicates and nulls are kept as given.
     */
    public ConpoundContact addEmail(String email) {
        if (null == mEmails) {
            mEmails = new ArrayList<String>();
        }
        mEmails.add(email);
        return this;
    }

    public int getRawContactID() {
        return mRawContactID;
    }

    /**
     * Returns this so that calls can chain, as in
     * setRawContactID(5).setDisplayName(name).addNumber(number).
     */
    public ConpoundContact setRawContactID(int RawContactID) {
        this.mRawContactID = RawContactID;
        return this;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public ConpoundContact setDisplayName(String DisplayName) {
        this.mDisplayName = DisplayName;
        return this;
    }

    public List<String> getNumbers() {
        return mNumbers;
    }

    public ConpoundContact addNumber(String number) {
        if (null == mNumbers) {
            mNumbers = new ArrayList<String>();
        }
        mNumbers.add(number);
        return this;
    }

    public String getOrganizationCompany() {
        return mOrganizationCompany;
    }

    /**
     * Unlike the other setters, the organization setters return nothing, so they end a chain.
     */
    public void setOrganizationCompany(String organizationCompany) {
        mOrganizationCompany = organizationCompany;
    }

    public String getOrganizationTitle() {
        return mOrganizationTitle;
    }

    public void setOrganizationTitle(String organizationTitle) {
        mOrganizationTitle = organizationTitle;
    }

    @Override
    public String toString() {
        return "ConpoundContact{" +
                "mRawContactID=" + mRawContactID +
                ", mDisplayName='" + mDisplayName + '\'' +
                ", mOrganizationCompany='" + mOrganizationCompany + '\'' +
                ", mOrganizationTitle='" + mOrganizationTitle + '\'' +
                ", mNumbers=" + mNumbers +
                ", mEmails=" + mEmails +
                '}';
    }
}
