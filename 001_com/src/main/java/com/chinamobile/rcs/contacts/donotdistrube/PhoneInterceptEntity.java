/*
 * Bean for one intercepted call entry, extending CallerInfoQuery with a number, a black-list flag,
 * a repeat count and several ids. Identity rests on the phone number alone: equals and hashCode
 * ignore every other field, so entries for the same number collapse into one in hash-based
 * collections.
 */
package com.chinamobile.rcs.contacts.donotdistrube;

/**
 * 
 * @description
 *              <p>
 *              拦截电话Bean，继承于CallerInfoQuery
 */
public class PhoneInterceptEntity extends CallerInfoQuery {

	private int mId;
	private String mPhone;
	private boolean isBlack;
	/**
	 * Starts at 1, so an entry counts its own call until setSamePhoneCount changes it.
	 */
	private int mSamePhoneCount = 1;
	private String mSubId;
	private int rawContactId;
	private int mNew;
	private int mMold;
	private int mCallId;
	private int mNetPhone = 0;

	public int getmNetPhone() {
		return mNetPhone;
	}

	public void setmNetPhone(int mNetPhone) {
		this.mNetPhone = mNetPhone;
	}

	/**
	 * @return the mSamePhoneCount
	 */
	public int getSamePhoneCount() {
		return mSamePhoneCount;
	}

	/**
	 * @param mSamePhoneCount
	 *            the mSamePhoneCount to set
	 */
	public void setSamePhoneCount(int mSamePhoneCount) {
		this.mSamePhoneCount = mSamePhoneCount;
	}

	public String getmPhone() {
		return mPhone;
	}

	public void setmPhone(String mPhone) {
		this.mPhone = mPhone;
	}

	/**
	 * @return the isBlack
	 */
	public boolean isBlack() {
		return isBlack;
	}

	/**
	 * @param isBlack
	 *            the isBlack to set
	 */
	public void setBlack(boolean isBlack) {
		this.isBlack = isBlack;
	}

	public int getId() {
		return mId;
	}

	public void setId(int mId) {
		this.mId = mId;
	}

	public int getRawContactId() {
		return rawContactId;
	}

	public void setRawContactId(int rawContactId) {
		this.rawContactId = rawContactId;
	}

	public int getNew() {
		return mNew;
	}

	public void setNew(int mNew) {
		this.mNew = mNew;
	}

	public int getMold() {
		return mMold;
	}

	public void setMold(int mMold) {
		this.mMold = mMold;
	}

	public String getSubId() {
		return mSubId;
	}

	public void setSubId(String mSubId) {
		this.mSubId = mSubId;
	}

	@Override
	public int hashCode() {
		// Only mPhone feeds the hash, matching equals; a null number hashes to 31 * 1 + 0 = 31.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((mPhone == null) ? 0 : mPhone.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison means a subclass instance never equals a plain
		// PhoneInterceptEntity, even with the same number.
		if (getClass() != obj.getClass())
			return false;
		PhoneInterceptEntity other = (PhoneInterceptEntity) obj;
		// Two null numbers count as equal; otherwise the numbers must match exactly as strings, so
		// formatting differences such as spaces keep entries distinct.
		if (mPhone == null) {
			if (other.mPhone != null)
				return false;
		} else if (!mPhone.equals(other.mPhone))
			return false;
		return true;
	}

}
