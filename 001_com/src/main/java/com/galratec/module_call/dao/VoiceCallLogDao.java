/*
 * Reads and writes voice call log rows through the content provider at
 * VoiceCallLogConversation.CONTENT_URI and maps each row to a VoiceCallLog object. One shared
 * instance holds an application context, and every query, update and delete goes through that
 * context's ContentResolver. The list-returning queries build a selection and its arguments, then
 * hand them to getAllVoiceLogBySelection, which reads the cursor newest first. Inserts can instead
 * go through Conversations with a caller-supplied SQLCipher database. Some methods catch
 * exceptions and only log them at info level, so those callers get no error signal.
 */
package com.galratec.module_call.dao;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.chinamobile.app.utils.StringUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.ixvono.business.model.VoiceCallLog;
import com.ixvono.business.provider.Conversations;
import com.ixvono.business.provider.Conversations.VoiceCallLogConversation;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class VoiceCallLogDao {

    private static final String TAG = "VoiceCallLogDao";

    /**
     * Lazily created shared instance. It is created on the first getInstance call and kept for the
     * life of the process.
     */
    private static VoiceCallLogDao mInstance;

    /**
     * Always an application context, so the shared instance never holds on to an Activity or
     * Service.
     */
    private Context mContext;

    private VoiceCallLogDao(Context context) {
        // Any non-Application context is swapped for its application context before it is stored.
        if (!(context instanceof Application)) {
            mContext = context.getApplicationContext();
        } else {
            mContext = context;
        }
    }

    /**
     * Only the context passed on the first call is used. Later calls return the existing instance
     * and ignore their argument.
     */
    public static VoiceCallLogDao getInstance(Context mContext) {
        if (mInstance == null) {
            mInstance = new VoiceCallLogDao(mContext);
        }

        return mInstance;
    }

    /**
     * 插入测试数据
     */
    public void insertTestData() {
        // A single ContentValues object is reused for all six rows. Each put overwrites the
        // previous name, number and duration, so each insert sends one complete row and no other
        // columns.
        ContentValues values = new ContentValues();

        values.put("name", "刘德华");
        values.put("number", "10086");
        values.put("duration", 60);
        mContext.getContentResolver().insert(VoiceCallLogConversation.CONTENT_URI, values);

        values.put("name", "古天乐");
        values.put("number", "10010");
        values.put("duration", 60);
        mContext.getContentResolver().insert(VoiceCallLogConversation.CONTENT_URI, values);

        values.put("name", "郭富城");
        values.put("number", "123456");
        values.put("duration", 60);
        mContext.getContentResolver().insert(VoiceCallLogConversation.CONTENT_URI, values);

        values.put("name", "黎明");
        values.put("number", "13800000001");
        values.put("duration", 60);
        mContext.getContentResolver().insert(VoiceCallLogConversation.CONTENT_URI, values);

        values.put("name", "张三");
        values.put("number", "10086");
        values.put("duration", 60);
        mContext.getContentResolver().insert(VoiceCallLogConversation.CONTENT_URI, values);

        values.put("name", "李四");
        values.put("number", "10086");
        values.put("duration", 60);
        mContext.getContentResolver().insert(VoiceCallLogConversation.CONTENT_URI, values);
    }

    /**
     * 获取所有的通话记录
     */
    public List<VoiceCallLog> getAllVoiceLog() {
        return getAllVoiceLogBySelection(null, null);
    }

    /**
     * A null or empty subNumber leaves the selection null, which returns every row. When subNumber
     * equals the logged-in user's number, rows whose sub_number is empty are also counted as that
     * user's.
     */
    public List<VoiceCallLog> getAllVoiceLogBySubNumber(String subNumber){
        String selection = null;
        String[] selectionArgs = null;
        // The login user name is passed through NumberUtils.getPhone to get a number that can be
        // compared with subNumber.
        String mainNumber = NumberUtils.getPhone(MainProxy.instance.getServiceInterface().getLoginUserName());
        if (!StringUtil.isEmpty(subNumber)) {
            if(mainNumber.equals(subNumber)){
                selection = "sub_number=? OR sub_number=?";
                // The empty string comes first to match the first placeholder. For example,
                // subNumber "139..." equal to the main number gives sub_number='' OR
                // sub_number='139...'.
                selectionArgs = new String[] {
                        "", subNumber
                };
            } else {
                selection = "sub_number=?";
                selectionArgs = new String[] { subNumber };
            }

        }
        return getAllVoiceLogBySelection(selection, selectionArgs);
    }

    public List<VoiceCallLog> getAllVoiceLogByNum(String number){
        String selection = null;
        String[] selectionArgs = null;
        // A null or empty number returns all rows instead of none.
        if (!StringUtil.isEmpty(number)) {
            selection = "number=?";
            selectionArgs = new String[] { number };
        }
        return getAllVoiceLogBySelection(selection, selectionArgs);
    }

    /**
     * 获取所有未读的未接电话
     */
    public List<VoiceCallLog> getAllMissedVoiceLog(){
        String selection = "calltype=? AND is_read=?";
        // Matches rows whose calltype is 3 and whose is_read is "0". The values are bound as
        // strings.
        String[] selectionArgs = new String[] { String.valueOf(3), "0" };
        return getAllVoiceLogBySelection(selection, selectionArgs);
    }

    /**
     * 根据条件来查询
     */
    public List<VoiceCallLog> getAllVoiceLogBySelection(String selection, String[] selectionArgs) {
        // Returns an empty list, never null, when the cursor is null or has no rows.
        ArrayList<VoiceCallLog> returnVoiceCallLoglist = new ArrayList<VoiceCallLog>();

        // Rows come back newest first, because "date" is sorted in descending order.
        String sortBy = "date DESC";
        Cursor cursorVoiceCallLog = mContext.getContentResolver().query(
                VoiceCallLogConversation.CONTENT_URI, null, selection, selectionArgs, sortBy);

        if (cursorVoiceCallLog != null) {
            while (cursorVoiceCallLog.moveToNext()) {
                VoiceCallLog voiceCallLog = new VoiceCallLog();
                // Columns are looked up by name on every row. Only these eight fields are copied,
                // so sub_number, is_read, startTime and enterprise_id stay at the VoiceCallLog
                // defaults.
                long id = cursorVoiceCallLog.getLong(cursorVoiceCallLog.getColumnIndex("_id"));
                voiceCallLog.setId(id);

                String name = cursorVoiceCallLog.getString(cursorVoiceCallLog
                        .getColumnIndex("name"));
                voiceCallLog.setName(name);

                String number = cursorVoiceCallLog.getString(cursorVoiceCallLog
                        .getColumnIndex("number"));
                voiceCallLog.setNumber(number);

                long duration = cursorVoiceCallLog.getLong(cursorVoiceCallLog
                        .getColumnIndex("duration"));
                voiceCallLog.setDuration(duration);

                long date = cursorVoiceCallLog.getLong(cursorVoiceCallLog
                        .getColumnIndex("date"));
                voiceCallLog.setDate(date);

                int callType = cursorVoiceCallLog.getInt(cursorVoiceCallLog
                        .getColumnIndex("calltype"));
                voiceCallLog.setCallType(callType);

                int callManner = cursorVoiceCallLog.getInt(cursorVoiceCallLog
                        .getColumnIndex("callmanner"));
                voiceCallLog.setCallManner(callManner);
                int is_hide = cursorVoiceCallLog.getInt(cursorVoiceCallLog
                        .getColumnIndex("is_hide"));
                voiceCallLog.setIsHide(is_hide);

                returnVoiceCallLoglist.add(voiceCallLog);
            }
            // The cursor is closed only after the loop ends. An exception while reading a row
            // would skip this close.
            cursorVoiceCallLog.close();
        }

        return returnVoiceCallLoglist;
    }

    /**
     * 根据条件来查询
     * 最多返回 firstCount 条日志
     */
    public List<VoiceCallLog> getAllVoiceLogBySelection(String selection, String[] selectionArgs, int firstCount) {
        // Same mapping as the two-argument overload, except that reading stops early once enough
        // rows have been collected.
        ArrayList<VoiceCallLog> returnVoiceCallLoglist = new ArrayList<VoiceCallLog>();

        String sortBy = "date DESC";
        Cursor cursorVoiceCallLog = mContext.getContentResolver().query(
                VoiceCallLogConversation.CONTENT_URI, null, selection, selectionArgs, sortBy);

        // Counts the rows added so far. It is checked after each add, so with firstCount 3 and ten
        // matching rows, the three newest rows are returned.
        int index = 0;
        if (cursorVoiceCallLog != null) {
            while (cursorVoiceCallLog.moveToNext()) {
                VoiceCallLog voiceCallLog = new VoiceCallLog();
                long id = cursorVoiceCallLog.getLong(cursorVoiceCallLog.getColumnIndex("_id"));
                voiceCallLog.setId(id);

                String name = cursorVoiceCallLog.getString(cursorVoiceCallLog
                        .getColumnIndex("name"));
                voiceCallLog.setName(name);

                String number = cursorVoiceCallLog.getString(cursorVoiceCallLog
                        .getColumnIndex("number"));
                voiceCallLog.setNumber(number);

                long duration = cursorVoiceCallLog.getLong(cursorVoiceCallLog
                        .getColumnIndex("duration"));
                voiceCallLog.setDuration(duration);

                long date = cursorVoiceCallLog.getLong(cursorVoiceCallLog
                        .getColumnIndex("date"));
                voiceCallLog.setDate(date);

                int callType = cursorVoiceCallLog.getInt(cursorVoiceCallLog
                        .getColumnIndex("calltype"));
                voiceCallLog.setCallType(callType);

                int callManner = cursorVoiceCallLog.getInt(cursorVoiceCallLog
                        .getColumnIndex("callmanner"));
                voiceCallLog.setCallManner(callManner);

                int is_hide = cursorVoiceCallLog.getInt(cursorVoiceCallLog
                        .getColumnIndex("is_hide"));
                voiceCallLog.setIsHide(is_hide);
                returnVoiceCallLoglist.add(voiceCallLog);
                index++;
                // The break leaves the loop early, but the close below still runs.
                if (index >= firstCount) {
                    break;
                }
            }
            cursorVoiceCallLog.close();
        }

        return returnVoiceCallLoglist;
    }

    /**
     * 插入通话记录
     *
     * @param voiceCallLog
     */
    public void insert(SQLiteDatabase db, VoiceCallLog voiceCallLog) {
        try {
            // Stores every persisted column, including sub_number, is_read, enterprise_id and
            // startTime, which the list queries do not read back.
            ContentValues values = new ContentValues();
            values.put("name", voiceCallLog.getName());
            values.put("number", voiceCallLog.getNumber());
            values.put("sub_number", voiceCallLog.getSubNumber());
            // 时长为 -1 时按 0 存储
            if (voiceCallLog.getDuration() == -1) {
                // This changes the caller's object too, so after the call its duration reads 0
                // instead of -1.
                voiceCallLog.setDuration(0);
            }
            values.put("duration", voiceCallLog.getDuration());
            values.put("date", voiceCallLog.getDate());
            values.put("calltype", voiceCallLog.getCallType());
            values.put("callmanner", voiceCallLog.getCallManner());
            values.put("is_read", voiceCallLog.getIsRead());
            values.put("enterprise_id", voiceCallLog.getEnterpriseId());
            values.put("is_hide", voiceCallLog.getIsHide());
            values.put("startTime", voiceCallLog.getStartTime());

            // A non-null db writes through Conversations with that database and the same URI. A
            // null db goes through the ContentResolver.
            if (db != null) {
                Conversations
                        .getInstance()
                        .insert(db, mContext, VoiceCallLogConversation.CONTENT_URI, values);
            } else {
                mContext.getContentResolver().insert(VoiceCallLogConversation.CONTENT_URI, values);
            }
        } catch (Exception e) {
            // Any failure, including a null voiceCallLog, is logged and dropped. The caller cannot
            // tell whether the row was written.
            LogF.i(TAG,"insert-callLog-异常"+e.toString());
        }
    }

    /**
     * 插入通话记录
     *
     * @param voiceCallLog
     */
    public void insert(VoiceCallLog voiceCallLog) {
        // Passing a null db makes the insert go through the ContentResolver.
        insert(null, voiceCallLog);
    }

    /**
     * 多方通话更新呼叫记录
     *
     * @param voiceCallLog
     * @param insertTime
     */
    public void updateMultiCallLog(VoiceCallLog voiceCallLog, long insertTime) {
        // Only name, number, sub_number, duration, date, callmanner and startTime are rewritten.
        // calltype, is_read, enterprise_id and is_hide keep their stored values.
        ContentValues values = new ContentValues();
        values.put("name", voiceCallLog.getName());
        values.put("number", voiceCallLog.getNumber());
        values.put("sub_number", voiceCallLog.getSubNumber());
        // 时长为 -1 时按 0 存储
        if (voiceCallLog.getDuration() == -1) {
            voiceCallLog.setDuration(0);
        }
        values.put("duration", voiceCallLog.getDuration());
        values.put("date", voiceCallLog.getDate());
        values.put("callmanner", voiceCallLog.getCallManner());
        values.put("startTime", voiceCallLog.getStartTime());

        // insertTime is matched against the stored date and must be the exact long value used when
        // the row was inserted. Because this update can also change date, a later update of the
        // same row must pass the new date. Only rows with calltype 2 are touched.
        mContext.getContentResolver().update(VoiceCallLogConversation.CONTENT_URI, values,
                "date=? AND calltype=?",
                new String[] { String.valueOf(insertTime), String.valueOf(2) });
    }

    /**
     * 更新那些未接电话为已读
     *
     * @param voiceCallLogList
     */
    public void updateMissedCallToRead(List<VoiceCallLog> voiceCallLogList) {
        // Sends one update per list entry, keyed by _id. An empty list sends no updates, and
        // entries whose ids no longer exist change nothing.
        for (VoiceCallLog voiceCallLog : voiceCallLogList) {
            ContentValues values = new ContentValues();
            // Marks the row as read by setting is_read to 1.
            values.put("is_read", 1);

            mContext.getContentResolver().update(VoiceCallLogConversation.CONTENT_URI, values,
                    "_id=?",
                    new String[] { String.valueOf(voiceCallLog.getId()) });
        }
    }

    /**
     * 更新所有未接电话为已读
     */
    public void updateAllMissedCalltoRead() {
        ContentValues values = new ContentValues();
        values.put("is_read", 1);

        // Every row with is_read "0" is marked read, whatever its calltype.
        mContext.getContentResolver().update(VoiceCallLogConversation.CONTENT_URI, values,
                "is_read=?",
                new String[] { String.valueOf("0") });
    }

    /**
     * 删除通话记录
     *
     * @param voiceCallLogList
     */
    public void delete(List<VoiceCallLog> voiceCallLogList) {
        // Builds an inline IN clause from the ids. For example, ids 5 and 9 give "_id IN (5,9,"
        // and the trailing comma is then removed to give "_id IN (5,9)".
        StringBuffer id = new StringBuffer();
        id .append("_id")
           .append(" IN ").append("(");
        for (VoiceCallLog voiceCallLog : voiceCallLogList) {
            id.append(voiceCallLog.getId()).append(",");
        }
        // Removes the last character, which is the trailing comma after the final id.
        id.deleteCharAt(id.length() - 1);
        id.append(")");
        try {
            // The ids are long values written straight into the clause, so no selection arguments
            // are passed.
            mContext.getContentResolver().delete(VoiceCallLogConversation.CONTENT_URI, id.toString(), null);
        } catch (Exception e) {
            LogF.i(TAG, "delete exception : " + e.getMessage());
        }
    }

    /**
     * 根据副号码 删除该用户所有通话记录
     */
    public void deleteAllBySubordinateNumber(String number){
        // Removes every row whose sub_number equals the given number. Rows with an empty
        // sub_number are not removed, even if they belong to the main number.
        mContext.getContentResolver().delete(VoiceCallLogConversation.CONTENT_URI,"sub_number=?",new String[]{number});
    }

    /**
     * 删除所有通话记录
     *
     */
    public void deleteAll() {
        try {
            // The selection "1" is always true, so every row at the URI is removed. Failures are
            // only logged.
            mContext.getContentResolver().delete(VoiceCallLogConversation.CONTENT_URI, "1", null);
        } catch (Exception e) {
            LogF.i(TAG, "deleteAll exception : " + e.getMessage());
        }
    }

    /**
     * 根据时间来获取通话记录
     * 
     * @param calltime
     */
    public VoiceCallLog getCalllogByDate(long calltime) {
        VoiceCallLog voiceCallLog = null;
        // A zero or negative time returns null without running a query.
        if (calltime <= 0) {
            return voiceCallLog;
        }
        String selection = "date=?";
        String sortBy = "date DESC";
        try {
            Cursor cursorVoiceCallLog = mContext.getContentResolver().query(
                    VoiceCallLogConversation.CONTENT_URI, null, selection,
                    new String[] { String.valueOf(calltime) }, sortBy);
            if (cursorVoiceCallLog != null) {
                // Each matching row replaces voiceCallLog. When several rows share the same date,
                // the last row the cursor yields is the one returned.
                while (cursorVoiceCallLog.moveToNext()) {
                    voiceCallLog = new VoiceCallLog();
                    long id = cursorVoiceCallLog.getLong(cursorVoiceCallLog
                            .getColumnIndex("_id"));
                    voiceCallLog.setId(id);

                    String name = cursorVoiceCallLog.getString(cursorVoiceCallLog
                            .getColumnIndex("name"));
                    voiceCallLog.setName(name);

                    String number = cursorVoiceCallLog.getString(cursorVoiceCallLog
                            .getColumnIndex("number"));
                    voiceCallLog.setNumber(number);

                    long duration = cursorVoiceCallLog.getLong(cursorVoiceCallLog
                            .getColumnIndex("duration"));
                    voiceCallLog.setDuration(duration);

                    // The date is taken from the argument rather than the cursor. The two values
                    // are equal, since the query matched on date.
                    voiceCallLog.setDate(calltime);

                    int callType = cursorVoiceCallLog.getInt(cursorVoiceCallLog
                            .getColumnIndex("calltype"));
                    voiceCallLog.setCallType(callType);

                    int callManner = cursorVoiceCallLog.getInt(cursorVoiceCallLog
                            .getColumnIndex("callmanner"));
                    voiceCallLog.setCallManner(callManner);

                    // Unlike the list queries, this lookup also reads startTime back into the
                    // object.
                    long startTime = cursorVoiceCallLog.getLong(cursorVoiceCallLog
                            .getColumnIndex("startTime"));
                    voiceCallLog.setStartTime(startTime);

                    int is_hide = cursorVoiceCallLog.getInt(cursorVoiceCallLog
                            .getColumnIndex("is_hide"));
                    voiceCallLog.setIsHide(is_hide);
                }
                cursorVoiceCallLog.close();
            }
        } catch (Exception e) {
            // A failure during the query or while reading a row is logged. The method then returns
            // null, or whatever object had been built before the failure.
            LogF.i(TAG, "getCalllogByDate exception : " + e.getMessage());
        }
        return voiceCallLog;

    }

}
