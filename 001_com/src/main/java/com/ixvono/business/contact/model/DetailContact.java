/*
 * Holds a mutable phone-contact record with ids, name, starred state, one number and optional
 * organization and email fields. It can be built empty, from a PureContact or a SimpleContact, or
 * copied from another DetailContact. The setters return the object so calls can be chained.
 */
package com.ixvono.business.contact.model;

import java.io.Serializable;

public class DetailContact implements Serializable {
    public final static String TAG = "DetailContact";

    /**
     * RawContacts._ID
     * 该ID是联系人表里面唯一的ID
     */
    private int mRawContactID;

    /**
     * Contacts.DISPLAY_NAME
     */
    private String mDisplayName;

    /**
     * Starred state; the SimpleContact constructor sets it when getStarred() is above 0.
     */
    private boolean mIsStarred;

    /**
     * 电话数据表ID（Data._ID）
     */
    private int mPhoneID;

    /**
     * 电话号码
     */
    private String mPhoneNumber;

    /**
     * Organization织.COMPANY公司
     */
    private String mOrganizationCompany;

    /**
     * Organization组织.TITLE头衔
     */
    private String mOrganizationTitle;

    /**
     * 邮件 Email.ADDRESS
     */
    private String mEmail;

    /**
     * Copies ids, name, starred state and number; company, title and email stay null.
     */
    public DetailContact(PureContact contact) {
    	setRawContactID(contact.getRawContactID());
    	setDisplayName(contact.getDisplayName());
    	setStarred(contact.isStarred());
    	setPhoneID(contact.getPhoneID());
    	setPhoneNumber(contact.getPhoneNumber());
    }

	/**
	 * Maps getId to the raw contact id and getRawId to the phone id, casting each long to int, so
	 * values above Integer.MAX_VALUE wrap. A starred count of 1 or more becomes true.
	 */
	public DetailContact(SimpleContact contact) {
		setRawContactID((int) contact.getId());
		setDisplayName(contact.getName());
		setStarred(contact.getStarred()>0);
		setPhoneID((int) contact.getRawId());
		setPhoneNumber(contact.getNumber());
	}

    /**
     * Copies all eight fields. The strings are shared, which is harmless because Java strings are
     * immutable.
     */
    public DetailContact(DetailContact contact) {
        setRawContactID(contact.getRawContactID());
        setDisplayName(contact.getDisplayName());
        setStarred(contact.isStarred());
        setPhoneID(contact.getPhoneID());
        setPhoneNumber(contact.getPhoneNumber());

        setOrganizationCompany(contact.getOrganizationCompany());
        setOrganizationTitle(contact.getOrganizationTitle());
        setEmail(contact.getEmail());
    }

    public DetailContact()
    {
    }

    public String getOrganizationCompany()
    {
        return mOrganizationCompany;
    }

    /**
     * Returns this so setters chain, e.g. new DetailContact().setDisplayName(n).setPhoneNumber(p).
     */
    public DetailContact setOrganizationCompany(String Company)
    {
        this.mOrganizationCompany = Company;
        return this;
    }

    public String getOrganizationTitle() {
        return mOrganizationTitle;
    }

    public DetailContact setOrganizationTitle(String Title) {
        this.mOrganizationTitle = Title;
        return this;
    }

    public String getEmail() {
        return mEmail;
    }

    public DetailContact setEmail(String Email) {
        this.mEmail = Email;
        return this;
    }


    public int getRawContactID() {
        return mRawContactID;
    }

    public DetailContact setRawContactID(int RawContactID) {
        this.mRawContactID = RawContactID;
        return this;
    }

    public int getPhoneID() {
        return mPhoneID;
    }

    public DetailContact setPhoneID(int DataID) {
        this.mPhoneID = DataID;
        return this;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public DetailContact setDisplayName(String DisplayName) {
        this.mDisplayName = DisplayName;
        return this;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public DetailContact setPhoneNumber(String PhoneNumber) {
        this.mPhoneNumber = PhoneNumber;
        return this;
    }

    public boolean isStarred() {
        return mIsStarred;
    }

    public DetailContact setStarred(boolean isStarred) {
        this.mIsStarred = isStarred;
        return this;
    }


    @Override
    public String toString() {
        return "DetailContact{" +
                "mRawContactID=" + mRawContactID +
                ", mDisplayName='" + mDisplayName + '\'' +
                ", mIsStarred=" + mIsStarred +
                ", mPhoneID=" + mPhoneID +
                ", mPhoneNumber='" + mPhoneNumber + '\'' +
                ", mOrganizationCompany='" + mOrganizationCompany + '\'' +
                ", mOrganizationTitle='" + mOrganizationTitle + '\'' +
                ", mEmail='" + mEmail + '\'' +
                '}';
    }
}
