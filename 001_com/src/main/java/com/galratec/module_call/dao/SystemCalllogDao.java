/*
 * Reads, merges, filters and deletes call history held in two content providers: the Android
 * system call log and the app's own voice call table behind
 * Conversations.VoiceCallLogConversation.CONTENT_URI. Many readers query both tables and wrap the
 * results in a MergeCursor and then in the inner SortCursor, which replays the rows newest first
 * by date. Each row is copied into a VoiceCallLog by reading the shared column-position constants.
 * Incremental readers take the newest date already shown plus a grouped list, collect up to ten
 * newer rows, hand them to CallRecordsUtils for merging, and return null when the scan leaves
 * nothing to merge. Many readers catch query failures and record them in the isSecurityException
 * field, which callers read through isSecurityExceptionForNone after a query.
 */
package com.galratec.module_call.dao;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.MergeCursor;
import android.net.Uri;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.StringUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.ui.utils.CallRecordsUtils;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.galratec.module_call.R;
import com.welravio.rcs.business.model.CallRecordModel;
import com.galratec.module_call.utils.CallPandonUtil;
import com.galratec.module_call.utils.CallSearchUtil;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.business.model.VoiceCallLog;
import com.ixvono.business.provider.Conversations;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.db.LoginDaoImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SystemCalllogDao {

	private static final String TAG = "SystemCalllogDao";
	/**
	 * Created lazily by getInstance. It keeps the application context taken from the first caller,
	 * and later calls ignore the context they pass.
	 */
	private static SystemCalllogDao instance;
	public Context context;

	/**
	 * Column positions shared by VOICE_CALL_PROJECTION and CSCALL_PROJECTION. Positions 0 to 5
	 * hold the same kind of value in both, so one read works on rows from either table. TYPE reads
	 * calltype in the voice table and type in the system log. Positions 6 to 8 exist only in the
	 * voice projection.
	 */
	public static final int ID = 0;
	public static final int DATE = 1;
	public static final int DURATION = 2;
	public static final int TYPE = 3;
	public static final int NUMBER = 4;
	public static final int CACHED_NAME = 5;
	public static final int CALL_MANNER = 6;
	public static final int ENTERPRISE_ID = 7;
	public static final int START_TIME = 8;


	private SystemCalllogDao(Context context) {
		// Stores the application context rather than the caller's, so the long-lived singleton
		// never keeps an activity reachable.
		this.context = context.getApplicationContext();
	}

	public static SystemCalllogDao getInstance(Context context) {
		if (instance == null) {
			instance = new SystemCalllogDao(context);
		}
		return instance;
	}


	static String[] MULTICALLL_PROJECTION =
			new String[]{
					"_id",
					"date",
					"duration",
					"type",
					"number",
					"name",
					"calltype",
					"enterpriseType",
					"enterpriseLink",
					"enterpriseName"
			};

	//语音通话记录的查询
	static String[] VOICE_CALL_PROJECTION =
			new String[]{
					"_id",
					"date",
					"duration",
					"calltype",
					"number",
					"name",
					"callmanner",
					"enterprise_id",
					"startTime",
					"is_hide"
			};

	//系统通话记录的查询，用于合并通话记录
	static String[] CSCALL_PROJECTION =
			new String[]{
					"_id",
					"date",
					"duration",
					"type",
					"number",
					"name"
			};

	/**
	 * 查询通话记录，不限制条数
	 * @param timestamp
	 * @return
	 */
	public ArrayList<VoiceCallLog> getAllCallLogByTimestamp(String timestamp) {
		// A null limit leaves limitNum at -1, so the overload applies no row cap.
		return getAllCallLogByTimestamp(timestamp, null);
	}


	/**
	 * Shared by all readers and not tied to one call. Many readers reset it to false on entry and
	 * set it to true in their catch block, so it reflects the last such call. getLastDateByPhone
	 * only ever sets it to true. The two super meeting readers never touch it.
	 */
	private boolean isSecurityException = false;

	/**
	 * Returns kept rows from both tables, newest first. limit caps how many rows are kept, and
	 * timestamp narrows only the system log query. The method reads the login number first because
	 * the 12560 rule below depends on it.
	 */
	public ArrayList<VoiceCallLog> getAllCallLogByTimestamp(String timestamp,String limit) {
		String myOldPhone = LoginDaoImpl.getInstance().queryLoginUser(context);

		LogF.i(TAG, "LoginUserPhone:myOldPhone=" + myOldPhone);
		isSecurityException = false;
		int limitNum = -1;
		ArrayList<VoiceCallLog> returnCallLog = new ArrayList<VoiceCallLog>();

		long date;
		long duration;

		String sortBy = Calls.DEFAULT_SORT_ORDER;
		// This parse sits outside the try, so a non-numeric limit throws NumberFormatException to
		// the caller. A limit of "0" makes the loop stop before keeping any row.
		if(!TextUtils.isEmpty(limit)){
			limitNum=Integer.parseInt(limit);
		}

		String selection=null;

		String[] selectionArgs=null;

		// "main_num" excludes system rows whose number starts with 12583. Any other value keeps
		// only system rows with date greater than it. Either selection applies to the system log
		// only, and the voice query below always reads the whole table.
		if(!TextUtils.isEmpty(timestamp)){
			if(timestamp.equals("main_num")){
				selection=Calls.NUMBER+" not like ? ";
				selectionArgs=new String[]{"12583%"};
			}else{
				selection=Calls.DATE + ">?";
				selectionArgs = new String[]{timestamp};
			}
		}


		Cursor[] cursors;

		Cursor c=null;
		try {
			cursors = new Cursor[2];
			cursors[0] = context.getContentResolver().query(Conversations.VoiceCallLogConversation.CONTENT_URI, VOICE_CALL_PROJECTION,
					null, null, sortBy);
			cursors[1] = context.getContentResolver().query(Calls.CONTENT_URI, CSCALL_PROJECTION, selection, selectionArgs, sortBy);

			// MergeCursor yields every voice row and then every system row, skipping any null
			// cursor. SortCursor then reorders them newest first, so the limit countdown keeps the
			// most recent calls.
			c = new SortCursor(new MergeCursor(cursors));
			while (c.moveToNext()) {
				// limitNum counts down only on kept rows. With limit "2", the loop breaks after
				// the second kept row; -1 never reaches 0.
				if(limitNum==0){
					break;
				}
				String phonenum = StringUtil.replaceBlank(c.getString(NUMBER));
				int callType = c.getInt(TYPE);
				date = c.getLong(DATE);
				duration = c.getLong(DURATION);
				int id = c.getInt(ID);
				int callManner = 1;
				// MergeCursor reports the columns of the table the current row came from. A system
				// row has only six columns, so the lookup returns -1 rather than 6, and callManner
				// stays 1. Only voice rows have their callmanner column read.
				if(c.getColumnIndex(VOICE_CALL_PROJECTION[CALL_MANNER]) == CALL_MANNER){
					callManner = c.getInt(CALL_MANNER);
				}
				//过滤callManner为6、3、4、0的记录
				if (callManner != 6 && callManner != 3 && callManner != 4 && callManner != 0) {
					// A row is dropped only when all four conditions hold: its number equals the
					// R.string.number_12560 value, it is not outgoing, the login number passes
					// isCMCCMobileByNumber, and isHKLoginNum is false. Failing any one of them
					// keeps the row.
					if(!context.getString(R.string.number_12560).equals(phonenum)
							|| callType == Calls.OUTGOING_TYPE
							|| !AndroidUtil.isCMCCMobileByNumber(myOldPhone)
							|| NumberUtils.isHKLoginNum(context)){
						//旧手机针对12560的号码将做去除处理，但是主动拨打的不去除
						VoiceCallLog voiceCallLog = new VoiceCallLog();
						voiceCallLog.setId(id);
						voiceCallLog.setCallType(callType);
						voiceCallLog.setCallManner(callManner);
						voiceCallLog.setNumber(phonenum);

						//名称暂用号码
						String name = phonenum;

						// Only voice rows carry is_hide, at index 9. For a system row the lookup
						// returns -1, so the record keeps its default hidden state.
						int is_hideindex = c.getColumnIndex(VOICE_CALL_PROJECTION[9]);
						if (is_hideindex > 0) {
							int is_hide = c.getInt(is_hideindex);
							voiceCallLog.setIsHide(is_hide);
						}
						voiceCallLog.setDate(date);
						voiceCallLog.setDuration(duration);
						voiceCallLog.setName(name);
						returnCallLog.add(voiceCallLog);
						// With no limit, limitNum stays -1 and is never decremented, so the break
						// above cannot fire.
						if(limitNum>0){
							limitNum--;
						}
					}
				}
			}
			return returnCallLog;
		}catch (Exception exception){
			// Any exception, not only a permission failure, raises the flag. The caller receives
			// the rows collected before the failure.
			isSecurityException = true;
			LogF.i(TAG, "getAllVoiceCallLogByTimestamp Securityexceton:"+exception.getMessage());
			return returnCallLog;
		}finally {
			// Closing the SortCursor closes the wrapped MergeCursor, which closes both provider
			// cursors.
			if(c!=null){
				c.close();
			}
		}

	}

	/**
	 * 获取翻页数据。
	 * @return
	 */
	public ArrayList<ArrayList<VoiceCallLog>> getCallLogForPrePandon(){
		// Builds the first page as a list of groups. Each kept row is folded into the groups by
		// CallRecordsUtils.mergeCallLogForPaging, and reading stops once the outer list has grown
		// ten times.
		String myOldPhone = LoginDaoImpl.getInstance().queryLoginUser(context);

		LogF.i(TAG, "LoginUserPhone:myOldPhone=" + myOldPhone);
		isSecurityException = false;

		ArrayList<ArrayList<VoiceCallLog>> voiceCallLogList = new ArrayList<>();

		long date;
		long duration;

		String sortBy = Calls.DEFAULT_SORT_ORDER;


		String selection=null;

		String[] selectionArgs=null;


		Cursor[] cursors;

		Cursor c=null;
		try {

			cursors = new Cursor[2];
			cursors[0] = context.getContentResolver().query(Conversations.VoiceCallLogConversation.CONTENT_URI, VOICE_CALL_PROJECTION,
					selection, selectionArgs, sortBy);
			// selection and selectionArgs stay null here, so both tables are read in full.
			cursors[1] = context.getContentResolver().query(Calls.CONTENT_URI, CSCALL_PROJECTION, selection, selectionArgs, sortBy);

			c = new SortCursor(new MergeCursor(cursors));
			int count=0;
			// moveToNext runs before the count test, so the cursor advances one row past the last
			// row read. That extra row is never used.
			while (c.moveToNext() && count < 10) {

				int oldSize = voiceCallLogList.size();
				String phonenum = StringUtil.replaceBlank(c.getString(NUMBER));
				int callType = c.getInt(TYPE);
				date = c.getLong(DATE);
				duration = c.getLong(DURATION);
				int id = c.getInt(ID);

				int callManner = 1;
				if(c.getColumnIndex(VOICE_CALL_PROJECTION[CALL_MANNER]) == CALL_MANNER){
					callManner = c.getInt(CALL_MANNER);
				}
				//过滤callManner为6、3、4、0的记录
				if (callManner != 6 && callManner != 3 && callManner != 4 && callManner != 0) {
					if(!context.getString(R.string.number_12560).equals(phonenum)
							|| callType == Calls.OUTGOING_TYPE
							|| !AndroidUtil.isCMCCMobileByNumber(myOldPhone)
							|| NumberUtils.isHKLoginNum(context)){
						//旧手机针对12560的号码将做去除处理，但是主动拨打的不去除
						VoiceCallLog voiceCallLog = new VoiceCallLog();
						voiceCallLog.setId(id);
						voiceCallLog.setCallType(callType);
						voiceCallLog.setCallManner(callManner);
						voiceCallLog.setNumber(phonenum);

						//名称暂用号码
						String name = phonenum;

						int is_hideindex = c.getColumnIndex(VOICE_CALL_PROJECTION[9]);
						if (is_hideindex > 0) {
							int is_hide = c.getInt(is_hideindex);
							voiceCallLog.setIsHide(is_hide);
						}
						voiceCallLog.setDate(date);
						voiceCallLog.setDuration(duration);
						voiceCallLog.setName(name);


						// The merge helper returns the outer list that is used from here on. The
						// code compares its size with oldSize to tell whether this row opened a
						// new group or joined an existing one.
						voiceCallLogList = CallRecordsUtils.mergeCallLogForPaging(voiceCallLog,
								voiceCallLogList);
						// Only growth of the outer list counts toward the limit of ten. Rows that
						// join an existing group never advance count.
						if(voiceCallLogList.size() > oldSize) {
							oldSize = voiceCallLogList.size();
							//总条数increment
							count++;
						}
					}
				}
			}
			return voiceCallLogList;
		}catch (Exception exception){
			isSecurityException = true;
			LogF.i(TAG, "getAllVoiceCallLogByTimestamp Securityexceton:"+exception.getMessage());
			return voiceCallLogList;
		}finally {
			if(c!=null){
				c.close();
			}
		}
	}

	/**
	 * 加载通话记录
	 * @param lastLogKey  通话记录查询时间
	 * @param voiceCallLogList  全量通话数据
	 * @return  新增的通话记录和全量通话进行区分后新建的同bean的list
	 */
	public synchronized ArrayList<ArrayList<VoiceCallLog>> getAddedCallLogByLogKey(long lastLogKey, ArrayList<ArrayList<VoiceCallLog>> voiceCallLogList){
		// A key of 0 skips all work and returns the given list unchanged.
		if(lastLogKey != 0L){
			String myOldPhone = LoginDaoImpl.getInstance().queryLoginUser(context);

			LogF.i(TAG, "LoginUserPhone:myOldPhone=" + myOldPhone);
			isSecurityException = false;

			ArrayList<VoiceCallLog> returnCallLog = new ArrayList<VoiceCallLog>();

			long date;
			long duration;

			String sortBy = Calls.DEFAULT_SORT_ORDER;


			String selection=null;

			String[] selectionArgs=null;


			Cursor[] cursors;

			Cursor c=null;
			try {

				cursors = new Cursor[2];
				cursors[0] = context.getContentResolver().query(Conversations.VoiceCallLogConversation.CONTENT_URI, VOICE_CALL_PROJECTION,
						null, null, sortBy);
				// Both selections are null. Rows are limited by comparing dates inside the loop,
				// which relies on SortCursor returning the newest rows first.
				cursors[1] = context.getContentResolver().query(Calls.CONTENT_URI, CSCALL_PROJECTION, selection, selectionArgs, sortBy);

				c = new SortCursor(new MergeCursor(cursors));
				while (c.moveToNext()) {
					String phonenum = StringUtil.replaceBlank(c.getString(NUMBER));
					int callType = c.getInt(TYPE);
					date = c.getLong(DATE);
					duration = c.getLong(DURATION);
					int id = c.getInt(ID);

					int callManner = 1;
					if (c.getColumnIndex(VOICE_CALL_PROJECTION[CALL_MANNER]) == CALL_MANNER) {
						callManner = c.getInt(CALL_MANNER);
					}
					// Rows arrive newest first, so the first row not newer than lastLogKey ends
					// the scan. With key 1000 and dates 1500, 1200 and 900, the first two rows are
					// collected and the scan stops at 900.
					if (lastLogKey < date) {
						//过滤callManner为6、3、4、0的记录
						if (!(callManner == 6 || callManner == 3 || callManner == 4 || callManner == 0)) {
							if (!context.getString(R.string.number_12560).equals(phonenum)
									|| callType == Calls.OUTGOING_TYPE
									|| !AndroidUtil.isCMCCMobileByNumber(myOldPhone)
									|| NumberUtils.isHKLoginNum(context)) {
								//旧手机针对12560的号码将做去除处理，但是主动拨打的不去除
								VoiceCallLog voiceCallLog = new VoiceCallLog();

								//callManner为2或5时记录开始时间
								if (callManner == 5 || callManner == 2) {
									// Only manners 2 and 5 read START_TIME. System rows always
									// have manner 1, so the missing column in their six-column
									// cursor is never read.
									long startTime = c.getLong(START_TIME);
									voiceCallLog.setStartTime(startTime);
								} else {
									voiceCallLog.setStartTime(0L);
								}
								voiceCallLog.setId(id);
								voiceCallLog.setCallType(callType);
								voiceCallLog.setCallManner(callManner);
								voiceCallLog.setNumber(phonenum);

								//名称暂用号码
								String name = phonenum;

								int is_hideindex = c.getColumnIndex(VOICE_CALL_PROJECTION[9]);
								if (is_hideindex > 0) {
									int is_hide = c.getInt(is_hideindex);
									voiceCallLog.setIsHide(is_hide);
								}
								voiceCallLog.setDate(date);
								voiceCallLog.setDuration(duration);
								voiceCallLog.setName(name);
								returnCallLog.add(voiceCallLog);
								// An eleventh new row empties the list and ends the scan. The
								// method then returns null instead of an incremental merge.
								if(returnCallLog.size() > 10){
									//超过10条则清空，不做增量合并
									returnCallLog.clear();
									break;
								}
							}
						}
					} else {
						// Every later row is at least as old, so nothing newer can follow.
						break;
					}
				}
				// The weight update and the cache update below run even when returnCallLog is
				// empty. After an early overflow they receive the cleared list.
				LogF.d(TAG, "getAddedCallLogByLogKey key : " + lastLogKey + ", returnCallLog条数 : "
						+ returnCallLog.size() + ", returnCallLog : " + returnCallLog);
				//新增历史记录后，权值也跟着更新
				CallSearchUtil.addWeightByVoiceCallLog(returnCallLog);
				//记录到最近通话变量中
				CallPandonUtil.updateNewCallLogsForCache(returnCallLog);
			}catch (Exception exception){
				// The rows gathered before the failure still go through the merge below.
				isSecurityException = true;
				LogF.i(TAG, "getAddedCallLogByLogKey Securityexceton:"+exception.getMessage());
			}finally {
				if(c!=null){
					c.close();
				}
			}
			// Null means nothing new was merged: no newer rows, more than ten newer rows, or a
			// failure before any row was collected.
			if(!returnCallLog.isEmpty()){
				voiceCallLogList = CallRecordsUtils.mergeCallLogForAdd(returnCallLog, voiceCallLogList);
			}else{
				voiceCallLogList = null;
			}
		}
		return voiceCallLogList;
	}


	/**
	 * Reads the system log only. Every record gets manner 1. The timestamp values work as in
	 * getAllCallLogByTimestamp.
	 */
	public ArrayList<VoiceCallLog> getCsCallLogByTimestamp(String timestamp,String limit) {

		String myOldPhone = LoginDaoImpl.getInstance().queryLoginUser(context);

		LogF.i(TAG, "getCsCallLogByTimestamp LoginUserPhone:myOldPhone=" + myOldPhone);

		isSecurityException = false;

		ArrayList<VoiceCallLog> returnCallLog = new ArrayList<VoiceCallLog>();
		long date;
		long duration;

		String sortBy = Calls.DEFAULT_SORT_ORDER;

		if(!TextUtils.isEmpty(limit)){
			// The row cap here is a SQL LIMIT clause appended to the sort order, so the provider
			// stops at that many rows before the 12560 filter runs. Fewer rows than the limit can
			// come back.
			sortBy += " limit "+limit;
		}

		String selection=null;

		String[] selectionArgs=null;

		if(!TextUtils.isEmpty(timestamp)){
			if(timestamp.equals("main_num")){
				selection=Calls.NUMBER+" not like ? ";
				selectionArgs=new String[]{"12583%"};
			}else{
				selection=Calls.DATE + ">?";
				selectionArgs = new String[]{timestamp};
			}
		}

		Cursor c = null;
		try {
			// If the provider returns null, moveToNext throws NullPointerException. The catch
			// turns that into the flag and an empty list.
			c = context.getContentResolver().query(Calls.CONTENT_URI, CSCALL_PROJECTION, selection, selectionArgs, sortBy);
			while (c.moveToNext()) {
				String phonenum = StringUtil.replaceBlank(c.getString(NUMBER));
				int callType = c.getInt(TYPE);
				date = c.getLong(DATE);
				duration = c.getLong(DURATION);
				int id = c.getInt(ID);
				int callManner=1;
				// Same four-part 12560 rule as in getAllCallLogByTimestamp, written as a skip
				// condition.
				if(context.getString(R.string.number_12560).equals(phonenum) && callType != Calls.OUTGOING_TYPE
						&& AndroidUtil.isCMCCMobileByNumber(myOldPhone) && !NumberUtils.isHKLoginNum(context)) {
					//非香港登录的移动号码，去除非主动拨打的12560记录
					continue;
				}
				VoiceCallLog voiceCallLog = new VoiceCallLog();
				voiceCallLog.setId(id);
				voiceCallLog.setCallType(callType);
				voiceCallLog.setCallManner(callManner);
				voiceCallLog.setNumber(phonenum);

				String name = phonenum;

				// CSCALL_PROJECTION has no is_hide column, so the index is -1 and isHide is never
				// set in this method.
				int is_hideindex = c.getColumnIndex(VOICE_CALL_PROJECTION[9]);
				if (is_hideindex > 0) {
					int is_hide = c.getInt(is_hideindex);
					voiceCallLog.setIsHide(is_hide);
				}
				voiceCallLog.setDate(date);
				voiceCallLog.setDuration(duration);
				voiceCallLog.setName(name);
				returnCallLog.add(voiceCallLog);
			}
			return returnCallLog;
		} catch (Exception exception) {
			isSecurityException = true;
			LogF.i(TAG, "getCsCallLogByTimestamp Securityexceton:"+exception.getMessage());
			return returnCallLog;
		} finally {
			if(c!=null){
				c.close();
			}
		}
	}

	/**
	 * Reads only the voice table, newest first by the provider's sort. A non-empty limit is
	 * appended as a SQL LIMIT clause, so manners 0, 3, 4 and 6 are dropped after the cap is
	 * applied.
	 */
	public ArrayList<VoiceCallLog> getMultiIpCallLogByTimestamp(String timestamp,String limit) {

		String myOldPhone = LoginDaoImpl.getInstance().queryLoginUser(context);

		LogF.i(TAG, "getMultiIpCallLogByTimestamp LoginUserPhone:myOldPhone=" + myOldPhone);

		isSecurityException = false;

		ArrayList<VoiceCallLog> returnCallLog = new ArrayList<VoiceCallLog>();

		String sortBy = Calls.DEFAULT_SORT_ORDER;

		if(!TextUtils.isEmpty(limit)){
			sortBy += " limit "+limit;
		}

		Cursor c = null;
		try {
			c = context.getContentResolver().query(Conversations.VoiceCallLogConversation.CONTENT_URI, VOICE_CALL_PROJECTION,
					null, null, sortBy);

			while (c.moveToNext()) {
				String phonenum = StringUtil.replaceBlank(c.getString(NUMBER));
				int callType = c.getInt(TYPE);
				long date = c.getLong(DATE);
				long duration = c.getLong(DURATION);
				int id = c.getInt(ID);
				// Every row here comes from the voice projection, so callmanner can be read
				// directly at position 6 without the column check used on merged cursors.
				int callManner = c.getInt(CALL_MANNER);
				//过滤callManner为6、3、4、0的记录
				if(callManner == 6 || callManner == 3 || callManner == 4 || callManner == 0){
					continue;
				}
				VoiceCallLog voiceCallLog = new VoiceCallLog();
				voiceCallLog.setId(id);
				voiceCallLog.setCallType(callType);
				voiceCallLog.setCallManner(callManner);
				voiceCallLog.setNumber(phonenum);

				//名称暂用号码
				String name = phonenum;

				int is_hideindex = c.getColumnIndex(VOICE_CALL_PROJECTION[9]);
				if (is_hideindex > 0) {
					int is_hide = c.getInt(is_hideindex);
					voiceCallLog.setIsHide(is_hide);
				}
				voiceCallLog.setDate(date);
				voiceCallLog.setDuration(duration);
				voiceCallLog.setName(name);
				returnCallLog.add(voiceCallLog);
			}
			return returnCallLog;
		} catch (Exception exception) {
			isSecurityException = true;
			LogF.i(TAG, "getMultiIpCallLogByTimestamp Securityexceton:"+exception.getMessage());
			return returnCallLog;
		} finally {
			if(c!=null){
				c.close();
			}
		}
	}

	/**
	 * 加载通话记录(MultiIP）
	 * @param lastLogKey  通话记录查询时间
	 * @param voiceCallLogList  全量通话数据
	 * @return  新增的通话记录和全量通话进行区分后新建的同bean的list
	 */
	public synchronized ArrayList<ArrayList<VoiceCallLog>> getAddedMultiIpCallLogByKey(long lastLogKey, ArrayList<ArrayList<VoiceCallLog>> voiceCallLogList){
		// A key of 0 returns the given list unchanged. Otherwise this works like
		// getAddedCallLogByLogKey, but without the 12560 rule and without SortCursor, so it relies
		// on the provider's date-descending order.
		if(lastLogKey != 0L){
			String myOldPhone = LoginDaoImpl.getInstance().queryLoginUser(context);

			LogF.i(TAG, "getAddedMultiIpCallLogByKey LoginUserPhone:myOldPhone=" + myOldPhone);

			isSecurityException = false;

			ArrayList<VoiceCallLog> returnCallLog = new ArrayList<VoiceCallLog>();

			String sortBy = Calls.DEFAULT_SORT_ORDER;


			Cursor c=null;
			try {
				c = context.getContentResolver().query(Conversations.VoiceCallLogConversation.CONTENT_URI, VOICE_CALL_PROJECTION,
						null, null, sortBy);

				while (c.moveToNext()) {
					String phonenum = StringUtil.replaceBlank(c.getString(NUMBER));
					int callType = c.getInt(TYPE);
					long date = c.getLong(DATE);
					long duration = c.getLong(DURATION);
					int id = c.getInt(ID);
					int callManner = c.getInt(CALL_MANNER);

					// The first row not newer than the key ends the scan, because all later rows
					// are older.
					if (lastLogKey < date) {
						//过滤callManner为6、3、4、0的记录
						if (callManner == 6 || callManner == 3 || callManner == 4 || callManner == 0) {
							// Skipped manners are dropped before the size check, so they never
							// count toward the eleven-row overflow.
							continue;
						}
						VoiceCallLog voiceCallLog = new VoiceCallLog();
						//callManner为2或5时记录开始时间
						if (callManner == 2 || callManner == 5) {
							// Manners 2 and 5 carry a start time. Every other record gets 0.
							long startTime = c.getLong(START_TIME);
							voiceCallLog.setStartTime(startTime);
						} else {
							voiceCallLog.setStartTime(0L);
						}
						voiceCallLog.setId(id);
						voiceCallLog.setCallType(callType);
						voiceCallLog.setCallManner(callManner);
						voiceCallLog.setNumber(phonenum);

						//名称暂用号码
						String name = phonenum;

						int is_hideindex = c.getColumnIndex(VOICE_CALL_PROJECTION[9]);
						if (is_hideindex > 0) {
							int is_hide = c.getInt(is_hideindex);
							voiceCallLog.setIsHide(is_hide);
						}
						voiceCallLog.setDate(date);
						voiceCallLog.setDuration(duration);
						voiceCallLog.setName(name);
						returnCallLog.add(voiceCallLog);
						// More than ten new rows clears the list. The null return below then
						// signals the caller that no incremental merge was made.
						if(returnCallLog.size() > 10){
							//超过10条则清空，不做增量合并
							returnCallLog.clear();
							break;
						}
					} else {
						break;
					}
				}
				LogF.d(TAG, "getMultiIpCallLogByTimestamp  key : " + lastLogKey + ", returnCallLog条数 : " + returnCallLog.size() + ", returnCallLog : " + returnCallLog);
				//新增历史记录后，权值也跟着更新
				CallSearchUtil.addWeightByVoiceCallLog(returnCallLog);
				//记录到最近通话变量中
				CallPandonUtil.updateNewCallLogsForCache(returnCallLog);
			} catch (Exception exception) {
				isSecurityException = true;
				LogF.i(TAG, "getMultiIpCallLogByTimestamp Securityexceton:"+exception.getMessage());
			} finally {
				if(c!=null){
					c.close();
				}
			}
			// Null means the scan produced nothing to merge.
			if(!returnCallLog.isEmpty()) {
				voiceCallLogList = CallRecordsUtils.mergeCallLogForAdd(returnCallLog, voiceCallLogList);
			}else{
				voiceCallLogList = null;
			}
		}
		return voiceCallLogList;
	}


	/**
	 * 获取翻页数据(MultiIP.)
	 * @return
	 */
	public ArrayList<ArrayList<VoiceCallLog>> getMultiIpCallLogForPrePandon(){
		String myOldPhone = LoginDaoImpl.getInstance().queryLoginUser(context);

		LogF.i(TAG, "LoginUserPhone:myOldPhone=" + myOldPhone);
		isSecurityException = false;

		ArrayList<ArrayList<VoiceCallLog>> voiceCallLogList = new ArrayList<>();

		String sortBy = Calls.DEFAULT_SORT_ORDER;

		Cursor c=null;
		try {
			// Voice table only, in the provider's date-descending order, with no SortCursor
			// re-sort.
			c = context.getContentResolver().query(Conversations.VoiceCallLogConversation.CONTENT_URI, VOICE_CALL_PROJECTION,
					null, null, sortBy);
			int count=0;
			// Same paging rule as getCallLogForPrePandon: stop after the outer group list has
			// grown ten times.
			while (c.moveToNext() && count < 10) {

				int oldSize = voiceCallLogList.size();
				String phonenum = StringUtil.replaceBlank(c.getString(NUMBER));
				int callType = c.getInt(TYPE);
				long date = c.getLong(DATE);
				long duration = c.getLong(DURATION);
				int id = c.getInt(ID);
				int callManner = c.getInt(CALL_MANNER);

				//过滤callManner为6、3、4、0的记录
				if (callManner != 6 && callManner != 3 && callManner != 4 && callManner != 0) {
					VoiceCallLog voiceCallLog = new VoiceCallLog();
					voiceCallLog.setId(id);
					voiceCallLog.setCallType(callType);
					voiceCallLog.setCallManner(callManner);
					voiceCallLog.setNumber(phonenum);

					//名称暂用号码
					String name = phonenum;

					int is_hideindex = c.getColumnIndex(VOICE_CALL_PROJECTION[9]);
					if (is_hideindex > 0) {
						int is_hide = c.getInt(is_hideindex);
						voiceCallLog.setIsHide(is_hide);
					}
					voiceCallLog.setDate(date);
					voiceCallLog.setDuration(duration);
					voiceCallLog.setName(name);

					voiceCallLogList = CallRecordsUtils.mergeCallLogForPaging(voiceCallLog,
							voiceCallLogList);

					if(voiceCallLogList.size() > oldSize) {
						oldSize = voiceCallLogList.size();
						//总条数increment
						count++;
					}
				}
			}
			return voiceCallLogList;
		}catch (Exception exception){
			isSecurityException = true;
			LogF.i(TAG, "getMultiIpCallLogForPrePandon Securityexceton:"+exception.getMessage());
			return voiceCallLogList;
		}finally {
			if(c!=null){
				c.close();
			}
		}
	}

	/**
	 * 查询所有超级会议的历史
	 * @param context
	 * @param entId
	 * @return
	 */
	public ArrayList<VoiceCallLog> getAllSuperMeetingCalllogs(Context context, String entId) {
		ArrayList<VoiceCallLog> result = new ArrayList<VoiceCallLog>();
		// An empty enterprise id returns an empty list without querying.
		if (TextUtils.isEmpty(entId)) {
			return result;
		}

		String sortBy = Calls.DEFAULT_SORT_ORDER;
		// Keeps only manner 6 rows of this enterprise, the manner that the other voice readers
		// filter out.
		String selection = "callmanner=? and enterprise_id=?";
		String[] selectionArgs = new String[] { "6", entId };

		Cursor c = null;
		try {
			c = context.getContentResolver().query(Conversations.VoiceCallLogConversation.CONTENT_URI,
					VOICE_CALL_PROJECTION, selection, selectionArgs, sortBy);

			while (c.moveToNext()) {
				String phonenum = StringUtil.replaceBlank(c.getString(NUMBER));
				int callType = c.getInt(TYPE);
				long date = c.getLong(DATE);
				long duration = c.getLong(DURATION);
				int id = c.getInt(ID);
				int callManner = c.getInt(CALL_MANNER);

				VoiceCallLog voiceCallLog = new VoiceCallLog();
				voiceCallLog.setId(id);
				voiceCallLog.setCallType(callType);
				voiceCallLog.setCallManner(callManner);
				voiceCallLog.setNumber(phonenum);

				// 名称暂用号码
				String name = phonenum;

				int is_hideindex = c.getColumnIndex(VOICE_CALL_PROJECTION[9]);
				if (is_hideindex > 0) {
					int is_hide = c.getInt(is_hideindex);
					voiceCallLog.setIsHide(is_hide);
				}
				voiceCallLog.setDate(date);
				voiceCallLog.setDuration(duration);
				voiceCallLog.setName(name);
				result.add(voiceCallLog);
			}
			return result;
		} catch (Exception exception) {
			// Unlike most readers, this catch leaves isSecurityException alone and returns the
			// rows gathered before the failure.
			LogF.i(TAG, "getAllSuperMeetingCalllogs exception : " + exception.getMessage());
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return result;
	}

	/**
	 * 翻页获取超级会议的历史
	 * @param context
	 * @param entId
	 * @param lastTime
	 * @param voiceCallLogList
	 * @return
	 */
	public ArrayList<ArrayList<VoiceCallLog>> getSuperMeetingCalllogByAdd(Context context, String entId, long lastTime,
			ArrayList<ArrayList<VoiceCallLog>> voiceCallLogList) {

		ArrayList<VoiceCallLog> result = new ArrayList<VoiceCallLog>();
		// Unlike the other incremental readers, missing input returns the given list rather than
		// null.
		if (TextUtils.isEmpty(entId) || lastTime == 0L) {
			return voiceCallLogList;
		}

		String sortBy = Calls.DEFAULT_SORT_ORDER;
		String selection = "callmanner=? and enterprise_id=?";
		String[] selectionArgs = new String[] { "6", entId };

		Cursor c = null;
		try {
			c = context.getContentResolver().query(Conversations.VoiceCallLogConversation.CONTENT_URI,
					VOICE_CALL_PROJECTION, selection, selectionArgs, sortBy);

			while (c.moveToNext()) {
				String phonenum = StringUtil.replaceBlank(c.getString(NUMBER));
				int callType = c.getInt(TYPE);
				long date = c.getLong(DATE);
				long duration = c.getLong(DURATION);
				int id = c.getInt(ID);
				int callManner = c.getInt(CALL_MANNER);
				// Start time is read for every row, since all rows here have manner 6 and come
				// from the voice projection.
				long stime = c.getLong(START_TIME);

				// Same newest-first stop rule: the first row not newer than lastTime ends the
				// scan.
				if (lastTime < date) {
					VoiceCallLog voiceCallLog = new VoiceCallLog();
					voiceCallLog.setId(id);
					voiceCallLog.setCallType(callType);
					voiceCallLog.setCallManner(callManner);
					voiceCallLog.setNumber(phonenum);

					// 名称暂用号码
					String name = phonenum;

					int is_hideindex = c.getColumnIndex(VOICE_CALL_PROJECTION[9]);
					if (is_hideindex > 0) {
						int is_hide = c.getInt(is_hideindex);
						voiceCallLog.setIsHide(is_hide);
					}
					voiceCallLog.setStartTime(stime);
					voiceCallLog.setDate(date);
					voiceCallLog.setDuration(duration);
					voiceCallLog.setName(name);
					result.add(voiceCallLog);
					// Eleven or more new rows clears the result, and the method returns null
					// below.
					if (result.size() > 10) {
						// 超过10条则清空，不做增量合并
						result.clear();
						break;
					}
				} else {
					break;
				}
			}
			// Only the recent-call cache is updated here. No search-weight update is made for
			// meeting rows.
			CallPandonUtil.updateNewCallLogsForCache(result);
		} catch (Exception exception) {
			LogF.i(TAG, "getAllSuperMeetingCalllogs exception : " + exception.getMessage());
		} finally {
			if (c != null) {
				c.close();
			}
		}
		// Null is returned when the scan produced nothing to merge, including after an overflow or
		// an early failure.
		if (!result.isEmpty()) {
			voiceCallLogList = CallRecordsUtils.mergeCallLogForAdd(result, voiceCallLogList);
		} else {
			voiceCallLogList = null;
		}
		return voiceCallLogList;
	}


	public Map<String, List<CallRecordModel>> getCallLogByTimeStap(String timeStap) {
		Map<String, List<CallRecordModel>> callLogs = new HashMap<String, List<CallRecordModel>>();

		List<String> phoNumLst = new ArrayList<String>();

		String soryBy = Calls.DEFAULT_SORT_ORDER;

		String[] projection =
				new String[]{
						Calls._ID,
						Calls.DATE,
						Calls.DURATION,
						Calls.TYPE,
						Calls.NUMBER};

		String selection = null;
		String[] selectionArgs = null;
		// Types 1, 2 and 3 are the incoming, outgoing and missed types of the system call log. A
		// non-empty timeStap additionally keeps only rows newer than it.
		if (TextUtils.isEmpty(timeStap)) {
			selection = Calls.TYPE + " IN (1,2,3)";
		} else {
			selection = Calls.DATE + ">?" + " AND " + Calls.TYPE + " IN (1,2,3)";
			selectionArgs = new String[] { timeStap };
		}
		// A null cursor skips the loop and returns an empty map.
		Cursor c = context.getContentResolver().query(Calls.CONTENT_URI, projection, selection, selectionArgs, soryBy);
		if (c != null) {
			try {
				while (c.moveToNext()) {
					String phonenum = StringUtil.replaceBlank(c.getString(c.getColumnIndex(Calls.NUMBER)));
					int id = c.getInt(c.getColumnIndex(Calls._ID));
					int type = c.getInt(c.getColumnIndex(Calls.TYPE));
					String date = c.getString(c.getColumnIndex(Calls.DATE));
					String duration = c.getString(c.getColumnIndex(Calls.DURATION));

					CallRecordModel record = new CallRecordModel();
					record.id = id;
					record.type = type;

					// 去除号码地址"tel:"
					if (phonenum.contains("tel:")) {
						// Strips the "tel:" prefix so "tel:123" and "123" fall into the same
						// group.
						phonenum = phonenum.replace("tel:", "");
					}

					// Only numbers that isPhoneNumber accepts are reformatted. The formatted
					// string becomes the grouping key.
					if (StringUtil.isPhoneNumber(phonenum)) {
						record.phonenum = StringUtil.formatNumber(phonenum, context);
					} else {
						record.phonenum = phonenum;
					}

					record.date = date;
					record.duration = duration;

					// 如果该号码已经存在就追加到该号码的记录对像中
					if (phoNumLst.contains(record.phonenum)) {
						// phoNumLst mirrors the map's keys, so this get never returns null. Within
						// a group, records stay newest first because the query is date-descending.
						List<CallRecordModel> redLst = callLogs.get(record.phonenum);
						redLst.add(record);
					} else {
						phoNumLst.add(record.phonenum);
						List<CallRecordModel> redLst = new ArrayList<CallRecordModel>();
						redLst.add(record);
						callLogs.put(record.phonenum, redLst);
					}
				}
				return callLogs;
			} catch (Exception e) {
				// After a failure, the map built so far is returned by the final line.
				e.printStackTrace();
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}
		return callLogs;
	}

	public String getRecentlyTimeStap(String timeStap) {
		// The LIMIT 1 clause means at most one row comes back: the newest call of types 1 to 3
		// after timeStap. The result is null when there is none.
		String soryBy = Calls.DEFAULT_SORT_ORDER + " limit 1";

		String[] projection = new String[] { Calls._ID, Calls.DATE };
		String selection = null;
		String[] selectionArgs = null;
		if (!TextUtils.isEmpty(timeStap)) {
			selection = Calls.DATE + ">?" + " AND " + Calls.TYPE + " IN (1,2,3)";
			selectionArgs = new String[] { timeStap };
		} else {
			selection = Calls.TYPE + " IN (1,2,3)";
		}
		String time = null;
		Cursor c = context.getContentResolver().query(Calls.CONTENT_URI, projection, selection, selectionArgs, soryBy);
		if (c != null) {
			try {
				while (c.moveToNext()) {
					time = c.getString(c.getColumnIndex(Calls.DATE));
				}
				return time;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}
		return time;
	}

	public String getContactByPhoneNumber(String number) {
		Cursor cursor = null;
		try {
			String[] mPhoneNumProjection = { ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.NUMBER };
			// PhoneLookup matches on the encoded number in the URI, and the extra selection
			// narrows the match to rows whose number equals the input exactly.
			Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
			String selection = ContactsContract.PhoneLookup.NUMBER + "=?";

			cursor = context.getContentResolver().query(uri, mPhoneNumProjection, selection, new String[] { number }, null);
			// Returns null when nothing matches. The display name of the first match is returned
			// otherwise.
			if (cursor == null || cursor.getCount() == 0) {
				return null;
			}
			if (!cursor.moveToFirst()) {
				return null;
			}
			return cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		return null;
	}

	public ArrayList<CallRecordModel> getAllCallLog() {
		ArrayList<CallRecordModel> callLogs = null;

		// 查询字段
		String[] projection = new String[] { Calls.DATE, Calls.DURATION, Calls.TYPE };

		// 时间降序
		String soryBy = Calls.DEFAULT_SORT_ORDER;

		// Returns null only when the provider gives no cursor. An empty log gives an empty list.
		Cursor c = context.getContentResolver().query(Calls.CONTENT_URI, projection, null, null, soryBy);
		if (c == null) {
			return null;
		}
		// There is no catch block, so a read failure reaches the caller after the cursor is
		// closed.
		try {
			callLogs = new ArrayList<CallRecordModel>();
			while (c.moveToNext()) {
				CallRecordModel callLog = new CallRecordModel();
				callLog.date = c.getString(0);
				callLog.duration = c.getString(1);
				callLog.type = c.getInt(2);
				callLogs.add(callLog);
			}
		} finally {
			c.close();
		}
		return callLogs;
	}

	public long getLastDateByPhone(String phone) {
		long date = 0;
		// Both tables are searched with the value from getMinMatchNumber, not the raw input. An
		// empty result skips the queries and returns 0.
		String num = PhoneUtils.getMinMatchNumber(phone);
		long lastVoiceCallDate = 0L;
		long lastCsCallDate = 0L;
		if (!TextUtils.isEmpty(num)) {
			String selection = Calls.NUMBER + " = ?";
			String[] selectionArgs = new String[] { num };
			// LIMIT 1 under the date-descending sort leaves at most the newest row per table, so
			// each loop below reads one value at most.
			String sortBy = Calls.DEFAULT_SORT_ORDER + " limit 1";

			Cursor[] cursors = new Cursor[2];

			try {
				cursors[0] = context.getContentResolver().query(Conversations.VoiceCallLogConversation.CONTENT_URI,
						VOICE_CALL_PROJECTION, selection, selectionArgs, sortBy);
				cursors[1] = context.getContentResolver().query(Calls.CONTENT_URI, CSCALL_PROJECTION, selection, selectionArgs, sortBy);

				if (cursors[0] != null) {
					while (cursors[0].moveToNext()) {
						lastVoiceCallDate = cursors[0].getLong(DATE);
					}
				}
				if (cursors[1] != null) {
					while (cursors[1].moveToNext()) {
						lastCsCallDate = cursors[1].getLong(DATE);
					}
				}
			} catch (Exception exception) {
				isSecurityException = true;

				LogF.d(TAG, "getLastDateByPhone Securityexceton:" + exception.getMessage());
			} finally {
				if (cursors[0] != null) {
					cursors[0].close();
				}
				if (cursors[1] != null) {
					cursors[1].close();
				}
			}
			// Takes the larger of the two raw stored dates. If neither table has a row, the result
			// is 0.
			date = lastVoiceCallDate > lastCsCallDate ? lastVoiceCallDate : lastCsCallDate;
		}
		return date;
	}

	/**
	 * @desc 根据电话标识获取通话记录
	 * @param phone
	 * @return ArrayList
	 * **/

	public ArrayList<VoiceCallLog> getCallLogsByPhoneNum(int phone) {
		String nickName = "";
		// 0 excludes numbers starting with 12583. 1 and 2 select numbers starting with 125831 and
		// 125832. Any other value leaves the pattern empty, and LIKE '' matches only an empty
		// number.
		if (phone == 0) {
			nickName = "12583%";
		} else if (phone == 1) {
			nickName = "125831%";
		} else if (phone == 2) {
			nickName = "125832%";
		}

		ArrayList<VoiceCallLog> callLogs = new ArrayList<VoiceCallLog>();
		String soryBy = Calls.DEFAULT_SORT_ORDER;
		String selection = null;
		if (phone == 0) {
			selection = Calls.NUMBER + " not like ? ";
		} else {
			selection = Calls.NUMBER + " like ?";
		}
		// Only the system log is queried. Wrapping the single cursor still lets SortCursor order
		// rows by date, scaling second values to milliseconds.
		Cursor[] cursors = new Cursor[] { context.getContentResolver().query(Calls.CONTENT_URI, CSCALL_PROJECTION, selection, new String[] { nickName },
				soryBy) };

		if (cursors != null) {
			Cursor c = new SortCursor(new MergeCursor(cursors));
			try {
				while (c.moveToNext()) {

					String phonenum = StringUtil.replaceBlank(c.getString(NUMBER));
					int callType = c.getInt(TYPE);
					long date = c.getLong(DATE);
					long duration = c.getLong(DURATION);
					int id = c.getInt(ID);
					int callManner = 1;
					// CSCALL_PROJECTION has no callmanner column, so this test always fails and
					// every record gets manner 1.
					if (c.getColumnIndex(VOICE_CALL_PROJECTION[CALL_MANNER]) == CALL_MANNER) {
						callManner = c.getInt(CALL_MANNER);
					}
					VoiceCallLog voiceCallLog = new VoiceCallLog();
					voiceCallLog.setId(id);
					voiceCallLog.setCallType(callType);
					voiceCallLog.setCallManner(callManner);
					voiceCallLog.setNumber(phonenum);

					// The name comes from the call log's cached name, then from ContactsCache,
					// then falls back to the number itself.
					String name = c.getString(CACHED_NAME);

					if (name == null) {
						SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(phonenum);
						if (contact != null) {
							name = contact.getName();
						}
						// 根据号码没有找到联系人，就直接把号码赋值给名称
						if (name == null) {
							name = phonenum;
						}
					}
					voiceCallLog.setDate(date);
					voiceCallLog.setDuration(duration);
					voiceCallLog.setName(name);

					callLogs.add(voiceCallLog);
				}
			} finally {
				c.close();
			}
		}
		return callLogs;
	}

	/**
	 * 根据电话号码对通话记录分组
	 *
	 * @return
	 */
	public LinkedHashMap<String, ArrayList<CallRecordModel>> loadCalllogGroup() {
		// A LinkedHashMap keeps groups in the order their newest call appeared, because rows
		// arrive date-descending.
		LinkedHashMap<String, ArrayList<CallRecordModel>> map = new LinkedHashMap<String, ArrayList<CallRecordModel>>();
		String soryBy = Calls.DEFAULT_SORT_ORDER;

		String[] projection =
				new String[]{
						Calls._ID,
						Calls.DATE,
						Calls.DURATION,
						Calls.TYPE,
						Calls.NUMBER,
						Calls.CACHED_NAME};
		Cursor c = context.getContentResolver().query(Calls.CONTENT_URI, projection, null, null, soryBy);
		if (c == null) {
			return map;
		}

		try {
			while (c.moveToNext()) {
				int id = c.getInt(0);
				String date = c.getString(1);
				String duration = c.getString(2);
				int type = c.getInt(3);
				String phonenum = StringUtil.replaceBlank(c.getString(4));
				String name = "";

				// endsWith is called on "-1", so it skips any number that is a suffix of it: "-1",
				// "1" or an empty string.
				if ("-1".endsWith(phonenum)) {
					continue;
				}

				ArrayList<CallRecordModel> list;
				// The contact lookup runs only when a number is first seen. The first, newest
				// record of each number gets the name, and later records of that number get "".
				if (map.containsKey(phonenum)) {
					list = map.get(phonenum);
				} else {
					// 获取联系人名称
					name = getContactByPhoneNumber(phonenum);
					list = new ArrayList<CallRecordModel>();
					map.put(phonenum, list);
				}
				CallRecordModel callLog = new CallRecordModel(id,
						duration, date, type, phonenum, name, false);
				list.add(callLog);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			c.close();
		}
		return map;
	}

	/**
	 * One entry per row of the wrapped cursor. date is the sort key, and order is the row's
	 * position in the wrapped cursor that moveToPosition jumps to.
	 */
	class SortEntry {
		public long date;
		public int order;
		public int pos;
		public String address;
	}

	/**
	 * Routes every relative move through moveToPosition, so a subclass only has to map a position.
	 * mPos holds the wrapper's own position, which can differ from the wrapped cursor's.
	 */
	abstract class ABSCursorWrapper extends CursorWrapper {
		Cursor mCursor;
		int mPos = -1;

		public ABSCursorWrapper(Cursor cursor) {
			super(cursor);
		}

		@Override
		public boolean moveToFirst() {
			return moveToPosition(0);
		}

		@Override
		public boolean moveToLast() {
			return moveToPosition(getCount() - 1);
		}

		@Override
		public boolean moveToNext() {
			return moveToPosition(mPos + 1);
		}

		@Override
		public boolean moveToPrevious() {
			return moveToPosition(mPos - 1);
		}

		@Override
		public boolean move(int offset) {
			return moveToPosition(mPos + offset);
		}

		@Override
		public int getPosition() {
			return mPos;
		}
	}

	/**
	 * Reads every row's date once, sorts the entries, and then serves moves by jumping the wrapped
	 * cursor to the matching original row. Column reads pass through to that row.
	 */
	class SortCursor extends ABSCursorWrapper implements Comparator<SortEntry> {
		ArrayList<SortEntry> sortList = new ArrayList<SortEntry>();

		public SortCursor(Cursor cursor) {
			super(cursor);
			mCursor = cursor;

			// A null, closed or empty cursor leaves sortList empty, so getCount is 0 and the first
			// moveToNext returns false.
			if (mCursor != null && !mCursor.isClosed() && mCursor.getCount() > 0) {
				// 排序
				final int order_index;
				int pos = 0;

				// Splitting "date DESC" yields the column name date. It sits at position 1 in both
				// projections, so the index found on the merged cursor's first table is valid for
				// rows of the other table too.
				order_index = cursor.getColumnIndexOrThrow(Calls.DEFAULT_SORT_ORDER.split(" ")[0]);

				mCursor.moveToFirst();

				while (!mCursor.isClosed() && !mCursor.isAfterLast()) {
					SortEntry sortKey = new SortEntry();

					// 秒级时间统一换算为毫秒
					sortKey.date = cursor.getLong(order_index);
					// Values below Integer.MAX_VALUE are treated as seconds, so 1700000000 becomes
					// 1700000000000 and compares correctly with millisecond dates from the other
					// table.
					if (sortKey.date < Integer.MAX_VALUE)
						sortKey.date *= 1000L;
					// order records the original row index that moveToPosition later restores.
					sortKey.order = pos;
					sortKey.pos = pos;

					sortList.add(sortKey);

					mCursor.moveToNext();
					pos++;
				}
			}

			// Collections.sort is stable, so rows with equal dates keep their merged order, with
			// voice rows ahead of system rows.
			Collections.sort(sortList, this);
		}

		@Override
		public int compare(SortEntry entry1, SortEntry entry2) {
			// Comparing entry2 against entry1 gives descending order: a row with date 2000 sorts
			// before one with 1000.
			return Long.valueOf(entry2.date).compareTo(entry1.date);
		}

		@Override
		public boolean moveToPosition(int position) {
			// An out-of-range position pins mPos to -1 or to the count, then moves the wrapped
			// cursor to that same position, which reports failure.
			if (position < 0 || position >= sortList.size()) {
				if (position < 0)
					mPos = -1;
				else if (position >= sortList.size())
					mPos = sortList.size();
				return SystemCalllogDao.moveToPosition(mCursor, position);
			}

			mPos = position;
			int order = sortList.get(position).order;
			// Translates a sorted position into the original row. If sorted position 0 holds order
			// 5, the wrapped cursor moves to its row 5.
			return SystemCalllogDao.moveToPosition(mCursor, order);
		}

		@Override
		public int getCount() {
			return sortList.size();
		}
	}

	/**
	 * Returns false instead of touching a null or closed cursor.
	 */
	static boolean moveToPosition(Cursor c, int position) {
		if (c != null && !c.isClosed())
			return c.moveToPosition(position);
		return false;
	}


	/**
	 * Reports the flag left by the most recent reader that changed it. See the field for which
	 * methods reset it.
	 */
	public boolean isSecurityExceptionForNone(){
		return isSecurityException;
	}

	/**
	 * 根据通话记录删除
	 *
	 * @param context
	 * @param rec
	 */
	public void deleteSingleRecord(Context context, VoiceCallLog rec) {
		ContentResolver res = context.getContentResolver();
		// Finds the system log row by number, type and date. Only the first match is deleted, even
		// if several rows share those values.
		Cursor c = res.query(Calls.CONTENT_URI, new String[] { Calls._ID }, Calls.NUMBER
				+ " = ? and " + Calls.TYPE + " = ? and " + Calls.DATE + " = ?", new String[] {
				rec.getNumber(),
				String.valueOf(rec.getCallType()),
				String.valueOf(rec.getDate()) },
				null);

		if ((c != null) && c.moveToFirst()) {
			int id = c.getInt(0);
			res.delete(Calls.CONTENT_URI, "_id=?", new String[] { id + "" });
		}

		if (c != null) {
			c.close();
		}
	}

	public boolean batchDeleteCallLog(Context context, List<VoiceCallLog> log) {
		boolean successFlag = false;
		int commonResult = 0;
		int netResult = 0;
		if (log == null || log.isEmpty()) {
			return successFlag;
		}
		List<VoiceCallLog> commonRecords = new ArrayList<VoiceCallLog>();
		List<VoiceCallLog> netRecords = new ArrayList<VoiceCallLog>();

		for (VoiceCallLog model : log) {
			// Manner 1 records come from the system log. Any other manner belongs to the app's
			// voice table and is deleted through VoiceCallLogDao.
			if (model.getCallManner() == 1) {
				commonRecords.add(model);
			} else {
				netRecords.add(model);
			}
		}
		try {
			ContentResolver res = context.getContentResolver();
			if (commonRecords.size() > 0) {
				// Builds a quoted id list and closes it with 'id' to absorb the trailing comma.
				// Ids 5 and 7 give '5','7','id'.
				String where = "";
				for (VoiceCallLog model : commonRecords) {
					where += "'" + model.getId() + "',";
				}
				where += "'id'";
				// Without WRITE_CALL_LOG the method returns false here, before the voice-table
				// records below are deleted.
				if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
				commonResult = res.delete(Calls.CONTENT_URI, Calls._ID + " in (" + where + ")", null);
				LogF.v(getClass().getSimpleName(), commonResult+"");
			}
			if (netRecords.size() > 0) {
				VoiceCallLogDao.getInstance(context).delete(netRecords);
				// netResult is set to the full list size once delete returns without throwing.
				netResult = netRecords.size();
			}
		} catch (Exception exception) {
			LogF.i(TAG, "batchDeleteCallLog exception : " + exception.getMessage());
		}
		// netResult counts the network records once their delete returns, so success is reported
		// only when both counts together equal the total input size.
		int count = commonResult + netResult;
		if (count == log.size()) {
			successFlag = true;
		}
		return successFlag;
	}

	public boolean deleteAll(Context context) {
		try {
			// The app's voice table is always cleared. The system log is cleared only with
			// WRITE_CALL_LOG; the where clause "1" matches every row.
			VoiceCallLogDao.getInstance(context).deleteAll();
			if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
				context.getContentResolver().delete(Calls.CONTENT_URI, "1", null);
			}
		} catch (Exception exception) {
			LogF.i(TAG, "deleteAll exception : " + exception.getMessage());
		}
		// Returns true even when a delete threw or the permission was missing.
		return true;
	}


	/***
	 * @desc 已读后更新未接来电记录的状态
	 * *
	 */
	public void updateCallLog() {
		ContentValues contentValues = new ContentValues();
		contentValues.put(Calls.NEW, "0");

		Cursor cursor = null;

		try {
			cursor = context.getContentResolver().query(Calls.CONTENT_URI, new String[] { Calls.NUMBER }, "new=? and type=?",
					new String[] { "1", String.valueOf(Calls.MISSED_TYPE) }, null);
			// The update runs only when the query finds at least one unread missed call, clearing
			// the new flag on all of them at once.
			if (cursor != null && cursor.getCount() > 0) {
				int result = context.getContentResolver().update(Calls.CONTENT_URI, contentValues, "new=? and type=?",
						new String[] { "1", String.valueOf(Calls.MISSED_TYPE) });
				LogF.v(getClass().getSimpleName(), result+"");
			}
		} catch (Exception e) {
			LogF.e(TAG, e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 查询通话记录，是否含非隐藏的通话记录
	 *
	 * @param number
	 * @return
	 */
	public boolean queryHasHideLogByNumber(String number) {
		// Returns true once it finds a row for the number that is not hidden. It returns false
		// when every row is hidden or none exist.
		String myOldPhone = LoginDaoImpl.getInstance().queryLoginUser(context);

		LogF.i(TAG, "LoginUserPhone:myOldPhone=" + myOldPhone);
		isSecurityException = false;

		boolean returnLog = false;

		String sortBy = Calls.DEFAULT_SORT_ORDER;

		String selection = null;

		selection = Calls.NUMBER + " = ?";
		String[] selectionArgs = new String[] { number };

		Cursor[] cursors;

		Cursor c = null;
		try {

			cursors = new Cursor[2];
			cursors[0] = context.getContentResolver().query(Conversations.VoiceCallLogConversation.CONTENT_URI, VOICE_CALL_PROJECTION,
					selection, selectionArgs, sortBy);
			cursors[1] = context.getContentResolver().query(Calls.CONTENT_URI, CSCALL_PROJECTION, selection, selectionArgs, sortBy);

			c = new SortCursor(new MergeCursor(cursors));
			while (c.moveToNext()) {
				// Voice rows carry is_hide. A positive value marks the row hidden, so the scan
				// moves on to the next row.
				int is_hideindex = c.getColumnIndex(VOICE_CALL_PROJECTION[9]);
				if (is_hideindex > 0) {
					int is_hide = c.getInt(is_hideindex);
					if (is_hide > 0) {
						continue;
					} else {
						returnLog = true;
						break;
					}
				} else {
					// System rows have no is_hide column, so the index is -1 and any system row
					// counts as visible.
					returnLog = true;
					break;
				}
			}
			return returnLog;

		} catch (Exception exception) {
			// The catch leaves returnLog as it was, so the final line returns false unless a
			// visible row was found before the failure.
			isSecurityException = true;
			LogF.i(TAG, "queryHasHideLogByNumber Securityexceton:" + exception.getMessage());
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return returnLog;
	}
}
