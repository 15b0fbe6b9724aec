/*
 * Holds two SQLite tables: collected cell records, capped near 500 rows, and a location history,
 * capped at 1000 rows with one row per LAC and CELLID pair. One static SQLiteDatabase handle is
 * shared by all methods. Only onCreate, onUpgrade and openDatabase assign that handle, so
 * openDatabase must run before the query and write methods. openDatabase and closeDatabase keep an
 * open count, so each open needs a matching close. Methods that change both a table and its row
 * count lock on the class, and many also lock on the instance.
 */
package com.cmcc.api.fpp.login;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cmcc.api.fpp.bean.LocationRecord;
import com.cmcc.api.fpp.bean.LocationResultBean;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class LocationDbHelper extends SQLiteOpenHelper{
    /**
     * Any version change runs onUpgrade, which drops both tables, so stored data is lost.
     */
    private static final int DatabaseVersion = 4;
    private static final String DatabaseName = "CmccLocationDBForPlugIn";
    private final String TableName = "PLUGIN_COLLECTION_DATA_T";
    private final String TableNameHistory = "PLUGIN_LOCATION_HISTORY_T";
    private final String tag = "DBHandler";
    /**
     * Static, so every caller works on the same connection once it is opened.
     */
    private static SQLiteDatabase database = null;
    private static LocationDbHelper instance = null;
    /**
     * In-memory row count for the collection table: set by insertCellData, lowered by
     * deleteCellData, and recomputed by getPendingCount whenever it is zero.
     */
    private int cachedCellCount = 0;
    private int collectedTotal = 0;
    private static final int collectionTop = 500;
    private static final int history_top = 1000;
    /**
     * Counts open calls that are still active; the database is opened at 1 and closed again at 0.
     */
    private AtomicInteger openCount = new AtomicInteger();

    LocationDbHelper(Context context) {
        super(context, DatabaseName, null, DatabaseVersion);
    }

    /**
     * Double-checked locking; the context is used only by the call that creates the instance.
     */
    public static LocationDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized(LocationDbHelper.class) {
                if (instance == null) {
                    instance = new LocationDbHelper(context);
                }
            }
        }

        return instance;
    }

    /**
     * Returns "" for null; otherwise builds "Key = value" pairs separated by "; ", including IMEI
     * and IMSI.
     */
    private String describeCell(LocationResultBean cell) {
        StringBuffer sb = new StringBuffer();

        if (cell == null) {
            return "";
        }

        sb.append("CellId = ").append(cell.getCellId())
                .append("; Lac = ").append(cell.getLac())
                .append("; Sid = ").append(cell.getSid())
                .append("; Neighbor = ").append(cell.getNeighbor())
                .append("; Time = ").append(cell.getTime())
                .append("; Ua = ").append(cell.getUserAgent())
                .append("; Mcc = ").append(cell.getMcc())
                .append("; Mnc = ").append(cell.getMnc())
                .append("; Lat = ").append(cell.getLatitude())
                .append("; Lon = ").append(cell.getLongitude())
                .append("; Imei = ").append(cell.getImei())
                .append("; Imsi = ").append(cell.getImsi())
                .append("; Relex = ").append(cell.getRelex())
                .append("; Wifi_Mac = ").append(cell.getWifiMac())
                .append("; Signal_strengh = ").append(cell.getSignalStrength())
                .append("; Ssid = ").append(cell.getSsid());

        return sb.toString();
    }

    private boolean isInvalidLocation(LocationRecord location) {
        double lat, lon;

        lat = location.getLatitude();
        lon = location.getLongitude();
        // Either coordinate below 0.1 marks the record invalid, so zero and every negative
        // latitude or longitude is rejected. For example, lat 39.9 and lon -0.5 is invalid.
        if (lat < 0.1 || lon < 0.1) {
            return true;
        }
        return false;
    }

    /**
     * Returns -1 for null; otherwise returns the row count measured right after the insert, before
     * any trim. A row whose (CELLID, LAC, SID, TIME) key already exists fails to insert, because
     * SQLiteDatabase.insert reports that failure instead of throwing.
     */
    public synchronized int insertCellData(LocationResultBean cell) {
        ContentValues values = null;
        int totalCount = -1;

        if (cell == null) {
            return totalCount;
        }

        values = new ContentValues();
        values.put("CELLID", cell.getCellId());
        values.put("LAC", cell.getLac());
        values.put("SID", cell.getSid());
        values.put("NEIGHCELL", cell.getNeighbor());
        values.put("TIME", cell.getTime());
        values.put("USERAGENT", cell.getUserAgent());
        values.put("MNC", cell.getMnc());
        values.put("MCC", cell.getMcc());
        values.put("LATITUDE", cell.getLatitude());
        values.put("LONGITUDE", cell.getLongitude());
        values.put("IMEI", cell.getImei());
        values.put("IMSI", cell.getImsi());
        values.put("RELEX", cell.getRelex());
        values.put("WIFI_MAC", cell.getWifiMac());
        values.put("SIGNAL_STRENGTH", cell.getSignalStrength());
        values.put("SSID", cell.getSsid());
        values.put("DataType", cell.getDataType());

        synchronized(LocationDbHelper.class) {
            database.insert(TableName, null, values);
            totalCount = getCellDataCount();
            // Example: 501 rows after the insert gives deleteOldCellData(500, 501), which removes
            // one batch. This call returns 501 while the cache is set to 500.
            if (totalCount > collectionTop ) {
                this.deleteOldCellData(collectionTop, totalCount);
                cachedCellCount = collectionTop;
            } else {
                cachedCellCount = totalCount;
            }
        }

        return totalCount;
    }

    /**
     * only delete cells by primary keys
     */
    public int deleteCellData(ArrayList list) {
        if (list == null || list.isEmpty()) {
            return -1;
        }

        int size = list.size();
        int count = 0;
        String deleteSql = null;
        LocationResultBean cell = null;

        for (int i = 0; i < size; i++) {
            cell = (LocationResultBean)list.get(i);
            if (cell == null) {
                continue;
            }

            deleteSql = "DELETE FROM " + TableName + " WHERE CELLID = " + cell.getCellId() + " AND LAC = " + cell.getLac() + " AND SID = " + cell.getSid() + " AND TIME = ?";
            database.execSQL(deleteSql, new Object[]{String.valueOf(cell.getTime())});
            count++;
        }

        cachedCellCount -= count;

        return count;
    }

    public synchronized LocationRecord getLatestLocation() {
        LocationRecord bean = null;

        // TIME is a TEXT column, so "latest" follows string ordering of the stored times; returns
        // null when the table is empty.
        String query = "SELECT * FROM " + TableNameHistory + " ORDER BY TIME DESC";
        Cursor cursor = database.rawQuery(query, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                bean = new LocationRecord();
                bean.setLac(cursor.getInt(cursor.getColumnIndex("LAC")));
                bean.setCellId(cursor.getInt(cursor.getColumnIndex("CELLID")));
                bean.setSid(cursor.getInt(cursor.getColumnIndex("SID")));
                bean.setTime(cursor.getString(cursor.getColumnIndex("TIME")));
                bean.setMcc(cursor.getString(cursor.getColumnIndex("MCC")));
                bean.setMnc(cursor.getString(cursor.getColumnIndex("MNC")));
                bean.setLatitude(cursor.getDouble(cursor.getColumnIndex("LATITUDE")));
                bean.setLongitude(cursor.getDouble(cursor.getColumnIndex("LONGITUDE")));
                bean.setAccuracy(cursor.getDouble(cursor.getColumnIndex("ACCURACY")));
            }

            cursor.close();
        }

        return bean;
    }

    /**
     * Returns up to limit rows, newest TIME first, as LocationResultBean objects. The list is
     * empty when the table has no rows and null only if the cursor is null.
     */
    public synchronized ArrayList getCellData(int limit) {
        ArrayList list = null;
        LocationResultBean bean = null;

        String query = "SELECT * FROM " + TableName + " ORDER BY TIME DESC LIMIT ?";
        Cursor cursor = database.rawQuery(query, new String []{String.valueOf(limit)});
        if (cursor != null) {
            list = new ArrayList();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                bean = new LocationResultBean();
                bean.setCellId(cursor.getInt(cursor.getColumnIndex("CELLID")));
                bean.setLac(cursor.getInt(cursor.getColumnIndex("LAC")));
                bean.setSid(cursor.getInt(cursor.getColumnIndex("SID")));
                bean.setNeighbor(cursor.getString(cursor.getColumnIndex("NEIGHCELL")));
                bean.setTime(cursor.getString(cursor.getColumnIndex("TIME")));
                bean.setUserAgent(cursor.getString(cursor.getColumnIndex("USERAGENT")));
                bean.setMnc(cursor.getString(cursor.getColumnIndex("MNC")));
                bean.setMcc(cursor.getString(cursor.getColumnIndex("MCC")));
                // The collection table stores coordinates as TEXT, so they are read back as
                // strings here, unlike the REAL columns of the history table.
                bean.setLatitude(cursor.getString(cursor.getColumnIndex("LATITUDE")));
                bean.setLongitude(cursor.getString(cursor.getColumnIndex("LONGITUDE")));
                bean.setImei(cursor.getString(cursor.getColumnIndex("IMEI")));
                bean.setImsi(cursor.getString(cursor.getColumnIndex("IMSI")));
                bean.setRelex(cursor.getInt(cursor.getColumnIndex("RELEX")));
                bean.setWifiMac(cursor.getString(cursor.getColumnIndex("WIFI_MAC")));
                bean.setSignalStrength(cursor.getString(cursor.getColumnIndex("SIGNAL_STRENGTH")));
                bean.setSsid(cursor.getString(cursor.getColumnIndex("SSID")));
                bean.setDataType(cursor.getString(cursor.getColumnIndex("DataType")));

                list.add(bean);
                cursor.moveToNext();
            }
            cursor.close();
        }

        return list;
    }

    /**
     * Removes rows whose TIME matches any of the first (total - remaining) TIME values the
     * subquery returns. The subquery has no ORDER BY, so SQLite decides which rows those are. Rows
     * that share one of those TIME values are removed as well.
     */
    public void deleteOldCellData(int remaining, long total) {
        String delete = "DELETE FROM " + TableName + " WHERE TIME IN (SELECT TIME FROM " + TableName + " LIMIT " + (total - remaining) + ")";
        database.execSQL(delete);
    }

    /**
     * Ignores null or invalid beans and replaces any history row with the same LAC and CELLID.
     * When the table already holds 1000 rows it trims before inserting. Example: 1000 rows, then
     * trimLocationHistory(1) leaves 999, and the insert brings it back to 1000.
     */
    public synchronized void saveLocation(LocationRecord bean) {
        ContentValues values;
        int count = 0;

        if (bean == null || isInvalidLocation(bean)) {
            return;
        }

        if (hasLocation(bean)) {
            deleteLocation(bean);
        }

        values = new ContentValues();
        values.put("LAC", bean.getLac());
        values.put("CELLID", bean.getCellId());
        values.put("SID", bean.getSid());
        values.put("TIME", bean.getTime());
        values.put("MCC", bean.getMcc());
        values.put("MNC", bean.getMnc());
        values.put("LATITUDE", bean.getLatitude());
        values.put("LONGITUDE", bean.getLongitude());
        values.put("ACCURACY", bean.getAccuracy());

        synchronized(LocationDbHelper.class) {
            count = getLocationCount();
            if (count >= history_top) {
                trimLocationHistory(1);
            }

            database.insert(TableNameHistory, null, values);
        }
    }

    /**
     * Only the first caller opens the database; later callers get the shared handle. This goes
     * through the static instance, so getInstance must already have run.
     */
    public synchronized SQLiteDatabase openDatabase() {
        if (openCount.incrementAndGet() == 1) {
            database = instance.getWritableDatabase();
        }

        return database;
    }

    public long clearCellData() {
        return database.delete(TableName, null, null);
    }

    /**
     * Scans the whole history table and returns the first row whose LAC and CELLID match; SID and
     * TIME are ignored. Returns null when nothing matches.
     */
    public LocationRecord findLocation(LocationRecord location) {
        LocationRecord bean = null;

        Cursor cursor = database.query(TableNameHistory, null, null, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                if (cursor.getInt(cursor.getColumnIndex("LAC")) == location.getLac() &&
                        cursor.getInt(cursor.getColumnIndex("CELLID")) == location.getCellId()) {
                    // found target location
                    bean = new LocationRecord();
                    bean.setLac(cursor.getInt(cursor.getColumnIndex("LAC")));
                    bean.setCellId(cursor.getInt(cursor.getColumnIndex("CELLID")));
                    bean.setSid(cursor.getInt(cursor.getColumnIndex("SID")));
                    bean.setTime(cursor.getString(cursor.getColumnIndex("TIME")));
                    bean.setMcc(cursor.getString(cursor.getColumnIndex("MCC")));
                    bean.setMnc(cursor.getString(cursor.getColumnIndex("MNC")));
                    bean.setLatitude(cursor.getDouble(cursor.getColumnIndex("LATITUDE")));
                    bean.setLongitude(cursor.getDouble(cursor.getColumnIndex("LONGITUDE")));
                    bean.setAccuracy(cursor.getDouble(cursor.getColumnIndex("ACCURACY")));

                    break;
                }

                cursor.moveToNext();
            }

            cursor.close();
        }

        return bean;
    }

    /**
     * Any exception, such as a table that already exists, is swallowed. If the first CREATE fails,
     * the second is not attempted.
     */
    public void createTables(){
        try {
            // cell collection data table
            database.execSQL("CREATE TABLE " + TableName + " (LAC INTEGER, CELLID INTEGER, SID INTEGER,"
                    + "NEIGHCELL TEXT, TIME TEXT, USERAGENT TEXT,"

                    + "MNC TEXT NOT NULL, MCC TEXT NOT NULL, LATITUDE TEXT, LONGITUDE TEXT, ALTITUDE TEXT, ACCURACY TEXT,"
                    + " IMEI TEXT, IMSI TEXT, RELEX TEXT NOT NULL, WIFI_MAC TEXT, SIGNAL_STRENGTH TEXT,"
                    + "SSID TEXT, DataType TEXT,"
                    + "CONSTRAINT pk_col_data PRIMARY KEY(CELLID, LAC, SID, TIME)"
                    + ");"
            );

            // location history data table
            database.execSQL("CREATE TABLE " + TableNameHistory + " (LAC INTEGER, CELLID INTEGER, SID INTEGER, TIME TEXT, MCC TEXT,"
                    + " MNC TEXT, LATITUDE REAL, LONGITUDE REAL, ACCURACY REAL, CONSTRAINT pk_pos_data PRIMARY KEY(LAC, CELLID, SID, TIME));");
        } catch (Exception e) {
        }
    }

    /**
     * Closes the handle only when the last open is released; the static field still refers to the
     * closed database afterwards.
     */
    public synchronized void closeDatabase() {
        if (openCount.decrementAndGet() == 0) {
            database.close();
        }
    }

    /**
     * Uses the same LAC and CELLID match as findLocation, but returns false instead of failing
     * when no database has been opened.
     */
    public boolean hasLocation(LocationRecord location) {
        if (database == null) {
            return false;
        }

        Cursor cursor = database.query(TableNameHistory, null, null, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                if (cursor.getInt(cursor.getColumnIndex("LAC")) == location.getLac() &&
                        cursor.getInt(cursor.getColumnIndex("CELLID")) == location.getCellId()) {
                    // found target location
                    cursor.close();
                    return true;
                }

                cursor.moveToNext();
            }

            cursor.close();
        }

        return false;
    }

    /**
     * Releases one open count, and only while the handle is open, so a handle that is already
     * closed is not counted down again.
     */
    public synchronized void releaseDatabase() {
        if (database != null) {
            if (database.isOpen()) {
                instance.closeDatabase();
            }
        }
    }

    /**
     * Removes history rows whose TIME is among the first count TIME values the unordered subquery
     * returns; rows sharing those times go too.
     */
    public void trimLocationHistory(int count) {
        String delete = "DELETE FROM " + TableNameHistory + " WHERE TIME IN (SELECT TIME FROM " + TableNameHistory + " LIMIT " + count + ")";
        database.execSQL(delete);
    }

    /**
     * Returns -1 if no cursor comes back; otherwise returns the COUNT(*) value from the single
     * result row.
     */
    public synchronized int getLocationCount() {
        Cursor cursor = database.query(TableNameHistory, new String [] { "COUNT(*)"}, null, null, null, null, null);
        if (cursor == null) {
            return -1;
        }

        cursor.moveToFirst();
        int count = cursor.getInt(0);

        cursor.close();

        return count;
    }

    public void deleteLocation(LocationRecord location) {
        // Removes every history row for this CELLID and LAC, whatever its SID or TIME.
        String deleteSql = "DELETE FROM " + TableNameHistory + " WHERE CELLID = " + location.getCellId() + " AND LAC = " + location.getLac();

        synchronized(LocationDbHelper.class) {
            database.execSQL(deleteSql);
        }
    }

    public synchronized int getCellDataCount() {
        Cursor cursor = database.query(TableName, new String [] { "COUNT(*)"}, null, null, null, null, null);
        if (cursor == null) {
            return -1;
        }

        cursor.moveToFirst();
        int count = cursor.getInt(0);

        cursor.close();

        return count;
    }

    /* (non-Javadoc)
     * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The static field is set first because createTables writes through it rather than through
        // the db parameter.
        database = db;
        createTables();
    }

    /* (non-Javadoc)
     * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both tables are dropped and rebuilt whatever the old and new versions are.
        database = db;
        db.execSQL("DROP TABLE IF EXISTS " + TableName);
        db.execSQL("DROP TABLE IF EXISTS " + TableNameHistory);

        createTables();
    }

    /**
     * use value cached in memory
     */
    public int getPendingCount() {
        // Zero is treated as "not known", so an empty collection table is counted again from the
        // database on every call.
        if (0 == cachedCellCount) {
            cachedCellCount = getCellDataCount();
        }

        return cachedCellCount;
    }
}
