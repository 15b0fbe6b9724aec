/*
 * Keeps a per-user SQLCipher search database that mirrors chat text from the main message database
 * and answers keyword lookups against its msg table. syncMsgToSearchFirst runs a two-stage bulk
 * copy whose progress is stored in a status table, so an interrupted run resumes. It also installs
 * triggers that queue later inserts and deletes into temp_msg_search in the main database. syncMsg
 * drains that queue into msg, but only once isInit is true. The helper, phone, initStatus and
 * isInit are shared static state, rebuilt whenever the logged-in user changes.
 */
package com.galratec.module_message.fts;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.ixvono.business.util.DbOperateUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;

public class FtsSearchHelper {

    public static final String TAG = "FtsSearchHelper";
    private static final String KEY_SEARCH_INIT = "key_search_init";

    /**
     * Belongs to the user held in phone; getOpenHelper replaces it when the login changes.
     */
    private static SearchOpenHelper openHelper;
    private static String phone;

    /**
     * True only after both sync stages have finished for the current user; syncMsg does nothing
     * while it is false.
     */
    public static boolean isInit = false;

    /**
     * Sync stage for the current user: 0 means nothing is done, 1 means main rows are copied into
     * the sync staging table, and 2 means staged rows are moved into msg.
     */
    private static int initStatus = 0;
    /**
     * Alias under which the search database is attached to the main connection, so its tables read
     * as msg_search.sync.
     */
    private static final String ATTACH_NAME = "msg_search";

    private static SearchOpenHelper getOpenHelper(Context context) {
        String curPhone = MainProxy.instance.getServiceInterface().getLoginUserName();
        // A first call or a different user gets a new helper on "search-<phone>-safe.db" and a
        // reset stage. The next syncMsgToSearchFirst then reads that user's own stored status
        // instead of the previous user's.
        if (phone == null || !phone.equals(curPhone) || openHelper == null) {
            String dbName = "search-" + NumberUtils.getPhone(curPhone) + "-safe.db";
            openHelper = new SearchOpenHelper(context.getApplicationContext(), dbName, null);
            phone = curPhone;
            initStatus = 0;
            isInit = false;
        }
        return openHelper;
    }
    
    
    /**
     * Deletes the current user's search database file, using the same naming rule as
     * getOpenHelper.
     */
    public static void dropTable(Context context) {
        String curPhone = MainProxy.instance.getServiceInterface().getLoginUserName();
        String dbName = "search-" + NumberUtils.getPhone(curPhone) + "-safe.db";
        
        File file = context.getDatabasePath(dbName);
        file.delete();
    }

    /**
     * Runs the caller's SQL on the readable search database; the caller must close the returned
     * cursor.
     */
    public static Cursor query(Context context, String sql, String[] selectionArgs) {
        SearchOpenHelper helper = getOpenHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        return cursor;
    }

    private static final String QUERY_CONV_MSG = "SELECT *,count(address) as count FROM ( SELECT address,date,body,box_type,-1 as thread_id, '' as person FROM msg  WHERE body LIKE ? escape '/'  ) WHERE body LIKE ? escape '/' GROUP BY address";
    /**
     * Matches the keyword anywhere in msg.body and returns one row per address, with the number of
     * matches in count. thread_id is -1 and person is empty so the columns line up with the other
     * conversation searches.
     */
    public static Cursor queryMsgConv(Context context, String keyword) {
        SearchOpenHelper helper = getOpenHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        
        // Both placeholders get the same pattern; for example, keyword "a_b" binds "%a/_b%".
        String pattern = "%" + escapeLike(keyword) + "%";
        Cursor cursor = db.rawQuery(QUERY_CONV_MSG, new String[]{pattern, pattern});
        return cursor;
    }

    /**
     * Uses '/' as the LIKE escape character and doubles the slash first, so later escapes are not
     * escaped again. For example, "50%_a/b" becomes "50/%/_a//b".
     */
    private static String escapeLike(String keyword) {
        return keyword.replace("/", "//").replace("%", "/%").replace("_", "/_");
    }

    private static final String QUERY_MSG = "SELECT * FROM ( SELECT address,date,body,box_type,type,send_address,-1 as thread_id \n" +
                                            "FROM msg WHERE body LIKE ? escape '/' and address = ?  ) WHERE body LIKE ? escape '/' ORDER BY date desc";
    /**
     * Lists the matching messages of a single address, newest first.
     */
    public static Cursor queryMsg(Context context, String address, String keyword) {
        SearchOpenHelper helper = getOpenHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        String pattern = "%" + escapeLike(keyword) + "%";
        Cursor cursor = db.rawQuery(QUERY_MSG, new String[]{pattern, String.valueOf(address), pattern});
        return cursor;
    }

    private static final String QUERY_MSG_BY_SEND_ADDRESS = "SELECT address,date,body,box_type,type,send_address,-1 as thread_id \n" +
                                                            "FROM msg WHERE send_address = ?  and address = ? ORDER BY date desc";
    /**
     * Returns every message from sendAddress within the address conversation, newest first, with
     * no keyword filter.
     */
    public static Cursor queryMsgBySendAddress(Context context, String address, String sendAddress) {
        SearchOpenHelper helper = getOpenHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        String[] bindArgs = new String[2];
        bindArgs[0] = sendAddress;
        bindArgs[1] = address;
        
        Cursor cursor = db.rawQuery(QUERY_MSG_BY_SEND_ADDRESS, bindArgs);
        return cursor;
    }

    /**
     * Deletes from msg on the writable search database and returns the number of rows removed.
     */
    public static int deleteMsg(Context context, String whereClause, String[] whereArgs) {
        SearchOpenHelper helper = getOpenHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        return db.delete("msg", whereClause, whereArgs);
    }

    /**
     * Reads an int flag from the status table. A missing row reads as 0, so a fresh database
     * counts as not yet synced.
     */
    private static int getStatus(Context context, String statusKey) {
        Cursor cursor = null;
        SearchOpenHelper helper = getOpenHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        int status = 0;
        try {
            cursor = db.query("status", null, "key = ?", new String[]{statusKey}, null, null, null);
            if (cursor == null || cursor.getCount() == 0) {
                return 0;
            }
            cursor.moveToFirst();
            status = cursor.getInt(cursor.getColumnIndex("status"));
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return status;
    }

    /**
     * Stores the flag with SQLite REPLACE, keyed by key.
     */
    private static void setStatus(Context context, String statusKey, int status) {
        SearchOpenHelper helper = getOpenHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("key", statusKey);
        cv.put("status", status);
        db.replace("status", null, cv);
    }

    @SuppressWarnings("static-access")
    public static synchronized void syncMsgToSearchFirst(Context context, SQLiteDatabase db) {
        // Called first so that a user switch resets initStatus before it is read.
        getOpenHelper(context);
        // Only a zero cached stage is reloaded from disk; a stage already reached in this process
        // is kept.
        if (initStatus <= 0)
            initStatus = getStatus(context, KEY_SEARCH_INIT);
        LogF.d(TAG, "syncMsgToSearchFirst: " + initStatus);
        // Stage 1 runs only while no stage is stored yet.
        if (initStatus < 1) {
            SQLiteDatabase searchDb = getOpenHelper(context).getWritableDatabase();
            String path = searchDb.getPath();
            long srart = TimeManager.currentTimeMillis();
            // Attaching lets a single statement on the main connection copy rows straight into the
            // search database.
            db.execSQL(String.format("ATTACH DATABASE '%s' AS %s", path, ATTACH_NAME));
            db.beginTransaction();
            try {
                // Queue in the main database that the triggers fill and syncMsg drains.
                db.execSQL("CREATE TABLE IF not EXISTS temp_msg_search (date,type,box_type,address,body,msg_id,send_address,status)");
                // 消息删除时在临时表中记录删除
                db.execSQL("CREATE TRIGGER IF NOT EXISTS msg_del AFTER DELETE ON Message WHEN (( old.type<>3 AND old.type>0 AND old.type<10 ) OR old.type = 210 OR old.type = 321 OR old.type = 147456) " +
                        " BEGIN insert into temp_msg_search (box_type,msg_id,status) VALUES (1,old._id,0) ; END;");
                // Works like the Message delete trigger, but tags the queued row with box_type 8
                // for GroupChat.
                db.execSQL("CREATE TRIGGER IF NOT EXISTS group_del AFTER DELETE ON GroupChat WHEN (( old.type<>3 AND old.type>0 AND old.type<10 ) OR old.type = 210 OR old.type = 321 OR old.type = 147456) " +
                        " BEGIN insert into temp_msg_search (box_type,msg_id,status) VALUES (8,old._id,0) ; END;");

                // 群组消息接收时会触发
                db.execSQL("CREATE TRIGGER IF NOT EXISTS group_insert AFTER INSERT ON GroupChat WHEN (( new.type<>3 AND new.type>0 AND new.type<10 ) OR new.type = 210 OR new.type = 321 OR new.type = 147456) " +
                        " BEGIN insert into temp_msg_search (date,type,box_type,address,body,msg_id,send_address,status) values (new.date,new.type,8,new.address,new.body,new._id,new.send_address,1); END;");
                
                // Message inserts queue the full row with box_type 1 and status 1. The type filter
                // matches the bulk copy below, so the queue and the first copy cover the same
                // messages.
                db.execSQL("CREATE TRIGGER IF NOT EXISTS msg_insert AFTER INSERT ON Message WHEN (( new.type<>3 AND new.type>0 AND new.type<10 ) OR new.type = 210 OR new.type = 321 OR new.type = 147456) " +
                        " BEGIN insert into temp_msg_search (date,type,box_type,address,body,msg_id,send_address,status) values (new.date,new.type,1,new.address,new.body,new._id,new.send_address,1); END;");

                // Staging table inside the search database; stage 2 and syncMsg empty it.
                db.execSQL("CREATE TABLE IF not EXISTS msg_search.sync (date,type,box_type,address,body,msg_id,send_address,status)");
                
                // box_type tells the sources apart: 1 for Message rows here and 8 for GroupChat
                // rows below, because _id values from the two tables can coincide.
                String insertSingle = String.format("INSERT INTO msg_search.sync (date,type,box_type,address,body,msg_id,send_address) \n" +
                        "SELECT date,type,%d as box_type,address,body,_id as msg_id,send_address FROM Message \n" +
                        "WHERE (( type<>3 AND type>0 AND type<10 ) OR type = 210 OR type = 321 OR type = 147456)", 1, ATTACH_NAME);

                db.execSQL(insertSingle);
                String insertGroup = String.format("INSERT INTO msg_search.sync (date,type,box_type,address,body,msg_id,send_address) \n" +
                        "SELECT date,type,%d as box_type,address,body,_id as msg_id,send_address FROM GroupChat \n" +
                        "WHERE (( type<>3 AND type>0 AND type<10 ) OR type = 210 OR type = 321 OR type = 147456)", 8, ATTACH_NAME);
                db.execSQL(insertGroup);
                // The transaction commits only if every DDL statement and both copies succeed. On
                // an exception endTransaction rolls back, the database is detached, and the
                // exception propagates before setStatus runs, so the stored stage stays 0.
                db.setTransactionSuccessful();
                LogF.d(TAG, "syncMsgToSearchFirst: 成功");
                initStatus = 1;
            } finally {
                db.endTransaction();
                // Detaching comes after endTransaction, because SQLite does not allow DETACH
                // inside an open transaction.
                db.execSQL("DETACH DATABASE " + ATTACH_NAME);
            }
            // Persisted so that a restart after stage 1 goes straight to stage 2.
            setStatus(context, KEY_SEARCH_INIT, initStatus);
            long end = TimeManager.currentTimeMillis();
            LogF.d("FtsSearchHelperksbk performance", "syncMsgToSearchFirst: 事务写入搜索库 : " + (end - srart));
        }
        // Reached in the same call right after stage 1 succeeds, or on a later call when the
        // stored stage is 1.
        if (initStatus == 1) {
            LogF.d(TAG, "syncMsgToSearchFirst: 第二步开始");
            SQLiteDatabase searchDb = getOpenHelper(context).getWritableDatabase();
            long srart = TimeManager.currentTimeMillis();
            searchDb.beginTransaction();
            try {
                // Runs entirely inside the search database. The move and the clearing of sync
                // share one transaction, so a failure leaves the staged rows for the next attempt.
                String sql = "INSERT INTO msg (date,type,box_type,address,body,msg_id,send_address) \n" +
                        "SELECT date,type,box_type,address,body,msg_id,send_address FROM sync \n";
                searchDb.execSQL(sql);
                searchDb.delete("sync", null, null);
                searchDb.setTransactionSuccessful();
                initStatus = 2;
                LogF.d(TAG, "syncMsgToSearchFirst: 2步成功");
            } finally {
                searchDb.endTransaction();
            }
            long end = TimeManager.currentTimeMillis();
            LogF.d("FtsSearchHelperksbk performance", "syncMsgToSearchFirst: 第二步 : " + (end - srart));

            setStatus(context, KEY_SEARCH_INIT, initStatus);
        }

        // Any stage other than 2 leaves search disabled, so syncMsg stays a no-op.
        isInit = (initStatus == 2);
    }

    @SuppressWarnings("static-access")
    public static synchronized void syncMsg(Context context, SQLiteDatabase db) {
        if (!isInit) {
            return;
        }
        SQLiteDatabase searchDb = getOpenHelper(context).getWritableDatabase();
        long srart = TimeManager.currentTimeMillis();
        db.execSQL(String.format("ATTACH DATABASE '%s' AS %s", searchDb.getPath(), ATTACH_NAME));
        db.beginTransaction();
        try {
            String sql = "INSERT INTO msg_search.sync (date,type,box_type,address,body,msg_id,send_address,status) \n" +
                    "SELECT date,type,box_type,address,body,msg_id,send_address,status FROM temp_msg_search ";
            db.execSQL(sql);
            // The queue is cleared in the same transaction as the copy, so each change is copied
            // exactly once.
            db.delete("temp_msg_search", null, null);
            db.setTransactionSuccessful();
            LogF.d(TAG, "syncMsg: 数据转存搜索库成功");
        } finally {
            db.endTransaction();
            db.execSQL("DETACH DATABASE " + ATTACH_NAME);
        }
        long end = TimeManager.currentTimeMillis();
        LogF.d("FtsSearchHelperksbk performance", "syncMsg: 数据转存搜索库 : " + (end - srart));

        srart = TimeManager.currentTimeMillis();
        searchDb.beginTransaction();
        try {
            // 插入新消息
            String sql = "INSERT INTO msg (date,type,box_type,address,body,msg_id,send_address) \n" +
                    "SELECT date,type,box_type,address,body,msg_id,send_address FROM sync \n" +
                    "WHERE status = 1";
            // Inserts run before deletes, so a message added and removed within one batch ends up
            // absent: its row is inserted, then matched by the status-0 delete.
            searchDb.execSQL(String.format(sql, ATTACH_NAME));
            // 删除群组消息
            String deleteSQL = "delete from msg WHERE msg_id in (SELECT msg_id FROM sync where status = 0 and box_type = %d) and box_type = %d";
            // The delete matches msg_id and box_type together, so removing GroupChat row 5 leaves
            // Message row 5 in place.
            searchDb.execSQL(String.format(deleteSQL, 8, 8));
            // 删除单聊消息
            searchDb.execSQL(String.format(deleteSQL, 1, 1));

            // sync is emptied in the same transaction, so applied changes are not replayed.
            searchDb.execSQL(String.format("delete from sync", ATTACH_NAME));
            searchDb.setTransactionSuccessful();
            LogF.d(TAG, "syncMsg: fts转存成功");
        } finally {
            searchDb.endTransaction();
        }

        end = TimeManager.currentTimeMillis();
        LogF.d("FtsSearchHelperksbk performance", "syncMsg: fts转存 : " + (end - srart));
    }

    /**
     * Returns the milliseconds taken to run sql on the search database. getCount makes the cursor
     * step through its rows, so the time covers execution and not just preparation.
     */
    public static long queryTest(Context context, String sql) {
        SearchOpenHelper helper = getOpenHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        long srart = TimeManager.currentTimeMillis();
        Cursor cursor = db.rawQuery(sql, null);
        cursor.getCount();
        long end = TimeManager.currentTimeMillis() - srart;
        return end;
    }

    /**
     * Prefixes sql with EXPLAIN QUERY PLAN and joins the detail column of each plan row, one per
     * line. An empty plan yields an empty string.
     */
    public static String queryexplainTest(Context context, String sql) {
        SearchOpenHelper helper = getOpenHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.rawQuery("explain query plan " + sql, null);
        StringBuilder sb = new StringBuilder();
        if (cursor.moveToFirst()) {
            do{
                String detail = cursor.getString(cursor.getColumnIndex("detail"));
                sb.append(detail);
                sb.append("\n");
            } while (cursor.moveToNext());
        }
        return sb.toString();
    }
}
