package com.zentezo.yellowpage.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zentezo.yellowpage.entity.NumberEntity;
import com.zentezo.yellowpage.entity.PhonesEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Singleton access to numberTable, the offline yellow-page numbers. An entry's catalog ids are kept as
 * ",id1,id2," and its phones as a JSON array.
 */
public final class NumberDao {
	private static final String[] COLUMNS = { "page_id", "name", "catalog_ids", "logo", "address", "telephone",
			"phones" };
	private static NumberDao instance;
	private SQLiteDatabase database;

	private NumberDao(Context context) {
		database = DbHelper.getInstance(context).getWritableDatabase();
	}

	public static NumberDao getInstance(Context context) {
		if (instance == null) {
			instance = new NumberDao(context);
		}
		return instance;
	}

	/** Replaces the whole table in one transaction. */
	public final void insertNumbers(ArrayList<NumberEntity> numbers) {
		database.beginTransaction();
		try {
			// The delete and all inserts share the transaction; any exception rolls back to the
			// previous table.
			database.delete("numberTable", null, null);
			for (NumberEntity n : new ArrayList<NumberEntity>(numbers)) {
				ContentValues values = new ContentValues();
				values.put("page_id", n.getPageId());
				values.put("name", n.getName());
				// Wrapping in commas lets getByCatalogId match whole ids: ",5," is found in
				// ",15,5," but not in ",15,". Null is stored as ",".
				values.put("catalog_ids", n.getCatalogIds() == null ? ","
						: "," + TextUtils.join(",", n.getCatalogIds()) + ",");
				values.put("logo", n.getLogo());
				values.put("address", n.getAddress());
				values.put("telephone", n.getTelephone());
				// Null phones are stored as "[]", so query can always parse the column.
				JSONArray phones = new JSONArray();
				if (n.getPhones() != null) {
					for (PhonesEntity p : n.getPhones()) {
						// put can throw JSONException, which lands in the catch and rolls back the
						// whole replace.
						phones.put(new JSONObject().put("number", p.getPhone()).put("desc", p.getDesc())
								.put("type", p.getType()));
					}
				}
				values.put("phones", phones.toString());
				database.insert("numberTable", null, values);
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}

	public final int getCount() {
		Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM numberTable", null);
		try {
			// COUNT always yields one row; 0 covers an empty cursor.
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	public final ArrayList<NumberEntity> getAll() {
		return query(null, null);
	}

	public final ArrayList<NumberEntity> getByCatalogId(String catalogId) {
		// Catalog id "7" becomes the pattern "%,7,%".
		return query("catalog_ids LIKE ?", new String[] { "%," + catalogId + ",%" });
	}

	private ArrayList<NumberEntity> query(String selection, String[] args) {
		ArrayList<NumberEntity> numbers = new ArrayList<NumberEntity>();
		// Ordered by _id, the insertion order of the last insertNumbers.
		Cursor cursor = database.query("numberTable", COLUMNS, selection, args, null, null, "_id");
		try {
			while (cursor.moveToNext()) {
				NumberEntity n = new NumberEntity();
				n.setPageId(cursor.getString(0));
				n.setName(cursor.getString(1));
				String ids = cursor.getString(2);
				// Drops the outer commas: ",3,7," gives ["3","7"]; "," gives an empty array.
				n.setCatalogIds(ids.length() > 2 ? ids.substring(1, ids.length() - 1).split(",") : new String[0]);
				n.setLogo(cursor.getString(3));
				n.setAddress(cursor.getString(4));
				n.setTelephone(cursor.getString(5));
				ArrayList<PhonesEntity> phones = new ArrayList<PhonesEntity>();
				// A JSON error ends the whole loop; the rows read before it are still returned.
				JSONArray array = new JSONArray(cursor.getString(6));
				for (int i = 0; i < array.length(); i++) {
					JSONObject o = array.getJSONObject(i);
					PhonesEntity p = new PhonesEntity();
					p.setPhone(o.optString("number"));
					p.setDesc(o.optString("desc"));
					p.setType(o.optString("type"));
					phones.add(p);
				}
				n.setPhones(phones);
				numbers.add(n);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return numbers;
	}
}
