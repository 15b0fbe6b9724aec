package com.galratec.module_calendar.calendarview;

import com.galratec.module_calendar.data.CalendarCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Days of the calendar widget: the weeks that show a month, and the month's days that have schedules in the
 * calendar cache (their scheme marks).
 */
public class CalendarUtil {

    /** Scheme text of a day with schedules. */
    static final String SCHEME = "schedule";

    /** The month's days (month 1-12) that the calendar cache holds events for, by their "yyyyMMdd" keys. */
    public static Map<String, Calendar> getSchemeByMonth(int year, int month) {
        Map<String, Calendar> schemes = new HashMap<>();
        CalendarCache cache = CalendarCache.getInstance();
        int days = monthDays(year, month);
        for (int day = 1; day <= days; day++) {
            Calendar calendar = day(year, month, day);
            String key = calendar.toString();
            // A day is marked when it has either timed or all-day events.
            if (!cache.getEventRects(key).isEmpty() || !cache.getAllDateEventRects(key).isEmpty()) {
                calendar.setScheme(SCHEME);
                schemes.put(key, calendar);
            }
        }
        return schemes;
    }

    static int monthDays(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    static Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    static Calendar today() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        return day(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /** The whole weeks, Sunday first, that hold the month's days; days of the next and last month fill them. */
    static List<Calendar> monthItems(int year, int month, Map<String, Calendar> schemes) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        // DAY_OF_WEEK is 1 for Sunday, so lead counts the last month's days before the 1st in its
        // week.
        int lead = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        c.add(java.util.Calendar.DAY_OF_MONTH, -lead);
        // The count rounds up to whole weeks: lead 3 plus 31 days makes 34, which becomes 35 cells
        // in 5 rows.
        int cells = (lead + monthDays(year, month) + 6) / 7 * 7;
        List<Calendar> items = new ArrayList<>();
        for (int i = 0; i < cells; i++) {
            items.add(item(c, month, schemes));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return items;
    }

    /** The week, Sunday first, that holds the given day. */
    static List<Calendar> weekItems(Calendar day, Map<String, Calendar> schemes) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(day.getYear(), day.getMonth() - 1, day.getDay());
        // Steps back to the Sunday that starts the day's week.
        c.add(java.util.Calendar.DAY_OF_MONTH, -(c.get(java.util.Calendar.DAY_OF_WEEK) - 1));
        List<Calendar> items = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            items.add(item(c, day.getMonth(), schemes));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return items;
    }

    private static Calendar item(java.util.Calendar c, int shownMonth, Map<String, Calendar> schemes) {
        Calendar item = day(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                c.get(java.util.Calendar.DAY_OF_MONTH));
        // Only the month number is compared, which is enough within the few weeks one grid spans.
        item.setCurrentMonth(item.getMonth() == shownMonth);
        item.setCurrentDay(item.equals(today()));
        // Only the scheme text is copied, since the item is a new object, not the marked one.
        Calendar marked = schemes.get(item.toString());
        if (marked != null) {
            item.setScheme(marked.getScheme());
        }
        return item;
    }
}
