package com.chinamobile.rcs.contacts.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.HashSet;

/**
 * One raw contact as the duplicate finder reads it from the phone's contacts: ids, name, photo flag and
 * bytes, and its numbers, e-mail addresses and groups. Parcelled in the order hasPhoto, contactId,
 * rawContactId, name, mobile, email, groups, then the photo's length (-1 for none) and bytes, which
 * CapacityContact's CREATOR reads back.
 */
public class RawContact implements Parcelable {

    private int hasPhoto;
    private long contactId;
    private long rawContactId;
    private String name;
    private HashSet<String> mobile;
    private HashSet<String> email;
    private HashSet<String> groups;
    private byte[] data;

    public int getHasPhoto() {
        return hasPhoto;
    }

    public void setHasPhoto(int hasPhoto) {
        this.hasPhoto = hasPhoto;
    }

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public long getRawContactId() {
        return rawContactId;
    }

    public void setRawContactId(long rawContactId) {
        this.rawContactId = rawContactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public HashSet<String> getMobile() {
        return mobile;
    }

    /**
     * The raw set is accepted unchecked, so a set holding non-strings only fails later, where an
     * element is read as a String.
     */
    @SuppressWarnings("unchecked")
    public void setMobile(HashSet mobile) {
        this.mobile = mobile;
    }

    public HashSet<String> getEmail() {
        return email;
    }

    @SuppressWarnings("unchecked")
    public void setEmail(HashSet email) {
        this.email = email;
    }

    public HashSet<String> getGroups() {
        return groups;
    }

    @SuppressWarnings("unchecked")
    public void setGroups(HashSet groups) {
        this.groups = groups;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public int hashCode() {
        // Uses only rawContactId, name and mobile, all of which equals also compares, so equal
        // contacts always get equal hashes. The shift folds the id's high 32 bits into the int.
        int result = 31 + (int) (rawContactId ^ (rawContactId >>> 32));
        result = 31 * result + (name == null ? 0 : name.hashCode());
        result = 31 * result + (mobile == null ? 0 : mobile.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof RawContact))
            return false;
        RawContact other = (RawContact) obj;
        // groups and hasPhoto are left out, so two reads that differ only in these count as equal.
        return rawContactId == other.rawContactId && contactId == other.contactId
                && (name == null ? other.name == null : name.equals(other.name))
                && (mobile == null ? other.mobile == null : mobile.equals(other.mobile))
                && (email == null ? other.email == null : email.equals(other.email))
                && Arrays.equals(data, other.data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added, removed or moved here must change the same way in CapacityContact's
        // CREATOR, or every later field is read wrongly.
        dest.writeInt(hasPhoto);
        dest.writeLong(contactId);
        dest.writeLong(rawContactId);
        dest.writeString(name);
        dest.writeSerializable(mobile);
        dest.writeSerializable(email);
        dest.writeSerializable(groups);
        // -1 tells a missing photo apart from an empty one, which writes 0 and then the empty
        // array.
        if (data == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(data.length);
            dest.writeByteArray(data);
        }
    }
}
