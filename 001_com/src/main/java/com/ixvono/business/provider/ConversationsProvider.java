package com.ixvono.business.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.ixvono.business.db.dao.MessageEncryptedDao;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * The message store under authority {@value Conversations#AUTHORITY}: each operation runs through
 * {@link Conversations} on the signed-in account's encrypted database.
 */
public class ConversationsProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // The database is not opened here; db() fetches it on the first query, insert, update or
        // delete.
        return true;
    }

    /**
     * Fetched anew for every operation and never kept in a field, so each call uses the database
     * the helper returns at that moment.
     */
    private SQLiteDatabase db() {
        return MessageEncryptedDao.getDbHelper(getContext()).getEncryptedWritableDb();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor c = Conversations.getInstance().query(db(), getContext(), uri, projection, selection, selectionArgs, sortOrder);
        // Lets this cursor reload when a change is notified on the same uri.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return Conversations.getInstance().insert(db(), getContext(), uri, values);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        return Conversations.getInstance().bulkInsert(uri, values, db());
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return Conversations.getInstance().update(db(), getContext(), uri, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return Conversations.getInstance().delete(uri, selection, selectionArgs, getContext(), db());
    }
}
