/*
 * Abstract serializable record of one message: date, numbers, service centre, subject, and box,
 * read, lock, thread and security values, with subclasses supplying the content Uri. Getters and
 * setters are plain field access, except getTo and getFrom, which fall back to each other's
 * number.
 */
package com.chinamobile.rcs.contacts.donotdistrube;

import android.net.Uri;

import java.io.Serializable;
import java.util.Date;

public abstract class Message implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable as long as this class stays compatible.
	 */
	private static final long serialVersionUID = -3176113756793054895L;
	private int mNetSms = 0;
	private Date mDate;// 时间
	private int mId;
	private String mFromNumber;
	private String mToNumber;// 收件人号码
	private String mSCenter;// 短信中心号码
	private String mSubject;// 内容
	private int mBoxType;
	private int mRead;
	private int mLocked;
	private int mThreadId;
	private int security;
	/**
	 * Defaults to -1 until setPhoneType is called; mNetSms likewise starts at 0.
	 */
	private int mPhoneType = -1;
	
	private String mContactName;
	
	public int getmNetSms() {
		return mNetSms;
	}
	public void setmNetSms(int mNetSms) {
		this.mNetSms = mNetSms;
	}

	public int getPhoneType() {
		return mPhoneType;
	}

	public void setPhoneType(int mPhoneType) {
		this.mPhoneType = mPhoneType;
	}

	public int getSecurity() {
		return security;
	}

	public void setSecurity(int security) {
		this.security = security;
	}

	public int getThreadId() {
		return mThreadId;
	}

	public void setThreadId(int mThreadId) {
		this.mThreadId = mThreadId;
	}

	/**
	 * Each concrete subclass decides which content Uri identifies its message.
	 */
	abstract public Uri getUri();
	
	public String getContactName() {
		return mContactName;
	}

	public void setContactName(String mContactName) {
		this.mContactName = mContactName;
	}

	public void setSubject(String newtext) {
		this.mSubject = newtext;
	}

	public void setTo(String to) {
		mToNumber = to;
	}

	public String getTo() {
		// If no recipient was set the sender is returned, so a message with only one number set
		// gives it from both getTo and getFrom; if both are null the result is null.
		return mToNumber == null ? mFromNumber : mToNumber;
	}

	public void setFrom(String from) {
		mFromNumber = from;
	}

	public String getFrom() {
		return mFromNumber == null ? mToNumber : mFromNumber;
	}

	public void setBoxType(int newboxType) {
		mBoxType = newboxType;
	}

	public int getBoxType() {
		return mBoxType;
	}

	public void setId(int newId) {
		mId = newId;
	}

	public int getId() {
		return mId;
	}

	public String getSubject() {
		return mSubject;
	}

	public void setDate(Date newDate) {
		mDate = newDate;
	}

	public Date getDate() {
		return mDate;
	}

	public int getRead() {
		return mRead;
	}

	public void setRead(int newRead) {
		mRead = newRead;
	}

	public int describeContents() {
		return 0;
	}

	public void setLocked(int locked) {
		mLocked = locked;
	}

	public int getLocked() {
		return mLocked;
	}

	public void setSCenter(String sCenter) {
		mSCenter = sCenter;
	}

	public String getSCenter() {
		return mSCenter;
	}

}
