/*
 * Reads the phone intercept table and defines the column names that it shares with DatabaseHelper.
 * getInterceptMapWithCallID scans every row through DatabaseHelper.getDatabase and returns a map
 * from each row's CALL_ID to its _ID.
 */
package com.ixvono.business.contact.db;

import android.database.Cursor;
import android.provider.BaseColumns;

import java.util.HashMap;

/**
 * 电话拦截数据库
 */
public class PhoneInterceptDBManager {


	/**
	 * Rows arrive with the highest _ID first, so for a repeated CALL_ID the later put wins and the
	 * smallest _ID is kept. For example, rows 5 and 3 with CALL_ID 7 give 7→3. Any exception is
	 * printed and the map built so far is returned, possibly empty. The cursor is closed in every
	 * case.
	 */
	public static HashMap<Integer, Integer> getInterceptMapWithCallID() {
		Cursor cur = null;
		HashMap<Integer, Integer> datas = new HashMap<Integer, Integer>();
		try {
			cur = DatabaseHelper.getDatabase().query(
					PhoneIntercept.TABLE_NAME,
					null, null, null, null,
					null, BaseColumns._ID + " DESC");
			if (cur != null && cur.moveToFirst()) {
				do {
					int id = cur.getInt(cur
							.getColumnIndex(BaseColumns._ID));
					int callID = cur.getInt(cur
							.getColumnIndex(PhoneIntercept.CALL_ID));
					// Rows whose _ID or CALL_ID reads as -1 are left out of the map.
					if (id != -1 && callID != -1) {
						datas.put(callID, id);
					}
				} while (cur.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return datas;
	}
	

	
	/**
	 * 电话拦截表
	 */
	public class PhoneIntercept implements BaseColumns {

		/**
		 * These names are the columns DatabaseHelper.onCreate declares. _ID and _COUNT come from
		 * BaseColumns.
		 */
		public static final String TABLE_NAME = "phone_intercept";

		/** 电话号码 */
		public static final String NUMBER = "number";

		/** 时间 */
		public static final String DATE = "date";

		/** 通话时长 */
		public static final String DURATION = "duration";

		public static final String TYPE = "type";

		/** 名称 */
		public static final String NAME = "name";

		/** 号码类型 */
		public static final String NUMBERTYPE = "numbertype";

		/** 号码标签 */
		public static final String NUMBERLABEL = "numberlabel";

		public static final String NETPHONE = "net_phone";

		/** 联系人ID */
		public static final String RAW_CONTACT_ID = "raw_contact_id";

		public static final String NEW = "new";

		public static final String MOLD = "mold";

		public static final String TYPE_ONE = "type_one";

		public static final String TYPE_TWO = "type_two";

		public static final String TYPE_THREE = "type_three";

		public static final String TYPE_FOUR = "type_four";

		public static final String TYPE_FIVE = "type_five";

		/**
		 * Unlike the other column names this one is upper case. It supplies the keys of the
		 * getInterceptMapWithCallID map.
		 */
		public static final String CALL_ID = "CALL_ID";

		public static final String STR_ONE = "str_one";
		public static final String STR_TWO = "str_two";
		public static final String STR_THREE = "str_three";
		public static final String STR_FOUR = "str_four";
		public static final String STR_FIVE = "str_five";

	}
}
