/*
 * Stores and reads intercepted SMS rows in the intercept_sms table through the shared database
 * from DatabaseHelper, converting each row to an SmsMessage and back. Reads build a new list from
 * a cursor that a finally block closes. Read errors are only logged, and the caller gets the rows
 * gathered so far. Writes notify the DataObserver singleton with code 8229, each under its own
 * condition. Dates are stored as epoch milliseconds. SmsIntercept names the table and its columns.
 */
package com.chinamobile.rcs.contacts.donotdistrube.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.chinamobile.rcs.contacts.donotdistrube.SmsMessage;
import com.chinamobile.rcs.contacts.donotdistrube.observer.DataObserver;
import com.chinamobile.rcs.contacts.donotdistrube.store.DatabaseHelper;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.LogUtils;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class KeyWordListDBManager {

	private static final String TAG = KeyWordListDBManager.class
			.getSimpleName();

	/**
	 * Result codes returned by the insert methods, which return only FAIL or SUCCEED.
	 */
	public static final int STATUS_CODE_FAIL = 0;
	public static final int STATUS_CODE_SUCCEED = 1;
	public static final int STATUS_CODE_EXIST = 2;


	
	public static final  int KEYWORD_TYPE = 0;

	/**
	 *  获取拦截的短信
	 */
	public static List<SmsMessage> getInterceptSmsList() {
		// Passes num null and szin false, so only rows whose security column is 0 come back,
		// newest first.
		return getInterceptSmsList(null,false);
	}
	
	
	/**
	 * 获取短信拦截的详细信息
	 * @param num 号码，为null时按安全标识查询
	 * @param szin 为true时查询安全短信（按号码分组）
	 */
	public static List<SmsMessage> getInterceptSmsList(String num,boolean szin) {
		Cursor cursor = null;
		List<SmsMessage> list = new LinkedList<SmsMessage>();
		try {
			// There are three query modes. With num null and szin false, it reads rows with
			// security 0, highest _id first. With num null and szin true, it reads rows with
			// security 1, grouped by address so that each address yields a single row. With num
			// set, it reads every row for that exact address whatever its security, oldest first.
			if(num==null){
				if(!szin){
					cursor = DatabaseHelper.getDatabase().query(SmsIntercept.TABLE_NAME, null, SmsIntercept.SECURITY+"=="+0,  null, null, null, SmsIntercept._ID+" DESC");
				}else{
					cursor = DatabaseHelper.getDatabase().query(SmsIntercept.TABLE_NAME, null, SmsIntercept.SECURITY+"=="+1,  null, SmsIntercept.ADDRESS, null, SmsIntercept._ID+" DESC");
				}

			}else{
				cursor = DatabaseHelper.getDatabase().query(SmsIntercept.TABLE_NAME, null, SmsIntercept.ADDRESS+"=?" , new String[] { num }, null, null, SmsIntercept._ID+" ASC");
			}
			
			SmsMessage sm = null;
			// If the query throws, cursor stays null and the exception goes to the catch below, so
			// the caller gets an empty list rather than an error.
			while (cursor.moveToNext()) {
				
				sm = new SmsMessage();
				// getColumnIndex returns -1 for a missing column, but DATE uses
				// getColumnIndexOrThrow, so a table without that column ends the read in the
				// catch.
				sm.setId(cursor.getInt(cursor.getColumnIndex(SmsIntercept._ID)));
				sm.setBody(cursor.getString(cursor
						.getColumnIndex(SmsIntercept.BODY)));
				// Converts epoch milliseconds, the unit insertSmsMessage writes with getTime(),
				// back into a Date.
				sm.setDate(new Date(cursor.getLong(cursor.getColumnIndexOrThrow(SmsIntercept.DATE))));
				sm.setThreadId(cursor.getInt(cursor
						.getColumnIndex(SmsIntercept.THREAD_ID)));
				sm.setBoxType(cursor.getInt(cursor
						.getColumnIndex(SmsIntercept.TYPE)));
				sm.setRead(cursor.getInt(cursor.getColumnIndex(SmsIntercept.READ)));
				sm.setPhoneType(cursor.getInt(cursor.getColumnIndex(SmsIntercept.PHONE_TYPE)));
				sm.setmNetSms(cursor.getInt(cursor.getColumnIndex(SmsIntercept.NETSMS)));
				// 4: 发件箱，号码为收件人
				if (sm.getBoxType() == 4) {
					sm.setTo(cursor.getString(cursor.getColumnIndex(SmsIntercept.ADDRESS)));
				}else{
					// Any box type other than 4 treats the stored address as the sender.
					sm.setFrom(cursor.getString(cursor.getColumnIndex(SmsIntercept.ADDRESS)));
				}
				list.add(sm);
			}
		} catch (Exception e) {
			LogUtils.d(TAG, "getInterceptSmsList:" + e.getMessage());
		} finally{
			ApplicationUtils.closeCursor(cursor);
		}
		return list;
	}
	/**
	 * 获取拦截短信的数目
	 */
	public static int getInterceptUnReadSmsCount() {
		String[] selectionArgs = { String.valueOf(0)};
		int result = 0;
		Cursor c = null;
		try {
			// Counts only the rows whose read flag is 0.
			c = DatabaseHelper.getDatabase()
					.query(SmsIntercept.TABLE_NAME,
							null, SmsIntercept.READ + "=?", selectionArgs,
							null, null, null);
			// getCount gives the number of matching unread rows. Any failure skips this and leaves
			// result at 0.
			result = c.getCount();
		} catch (Exception e) {
			LogUtils.d(TAG, "getInterceptSmsCount:" + e.getMessage());

		} finally{
			ApplicationUtils.closeCursor(c);
		}
		return result;
	}

	/**
	 * 插入一条短信
	 * 
	 * @param sm
	 * @return 插入是否成功
	 */
	public static int insertSmsMessage(SmsMessage sm) {
		LogUtils.e("LOGIN", "sms     insertSmsMessage");

		// Starts as SUCCEED and changes to FAIL only when the returned row id is 0.
		int result = STATUS_CODE_SUCCEED;
		ContentValues values;
		values = new ContentValues();
		values.put(SmsIntercept.THREAD_ID, sm.getThreadId());
		// Nothing in this method catches exceptions. A null body, or a null date at the later put,
		// throws NullPointerException to the caller.
		values.put(SmsIntercept.BODY, sm.getBody().trim());
		// from takes priority over to when both are set. If both are null, no address value goes
		// into the row.
		if (sm.getFrom() != null) {
			values.put(SmsIntercept.ADDRESS, sm.getFrom().trim());
		} else if (sm.getTo() != null) {
			values.put(SmsIntercept.ADDRESS, sm.getTo().trim());
		}
		values.put(SmsIntercept.TYPE, sm.getBoxType());
		values.put(SmsIntercept.STATUS, sm.getStatus());
		values.put(SmsIntercept.READ, sm.getRead());
		values.put(SmsIntercept.DATE, sm.getDate().getTime());
		
		// The security value is written only when it is 1. Any other value leaves the column out
		// of this insert.
		if(sm.getSecurity() == 1){
			// 是安全短信
			values.put(SmsIntercept.SECURITY, sm.getSecurity());
			
		}


		int rowId = (int) DatabaseHelper.getDatabase().insert(
				SmsIntercept.TABLE_NAME, null, values);
		// Fires after the insert call whatever its outcome, before the result is checked.
		DataObserver.getInstance().notifyObservers(8229);
		
		LogUtils.e("LOGIN", "sms     insertSmsMessage222 message-time:" +sm.getDate().getTime());

		if (rowId == 0) {
			result = STATUS_CODE_FAIL;
		}
		return result;
	}

	/**
	 * 保存拦截的短信
	 * @param ctx
	 * @param address
	 * @param body
	 * @param date
	 * @param type
	 */
	public static int insertInterceptSmsMessage(Context ctx,String address, String body, Long date, int type) {
		// Starts as FAIL. A null address skips the insert, the notification and the broadcast, and
		// returns FAIL.
		int result = STATUS_CODE_FAIL;
		ContentValues values;
		values = new ContentValues();
		values.put(SmsIntercept.BODY, body);
		if (address != null) {
			values.put(SmsIntercept.ADDRESS, address.trim());
			values.put(SmsIntercept.DATE, date);
			values.put(SmsIntercept.TYPE, type);

			int rowId = (int) DatabaseHelper.getDatabase().insert(
					SmsIntercept.TABLE_NAME, null, values);
			// The notification goes out after every insert attempt. The broadcast and SUCCEED
			// depend on the row id check below.
			DataObserver.getInstance().notifyObservers(8229);
			if (rowId != 0) {
				ctx.sendBroadcast(new Intent("notify_user"));
				result = STATUS_CODE_SUCCEED;
			}
		}
		return result;
	}
	
	/**
	 * 保存拦截的网络短信
	 * @param ctx
	 * @param address
	 * @param body
	 * @param date
	 * @param type
	 */
	public static int insertInterceptNetSmsMessage(Context ctx,String address, String body, Long date, int type,int netsms) {
		// Follows the same steps as insertInterceptSmsMessage, and also writes the net_sms flag
		// that getInterceptSmsList reads back through setmNetSms.
		int result = STATUS_CODE_FAIL;
		ContentValues values;
		values = new ContentValues();
		values.put(SmsIntercept.BODY, body);
		if (address != null) {
			values.put(SmsIntercept.ADDRESS, address.trim());
			values.put(SmsIntercept.DATE, date);
			values.put(SmsIntercept.TYPE, type);
			values.put(SmsIntercept.NETSMS, netsms);

			int rowId = (int) DatabaseHelper.getDatabase().insert(
					SmsIntercept.TABLE_NAME, null, values);
			DataObserver.getInstance().notifyObservers(8229);
			// SQLiteDatabase.insert returns -1 on failure, so any real row id here sends the
			// "notify_user" broadcast and returns SUCCEED.
			if (rowId != -1) {
				ctx.sendBroadcast(new Intent("notify_user"));
				result = STATUS_CODE_SUCCEED;
			}
		}
		return result;
	}
	/**
	 * 根据号码删除拦截的短信
	 * 
	 * @param address
	 */
	public static boolean deleteInsertSmsMessage(String address) {
		boolean result = false;
		String[] whereArgs = { address };
		try {
			// Removes every row whose address equals the argument exactly, with no trimming. The
			// notification is sent only when at least one row went, and any exception returns
			// false.
			result = (DatabaseHelper.getDatabase().delete(
					SmsIntercept.TABLE_NAME, SmsIntercept.ADDRESS + "=?", whereArgs) > 0);
			if (result) {
				DataObserver.getInstance().notifyObservers(8229);
			}
		} catch (Exception e) {
			LogUtils.d(TAG, "deleteKeyWordListByKeyWord:" + e.getMessage());
		}
		return result;
	}
	
	/**
	 * 删除所有拦截的短信
	 */
	public static void deleteInsertSmsMessage() {
		try {
			// A null where clause deletes every row. If the delete throws, the notification is
			// skipped.
			DatabaseHelper.getDatabase().delete(
					SmsIntercept.TABLE_NAME, null, null);
			DataObserver.getInstance().notifyObservers(8229);
		} catch (Exception e) {
			LogUtils.d(TAG, "deleteInsertSmsMessage:" + e.getMessage());
		}
	}
	
	/**
	 * 根据id删除拦截的短信
	 * @param _id
	 * return 是否删除成功
	 */
	public static boolean deleteInsertSmsMessage(int _id){
		boolean result;
		String[] whereArgs = { String.valueOf(_id)};
		try {
			result = (DatabaseHelper.getDatabase().delete(
					SmsIntercept.TABLE_NAME, SmsIntercept._ID + "=?", whereArgs) > 0);
		} catch (Exception e) {
			result = false;
			LogUtils.d(TAG, "deleteKeyWordListByKeyWord:" + e.getMessage());
		}
		// Sent unconditionally, even when no row matched or the delete threw.
		DataObserver.getInstance().notifyObservers(8229);
		
		return result;
	}
	
	
	
	/**
	 * 将短信的阅读标识设置为1,即所有短信都读了
	 */
	public static void updateInterceptSms(){
		// Selects only rows whose read flag is 0 and sets them to 1. No try block surrounds the
		// update, so a database error reaches the caller.
		String[] whereArgs = { String.valueOf(0)};

		ContentValues values = new ContentValues();
		values.put(SmsIntercept.READ, 1);
		DatabaseHelper.getDatabase().update(SmsIntercept.TABLE_NAME, values,  SmsIntercept.READ+"=?", whereArgs);
		DataObserver.getInstance().notifyObservers(8229);
	}
	public interface OnContentChangeListener {
		void onContentChange();
	}

	public static OnContentChangeListener changeListener;

	/**
	 * 短信拦截表
	 * 
	 */
	public final static class SmsIntercept implements BaseColumns {

		/**
		 * The private constructor leaves the class as a holder of names only.
		 */
		private SmsIntercept() {
		}

		public static final String TABLE_NAME = "intercept_sms";
		public static final String FOLDER_ID = "folder_id";
		public final static String THREAD_ID = "thread_id";	
		public static final String SERVICE_CENTER = "service_center";
		public static final String PROTOCOL = "protocol";
		public static final String STATUS = "status";
		public static final String PERSON = "person";
		public static final String SUBJECT = "subject";	
		public static final String REV_DATE = "rev_date";
		public static final String LOCKED = "locked";
		public static final String REPLY_PATH_PRESENT = "reply_path_present";
		public static final String BROADCAST = "broadcast";
		// 短信的主体
		public static final String BODY = "body";
		// 发件人或收件人
		public static final String ADDRESS = "address";
		// 短信时间
		public static final String DATE = "date";
		// 短信类型
		public static final String TYPE = "type";
		public static final String READ = "read";
		/**
		 * getInterceptSmsList filters on this flag, reading 0 for the plain list and 1 for the
		 * grouped list.
		 */
		public static final String SECURITY = "security";
		/**
		 * Written only by insertInterceptNetSmsMessage.
		 */
		public static final String NETSMS = "net_sms";
		// 扩展字段一
		public static final String STR_ONE = "str_one";
		// 扩展字段二
		public static final String STR_TWO = "str_two";
		// 扩展字段三
		public static final String STR_THREE = "str_three";
		// 扩展字段四
		public static final String STR_FOUR = "str_four";
		// 扩展字段五
		public static final String STR_FIVE = "str_five";
		// 扩展字段一的类型
		public static final String TYPE_ONE = "type_one";
		// 扩展字段二的类型
		public static final String TYPE_TWO = "type_two";
		// 扩展字段三的类型
		public static final String TYPE_THREE = "type_three";
		// 扩展字段四的类型
		public static final String TYPE_FOUR = "type_four";
		// 扩展字段五的类型
		public static final String TYPE_FIVE = "type_five";
		// 电话类型
		public static final String PHONE_TYPE = "phone_type";
	}


}
