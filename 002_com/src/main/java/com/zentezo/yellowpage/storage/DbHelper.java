package com.zentezo.yellowpage.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The yellow pages' local database: cities, provinces, services, catalogs and offline numbers. The column order of
 * cityTable and serviceTable is the one that CityDao's and ServiceDao's positional inserts use.
 */
public final class DbHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "asp_yp.db";
	/**
	 * Raising this calls onUpgrade, which alters nothing, so existing installs keep their old
	 * tables.
	 */
	private static final int DB_VERSION = 1;
	private static DbHelper instance;

	private DbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Holds the application context, so the singleton keeps no Activity alive.
	 */
	public static synchronized DbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DbHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file is first created.
		db.execSQL("CREATE TABLE cityTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, city_id INTEGER, city_name TEXT,"
				+ " city_regionCode INTEGER, province_id INTEGER, city_reserve1 TEXT, city_reserve2 TEXT)");
		db.execSQL("CREATE TABLE serviceTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, service_id TEXT,"
				+ " service_name TEXT, service_subname TEXT, service_logo TEXT, service_desc TEXT, service_type TEXT,"
				+ " service_path TEXT, service_data TEXT, service_showtype TEXT, service_catalogid TEXT,"
				+ " service_reserve1 TEXT, service_reserve2 TEXT, service_sort INTEGER, service_reserve3 TEXT,"
				+ " service_reserve4 TEXT)");
		db.execSQL("CREATE TABLE provinceTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, province_id INTEGER,"
				+ " province_name TEXT, province_municipality INTEGER)");
		// Ids are TEXT, so compare them as strings; catalog_sort is INTEGER so ORDER BY sorts
		// numerically.
		db.execSQL("CREATE TABLE catalogTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, catalog_id TEXT,"
				+ " catalog_pid TEXT, catalog_name TEXT, catalog_logo TEXT, catalog_remark TEXT, catalog_sort INTEGER)");
		// catalog_ids and phones hold the encoded forms that NumberDao writes and parses.
		db.execSQL("CREATE TABLE numberTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, page_id TEXT, name TEXT,"
				+ " catalog_ids TEXT, logo TEXT, address TEXT, telephone TEXT, phones TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
