package com.ixvono.business.model;

import java.io.Serializable;

/**
 * One occurrence of a calendar event: the event's fields (from the calendar provider or the server) with
 * the begin and end of this occurrence.
 */
public class CalendarEventInstance implements Serializable {

    /**
     * The class is Serializable with no declared serialVersionUID. Adding, removing or retyping a
     * field changes the default UID, and copies serialized before the change then fail to read.
     */
    private long id;
    /**
     * id is this occurrence's own id; eventId links it to its event, as event_id does in
     * CalendarInstances.
     */
    private long eventId;
    private long calendarId;
    private String title;
    private String description;
    private String eventLocation;
    /**
     * dtStart and dtEnd are the event's own start and end. begin and end below belong to this one
     * occurrence and differ for repeats.
     */
    private long dtStart;
    private long dtEnd;
    private long begin;
    private long end;
    private int allDay;
    private String duration;
    private String eventTimeZone;
    private String eventEndTimeZone;
    private String notifyDates;
    private int type;
    private String rDate;
    private String rRule;
    /**
     * startDay, endDay, startMinute and endMinute carry the values of the CalendarInstances
     * columns of the same names.
     */
    private int startDay;
    private int endDay;
    private int startMinute;
    private int endMinute;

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

    public long getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(long calendarId) {
        this.calendarId = calendarId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEventLocation() {
        return eventLocation;
    }

    public void setEventLocation(String eventLocation) {
        this.eventLocation = eventLocation;
    }

    public long getDtStart() {
        return dtStart;
    }

    public void setDtStart(long dtStart) {
        this.dtStart = dtStart;
    }

    public long getDtEnd() {
        return dtEnd;
    }

    public void setDtEnd(long dtEnd) {
        this.dtEnd = dtEnd;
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

    public int getAllDay() {
        return allDay;
    }

    public void setAllDay(int allDay) {
        this.allDay = allDay;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getEventTimeZone() {
        return eventTimeZone;
    }

    public void setEventTimeZone(String eventTimeZone) {
        this.eventTimeZone = eventTimeZone;
    }

    public String getEventEndTimeZone() {
        return eventEndTimeZone;
    }

    public void setEventEndTimeZone(String eventEndTimeZone) {
        this.eventEndTimeZone = eventEndTimeZone;
    }

    public String getNotifyDates() {
        return notifyDates;
    }

    public void setNotifyDates(String notifyDates) {
        this.notifyDates = notifyDates;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getrDate() {
        return rDate;
    }

    public void setrDate(String rDate) {
        this.rDate = rDate;
    }

    public String getrRule() {
        return rRule;
    }

    public void setrRule(String rRule) {
        this.rRule = rRule;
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
}
