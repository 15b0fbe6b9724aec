package com.zentezo.yellowpage.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zentezo.yellowpage.entity.ProvinceEntity;

import java.util.ArrayList;

/**
 * Singleton access to provinceTable: provinces and municipalities (isMunicipality 1), keyed by province id.
 */
public final class ProvinceCodeQuery {
	private static ProvinceCodeQuery instance;
	private SQLiteDatabase database;

	private ProvinceCodeQuery(Context context) {
		database = DbHelper.getInstance(context).getWritableDatabase();
	}

	public static ProvinceCodeQuery getInstance(Context context) {
		if (instance == null) {
			instance = new ProvinceCodeQuery(context);
		}
		return instance;
	}

	/** Upsert by province id. */
	public final void saveProvinces(ArrayList<ProvinceEntity> provinces) {
		database.beginTransaction();
		try {
			for (ProvinceEntity p : new ArrayList<ProvinceEntity>(provinces)) {
				ContentValues values = new ContentValues();
				values.put("province_id", p.getProvinceId());
				values.put("province_name", p.getName());
				values.put("province_municipality", p.getMunicipality());
				// Update first; 0 changed rows means a new id, so insert. Provinces missing from
				// the list stay, unlike the catalog and number tables.
				if (database.update("provinceTable", values, "province_id=?",
						new String[] { String.valueOf(p.getProvinceId()) }) == 0) {
					database.insert("provinceTable", null, values);
				}
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}

	/** Provinces (type 0) or municipalities (type 1), in province id order. */
	public final ArrayList<ProvinceEntity> getProvincesByType(int type) {
		ArrayList<ProvinceEntity> provinces = new ArrayList<ProvinceEntity>();
		Cursor cursor = database.query("provinceTable",
				new String[] { "province_id", "province_name", "province_municipality" },
				"province_municipality=?", new String[] { String.valueOf(type) }, null, null, "province_id");
		try {
			while (cursor.moveToNext()) {
				ProvinceEntity p = new ProvinceEntity();
				p.setProvinceId(cursor.getInt(0));
				p.setName(cursor.getString(1));
				p.setMunicipality(cursor.getInt(2));
				provinces.add(p);
			}
		} finally {
			cursor.close();
		}
		return provinces;
	}

	/** The id of the first province whose name contains name, or null. */
	public final String getProvinceIdByName(String name) {
		Cursor cursor = database.query("provinceTable", new String[] { "province_id" },
				"province_name LIKE ?", new String[] { "%" + name + "%" }, null, null, null);
		try {
			// getString on the INTEGER column gives its decimal text.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
