package com.welravio.rcs.ui.activity.call;

import java.io.Serializable;

/**
 * One multi-party call of the call log, as the conference detail screens list it: the members' numbers
 * ('#'-separated) and names (','-separated), the call's kind and result, when it began and how long it
 * lasted (seconds).
 */
public class MultiCallEntry implements Serializable {
    /**
     * A fixed ID lets entries that were serialized, for example into intent extras, be read back
     * across builds while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String number;
    private String name;
    private int type;
    private int callType;
    private String date;
    /**
     * The call's length in seconds; the date is kept as a string.
     */
    private long duration;

    public void setNumber(String number) {
        this.number = number;
    }

    /** The members' numbers, '#'-separated. */
    public String getNumbers() {
        return number;
    }

    /**
     * Returns the same '#'-separated string as getNumbers(), not a single number.
     */
    public String getPhoneNumbers() {
        return number;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The members' names, ','-separated. */
    public String getContactNames() {
        return name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public int getCallType() {
        return callType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }
}
