/*
 * Records blocked incoming calls in the phone_intercept table and reads them back as
 * PhoneInterceptEntity objects. insertDB first builds an entity from the latest incoming call id,
 * the current time and, when netPhone is nonzero, the local number. It then sets a
 * shared-preference flag, sends a broadcast, and passes the entity to insertPhoneIntercept, which
 * stamps type_five with STATUS_CODE_EXIST. The summary list, the three deletes and the unread
 * count all filter on that type_five value. Both list reads keep a row only when its local number
 * matches the current account's or its net_phone flag is 0. The summary list also folds rows with
 * the same number into one entry with a count.
 */
package com.chinamobile.rcs.contacts.donotdistrube.data;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.chinamobile.rcs.contacts.App;
import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.donotdistrube.PhoneInterceptEntity;
import com.chinamobile.rcs.contacts.donotdistrube.observer.DataObserver;
import com.chinamobile.rcs.contacts.donotdistrube.store.DatabaseHelper;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.welravio.rcs.core.account.AccountManager2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PhoneInterceptDBManager {
	
	private static final String TAG = PhoneInterceptDBManager.class.getSimpleName();
	
	public static final int STATUS_CODE_FAIL = 0;
	public static final int STATUS_CODE_SUCCEED = 1;
	public static final int STATUS_CODE_EXIST = 2;

	/**
	 * Holds only compile-time constants, so callers read them as PhoneIntercept.X without an outer
	 * instance.
	 */
	public class PhoneIntercept implements BaseColumns {
		public static final String TABLE_NAME = "phone_intercept";
		public final static String NAME = "name";
		public static final String NUMBER = "number";
		public static final String NUMBERTYPE = "numbertype";
		public static final String NUMBERLABEL = "numberlabel";
		public static final String DATE = "date";
		public static final String DURATION = "duration";
		public static final String TYPE = "type";
		public static final String NEW = "new";
		public static final String STR_ONE = "str_one";
		public static final String STR_TWO = "str_two";
		public static final String STR_THREE = "str_three";
		public static final String STR_FOUR = "str_four";
		public static final String STR_FIVE = "str_five";
		public static final String TYPE_ONE = "type_one";
		public static final String TYPE_TWO = "type_two";
		public static final String TYPE_THREE = "type_three";
		public static final String TYPE_FOUR = "type_four";
		public static final String TYPE_FIVE = "type_five";
		public static final String CALL_ID = "CALL_ID";
		public static final String MOLD = "mold";
		public static final String NETPHONE = "net_phone";
		public static final String RAW_CONTACT_ID = "raw_contact_id";
		/**
		 * Holds the sub id, which insertDB sets from AccountManager2's local number when netPhone
		 * is nonzero.
		 */
		public static final String LOCAL_NUMBER = "local_number";
	}
	
	/**
	 * 插入一条拦截电话记录
	 * @param entity
	 * @return 是否插入成功
	 */
	public static int insertPhoneIntercept(PhoneInterceptEntity entity){
		
		int result = STATUS_CODE_SUCCEED;//true;
		ContentValues values;
		values = new ContentValues();
		values.put(PhoneIntercept.NUMBER, entity.getmPhone());
		values.put(PhoneIntercept.DATE, entity.getDate());
		values.put(PhoneIntercept.NEW, entity.getNew());
		values.put(PhoneIntercept.MOLD, entity.getMold());
		// Every insert stores the value 2 here. The deletes, the summary list and the unread count
		// select rows on that value.
		values.put(PhoneIntercept.TYPE_FIVE, STATUS_CODE_EXIST);
		values.put(PhoneIntercept.NETPHONE, entity.getmNetPhone());
		values.put(PhoneIntercept.CALL_ID, entity.getCallerId());
		values.put(PhoneIntercept.LOCAL_NUMBER, entity.getSubId());
		int rowId = (int) DatabaseHelper.getDatabase().insert(
				PhoneIntercept.TABLE_NAME, null, values);
		
		// Returns FAIL only when the row id is 0. Unlike the deletes, inserting sends no
		// DataObserver notification.
		if (rowId == 0) {
			result = STATUS_CODE_FAIL;//false;
		}
		return result;
	}
	
	/**
	 * 根据电话号码查找拦截电话数据
	 * 
	 * @param number
	 */
	public static List<PhoneInterceptEntity> getPhoneInterceptList(String number) {
		Cursor cursor = null;
		List<PhoneInterceptEntity> list = new ArrayList<PhoneInterceptEntity>();
		// Matches the number exactly and does not filter on type_five. Results come back newest
		// first.
		String selection = PhoneIntercept.NUMBER + "=?";
		try {
			cursor = DatabaseHelper
					.getDatabase()
					.query(PhoneIntercept.TABLE_NAME,
							null, selection,
							new String[] { number }, null, null, PhoneIntercept._ID + " DESC");
			PhoneInterceptEntity entity = null;
			
			//拦截电话记录的SUBID是当前SUBID或者回拨标记为0时，添加到list中，
			String currentSubid = AccountManager2.getInstance().getLocalNumber(App.getApplication());
			while (cursor.moveToNext()) {
				entity = new PhoneInterceptEntity();
				entity.setId(cursor.getInt(cursor
						.getColumnIndex(PhoneIntercept._ID)));
				
				entity.setmPhone(cursor.getString(cursor
						.getColumnIndex(PhoneIntercept.NUMBER)));

				entity.setDate(cursor.getLong(cursor
						.getColumnIndexOrThrow(PhoneIntercept.DATE))); 

				entity.setMold(cursor.getInt(cursor
						.getColumnIndex(PhoneIntercept.MOLD)));

				entity.setNew(cursor.getInt(cursor
						.getColumnIndex(PhoneIntercept.NEW)));
				
				entity.setmNetPhone(cursor.getInt(cursor
						.getColumnIndex(PhoneIntercept.NETPHONE)));
				
				entity.setSubId(cursor.getString(cursor.getColumnIndex(PhoneIntercept.LOCAL_NUMBER)));
				// For example, a row with net_phone 1 and another account's local_number is
				// skipped. A row with net_phone 0 is kept whatever its local_number.
				if(currentSubid.equals(entity.getSubId()) || entity.getmNetPhone() == 0){
					list.add(entity);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			ApplicationUtils.closeCursor(cursor);
		}
		return list;
	}
	
	/**
	 * 检索有相同联系人号码记录，有则累加到已存的记录中
	 */
	public static List<PhoneInterceptEntity> getPhoneInterceptList() {
		Cursor cursor = null;
		List<PhoneInterceptEntity> list = new ArrayList<PhoneInterceptEntity>();
		String[] selectionArgs = { String.valueOf(STATUS_CODE_EXIST) };
		try {
			//拦截电话记录的SUBID是当前SUBID或者回拨标记为0时，添加到list中，
			String currentSubid = AccountManager2.getInstance().getLocalNumber(App.getApplication());
			cursor = DatabaseHelper.getDatabase().query(PhoneIntercept.TABLE_NAME,null, PhoneIntercept.TYPE_FIVE+" =?", selectionArgs,null, null, PhoneIntercept._ID + " DESC");
			PhoneInterceptEntity entity = null;
			while (cursor.moveToNext()) {
				entity = new PhoneInterceptEntity();
				entity.setId(cursor.getInt(cursor.getColumnIndex(PhoneIntercept._ID)));
				entity.setmPhone(cursor.getString(cursor.getColumnIndex(PhoneIntercept.NUMBER)));
				entity.setDate(cursor.getLong(cursor.getColumnIndexOrThrow(PhoneIntercept.DATE))); 
				entity.setMold(cursor.getInt(cursor.getColumnIndex(PhoneIntercept.MOLD)));
				entity.setNew(cursor.getInt(cursor.getColumnIndex(PhoneIntercept.NEW)));
				entity.setmNetPhone(cursor.getInt(cursor.getColumnIndex(PhoneIntercept.NETPHONE)));
				entity.setSubId(cursor.getString(cursor.getColumnIndex(PhoneIntercept.LOCAL_NUMBER)));
				// Rows are filtered before they are folded, so skipped rows never add to a count.
				if(currentSubid.equals(entity.getSubId()) || entity.getmNetPhone() == 0){
					PhoneInterceptEntity isHasContainNumPhone = isHasContain(list,
							entity.getmPhone());
					// Rows arrive newest first, so the newest row for each number becomes the
					// entry and each later match adds 1 to its samePhoneCount. For example, rows
					// with _id 9, 7 and 4 for one number yield the _id 9 entity, raised twice from
					// its starting count.
					if (isHasContainNumPhone != null) {
						isHasContainNumPhone.setSamePhoneCount(isHasContainNumPhone
								.getSamePhoneCount() + 1);
					} else {
						list.add(entity);
					}
				}
			}
		} catch (Exception e) {

		}
		finally {
			ApplicationUtils.closeCursor(cursor);
		}
		
		return list;
	}
	
	private static PhoneInterceptEntity isHasContain(
			List<PhoneInterceptEntity> list, String phone) {
		PhoneInterceptEntity e = null;
		// Scans the whole list for each row and returns the first entry with an equal number. A
		// null phone never matches, so each row with a null number gets its own entry.
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			e = (PhoneInterceptEntity) iterator.next();
			if ((phone == null) || !phone.equals(e.getmPhone())) {
				continue;
			} else {
				return e;
			}
		}
		e = null;
		return e;
	}
	@SuppressLint("NewApi")
	public static int insertDB(Context context, String number, int netPhone){
		// 获取最新来电的CallId存入拦截表中
		long id = ContactAccessor.getLastIncomingTypeCallId(context);
		PhoneInterceptEntity interceptEntity = new PhoneInterceptEntity();
		interceptEntity.setmPhone(number);
		interceptEntity.setDate(new Date().getTime());
		
		
		interceptEntity.setmNetPhone(netPhone);	
		// A value of 0 marks the call unread, which is what getPhoneInterceptUnReadCount counts.
		// updatePhoneRead later sets it to 1.
		interceptEntity.setNew(0);
	
			
		interceptEntity.setCallerId((int)id);
		
		//如果回拨标记不为0就要设置 SubId
		String localNum = "";
		// When netPhone is 0, no sub id is set. The read filters still accept such rows through
		// their net_phone value of 0.
		if(netPhone != 0){
			
			localNum = AccountManager2.getInstance().getLocalNumber(context);
			interceptEntity.setSubId(localNum);
			LogUtils.d("multicardId","PhoneInterceptDBManage--insertDB--localNum="+localNum);
		}
		
		LogUtils.d("multicardId","PhoneInterceptDBManage--insertDB--call_id="+id);
		
		//添加list拦截电话提醒
		context.getSharedPreferences("rcs_intercept_sp", Context.MODE_MULTI_PROCESS).edit().putBoolean("NewBLCalllog", true).apply();
		Intent intent1 = new Intent("com.chinamobile.rcs.contacts.donotdistrube.BlackListMainActivity");
		intent1.putExtra("name", "NewBLCalllog");
		context.sendBroadcast(intent1);
		
		int rusult = PhoneInterceptDBManager
				.insertPhoneIntercept(interceptEntity);
		return rusult;
	}
	
	/**
	 * 根据id删除一条拦截电话的信息
	 * 
	 * @param id
	 */
	public static boolean deleteInsertPhoneInterceptEntity(int id) {
		boolean result = false;
		int count = 0;
		String[] whereArgs = { String.valueOf(id) ,String.valueOf(STATUS_CODE_EXIST)};
		try {
			// Deletes the row only if it has this _id and also carries type_five 2. The
			// notification with code 8226 is sent only when a row went.
			count = DatabaseHelper.getDatabase().delete(
					PhoneIntercept.TABLE_NAME, PhoneIntercept._ID + "=?"
							+ " "+"AND"+" "+PhoneIntercept.TYPE_FIVE+ " "+"=?", whereArgs);
			LogUtils.i("king", "count "+count);
			
			if (count > 0) {
				result = true;
				DataObserver.getInstance().notifyObservers(8226);
			}
		} catch (Exception e) {
			LogUtils.d(TAG,
					"deleteInsertPhoneInterceptEntity by _id:" + e.getMessage());
		}
		
		return result;
	}
	
	/**
	 * 根据号码删除拦截电话的信息
	 * 
	 * @param number
	 */
	public static boolean deleteInsertPhoneInterceptEntity(String number) {
		boolean result = false;
		int count = 0;
		String[] whereArgs = { number,String.valueOf(STATUS_CODE_EXIST)};
		try {
			// Removes every type_five 2 row with this exact number. The log message says by _id,
			// although the match is on the number.
			count = DatabaseHelper.getDatabase().delete(
					PhoneIntercept.TABLE_NAME, PhoneIntercept.NUMBER + "=?"
							+ " "+"AND"+" "+PhoneIntercept.TYPE_FIVE+ " "+"=?", whereArgs);
			LogUtils.i("king", "count "+count);
			
			if (count > 0) {
				result = true;
				DataObserver.getInstance().notifyObservers(8226);
			}
		} catch (Exception e) {
			LogUtils.d(TAG,
					"deleteInsertPhoneInterceptEntity by _id:" + e.getMessage());
		}
		
		return result;
	}
	
	/**
	 * 删除所有的拦截电话
	 */
	public static void deleteAllPhoneInterceptEntity() {
		String[] whereArgs = { String.valueOf(STATUS_CODE_EXIST)};
		try {
			// Removes only rows with type_five 2. The notification follows whenever the delete
			// returns, even if no rows were removed.
			DatabaseHelper
					.getDatabase()
					.delete(PhoneIntercept.TABLE_NAME,
							PhoneIntercept.TYPE_FIVE+ " "+"=?", whereArgs);
			DataObserver.getInstance().notifyObservers(8226);

		} catch (Exception e) {
			LogUtils.d(TAG,
					"deleteAllPhoneInterceptEntity:" + e.getMessage());
		}
	}
	
	/**
	 * 当设置为已读的时候要把数据库的状态值同时更新回去
	 * 
	 * @param entity
	 * @return 更新的行数
	 */
	public static int updatePhoneRead(PhoneInterceptEntity entity) {
		int _id = entity.getId();
		final int NEW_TRUE = 1;

		ContentValues values = new ContentValues(1);
		values.put(PhoneIntercept.NEW, NEW_TRUE);
		// The id is concatenated into the where clause. There is no try block and no observer
		// notification, and the number of rows changed is returned.
		int rowsUpdated = DatabaseHelper
				.getDatabase()
				.update(PhoneIntercept.TABLE_NAME,
						values, PhoneIntercept._ID + "=" + _id, null);
		return rowsUpdated;
	}

	
	/**
	 * 取得未读拦截电话的个数
	 */
	public static int getPhoneInterceptUnReadCount() {
		Cursor cursor = null;
		String[] selectionArgs = { String.valueOf(0),String.valueOf(STATUS_CODE_EXIST) };
		try {
			// Counts rows with new 0 and type_five 2. Any exception returns 0, and the finally
			// block still closes the cursor.
			cursor = DatabaseHelper.getDatabase().query(
					PhoneIntercept.TABLE_NAME, null, PhoneIntercept.NEW + "=?"
							+ " " + "AND" + " " + PhoneIntercept.TYPE_FIVE
							+ " " + "=?", selectionArgs, null, null, null);
			return cursor.getCount();
		} catch (Exception e) {
		}
		finally {
			ApplicationUtils.closeCursor(cursor);
		}
		return 0;
	}
	
	/**
	 * 取得拦截电话的CALL_ID与主键的对应关系
	 * 
	 * @return CALL_ID对应的 _ID
	 */
	public static HashMap<Integer, Integer> getInterceptMapWithCallID() {
		// CALL_ID，拦截表主键
		final HashMap<Integer, Integer> tempHashmap = new HashMap<Integer, Integer>();
		Cursor cursor = null;
		try {
			// Reads every row regardless of type_five, highest _id first.
			cursor = DatabaseHelper.getDatabase().query(PhoneIntercept.TABLE_NAME, null,null, null, null, null, PhoneIntercept._ID + " DESC");			
				int _id = -1;
				int call_id = -1;
				// A null cursor or an empty table returns the empty map.
				if (cursor != null && cursor.moveToFirst()){

				// 遍历所有拦截表记录
				do {
					_id = cursor.getInt(cursor.getColumnIndex(PhoneIntercept._ID));
					call_id = cursor.getInt(cursor
							.getColumnIndex(PhoneIntercept.CALL_ID));
					if (_id != -1 && call_id != -1) {
							// Maps call_id to _id. Because rows come newest first and later puts
							// overwrite earlier ones, a repeated call id ends on its oldest row.
							// For example, call_id 5 on _id 12 and _id 3 maps 5 to 3.
							tempHashmap.put(call_id, _id);
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			ApplicationUtils.closeCursor(cursor);
		}
	
		return tempHashmap;
	}
	
}
