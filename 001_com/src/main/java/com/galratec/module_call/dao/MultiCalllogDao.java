/*
 * Reads and edits call-log rows through the Conversations.CallLogConversation content URI, and
 * looks up contact names in the system contacts provider. One instance serves all callers and
 * keeps the Context passed on the first getInstance call; later calls ignore their argument.
 * getAllMultiCallLogByTimestamp and getMultiCallLogByTimeStap fetch rows newer than a date string,
 * newest first, and the second groups them by number. getRecentlyTimeStap returns the newest
 * matching date, so a caller can pass it back as the next lower bound. The remaining methods
 * delete rows by id or by a number, type and date match, and clear the new mark on missed calls.
 */
package com.galratec.module_call.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.chinamobile.app.utils.StringUtil;
import com.welravio.rcs.business.model.CallRecordModel;
import com.ixvono.business.model.MultiCallLog;
import com.ixvono.business.provider.Conversations;
import com.ixvono.common.utils.LogF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiCalllogDao {
	private static MultiCalllogDao instance;
	public Context context;
	
	private MultiCalllogDao(Context context) {
		this.context = context;
	}
	
	public static MultiCalllogDao getInstance(Context context) {
		if (instance == null) {
			instance = new MultiCalllogDao(context);
		}
		return instance;
	}
	
	
	public ArrayList<MultiCallLog> getAllMultiCallLogByTimestamp(String lastTime) {
	    return getAllMultiCallLogByTimestamp(lastTime, null);
    }
	/**
	 * Passing "50" makes the sort order "date DESC limit 50", so the provider returns at most the
	 * 50 newest rows.
	 */
	public ArrayList<MultiCallLog> get50MultiLogByTimestamp(String lastTime) {
	    return getAllMultiCallLogByTimestamp(lastTime, "50");
    }
	
	/**
	 * nFirst is appended verbatim to the ORDER BY text, and an empty or null value means no limit.
	 * An empty lastTime selects all rows. Otherwise only rows with date strictly greater than
	 * lastTime are returned, so a row dated exactly lastTime is excluded.
	 */
	public ArrayList<MultiCallLog> getAllMultiCallLogByTimestamp(String lastTime, String nFirst) {
		ArrayList<MultiCallLog> callLog = new ArrayList<MultiCallLog>();
		String soryBy = "date DESC";///限制拉取的数量
		if (!TextUtils.isEmpty(nFirst)) {
		    soryBy = soryBy + " limit " + nFirst;
        }
		String[] projection = new String[] { 
				"_id",
				"date",
				"duration",
				"type",
				"number", // 电话号码
				"name",
				"calltype"
		};
		
		String selection = null;
		String selectionArgs[] = null;
		if (!TextUtils.isEmpty(lastTime)) {
			selection = "date>?";
			selectionArgs = new String[]{lastTime};
		}
		Uri netCalllogUri = Conversations.CallLogConversation.CONTENT_URI;
		// The query runs outside the try, so an exception it throws reaches the caller instead of
		// the catch below.
		Cursor cursor = context.getContentResolver().query(netCalllogUri, projection, selection, selectionArgs, soryBy);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					MultiCallLog record = null;
					String phonenum = cursor.getString(cursor.getColumnIndex("number"));
					int type =   cursor.getInt(cursor.getColumnIndex("type"));
					String date = cursor.getString(cursor.getColumnIndex("date"));
					long duration = cursor.getLong(cursor.getColumnIndex("duration"));
					String name = cursor.getString(cursor.getColumnIndex("name"));
					int id = cursor.getInt(cursor.getColumnIndex("_id"));
					int callType = cursor.getInt(cursor.getColumnIndex("calltype"));
					record = new MultiCallLog();
					phonenum = StringUtil.replaceBlank(phonenum);
					record.setNumber(phonenum);
					record.setType(type);
					// A null or non-numeric date makes parseLong throw. The catch prints it and
					// ends the loop, returning the records read so far.
					record.setDate(Long.parseLong(date));
					record.setDuration(duration);
					record.setName(name);
					record.setId(id);
					record.setCallType(callType);
					callLog.add(record);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return callLog;
	}
	
	public Map<String, List<CallRecordModel>> getMultiCallLogByTimeStap(String lastTimeStap) {
		// Rows come in date DESC order and are grouped by the final phonenum. For example, rows A
		// at t3, B at t2 and A at t1 give A mapped to [t3, t1] and B to [t2], so each list is
		// newest first. phoNumLst mirrors the map's keys.
		Map<String, List<CallRecordModel>> callLogs = new HashMap<String, List<CallRecordModel>>();
		List<String> phoNumLst = new ArrayList<String>();
		String soryBy = "date DESC";
		String[] projection = new String[] { 
				"_id",
				"date",
				"duration",
				"type",
				"number" // 电话号码
		};

		String selection = null;
		String selectionArgs[] = null;
		if (TextUtils.isEmpty(lastTimeStap)) {
			// Only type values 1, 2 and 3 are selected, with or without the date bound.
			selection = "type"
			+ " IN (1,2,3)";
		} else {
			selection = "date" + ">?" + " AND "
			+ "type" + " IN (1,2,3)";
			selectionArgs = new String[]{lastTimeStap};
		}
		
		Cursor cursor = context.getContentResolver().query(Conversations.CallLogConversation.CONTENT_URI, projection, selection, selectionArgs, soryBy);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					CallRecordModel record = null;
					String phonenum = StringUtil.replaceBlank(cursor.getString(cursor.getColumnIndex("number")));
					int id = cursor.getInt(cursor.getColumnIndex("_id"));
					int type =   cursor.getInt(cursor.getColumnIndex("type"));
					String date = cursor.getString(cursor.getColumnIndex("date"));
					String duration = cursor.getString(cursor.getColumnIndex("duration"));
					record = new CallRecordModel();
					record.id = id;
					record.type = type;
					// The "tel:" prefix is removed before the isPhoneNumber check. Only numbers
					// that pass are rewritten by formatNumber, so map keys can be formatted or
					// raw. Any exception in the loop is swallowed and the map built so far is
					// returned.
					if (phonenum.contains("tel:")) {
						phonenum = phonenum.replace("tel:", "");
					}
					if (StringUtil.isPhoneNumber(phonenum)) {
						record.phonenum = StringUtil.formatNumber(phonenum,context);
					} else {
						record.phonenum = phonenum;
					}
					record.date = date;
					record.duration = duration;
					if (phoNumLst.contains(record.phonenum)) {
						List<CallRecordModel> redLst = callLogs.get(record.phonenum);
						redLst.add(record);
					} else {
						phoNumLst.add(record.phonenum);
						List<CallRecordModel> redLst = new ArrayList<CallRecordModel>();
						redLst.add(record);
						callLogs.put(record.phonenum, redLst);
					}
				}
			} catch (Exception e) {
				
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return callLogs;
	}
	
	
	public String getRecentlyTimeStap(String lastTimeStap) {
		String stap = null;
		Cursor cursor = null;
		// The "limit 1" in the sort text leaves at most the newest row. The result is its date
		// string, or null when no row matches or reading fails.
		String soryBy = "date DESC limit 1";
		String[] projection = new String[] { 
				"_id",
				"date"};
		String selection = null;
		String selectionArgs[] = null;
		
		if (TextUtils.isEmpty(lastTimeStap)) {
			selection = "type"
			+ " IN (1,2,3)";
		} else {
			selection = "date" + ">?" + " AND "
			+ "type" + " IN (1,2,3)";
			selectionArgs = new String[]{lastTimeStap};
		}
		cursor = context.getContentResolver().query(Conversations.CallLogConversation.CONTENT_URI, projection, selection, selectionArgs, soryBy);
		
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					stap = cursor.getString(cursor.getColumnIndex("date"));
				}
			} catch (Exception e) {
				
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return stap;
	}
	
	public  String getContactByPhoneNumber(String phoneNum) {
		Cursor cursor = null;
		String strName = null;
		try {
			// The filter URI carries the encoded number, and the selection also requires NUMBER to
			// equal phoneNum exactly. The display name of the first match is returned; no match, a
			// null cursor or an exception gives null.
			String[] projection = { ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.NUMBER };
			Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNum));
			cursor = context.getContentResolver().query(uri, projection, ContactsContract.PhoneLookup.NUMBER + "=?", new String[]{phoneNum}, null);
			if (cursor == null || cursor.getCount() == 0) {
				return strName;
			}
			
			if (!cursor.moveToFirst()) {
				return strName;
			}
			int index = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
			strName = cursor.getString(index);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return strName;
	}

	
	
	
	public ArrayList<CallRecordModel> getAllMultiCallLog(){
		ArrayList<CallRecordModel> records = null;
		// The columns are read by position 0, 1 and 2, which depend on this projection order. A
		// null cursor returns null rather than an empty list. With no catch block, read errors
		// reach the caller after finally closes the cursor.
		String[] projection = new String[] { 
											"date",
											"duration",
											"type" 
											};
		String sortOrder = "date DESC";//orderBy
		Cursor cursor = context.getContentResolver().query(Conversations.CallLogConversation.CONTENT_URI, projection, null, null, sortOrder);
		if (cursor != null) {
			try {
				records = new ArrayList<CallRecordModel>();
				while (cursor.moveToNext()) {
					CallRecordModel callRm = new CallRecordModel();
					callRm.date = cursor.getString(0);
					callRm.duration = cursor.getString(1);
					callRm.type = cursor.getInt(2);
					
					records.add(callRm);
				}
			} finally {
				cursor.close();
			}
		}
		return records;
	}
	
	
	/**删除单条通话记录*/
	public void delSingleRec(Context con, CallRecordModel rec){
		// Uses the con argument, not the stored context. Only the first row matching number, type
		// and date is deleted by its _id, so one duplicate is removed per call. No match deletes
		// nothing.
		ContentResolver res = con.getContentResolver();
		Cursor c = res.query(Conversations.CallLogConversation.CONTENT_URI, new String[]{"_id"}, 
				"number" + " = ? and " + "type" + " = ? and " + "date" + " = ?", 
				new String[]{rec.phonenum,"" + rec.type , rec.date}, 
				null);
		if (c != null) {
			if (c.moveToFirst()) {
				int id = c.getInt(0);
				res.delete(Conversations.CallLogConversation.CONTENT_URI, "_id=?", new String[]{"" + id});
			}
		}
		if (c != null) {
			c.close();
		}
	}
	
	/**
	 * 批量删除通话记录
	 */
	public boolean batchDeleteCallLog(List<MultiCallLog> log){
		boolean isSuccess = false; 
		if(log == null || log.isEmpty()){
			return isSuccess; 
		}
		// Each id is quoted into an IN list, and a final 'id' entry follows the last comma. For
		// example, ids 4 and 9 give "_id in ('4','9','id')". True only when the provider reports
		// at least one deleted row.
		String ids = ""; 
		for (MultiCallLog multiCallLog : log) {
			ids = ids + "'" + multiCallLog.getId()+"'," ;
		}
		ids = ids + "'id'";
		ContentResolver res =  context.getContentResolver();
		int result = res.delete(Conversations.CallLogConversation.CONTENT_URI, "_id" + " in (" + ids + ")", null );
		LogF.v(getClass().getSimpleName(), result + "");
		if( result > 0){
			isSuccess = true; 
		}
		return isSuccess;
	}
	
	/**
	 * 修改通话记录的new字段的值
	 */
	public void updateCallLog(){
		// Sets new from "1" to "0", only on rows whose type equals CallLog.Calls.MISSED_TYPE. The
		// affected count is logged, not returned.
		ContentValues values = new ContentValues();
		values.put("new", "0");
		int result = context.getContentResolver().update(Conversations.CallLogConversation.CONTENT_URI, values, 
				"new" + "=? and "+ "type" + "=?", 
				new String[]{"1",String.valueOf(CallLog.Calls.MISSED_TYPE)});
		LogF.v(getClass().getSimpleName(), result + "");
	}

}
