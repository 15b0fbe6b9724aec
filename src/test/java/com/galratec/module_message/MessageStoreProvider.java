package com.galratec.module_message;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/** The message store's Conversation table, as the store's provider answers a query. */
public class MessageStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE Conversation (_id INTEGER PRIMARY KEY, address TEXT, person TEXT, body TEXT,"
                + " date INTEGER, unread_count INTEGER, box_type INTEGER, type INTEGER)");
        row("13800000001", "Alice", "old", 1000L, 0);
        row("13800000002", "", "newest", 3000L, 2);
        row("13800000003", "Carol", "middle", 2000L, 0);
        return true;
    }

    private void row(String address, String person, String body, long date, int unread) {
        ContentValues v = new ContentValues();
        v.put("address", address);
        v.put("person", person);
        v.put("body", body);
        v.put("date", date);
        v.put("unread_count", unread);
        v.put("box_type", 1);
        v.put("type", 1); // a text
        db.insert("Conversation", null, v);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("Conversation", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
