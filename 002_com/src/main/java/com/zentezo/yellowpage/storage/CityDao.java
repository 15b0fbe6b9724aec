/*
 * Reads and writes city rows in cityTable of the DbHelper database, through one shared instance
 * that keeps a writable handle. saveCities upserts each city keyed by its name, with cityExists
 * choosing between insert and update. getCitiesByProvinceId and getCityIdByName read the rows
 * back. Errors in the transactional methods are printed and swallowed rather than thrown.
 */
package com.zentezo.yellowpage.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zentezo.yellowpage.entity.CityEntity;

import java.util.ArrayList;

public final class CityDao {

	/**
	 * Created by the first getInstance call; later calls return it whatever context they pass.
	 */
	private static CityDao instance;
	private Context context;
	private DbHelper dbHelper;
	private SQLiteDatabase database;

	private CityDao(Context context) {
		this.context = context;
		dbHelper = DbHelper.getInstance(this.context);
		database = dbHelper.getWritableDatabase();
	}

	public static CityDao getInstance(Context context) {
		if (instance == null) {
			instance = new CityDao(context);
		}
		return instance;
	}

	/**
	 * True when at least one row with exactly this name has a non-empty _id.
	 */
	private boolean cityExists(String cityName) {
		Cursor cursor = database.query("cityTable",
				new String[] { "_id" }, "city_name=?", new String[] { cityName }, null,
				null, null);
		boolean result = false;
		while (cursor.moveToNext()) {
			String type = cursor.getString(cursor
					.getColumnIndex("_id"));
			if (!TextUtils.isEmpty(type))
				result = true;
		}
		if (cursor != null) {
			cursor.close();
		}
		return result;
	}

	/**
	 * Returns the province's cities sorted by city_id; an unknown province yields an empty list.
	 * If an error occurs midway, the rows built so far are still returned.
	 */
	public final ArrayList<CityEntity> getCitiesByProvinceId(int provinceId) {
		ArrayList<CityEntity> cities = new ArrayList<CityEntity>();
		database.beginTransaction();
		Cursor cursor = null;
		try {
			cursor = database.query("cityTable",
					new String[] { "_id", "city_name", "city_id",
							"city_regionCode" }, "province_id=?",
					new String[] { provinceId + "" }, null, null, "city_id");
			while (cursor.moveToNext()) {
				String name = cursor.getString(cursor
						.getColumnIndex("city_name"));
				int id = cursor.getInt(cursor.getColumnIndex("city_id"));
				int code = cursor.getInt(cursor
						.getColumnIndex("city_regionCode"));
				CityEntity city = new CityEntity();
				city.setName(name);
				city.setCityId(id);
				city.setRegionCode(code);
				city.setProvinceId(provinceId);
				cities.add(city);
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			database.endTransaction();
		}

		return cities;
	}

	public final void saveCities(ArrayList<CityEntity> van) {
		// Loops over a copy rather than over the caller's list.
		ArrayList<CityEntity> vector = new ArrayList<CityEntity>(van);
		// One transaction covers the whole batch. An exception skips setTransactionSuccessful, so
		// endTransaction rolls back every insert and update made by this call.
		database.beginTransaction();
		try {
			for (CityEntity ce : vector) {
				if (!cityExists(ce.getName())) {
					// Positional insert: null lets SQLite assign _id, then city_id, name, region
					// code and province id, with the last two columns left null. It depends on
					// that column order in cityTable.
					database.execSQL(
							"INSERT INTO cityTable VALUES(null,?,?,?,?,null,null)",
							new Object[] { ce.getCityId(), ce.getName(),
									ce.getRegionCode(), ce.getProvinceId() });
				} else {
					ContentValues values2 = new ContentValues();
					values2.put("province_id", ce.getProvinceId());
					values2.put("city_id", ce.getCityId());
					values2.put("city_regionCode", ce.getRegionCode());
					// Matching on city_name updates every row that has that name.
					database.update("cityTable", values2, "city_name=?",
							new String[] { ce.getName() });
				}
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Substring match: with "%" on both sides, a query of "an" returns the city_id of the first
	 * row whose name contains "an", and null when none does. A % or _ inside cityName also acts as
	 * a wildcard.
	 */
	public final String getCityIdByName(String cityName) {
		String cityId = null;
		Cursor cursor = database.query("cityTable", new String[] {
				"_id", "city_id" }, "city_name  like ?", new String[] { "%" + cityName + "%" },
				null, null, null);
		if (cursor.moveToFirst()) {
			cityId = cursor.getString(cursor.getColumnIndex("city_id"));
		}
		if (cursor != null) {
			cursor.close();
		}
		return cityId;
	}
}
