/*
 * Stores service entries in serviceTable of the DbHelper database and loads them back, filtered by
 * show type, service type or catalog id. saveServices replaces the table's whole contents in one
 * transaction, so reads see the last fully saved batch. The three readers share one pattern: query
 * inside a transaction, map each row to a ServiceEntity with a single-element catalog array, print
 * and swallow any exception, and return whatever was collected. One shared instance holds the
 * writable handle.
 */
package com.zentezo.yellowpage.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zentezo.yellowpage.entity.ServiceEntity;

import java.util.ArrayList;

public final class ServiceDao {
	/**
	 * Created by the first getInstance call; later calls reuse it whatever context they pass.
	 */
	private static ServiceDao instance;
	private Context context;
	private DbHelper dbHelper;
	private SQLiteDatabase database;

	private ServiceDao(Context context) {
		this.context = context;
		dbHelper = DbHelper.getInstance(this.context);
		database = dbHelper.getWritableDatabase();
	}

	public static ServiceDao getInstance(Context context) {
		if (instance == null) {
			instance = new ServiceDao(context);
		}
		return instance;
	}

	/**
	 * Returns rows whose service_showtype equals showType exactly, sorted by service_sort
	 * ascending. service_sort is selected only for the ordering and is never copied onto the
	 * entity, so returned entries carry no sort value.
	 */
	public final ArrayList<ServiceEntity> getServicesByShowType(String showType) {
		ArrayList<ServiceEntity> services = new ArrayList<ServiceEntity>();
		// Nothing is written here, so committing or rolling back the transaction changes no data.
		// An exception still returns the entries mapped before it.
		database.beginTransaction();
		Cursor cursor = null;
		try {
			cursor = database
					.query("serviceTable", new String[] { "_id",
							"service_id", "service_name", "service_subname",
							"service_logo", "service_desc", "service_type",
							"service_path", "service_showtype", "service_data",
							"service_catalogid", "service_sort" },
							"service_showtype=?", new String[] { showType },
							null, null, "service_sort");
			while (cursor.moveToNext()) {
				String catalogId = cursor.getString(cursor
						.getColumnIndex("service_catalogid"));
				String id = cursor.getString(cursor
						.getColumnIndex("service_id"));
				String name = cursor.getString(cursor
						.getColumnIndex("service_name"));
				String subName = cursor.getString(cursor
						.getColumnIndex("service_subname"));
				String logo = cursor.getString(cursor
						.getColumnIndex("service_logo"));
				String desc = cursor.getString(cursor
						.getColumnIndex("service_desc"));
				String type = cursor.getString(cursor
						.getColumnIndex("service_type"));
				String path = cursor.getString(cursor
						.getColumnIndex("service_path"));
				String data = cursor.getString(cursor
						.getColumnIndex("service_data"));
				String s_showType = cursor.getString(cursor
						.getColumnIndex("service_showtype"));
				ServiceEntity service = new ServiceEntity();
				service.setId(id);
				service.setName(name);
				service.setSubName(subName);
				service.setLogo(logo);
				// Only the single service_catalogid column exists, so each entity gets a
				// one-element catalog array even if it was saved with more ids.
				service.setCatalogIds(new String[] { catalogId });
				service.setShowType(s_showType);
				service.setData(data);
				service.setDesc(desc);
				service.setPath(path);
				service.setType(type);
				services.add(service);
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
		return services;
	}

	public final void saveServices(ArrayList<ServiceEntity> services) {
		database.beginTransaction();
		try {
			// Deleting all rows first makes this a full replace: entries absent from services
			// disappear. If any insert fails, the delete rolls back with it and the previous rows
			// stay in place.
			database.delete("serviceTable", null, null);
			for (ServiceEntity svc : services) {
				// Positional insert: null for _id, ten entry fields, two null columns, the sort
				// value, then two more nulls, so it depends on serviceTable's column order. Only
				// getCatalogIds()[0] is kept, and an empty catalog array throws, which rolls back
				// the whole save.
				database.execSQL(
						"INSERT INTO serviceTable VALUES(null,?,?,?,?,?,?,?,?,?,?,null,null,?,null,null)",
						new Object[] { svc.getId(), svc.getName(),
								svc.getSubName(), svc.getLogo(),
								svc.getDesc(), svc.getType(), svc.getPath(),
								svc.getData(), svc.getShowType(),
								svc.getCatalogIds()[0], svc.getSort() });
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Maps rows the same way as getServicesByShowType, filtered by exact service_type and sorted
	 * by service_sort.
	 */
	public final ArrayList<ServiceEntity> getServicesByType(String serviceType) {
		ArrayList<ServiceEntity> services = new ArrayList<ServiceEntity>();
		database.beginTransaction();
		Cursor cursor = null;
		try {
			cursor = database
					.query("serviceTable", new String[] { "_id",
							"service_id", "service_name", "service_subname",
							"service_logo", "service_desc", "service_type",
							"service_path", "service_showtype", "service_data",
							"service_catalogid", "service_sort" },
							"service_type=?", new String[] { serviceType },
							null, null, "service_sort");
			while (cursor.moveToNext()) {
				String catalogId = cursor.getString(cursor
						.getColumnIndex("service_catalogid"));
				String id = cursor.getString(cursor
						.getColumnIndex("service_id"));
				String name = cursor.getString(cursor
						.getColumnIndex("service_name"));
				String subName = cursor.getString(cursor
						.getColumnIndex("service_subname"));
				String logo = cursor.getString(cursor
						.getColumnIndex("service_logo"));
				String desc = cursor.getString(cursor
						.getColumnIndex("service_desc"));
				String path = cursor.getString(cursor
						.getColumnIndex("service_path"));
				String data = cursor.getString(cursor
						.getColumnIndex("service_data"));
				String showType = cursor.getString(cursor
						.getColumnIndex("service_showtype"));
				ServiceEntity service = new ServiceEntity();
				service.setId(id);
				service.setName(name);
				service.setSubName(subName);
				service.setLogo(logo);
				service.setCatalogIds(new String[] { catalogId });
				service.setShowType(showType);
				service.setData(data);
				service.setDesc(desc);
				service.setPath(path);
				// The type comes from the argument rather than the column; the equality filter
				// makes them the same.
				service.setType(serviceType);
				services.add(service);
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
		return services;
	}

	/**
	 * Filters by exact catalog id and sorts by _id, so entries come back in the order saveServices
	 * inserted them; service_sort is not selected here.
	 */
	public final ArrayList<ServiceEntity> getServicesByCatalogId(String id) {
		ArrayList<ServiceEntity> services = new ArrayList<ServiceEntity>();
		database.beginTransaction();
		Cursor cursor = null;
		try {
			cursor = database
					.query("serviceTable", new String[] { "_id",
							"service_id", "service_name", "service_subname",
							"service_logo", "service_desc", "service_type",
							"service_path", "service_showtype",
							"service_data", "service_catalogid" },
							"service_catalogid=?", new String[] { id }, null,
							null, "_id");
			while (cursor.moveToNext()) {
				String sid = cursor.getString(cursor
						.getColumnIndex("service_id"));
				String name = cursor.getString(cursor
						.getColumnIndex("service_name"));
				String subName = cursor.getString(cursor
						.getColumnIndex("service_subname"));
				String logo = cursor.getString(cursor
						.getColumnIndex("service_logo"));
				String desc = cursor.getString(cursor
						.getColumnIndex("service_desc"));
				String type = cursor.getString(cursor
						.getColumnIndex("service_type"));
				String path = cursor.getString(cursor
						.getColumnIndex("service_path"));
				String data = cursor.getString(cursor
						.getColumnIndex("service_data"));
				String showType = cursor.getString(cursor
						.getColumnIndex("service_showtype"));
				ServiceEntity service = new ServiceEntity();
				service.setId(sid);
				service.setName(name);
				service.setSubName(subName);
				service.setLogo(logo);
				// Uses the argument rather than the stored column, which the equality filter makes
				// identical.
				service.setCatalogIds(new String[] { id });
				service.setShowType(showType);
				service.setData(data);
				service.setDesc(desc);
				service.setPath(path);
				service.setType(type);
				services.add(service);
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

		return services;
	}

}
