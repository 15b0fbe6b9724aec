package com.galratec.module_calendar.calendarview;

import java.io.Serializable;

/**
 * One day of the calendar widget: year, month (1-12) and day, whether it is today and in the shown month, and
 * its scheme mark (the day has schedules). Its text is the day's key "yyyyMMdd", as the calendar cache keys its
 * events.
 */
public class Calendar implements Serializable {

    private int year;
    private int month;
    private int day;
    private boolean currentMonth;
    private boolean currentDay;
    private String scheme;
    private String lunar = "";

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public boolean hasScheme() {
        return scheme != null && scheme.length() > 0;
    }

    /** The second line under the day's number; empty, as no lunar calendar is kept. */
    public String getLunar() {
        return lunar;
    }

    public void setLunar(String lunar) {
        // Null is stored as empty, so getLunar never returns null.
        this.lunar = lunar == null ? "" : lunar;
    }

    /** Midnight of the day, local time. */
    public long getTimeInMillis() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        // clear() drops the time of day, leaving midnight. java.util.Calendar months are 0-based,
        // hence month - 1.
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }

    @Override
    public boolean equals(Object o) {
        // Only the date is compared; the month, today and scheme flags are ignored, so a marked
        // and an unmarked copy of a day are equal.
        if (!(o instanceof Calendar)) {
            return false;
        }
        Calendar other = (Calendar) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        // This gives the same number as the yyyyMMdd key read as digits, and agrees with equals.
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public String toString() {
        // Month and day are padded to two digits to match the cache's yyyyMMdd keys. A year below
        // 1000 is not padded.
        return year + (month < 10 ? "0" : "") + month + (day < 10 ? "0" : "") + day;
    }
}
