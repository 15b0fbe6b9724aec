/*
 * Extends the raw contact model with a display name, a set of prefixed phone numbers and two "real
 * empty" flags. The name and the set take part in equality, hashing and Parcel transfer.
 * writeToParcel appends the name and the set after the superclass fields. CREATOR rebuilds the
 * inherited fields one by one and then reads those two back in the same order. fill copies another
 * instance's state field by field.
 */
package com.chinamobile.rcs.contacts.pub.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chinamobile.rcs.contacts.model.PrefixPhoneNumber;
import com.chinamobile.rcs.contacts.model.RawContact;

import java.util.HashSet;

public class CapacityContact extends RawContact{
	
	/**
	 * Plain flags set by callers; fill copies them, but they take no part in equals, hashCode or
	 * the parcel.
	 */
	private boolean bPhoneRealEmpty = false;
	private boolean bNameRealEmpty  = false;
	
	public boolean isRealNameEmpty(){
		return bNameRealEmpty;
	}
	
	public void setRealNameEmpty(final boolean bRealNameEmpty){
		this.bNameRealEmpty = bRealNameEmpty;
	}
	
	public boolean isRealPhoneEmpty(){
		return bPhoneRealEmpty;
	}
	
	public void setRealPhonneEmpty(final boolean bRealPhoneEmpty){
		this.bPhoneRealEmpty = bRealPhoneEmpty;
	}
	
	/**
	 * 联系人名
	 */
	private String displayName;
	
	/**
	 * 联系人号码列表
	 */
	private HashSet<PrefixPhoneNumber> phoneSet;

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

	/**
	 * Copies references, not contents: afterwards both contacts hold the same phoneSet object, so
	 * a number added through one shows in the other. The inherited fields are left untouched.
	 */
	public void fill(CapacityContact source) {
		displayName = source.displayName;
		phoneSet = source.phoneSet;
		
		bPhoneRealEmpty = source.bPhoneRealEmpty;
		bNameRealEmpty  = source.bNameRealEmpty;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// Starts from the superclass hash and folds in each field with the usual 31 multiplier,
		// counting a null field as 0; e.g. super hash 1, name hash 2 and a null set give
		// 31*(31*1+2)+0 = 1023.
		int result = super.hashCode();
		result = prime * result
				+ ((displayName == null) ? 0 : displayName.hashCode());
		result = prime * result
				+ ((phoneSet == null) ? 0 : phoneSet.hashCode());

		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		// Exact class match, so a CapacityContact never equals an instance of another class, even
		// when super.equals accepts it.
		if (getClass() != obj.getClass())
			return false;
		final CapacityContact other = (CapacityContact) obj;
		// Null-safe comparison: two null names match, but a null name and a set name do not.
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

		dest.writeString(displayName);
		dest.writeSerializable(phoneSet);

	}
	public static final Parcelable.Creator<CapacityContact> CREATOR = new Parcelable.Creator<CapacityContact>() {

		@Override
		public CapacityContact createFromParcel(Parcel source) {
			// Each read must consume exactly what the matching write produced, in the same order.
			// The reads before displayName must match what super.writeToParcel wrote, or every
			// later field is read from the wrong position.
			CapacityContact user = new CapacityContact();
			user.setHasPhoto(source.readInt());
			user.setContactId(source.readLong());
			user.setRawContactId(source.readLong());
			user.setName(source.readString());
			user.setMobile((HashSet<PrefixPhoneNumber>) source.readSerializable());
			user.setEmail((HashSet<String>) source.readSerializable());
			user.setGroups((HashSet<Long>) source.readSerializable());
			int len = source.readInt();
			// A length of -1 stands for null data; any other length allocates an array of that
			// size, e.g. 4 gives a 4-byte buffer that readByteArray fills.
			if(len==-1){
				user.setData(null);
			}else{
				byte[] temp = new byte[len];
				source.readByteArray(temp);
				user.setData(temp);
			}
			
			user.setDisplayName(source.readString());
			user.setPhoneSet((HashSet<PrefixPhoneNumber>) source.readSerializable());
			return user;
		}

		@Override
		public CapacityContact[] newArray(int size) {
			return new CapacityContact[size];
		}
	};

}
