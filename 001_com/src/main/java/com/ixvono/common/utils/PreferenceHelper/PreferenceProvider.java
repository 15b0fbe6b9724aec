package com.ixvono.common.utils.PreferenceHelper;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Serves {@link PreferenceTable} from its own database, so that the app's processes share their settings.
 * "content://…/preference" is the table, "content://…/preference/&lt;id&gt;" one row.
 */
public class PreferenceProvider extends ContentProvider {

    private SQLiteOpenHelper mHelper;

    @Override
    public boolean onCreate() {
        // Version 1 with an empty onUpgrade: raising the version leaves the old table as it is.
        mHelper = new SQLiteOpenHelper(getContext(), "preference.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // No UNIQUE constraint ties a (_file, _key, _type) to one row; an insert for an
                // existing key adds a second row.
                db.execSQL("CREATE TABLE " + PreferenceTable.TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " _file TEXT, _key TEXT, _value TEXT, _type TEXT, _safe INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // The database is opened on the first query or write, not here.
        return true;
    }

    private static String where(Uri uri, String selection) {
        // The table URI has one path segment; a second one is the row id.
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        // A last segment that isn't a number throws NumberFormatException.
        String byId = "_id=" + ContentUris.parseId(uri);
        // The parentheses keep an OR in the selection from escaping the _id test, e.g. "_id=5 AND
        // (a OR b)".
        return selection == null ? byId : byId + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return mHelper.getReadableDatabase().query(PreferenceTable.TABLE, projection, where(uri, selection),
                selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The uri is not read: an insert through a row URI still adds a new row.
        long id = mHelper.getWritableDatabase().insert(PreferenceTable.TABLE, null, values);
        // insert returns -1 on failure, which becomes a null URI.
        return id < 0 ? null : ContentUris.withAppendedId(PreferenceTable.CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return mHelper.getWritableDatabase().update(PreferenceTable.TABLE, values, where(uri, selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return mHelper.getWritableDatabase().delete(PreferenceTable.TABLE, where(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
