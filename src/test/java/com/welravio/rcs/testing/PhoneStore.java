package com.welravio.rcs.testing;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;

import org.robolectric.Robolectric;

/**
 * The phone's own stores that the host has no provider for, each one table in memory under the platform's
 * authority: the SMS store (content://sms, where a new message gets its address's thread) and the call log.
 */
public abstract class PhoneStore extends ContentProvider {
    protected SQLiteDatabase db;
    private final String table;
    private final String columns;

    PhoneStore(String table, String columns) {
        this.table = table;
        this.columns = columns;
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database of its own to each provider instance.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, " + columns + ")");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query(table, projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 on failure, and that -1 then ends the returned URI.
        return Uri.withAppendedPath(uri, String.valueOf(db.insert(table, null, values)));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table, values, selection, args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** The SMS store (content://sms). */
    public static class Sms extends PhoneStore {
        public Sms() {
            super("sms", "thread_id INTEGER, address TEXT, body TEXT, date INTEGER, type INTEGER, read INTEGER,"
                    + " seen INTEGER, sub_id INTEGER, status INTEGER, locked INTEGER DEFAULT 0");
        }

        public static Sms install() {
            return Robolectric.setupContentProvider(Sms.class, "sms");
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The first SELECT gives the address's existing thread. The second gives one past the
            // highest thread, or 1 for an empty table. Taking the smaller one keeps an existing
            // thread. Example: with threads 1 and 2, a known address in thread 1 gets 1, and a new
            // address gets 3. A null address matches no row, so it always gets a new thread.
            try (Cursor c = db.rawQuery("SELECT thread_id FROM sms WHERE address=? UNION SELECT IFNULL(MAX(thread_id), 0)"
                    + " + 1 FROM sms ORDER BY 1 LIMIT 1", new String[]{values.getAsString("address")})) {
                c.moveToFirst();
                values.put("thread_id", c.getLong(0));
            }
            return super.insert(uri, values);
        }
    }

    /** The call log. */
    public static class Calls extends PhoneStore {
        public Calls() {
            super("calls", "date INTEGER, duration INTEGER, type INTEGER, number TEXT, name TEXT, subscription_id TEXT,"
                    + " new INTEGER DEFAULT 0, is_read INTEGER DEFAULT 1");
        }

        public static Calls install() {
            return Robolectric.setupContentProvider(Calls.class, CallLog.AUTHORITY);
        }

        /** A call of the type (CallLog.Calls) with the number: a missed one is new and lasted 0 s, the others 30 s. */
        public void call(long date, int type, String number) {
            ContentValues v = new ContentValues();
            v.put("date", date);
            // A missed call lasted 0 s, any other 30 s.
            v.put("duration", type == CallLog.Calls.MISSED_TYPE ? 0 : 30);
            v.put("type", type);
            v.put("number", number);
            v.put("new", type == CallLog.Calls.MISSED_TYPE ? 1 : 0);
            // Written straight into the table, not through insert.
            db.insert("calls", null, v);
        }
    }
}
