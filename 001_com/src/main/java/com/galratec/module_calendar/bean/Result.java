package com.galratec.module_calendar.bean;

/**
 * Envelope of every schedule-server reply: respStatus (0 = success, 125 = access token refused)
 * and the data of the call.
 */
public class Result<T> {
    private int respStatus;
    /**
     * The data's type is the call's own reply, such as ScheduleList for the list call.
     */
    private T data;

    public int getRespStatus() {
        return respStatus;
    }

    public T getData() {
        return data;
    }
}
