package com.ixvono.business.model;

import java.util.ArrayList;

/**
 * A read/delete state that another device of the same account reports for a message, or a list of them.
 */
public class ReadedSyncMsg {

    private String address;
    /**
     * 0 when the sender gave no time.
     */
    private long datetime;
    private String message_id;
    private String status;
    private String type;
    /**
     * Public, unlike the other fields, so it can be read or set directly as well as through its
     * getter and setter.
     */
    public String sendType;
    /**
     * Lets one object carry several states. It is null when the object is a single state, and
     * getList hands back the list itself.
     */
    private ArrayList<ReadedSyncMsg> list;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getDatetime() {
        return datetime;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public ArrayList<ReadedSyncMsg> getList() {
        return list;
    }

    public void setList(ArrayList<ReadedSyncMsg> list) {
        this.list = list;
    }
}
