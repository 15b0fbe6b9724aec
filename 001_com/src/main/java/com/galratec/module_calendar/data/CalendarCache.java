/*
 * Keeps the event instances returned by one query in memory and splits them into per-day pieces
 * for display. cacheData, which overrides the loader base, and updateCache both query events for a
 * date, clear the two day maps and rebuild them under one lock. cacheEvents cuts events that cross
 * midnight into day-sized pieces, and addEventRect files each piece under its yyyyMMdd start day
 * in either the all-day map or the timed map. The getters read those maps with the same key, and
 * an optional year-and-month provider picks the date that cacheData queries.
 */
package com.galratec.module_calendar.data;

import android.os.Handler;
import android.os.Looper;

import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.galratec.module_calendar.utils.CalendarEventsUtils;
import com.ixvono.business.model.CalendarEventInstance;
import com.ixvono.business.model.EventRect;
import com.ixvono.business.util.CloneUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Caches the calendar event instances, grouped by day.
 */
public class CalendarCache extends CalendarCacheLoader {
    public static final String TAG = "CalendarUtil---CalendarCache";

    /**
     * The single instance of CalendarCache
     */
    private static CalendarCache mCalendarCache;
    private static List<CalendarEventInstance> mCalendarEventInstances;
    /**
     * When null, cacheData queries around the current moment instead of a chosen month.
     */
    private IGetCurYearAndMonth iGetCurYearAndMonth;
    /**
     * Guards reloading of the cached events
     */
    private static final Object mCalendarCacheLock = new Object();

    /**
     * Keyed by the yyyyMMdd form of each piece's start; reset creates both maps and later loads
     * only clear and refill them, so they are not null after getInstance.
     */
    private static Map<String, List<EventRect>> mEventMap; // day -> EVENT LIST(STANDARD EVENT)
    private static Map<String, List<EventRect>> mAllDayEventMap; // day -> EVENT LIST ((ALL DAY) EVENT)

    private CalendarCache() {
        super(new Handler(Looper.getMainLooper()));
    }

    /**
     * Gets the single instance of the calendar cache
     */
    public static CalendarCache getInstance() {
        // init creates the instance with a double check and resets it before it is returned, so
        // the maps exist before any load.
        if (mCalendarCache == null) {
            CalendarCache.init();
        }

        return mCalendarCache;
    }

    /**
     * Initializes the calendar cache
     */
    private static void init() {
        if (mCalendarCache == null) {
            synchronized (ContactsCache.class) {
                if (mCalendarCache == null) {
                    mCalendarCache = new CalendarCache();
                    mCalendarCache.reset();
                }
            }
        }
    }

    /**
     * Resets the calendar cache to empty collections
     */
    private void reset() {
        mCalendarEventInstances = new ArrayList<>();
        mEventMap = new HashMap<>();
        mAllDayEventMap = new HashMap<>();
    }

    /**
     * Always reports success, even when the query returns null and the maps stay empty.
     */
    @Override
    boolean cacheData() {
        synchronized (mCalendarCacheLock) {
            Date date;
            if(iGetCurYearAndMonth == null){
                date = new Date();
            }else{
                Calendar calendar = Calendar.getInstance();
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // Setting day 1 first stops the month from rolling over: with today at 31,
                // switching to a 30-day month would land in the next month, and getActualMaximum
                // would measure that month instead.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                // Calendar.MONTH counts January as 0, so a provider value of 0 selects January.
                calendar.set(Calendar.YEAR,iGetCurYearAndMonth.getCurYear());
                // Year and month are set with the day at 1; today's day of month is then kept,
                // limited to the length of the selected month, and the time of day stays as now.
                calendar.set(Calendar.MONTH,iGetCurYearAndMonth.getCurMonth());
                calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                date = calendar.getTime();
            }
            // The maps are cleared only after the query returns, and all of it runs under the
            // lock, so another load cannot interleave with this rebuild.
            mCalendarEventInstances = CalendarEventsUtils.queryCalendarEventInstances(mContext, date, 1);
            mEventMap.clear();
            mAllDayEventMap.clear();
            if (mCalendarEventInstances != null) {
                cacheEvents(mCalendarEventInstances);
            } else {
                LogF.d(TAG, "mCalendarEventInstances == null");
            }

            return true;
        }
    }

    /**
     * Returns the cached list itself, not a copy, and null after a query that returned null.
     */
    public List getCalendarLists() {
        return mCalendarEventInstances;
    }

    public boolean hasCalendarData() {
        return mCalendarEventInstances != null && mCalendarEventInstances.size() > 0;
    }

    /**
     * Takes a yyyyMMdd key as built by addEventRect and returns the day's timed pieces first, then
     * its all-day pieces; a day with neither gives an empty list.
     */
    public List<CalendarEventInstance> getCalendarEventInstances(String date){
        List<CalendarEventInstance> eventInstances = new ArrayList<>();
        List<EventRect> eventRects = new ArrayList<>();
        List<EventRect> eventRects1 = mEventMap.get(date);
        if (eventRects1 != null && eventRects1.size() > 0) {
            eventRects.addAll(eventRects1);
        }

        List<EventRect> eventRects11 = mAllDayEventMap.get(date);
        if (eventRects11 != null && eventRects11.size() > 0) {
            eventRects.addAll(eventRects11);
        }

        for(EventRect eventRect : eventRects){
            eventInstances.add(eventRect.event);
        }

        return eventInstances;
    }

    /**
     * Returns the map's own list when the day has entries, so changes to it alter the cache;
     * otherwise it returns a fresh empty list.
     */
    public List<EventRect> getEventRects(String date) {
        List<EventRect> eventRects = mEventMap.get(date);
        return eventRects == null ? new ArrayList<EventRect>() : eventRects;
    }

    public List<EventRect> getAllDateEventRects(String date) {
        List<EventRect> eventRects = mAllDayEventMap.get(date);
        return eventRects == null ? new ArrayList<EventRect>() : eventRects;
    }

    private void sortEvents(List<CalendarEventInstance> events) {
        if (events != null && events.size() >= 2) {
            Collections.sort(events, new Comparator<CalendarEventInstance>() {
                @Override
                public int compare(CalendarEventInstance event1, CalendarEventInstance event2) {
                    int comparator = 0;
                    long start1 = event1.getBegin();
                    long start2 = event2.getBegin();
                    if (start1 > start2) {
                        comparator = 1;
                    } else if (start1 < start2) {
                        comparator = -1;
                    }

                    if (comparator == 0) {
                        long end1 = event1.getEnd();
                        long end2 = event2.getEnd();
                        if (end1 > end2) {
                            comparator = 1;
                        } else if (end1 < end2) {
                            comparator = -1;
                        }
                    }

                    return comparator;
                }
            });
        }
    }

    /**
     * Does the same rebuild as cacheData but for a date the caller chooses, ignoring the
     * year-and-month provider.
     */
    public void updateCache(Date date) {
        synchronized (mCalendarCacheLock) {
            mCalendarEventInstances = CalendarEventsUtils.queryCalendarEventInstances(mContext, date, 1);
            mEventMap.clear();
            mAllDayEventMap.clear();
            if (mCalendarEventInstances != null) {
                cacheEvents(mCalendarEventInstances);
            } else {
                LogF.d(TAG, "mCalendarEventInstances == null");
            }
        }
    }

    private void cacheEvents(List<CalendarEventInstance> events) {
        for (CalendarEventInstance e : events) {
            // Events of type 1 use their dtStart and dtEnd as begin and end; other all-day events
            // have their end pulled back to just before midnight, so an end at 00:00 of the next
            // day counts as the same day.
            if (e.getType() == 1) {
                e.setBegin(e.getDtStart());
                e.setEnd(e.getDtEnd());
            } else if (e.getAllDay() == 1) {
                e.setEnd(getDayEndTime(e.getEnd()));
            }
            // Each event is cloned before filing so the clipped pieces can change begin and end
            // while the original stays whole; if cloning throws, the event is skipped.
            if (isSameDay(e.getBegin(), e.getEnd())) { // SCHEDULE IN ONE DAY
                CalendarEventInstance event;
                try {
                    event = CloneUtil.clone(e);
                } catch (IOException e1) {
                    e1.printStackTrace();
                    continue;
                } catch (ClassNotFoundException e1) {
                    e1.printStackTrace();
                    continue;
                }
                addEventRect(new EventRect(event,e,null));
            } else { // SCHEDULE FROM ONE DAY TO ANOTHER DAY
                CalendarEventInstance event;
                try {
                    event = CloneUtil.clone(e);
                } catch (IOException e1) {
                    e1.printStackTrace();
                    continue;
                } catch (ClassNotFoundException e1) {
                    e1.printStackTrace();
                    continue;
                }

                // Worked example: 22:00 on day D to 02:00 on D+2 yields D 22:00–23:59, then D+1
                // 00:00–23:59, which isAllDay sends to the all-day map, then D+2 00:00–02:00.
                boolean isEndDay = false;
                while (true) {
                    if (isSameDay(event.getBegin(), e.getEnd())) {
                        event.setEnd(e.getEnd());
                        isEndDay = true;
                    } else {
                        // Each piece before the last ends at 23:59 of its start day; seconds and
                        // milliseconds carry over from the begin.
                        Calendar c = Calendar.getInstance();
                        c.setTimeInMillis(event.getBegin());
                        c.set(Calendar.HOUR_OF_DAY, 23);
                        c.set(Calendar.MINUTE, 59);
                        event.setEnd(c.getTimeInMillis());
                    }
                    CalendarEventInstance defaultEvent;
                    try {
                        // Filed as a clone because event itself is changed again on the next pass.
                        defaultEvent = CloneUtil.clone(event);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        continue;
                    } catch (ClassNotFoundException e1) {
                        e1.printStackTrace();
                        continue;
                    }


                    if (!isEndDay) {
                        addEventRect(new EventRect(defaultEvent,e,null));
                    } else {
                        // An event ending exactly at 00:00 would leave a zero-length last piece
                        // from 00:00 to 00:00; isSameTime catches that case and the piece is not
                        // filed.
                        if (!isSameTime(event.getBegin(), e.getEnd())) {
                            addEventRect(new EventRect(defaultEvent,e,null));
                        }

                        break;
                    }
                    // Moves to 00:00 of the next day; seconds and milliseconds are not reset, so
                    // they follow the original begin.
                    Calendar cc = Calendar.getInstance();
                    cc.setTimeInMillis(event.getBegin());
                    cc.add(Calendar.DAY_OF_MONTH, 1);
                    cc.set(Calendar.HOUR_OF_DAY, 0);
                    cc.set(Calendar.MINUTE, 0);
                    event.setBegin(cc.getTimeInMillis());
                }
            }
        }
    }

    private void addEventRect(EventRect e) {
        String dateKey = TimeUtil.formatTime(e.event.getBegin(), "yyyyMMdd");
        // A piece counts as all-day if its flag is set or if it runs from 00:00 to 23:59 by hour
        // and minute, as the middle days of a multi-day event do.
        if (e.event.getAllDay() == 1 || isAllDay(e.event.getBegin(),e.event.getEnd())) {
            if (mAllDayEventMap.get(dateKey) == null) {
                List<EventRect> l = new ArrayList<>();
                l.add(e);
                mAllDayEventMap.put(dateKey, l);
            } else {
                mAllDayEventMap.get(dateKey).add(e);
            }
        } else {
            if (mEventMap.get(dateKey) == null) {
                List<EventRect> l = new ArrayList<>();
                l.add(e);
                mEventMap.put(dateKey, l);
            } else {
                mEventMap.get(dateKey).add(e);
            }
        }
    }

    /**
     * Compares only hour and minute, so seconds and the dates themselves play no part.
     */
    private boolean isAllDay(long startTime, long endTime) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(startTime);
        int hour1 = c1.get(Calendar.HOUR_OF_DAY);
        int min1 = c1.get(Calendar.MINUTE);

        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(endTime);
        int hour2 = c2.get(Calendar.HOUR_OF_DAY);
        int min2 = c2.get(Calendar.MINUTE);

        return hour1 == 0 && min1 == 0 && hour2 == 23 && min2 == 59;
    }

    /**
     * Uses the default time zone of Calendar.getInstance; the year and the day of year must both
     * match.
     */
    private boolean isSameDay(long startDay, long endDay) {
        Calendar currentCalendar = Calendar.getInstance();
        Calendar calendar = (Calendar) currentCalendar.clone();
        currentCalendar.setTimeInMillis(startDay);
        calendar.setTimeInMillis(endDay);
        return currentCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && currentCalendar.get(Calendar.DAY_OF_YEAR) == calendar
                .get(Calendar.DAY_OF_YEAR);
    }

    /**
     * True only when both times fall at 00:00, whatever their dates.
     */
    private boolean isSameTime(long startDay, long endDay) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(startDay);
        int hour1 = c1.get(Calendar.HOUR_OF_DAY);
        int min1 = c1.get(Calendar.MINUTE);

        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(endDay);
        int hour2 = c2.get(Calendar.HOUR_OF_DAY);
        int min2 = c2.get(Calendar.MINUTE);
        return hour1 == 0 && min1 == 0 && hour2 == 0 && min2 == 0;
    }

    /**
     * Goes to 00:00:00 of the given time's day and steps back one second, so an end at 00:00:00 of
     * D+1 becomes 23:59:59 of D; the millisecond field is left as it was.
     */
    private long getDayEndTime(long day){
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(day);

        ca.set(Calendar.HOUR_OF_DAY, 0);
        ca.set(Calendar.MINUTE, 0);
        ca.set(Calendar.SECOND, 0);

        ca.add(Calendar.SECOND, -1);

        return ca.getTimeInMillis();
    }

    /**
     * Takes effect on the next cacheData; setting null makes it query around the current moment
     * again.
     */
    public void setiGetCurYearAndMonth(IGetCurYearAndMonth iGetCurYearAndMonth) {
        this.iGetCurYearAndMonth = iGetCurYearAndMonth;
    }

    /**
     * Supplies the year and the 0-based Calendar.MONTH value that cacheData loads.
     */
    public interface IGetCurYearAndMonth{
        int getCurYear();
        int getCurMonth();
    }
}
