package com.galratec.module_call.model;

/**
 * One call-log row as read by the call-log DAOs: row id, call type, number, date and duration
 * (date and duration as the provider stores them, in text).
 */
public class CallRecordModel {
    public int id;
    public int type;
    public String phonenum;
    public String date;
    public String duration;
}
