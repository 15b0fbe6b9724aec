/*
 * Reads and writes marked phone numbers in the localMark table of a SQLite file under the app's
 * files directory. The file is opened directly by path rather than through an open helper, so it
 * and its table must already exist. A single instance comes from getInstance. Each public
 * operation opens its own connection through getDb under the shared lock, does its work, and
 * closes the connection before returning. batchSaveData swaps the whole table contents in one
 * transaction, saveData upserts one row, deleteAllData empties the table, and queryNumber maps a
 * row back to a MarkNumber.
 */
package com.zentezo.strangecallssdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.zentezo.strangecallssdk.bean.MarkNumber;

import java.io.File;
import java.util.List;

public class LocalStrangerDatabase {
    private static LocalStrangerDatabase instance;
    private Context mContext;
    private Object object = new Object();
    public static final String DB_NAME = "StrangeCalls.db";
    public static final String TABLE_NAME = "localMark";
    public static final String KEY_NUMBER = "number";
    public static final String KEY_TAG = "tag";
    public static final String KEY_COUNT = "count";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_LOGO = "logo";
    /**
     * Static, so it is resolved once on first construction and then kept for the life of the
     * process.
     */
    private static String path;


    private LocalStrangerDatabase(Context context) {
        mContext = context;
        if (TextUtils.isEmpty(path)) {
            File file = new File(mContext.getFilesDir(), DB_NAME);
            path = file.getAbsolutePath();
        }
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; the context of that
     * first call is the one kept, and later contexts are ignored.
     */
    public static synchronized LocalStrangerDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new LocalStrangerDatabase(context);
        }
        return instance;
    }

    /**
     * Opens a fresh connection on every call and returns null when opening throws, for example
     * when the file is missing. The caller owns the returned connection and must close it. The
     * lock is reentrant, so callers already holding it can call this.
     */
    public SQLiteDatabase getDb(boolean write) {
        SQLiteDatabase db = null;
        try {
            synchronized (object) {
                if (write) {
                    db = SQLiteDatabase.openDatabase(path, null,
                            SQLiteDatabase.OPEN_READWRITE);
                } else {
                    db = SQLiteDatabase.openDatabase(path, null,
                            SQLiteDatabase.OPEN_READONLY);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return db;
    }

    /**
     * Returns null when the database cannot be opened, no row matches, or the query throws. If
     * several rows match, the loop keeps the last one read.
     */
    public MarkNumber queryNumber(String number) {
        MarkNumber markNumber = null;
        synchronized (object) {
            String selection = KEY_NUMBER + "= ?";
            String[] selectionArgs = new String[]{number};
            SQLiteDatabase db = getDb(false);
            if (db != null) {
                Cursor cursor = null;
                try {
                    cursor = db.query(TABLE_NAME, null, selection, selectionArgs, null, null,
                            null);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            markNumber = new MarkNumber();
                            markNumber.number = cursor.getString(cursor.getColumnIndex(KEY_NUMBER));
                            markNumber.markContent = cursor.getString(cursor.getColumnIndex(KEY_TAG));
                            markNumber.markTotal = cursor.getInt(cursor.getColumnIndex(KEY_COUNT));
                            markNumber.logo = cursor.getString(cursor.getColumnIndex(KEY_LOGO));
                            markNumber.markSource = cursor.getString(cursor.getColumnIndex(KEY_SOURCE));
                            // A source equal to SOURCE_CLIENT makes the row a user mark; any other
                            // value, including null or empty, makes it a local mark.
                            if (!TextUtils.isEmpty(markNumber.markSource) && markNumber.markSource.equals(MarkNumber.SOURCE_CLIENT)) {
                                markNumber.type = MarkNumber.USER_MARK;
                            } else {
                                markNumber.type = MarkNumber.LOCAL_MARK;
                            }
                        }
                        // Returning inside the try still runs the finally block, so the cursor and
                        // the connection are closed on this path too.
                        return markNumber;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (db != null) {
                        db.close();
                    }
                }
            }
            return markNumber;
        }
    }

    /**
     * Clears the table and inserts every bean inside one transaction. Either the full new list is
     * stored, or an exception rolls back and the previous rows remain. An empty list leaves the
     * table empty and returns true. A null list throws inside the try and returns false.
     */
    public boolean batchSaveData(List<MarkNumber> beans) {
        synchronized (object) {
            SQLiteDatabase db = getDb(true);
            if (db == null) {
                return false;
            }
            try {
                db.beginTransaction();
                // The condition "where 1=1" matches every row.
                db.execSQL("delete from " + TABLE_NAME + " where 1=1", new Object[]
                        {});
                String sql = "replace into " + TABLE_NAME + "(" + KEY_NUMBER + "," + KEY_TAG + ","
                        + KEY_COUNT + "," + KEY_SOURCE + "," + KEY_LOGO + ")" + "values(?,?,?,?,?)";
                // The statement is compiled once and rebound for each bean. Any unique-key
                // conflict under REPLACE overwrites the earlier row.
                SQLiteStatement stat = db.compileStatement(sql);
                for (MarkNumber bean : beans) {
                    // A null number makes bindString throw, which aborts and rolls back the whole
                    // batch.
                    stat.bindString(1, bean.number);
                    bindStringOrNull(stat, 2, bean.markContent);
                    // The count is bound as text, so a total of 7 is sent as "7".
                    stat.bindString(3, "" + bean.markTotal);
                    bindStringOrNull(stat, 4, bean.markSource);
                    bindStringOrNull(stat, 5, bean.logo);
                    stat.executeInsert();
                }
                // The commit happens when endTransaction runs in the finally block, after this
                // flag is set.
                db.setTransactionSuccessful();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                db.endTransaction();
                if (db != null) {
                    db.close();
                }
            }
        }
    }

    /**
     * Upserts a single row. Returns false when the database cannot be opened or the replace
     * throws.
     */
    public boolean saveData(MarkNumber bean) {
        synchronized (object) {
            SQLiteDatabase db = getDb(true);
            if (db == null) {
                return false;
            }
            db.beginTransaction();
            try {
                db.replace(TABLE_NAME, null, markNumberToContentValues(bean));
                db.setTransactionSuccessful();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                db.endTransaction();
                if (db != null) {
                    db.close();
                }
            }
        }
    }

    /**
     * SQLiteStatement.bindString rejects null, so null fields are bound as SQL NULL explicitly.
     */
    private static void bindStringOrNull(SQLiteStatement stat, int index, String value) {
        if (value == null) {
            stat.bindNull(index);
        } else {
            stat.bindString(index, value);
        }
    }

    /**
     * The count is put as an int here, whereas batchSaveData binds it as text.
     */
    private ContentValues markNumberToContentValues(MarkNumber bean) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_NUMBER, bean.number);
        cv.put(KEY_TAG, bean.markContent);
        cv.put(KEY_COUNT, bean.markTotal);
        cv.put(KEY_SOURCE, bean.markSource);
        cv.put(KEY_LOGO, bean.logo);
        return cv;
    }

    /**
     * Removes every row in one transaction and leaves the table itself in place.
     */
    public boolean deleteAllData() {
        synchronized (object) {
            SQLiteDatabase db = getDb(true);
            if (db == null) {
                return false;
            }
            db.beginTransaction();
            try {
                db.execSQL("delete from " + TABLE_NAME + " where 1=1", new Object[]{});
                db.setTransactionSuccessful();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                db.endTransaction();
                if (db != null) {
                    db.close();
                }
            }
        }
    }
}
