package com.chinamobile.rcs.contacts.donotdistrube;

import android.text.TextUtils;

import com.chinamobile.rcs.contacts.model.Contact;

public class CallerInfoQuery {

    private int callerId;

    private int type;

    private long mDuration;

    private long mDate;

    private int mCount = 1;

    private int mLastMissedCount = 1;

    private boolean isLast = true;

    private Contact contact;

    private int numberType;

    private String numberLabel;

    private String name;

    public int getCallerId() {
        return callerId;
    }

    public void setCallerId(int callerId) {
        this.callerId = callerId;
    }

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

    public void setLastMissedMark(boolean b) {
        isLast = b;
    }

    public int getLastMissedCount() {
        return mLastMissedCount;
    }

    public void setLastMissedCount() {
        if (isLast)
            mLastMissedCount++;
    }

    public void setNumber(String number) {
        contact = Contact.get(number);
    }

    public String getNumber() {
        return TextUtils.isEmpty(contact.getNumber()) ? "-2" : contact
                .getNumber();
    }

    public Contact getContact() {
        return contact;
    }

    public void setCount() {
        mCount++;
    }

    public int getNumberType() {
        return numberType;
    }

    public void setNumberType(int type) {
        numberType = type;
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
}
