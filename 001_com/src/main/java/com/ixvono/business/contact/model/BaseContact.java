/*
 * Holds one contact's name, number, ids and company details as a mutable bean that can be passed
 * between Android components as a Parcelable or serialized. writeToParcel and the Parcel
 * constructor must stay in the same order, and only ten fields go through the parcel. The
 * SimpleSelectBean methods expose the number, raw id and name as the item's identifiers.
 */
package com.ixvono.business.contact.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvono.business.interfaces.SimpleSelectBean;

import java.io.Serializable;

public class BaseContact implements Serializable, Parcelable , SimpleSelectBean {
    /**
     * The string fields start as empty strings rather than null, except platformIcon, so their
     * getters return "" until set.
     */
    private String mName = "";
    private long mId = 0L;
    private long mRawId = 0L;
    private String mNumber = "";
    private String contactId = "";
    private String position = "";
    private String eUserId = "";
    private String areaCode = "";
    /**
     * Not carried through a Parcel; after unparceling it is 0.
     */
    private int contactType;
    private String platformIcon;
    private String mStrangerEnterprise = "";
    private String enterpriseName = "";

    private String email = "";

    public int getContactType() {
        return contactType;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    private boolean isPlatForm = false; // 是不是平台号码

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String geteUserId() {
        return eUserId;
    }

    public void seteUserId(String eUserId) {
        this.eUserId = eUserId;
    }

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

    public void setContactId(String ci) {
        this.contactId = ci;
    }

    public String getContactId() {
        return contactId;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public long getId() {
        return mId;
    }

    public long getRawId() {
        return mRawId;
    }

    public void setRawId(long mRawId) {
        this.mRawId = mRawId;
    }

    public String getName() {
        return mName;
    }

    public void setStrangerEnterprise(String enterprise) {
        this.mStrangerEnterprise = enterprise;
    }

    public String getStrangerEnterprise() {
        return mStrangerEnterprise;
    }


    public String getNumber() {
        return mNumber;
    }

    public void setNumber(String number) {
        this.mNumber = number;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Writes in a fixed order: name, number, id, raw id, then six strings. contactType,
     * platformIcon, isPlatForm and mStrangerEnterprise are not written.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mName);
        dest.writeString(this.mNumber);
        dest.writeLong(this.mId);
        dest.writeLong(this.mRawId);
        dest.writeString(this.contactId);
        dest.writeString(this.position);
        dest.writeString(this.eUserId);
        dest.writeString(this.areaCode);
        dest.writeString(this.email);
        dest.writeString(this.enterpriseName);
    }

    /**
     * Needed alongside the Parcel constructor, which would otherwise be the only one, so that
     * callers can build an empty contact and fill it with setters.
     */
    public BaseContact() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Swapping two string reads would put values
     * in the wrong fields, and reading a string where a long was written would misalign every
     * later field. The fields that are not parceled keep their initializers: "" for
     * mStrangerEnterprise, null for platformIcon, false for isPlatForm and 0 for contactType.
     */
    protected BaseContact(Parcel in) {
        this.mName = in.readString();
        this.mNumber = in.readString();
        this.mId = in.readLong();
        this.mRawId = in.readLong();
        this.contactId = in.readString();
        this.position = in.readString();
        this.eUserId = in.readString();
        this.areaCode = in.readString();
        this.email = in.readString();
        this.enterpriseName = in.readString();
    }

    public static final Parcelable.Creator<BaseContact> CREATOR = new Parcelable.Creator<BaseContact>() {
        @Override public BaseContact createFromParcel(Parcel source) {
            return new BaseContact(source);
        }

        @Override public BaseContact[] newArray(int size) {
            return new BaseContact[size];
        }
    };

    /**
     * Every BaseContact reports type 0 to the selection interface.
     */
    @Override public int signType() {
        return 0;
    }

    /**
     * The selection item is identified by phone number, raw id and name rather than by mId.
     */
    @Override public String signString() {
        return getNumber();
    }

    @Override public long signId() {

        return getRawId();
    }

    @Override public String signName() {

        return getName();
    }
}
