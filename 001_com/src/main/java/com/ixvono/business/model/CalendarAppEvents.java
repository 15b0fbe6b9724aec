package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

/**
 * An event made in the app or fetched from the schedule server: a row of table "CalendarAppEvents"
 * (greenDao.CalendarAppEventsDao).
 * notifyDates holds the reminders as "times;species", each half comma-separated.
 */
public class CalendarAppEvents extends BaseModel {

    public static final String TABLE_NAME = "CalendarAppEvents";

    /**
     * A new object holds -1 here, not 0, until an id is set. CalendarEvents, which maps the same
     * columns, defaults to 0.
     */
    @Column(name = "_id")
    public long id = -1;
    @Column(name = "calendar_id")
    public long calendarId;
    @Column(name = "title")
    public String title;
    @Column(name = "eventLocation")
    public String eventLocation;
    @Column(name = "description")
    public String description;
    @Column(name = "dtstart")
    public long dtStart;
    @Column(name = "dtend")
    public long dtEnd;
    @Column(name = "eventTimezone")
    public String eventTimezone;
    @Column(name = "eventEndTimezone")
    public String eventEndTimezone;
    @Column(name = "duration")
    public String duration;
    @Column(name = "allDay")
    public int allDay;
    @Column(name = "rrule")
    public String rrule;
    @Column(name = "rdate")
    public String rdate;
    @Column(name = "type")
    public int type;
    @Column(name = "notify_dates")
    public String notifyDates;
    private long notifyDate;
    @Column(name = "deleted")
    public int deleted;

    /**
     * The fields are public as well as having accessors, so writes made either way reach the same
     * value.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEventLocation() {
        return eventLocation;
    }

    public void setEventLocation(String eventLocation) {
        this.eventLocation = eventLocation;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public int getAllDay() {
        return allDay;
    }

    public void setAllDay(int allDay) {
        this.allDay = allDay;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }

    /** Events keep their reminders in notifyDates; this is the BaseModel's single notify time, not stored. */
    @Override
    public long getNotifyDate() {
        return notifyDate;
    }

    @Override
    public void setNotifyDate(long notifyDate) {
        this.notifyDate = notifyDate;
    }

    public String getNotifyDates() {
        return notifyDates;
    }

    public void setNotifyDates(String notifyDates) {
        this.notifyDates = notifyDates;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    @Override
    public String toString() {
        // The output leaves out calendarId, location, description, time zones, duration, rrule and
        // rdate. Logs built from it do not show those fields.
        return "CalendarAppEvents{id=" + id + ", title=" + title + ", dtstart=" + dtStart + ", dtend=" + dtEnd + ", allDay=" + allDay
                + ", type=" + type + ", notifyDates=" + notifyDates + ", deleted=" + deleted + "}";
    }
}
