/*
 * Holds one call-log row for display, with counters that callers raise one step at a time. The
 * number is not kept as text: setNumber resolves it to a Contact and getNumber reads it back from
 * that object. So setNumber must run before getNumber or getContact is used.
 */
package com.chinamobile.rcs.contacts.contactSelection.model;

import android.text.TextUtils;

import com.chinamobile.rcs.contacts.model.Contact;

public class CallerInfoQuery {

	private int callerId; // 相当于id
	private int type; // calls.type

	private long mDuration; // calls.duration
	private long mDate; // calls.date
	/**
	 * Starts at 1 so that the row itself is counted; setCount adds one per call.
	 */
	private int mCount = 1;
	/**
	 * Also starts at 1; setLastMissedCount adds one only while isLast is true.
	 */
	private int mLastMissedCount = 1; // 同一个联系人，两次未接电话之间的 未接数量
	private int numberType; // calls.numbertype
	private String numberLabel; // calls.numberlabel

	/**
	 * Gates setLastMissedCount. For example, two increments raise the count to 3, and after
	 * setLastMissedMark(false) further increments leave it at 3 until the mark is set true again.
	 */
	private boolean isLast = true;

	/**
	 * -1 means no category date has been set.
	 */
	private long categoryDate = -1;
	
	private String name;

	private String mNumber; // calls.number
	private Contact contact;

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

	public int getCallType() {
		return this.type;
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
		// Despite the name, this takes no value and adds one to the count on each call.
		this.mCount++;
	}

	public void setLastMissedCount() {
		if (isLast)
			this.mLastMissedCount++;

	}

	public void setLastMissedMark(boolean isLastMissed) {
		isLast = isLastMissed;
	}

	public int getLastMissedCount() {
		return this.mLastMissedCount;
	}

	public void setNumber(String number) {
		// Keeps only the Contact returned by Contact.get; the raw number string is discarded.
		contact = Contact.get(number);
	}

	public String getNumber() {
		// Throws NullPointerException if setNumber was never called, because contact is still
		// null; an empty number yields "-2".
		return TextUtils.isEmpty(contact.getNumber())? "-2":contact.getNumber();
	}

	public Contact getContact() {
		return contact;
	}
	
	public int getNumberType() {
		return this.numberType;
	}
	
	public void setNumberType(int numberType) {
		this.numberType = numberType;
	}
	
	public String getNumberLabel() {
		return this.numberLabel;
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

	/**
	 * mCallType is separate from the type field behind getCallType, and the two are set
	 * independently.
	 */
	public int getmCallType() {
		return mCallType;
	}

	public void setmCallType(int mCallType) {
		this.mCallType = mCallType;
	}

	private int mCallType;
	
	private String subId;
	
	public String getSubId() {
		return subId;
	}

	public void setSubId(String subId) {
		this.subId = subId;
	}
	
}
