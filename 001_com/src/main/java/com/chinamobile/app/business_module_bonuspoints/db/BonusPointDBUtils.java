/*
 * Stores and reads the bonus-point task list and its summary record in the app's encrypted SQLite
 * database, through the PointTask and PointInfo tables. Every method is static and reaches the
 * database through MessageEncryptedDao with the application context; the Context argument is only
 * checked for null. Each successful write marks the single shared Observable instance changed,
 * notifies its observers with the name of the affected table, and then sends an app-wide
 * broadcast. Readers therefore learn that something changed and must query again, since neither
 * the notification nor the broadcast carries the new rows. The batch insert and the full delete
 * run inside a transaction, so a failed statement rolls the whole batch back.
 */
package com.chinamobile.app.business_module_bonuspoints.db;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.cmcc.cmrcs.android.ui.App;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.ixvono.business.db.dao.MessageEncryptedDao;
import com.ixvono.business.model.BonusPointInfo;
import com.ixvono.business.model.PointTaskModel;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;

import java.util.ArrayList;
import java.util.Observable;

import net.sqlcipher.database.SQLiteDatabase;

public class BonusPointDBUtils extends Observable {

    /**
     * Removes task rows whose task_cycle is anything other than 0 or 100, so rows with those two
     * cycle values survive a full reset. A row with task_cycle 3 is deleted; one with 100 is kept.
     */
    private static final String DELETE_ALL_POINT_TASK_SQL = "delete from PointTask where (task_cycle<>0 and task_cycle<>100)";
    private static final String DELETE_POINT_TASK_SQL = "delete from PointTask where task_id=?";
    private static final String DELETE_TASK_INFO_SQL = "delete from PointInfo";
    /**
     * The twelve placeholders are bound positionally by both insert methods, so the bindArgs order
     * must match this column list. The model's task count fills target_count. With "insert or
     * replace", a row that breaks a unique or primary key constraint on the table replaces the
     * existing row instead of failing.
     */
    private static final String INSERT_POINT_TASK_SQL = "insert or replace into PointTask (task_id, raw_task_id, task_name, task_point, target_count, current_count, task_cycle, task_detail, task_attend, last_update_time, already_finish, cycle_count) select ?,?,?,?,?,?,?,?,?,?,?,?";
    /**
     * Same insert-or-replace form for the summary row: version, open state and date, bound in that
     * order.
     */
    private static final String INSERT_TASK_INFO = "insert or replace into PointInfo (task_version, task_open_state, task_date) select ?,?,?";

    private static final String TAG = BonusPointDBUtils.class.getSimpleName();

    /**
     * Lazily created instance used only as the Observable that carries change notifications,
     * because all data methods are static; obj is the lock guarding its creation.
     */
    private static BonusPointDBUtils single = null;
    private static Object obj = new Object();

    private BonusPointDBUtils() {

    }

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test stops two threads that both passed the outer test from building two instances.
     */
    public static BonusPointDBUtils getInstance() {
        if (single == null) {
            synchronized (obj) {
                if (single == null) {
                    single = new BonusPointDBUtils();
                }
            }
        }
        return single;
    }

    /**
     * Writes one task and returns true on success; returns false for a null context or model, or
     * when the database call throws. Observers are notified only after the row is written.
     */
    public static boolean insertPointTask(Context c,PointTaskModel model) {
        boolean result = true;
        if (c == null || model == null) {
            result = false;
            return result;
        }

        String sql = INSERT_POINT_TASK_SQL;
        try {
            // The writable handle comes from the application context, not from c, so any non-null
            // context works.
            SQLiteDatabase db = MessageEncryptedDao.getDbHelper(App.getAppContext()).getEncryptedWritableDb();

            Object[] bindArgs = new Object[]{model.getTask_id(), model.getRaw_task_id(),
                    model.getTask_name(), model.getTask_point(),model.getTask_count(),
                    model.getCurrent_count(), model.getTask_cycle(), model.getTask_detail(),
                    model.getTask_attend(),model.getLast_update_time(),model.getAlready_finish(),
                    model.getCycle_count()};
            LogF.i(TAG, "insertPointTask:" + sql);
            db.execSQL(sql, bindArgs);
            // Observable only delivers notifyObservers after setChanged, so this order is
            // required; without it observers would hear nothing.
            BonusPointDBUtils.getInstance().setChanged();
            BonusPointDBUtils.getInstance().notifyObservers("PointTask");
            // Sent after the local observers, so in-process listeners are told before broadcast
            // receivers can react.
            sendUpdateDBBroadcast();

        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, "insertPointTask fail");
            result = false;
        }
        return result;
    }

    /**
     * Writes a list of tasks as one transaction and returns true only if every row was written. An
     * empty list still commits, notifies and broadcasts, and returns true. A null element or a
     * failing row throws, the transaction rolls back, and the method returns false with none of
     * the rows kept.
     */
    public static boolean insertPointTasks(Context c, ArrayList<PointTaskModel> array){
        boolean result = false;
        if (c == null || array == null) {
            return result;
        }
        result = true;

        String sql = INSERT_POINT_TASK_SQL;
        try {
            SQLiteDatabase db = MessageEncryptedDao.getDbHelper(App.getAppContext()).getEncryptedWritableDb();
            // One transaction for the whole loop lets SQLite commit all rows together instead of
            // once per statement, and makes the batch all-or-nothing.
            db.beginTransaction();
            try {
            int size = array.size();
            for (int i = 0; i < size; i++) {
                PointTaskModel model = array.get(i);
                Object[] bindArgs = new Object[]{model.getTask_id(), model.getRaw_task_id(),
                        model.getTask_name(), model.getTask_point(),model.getTask_count(),
                        model.getCurrent_count(), model.getTask_cycle(), model.getTask_detail(),
                        model.getTask_attend(),model.getLast_update_time(),model.getAlready_finish(),
                        model.getCycle_count()};
                db.execSQL(sql, bindArgs);
            }

            // Marked successful only after the loop finishes; if any execSQL throws first, this
            // line is skipped and endTransaction rolls back.
            db.setTransactionSuccessful();
            BonusPointDBUtils.getInstance().setChanged();
            BonusPointDBUtils.getInstance().notifyObservers("PointTask");
            sendUpdateDBBroadcast();
            } finally {
                // Runs whether or not the loop threw, so the transaction is always closed; the
                // exception then reaches the outer catch, which sets the false result.
                db.endTransaction();
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, "insertPointTasks fail:" + e.getMessage());
            result = false;
        }

        return result;
    }

    /**
     * Writes the summary record. There is no return value: a null argument returns silently, and a
     * database failure is only logged.
     */
    public static void insertPointTasksInfo(Context c, BonusPointInfo info){

        if(c == null || info == null){
            return;
        }

        String sql = INSERT_TASK_INFO;
        try {
            SQLiteDatabase db = MessageEncryptedDao.getDbHelper(App.getAppContext()).getEncryptedWritableDb();

            Object[] bindArgs = new Object[]{info.getTask_version(), info.getTask_open_state(), info.getTask_date()};

            LogF.i(TAG, "insertPointTaskInfo:" + sql);
            db.execSQL(sql, bindArgs);
            BonusPointDBUtils.getInstance().setChanged();
            BonusPointDBUtils.getInstance().notifyObservers("PointInfo");
            sendUpdateDBBroadcast();

        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, "insertPointTaskInfo fail");
        }
    }

    /**
     * Deletes one task by id and does nothing for a null context or an empty id. An id that
     * matches no row still triggers the notification and the broadcast.
     */
    public static void deletePointTask(Context c, String task_id) {
        if (c == null || TextUtils.isEmpty(task_id)) {
            return;
        }

        String sql = DELETE_POINT_TASK_SQL;
        try {
            SQLiteDatabase db = MessageEncryptedDao.getDbHelper(App.getAppContext()).getEncryptedWritableDb();

            LogF.i(TAG, "deletePointTask:" + sql);
            db.execSQL(sql, new Object[]{task_id});
            BonusPointDBUtils.getInstance().setChanged();
            BonusPointDBUtils.getInstance().notifyObservers("PointTask");
            sendUpdateDBBroadcast();

        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, "deletePointTask fail");
        }
    }

    /**
     * Clears the removable tasks and the whole summary table in one transaction, so either both
     * deletions apply or neither does. One notification tagged PointTask covers both deletions.
     */
    public static void deleteAllPointTasks(Context c) {
        if (c == null) {
            return;
        }

        try {
            SQLiteDatabase db = MessageEncryptedDao.getDbHelper(App.getAppContext()).getEncryptedWritableDb();
            db.beginTransaction();
            try {

            // Runs before the PointInfo delete; if it throws, the second statement never runs and
            // nothing is committed.
            db.execSQL(DELETE_ALL_POINT_TASK_SQL);
            db.execSQL(DELETE_TASK_INFO_SQL);

            db.setTransactionSuccessful();
            BonusPointDBUtils.getInstance().setChanged();
            BonusPointDBUtils.getInstance().notifyObservers("PointTask");
            sendUpdateDBBroadcast();
            } finally {
                db.endTransaction();
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, "deleteAllPointTasks fail");
        }
    }

    /**
     * Clears every PointInfo row on its own, without a transaction and without touching PointTask,
     * and notifies with the PointInfo tag.
     */
    public static void deletePointTasksInfo(Context c) {
        if (c == null){
            return;
        }
        try {
            SQLiteDatabase db = MessageEncryptedDao.getDbHelper(App.getAppContext()).getEncryptedWritableDb();

            db.execSQL(DELETE_TASK_INFO_SQL);
            BonusPointDBUtils.getInstance().setChanged();
            BonusPointDBUtils.getInstance().notifyObservers("PointInfo");
            sendUpdateDBBroadcast();

        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, "deletePointTasksInfo fail");
        }
    }

    /**
     * Returns current_count of the first row matching the id. The result is 0 when there is no
     * row, when the query throws, or when the input is invalid, so 0 cannot tell "no task" apart
     * from "task at zero".
     */
    public static int queryPointTaskCurrentCount(Context c,String task_id){
        int count = 0;
        if (c == null || TextUtils.isEmpty(task_id)) {
            LogF.e(TAG, "wrong context:" + c + ", taskId:" + task_id);
            return count;
        }

        try {
            SQLiteDatabase db = MessageEncryptedDao.getDbHelper(App.getAppContext()).getEncryptedReadableDb();
            Cursor c1 = db.query("PointTask", new String[]{"current_count"},
                    "task_id=?",new String[]{task_id} , null, null, null);
            if(c1 != null && c1.moveToFirst()){
                count = c1.getInt(c1.getColumnIndex("current_count"));
                LogF.i(TAG, "query task  result count:" + count + " ,taskId:" + task_id);
                return count;
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, "Exception:" + e.getMessage());
        }
        LogF.i(TAG, "query task no result ,taskId:" + task_id);
        return 0;
    }

    /**
     * True only when the stored already_finish equals exactly 1; any other value, a missing row,
     * bad input or an exception all give false.
     */
    public static boolean queryPointTaskIsFinish(Context c,String task_id){
        boolean isFinish = false;
        if (c == null || TextUtils.isEmpty(task_id)) {
            LogF.e(TAG, "wrong context:" + c + ", taskId:" + task_id);
            return isFinish;
        }

        try {
            SQLiteDatabase db = MessageEncryptedDao.getDbHelper(App.getAppContext()).getEncryptedReadableDb();
            Cursor c1 = db.query("PointTask", new String[]{"already_finish"},
                    "task_id=?",new String[]{task_id} , null, null, null);
            if(c1 != null && c1.moveToFirst()){
                int already = c1.getInt(c1.getColumnIndex("already_finish"));
                if(already == 1){
                    isFinish = true;
                }
                return isFinish;
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, "Exception:" + e.getMessage());
        }
        return false;
    }

    /**
     * Returns cycle_count for the task, or 0 in the same cases where the current-count query
     * returns 0.
     */
    public static int queryPointTaskCycleCount(Context c,String task_id){
        int cycleCount = 0;
        if (c == null || TextUtils.isEmpty(task_id)) {
            LogF.e(TAG, "wrong context:" + c + ", taskId:" + task_id);
            return cycleCount;
        }

        try {
            SQLiteDatabase db = MessageEncryptedDao.getDbHelper(App.getAppContext()).getEncryptedReadableDb();
            Cursor c1 = db.query("PointTask", new String[]{"cycle_count"},
                    "task_id=?",new String[]{task_id} , null, null, null);
            if(c1 != null && c1.moveToFirst()){
                cycleCount = c1.getInt(c1.getColumnIndex("cycle_count"));
                return cycleCount;
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, "Exception:" + e.getMessage());
        }
        return cycleCount;
    }

    /**
     * Rebuilds one full PointTaskModel from the first row matching taskId, or returns null when
     * the input is invalid, no row matches, or the query fails.
     */
    public static PointTaskModel queryPointTask(Context c, String taskId) {
        PointTaskModel model = null;
        if (c == null || TextUtils.isEmpty(taskId)) {
            return model;
        }

        String selection = "task_id=?";
        try {
            SQLiteDatabase db = MessageEncryptedDao.getDbHelper(App.getAppContext()).getEncryptedReadableDb();

            // Columns are later read by name through getColumnIndex, so the order of this
            // projection does not matter, but each name must exist in the table.
            Cursor cursor = db.query("PointTask",
                    new String[] { "task_id", "raw_task_id", "task_name", "task_point",
                            "target_count", "current_count", "task_cycle",
                            "task_detail", "task_attend",
                            "last_update_time","already_finish","cycle_count" },
                    selection, new String[] { taskId }, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                model = new PointTaskModel();
                // Mirrors the insert mapping: target_count goes back into the task count, and
                // last_update_time is read as a long.
                model.setTask_id(cursor.getString(cursor.getColumnIndex("task_id")));
                model.setRaw_task_id(cursor.getString(cursor.getColumnIndex("raw_task_id")));
                model.setTask_name(cursor.getString(cursor.getColumnIndex("task_name")));
                model.setTask_point(cursor.getInt(cursor.getColumnIndex("task_point")));
                model.setTask_count(cursor.getInt(cursor.getColumnIndex("target_count")));
                model.setCurrent_count(cursor.getInt(cursor.getColumnIndex("current_count")));
                model.setTask_cycle(cursor.getInt(cursor.getColumnIndex("task_cycle")));
                model.setTask_detail(cursor.getString(cursor.getColumnIndex("task_detail")));
                model.setTask_attend(cursor.getInt(cursor.getColumnIndex("task_attend")));
                model.setLast_update_time(cursor.getLong(cursor.getColumnIndex("last_update_time")));
                model.setAlready_finish(cursor.getInt(cursor.getColumnIndex("already_finish")));
                model.setCycle_count(cursor.getInt(cursor.getColumnIndex("cycle_count")));
                return model;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, "queryPointTask FAIL:" + e.getMessage());
        }
        return model;
    }

    /**
     * Counts the rows sharing rawTaskId whose already_finish is 0, using the cursor's row count.
     * After insertTaskTest on an otherwise empty table, the raw id task_id_create_group gives 3.
     */
    public static int queryNotUpdateTaskSize(Context c, String rawTaskId){
        int size = 0;
        if (c == null || TextUtils.isEmpty(rawTaskId)) {
            return size;
        }

        try {
            SQLiteDatabase db = MessageEncryptedDao.getDbHelper(App.getAppContext()).getEncryptedReadableDb();

            String selection = "raw_task_id=? and already_finish=0";
            Cursor cursor = db.query("PointTask",
                    new String[] { "task_id" },
                    selection, new String[] { rawTaskId }, null, null, null);
            if (cursor != null) {
                return cursor.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, "Exception:" + e.getMessage());
        }
        return size;
    }

    /**
     * Returns every unfinished task for a raw id. The result is null only for a null context or an
     * empty id; otherwise it is a list, empty when nothing matches. If a row fails partway
     * through, the rows already read are still returned.
     */
    public static ArrayList<PointTaskModel> queryNotUpdateTaskByRawTaskId(Context c, String rawTaskId){
        ArrayList<PointTaskModel> array = null;
        if(c == null || TextUtils.isEmpty(rawTaskId)){
            return array;
        }
        array = new ArrayList<PointTaskModel>();

        try {
            SQLiteDatabase db = MessageEncryptedDao.getDbHelper(App.getAppContext()).getEncryptedReadableDb();

            String selection = "raw_task_id=? and already_finish=0";
            Cursor cursor = db.query("PointTask",
                    new String[]{"task_id", "raw_task_id", "task_name", "task_point",
                            "target_count", "current_count", "task_cycle",
                            "task_detail", "task_attend",
                            "last_update_time", "already_finish", "cycle_count"},
                    selection, new String[]{rawTaskId}, null, null, null);
            if (cursor != null){
                while(cursor.moveToNext()){
                    PointTaskModel model = new PointTaskModel();
                    model.setTask_id(cursor.getString(cursor.getColumnIndex("task_id")));
                    model.setRaw_task_id(cursor.getString(cursor.getColumnIndex("raw_task_id")));
                    model.setTask_name(cursor.getString(cursor.getColumnIndex("task_name")));
                    model.setTask_point(cursor.getInt(cursor.getColumnIndex("task_point")));
                    model.setTask_count(cursor.getInt(cursor.getColumnIndex("target_count")));
                    model.setCurrent_count(cursor.getInt(cursor.getColumnIndex("current_count")));
                    model.setTask_cycle(cursor.getInt(cursor.getColumnIndex("task_cycle")));
                    model.setTask_detail(cursor.getString(cursor.getColumnIndex("task_detail")));
                    model.setTask_attend(cursor.getInt(cursor.getColumnIndex("task_attend")));
                    model.setLast_update_time(cursor.getLong(cursor.getColumnIndex("last_update_time")));
                    model.setAlready_finish(cursor.getInt(cursor.getColumnIndex("already_finish")));
                    model.setCycle_count(cursor.getInt(cursor.getColumnIndex("cycle_count")));
                    array.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, "Exception:" + e.getMessage());
        }

        return array;
    }

    /**
     * Returns tasks whose current count equals their target, whatever their already_finish value.
     * The list is null only for a null context and may be partial if reading fails.
     */
    public static ArrayList<PointTaskModel> queryAllFinishPointTask(Context c){
        ArrayList<PointTaskModel> array = null;
        if(c == null){
            return array;
        }
        array = new ArrayList<PointTaskModel>();

        try {
            SQLiteDatabase db = MessageEncryptedDao.getDbHelper(App.getAppContext()).getEncryptedReadableDb();

            // Exact equality: a task with target 30 and current 30 is returned, but one whose
            // current count has passed its target, such as 31, is not.
            String selection = "target_count=current_count";
            Cursor cursor = db.query("PointTask",
                    new String[]{"task_id", "raw_task_id", "task_name", "task_point",
                            "target_count", "current_count", "task_cycle",
                            "task_detail", "task_attend",
                            "last_update_time", "already_finish", "cycle_count"},
                    selection, null, null, null, null);
            if (cursor != null){
                while(cursor.moveToNext()){
                    PointTaskModel model = new PointTaskModel();
                    model.setTask_id(cursor.getString(cursor.getColumnIndex("task_id")));
                    model.setRaw_task_id(cursor.getString(cursor.getColumnIndex("raw_task_id")));
                    model.setTask_name(cursor.getString(cursor.getColumnIndex("task_name")));
                    model.setTask_point(cursor.getInt(cursor.getColumnIndex("task_point")));
                    model.setTask_count(cursor.getInt(cursor.getColumnIndex("target_count")));
                    model.setCurrent_count(cursor.getInt(cursor.getColumnIndex("current_count")));
                    model.setTask_cycle(cursor.getInt(cursor.getColumnIndex("task_cycle")));
                    model.setTask_detail(cursor.getString(cursor.getColumnIndex("task_detail")));
                    model.setTask_attend(cursor.getInt(cursor.getColumnIndex("task_attend")));
                    model.setLast_update_time(cursor.getLong(cursor.getColumnIndex("last_update_time")));
                    model.setAlready_finish(cursor.getInt(cursor.getColumnIndex("already_finish")));
                    model.setCycle_count(cursor.getInt(cursor.getColumnIndex("cycle_count")));
                    array.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, "Exception:" + e.getMessage());
        }

        return array;

    }


    /**
     * Builds the summary from the first PointInfo row returned, which the query does not order.
     * Returns null for a null context, an empty table or a failure.
     */
    public static BonusPointInfo queryPointTasksInfo(Context c) {
        if(c == null){
            return null;
        }

        BonusPointInfo info;
        Cursor c1 = null;
        try {
            SQLiteDatabase db = MessageEncryptedDao.getDbHelper(App.getAppContext()).getEncryptedReadableDb();

            c1 = db.query("PointInfo", new String[]{"task_version", "task_open_state", "task_date"},
                    null,null,null,null,null);
            if(c1 !=null && c1.moveToFirst()){
                info = new BonusPointInfo();
                info.setTask_version(c1.getString(c1.getColumnIndex("task_version")));
                info.setTask_open_state(c1.getInt(c1.getColumnIndex("task_open_state")));
                info.setTask_date(c1.getLong(c1.getColumnIndex("task_date")));
                // Closed before returning the result; the finally block checks isClosed so the
                // cursor is not closed a second time.
                c1.close();
                return info;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.i(TAG, "queryPointTasksInfo fail:" + e.getMessage());
        } finally {
            // Covers the exception path and the case where the cursor had no rows, both of which
            // skip the explicit close.
            if (c1 != null && !c1.isClosed()) {
                c1.close();
            }
        }
        return null;
    }

    /**
     * Implicit broadcast with only an action and no extras, so any receiver must query the tables
     * again to see what changed.
     */
    private static void sendUpdateDBBroadcast(){
        Intent intent = new Intent("com.welravio.rcs.action.point.task.update");
        MyApplication.getAppContext().sendBroadcast(intent);

    }


    /**
     * Builds seven sample tasks and stores them in one batch. Indexes 0, 1 and 4 share one raw id,
     * 2 has its own, and 3, 5 and 6 share a third. The targets are 30+4i, from 30 at i=0 to 54 at
     * i=6, and the points are 20+i. Because task_cycle is i+1, from 1 to 7, deleteAllPointTasks
     * removes all seven.
     */
    public static void insertTaskTest(Context c){
        ArrayList<PointTaskModel> array = new ArrayList<PointTaskModel>();
        for(int i = 0;i < 7;i++){
            PointTaskModel model = new PointTaskModel();

            if(i == 0 || i == 1 || i == 4){
                model.setRaw_task_id("task_id_create_group");
            }else if(i == 2){
                model.setRaw_task_id("task_id_multi_video_call");
            }else{
                model.setRaw_task_id("task_id_andfetion_call");
            }


            // Index 1 gets a distinct id, while the other six follow the base-plus-index pattern,
            // so all seven ids differ and none replaces another.
            if(i == 1){
                model.setTask_id("abcdqwer");
            }else{
                model.setTask_id("abcdqwe"+i);
            }

            model.setTask_count(30+i*4);
            model.setCurrent_count(0);
            model.setAlready_finish(0);
            model.setTask_detail("这是测试任务详情"+i);
            model.setCycle_count(0);
            model.setTask_cycle(i+1);
            model.setTask_point(20 + i);
            model.setTask_attend(0);
            model.setLast_update_time(0);
            model.setTask_name("这是测试任务" + i);

            array.add(model);
        }

        insertPointTasks(c,array);

    }

    /**
     * Stores a summary with version "1.0", open state 1 and the current time from TimeManager as
     * its date.
     */
    public static void insertTaskInfoTest(Context c){
        BonusPointInfo info = new BonusPointInfo();
        info.setTask_date(TimeManager.currentTimeMillis());
        info.setTask_open_state(1);
        info.setTask_version("1.0");

        insertPointTasksInfo(c,info);
    }

}
