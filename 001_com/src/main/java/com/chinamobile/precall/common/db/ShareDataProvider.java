/*
 * Keeps one SQLite table of app rows (id, package name, SDK version) and serves it through a
 * content provider, so several apps can read and change it by URI. A static UriMatcher sorts URIs
 * into the whole table or a single row named by a trailing number. Each query, insert, update or
 * delete method builds its table access or id condition from that match. The method then gets the
 * database from the nested helper, which creates the table from the statement built in the static
 * block. Writes notify observers of the URI they were called with.
 */
package com.chinamobile.precall.common.db;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.HashMap;

/**
 * @Description: 多个集成app共享的数据库
 */
@Deprecated
public class ShareDataProvider extends ContentProvider {
    /**
     * Match codes from mUriMatcher: APPINFO_LIST for the table path, APPINFO_ITEM for the table
     * path followed by a numeric id.
     */
    private static final int APPINFO_LIST = 0;
    private static final int APPINFO_ITEM = 1;

    private static String DB_NAME ;
    //表名赋值
    private static String DB_TABLE ;

    private static final String SQL_CREATE;

    private static UriMatcher mUriMatcher;

    /**
     * Each public column name maps to itself; set on the query builder, it limits which columns a
     * caller's projection can name.
     */
    private static HashMap<String, String> mProjectionMap;

    static {
        // With NO_MATCH, any unregistered URI matches as -1, which every switch below sends to its
        // default branch.
        mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        mUriMatcher.addURI(ShareData.AUTHORITY,
                "appinfo", APPINFO_LIST);
        mUriMatcher.addURI(ShareData.AUTHORITY,
                "appinfo/#", APPINFO_ITEM);

        mProjectionMap = new HashMap<>();
        mProjectionMap.put(ShareData.AppInfo.ID, ShareData.AppInfo.ID);
        mProjectionMap.put(ShareData.AppInfo.PACKAGE, ShareData.AppInfo.PACKAGE);
        mProjectionMap.put(ShareData.AppInfo.SDK_VERSION,  ShareData.AppInfo.SDK_VERSION);

        //表名赋值
        DB_TABLE = "appinfo";
        //数据库名赋值
        DB_NAME = "appinfo.db";
        // built after DB_TABLE is assigned
        SQL_CREATE = "create table " + DB_TABLE
                + " ( _id integer primary key, _package text not null, _sdkversion text not null)";
    }


    private ContentResolver mContentResolver;
    private DBHelper mDBHelper;
    private SQLiteDatabase mDatabase;



    @Override
    public boolean onCreate() {
        Context context = getContext();
        mContentResolver = context.getContentResolver();
        // A later version number would make DBHelper.onUpgrade drop and recreate the table, losing
        // every stored row.
        mDBHelper = new DBHelper(context, DB_NAME, null, 1);
        return true;
    }

    @Override
    public String getType(Uri uri) {
        String type;
        switch (mUriMatcher.match(uri)) {
            case APPINFO_LIST:
                type = ShareData.AppInfo.CONTENT_TYPE;
                break;
            case APPINFO_ITEM:
                type = ShareData.AppInfo.CONTENT_ITME_TYPE;
                break;
            default:
                throw new UnsupportedOperationException("Not yet implemented");
        }
        return type;
    }


    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // The database is fetched per call, so the helper creates the file and runs SQL_CREATE on
        // first use rather than in onCreate.
        mDatabase = mDBHelper.getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        switch (mUriMatcher.match(uri)) {
            case APPINFO_LIST:
                qb.setTables(DB_TABLE);
                qb.setProjectionMap(mProjectionMap);
                break;

            case APPINFO_ITEM:
                // parseId reads the last path segment. For example, …/appinfo/7 gives 7, so only
                // the row whose ID column equals 7 is searched, combined with any caller
                // selection.
                long id = ContentUris.parseId(uri);
                qb.setTables(DB_TABLE);
                qb.setProjectionMap(mProjectionMap);
                qb.appendWhere(ShareData.AppInfo.ID + " = " + id);
                break;
            default:
                throw new UnsupportedOperationException("Not yet implemented");
        }
        Cursor cursor = qb.query(mDatabase, projection, selection,
                selectionArgs, null, null, ShareData.AppInfo.DEFAULT_SORT);
        // The cursor watches the request URI, so the notifyChange calls in insert, update and
        // delete reach it.
        cursor.setNotificationUri(mContentResolver, uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        mDatabase = mDBHelper.getReadableDatabase();
        Uri mNewUri;
        switch (mUriMatcher.match(uri)) {
            case APPINFO_LIST:
                long rowId = mDatabase.insert(DB_TABLE, null, values);
                // SQLiteDatabase.insert returns -1 on failure, so any failure throws instead of
                // returning a URI. On success, row 5 inserted through …/appinfo yields
                // …/appinfo/5.
                if (rowId > 0) {
                    mNewUri = ContentUris.withAppendedId(uri, rowId);
                    mContentResolver.notifyChange(uri, null);
                } else {
                    throw new SQLiteException("Unable to insert");
                }
                return mNewUri;
            case APPINFO_ITEM:
                // An item URI already names a row, so inserting through it is refused.
                throw new IllegalArgumentException("Error Uri: " + uri);
            default:
                throw new UnsupportedOperationException("Not yet implemented");
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        mDatabase = mDBHelper.getWritableDatabase();
        int count;
        switch (mUriMatcher.match(uri)) {
            case APPINFO_LIST:
                count = mDatabase.delete(DB_TABLE, selection, selectionArgs);
                break;
            case APPINFO_ITEM:
                long id = ContentUris.parseId(uri);
                // For id 3 and selection "x = ?", the clause becomes ID = 3 AND (x = ?). The
                // parentheses keep an OR inside the caller's text from widening the match beyond
                // row 3.
                String where = ShareData.AppInfo.ID + " = " + id + (selection == null ? "" : " AND (" + selection + ")");
                count = mDatabase.delete(DB_TABLE, where, selectionArgs);
                break;
            default:
                throw new UnsupportedOperationException("Not yet implemented");
        }
        // Observers are notified even when count is 0 and nothing was removed.
        mContentResolver.notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        mDatabase = mDBHelper.getWritableDatabase();
        int count;
        switch (mUriMatcher.match(uri)) {
            case APPINFO_LIST:
                count = mDatabase.update(DB_TABLE, contentValues, selection, selectionArgs);
                break;
            case APPINFO_ITEM:
                long id = ContentUris.parseId(uri);
                // The clause is built the same way as in delete, so selectionArgs still bind only
                // to the caller's placeholders.
                String where = ShareData.AppInfo.ID + " = " + id + (selection == null ? "" : " AND (" + selection + ")");
                count = mDatabase.update(DB_TABLE, contentValues, where, selectionArgs);
                break;
            default:
                throw new UnsupportedOperationException("Not yet implemented");
        }
        mContentResolver.notifyChange(uri, null);
        return count;
    }

    /**
     * Opens appinfo.db on demand for the provider and creates the table the first time the file is
     * opened.
     */
    private static class DBHelper extends SQLiteOpenHelper {

        public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                        int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            sqLiteDatabase.execSQL(SQL_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            // Upgrades keep no data: the table is dropped and recreated empty from SQL_CREATE.
            sqLiteDatabase.execSQL("drop table if exists " + DB_TABLE);
            onCreate(sqLiteDatabase);
        }
    }
}
