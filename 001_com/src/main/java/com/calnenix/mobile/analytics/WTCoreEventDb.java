/*
 * Persists event parameters in one SQLite table where each row holds an event id, a parameter name
 * and its value as text, so one event spans several rows sharing an id. The constructor opens a
 * writable database kept in a field that every query method uses, and onCreate builds the table
 * plus an index on the event id so range reads and deletes by id stay fast. Callers insert an
 * event under an id they choose, then read or delete contiguous inclusive id ranges.
 * getEventIdRange reports the lowest and highest stored ids so a caller can rebuild its counters
 * after a restart.
 */
package com.calnenix.mobile.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Database for storing event parameters
 */
class WTCoreEventDb extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "Calnenix.db";

    private static final String PARAM_TABLE_NAME = "Param";
    private static final String PARAM_TABLE_EVENTID_COL_NAME = "EventId";
    private static final String PARAM_TABLE_NAME_COL_NAME = "Name";
    private static final String PARAM_TABLE_VALUE_COL_NAME = "Value";
    private static final String MIN_COL_NAME = "minValue";
    private static final String MAX_COL_NAME = "maxValue";
    private static final String PARAM_TABLE_EVENT_ID_INDEX_NAME = "EventIdIndex";

    /**
     * Values are stored as text whatever their original type, so readers get strings back; there
     * is no primary key, so nothing stops two rows with the same id and name.
     */
    private static final String PARAM_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS "+PARAM_TABLE_NAME+" ("+
            PARAM_TABLE_EVENTID_COL_NAME+" BIGINT,"+
            PARAM_TABLE_NAME_COL_NAME+" VARCHAR,"+
            PARAM_TABLE_VALUE_COL_NAME+" VARCHAR"+
            ");";

    private static final String PARAM_TABLE_CREATE_EVENT_ID_INDEX = "CREATE INDEX IF NOT EXISTS "+PARAM_TABLE_EVENT_ID_INDEX_NAME+
            " ON "+PARAM_TABLE_NAME+" ("+PARAM_TABLE_EVENTID_COL_NAME+");";

    /**
     * This aggregate query returns exactly one row; on an empty table both columns are NULL, which
     * getEventIdRange checks for.
     */
    private static final String EVENT_ID_RANGE_QUERY = "SELECT MIN("+PARAM_TABLE_EVENTID_COL_NAME+") AS "+MIN_COL_NAME+
            ", MAX("+PARAM_TABLE_EVENTID_COL_NAME+") AS "+MAX_COL_NAME+
            " FROM "+PARAM_TABLE_NAME+";";

    /**
     * Opened once in the constructor and shared by every query method; onCreate works on the
     * handle the helper passes in instead.
     */
    private SQLiteDatabase db;

    protected WTCoreEventDb(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // getWritableDatabase runs onCreate when the database file is first created, so the table
        // exists before any other method here runs.
        db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Failures are only logged, so a failed create surfaces later as errors from inserts and
        // queries on a missing table.
        try {
            db.execSQL(PARAM_TABLE_CREATE);
            db.execSQL(PARAM_TABLE_CREATE_EVENT_ID_INDEX);
        } catch (SQLException e) {
            WTCoreLog.e("Create event param table failed: "+e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Insert event parameters into database
     * @param event event parameters
     * @param eventId event id
     * @return true if success
     */
    @SuppressWarnings("finally")
    protected boolean insertEvent(WTCoreKeyValuePairs event, long eventId) throws IllegalStateException{
        // One ContentValues is reused for every parameter; each pass overwrites all three columns,
        // so nothing from the previous row carries over.
        ContentValues paramData = new ContentValues();
        boolean result = false;
        try {
            // All parameter rows of an event share one transaction, so if any row fails
            // setTransactionSuccessful is never reached and none of the event is kept.
            db.beginTransaction();
            for (Map.Entry<String, Object> param : event.entrySet()) {
                paramData.put(PARAM_TABLE_EVENTID_COL_NAME, eventId);
                paramData.put(PARAM_TABLE_NAME_COL_NAME, param.getKey());
                // A null parameter value is stored as an empty string, so readers cannot tell null
                // from empty.
                paramData.put(PARAM_TABLE_VALUE_COL_NAME, param.getValue() != null ? param.getValue().toString() : "");
                if (db.insert(PARAM_TABLE_NAME, null, paramData) == -1) {
                    // This return still runs the finally block, which ends the transaction without
                    // marking it successful and returns false.
                    return result;
                }
            }
            db.setTransactionSuccessful();
            result = true;
        } catch (SQLException e) {
            WTCoreLog.e("Insert event parameter failed: "+e.getMessage());
        } finally {
            // returning here swallows any other failure and reports it as false
            db.endTransaction();
            return result;
        }
    }

    /**
     * Get event parameters via a specific event id
     * @param eventId event id
     * @return batch holding the event
     */
    protected WTCoreEventBatch getEvent(long eventId) {
        // A single id is a range of one: getEvent(7) queries BETWEEN 7 AND 7.
        return getEvents(eventId, eventId);
    }


    /**
     * Get event parameters from start eventId to end eventId
     * @param startEventId first event id, inclusive
     * @param endEventId last event id, inclusive
     * @return batch of the events found in the range
     */
    protected WTCoreEventBatch getEvents(long startEventId, long endEventId) {
        Cursor cursor = null;
        WTCoreKeyValuePairs event;
        WTCoreEventBatch events = new WTCoreEventBatch();
        event = null;
        try {
            String[] whereClauseParams = new String[]{String.valueOf(startEventId), String.valueOf(endEventId)};
            // Rows are ordered by event id so that all parameters of one event are adjacent, which
            // the grouping loop below depends on.
            cursor = db.query(PARAM_TABLE_NAME, null, PARAM_TABLE_EVENTID_COL_NAME+" BETWEEN ? AND ?", whereClauseParams, null, null, PARAM_TABLE_EVENTID_COL_NAME, null);
                  int nameColIndex = cursor.getColumnIndex(PARAM_TABLE_NAME_COL_NAME);
                  int valueColIndex = cursor.getColumnIndex(PARAM_TABLE_VALUE_COL_NAME);
                  int eventIdColIndex = cursor.getColumnIndex(PARAM_TABLE_EVENTID_COL_NAME);
                  // prevId starts at 0, so the first row always opens a new event, because the
                  // store hands out ids from 1 upward.
                  long prevId = 0;
                  while (cursor.moveToNext()) {
                      // When the id changes, the finished event is flushed under the previous id.
                      // For example, rows (3,a), (3,b), (4,c) give event 3 {a,b} when the row with
                      // id 4 is seen, then event 4 {c} after the loop.
                      if (prevId != cursor.getLong(eventIdColIndex)) {
                          if (event != null) {
                              events.addEvent(prevId, event);
                          }
                          prevId = cursor.getLong(eventIdColIndex);
                          event = new WTCoreKeyValuePairs();
                      }
                      if (event!=null)
                      event.put(cursor.getString(nameColIndex), cursor.getString(valueColIndex));
                  }
                  // Flushes the last event, since no later id change triggers it; with no rows,
                  // event stays null and an empty batch is returned.
                  if (event!=null) {
                      events.addEvent(prevId, event);
                  }
        } finally {
            if (cursor != null)
                 cursor.close();
        }
        return events;
    }

    /**
     * Delete event parameters via a specific event id
     * @param eventId event id
     */
    protected void removeEvent(long eventId) {
        removeEvents(eventId, eventId);
    }

    /**
     * Delete event parameters from startEventId to endEventId
     * @param startEventId first event id, inclusive
     * @param endEventId last event id, inclusive
     * @return true if any rows were deleted
     */
    protected boolean removeEvents(long startEventId, long endEventId) {
        // Returns false both on a database error and when no row matched the range.
        boolean success = true;
        String[] whereClauseParams = new String[]{String.valueOf(startEventId), String.valueOf(endEventId)};
        try {
            int count = db.delete(PARAM_TABLE_NAME, PARAM_TABLE_EVENTID_COL_NAME+" BETWEEN ? AND ?", whereClauseParams);
            if (count <= 0) {
                success = false;
            }
        } catch (SQLException e) {
            WTCoreLog.e("Delete eventId failed: "+e.getMessage());
            success = false;
        }
        return success;
    }

    /**
     * Delete all data
     */
    protected void reset() {
        try {
            // A where clause of "1" matches every row; only the rows go, and the table and index
            // remain.
            db.delete(PARAM_TABLE_NAME, "1", null);
        } catch (SQLException e) {
            WTCoreLog.e("Reset event failed:"+e.getMessage());
        }
    }

    /**
     * Returns [min, max] of the stored event ids, or null when the table is empty; for example,
     * ids 5 to 9 stored give [5, 9].
     */
    protected List<Long> getEventIdRange() {
        Cursor cursor = null;
        List<Long> result = null;
        try {
            cursor = db.rawQuery(EVENT_ID_RANGE_QUERY, null);
            int minIndex = cursor.getColumnIndex(MIN_COL_NAME);
            int maxIndex = cursor.getColumnIndex(MAX_COL_NAME);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // On an empty table MIN is NULL, and getLong would read that as 0, so the null
                // check on the string is what detects an empty table.
                if (cursor.getString(minIndex) != null) {
                    result = new LinkedList<Long>();
                    result.add(cursor.getLong(minIndex));
                    result.add(cursor.getLong(maxIndex));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
