/*
 * Reads and writes the cacheMarkNumber table, which holds one row per phone number, and converts
 * between rows and MarkNumber beans. Every public method takes the DBOpenHelper.sObj lock, which
 * it shares with MarkNumberDao, so calls from the two classes run one at a time. The lock is
 * reentrant, so the methods can call getDb while they already hold it. saveData and queryNumber
 * each open the database and close it before they return, so no connection stays open between
 * calls.
 */
package com.zentezo.strangecallssdk.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zentezo.strangecallssdk.bean.MarkNumber;
import com.zentezo.strangecallssdk.db.DBOpenHelper;
import com.zentezo.strangecallssdk.db.table.CacheMarkNumberTable;

/**
 * 缓存标记号码Dao类
 */
public class CacheMarkNumberDao {
	/**
	 * Created once per DAO; each call asks this helper for a database instead of keeping one open.
	 */
	private DBOpenHelper dbOpenHelper;

	public CacheMarkNumberDao(Context context) {
		dbOpenHelper = new DBOpenHelper(context);
	}

	public SQLiteDatabase getDb(boolean isWrite) {
		synchronized (DBOpenHelper.sObj) {
			SQLiteDatabase db = null;
			if (isWrite) {
				db = dbOpenHelper.getWritableDatabase();
			} else {
				db = dbOpenHelper.getReadableDatabase();
			}
			return db;
		}
	}

	/**
	 * 保存标记对象
	 */
	public boolean saveData(MarkNumber bean) {
		synchronized (DBOpenHelper.sObj) {
			SQLiteDatabase db = getDb(true);
			boolean isSuccess = false;
			
			if(db == null){
				return isSuccess;
			}
			
			try {
				db.beginTransaction();
				ContentValues contentValues = markNumberToContentValues(bean);
				// replace deletes any row whose primary key number matches and then inserts the
				// new values, so saving the same number twice leaves one row with the latest
				// values.
				db.replace(CacheMarkNumberTable.TABLE_NAME, null, contentValues);
				db.setTransactionSuccessful();
				isSuccess = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
				if (db != null) {
					db.close();
				}
			}
			return isSuccess;
		}

	}

	// bean转换成contentValues
	private ContentValues markNumberToContentValues(MarkNumber bean) {
		ContentValues cv = new ContentValues();
		cv.put(CacheMarkNumberTable.KEY_NUMBER, bean.number);
		cv.put(CacheMarkNumberTable.KEY_TAG, bean.markContent);
		// The count column is declared TEXT; queryNumber reads it with getInt, which relies on
		// SQLite converting stored text such as "12" back to 12.
		cv.put(CacheMarkNumberTable.KEY_COUNT, bean.markTotal);
		cv.put(CacheMarkNumberTable.KEY_SOURCE, bean.markSource);
		cv.put(CacheMarkNumberTable.KEY_LOGO, bean.logo);
		return cv;
	}

	/**
	 * 数据库可以打开时返回true
	 */
	public boolean isDBNull() {
		synchronized (DBOpenHelper.sObj) {
			// Returns true when a readable database could be obtained and false when getDb gives
			// null.
			boolean result = false;
			SQLiteDatabase db = getDb(false);
			if (db != null) {
				result = true;
			}
			return result;
		}
	}

	/**
	 * 根据号码到缓存表中获取数据
	 * 
	 * @param number
	 *            电话号码
	 */
	public MarkNumber queryNumber(String number) {
		synchronized (DBOpenHelper.sObj) {
			MarkNumber markNumber = null;
			Cursor cursor = null;
			// 查询sql
			String selection = CacheMarkNumberTable.KEY_NUMBER + "= ?";
			// 查询条件的值
			String[] selectionArgs = new String[] { number };
			SQLiteDatabase db = getDb(false);
			if(db == null){
				return null;
			}
			try {
				cursor = db.query(CacheMarkNumberTable.TABLE_NAME, null,
						selection, selectionArgs, null, null, null);
				if (cursor != null) {
					// number is the primary key, so at most one row matches; when none does,
					// markNumber stays null and null is returned.
					while (cursor.moveToNext()) {
						markNumber = new MarkNumber();
						markNumber.number = cursor.getString(cursor
								.getColumnIndex(CacheMarkNumberTable.KEY_NUMBER));
						markNumber.markContent = cursor.getString(cursor
								.getColumnIndex(CacheMarkNumberTable.KEY_TAG));
						markNumber.markTotal = cursor.getInt(cursor
								.getColumnIndex(CacheMarkNumberTable.KEY_COUNT));
						markNumber.logo = cursor.getString(cursor
								.getColumnIndex(CacheMarkNumberTable.KEY_LOGO));
						String sourceStr = cursor.getString(cursor
								.getColumnIndex(CacheMarkNumberTable.KEY_SOURCE));
						markNumber.markSource = sourceStr;
						
						// Only the exact SOURCE_CLIENT value counts as the user's own mark; a
						// null, empty or any other source becomes LOCAL_MARK.
						if (!TextUtils.isEmpty(sourceStr)
								&& sourceStr.equals(MarkNumber.SOURCE_CLIENT)) {
							markNumber.type = MarkNumber.USER_MARK;
						} else {
							markNumber.type = MarkNumber.LOCAL_MARK;
						}
					}
				}
			} catch (Exception e) {
				// On a query error the trace is printed and the method returns whatever was built,
				// which is null unless a row had already been read.
				e.printStackTrace();
			}finally{
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					db.close();
				}
			}
			return markNumber;
		}
	}
}
