/*
 * Reads, writes and mirrors calendar events kept in an encrypted SQLite database and in the
 * Android calendar provider. A range query merges rows from a mirrored system-event table (read
 * only when a stored flag is on) with rows from an app-event table, then expands each recurring
 * system row into one instance per occurrence in the window. Syncing runs in order:
 * getSysEventCount returns provider events of calendar 1, syncEventToDb replaces the local
 * CalendarEvents table with them and returns a comma-terminated id list, getSysInstancesCount uses
 * that list to query provider instances, and syncInstancesToDb copies those into
 * CalendarInstances. Updates and deletes are routed by the type constants either to the app
 * content URI or to the system provider, which needs calendar permissions. Local table rewrites
 * are announced through ContentResolver.notifyChange.
 */
package com.galratec.module_calendar.utils;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import biweekly.ICalVersion;
import biweekly.io.ParseContext;
import biweekly.io.scribe.property.RecurrenceRuleScribe;
import biweekly.parameter.ICalParameters;
import biweekly.property.RecurrenceRule;
import biweekly.util.Duration;
import biweekly.util.Recurrence;
import biweekly.util.com.google.ical.compat.javautil.DateIterator;

import com.ixvono.business.db.dao.MessageEncryptedDao;
import com.ixvono.business.model.CalendarAppEvents;
import com.ixvono.business.model.CalendarEventInstance;
import com.ixvono.business.provider.Conversations;
import com.ixvono.business.util.BeanUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Stateless static helpers; every method takes the Context it needs, and none keeps data between
 * calls.
 */
public class CalendarEventsUtils {

    private static final String TAG = "CalendarUtil---CalendarEventsUtils";

    /**
     * Origin tags stored in each row's type column: app-created rows get TYPE_FROM_APP in
     * insertCalendarEvents, rows copied from the provider get TYPE_FROM_SYSTEM in
     * getEventsFromCursor, and copied instance rows get TYPE_FROM_REPEAT in
     * getInstancesFromCursor.
     */
    public static final int TYPE_FROM_APP = 1;
    public static final int TYPE_FROM_SYSTEM = 2;
    public static final int TYPE_FROM_REPEAT = 3;

    /**
     * @param monthSpan 以date为标准，前n月到后n月
     */
    public static List<CalendarEventInstance> queryCalendarEventInstances(Context context, Date date, int monthSpan) {
        // A null context gives null rather than an empty list, so callers must handle both
        // results.
        if (context == null) return null;

        // Window start is the first day of the month monthSpan months before date, at 00:00:00
        // local time. For example, date 15 March with monthSpan 1 gives 1 February 00:00:00. The
        // millisecond field is not reset, so it keeps the millisecond of date.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MONTH, -monthSpan);
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);

        long lastMonth = cal.getTimeInMillis();

        // Window end is the last day of the month monthSpan months after date, at 23:59:59.
        // getActualMaximum is read after the month is added, so it uses the target month: 15 March
        // plus 1 gives 30 April, and a February target gives 28 or 29.
        cal.setTime(date);
        cal.add(Calendar.MONTH, monthSpan);
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);

        long nextMonth = cal.getTimeInMillis();

        LogF.i(TAG, "lastMonth = " + lastMonth + " nextMonth = " + nextMonth);

        // With the flag unset the default false applies, and only app events are returned.
        boolean isOpen = (Boolean) SharePreferenceUtils.getDBParam(context, "OPEN_CAL_STATUS", false);

        List<CalendarEventInstance> eventInstances = new ArrayList<>();

        try {
            SQLiteDatabase db = MessageEncryptedDao.getDbHelper(context).getEncryptedWritableDb();
            if (isOpen) {
                // A row matches when it overlaps the window: it starts before the window end and
                // ends after the window start. A recurring row also matches whenever it starts
                // before the window end, whatever its dtend, so later occurrences can be expanded
                // by parseList. The bind arguments follow the placeholders: end, start, end.
                String sql1 = "SELECT _id, calendar_id, title, eventLocation, description, dtstart, dtend, eventTimezone, eventEndTimezone,  duration, allDay, rrule, rdate, type, notify_dates FROM CalendarEvents WHERE deleted = 0 AND ((dtstart < ? AND dtend > ?) OR (dtstart < ? AND rrule IS NOT NULL))";
                LogF.d(TAG, "queryCalendarEventInstances()  sql1 = " + sql1);
                Cursor cursor1 = db.rawQuery(sql1, new String[]{String.valueOf(nextMonth), String.valueOf(lastMonth), String.valueOf(nextMonth)});
                LogF.d(TAG, "queryCalendarEventInstances()  cursor1 = " + cursor1.getCount());
                parseEventInstance(cursor1, eventInstances);
            }

            // App rows are matched by overlap alone; this query has no rrule clause.
            String sql2 = "SELECT _id, calendar_id, title, eventLocation, description, dtstart, dtend, eventTimezone, eventEndTimezone,  duration, allDay, rrule, rdate, type, notify_dates FROM CalendarAppEvents WHERE deleted = 0 AND (dtstart < ? AND dtend > ?)";
            LogF.d(TAG, "queryCalendarEventInstances()  sql2 = " + sql2);
            Cursor cursor2 = db.rawQuery(sql2, new String[]{String.valueOf(nextMonth), String.valueOf(lastMonth)});
            LogF.d(TAG, "queryCalendarEventInstances()  cursor2 = " + cursor2.getCount());
            parseEventInstance(cursor2, eventInstances);
        } catch (Exception e) {
            LogF.d(TAG, e.toString());
        }


        // Expansion runs on the merged list, after both queries, so the window bounds apply to
        // every row.
        parseList(eventInstances, lastMonth, nextMonth);

        return eventInstances;
    }

    /**
     * Rewrites the list in place. A type-2 row without rrule gets begin and end from its own
     * dtstart and dtend. A type-2 row with rrule is removed and replaced by one copy per
     * occurrence, with the copies appended after the remaining rows. Rows of any other type are
     * left as parseEventInstance built them, with no begin or end set here.
     */
    private static void parseList(List<CalendarEventInstance> eventInstances, long lastMonth, long nextMonth) {
        // Indexes are collected in ascending order and removed from the highest down. For example,
        // with indexes [1, 3] in a list of 5, removing 3 first and then 1 leaves the original rows
        // 0, 2 and 4. Removing 1 first would shift the original row 3 to index 2 and delete the
        // wrong row.
        List<Integer> index_repeat = new ArrayList<>();
        List<CalendarEventInstance> eventInstanceList = new ArrayList<>();
        for (int i = 0; i < eventInstances.size(); i++) {
            CalendarEventInstance eventInstance = eventInstances.get(i);
            // The literal 2 equals TYPE_FROM_SYSTEM, the type that getEventsFromCursor writes on
            // mirrored provider rows.
            if (eventInstance.getType() == 2) {
                String rule = eventInstance.getrRule();
                long start = eventInstance.getDtStart();
                String duration = eventInstance.getDuration();

                String tzid = eventInstance.getEventTimeZone();
                LogF.d(TAG, "rule = " + rule);

                // A row without a rule becomes a single instance. The day and minute fields are
                // set to -1 because this method does not compute them.
                if (TextUtils.isEmpty(rule)) {
                    eventInstance.setEventId(eventInstance.getId());
                    eventInstance.setBegin(eventInstance.getDtStart());
                    eventInstance.setEnd(eventInstance.getDtEnd());
                    eventInstance.setStartDay(-1);
                    eventInstance.setEndDay(-1);
                    eventInstance.setStartMinute(-1);
                    eventInstance.setEndMinute(-1);
                } else {
                    // The index is recorded before iteration, so the source row is dropped even
                    // when no occurrence falls in the window.
                    index_repeat.add(i);

                    LogF.d(TAG, "start ======= 解析重复事件 ====== ");

                    // An empty duration leaves millis at 0, so each instance ends at its begin.
                    // Otherwise the duration text gives the length, for example PT1H gives 3600000
                    // and P1D gives 86400000.
                    long millis = 0;
                    if (!TextUtils.isEmpty(duration)) {
                        Duration parsedDuration = Duration.parse(duration);
                        millis = parsedDuration.toMillis();
                    }

                    // The rrule text is parsed as an iCalendar 2.0 RRULE value by the biweekly
                    // scribe, with no data type and empty parameters.
                    RecurrenceRuleScribe recurrenceRuleScribe = new RecurrenceRuleScribe();
                    ParseContext parseContext = new ParseContext();
                    parseContext.setVersion(ICalVersion.V2_0);

                    RecurrenceRule prop = recurrenceRuleScribe.parseText(rule, null, new ICalParameters(), parseContext);
                    Recurrence recurrence = prop.getValue();

                    // The iterator starts at the event's own dtstart so counts and intervals stay
                    // anchored there; occurrences before the later of the window start and that
                    // dtstart are skipped.
                    long windowStart = lastMonth > start ? lastMonth : start;
                    Date startDate = new Date(start);
                    LogF.d(TAG, "begin = " + start + "  start = " + startDate + " ====== ");
                    // TimeZone.getTimeZone returns GMT for an id it does not recognise, which
                    // moves the wall-clock times of the generated occurrences.
                    TimeZone tz = TimeZone.getTimeZone(tzid);
                    DateIterator it = prop.getDateIterator(startDate, tz);

                    // time holds the most recent occurrence. The nextMonth test is what stops an
                    // iterator with no end, such as a rule with neither COUNT nor UNTIL.
                    long time = 0;
                    try {
                        while (it.hasNext() && time < nextMonth) {
                            Date date = it.next();
                            time = date.getTime();
                            if (time < windowStart) continue;
                            LogF.d(TAG, date.toString() + " time = " + date.getTime() + " end = " + (date.getTime() + millis));
                            // Any field added to CalendarEventInstance that instances should carry
                            // must also be copied here; fields not listed are left at their
                            // defaults.
                            CalendarEventInstance eventInstance1 = new CalendarEventInstance();
                            eventInstance1.setId(eventInstance.getId());
                            eventInstance1.setCalendarId(eventInstance.getCalendarId());
                            eventInstance1.setTitle(eventInstance.getTitle());
                            eventInstance1.setEventLocation(eventInstance.getEventLocation());
                            eventInstance1.setDescription(eventInstance.getDescription());
                            eventInstance1.setDtStart(eventInstance.getDtStart());
                            eventInstance1.setDtEnd(eventInstance.getDtEnd());
                            eventInstance1.setEventTimeZone(eventInstance.getEventTimeZone());
                            eventInstance1.setEventEndTimeZone(eventInstance.getEventEndTimeZone());
                            eventInstance1.setDuration(eventInstance.getDuration());
                            eventInstance1.setAllDay(eventInstance.getAllDay());
                            eventInstance1.setrRule(eventInstance.getrRule());
                            eventInstance1.setrDate(eventInstance.getrDate());

                            // Every instance shares the source row's id as eventId. dtStart and
                            // dtEnd keep the series values, while begin and end give this
                            // occurrence: an occurrence at 09:00 with PT1H gets begin 09:00 and
                            // end 10:00.
                            eventInstance1.setEventId(eventInstance.getId());
                            eventInstance1.setBegin(date.getTime());
                            eventInstance1.setEnd(date.getTime() + millis);
                            eventInstance1.setStartDay(-1);
                            eventInstance1.setEndDay(-1);
                            eventInstance1.setStartMinute(-1);
                            eventInstance1.setEndMinute(-1);
                            eventInstance1.setType(2);
                            eventInstanceList.add(eventInstance1);
                        }
                    } catch (Exception e) {
                        LogF.e(TAG, e.toString());
                    }
                    LogF.d(TAG, "end ======= 解析重复事件 ====== ");
                }
            }
        }

        if (index_repeat.size() > 0) {
            for (int i = index_repeat.size() - 1; i >= 0; i--) {
                int pos = index_repeat.get(i);
                eventInstances.remove(pos);
            }

            eventInstances.addAll(eventInstanceList);
        }
    }

    /**
     * Builds one instance per row without setting begin or end; parseList fills those later.
     * Columns are looked up by name, so both SELECT lists in queryCalendarEventInstances must
     * include all 15 names read here.
     */
    private static void parseEventInstance(Cursor cursor, List<CalendarEventInstance> eventInstances) {
        if (cursor == null) return;
        try {
            while (cursor.moveToNext()) {
                CalendarEventInstance eventInstance = new CalendarEventInstance();
                eventInstance.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                eventInstance.setCalendarId(cursor.getLong(cursor.getColumnIndex("calendar_id")));
                eventInstance.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                eventInstance.setEventLocation(cursor.getString(cursor.getColumnIndex("eventLocation")));
                eventInstance.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                eventInstance.setDtStart(cursor.getLong(cursor.getColumnIndex("dtstart")));
                eventInstance.setDtEnd(cursor.getLong(cursor.getColumnIndex("dtend")));
                eventInstance.setEventTimeZone(cursor.getString(cursor.getColumnIndex("eventTimezone")));
                eventInstance.setEventEndTimeZone(cursor.getString(cursor.getColumnIndex("eventEndTimezone")));
                eventInstance.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
                eventInstance.setAllDay(cursor.getInt(cursor.getColumnIndex("allDay")));
                eventInstance.setrRule(cursor.getString(cursor.getColumnIndex("rrule")));
                eventInstance.setrDate(cursor.getString(cursor.getColumnIndex("rdate")));
                eventInstance.setType(cursor.getInt(cursor.getColumnIndex("type")));
                eventInstance.setNotifyDates(cursor.getString(cursor.getColumnIndex("notify_dates")));

                eventInstances.add(eventInstance);
            }
            // The cursor is closed only after every row has been read.
            cursor.close();
        } catch (Exception e) {
            LogF.e(TAG, e.toString());
        }
    }

    /**
     * Looks up a single row through the CalendarAppEvents content URI. It returns null when
     * context is null or no row matches.
     */
    public static CalendarEventInstance queryCalendarEventInstancesById(Context context, long id) {
        CalendarEventInstance eventInstance = null;
        if (context == null) return eventInstance;
        String where = "_id = " + id;
        LogF.d(TAG, "queryCalendarEventInstancesById()  where = " + where);
        Cursor cursor = context.getContentResolver().query(Conversations.CalendarAppEvents.CONTENT_URI,
                null,
                where,
                null,
                null);
        eventInstance = parseAppEventInstance(cursor);

        return eventInstance;
    }

    /**
     * One object is reused for every row, so if the cursor has several rows, the last row's values
     * win. Begin and end are taken from dtstart and dtend, as for a non-repeating event in
     * parseList.
     */
    private static CalendarEventInstance parseAppEventInstance(Cursor cursor) {
        CalendarEventInstance eventInstance = new CalendarEventInstance();
        // A null or empty cursor gives null, so callers can test the result for null instead of
        // checking for an empty object.
        if (cursor == null || cursor.getCount() <= 0) {
            eventInstance = null;
            return eventInstance;
        }

        try {
            while (cursor.moveToNext()) {
                eventInstance.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                eventInstance.setCalendarId(cursor.getLong(cursor.getColumnIndex("calendar_id")));
                eventInstance.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                eventInstance.setEventLocation(cursor.getString(cursor.getColumnIndex("eventLocation")));
                eventInstance.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                eventInstance.setDtStart(cursor.getLong(cursor.getColumnIndex("dtstart")));
                eventInstance.setDtEnd(cursor.getLong(cursor.getColumnIndex("dtend")));
                eventInstance.setEventTimeZone(cursor.getString(cursor.getColumnIndex("eventTimezone")));
                eventInstance.setEventEndTimeZone(cursor.getString(cursor.getColumnIndex("eventEndTimezone")));
                eventInstance.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
                eventInstance.setAllDay(cursor.getInt(cursor.getColumnIndex("allDay")));
                eventInstance.setrRule(cursor.getString(cursor.getColumnIndex("rrule")));
                eventInstance.setrDate(cursor.getString(cursor.getColumnIndex("rdate")));
                eventInstance.setType(cursor.getInt(cursor.getColumnIndex("type")));
                eventInstance.setNotifyDates(cursor.getString(cursor.getColumnIndex("notify_dates")));

                eventInstance.setEventId(eventInstance.getId());
                eventInstance.setBegin(eventInstance.getDtStart());
                eventInstance.setEnd(eventInstance.getDtEnd());
                eventInstance.setStartDay(-1);
                eventInstance.setEndDay(-1);
                eventInstance.setStartMinute(-1);
                eventInstance.setEndMinute(-1);
            }
            cursor.close();
        } catch (Exception e) {
            LogF.e(TAG, e.toString());
        }


        return eventInstance;
    }

    /**
     * Sets deleted to 0 and type to TYPE_FROM_APP on the caller's msg before inserting it. Returns
     * the Uri from the provider's insert. Java checks the assert only when assertions are enabled;
     * otherwise a null msg fails at setDeleted.
     */
    public static Uri insertCalendarEvents(Context context, CalendarAppEvents msg) {
        assert (context != null && msg != null);
        Uri contentUri = null;
        msg.setDeleted(0);
        LogF.i(TAG, "insert(Context c, CalendarEvents msg)  msg: " + msg.toString());
        msg.setType(TYPE_FROM_APP);
        contentUri = context.getContentResolver().insert(Conversations.CalendarAppEvents.CONTENT_URI, BeanUtils.fillContentValuesForInsert(msg));

        return contentUri;
    }

    /**
     * The type decides the target. TYPE_FROM_APP updates the app content URI with all values.
     * TYPE_FROM_SYSTEM updates the system Events table, and only when WRITE_CALENDAR is granted;
     * otherwise it returns silently. Any other type, including TYPE_FROM_REPEAT, changes nothing.
     * The local CalendarEvents mirror is not updated by this method.
     */
    public static void updateCalendarEvents(Context context, long id, int type, ContentValues values) {
        String where = "_id = " + id;
        if (type == TYPE_FROM_APP) {
            int ret = context.getContentResolver().update(Conversations.CalendarAppEvents.CONTENT_URI, values, where, null);
            LogF.d(TAG, "update(Context c)  id: " + id + " type : " + type + " where: " + where + " ret: " + ret);
        } else if (type == TYPE_FROM_SYSTEM) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            // notify_dates is removed from the caller's ContentValues because the system Events
            // table does not define that column.
            if (values.containsKey("notify_dates")) {
                values.remove("notify_dates");
            }
            int ret = context.getContentResolver().update(CalendarContract.Events.CONTENT_URI, values, where, null);
            LogF.d(TAG, "update(Context c)  id: " + id + " type : " + type + " where: " + where + " ret: " + ret);
        }
    }

    /**
     * Returns the number of rows deleted by the app URI or by the system provider. It returns 0
     * for a null context, a missing WRITE_CALENDAR permission, or any other type.
     */
    public static int deleteCalendarEventsById(Context context, long id, int type) {
        if (context == null) return 0;

        ContentValues values = new ContentValues();
        values.put("deleted", 1);
        ContentResolver resolver = context.getContentResolver();
        int count = 0;
        String where = "_id = " + id;
        if (type == TYPE_FROM_APP) {
            count = resolver.delete(Conversations.CalendarAppEvents.CONTENT_URI, where, null);
            LogF.d(TAG, "delete(Context context, long id)  whereApp: " + where + " count: " + count);
        } else if (type == TYPE_FROM_SYSTEM) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                return 0;
            }

            // The local mirror row is deleted first, and its count is only logged. The provider
            // delete runs afterwards, so the mirror row is removed even if the provider removes
            // nothing.
            int ret = resolver.delete(Conversations.CalendarEvents.CONTENT_URI, where, null);
            count = resolver.delete(CalendarContract.Events.CONTENT_URI, where, null);
            LogF.d(TAG, "delete(Context context, long id)  whereSystem: " + where + "ret: " + ret + "count: " + count);
        }

        return count;
    }

    /**
     * 查询系统日历(calendar_id = 1)中的事件，包含deleted标记
     */
    public static Cursor getSysEventCount(Context context) {
        // getEventsFromCursor reads these columns by name, so their order here does not matter.
        // DELETED is included so rows the provider marks as deleted are mirrored along with that
        // flag.
        String[] event_proj = new String[]{
                CalendarContract.Events._ID,                                            // 0
                CalendarContract.Events.CALENDAR_ID,
                CalendarContract.Events.TITLE,
                CalendarContract.Events.EVENT_LOCATION,
                CalendarContract.Events.DESCRIPTION,
                CalendarContract.Events.DTSTART,
                CalendarContract.Events.DTEND,
                CalendarContract.Events.EVENT_TIMEZONE,
                CalendarContract.Events.EVENT_END_TIMEZONE,
                CalendarContract.Events.DURATION,
                CalendarContract.Events.ALL_DAY,
                CalendarContract.Events.RRULE,
                CalendarContract.Events.RDATE,
                CalendarContract.Events.DELETED
        };

        String where = "calendar_id = 1";
        LogF.d(TAG, "where----------------- " + where);

        Cursor cursor = null;
        // Without READ_CALENDAR the method returns null. syncEventToDb calls getCount on its
        // cursor at once, so callers must check for null first. A cursor that is returned belongs
        // to the caller, who must close it.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return cursor;
        }
        cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                event_proj,
                where,
                null,
                null);

        return cursor;
    }

    /**
     * Expects the id list returned by syncEventToDb. For example, "12,15," becomes the selection
     * "event_id in (12,15)". Returns null without READ_CALENDAR.
     */
    public static Cursor getSysInstancesCount(Context context, String idList) {
        String[] instance_proj = new String[]{
                CalendarContract.Instances._ID,
                CalendarContract.Instances.EVENT_ID,
                CalendarContract.Instances.BEGIN,
                CalendarContract.Instances.END,
                CalendarContract.Instances.START_DAY,
                CalendarContract.Instances.END_DAY,
                CalendarContract.Instances.START_MINUTE,
                CalendarContract.Instances.END_MINUTE
        };

        // idList ends with a trailing comma
        if (!TextUtils.isEmpty(idList)) {
            idList = idList.substring(0, idList.length() - 1);
        }
        idList = "event_id in (" + idList + ")";
        LogF.d(TAG, "where----------------- " + idList);
        Cursor cursor = null;

        // The Instances URI takes the range as two appended path segments, begin millis and then
        // end millis.
        Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
        // 查询全部时间范围内的实例
        ContentUris.appendId(builder, Long.MIN_VALUE);
        ContentUris.appendId(builder, Long.MAX_VALUE);

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return cursor;
        }
        cursor = context.getContentResolver().query(builder.build(), instance_proj, idList, null, null);

        return cursor;
    }

    /**
     * 同步事件到数据库
     */
    public static String syncEventToDb(Context context, Cursor cursor) {
        // The cursor must not be null. The ids are collected as "id," for each row, and the result
        // is returned even if the database write below fails. An empty cursor returns "" and
        // leaves the local table unchanged, so clearing it is left to syncClearEvents.
        LogF.d(TAG, "取得日程数量-----------------" + cursor.getCount());
        StringBuilder id = new StringBuilder();
        List<ContentValues> loadDataList = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                ContentValues values = getEventsFromCursor(cursor);
                loadDataList.add(values);
                long id1 = values.getAsLong("_id");
                id.append(id1).append(",");
            } while (cursor.moveToNext());
            // The cursor is rewound but not closed; it stays owned by the caller.
            cursor.moveToFirst();
        } else {
            LogF.e(TAG, "changeCursorToData mCursor is empty ..");
            return "";
        }

        LogF.d(TAG, "转化日程数量-----------------" + loadDataList.size());

        if (loadDataList.size() > 0) {
            SQLiteDatabase db = null;
            try {
                db = MessageEncryptedDao.getDbHelper(context).getEncryptedWritableDb();
                // The delete and all inserts share one transaction. If any step throws,
                // endTransaction runs without the success mark and rolls everything back, so the
                // previous table contents survive.
                db.beginTransaction();
                db.delete("CalendarEvents", null, null);
                LogF.i(TAG, "---SYSTEM事件表清空成功-----------------");
                for (ContentValues values : loadDataList) {

                    // replace inserts the row or overwrites an existing row with the same key, and
                    // returns -1 on failure. A failed row is only logged: the loop continues and
                    // the transaction still commits.
                    long row = db.replace("CalendarEvents", null, values);
                    if (row < 0) {
                        LogF.e(TAG, "日程插入失败-----------------" + "calendar_id: " + values.getAsLong("_id") + "title: " + values.getAsString("title"));
                    }
                }

                db.setTransactionSuccessful();

                LogF.d(TAG, "日程插入成功-----------------");

                ContentResolver resolver = context.getContentResolver();
                resolver.notifyChange(Conversations.CalendarEvents.CONTENT_URI, null);
                LogF.d(TAG, "通知数据库变动完成-----------------");

            } catch (Exception e) {
                LogF.e(TAG, "----日程插入数据库失败--" + e.getMessage());
            } finally {
                // endTransaction commits when setTransactionSuccessful was reached and rolls back
                // otherwise. Its own failure is only logged.
                if (db != null) {
                    try {
                        db.endTransaction();
                    } catch (Exception e) {
                        LogF.e(TAG, e.getMessage());
                    }
                }
            }
        }

        LogF.d(TAG, "日程同步结束-----------------");

        String idList = id.toString();
        return idList;
    }

    /**
     * Same pattern as syncEventToDb, but for CalendarInstances. The cursor must not be null, and
     * an empty cursor returns 0 without touching the table.
     */
    public static int syncInstancesToDb(Context context, Cursor cursor) {
        LogF.d(TAG, "取得实例数量-----------------" + cursor.getCount());
        StringBuilder id = new StringBuilder();
        List<ContentValues> loadDataList = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                ContentValues values = getInstancesFromCursor(cursor);
                loadDataList.add(values);
                // An event with several instances appears once per instance, so this id list can
                // contain duplicates; it is only logged.
                long id1 = values.getAsLong("event_id");
                id.append(id1).append(",");
            } while (cursor.moveToNext());
            cursor.moveToFirst();
        } else {
            LogF.e(TAG, "changeCursorToData mCursor is empty ..");
            return 0;
        }

        LogF.d(TAG, "取得实例的id-----------------" + id.toString());
        LogF.d(TAG, "转化实例数量-----------------" + loadDataList.size());

        if (loadDataList.size() > 0) {
            SQLiteDatabase db = null;
            try {
                db = MessageEncryptedDao.getDbHelper(context).getEncryptedWritableDb();
                db.beginTransaction();
                db.delete("CalendarInstances", null, null);
                for (ContentValues values : loadDataList) {

                    long row = db.replace("CalendarInstances", null, values);
                    if (row < 0) {
                        LogF.e(TAG, "实例插入失败-----------------" + "event_id: " + values.getAsLong("event_id"));
                    }
                }

                db.setTransactionSuccessful();

                LogF.d(TAG, "实例插入成功-----------------");

                ContentResolver resolver = context.getContentResolver();
                resolver.notifyChange(Conversations.CalendarInstances.CONTENT_URI, null);
                LogF.d(TAG, "通知数据库变动完成-----------------");

            } catch (Exception e) {
                LogF.e(TAG, "----实例插入数据库失败--" + e.getMessage());
            } finally {
                if (db != null) {
                    try {
                        db.endTransaction();
                    } catch (Exception e) {
                        LogF.e(TAG, e.getMessage());
                    }
                }
            }
        }
        LogF.d(TAG, "实例同步结束-----------------");

        // The number returned is the count of rows read from the cursor, even when inserts failed
        // or the transaction rolled back.
        int id1 = loadDataList.size();
        return id1;
    }

    /**
     * Deletes every row of CalendarAppEvents outside any transaction. Unlike syncClearEvents, it
     * sends no change notification.
     */
    public static void clearAppEvents(Context context) {
        try {
            SQLiteDatabase db = MessageEncryptedDao.getDbHelper(context).getEncryptedWritableDb();
            db.delete("CalendarAppEvents", null, null);
            LogF.i(TAG, "APP事件表清空成功-----------------");

        } catch (Exception e) {
            LogF.e(TAG, "----APP事件清空数据库失败--" + e.getMessage());
        }
    }

    /**
     * Empties the mirrored system-event table and notifies observers of the CalendarEvents URI.
     * syncEventToDb leaves the table as it is when the provider returns no rows, so this method is
     * what clears it in that case.
     */
    public static void syncClearEvents(Context context) {
        try {
            SQLiteDatabase db = MessageEncryptedDao.getDbHelper(context).getEncryptedWritableDb();
            db.delete("CalendarEvents", null, null);
            LogF.d(TAG, "事件表清空成功-----------------");

            ContentResolver resolver = context.getContentResolver();
            resolver.notifyChange(Conversations.CalendarEvents.CONTENT_URI, null);
            LogF.d(TAG, "通知数据库变动完成-----------------");

        } catch (Exception e) {
            LogF.e(TAG, "----事件清空数据库失败--" + e.getMessage());
        }
    }

    /**
     * Every name read here must be in the cursor; the projection in getSysEventCount supplies
     * them. type is set to TYPE_FROM_SYSTEM so parseList later expands rows that have a rule.
     * notify_dates is reset to "", so each sync replaces any locally stored value with "".
     */
    private static ContentValues getEventsFromCursor(Cursor cursor) {
        ContentValues values = new ContentValues();
        values.put("_id", cursor.getLong(cursor.getColumnIndex("_id")));
        values.put("calendar_id", cursor.getLong(cursor.getColumnIndex("calendar_id")));
        values.put("title", cursor.getString(cursor.getColumnIndex("title")));
        values.put("eventLocation", cursor.getString(cursor.getColumnIndex("eventLocation")));
        values.put("description", cursor.getString(cursor.getColumnIndex("description")));
        values.put("dtstart", cursor.getLong(cursor.getColumnIndex("dtstart")));
        values.put("dtend", cursor.getLong(cursor.getColumnIndex("dtend")));
        values.put("eventTimezone", cursor.getString(cursor.getColumnIndex("eventTimezone")));
        values.put("eventEndTimezone", cursor.getString(cursor.getColumnIndex("eventEndTimezone")));
        values.put("duration", cursor.getString(cursor.getColumnIndex("duration")));
        values.put("allDay", cursor.getInt(cursor.getColumnIndex("allDay")));
        values.put("rrule", cursor.getString(cursor.getColumnIndex("rrule")));
        values.put("rdate", cursor.getString(cursor.getColumnIndex("rdate")));
        values.put("deleted", cursor.getString(cursor.getColumnIndex("deleted")));
        values.put("type", CalendarEventsUtils.TYPE_FROM_SYSTEM);
        values.put("notify_dates", "");

        return values;
    }

    /**
     * Reads the Instances columns by name and tags each row TYPE_FROM_REPEAT. notify_dates starts
     * as "".
     */
    private static ContentValues getInstancesFromCursor(Cursor cursor) {
        ContentValues values = new ContentValues();
        values.put("_id", cursor.getLong(cursor.getColumnIndex("_id")));
        values.put("event_id", cursor.getLong(cursor.getColumnIndex("event_id")));
        values.put("begin", cursor.getLong(cursor.getColumnIndex("begin")));
        values.put("end", cursor.getLong(cursor.getColumnIndex("end")));
        values.put("startDay", cursor.getInt(cursor.getColumnIndex("startDay")));
        values.put("endDay", cursor.getInt(cursor.getColumnIndex("endDay")));
        values.put("startMinute", cursor.getInt(cursor.getColumnIndex("startMinute")));
        values.put("endMinute", cursor.getInt(cursor.getColumnIndex("endMinute")));
        values.put("type", CalendarEventsUtils.TYPE_FROM_REPEAT);
        values.put("notify_dates", "");

        return values;
    }


    /**
     * Does nothing if the thread is null or has already ended. Otherwise it interrupts the thread
     * and then sleeps the calling thread for the full timeToWait, without joining, so the target
     * may still be running on return. If the sleep is interrupted, the stack trace is printed, and
     * the calling thread's interrupt status stays cleared.
     */
    public static void stopThread(Thread thread, long timeToWait) {
        if (thread != null && thread.isAlive()) {
            thread.interrupt();

            try {
                Thread.sleep(timeToWait);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
