/*
 * Holds one call-log entry for display: its type, duration, date, number labels and a Contact
 * looked up from the number, plus counters that setters increase.
 */
package com.ixvono.business.contact.model;

import android.text.TextUtils;

public class CallerInfoQuery {

	private int callerId;

	private int type;

	private long mDuration;

	private long mDate;

	private String mNumber;

	/**
	 * Both counters start at 1. setCount adds one per call, and setLastMissedCount adds one only
	 * while the last-missed mark is true. For example, three setLastMissedCount calls, then
	 * setLastMissedMark(false), then two more leave the count at 4.
	 */
	private int mCount = 1;

	private Contact contact;

	private int numberType;

	private String numberLabel;

	private int mLastMissedCount = 1;

	private boolean isLast = true;
	
	/**
	 * Stays -1 until setCategoryDate is called.
	 */
	private long categoryDate = -1l;

    private String name;
	
	private int mCallType;

	public long getCategoryDate() {
		return categoryDate;
	}

	public void setCategoryDate(long categoryDate) {
		this.categoryDate = categoryDate;
	}

	public int getCallerId() {
		return callerId;
	}

	public void setCallerId(int callerId) {
		this.callerId = callerId;
	}

	/**
	 * Reads the type field, which is separate from mCallType behind getmCallType.
	 */
	public int getCallType() {
		return type;
	}

	public void setCallType(int type) {
		this.type = type;
	}

	public long getDuration() {
		return mDuration;
	}

	public void setDuration(long duration) {
		this.mDuration = duration;
	}

	public long getDate() {
		return mDate;
	}

	public void setDate(long date) {
		this.mDate = date;
	}

	public int getCount() {
		return mCount;
	}

	public void setCount() {
		this.mCount++;
	}
	
	public void setLastMissedCount() {
		if(isLast){
			this.mLastMissedCount++;
		}
	}
	
	public void setLastMissedMark(boolean islast) {
		isLast = islast;
		
	}
	
	public int getLastMissedCount() {
		return this.mLastMissedCount;
	}

	/**
	 * The number itself is not stored. It resolves a Contact through Contact.get, and getNumber
	 * reads the number back from that Contact, returning "-2" when it is empty. getNumber
	 * therefore needs setNumber to have run first.
	 */
	public void setNumber(String number) {
		contact = Contact.get(number);
	}

	public String getNumber() {
		return TextUtils.isEmpty(contact.getNumber()) ? "-2" : contact
				.getNumber();
	}
	
	public Contact getContact(){
		return contact;
	}

	public int getNumberType() {
		return numberType;
	}

	public void setNumberType(int numberType) {
		this.numberType = numberType;
	}

	public String getNumberLabel() {
		return numberLabel;
	}

	public void setNumberLabel(String numberLabel) {
		this.numberLabel = numberLabel;
	}

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

	public int getmCallType() {
		return mCallType;
	}

	public void setmCallType(int mCallType) {
		this.mCallType = mCallType;
	}
}
