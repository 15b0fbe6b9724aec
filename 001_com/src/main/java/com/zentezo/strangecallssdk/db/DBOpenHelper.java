/*
 * Creates and migrates the SDK's SQLite schema through SQLiteOpenHelper, holding a marked-number
 * table and a cache table whose create and drop SQL come from their table classes. A fresh install
 * runs onCreate, which builds both tables, while an existing version-1 database only gets the
 * cache table added by onUpgrade.
 */
package com.zentezo.strangecallssdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zentezo.strangecallssdk.db.table.CacheMarkNumberTable;
import com.zentezo.strangecallssdk.db.table.MarkNumberTable;
import com.zentezo.strangecallssdk.utils.StrangeLog;

public class DBOpenHelper extends SQLiteOpenHelper {

    public static final Object sObj = new Object();
    private static final String TAG = DBOpenHelper.class.getSimpleName();
    private static String DBNAME = "mystrangCalls.db";// 数据库名字
    // 数据库版本 :=2 添加缓存库表
    private static final int VERSION = 2;

    public DBOpenHelper(Context context) {
        super(context, DBNAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StrangeLog.e(TAG, "create database");
        createAllTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        StrangeLog.e(TAG, "update database");
        // Each version step from oldVersion+1 up to newVersion runs in order, so a multi-version
        // jump applies every migration; for example, 1→2 runs case 2 once. A new version needs its
        // own case here and a VERSION bump.
        for (int version = oldVersion + 1; version <= newVersion; version++) {
            switch (version) {
                case 2:
                    StrangeLog.i(TAG, "update database 2");
                    db.execSQL(CacheMarkNumberTable.getCreateSQL());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 创建表
     *
     * @param db
     */
    private static void createAllTables(SQLiteDatabase db) {
        // Fresh installs skip onUpgrade, so any table added by a migration must also be created
        // here.
        db.execSQL(MarkNumberTable.getCreateSQL());
        db.execSQL(CacheMarkNumberTable.getCreateSQL());
    }

    /**
     * 删除表
     *
     * @param db
     */
    private static void dropAllTables(SQLiteDatabase db) {
        db.execSQL(MarkNumberTable.getDropSQL());
        db.execSQL(CacheMarkNumberTable.getDropSQL());
    }
}
