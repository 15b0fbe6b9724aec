package com.welravio.rcs.call.model;

import java.util.ArrayList;

/**
 * The call log record that a multi-party call screen keeps while the call runs, stored in the call log when
 * it starts and updated when it ends. The video call records its state (7 invited, 8 received) and its
 * direction (2 connected or placed, 7 missed), from which its type follows.
 */
public class CallLogRecord {

    private String number;
    private String name;
    private String displayName;
    private int photoId;
    /**
     * Both list fields are kept; toString shows numbers when it is set and numberList otherwise.
     */
    private ArrayList<String> numberList;
    private ArrayList<String> numbers;
    private long duration;
    private long date;
    private int type;
    private int status;
    private int state;
    private int direction;

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getPhotoId() {
        return photoId;
    }

    public ArrayList<String> getNumberList() {
        return numberList;
    }

    public void setNumberList(ArrayList<String> numberList) {
        this.numberList = numberList;
    }

    public ArrayList<String> getNumbers() {
        return numbers;
    }

    public void setNumbers(ArrayList<String> numbers) {
        this.numbers = numbers;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    /** The video call's kind in the log: invited (7) or received (8). */
    public int getCategory() {
        // This is the value last given to setState, unchanged: 7 invited, 8 received, 0 before it
        // is set.
        return state;
    }

    /** The video call's type: 7 while it is missed, 2 once connected or placed. */
    public int computeType() {
        // This is the direction last given to setDirection, unchanged, so it must be set before
        // the record is stored. It is 0 until then.
        return direction;
    }

    @Override
    public String toString() {
        return "CallLogRecord{number=" + number + ", name=" + name + ", displayName=" + displayName + ", numbers="
                + (numbers != null ? numbers : numberList) + ", duration=" + duration + ", date=" + date + ", type="
                + type + ", status=" + status + ", state=" + state + ", direction=" + direction + "}";
    }
}
