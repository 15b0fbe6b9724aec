/*
 * Serializable value object for one contact entry: its display name, contact and raw contact ids,
 * phone number, contact-type code, platform flag and icon, position and user id. Identity rests on
 * raw id plus number alone. Two objects with the same raw id and number are equal and hash alike,
 * whatever their other fields hold.
 */
package com.chinamobile.rcs.contacts.model;

import java.io.Serializable;

public class BaseContact implements Serializable {
    public static final int BUSINESS_CONTACTS = 1;// 企业联系人
    public static final int LOCAL_CONTACTS = 2;// 本地联系人
    public static final int STRANGER_CONTACTS = 3;// 陌生联系人

    private String contactId;
    private int contactType;
    /**
     * Name and number start as empty strings rather than null, so a freshly built contact can be
     * compared by equals and hashed before either is set.
     */
    private String mName = "";
    /**
     * Ids default to 0, and Contact.isLocalContact counts only an id above 0 as a local
     * address-book match.
     */
    private long mId = 0;
    private long mRawId = 0;
    private String mNumber = "";
    private boolean isPlatForm = false;
    private String platformIcon;

    public boolean isPlatForm() {
        return isPlatForm;
    }

    public void setPlatForm(boolean isPlatForm) {
        this.isPlatForm = isPlatForm;
    }

    public String getPlatformIcon() {
        return platformIcon;
    }

    public void setPlatformIcon(String platformIcon) {
        this.platformIcon = platformIcon;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    public int getContactType() {
        return contactType;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setId(long id) {
        mId = id;
    }

    public long getId() {
        return mId;
    }

    public long getRawId() {
        return mRawId;
    }

    public void setRawId(long rawId) {
        this.mRawId = rawId;
    }

    public String getName() {
        return mName;
    }

    public String getNumber() {
        return mNumber;
    }

    public void setNumber(String number) {
        this.mNumber = number;
    }

    private String position;

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }

    public String geteUserId() {
        return eUserId;
    }

    public void seteUserId(String eUserId) {
        this.eUserId = eUserId;
    }

    private String eUserId;

    /**
     * Equal when both raw id and number match; name, contact type and the other fields are
     * ignored. A non-BaseContact argument falls back to identity comparison.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof BaseContact) {
            BaseContact baseContact = (BaseContact) o;
            return (baseContact.mRawId == this.mRawId)
                    && (baseContact.mNumber.equals(this.mNumber));
        } else {
            return super.equals(o);
        }
    }

    /**
     * Consistent with equals, it sums the truncated raw id and the number's hash. For example, raw
     * id 5 and number "123" give 5 + 48690 = 48695.
     */
    @Override
    public int hashCode() {
        return mNumber != null ? (int) this.mRawId + this.mNumber.hashCode() : super
                .hashCode();
    }

}
