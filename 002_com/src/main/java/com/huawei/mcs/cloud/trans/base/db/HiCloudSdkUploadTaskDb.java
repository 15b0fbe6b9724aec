/*
 * Static helpers read and write the "HiCloudSdkUploadTask" table through UserDBUtils, mapping rows
 * to and from HiCloudSdkUploadTaskModel. In most methods a row is found by the pair
 * parentCatalogID plus localPath: insertOrUpdate looks the pair up with queryByID to choose insert
 * or update, and the state update, filtered lookup and state-limited delete use the same pair. The
 * insert and update methods first require a "user_account" entry in McsConfig and return 0 without
 * touching the table when it is absent; the two deletes skip that check. queryOverTimeTask scans
 * every row and, through cursorToOvertimeTask and isOverTimeDays, collects the taskID of each row
 * whose clearTime lies more than a configured number of days after its createTime. Every query
 * closes its cursor in a finally block and logs rather than throws on failure.
 */
package com.huawei.mcs.cloud.trans.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.database.UserDBUtils;
import com.huawei.mcs.cloud.trans.base.db.model.HiCloudSdkUploadTaskModel;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HiCloudSdkUploadTaskDb {
    public static final String TAG = "HiCloudSdkUploadTaskDb";
    //一天的毫秒数
    private static final long MILLISECONDS_PER_DAY=1000*60*60*24;

    /**
     * Returns -1 for a null model and 0 when parentCatalogID is null, no account is set, or an
     * exception is caught; otherwise it returns what UserDBUtils.insert or update returns.
     */
    public static long insertOrUpdate(Context context, HiCloudSdkUploadTaskModel mod) {
        if (null == mod) {
            return -1;
        }
        long result = 0;
        if (null != mod.parentCatalogID) {
            // The lookup runs before the account check; an empty parentCatalogID makes queryByID
            // return null, so such a model always takes the insert path.
            HiCloudSdkUploadTaskModel hiCloudSdkUploadTaskModel = HiCloudSdkUploadTaskDb.queryByID(context,
                    mod.parentCatalogID, mod.localPath);

            try {
                if (null == McsConfig.get("user_account")) {
                    return 0;
                }

                // Every column is put, nulls included, so the update branch overwrites all stored
                // fields of the matching row, unlike the selective copy in updateByRemotePath.
                ContentValues value = new ContentValues();

                value.put("type", mod.type);
                value.put("remotePath", mod.remotePath);
                value.put("remoteUrl", mod.remoteURL);
                value.put("localPath", mod.localPath);
                value.put("contentID", mod.contentID);
                value.put("parentCatalogID", mod.parentCatalogID);
                value.put("taskID", mod.taskID);
                value.put("contentName", mod.contentName);
                value.put("contentSuffix", mod.contentSuffix);
                value.put("size", mod.size);
                value.put("etag", mod.etag);
                value.put("fileVersion", mod.fileVersion);
                value.put("digest", mod.digest);
                value.put("createTime", mod.createTime);
                value.put("clearTime", mod.clearTime);
                value.put("state", mod.state);

                // Whether to insert or update is decided by the lookup on parentCatalogID and
                // localPath. The update below matches rows on parentCatalogID and localPath.
                if (null == hiCloudSdkUploadTaskModel) {//insert
                    result = UserDBUtils.insert(context, "HiCloudSdkUploadTask", value);
                } else {//update
                    String[] strings = new String[]{mod.parentCatalogID, mod.localPath};
                    result = UserDBUtils.update(context, "HiCloudSdkUploadTask", value,
                            "parentCatalogID=? AND localPath=?", strings);
                }
            } catch (Exception e) {
                Logger.e(TAG, "insert Exception.", e);
            }
        }

        return result;
    }

    /**
     * A partial update matched on remotePath: null string fields are skipped so their stored
     * values remain, while createTime, clearTime and state are always written.
     */
    public static int updateByRemotePath(Context context, HiCloudSdkUploadTaskModel mod) {
        if (null == mod) {
            return -1;
        }
        int result = 0;
        try {
            if (null == McsConfig.get("user_account")) {
                return 0;
            }

            ContentValues value = new ContentValues();

            if (null != mod.remotePath) {
                value.put("remotePath", mod.remotePath);
            }
            if (null != mod.remoteURL) {
                value.put("remoteUrl", mod.remoteURL);
            }
            if (null != mod.localPath) {
                value.put("localPath", mod.localPath);
            }
            if (null != mod.contentID) {
                value.put("contentID", mod.contentID);
            }
            if (null != mod.taskID) {
                value.put("taskID", mod.taskID);
            }
            if (null != mod.contentName) {
                value.put("contentName", mod.contentName);
            }
            value.put("createTime", mod.createTime);
            value.put("clearTime", mod.clearTime);
            // State is forced to 0 here whatever mod.state holds.
            value.put("state", 0);

            result = UserDBUtils.update(context, "HiCloudSdkUploadTask", value, "remotePath=?",
                    new String[]{mod.remotePath});
        } catch (Exception e) {
            Logger.e(TAG, "update Exception.", e);
        }
        return result;
    }

    /**
     * Despite the name, rows are matched on parentCatalogID (the to argument) and localPath, and
     * only the state column changes; returns -1 for a null to and 0 without an account.
     */
    public static int updateStateByRemotePath(Context context, String to, String localPath, int state) {
        if (to == null) {
            return -1;
        }
        int result = 0;
        try {
            if (null == McsConfig.get("user_account")) {
                return 0;
            }

            ContentValues value = new ContentValues();
            value.put("state", state);

            result = UserDBUtils.update(context, "HiCloudSdkUploadTask", value, "parentCatalogID=? AND localPath=?",
                    new String[]{to, localPath});
        } catch (Exception e) {
            Logger.e(TAG, "updateStateByRemotePath Exception.", e);
        }
        return result;
    }

    /**
     * Returns the first row for the pair in any state, or null when parentId is null or empty,
     * nothing matches, or the query throws.
     */
    public static HiCloudSdkUploadTaskModel queryByID(Context context, String parentId, String localPath) {
        if (StringUtil.isNullOrEmpty(parentId)) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = UserDBUtils.query(context, "HiCloudSdkUploadTask", null, "parentCatalogID =? AND localPath =?",
                    new String[]{parentId, localPath}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                return cursorToSDKHiCloudTransListModel(cursor);
            }
        } catch (Exception e) {
            Logger.e(TAG, "queryByRemotePath query Exception.", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Same lookup as queryByID but rows whose state is 10000 are skipped, which are exactly the
     * rows deleteByRemotePath is allowed to remove.
     */
    public static HiCloudSdkUploadTaskModel queryByIDIgnoreRemove(Context context, String parentId, String localPath) {
        if (StringUtil.isNullOrEmpty(parentId)) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = UserDBUtils.query(context,
                    "HiCloudSdkUploadTask",
                    null,
                    "parentCatalogID =? AND localPath =? AND state <>?",
                    new String[]{parentId, localPath, String.valueOf(10000)},
                    null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                return cursorToSDKHiCloudTransListModel(cursor);
            }
        } catch (Exception e) {
            Logger.e(TAG, "queryByRemotePath query Exception.", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * The state column is compared against the string argument, and only the first matching row is
     * returned; null when none match or on error.
     */
    public static HiCloudSdkUploadTaskModel queryByState(Context context, String status) {
        Cursor cursor = null;
        try {
            cursor = UserDBUtils.query(context, "HiCloudSdkUploadTask", null, "state =?", new String[]{status}, null,
                    null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                HiCloudSdkUploadTaskModel mod = cursorToSDKHiCloudTransListModel(cursor);
                return mod;
            }
        } catch (Exception e) {
            Logger.e(TAG, "queryByState query Exception.", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /***
     *
     * 查询超过最大清理时间的补传任务ID,上传前再判断一次,超过马上清理,不做重试补传任务
     */
    public static List<String> queryOverTimeTask(Context context) {
        // Only taskID, createTime and clearTime are projected, enough for cursorToOvertimeTask but
        // not for the full row mapper.
        Cursor cursor = null;
        try {
            cursor = UserDBUtils.query(context, "HiCloudSdkUploadTask",
                    new String[] { "taskID", "createTime", "clearTime" }, null, null, null, null, null);
            List<String> taskList = new ArrayList<String>();
            // Null means an empty table or an error; a non-null list may still be empty when no
            // row has expired.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // The do-while is safe because getCount() > 0 guarantees moveToFirst lands on a
                // row.
                do {
                    String overTimeID = cursorToOvertimeTask(cursor);
                    if (null != overTimeID) {
                        taskList.add(overTimeID);
                    }
                } while (cursor.moveToNext());
            } else {
                return null;
            }
            return taskList;
        } catch (Exception e) {
            Logger.e(TAG, "queryByRemotePath query Exception.", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Removes every row carrying this taskID; the method returns -1 on every path, so callers
     * learn nothing from the result.
     */
    public static int deleteByTaskID(Context context, String taskId) {
        if(taskId==null){
            return -1;
        }

        try {
            String select = "taskID =?";
            String where[] = new String[] { taskId };
            UserDBUtils.delete(context, "HiCloudSdkUploadTask", select, where);
        } catch (Exception e) {
            Logger.e(TAG, "delete Exception.", e);
        }
        return -1;
    }

    /**
     * Only the row for this parentCatalogID and localPath whose state is 10000 is deleted; rows in
     * other states stay. Returns -1 on every path.
     */
    public static int deleteByRemotePath(Context context, String to, String localPath) {
        if (to == null) {
            return -1;
        }
        try {
            String select = "parentCatalogID =? AND localPath=? AND state=?";
            String where[] = new String[] { to, localPath, String.valueOf(10000) };
            UserDBUtils.delete(context, "HiCloudSdkUploadTask", select, where);
        } catch (Exception e) {
            Logger.e(TAG, "delete Exception.", e);
        }
        return -1;
    }

    /**
     * Expects the cursor positioned on a row that has all sixteen columns, as the null projection
     * in queryByID, queryByIDIgnoreRemove and queryByState provides.
     */
    private static HiCloudSdkUploadTaskModel cursorToSDKHiCloudTransListModel(Cursor cursor) {
        HiCloudSdkUploadTaskModel mod = new HiCloudSdkUploadTaskModel();
        mod.type = cursor.getInt(cursor.getColumnIndex("type"));
        mod.remotePath = cursor.getString(cursor.getColumnIndex("remotePath"));
        mod.remoteURL = cursor.getString(cursor.getColumnIndex("remoteUrl"));
        mod.localPath = cursor.getString(cursor.getColumnIndex("localPath"));
        mod.contentID = cursor.getString(cursor.getColumnIndex("contentID"));
        mod.parentCatalogID = cursor.getString(cursor.getColumnIndex("parentCatalogID"));
        mod.taskID = cursor.getString(cursor.getColumnIndex("taskID"));
        mod.contentName = cursor.getString(cursor.getColumnIndex("contentName"));
        mod.contentSuffix = cursor.getString(cursor.getColumnIndex("contentSuffix"));
        mod.size = cursor.getLong(cursor.getColumnIndex("size"));
        mod.etag = cursor.getString(cursor.getColumnIndex("etag"));
        mod.fileVersion = cursor.getString(cursor.getColumnIndex("fileVersion"));
        mod.digest = cursor.getString(cursor.getColumnIndex("digest"));
        mod.createTime = cursor.getString(cursor.getColumnIndex("createTime"));
        mod.clearTime = cursor.getString(cursor.getColumnIndex("clearTime"));
        mod.state = cursor.getInt(cursor.getColumnIndex("state"));
        return mod;
    }

    /**
     *
     * 转化超时清理的任务ID
     */
    private static String cursorToOvertimeTask(Cursor cursor) {
        // createTime is passed as the start and clearTime as the end, so the span measured is
        // between the two stored timestamps, not against the current time.
        boolean isOverTime7Day=isOverTimeDays(cursor.getString(cursor.getColumnIndex("createTime")),
                cursor.getString(cursor.getColumnIndex("clearTime")));
        if(isOverTime7Day){
            return cursor.getString(cursor.getColumnIndex("taskID"));
        }
        return null;
    }

    /**
     * 判断时间是否超过规定天数，规定天数从配置读取
     */
    private static boolean isOverTimeDays(String start,String end){
        // Both strings must be in yyyyMMddHHmmss form; a null or malformed value throws during
        // parse and the row counts as not expired.
        SimpleDateFormat df=new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            Date d1 = df.parse(start);
            Date d2 = df.parse(end);

            //间隔毫秒数与规定天数比较
            if((d2.getTime() - d1.getTime())
                    > ((Integer) McsConfig.getObject("hiCloud_Upload_ExpireTime")).intValue() * MILLISECONDS_PER_DAY){
                return true;
            }else{
                return false;
            }
        }
        catch (Exception e){
            // Any failure, whether parsing or reading the config, is treated as not expired, so
            // the row is kept rather than reported for cleanup.
            Logger.e(TAG, "isOverTime7Days Exception ",e);
            return false;
        }
    }
}
