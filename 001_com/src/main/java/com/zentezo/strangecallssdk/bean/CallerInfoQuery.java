/*
 * Holds one caller's details, along with counters and a set of integer ids that calling code
 * increments and fills as it adds entries for the same caller. Both counters start at 1, so the
 * first entry counts itself. setCount always bumps its counter, while setLastMissedCount bumps
 * only while the mark set by setLastMissedMark is still true. addCallogID collects ids in a set
 * that is created lazily.
 */
package com.zentezo.strangecallssdk.bean;

import java.util.HashSet;

//来电号码实体
public class CallerInfoQuery {
	
    private int callerId;	//本地联系人ID
    private String name;	//名字
    /**
     * Defaults to an empty string, so getNumber returns non-null until setNumber is given null.
     */
    private String number = "";	//号码
    private int numberType;	//号码类型
    private String numberLabel;	//号码标签
    private int type;	//通话类型
    private long mDuration;	//通话时长
    private long mDate;
    /**
     * Starts at 1; each setCount call adds one, so two calls give 3.
     */
    private int mCount = 1;
    /**
     * Gate for mLastMissedCount; once set to false, later setLastMissedCount calls leave that
     * count unchanged.
     */
    private boolean isLast = true;
    private int mLastMissedCount = 1;
    
    private MarkNumber markNumber;	//标记号码实体
    /**
     * Stays null until the first addCallogID call, so getIds can return null.
     */
    private HashSet<Integer> callIDSet;
    
    private int order;
    private boolean isMultiCall = false;

    public int getCallerId() {
        return callerId;
    }

    public void setCallerId(int id) {
        callerId = id;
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
        mDuration = duration;
    }

    public long getDate() {
        return mDate;
    }

    public void setDate(long date) {
        mDate = date;
    }

    public int getCount() {
        return mCount;
    }

    /**
     * Takes no argument; it only increments mCount by one.
     */
    public void setCount() {
        mCount++;
    }
    
    /**
     * Example: two calls raise the count from 1 to 3; after setLastMissedMark(false) a third call
     * leaves it at 3.
     */
    public void setLastMissedCount() {
        if(isLast) {
            mLastMissedCount++;
        }
    }

    public void setLastMissedMark(boolean isLast) {
        this.isLast = isLast;
    }

    public int getLastMissedCount() {
        return mLastMissedCount;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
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
    
    public MarkNumber getHmtNumber() {
        return markNumber;
    }
    
    /**
     * Duplicate ids are stored once because the backing collection is a set.
     */
    public void addCallogID(int index) {
        if(callIDSet == null) {
            callIDSet = new HashSet<Integer>();
        }
        callIDSet.add(index);
    }
    
    public HashSet<Integer> getIds() {
        return callIDSet;
    }
    
    public boolean isMultiCall() {
        return isMultiCall;
    }
    
    public void setMultiCall(boolean isMulti) {
        this.isMultiCall = isMulti;
    }
}
