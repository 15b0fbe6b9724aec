package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

/**
 * An event copied from the system calendar: a row of table "CalendarEvents" (greenDao.CalendarEventsDao).
 * notifyDates holds the reminders as "times;species", each half comma-separated.
 */
public class CalendarEvents {

    /**
     * Its column names are the same as those of CalendarAppEvents. Unlike that class, this one has
     * no accessors and does not extend BaseModel.
     */
    public static final String TABLE_NAME = "CalendarEvents";

    /**
     * The id defaults to 0 here, while CalendarAppEvents starts at -1.
     */
    @Column(name = "_id")
    public long id;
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
    @Column(name = "deleted")
    public int deleted;
}
