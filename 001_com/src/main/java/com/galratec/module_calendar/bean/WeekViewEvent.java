package com.galratec.module_calendar.bean;

/**
 * An event that a MonthChangeListener of the schedule list hands back for a month (the calendar screen hands
 * back none: its events come from the calendar cache).
 */
public class WeekViewEvent {
}
