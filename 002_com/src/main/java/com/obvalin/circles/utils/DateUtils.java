/*
 * Parses date strings with a caller-supplied SimpleDateFormat pattern into a Date or a Calendar,
 * using the default locale and time zone. Unparseable input surfaces as an unchecked
 * RuntimeException that wraps the ParseException.
 */
package com.obvalin.circles.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {

    public static Date parseDate(String date, String pattern) {
        // A fresh formatter is made on each call because SimpleDateFormat keeps mutable state and
        // is not thread-safe to share.
        DateFormat f = new SimpleDateFormat(pattern);
        try {
            Date d = f.parse(date);
            return d;
        } catch (ParseException e) {
            throw new RuntimeException("date " + date + " is invalid, ", e);
        }
    }

    public static Calendar parseCalendar(String date, String pattern) {
        return parseCalendar(parseDate(date, pattern));
    }

    public static Calendar parseCalendar(Date date) {
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
