/*
 * Contact carrying capability data: it extends RawContact with a display name and a set of
 * prefixed phone numbers. Equality, hashing and the Parcel form are all widened to cover these two
 * fields. writeToParcel appends both after the superclass data. CREATOR rebuilds an object by
 * reading the superclass fields one by one, then the two new fields in that same order.
 */
package com.chinamobile.rcs.contacts.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashSet;

/**
 * <p>
 * 功能: 联系人能力对象
 * 
 * @ClassName: CapacityContact
 * 
 */
public class CapacityContact extends RawContact {
	private String displayName; // 显示姓名 和 COntactListItem中需要的Name区分开 *
	private HashSet<PrefixPhoneNumber> phoneSet; // 字符串型号码集合 *

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public HashSet<PrefixPhoneNumber> getPhoneSet() {
		return phoneSet;
	}

	public void setPhoneSet(HashSet<PrefixPhoneNumber> phoneSet) {
		this.phoneSet = phoneSet;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// Starts from the superclass hash and folds in each field with multiplier 31, treating
		// null as 0, so objects equal under equals hash alike.
		int result = super.hashCode();
		result = prime * result
				+ ((displayName == null) ? 0 : displayName.hashCode());
		result = prime * result + ((phoneSet == null) ? 0 : phoneSet.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		// The exact class check stops a CapacityContact from equaling a plain RawContact or a
		// subclass, even when the shared fields match.
		if (getClass() != obj.getClass())
			return false;
		CapacityContact other = (CapacityContact) obj;
		if (displayName == null) {
			if (other.displayName != null)
				return false;
		} else if (!displayName.equals(other.displayName))
			return false;
		if (phoneSet == null) {
			if (other.phoneSet != null)
				return false;
		} else if (!phoneSet.equals(other.phoneSet))
			return false;
		return true;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// A Parcel is read back sequentially, so createFromParcel must read displayName and then
		// phoneSet at exactly this position.
		dest.writeString(displayName);
		dest.writeSerializable(phoneSet);
	}
	public static final Parcelable.Creator<CapacityContact> CREATOR = new Parcelable.Creator<CapacityContact>(){
		@Override
		public CapacityContact createFromParcel(Parcel source) {
			CapacityContact contact = new CapacityContact();
			contact.setHasPhoto(source.readInt());
			contact.setContactId(source.readLong());
			contact.setRawContactId(source.readLong());
			contact.setName(source.readString());
			contact.setMobile((HashSet) source.readSerializable());
			contact.setEmail((HashSet) source.readSerializable());
			contact.setGroups((HashSet) source.readSerializable());
			// A length of -1 restores the data as null; any other value sizes the byte array that
			// readByteArray then fills.
			int len = source.readInt();
			if (len == -1) {
				contact.setData(null);
			} else {
                byte[] data = new byte[len];
                source.readByteArray(data);
                contact.setData(data);
            }
			contact.setDisplayName(source.readString());
			contact.setPhoneSet((HashSet<PrefixPhoneNumber>) source.readSerializable());
			return contact;
		}

		@Override
		public CapacityContact[] newArray(int size) {
			return new CapacityContact[size];
		}
	};
}
