/*
 * Caches a cloud folder tree in the "HiCloudSdkFolderCache" table, one row per folder, keyed by
 * catalogID and linked to its parent through parentCatalogID. Writes go through insert, update and
 * insertOrUpdate, which choose between the two with isExists. Reads turn each cursor row into a
 * FolderViewFolderCacheModel with cursorToFolderViewFolderCache. Subtree deletion walks children
 * through queryByParentCatalogId and also clears each folder's file cache in
 * FolderViewFileCacheTableDb. Every database call is wrapped so that failures are logged and
 * turned into a sentinel (-1, 0, null or an empty list) rather than thrown.
 */
package com.huawei.mcs.cloud.file.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.huawei.mcs.api.file.McsFileNode;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.database.UserDBUtils;
import com.huawei.mcs.cloud.file.base.db.model.FolderViewFolderCacheModel;
import com.huawei.tep.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no instance state; all members are static, and each call reaches the database only through
 * UserDBUtils.
 */
public class FolderViewFolderCacheTableDb {
    public static final String TAG = "FolderViewFolderCacheTableDb";

    /**
     * Returns -1 for a null model, 0 when no account is configured or the insert throws, and
     * otherwise whatever UserDBUtils.insert returns. Every column is written as it stands, null
     * strings included, unlike update, which skips empty strings.
     */
    public static long insert(Context context, FolderViewFolderCacheModel folder) {
        long id = -1;
        if (null == folder) {
            return id;
        }
        try {
            // The account value is only tested for null as a gate and is never written into the
            // row.
            String account = McsConfig.get("user_account");
            if (null == account) {
                return 0;
            }

            ContentValues value = new ContentValues();
            value.put("catalogID", folder.catalogID);
            value.put("parentCatalogID", folder.parentCatalogID);
            value.put("sysFlag", folder.sysFlag);
            value.put("catalogName", folder.catalogName);
            value.put("catalogSort", folder.catalogSort);
            value.put("catalogType", folder.catalogType);
            value.put("updateTime", folder.updateTime);
            value.put("createTime", folder.createTime);
            value.put("catalogLevel", folder.catalogLevel);
            value.put("dirEtag", folder.dirEtag);
            value.put("syncToken", folder.syncToken);
            value.put("localUpdateTime", folder.localUpdateTime);
            value.put("dirEtagOld", folder.dirEtagOld);
            value.put("remoteFullpath", folder.remoteFullpath);
            id = UserDBUtils.insert(context, "HiCloudSdkFolderCache", value);
        } catch (Exception e) {
            Logger.e(TAG, "insertFolderViewFolderCache insert Exception.", e);
            id = 0;
        }
        return id;
    }

    /**
     * The number returned is a row count when the update path runs and the insert result when the
     * insert path runs. If isExists fails it reports true, so a failing lookup leads to an update,
     * never to a second insert. An empty catalogID makes isExists false, so such a model is always
     * inserted.
     */
    public static long insertOrUpdate(Context context, FolderViewFolderCacheModel folder) {
        long id = -1;
        if (null == folder) {
            return id;
        }
        try {
            String account = McsConfig.get("user_account");
            if (null == account) {
                return 0;
            }
            if (isExists(context, folder.catalogID)) {
                id = update(context, folder);
            } else {
                id = insert(context, folder);
            }
        } catch (Exception e) {
            Logger.e(TAG, "insertFolderViewFolderCache insert Exception.", e);
            id = 0;
        }
        return id;
    }

    /*按目录id删除*/
    public static int deleteByCatalogId(Context context, String catalogID) {
        // Removes only the row whose catalogID matches, leaving child folders and cached files
        // alone. Returns the deleted count, or -1 for a null id or when the delete throws, because
        // id is never reassigned in the catch.
        int id = -1;
        if (null == catalogID) {
            return id;
        }
        try {
            id = UserDBUtils.delete(context, "HiCloudSdkFolderCache", "catalogID =?", new String[]{catalogID});
        } catch (Exception e) {
            Logger.e(TAG, "deleteSingleFolderViewFolderCache delete Exception.", e);
        }
        return id;
    }

    /*删除该文件夹下所有的子文件夹，包含本目录*/
    public static int deleteAllByCatalogId(Context context, String catalogID) {
        // Runs depth-first. It clears this folder's file cache, recurses into each child, and only
        // then deletes the folder's own row. For example, with A containing B and B containing C,
        // the order is files of A, files of B, files of C, row C, row B, row A. The return value
        // is -1 on every path. An exception partway through ends the walk and leaves the rows not
        // yet reached in place.
        if (null == catalogID) {
            return -1;
        }
        try {
            FolderViewFileCacheTableDb.delete(context, catalogID);
            // With a non-null id this returns null only for a null context. It lists every child,
            // because queryByParentCatalogId asks for count 0, which means no limit.
            List<FolderViewFolderCacheModel> list = queryByParentCatalogId(context, catalogID);
            if (null != list) {
                for (FolderViewFolderCacheModel folder: list) {
                    if (null != folder.catalogID) {
                        deleteAllByCatalogId(context, folder.catalogID);
                    }
                }
            }
            // The parent row goes last, after all of its descendants.
            deleteByCatalogId(context, catalogID);
        } catch (Exception e) {
            Logger.e(TAG, "deleteSingleFolderViewFolderCache delete Exception.", e);
        }
        return -1;
    }

    /**
     * Deletes only direct children; grandchildren rows and the file cache entries of the removed
     * folders stay in the tables.
     */
    public static int deleteByParentCID(Context context, String parentCatalogID) {
        int id = -1;
        if (null == parentCatalogID) {
            return id;
        }
        try {
            id = UserDBUtils.delete(context, "HiCloudSdkFolderCache",
                    "parentCatalogID =?", new String[]{parentCatalogID});
        } catch (Exception e) {
            Logger.e(TAG, "deleteSingleFolderViewFolderCache delete Exception.", e);
        }
        return id;
    }

    /**
     * Each listed folder is removed together with its whole subtree. A null list does nothing, and
     * an element with a null catalogID is skipped by the null check in deleteAllByCatalogId.
     */
    public static void deleteBatch(Context context, List<FolderViewFolderCacheModel> foldersList) {
        if (null != foldersList) {
            for (FolderViewFolderCacheModel folder: foldersList) {
                FolderViewFolderCacheTableDb.deleteAllByCatalogId(context, folder.catalogID);
            }
        }
    }

    /*按sysFlag删除文件夹*/
    public static int deleteBySysFlag(Context context, int sysFlag) {
        // The int flag is bound as its decimal string, and every row with that flag goes at any
        // depth, without touching the file cache.
        int id = -1;
        try {
            id = UserDBUtils.delete(context, "HiCloudSdkFolderCache",
                    "sysFlag =?", new String[]{String.valueOf(sysFlag)});
        } catch (Exception e) {
            Logger.e(TAG, "deleteSingleFolderViewFolderCache delete Exception.", e);
        }
        return id;
    }

    /*按目录id更新表*/
    public static int update(Context context, FolderViewFolderCacheModel folder) {
        // Writes a string column only when the model's value is non-empty, so a partly filled
        // model leaves the stored strings in place. The int columns sysFlag, catalogType and
        // catalogLevel are always written, so the model's values replace them even when unset.
        // Returns the updated row count, or -1 for a null model or on an exception.
        int id = -1;
        if (null == folder) {
            return id;
        }
        try {
            ContentValues values = new ContentValues();
            // catalogID is also the match key, so writing it back sets the same value on the row
            // being updated.
            if (!TextUtils.isEmpty(folder.catalogID)) {
                values.put("catalogID", folder.catalogID);
            }
            if (!TextUtils.isEmpty(folder.parentCatalogID)) {
                values.put("parentCatalogID", folder.parentCatalogID);
            }
            values.put("sysFlag", folder.sysFlag);
            if (!TextUtils.isEmpty(folder.catalogName)) {
                values.put("catalogName", folder.catalogName);
            }
            if (!TextUtils.isEmpty(folder.catalogSort)) {
                values.put("catalogSort", folder.catalogSort);
            }
            values.put("catalogType", folder.catalogType);
            if (!TextUtils.isEmpty(folder.updateTime)) {
                values.put("updateTime", folder.updateTime);
            }
            if (!TextUtils.isEmpty(folder.createTime)) {
                values.put("createTime", folder.createTime);
            }
            values.put("catalogLevel", folder.catalogLevel);
            if (!TextUtils.isEmpty(folder.dirEtag)) {
                values.put("dirEtag", folder.dirEtag);
            }
            if (!TextUtils.isEmpty(folder.syncToken)) {
                values.put("syncToken", folder.syncToken);
            }
            if (!TextUtils.isEmpty(folder.localUpdateTime)) {
                values.put("localUpdateTime", folder.localUpdateTime);
            }
            if (!TextUtils.isEmpty(folder.dirEtagOld)) {
                values.put("dirEtagOld", folder.dirEtagOld);
            }
            if (!TextUtils.isEmpty(folder.remoteFullpath)) {
                values.put("remoteFullpath", folder.remoteFullpath);
            }
            id = UserDBUtils.update(context, "HiCloudSdkFolderCache",
                    values, "catalogID =?", new String[]{folder.catalogID});
        } catch (Exception e) {
            Logger.e(TAG, "updateFolderViewFolderCache update Exception.", e);
        }
        return id;
    }

    /**
     * Changes one column on the single matching row, rewriting catalogID with its own value.
     * Returns the row count, or -1 when either argument is null or the update throws.
     */
    public static int updateLocalUpdateTime(Context context, String catalogID, String localUpdateTime) {
        int ret = -1;
        if (null == localUpdateTime || null == catalogID) {
            return ret;
        }
        try {
            ContentValues value = new ContentValues();
            value.put("catalogID", catalogID);
            value.put("localUpdateTime", localUpdateTime);
            ret = UserDBUtils.update(context, "HiCloudSdkFolderCache", value,
                    "catalogID =?", new String[]{catalogID});
        } catch (Exception e) {
            Logger.e(TAG, "updateLocalUpdateTime update Exception.", e);
        }
        return ret;
    }

    /**
     * Same pattern as updateLocalUpdateTime, applied to syncToken only.
     */
    public static int updateSyncToken(Context context, String catalogID, String syncToken) {
        int ret = -1;
        if (null == syncToken || null == catalogID) {
            return ret;
        }
        try {
            ContentValues value = new ContentValues();
            value.put("catalogID", catalogID);
            value.put("syncToken", syncToken);
            ret = UserDBUtils.update(context, "HiCloudSdkFolderCache", value,
                    "catalogID =?", new String[]{catalogID});
        } catch (Exception e) {
            Logger.e(TAG, "updateLocalUpdateTime update Exception.", e);
        }
        return ret;
    }

    /**
     * Same single-column pattern for remoteFullpath, which queryByRemoteFilePath later matches
     * without regard to case.
     */
    public static int updateRemotePath(Context context, String catalogID, String remoteFullpath) {
        int ret = -1;
        if (null == remoteFullpath || null == catalogID) {
            return ret;
        }
        try {
            ContentValues value = new ContentValues();
            value.put("catalogID", catalogID);
            value.put("remoteFullpath", remoteFullpath);
            ret = UserDBUtils.update(context, "HiCloudSdkFolderCache", value,
                    "catalogID =?", new String[]{catalogID});
        } catch (Exception e) {
            Logger.e(TAG, "updateLocalUpdateTime update Exception.", e);
        }
        return ret;
    }

    /**
     * A null where clause and null arguments make the update apply to every row in the table,
     * whatever the parent. The result is the number of rows changed.
     */
    public static int updateAllSyncToken(Context context, String syncToken) {
        int id = -1;
        if (null == syncToken) {
            return id;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("syncToken", syncToken);
            id = UserDBUtils.update(context, "HiCloudSdkFolderCache", values, null, null);
        } catch (Exception e) {
            Logger.e(TAG, "updateAllSyncToken update Exception.", e);
        }
        return id;
    }

    /**
     * Like updateAllSyncToken, this touches every row in the table.
     */
    public static int updateAllLocalUpdateTime(Context context, String localUpdateTime) {
        int ret = -1;
        if (null == localUpdateTime) {
            return ret;
        }
        try {
            ContentValues value = new ContentValues();
            value.put("localUpdateTime", localUpdateTime);
            ret = UserDBUtils.update(context, "HiCloudSdkFolderCache", value, null, null);
        } catch (Exception e) {
            Logger.e(TAG, "updateLocalUpdateTime update Exception.", e);
        }
        return ret;
    }

    /**
     * Resets syncToken and localUpdateTime to "0" on every cached folder. The two updates are
     * separate calls that each catch their own failure, so one can take effect while the other
     * does not.
     */
    public static void initFolderCacheTable(Context context) {
        if (context == null) {
            Logger.e(TAG, "initFolderCacheTable context is null");
            return;
        }
        String defaultValue = "0";
        updateAllSyncToken(context, defaultValue);
        updateAllLocalUpdateTime(context, defaultValue);
    }

    /*根据目录id查找*/
    public static FolderViewFolderCacheModel queryByCatalogId(Context context, String keyId) {
        // Returns null for a null context, an empty id, no match or a failed query. If several
        // rows share the id, only the first one the cursor gives is mapped.
        FolderViewFolderCacheModel folder = null;
        if (context == null || TextUtils.isEmpty(keyId)) {
            return folder;
        }

        Cursor cursor = null;
        try {
            cursor = UserDBUtils.query(context, "HiCloudSdkFolderCache", null,
                    "catalogID =?", new String[]{keyId}, null, null, null);
            if ((null != cursor) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                folder = cursorToFolderViewFolderCache(cursor);
            }
        } catch (Exception e) {
            Logger.e(TAG, "querySingleFolderViewFolderCache query Exception.", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return folder;
    }

    /*查询父文件夹下的所有子文件夹*/
    public static List<FolderViewFolderCacheModel> queryByParentCatalogId(Context context, String parentId) {
        // Index 0 with count 0 takes the unlimited branch of queryByIndex, so all direct children
        // come back sorted by sysFlag ascending, then name.
        return queryByIndex(context, parentId, 0, 0);
    }

    /**
     * Only its use in insertOrUpdate is shown, where the exception rule below decides between
     * update and insert. An empty id answers false without querying.
     */
    private static boolean isExists(Context context, String catalogID) {
        boolean isExist = false;
        if (TextUtils.isEmpty(catalogID)) {
            return isExist;
        }
        Cursor cursor = null;
        try {
            cursor = UserDBUtils.query(context, "HiCloudSdkFolderCache", null,
                    "catalogID =?", new String[]{catalogID}, null, null, null);
            if ((null != cursor) && (cursor.getCount() > 0)) {
                isExist = true;
            }
        } catch (Exception e) {
            Logger.e(TAG, "querySingleFolderViewFolderCache query Exception.", e);
            /*查询异常时按已存在处理*/
            isExist = true;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isExist;
    }

    /**
     * Returns null for bad arguments, an empty list when nothing matches or the query throws, and
     * otherwise the matching children in order. Unlike the five-argument overload, it accepts
     * count 0 and sorts sysFlag ascending.
     */
    public static List<FolderViewFolderCacheModel> queryByIndex(Context context, String parentID,
            int index, int count) {
        List<FolderViewFolderCacheModel> folderList = null;
        if (context == null || parentID == null || index < 0 || count < 0) {
            Logger.e(TAG, "context or parentCatalogID == null");
            return folderList;
        }
        folderList = new ArrayList<FolderViewFolderCacheModel>();
        // A count of 0 means no limit at all, so every child folder is returned; any count
        // of 1 or more pages. For example index 20 and count 10 yields "limit 10 offset 20", rows
        // 21 to 30.
        boolean hasLimit = index >= 0 && count > 0;
        // The sort clause and the limit travel together in one string in the argument slot that
        // carries the ordering.
        String limitStr = hasLimit ?
                "sysFlag asc, catalogName asc limit " + String.valueOf(count) + " offset " + String.valueOf(index) :
                "sysFlag asc, catalogName asc";
        Cursor cursor = null;
        try {
            cursor = UserDBUtils.query(context, "HiCloudSdkFolderCache", null,
                    "parentCatalogID =?", new String[]{parentID}, null, null, limitStr);
            if ((null != cursor) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    folderList.add(cursorToFolderViewFolderCache(cursor));
                    cursor.moveToNext();
                }
                // The finally block closes the cursor again, which also covers the empty-result
                // and exception paths.
                cursor.close();
            }
        } catch (Exception e) {
            Logger.e(TAG, "querySingleFolderViewFolderCache query Exception.", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return folderList;
    }

    public static List<FolderViewFolderCacheModel> queryByIndex(Context context, String parentID,
            int index, int count, McsFileNode.Order sort) {
        // Requires count to be at least 1, so there is no unlimited mode here. Each sort keeps
        // sysFlag descending as the first key, so rows with a higher flag come first, and it only
        // chooses the second key. A null sort, or any Order value besides the six listed, falls
        // back to name ascending.
        List<FolderViewFolderCacheModel> folderList = null;
        if (context == null || parentID == null || index < 0 || count <= 0) {
            Logger.e(TAG, "queryByIndex, context or parentCatalogID == null");
            return folderList;
        }
        folderList = new ArrayList<FolderViewFolderCacheModel>();
        String order;
        if (sort != null) {
            switch (sort) {
                case name:
                    // The trailing space in each order string is what keeps the appended "limit"
                    // from joining onto "asc" or "desc".
                    order = "sysFlag desc, catalogName asc ";
                    break;
                case name_revers:
                    order = "sysFlag desc, catalogName desc ";
                    break;
                case createdate:
                    order = "sysFlag desc, createTime asc ";
                    break;
                case createdate_revers:
                    order = "sysFlag desc, createTime desc ";
                    break;
                case updatedate:
                    order = "sysFlag desc, updateTime asc ";
                    break;
                case updatedate_revers:
                    order = "sysFlag desc, updateTime desc ";
                    break;
                default:
                    order = "sysFlag desc, catalogName asc ";
                    break;
            }
        } else {
            order = "sysFlag desc, catalogName asc ";
        }
        // SQLite reads "limit a , b" as skip a rows and then return up to b. For example, index 20
        // and count 10 give "sysFlag desc, catalogName asc limit 20 , 10", which is rows 21 to 30.
        String orderByCount = order
                + "limit " + String.valueOf(index)
                + " , " + String.valueOf(count);
        Cursor cursor = null;
        try {
            cursor = UserDBUtils.query(context, "HiCloudSdkFolderCache", null,
                    "parentCatalogID =?", new String[]{parentID}, null, null, orderByCount);
            if ((null != cursor) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    folderList.add(cursorToFolderViewFolderCache(cursor));
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            Logger.e(TAG, "queryByIndex query Exception.", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return folderList;
    }

    public static List<FolderViewFolderCacheModel> queryAllFolderModel(Context context, String parentCatalogId,
            McsFileNode.Order sort) {
        // Never returns null. On a failure or with no children it returns an empty list, and
        // otherwise every direct child with no paging. It does no argument checks, and its sort
        // mapping matches the five-argument queryByIndex.
        List<FolderViewFolderCacheModel> folderList = new ArrayList<FolderViewFolderCacheModel>();
        String order;
        if (sort != null) {
            switch (sort) {
                case name:
                    order = "sysFlag desc, catalogName asc ";
                    break;
                case name_revers:
                    order = "sysFlag desc, catalogName desc ";
                    break;
                case createdate:
                    order = "sysFlag desc, createTime asc ";
                    break;
                case createdate_revers:
                    order = "sysFlag desc, createTime desc ";
                    break;
                case updatedate:
                    order = "sysFlag desc, updateTime asc ";
                    break;
                case updatedate_revers:
                    order = "sysFlag desc, updateTime desc ";
                    break;
                default:
                    order = "sysFlag desc, catalogName asc ";
                    break;
            }
        } else {
            order = "sysFlag desc, catalogName asc ";
        }
        Cursor cursor = null;
        try {
            cursor = UserDBUtils.query(context, "HiCloudSdkFolderCache", null,
                    "parentCatalogID =?", new String[]{parentCatalogId}, null, null, order);
            if ((null != cursor) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    folderList.add(cursorToFolderViewFolderCache(cursor));
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            Logger.e(TAG, "queryAllFolderModel query Exception.", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return folderList;
    }

    /**
     * Reads the current row by column name, so the order of columns in the table does not matter.
     * The cursor must already be on a row. Callers pass a null projection so every column listed
     * here is present, because getColumnIndex gives -1 for a missing one.
     */
    private static FolderViewFolderCacheModel cursorToFolderViewFolderCache(Cursor cursor) {
        FolderViewFolderCacheModel folder = new FolderViewFolderCacheModel();
        folder.catalogID = cursor.getString(cursor.getColumnIndex("catalogID"));
        folder.parentCatalogID = cursor.getString(cursor.getColumnIndex("parentCatalogID"));
        folder.sysFlag = cursor.getInt(cursor.getColumnIndex("sysFlag"));
        folder.catalogName = cursor.getString(cursor.getColumnIndex("catalogName"));
        folder.catalogSort = cursor.getString(cursor.getColumnIndex("catalogSort"));
        folder.catalogType = cursor.getInt(cursor.getColumnIndex("catalogType"));
        folder.updateTime = cursor.getString(cursor.getColumnIndex("updateTime"));
        folder.createTime = cursor.getString(cursor.getColumnIndex("createTime"));
        folder.catalogLevel = cursor.getInt(cursor.getColumnIndex("catalogLevel"));
        folder.dirEtag = cursor.getString(cursor.getColumnIndex("dirEtag"));
        folder.syncToken = cursor.getString(cursor.getColumnIndex("syncToken"));
        folder.localUpdateTime = cursor.getString(cursor.getColumnIndex("localUpdateTime"));
        folder.dirEtagOld = cursor.getString(cursor.getColumnIndex("dirEtagOld"));
        folder.remoteFullpath = cursor.getString(cursor.getColumnIndex("remoteFullpath"));
        return folder;
    }

    /**
     * Both sides go through SQLite's upper(), so "/Photos/A" finds a row stored as "/photos/a".
     * Built-in upper() folds only ASCII letters, so other letters must match exactly. Only the
     * first matching row is mapped; the method returns null for no match, a failed query or empty
     * input.
     */
    public static FolderViewFolderCacheModel queryByRemoteFilePath(Context context, String remoteFilePath) {
        FolderViewFolderCacheModel folder = null;
        if (context == null || TextUtils.isEmpty(remoteFilePath)) {
            return folder;
        }

        Cursor cursor = null;
        try {
            cursor = UserDBUtils.query(context, "HiCloudSdkFolderCache", null,
                    "upper(remoteFullpath) = upper(?)", new String[]{remoteFilePath},
                    null, null, null, null);
            if ((null != cursor) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                folder = cursorToFolderViewFolderCache(cursor);
            }
        } catch (Exception e) {
            Logger.e(TAG, "querySingleFolderViewFolderCache query Exception.", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return folder;
    }

    /**
     * Counts only direct children, using raw SQL through the three-argument query. count(*) always
     * yields one row, so 0 comes back only for an empty parent, a missing cursor or a caught
     * exception.
     */
    public static int totalNumOfCatalog(Context context, String parentCatalogID) {
        int totalNum = 0;
        String selection = "select count(*) from HiCloudSdkFolderCache where parentCatalogID = ? ";
        String[] selectionArgs = {parentCatalogID};
        Cursor cursor = null;
        try {
            cursor = UserDBUtils.query(context, selection, selectionArgs);
            if (cursor != null && cursor.moveToFirst()) {
                totalNum = cursor.getInt(0);
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        } finally {
            closeCursor(cursor);
        }
        return totalNum;
    }

    /**
     * A null-safe close; in the code shown, only totalNumOfCatalog uses it.
     */
    private static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }
}
