/*
 * Caches per-folder cloud file entries in the "HiCloudSdkFileCache" table, turning
 * FolderViewFileCacheModel objects into ContentValues rows and back again. Writes go through
 * insert, update or insertOrUpdate, which chooses between the first two by probing for an existing
 * contentID. Reads come from several query methods that all map rows with cursorToModel, and
 * deletes work by contentID, by parent catalog or on the whole table. Every database call goes
 * through UserDBUtils with the Context passed in. Database exceptions are caught and logged rather
 * than thrown, so failures show up as return values such as -1, 0, null or an empty list.
 */
package com.huawei.mcs.cloud.file.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.huawei.mcs.api.file.McsFileNode;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.database.UserDBUtils;
import com.huawei.mcs.cloud.file.base.db.model.FolderViewFileCacheModel;
import com.huawei.tep.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class FolderViewFileCacheTableDb {
    private static final String TAG = "folderViewFileCacheTableDb";

    /**
     * Copies every model field into a new row, mapping bigthumbnailURL onto the Reserver1 column
     * that cursorToModel reads back. Returns -1 for a null model and otherwise the value
     * UserDBUtils.insert reports.
     */
    public static long insert(Context context, FolderViewFileCacheModel model) {
        long ret = -1;
        if (model == null) {
            return ret;
        }
        // No account or a failed insert yields 0
        ret = 0;
        try {
            // Rows are written only while McsConfig holds a user_account value; without it nothing
            // touches the database and 0 comes back.
            if (McsConfig.get("user_account") != null) {
                ContentValues values = new ContentValues();
                values.put("contentID", model.contentID);
                values.put("parentCatalogID", model.parentCatalogID);
                values.put("contentName", model.contentName);
                values.put("contentSort", model.contentSort);
                values.put("contentSize", model.contentSize);
                values.put("contentType", model.contentType);
                values.put("thumbnailURL", model.thumbnailURL);
                values.put("Reserver1", model.bigthumbnailURL);
                values.put("updateTime", model.updateTime);
                values.put("uploadTime", model.uploadTime);
                values.put("digest", model.digest);
                values.put("fileEtag", model.fileEtag);
                values.put("fileVersion", model.fileVersion);
                values.put("remoteFullpath", model.remoteFullpath);

                ret = UserDBUtils.insert(context, "HiCloudSdkFileCache", values);
            }
        } catch (Exception e) {
            Logger.e(TAG, "insertFolderViewFileCache insert Exception.", e);
        }
        return ret;

    }

    /**
     * Upserts keyed on contentID. An existing row is patched by update, which keeps stored columns
     * wherever the model has empty strings, while a new contentID gets a full insert. An empty or
     * null contentID makes isExists answer false, so such a model always goes down the insert
     * path. Returns the update's row count or the insert's result, and -1 for a null model.
     */
    public static long insertOrUpdate(Context context, FolderViewFileCacheModel model) {
        long ret = -1;
        if (model == null) {
            return ret;
        }
        // No account or a failure yields 0
        ret = 0;
        try {
            if (McsConfig.get("user_account") != null) {
                if (isExists(context, model.contentID)) {
                    ret = update(context, model);
                } else {
                    ret = insert(context, model);
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "insertFolderViewFileCache insert Exception.", e);
        }
        return ret;
    }

    /**
     * Removes rows whose contentID matches exactly. Returns the count from UserDBUtils.delete, or
     * -1 when contentID is null or the delete throws.
     */
    public static int deleteSingle(Context context, String contentID) {
        int ret = -1;
        if (contentID == null) {
            return ret;
        }
        try {
            ret = UserDBUtils.delete(context, "HiCloudSdkFileCache", "contentID =?",
                    new String[] {contentID});
        } catch (Exception e) {
            Logger.e(TAG, "deleteSingleFolderViewFileCache delete Exception.", e);
        }
        return ret;
    }

    /**
     * Deletes one row per list entry through deleteSingle and ignores each result, so a failed
     * entry does not stop the rest. Entries whose contentID is null are turned away by
     * deleteSingle's own guard.
     */
    public static void deleteBatch(Context context, List<FolderViewFileCacheModel> list) {

        if (list == null) {
            return;
        }

        for (FolderViewFileCacheModel folderViewFileCacheModel : list) {
            deleteSingle(context, folderViewFileCacheModel.contentID);
        }

    }

    /**
     * Clears a folder's cached listing by removing every row whose parentCatalogID matches.
     * Returns -1 for a null ID or an exception.
     */
    public static int delete(Context context, String parentCatalogID) {
        int ret = -1;
        if (parentCatalogID == null) {
            return ret;
        }
        try {
            ret = UserDBUtils.delete(context, "HiCloudSdkFileCache", "parentCatalogID =?",
                    new String[] {parentCatalogID});
        } catch (Exception e) {
            Logger.e(TAG, "deleteSingleFolderViewFileCache delete Exception.", e);
        }
        return ret;
    }

    /**
     * Passes no where clause and no arguments, so every row in the table is targeted.
     */
    public static int deleteAll(Context context) {
        int ret = -1;
        try {
            ret = UserDBUtils.delete(context, "HiCloudSdkFileCache", null, null);
        } catch (Exception e) {
            Logger.e(TAG, "deleteAllFolderViewFileCache delete Exception.", e);
        }
        return ret;
    }

    /**
     * Patches the row whose contentID equals model.contentID and writes only the string fields
     * that are non-empty, so a blank or null field keeps the stored value instead of erasing it.
     * For example, a model carrying only contentID, contentName and a new fileEtag changes those
     * columns plus contentSize and contentType, which are written every time with no emptiness
     * check. Unlike insert, this method makes no user_account check. Returns the affected row
     * count, or -1 for a null model or an exception.
     */
    public static int update(Context context, FolderViewFileCacheModel model) {
        int ret = -1;
        if (model == null) {
            return ret;
        }

        try {
            ContentValues values = new ContentValues();
            if (!TextUtils.isEmpty(model.contentID)) {
                values.put("contentID", model.contentID);
            }
            if (!TextUtils.isEmpty(model.parentCatalogID)) {
                values.put("parentCatalogID", model.parentCatalogID);
            }
            if (!TextUtils.isEmpty(model.contentName)) {
                values.put("contentName", model.contentName);
            }
            if (!TextUtils.isEmpty(model.contentSort)) {
                values.put("contentSort", model.contentSort);
            }
            values.put("contentSize", model.contentSize);
            values.put("contentType", model.contentType);
            if (!TextUtils.isEmpty(model.thumbnailURL)) {
                values.put("thumbnailURL", model.thumbnailURL);
            }
            if (!TextUtils.isEmpty(model.bigthumbnailURL)) {
                values.put("Reserver1", model.bigthumbnailURL);
            }
            if (!TextUtils.isEmpty(model.updateTime)) {
                values.put("updateTime", model.updateTime);
            }
            if (!TextUtils.isEmpty(model.uploadTime)) {
                values.put("uploadTime", model.uploadTime);
            }
            if (!TextUtils.isEmpty(model.digest)) {
                values.put("digest", model.digest);
            }
            if (!TextUtils.isEmpty(model.fileEtag)) {
                values.put("fileEtag", model.fileEtag);
            }
            if (!TextUtils.isEmpty(model.fileVersion)) {
                values.put("fileVersion", model.fileVersion);
            }
            if (!TextUtils.isEmpty(model.remoteFullpath)) {
                values.put("remoteFullpath", model.remoteFullpath);
            }

            // model.contentID serves both as a SET value and as the WHERE key, so the row is
            // matched by its current ID and keeps it.
            ret = UserDBUtils.update(context, "HiCloudSdkFileCache", values, "contentID =?",
                    new String[] {model.contentID});
        } catch (Exception e) {
            Logger.e(TAG, "updateFolderViewFileCache update Exception.", e);
        }

        return ret;
    }

    /**
     * Returns the model for the given contentID, or null when contentID is null, no row matches or
     * the query throws.
     */
    public static FolderViewFileCacheModel queryByContentId(Context context, String contentID) {
        FolderViewFileCacheModel model = null;
        if (contentID == null) {
            return model;
        }

        Cursor cursor = null;
        try {
            cursor = UserDBUtils.query(context, "HiCloudSdkFileCache", null,
                    "contentID =?", new String[] {contentID}, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // If several rows share the ID, each one overwrites model in turn, and the last
                // row in cursor order is the one returned.
                while (!cursor.isAfterLast()) {
                    model = cursorToModel(cursor);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "querySingleFolderViewFileCache query Exception.", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return model;
    }

    /**
     * Looks up a cached file by its remote path. Returns null for a null path, for no match or for
     * an exception, and otherwise the last matching row.
     */
    public static FolderViewFileCacheModel queryByRemotePath(Context context, String remotePath) {
        FolderViewFileCacheModel model = null;
        if (remotePath == null) {
            return null;
        }

        Cursor cursor = null;
        try {
            // This empty model is never returned on its own: only the branch that finds rows
            // returns model, and every other path ends in null.
            model = new FolderViewFileCacheModel();
            // Path match is case-insensitive
            cursor = UserDBUtils.query(context, "HiCloudSdkFileCache", null,
                    "upper(remoteFullpath) = upper(?)", new String[] {remotePath}, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    model = cursorToModel(cursor);
                    cursor.moveToNext();
                }
                // Returning inside try still runs the finally block, so the cursor is closed
                // before the caller receives the model.
                return model;
            }
        } catch (Exception e) {
            Logger.e(TAG, "queryByTypeFolderViewFileCache query Exception.", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    // start is the row offset, end the number of rows passed to the SQL limit
    public static List<FolderViewFileCacheModel> queryByIndex(Context context, String parentCatalogID, int start, int end,
            McsFileNode.Order order) {
        // Pages through one folder's cached entries. Returns null when context or parentCatalogID
        // is null or when start or end is negative. Otherwise it returns a list, which is empty if
        // no rows match or the query fails.
        List<FolderViewFileCacheModel> list = null;
        Cursor cursor = null;
        if (context == null || start < 0 || end < 0 || parentCatalogID == null) {
            return list;
        }
        list = new ArrayList<FolderViewFileCacheModel>();

        // Name order (contentSort ascending) is the fallback both for a null order and for any
        // enum value not listed below. queryAllFileModel repeats the same mapping, so the two must
        // be changed together.
        String orderString = "contentSort asc ";

        if (order != null) {
            switch (order) {
                case name:
                    orderString = "contentSort asc ";
                    break;
                case name_revers:
                    orderString = "contentSort desc ";
                    break;
                case createdate:
                    orderString = "uploadTime asc ";
                    break;
                case createdate_revers:
                    orderString = "uploadTime desc ";
                    break;
                case updatedate:
                    orderString = "updateTime asc ";
                    break;
                case updatedate_revers:
                    orderString = "updateTime desc ";
                    break;
                default:
                    orderString = "contentSort asc ";
                    break;
            }
        }

        // The limit clause is appended to the orderBy argument, producing text such as
        // "contentSort asc limit 20 , 10". In SQLite's "LIMIT offset, count" form this skips 20
        // rows and returns at most the next 10, that is, rows 21 to 30.
        orderString += "limit " + String.valueOf(start) + " , " + String.valueOf(end);

        try {
            cursor = UserDBUtils.query(context, "HiCloudSdkFileCache", null,
                    "parentCatalogID =?", new String[] {parentCatalogID}, null, null, orderString);

            // Rows are mapped in cursor order, so the list keeps the SQL sort and paging.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    list.add(cursorToModel(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "queryAllFolderViewFileCache query Exception.", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns every cached entry of one folder in the requested order, with no paging. The list is
     * never null; it is empty when nothing matches or when the query throws.
     */
    public static List<FolderViewFileCacheModel> queryAllFileModel(Context context, String parentCatalogID, McsFileNode.Order order) {
        List<FolderViewFileCacheModel> list = new ArrayList<FolderViewFileCacheModel>();

        Cursor cursor = null;

        String orderString = "contentSort asc ";

        if (order != null) {
            switch (order) {
                case name:
                    orderString = "contentSort asc ";
                    break;
                case name_revers:
                    orderString = "contentSort desc ";
                    break;
                case createdate:
                    orderString = "uploadTime asc ";
                    break;
                case createdate_revers:
                    orderString = "uploadTime desc ";
                    break;
                case updatedate:
                    orderString = "updateTime asc ";
                    break;
                case updatedate_revers:
                    orderString = "updateTime desc ";
                    break;
                default:
                    orderString = "contentSort asc ";
                    break;
            }
        }

        try {
            cursor = UserDBUtils.query(context, "HiCloudSdkFileCache", null,
                    "parentCatalogID =?", new String[] {parentCatalogID}, null, null, orderString);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    list.add(cursorToModel(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "queryAllFolderViewFileCache query Exception.", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * Tells insertOrUpdate whether a row with this contentID is already cached, judging from the
     * row count alone. An empty or null ID returns false without running a query.
     */
    private static boolean isExists(Context context, String contentId) {
        if (TextUtils.isEmpty(contentId)) {
            return false;
        }

        Cursor cursor = null;
        try {
            cursor = UserDBUtils.query(context, "HiCloudSdkFileCache", null, "contentID =?",
                    new String[] {contentId}, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
        } catch (Exception e) {
            Logger.e(TAG, "querySingleFolderViewFolderCache query Exception.", e);
            // A failed lookup is treated as an existing record
            return true;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return false;
    }

    /**
     * Builds a model from the cursor's current row and looks each column up by name, so it works
     * with any column order a select-all query returns. The Reserver1 column is read back into
     * bigthumbnailURL, matching how insert and update store it. The cursor is not moved here;
     * callers advance it.
     */
    private static FolderViewFileCacheModel cursorToModel(Cursor cursor) {
        FolderViewFileCacheModel model = new FolderViewFileCacheModel();
        model.contentID = cursor.getString(cursor.getColumnIndex("contentID"));
        model.parentCatalogID = cursor.getString(cursor.getColumnIndex("parentCatalogID"));
        model.contentName = cursor.getString(cursor.getColumnIndex("contentName"));
        model.contentSort = cursor.getString(cursor.getColumnIndex("contentSort"));
        model.contentSize = cursor.getLong(cursor.getColumnIndex("contentSize"));
        model.contentType = cursor.getInt(cursor.getColumnIndex("contentType"));
        model.thumbnailURL = cursor.getString(cursor.getColumnIndex("thumbnailURL"));
        model.bigthumbnailURL = cursor.getString(cursor.getColumnIndex("Reserver1"));
        model.updateTime = cursor.getString(cursor.getColumnIndex("updateTime"));
        model.uploadTime = cursor.getString(cursor.getColumnIndex("uploadTime"));
        model.digest = cursor.getString(cursor.getColumnIndex("digest"));
        model.fileEtag = cursor.getString(cursor.getColumnIndex("fileEtag"));
        model.fileVersion = cursor.getString(cursor.getColumnIndex("fileVersion"));
        model.remoteFullpath = cursor.getString(cursor.getColumnIndex("remoteFullpath"));
        return model;
    }

    /**
     * Counts the cached entries whose parentCatalogID equals id by running a raw count(*) query.
     * Yields 0 when no row comes back or the query throws, so a failure and an empty folder look
     * the same to the caller.
     */
    public static int totalNumOfCatalog(Context context, String id) {
        String selection = "select count(*) from HiCloudSdkFileCache where parentCatalogID = ? ";
        String[] selectionArgs = { id };

        Cursor cursor = null;
        int count = 0;
        try {
            cursor = UserDBUtils.query(context, selection, selectionArgs);

            if (cursor != null && cursor.moveToFirst()) {
                // count(*) returns one row with a single column, which is read by index 0.
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        } finally {
            closeCursor(cursor);
        }
        return count;
    }

    /**
     * Null-tolerant close used by totalNumOfCatalog; the other methods close their cursors inline
     * in the same way.
     */
    private static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

}
