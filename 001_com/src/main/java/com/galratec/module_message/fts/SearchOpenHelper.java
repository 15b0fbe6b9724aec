package com.galratec.module_message.fts;

import android.content.Context;

import greenDao.db.MyEncryptedOpenHelper;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * The per-user message search database that FtsSearchHelper fills: the searchable copy of messages (msg), the
 * rows waiting to be moved in (sync) and the state of the first fill (status).
 */
public class SearchOpenHelper extends SQLiteOpenHelper {

    private static final int VERSION = 1;

    public SearchOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory, VERSION);
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        // Both getters open the file with the main encrypted store's password, so this file can't
        // be opened with any other.
        return super.getWritableDatabase(MyEncryptedOpenHelper.DBPASSWORD);
    }

    public synchronized SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase(MyEncryptedOpenHelper.DBPASSWORD);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS makes running these statements on a file that already has the tables
        // harmless.
        db.execSQL("CREATE TABLE IF NOT EXISTS msg (_id INTEGER PRIMARY KEY AUTOINCREMENT, date INTEGER, type INTEGER,"
                + " box_type INTEGER, address TEXT, body TEXT, msg_id INTEGER, send_address TEXT)");
        db.execSQL("CREATE INDEX IF NOT EXISTS msg_address ON msg (address)");
        // The sync columns have no declared types, so SQLite keeps each value as it is given.
        db.execSQL("CREATE TABLE IF NOT EXISTS sync (date,type,box_type,address,body,msg_id,send_address,status)");
        // Key is the primary key: one status row per key.
        db.execSQL("CREATE TABLE IF NOT EXISTS status (key TEXT PRIMARY KEY, status INTEGER)");
    }

    /**
     * At version 1 there is nothing to migrate. Raising VERSION without steps here leaves existing
     * tables unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
