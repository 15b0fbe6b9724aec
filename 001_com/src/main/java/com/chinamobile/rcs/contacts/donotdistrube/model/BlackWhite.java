/*
 * Holds one list entry as a RawContact subtype: a raw contact id, a display name and a list of
 * phone entries, where the first phone entry serves as the entry's main number.
 */
package com.chinamobile.rcs.contacts.donotdistrube.model;

import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.RawContact;

import java.util.ArrayList;
import java.util.List;

public class BlackWhite extends RawContact
{

	private long rawID;

	private String name;

	public long getRawID() {
		return rawID;
	}

	public void setRawID(long rawID) {
		this.rawID = rawID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<PhoneKind> getPhoneKindList() {
		return mPhoneKindList;
	}

	public void setPhoneKindList(List<PhoneKind> phoneKindList) {
		this.mPhoneKindList = phoneKindList;
	}

	/**
	 * Returns the value of the first phone entry, or null when the list is null or empty.
	 */
	public String getPhone() {
		if (mPhoneKindList != null && mPhoneKindList.size() > 0) {
			return mPhoneKindList.get(0).getValue();
		}
		return null;
	}

	/**
	 * The list is created lazily on the first add, so getPhone returns null until a number is
	 * added; each added entry gets type 2.
	 */
	public void addPhone(String phone) {
		if (mPhoneKindList == null) {
			mPhoneKindList = new ArrayList<PhoneKind>();
		}
		PhoneKind phoneKind = new PhoneKind();
		phoneKind.setValue(phone);
		phoneKind.setType(2);
		mPhoneKindList.add(phoneKind);
	}

	List<PhoneKind> mPhoneKindList;

	/**
	 * Two entries are equal when their names match and their rawID values match, and the
	 * String.valueOf comparison gives the same result as comparing the longs. Any other argument
	 * type falls back to the RawContact comparison. The name must be non-null here.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof BlackWhite) {
			BlackWhite another = (BlackWhite) o;
			return name.equals(another.name)
					&& String.valueOf(rawID).equals(String.valueOf(another.rawID));
		} else {
			return super.equals(o);
		}
	}
}
