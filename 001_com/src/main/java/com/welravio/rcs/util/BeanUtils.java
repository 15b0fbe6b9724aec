/*
 * Copies data between database rows and model objects by reflection over fields marked with
 * DbColumn. getCache gathers those fields per class, and getIndex caches column-name-to-position
 * maps. fillBean copies the current cursor row into the fields, and fillContentValues turns a
 * model back into ContentValues. Both directions share one rule: an empty string and -1 stand for
 * a missing value, so -1 read as a default is left out when values are written back.
 */
package com.welravio.rcs.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.welravio.rcs.business.db.orm.annotation.DbColumn;
import com.welravio.rcs.business.model.BaseModel;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedList;

public class BeanUtils {

	private static final String TAG = "BeanUtils";

	/**
	 * Keyed by the fully qualified class name. Each list holds the class's own marked fields
	 * first, then those of each superclass in turn.
	 */
	private static HashMap<String, LinkedList<Field>> cache = new HashMap<String, LinkedList<Field>>(24);
	/**
	 * Keys have the form "className|col1,col2", or just the class name when the cursor is null or
	 * closed.
	 */
	private static HashMap<String, ColumnIndex> cacheCursorIndex = new HashMap<String, ColumnIndex>(24);

	public static LinkedList<Field> getCache(Class<?> clz) {
		Class<?> tempClass = clz;
		String claszName = tempClass.getName();
		LinkedList<Field> fList = cache.get(claszName);
		if (fList == null) {
			synchronized (cache) {
				if (fList == null) {
					LogF.w(TAG, "fill cache :" + claszName);
					fList = new LinkedList<Field>();
					// The walk stops at Object, or at null for types that have no superclass.
					while (tempClass != null && tempClass != Object.class) {
						Field[] fs = tempClass.getDeclaredFields();
						for (Field field : fs) {
							if (field.isAnnotationPresent(DbColumn.class)) {
								fList.add(field);
							}
						}
						tempClass = tempClass.getSuperclass();
					}
					cache.put(claszName, fList);
				}
			}
		}
		return fList;
	}

	/**
	 * 缓存查询时cursor的Index
	 */
	public static ColumnIndex getIndex(Class<?> clz, Cursor cursor) {
		String claszName = clz.getName();

		String cacheKey = claszName;
		if (cursor != null && !cursor.isClosed()) {
			// For example, com.x.Foo with columns _id and name gives the key "com.x.Foo|_id,name".
			// Queries with the same column list share one index, while a different projection gets
			// its own entry.
			cacheKey = claszName + "|" + TextUtils.join(",", cursor.getColumnNames());
		}
		ColumnIndex cIndex = cacheCursorIndex.get(cacheKey);
		if (cIndex == null) {
			synchronized (cacheCursorIndex) {
				if (cIndex == null) {
					LogF.w(TAG, "fill cache :" + claszName);
					// With a null or closed cursor this index is invalid, and it is cached under
					// the bare class name, so fillBean rejects it.
					cIndex = new ColumnIndex(cursor);
					cacheCursorIndex.put(cacheKey, cIndex);
				}
			}
		}
		return cIndex;
	}

	/**
	 * Reads only the row the cursor already points at, so the caller must move the cursor first.
	 * Returns null for a null bean, an unusable cursor or an invalid index; otherwise it returns
	 * the same bean, filled in.
	 */
	public static <T> T fillBean(final ColumnIndex indexs, final Cursor cursor, T bean) {
		if (bean == null || cursor == null || cursor.isClosed()) {
			LogF.e(TAG, "BeanUtils.fillBean (cursor not valid)!!");
			return null;
		}
		Class<?> clz = bean.getClass();
		LinkedList<Field> fList = getCache(clz);

		// Passing no index scans every column again on each call.
		ColumnIndex finalIndex = indexs != null ? indexs : new ColumnIndex(cursor);
		if (!finalIndex.isValid) {
			LogF.e(TAG, "BeanUtils.fillBean (cursor not valid)!!");
			return null;
		}
		for (Field f : fList) {
			try {
				f.setAccessible(true);
				DbColumn dbcol = f.getAnnotation(DbColumn.class);
				if (dbcol == null) {
					return bean;
				}
				if (cursor == null || cursor.isClosed()) {
					return bean;
				}
				if (!finalIndex.isValid) {
					return bean;
				}
				String string = finalIndex.getValue(cursor,dbcol.name());
				final Class<?> fieldType = f.getType();
				// A missing String becomes "", and a missing or empty int or long becomes -1. For
				// example, an absent "unread" column sets an int field to -1. Fields of any other
				// type are left untouched.
				if (fieldType == String.class) {
					if (string == null) {
						string = "";
					}
					f.set(bean, string);
				} else if (fieldType == int.class) {
					if (TextUtils.isEmpty(string)) {
						string = "-1";
					}
					// Text that is not a number throws and is caught below. The field keeps its
					// previous value and the loop moves on to the next field.
					f.setInt(bean, Integer.valueOf(string));
				} else if (fieldType == long.class) {
					if (TextUtils.isEmpty(string)) {
						string = "-1";
					}
					f.setLong(bean, Long.valueOf(string));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bean;
	}

	/**
	 * Builds the bean with its no-argument constructor. If that fails, the bean is null and the
	 * inner fillBean returns null.
	 */
	public static <T> T fillBean(final ColumnIndex indexs, final Cursor cursor, Class<?> clz) {
		T bean = null;
		if (clz != null) {
			try {
				bean = (T) clz.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
			bean = fillBean(indexs, cursor, bean);
		}
		return bean;
	}

	/** The values of a model of the running program's store (whose columns it marks its own way). */
	public static ContentValues fillContentValues(com.ixvono.business.model.BaseModel baseModel) {
		return com.ixvono.business.util.BeanUtils.fillContentValues(baseModel);
	}

	/**
	 * A null model gives null. Empty strings and -1 numbers get no key at all: unread=-1 and
	 * title="" add nothing, while unread=3 adds "unread"=3.
	 */
	public static ContentValues fillContentValues(BaseModel baseModel) {
		if (baseModel == null) {
			return null;
		}
		Class<?> clz = baseModel.getClass();
		LinkedList<Field> fList = getCache(clz);

		ContentValues values = new ContentValues();
		for (Field f : fList) {
			try {
				f.setAccessible(true);
				DbColumn dbcol = f.getAnnotation(DbColumn.class);
				if (dbcol != null) {
					final Class<?> fieldType = f.getType();
					Object object = f.get(baseModel);
					if (String.class == fieldType) {
						String str = (String) object;
						if (str != null && !"".equals(str)) {
							values.put(dbcol.name(), str);
						}
					} else if (int.class == fieldType) {
						// Field.get returns a boxed Integer or Long for primitive fields, and it
						// is unboxed here.
						int integer = (Integer) object;
						if (-1 != integer) {
							values.put(dbcol.name(), integer);
						}
					} else if (long.class == fieldType) {
						long longer = (Long) object;
						if (-1 != longer) {
							values.put(dbcol.name(), longer);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// "top_date" is removed whatever its field held, so it is never part of the returned
		// values.
		values.remove("top_date");

		return values;
	}

	/**
	 * Maps each column name of one cursor to its position. isValid becomes true only when every
	 * column was read from an open cursor.
	 */
	public final static class ColumnIndex {
		private HashMap<String, Integer> indexMap;
		private boolean isValid = false;

		public ColumnIndex(Cursor cursor) {
			if (cursor == null || cursor.isClosed()) {
				return;
			}
			int columnCount = cursor.getColumnCount();
			if (indexMap == null) {
				indexMap = new HashMap<String, Integer>();
			}
			for (int i = 0; i < columnCount; i++) {
				if (cursor != null && !cursor.isClosed()) {
					// For duplicate column names, such as two "_id" columns from a join, the later
					// position replaces the earlier one.
					indexMap.put(cursor.getColumnName(i), i);
				} else {
					isValid = false;
					return;
				}
			}
			isValid = true;
		}

		/**
		 * Returns null for a closed cursor, an unknown column name or any exception. A closed
		 * cursor also sets isValid to false for good, and because getIndex shares cached indexes,
		 * later fillBean calls that use this index then return null.
		 */
		public String getValue(Cursor cursor, String key) {

			try {
				if (cursor == null || cursor.isClosed()) {
					isValid = false;
				}
				if (!isValid) {
					return null;
				}
				Integer inex = indexMap.get(key);
				if (inex == null || inex < 0) {
					return null;
				}
				if (cursor != null && !cursor.isClosed()) {
					return cursor.getString(inex);
				} else {
					isValid = false;
					return null;
				}
			} catch (Exception e) {
				LogF.e(TAG, Log.getStackTraceString(e));
				e.printStackTrace();
			}
			return null;
		}

		public boolean isValid() {
			return isValid;
		}
	}

}
