package com.zentezo.yellowpage.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zentezo.yellowpage.entity.CatalogEntity;

import java.util.ArrayList;

/**
 * Singleton access to catalogTable, the tree of number catalogs (pId "0" for the top level).
 */
public final class CatalogDao {
	/**
	 * Order matters: query reads the cursor by these positions.
	 */
	private static final String[] COLUMNS = { "catalog_id", "catalog_pid", "catalog_name", "catalog_logo",
			"catalog_remark", "catalog_sort" };
	private static CatalogDao instance;
	private SQLiteDatabase database;

	private CatalogDao(Context context) {
		database = DbHelper.getInstance(context).getWritableDatabase();
	}

	public static CatalogDao getInstance(Context context) {
		// Created on first use; later calls return it whatever context they pass.
		if (instance == null) {
			instance = new CatalogDao(context);
		}
		return instance;
	}

	/** Replaces the whole table in one transaction. */
	public final void saveCatalogs(ArrayList<CatalogEntity> catalogs) {
		// If any step throws, setTransactionSuccessful is skipped and endTransaction rolls back,
		// so the old rows stay.
		database.beginTransaction();
		try {
			database.delete("catalogTable", null, null);
			// A null list throws here, inside the try, and the table is left as it was.
			for (CatalogEntity c : new ArrayList<CatalogEntity>(catalogs)) {
				ContentValues values = new ContentValues();
				values.put("catalog_id", c.getCatalogId());
				values.put("catalog_pid", c.getPId());
				values.put("catalog_name", c.getName());
				values.put("catalog_logo", c.getLogo());
				values.put("catalog_remark", c.getRemark());
				values.put("catalog_sort", c.getSort());
				database.insert("catalogTable", null, values);
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}

	/** The children of catalog pId, by sort. */
	public final ArrayList<CatalogEntity> getCatalogList(String pId) {
		// Passing "0" lists the top level.
		return query("catalog_pid=?", new String[] { pId });
	}

	public final ArrayList<CatalogEntity> getAll() {
		return query(null, null);
	}

	private ArrayList<CatalogEntity> query(String selection, String[] args) {
		ArrayList<CatalogEntity> catalogs = new ArrayList<CatalogEntity>();
		// Ordered by catalog_sort; equal sorts come back in no set order.
		Cursor cursor = database.query("catalogTable", COLUMNS, selection, args, null, null, "catalog_sort");
		try {
			while (cursor.moveToNext()) {
				CatalogEntity c = new CatalogEntity();
				c.setCatalogId(cursor.getString(0));
				c.setPId(cursor.getString(1));
				c.setName(cursor.getString(2));
				c.setLogo(cursor.getString(3));
				c.setRemark(cursor.getString(4));
				c.setSort(cursor.getInt(5));
				catalogs.add(c);
			}
		} finally {
			cursor.close();
		}
		return catalogs;
	}
}
