package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

/**
 * A row of table "CalendarInstances" (greenDao.CalendarInstancesDao).
 */
public class CalendarInstances {

    public static final String TABLE_NAME = "CalendarInstances";

    @Column(name = "_id")
    public long id;
    @Column(name = "event_id")
    public long eventId;
    /**
     * begin and end are longs, while the day and minute columns are ints, so they are not
     * interchangeable without a cast.
     */
    @Column(name = "begin")
    public long begin;
    @Column(name = "end")
    public long end;
    @Column(name = "startDay")
    public int startDay;
    @Column(name = "endDay")
    public int endDay;
    @Column(name = "startMinute")
    public int startMinute;
    @Column(name = "endMinute")
    public int endMinute;
    @Column(name = "type")
    public int type;
    /**
     * Each instance has its own reminder string, separate from its event's.
     */
    @Column(name = "notify_dates")
    public String notifyDates;

    /**
     * The no-arg constructor leaves every number at 0 and notifyDates null.
     */
    public CalendarInstances() {
    }

    /**
     * Arguments follow the field order. begin and end are both longs, and the four day and minute
     * values are all ints, so swapping any of them still compiles and stores wrong data.
     */
    public CalendarInstances(long id, long eventId, long begin, long end, int startDay, int endDay, int startMinute, int endMinute, int type, String notifyDates) {
        this.id = id;
        this.eventId = eventId;
        this.begin = begin;
        this.end = end;
        this.startDay = startDay;
        this.endDay = endDay;
        this.startMinute = startMinute;
        this.endMinute = endMinute;
        this.type = type;
        this.notifyDates = notifyDates;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public long getBegin() {
        return begin;
    }

    public void setBegin(long begin) {
        this.begin = begin;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public int getStartDay() {
        return startDay;
    }

    public void setStartDay(int startDay) {
        this.startDay = startDay;
    }

    public int getEndDay() {
        return endDay;
    }

    public void setEndDay(int endDay) {
        this.endDay = endDay;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNotifyDates() {
        return notifyDates;
    }

    public void setNotifyDates(String notifyDates) {
        this.notifyDates = notifyDates;
    }
}
