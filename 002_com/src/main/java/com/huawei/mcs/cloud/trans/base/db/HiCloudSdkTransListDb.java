/*
 * Stores transfer tasks as rows of the HiCloudSdkTransList table through UserDBUtils. Writes turn
 * a HiCloudSdkTransListModel into ContentValues, and reads turn Cursor rows back into the model.
 * The writing methods are synchronized on the class, so inserts, updates and deletes from
 * different threads run one at a time; the query methods are not synchronized. insertOrUpdate
 * first looks up the transID to choose between insert and update. The list queries filter on the
 * type column and turn each row into an McsTransNode through TransBeanUtil. Queries, deletes and
 * insertOrUpdate catch and log exceptions, while the state, progress and bulk state updates let
 * them propagate.
 */
package com.huawei.mcs.cloud.trans.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.huawei.mcs.api.trans.McsTransNode;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.database.UserDBUtils;
import com.huawei.mcs.cloud.trans.base.db.model.HiCloudSdkTransListModel;
import com.huawei.mcs.cloud.trans.base.db.util.TransBeanUtil;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class HiCloudSdkTransListDb {
    
    public static final String TAG = "HiCloudSdkTransListDb";

    /**
     * Returns -1 for a null model. Otherwise it returns the insert result or the update count, or
     * 0 when no user_account is set or an exception is caught. Because queryByTransID returns null
     * for a null or empty transID, such a model is always inserted. Holding the class lock across
     * the lookup and the write stops two synchronized callers from both inserting the same
     * transID.
     */
    public synchronized static long insertOrUpdate(Context context, HiCloudSdkTransListModel model){
        
        if (null == model) {
            
            return -1;
        }
        
        long result = 0;
        // The lookup sits outside the try block, but queryByTransID catches its own exceptions and
        // returns null, which then leads to an insert.
        HiCloudSdkTransListModel cModel = queryByTransID(context, model.transID);
        try {
            
            Object userAccount = McsConfig.get("user_account");
            if (null != userAccount) {
                ContentValues cv = HiCloudSdkTransListDb.convertModel2CV(model);
                if (null == cModel) {
                    
                    result = UserDBUtils.insert(context, "HiCloudSdkTransList", cv);
                } else {
                    
                    // The update overwrites every column that convertModel2CV produces, including
                    // transID with its unchanged value.
                    result = UserDBUtils.update(context, "HiCloudSdkTransList", cv, "transID=?", new String[]{model.transID});
                }
            }
        } catch (Exception e) {
            
            Logger.e(TAG,"insertOrUpdate, Exception.",e);
        }
        
        return result;
    }

    /**
     * Changes only the state column of rows matching transID. It always returns 0, whatever number
     * of rows was updated.
     */
    public synchronized static int updateTransTaskState(Context context, String transID, int state){

        ContentValues cv = new ContentValues();
        cv.put("state", state);
        UserDBUtils.update(context, "HiCloudSdkTransList", cv, "transID=?", new String[]{transID});
        return 0;
    }
    
    /**
     * Only transInfo[0] is stored, as transSize. For example, {1048576, 4194304} writes 1048576. A
     * null or empty array throws before the database is touched, and the method always returns 0.
     */
    public synchronized static int updateTransTaskProgress(Context context, String transID, long[] transInfo) {
        
        ContentValues cv = new ContentValues();
        cv.put("transSize", transInfo[0]);
        UserDBUtils.update(context, "HiCloudSdkTransList", cv, "transID=?", new String[]{transID});
        return 0;
    }

    /**
     * Returns null for a null or empty transID, when no row matches, or when the query throws.
     * When several rows match, only the first is converted.
     */
    public static HiCloudSdkTransListModel queryByTransID(Context context, String transID){

        HiCloudSdkTransListModel model = null;
        if (StringUtil.isNullOrEmpty(transID)) {
            return model;
        }
        
        Cursor cursor = null;
        try {
            cursor = UserDBUtils.query(context, "HiCloudSdkTransList", null, "transID =?", new String[]{transID}, null, null, null);
            // Checking getCount before moveToFirst keeps an empty result from being read and
            // leaves the model null.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                model = convertCursor2Model(cursor);
            }
        } catch (Exception e) {
            
            Logger.e(TAG,"queryByTransID, query Exception.",e);
        } finally {
            
            // Closing in finally releases the cursor on both the normal and the exception path.
            if (cursor != null) {
                
                cursor.close();
            }
        }
        return model;
    }
    
    /**
     * Counts the rows that share batchID by using the cursor's row count. Returns 0 for a null or
     * empty batchID, when nothing matches, or when the query throws.
     */
    public static int queryBatchTaskNum(Context context, String batchID){

        if (StringUtil.isNullOrEmpty(batchID)) {
            
            return 0;
        }
        
        int num = 0;
        Cursor cursor = null;
        try {
            cursor = UserDBUtils.query(context, "HiCloudSdkTransList", null, "batchID =?", new String[]{batchID}, null, null, null);
            if (cursor != null) {
                
                num = cursor.getCount(); 
            }
        } catch (Exception e) {
            
            Logger.e(TAG,"queryBatchTaskNum, query Exception.",e);
        } finally {
            
            if (cursor != null) {
                
                cursor.close();
            }
        }
        return num;
    }
    
    /**
     * Collects rows whose type is 1 or 0, in cursor order, since no ORDER BY is given. The result
     * is never null: it is empty when nothing matches, and if conversion throws partway it holds
     * the nodes built before the exception.
     */
    public static McsTransNode[] queryFileTask(Context context){

        List<McsTransNode> nodeList = new ArrayList<McsTransNode>();
        Cursor cursor = null;
        try {
            
            cursor = UserDBUtils.query(context, "HiCloudSdkTransList", null, "type =? OR type=?", new String[]{String.valueOf(1),String.valueOf(0)}, null, null, null);
            HiCloudSdkTransListModel model;
            if (cursor != null && cursor.getCount() > 0) {
               
                cursor.moveToFirst();
                // Steps from the first row until isAfterLast, turning each row into a model and
                // then a node.
                while(!cursor.isAfterLast()){
                    
                    model = convertCursor2Model(cursor);
                    McsTransNode node = TransBeanUtil.convertModel2TransNode(model);
                    nodeList.add(node);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            
            Logger.e(TAG,"queryFileTask, query Exception.",e);
        } finally {
            
            if (cursor != null) {
                
                cursor.close();
            }
        }
        McsTransNode[] nodes = nodeList.toArray(new McsTransNode[nodeList.size()]);
        return nodes;
    }
    
    /**
     * Uses the same loop as queryFileTask but selects rows whose type is 4 or 5.
     */
    public static McsTransNode[] queryBakTask(Context context){

        List<McsTransNode> nodeList = new ArrayList<McsTransNode>();
        Cursor cursor = null;
        try {
            
            cursor = UserDBUtils.query(context, "HiCloudSdkTransList", null, "type =? OR type=?", new String[]{String.valueOf(4),String.valueOf(5)}, null, null, null);
            HiCloudSdkTransListModel model;
            if (cursor != null && cursor.getCount() > 0) {
               
                cursor.moveToFirst();
                while(!cursor.isAfterLast()){
                    
                    model = convertCursor2Model(cursor);
                    McsTransNode node = TransBeanUtil.convertModel2TransNode(model);
                    nodeList.add(node);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {

            Logger.e(TAG,"queryBakTask, query Exception.",e);
        } finally {
            
            if (cursor != null) {
                
                cursor.close();
            }
        }
        McsTransNode[] nodes = nodeList.toArray(new McsTransNode[nodeList.size()]);
        return nodes;
    }
    
    /**
     * Selects rows of type 2 only; the trailing comma in the argument array adds no element.
     */
    public static McsTransNode[] queryUrlTask(Context context){
        
        List<McsTransNode> nodeList = new ArrayList<McsTransNode>();
        Cursor cursor = null;
        try {
            
            cursor = UserDBUtils.query(context, "HiCloudSdkTransList", null, "type=?", new String[]{String.valueOf(2),}, null, null, null);
            HiCloudSdkTransListModel model;
            if (cursor != null && cursor.getCount() > 0) {
               
                cursor.moveToFirst();
                while(!cursor.isAfterLast()){
                    
                    model = convertCursor2Model(cursor);
                    McsTransNode node = TransBeanUtil.convertModel2TransNode(model);
                    nodeList.add(node);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            
            Logger.e(TAG,"queryFileTask, query Exception.",e);
        } finally {
            
            if (cursor != null) {
                
                cursor.close();
            }
        }
        McsTransNode[] nodes = nodeList.toArray(new McsTransNode[nodeList.size()]);
        return nodes;
    }
    
    /**
     * Returns -1 for a null transID and otherwise 1, whether or not a row was deleted or the
     * delete threw. An empty transID is not rejected here.
     */
    public synchronized static int deleteByTransID(Context context, String transID){

        int result = 1;
        
        if (transID == null) {
            return - 1;
        }
        try {
            
            UserDBUtils.delete(context, "HiCloudSdkTransList", "transID =?", new String[] { transID });
        } catch (Exception e) {
            
            Logger.e(TAG,"delete Exception.",e);
        }
        return result;
    }

    /**
     * A null selection and null arguments delete every row in the table; the result is 1 even when
     * the delete throws.
     */
    public synchronized static int deleteAllTask(Context context){
        
        int result = 1;
        try {
            
            UserDBUtils.delete(context, "HiCloudSdkTransList", null, null);
        } catch (Exception e) {
            Logger.e(TAG,"delete Exception.",e);
        }
        return result;
    }
    
    /**
     * Sets state to 1 for rows whose state is 2, 5 or 0 and whose type is 1 or 0. The five
     * arguments bind in order: the first three to the state placeholders and the last two to type.
     * It returns 1 regardless of how many rows changed.
     */
    public synchronized static int stopAllFileTask(Context context) {
        
        ContentValues cv = new ContentValues();
        cv.put("state", 1);
        UserDBUtils.update(context, "HiCloudSdkTransList", cv, 
                "(state=? OR state=? OR state=?) AND (type=? OR type=?)",
                new String[]{String.valueOf(2),
                    String.valueOf(5),
                    String.valueOf(0),
                    String.valueOf(1),
                    String.valueOf(0)});
        return 1;
    }
    
    /**
     * Sets state to 0 for rows in state 4 or 1 with type 1 or 0. Unlike stopAllFileTask, it
     * returns the row count reported by UserDBUtils.update.
     */
    public synchronized static int startAllFileTask(Context context) {

        ContentValues cv = new ContentValues();
        cv.put("state", 0);
        return UserDBUtils.update(context, "HiCloudSdkTransList", cv, "(state=? OR state=?) AND (type=? OR type=?)",
                new String[]{String.valueOf(4),
                    String.valueOf(1),
                    String.valueOf(1),
                    String.valueOf(0)});
    }
    
    /**
     * Maps each model field to a column of the same name, with one exception: remoteURL goes into
     * column remoteUrl. size is stored as its decimal string, so 2048 becomes "2048", while
     * transSize is stored as a number.
     */
    private static ContentValues convertModel2CV(HiCloudSdkTransListModel model) {
        
        ContentValues cv = new ContentValues();
        cv.put("transID", model.transID);
        cv.put("batchID", model.batchID);
        cv.put("type", model.type);
        cv.put("localPath", model.localPath);
        cv.put("remotePath", model.remotePath);
        cv.put("remoteUrl", model.remoteURL);
        cv.put("contentID", model.contentID);
        cv.put("parentCatalogID", model.parentCatalogID);
        cv.put("taskID", model.taskID);
        cv.put("contentName", model.contentName);
        cv.put("contentSuffix", model.contentSuffix);
        cv.put("size", String.valueOf(model.size));
        cv.put("etag", model.etag);
        cv.put("fileVersion", model.fileVersion);
        cv.put("digest", model.digest);
        cv.put("createTime", model.createTime);
        cv.put("clearTime", model.clearTime);
        cv.put("state", model.state);
        cv.put("URLExpireTime", model.urlExpireTime);
        cv.put("transSize", model.transSize);
        cv.put("pauseTime", model.pauseTime);
        cv.put("resumeTime", model.resumeTime);
        cv.put("finishTime", model.finishTime);
        cv.put("queneOrder", Long.valueOf(model.queneOrder));
        cv.put("mode", model.mode);
        cv.put("param", model.param);
        cv.put("localThumbPath", model.localThumbPath);
        cv.put("fullPathInID", model.fullPathInID);
        cv.put("shareParentID", model.shareParentID);
        return cv;
    }
    
    /**
     * Reads the cursor's current row by column name without moving the cursor, so callers must
     * position it first and advance it afterwards. size, written as a string, is read back with
     * getLong.
     */
    private static HiCloudSdkTransListModel convertCursor2Model(Cursor cursor){
        
        HiCloudSdkTransListModel model = new HiCloudSdkTransListModel();

        model.transID = cursor.getString(cursor.getColumnIndex("transID"));
        model.batchID = cursor.getString(cursor.getColumnIndex("batchID"));
        model.type = cursor.getInt(cursor.getColumnIndex("type"));
        model.remotePath = cursor.getString(cursor.getColumnIndex("remotePath"));
        model.remoteURL = cursor.getString(cursor.getColumnIndex("remoteUrl"));
        model.localPath = cursor.getString(cursor.getColumnIndex("localPath"));
        model.contentID = cursor.getString(cursor.getColumnIndex("contentID"));
        model.parentCatalogID = cursor.getString(cursor.getColumnIndex("parentCatalogID"));
        model.taskID = cursor.getString(cursor.getColumnIndex("taskID"));
        model.contentName = cursor.getString(cursor.getColumnIndex("contentName"));
        model.contentSuffix = cursor.getString(cursor.getColumnIndex("contentSuffix"));
        model.size = cursor.getLong(cursor.getColumnIndex("size"));
        model.etag = cursor.getString(cursor.getColumnIndex("etag"));
        model.fileVersion = cursor.getString(cursor.getColumnIndex("fileVersion"));
        model.digest = cursor.getString(cursor.getColumnIndex("digest"));
        model.createTime = cursor.getString(cursor.getColumnIndex("createTime"));
        model.clearTime = cursor.getString(cursor.getColumnIndex("clearTime"));
        model.state = cursor.getInt(cursor.getColumnIndex("state"));
        model.urlExpireTime = cursor.getString(cursor.getColumnIndex("URLExpireTime"));
        model.transSize = cursor.getLong(cursor.getColumnIndex("transSize"));
        model.pauseTime = cursor.getString(cursor.getColumnIndex("pauseTime"));
        model.resumeTime = cursor.getString(cursor.getColumnIndex("resumeTime"));
        model.finishTime = cursor.getString(cursor.getColumnIndex("finishTime"));
        model.queneOrder = cursor.getInt(cursor.getColumnIndex("queneOrder"));
        model.mode = cursor.getInt(cursor.getColumnIndex("mode"));
        model.param = cursor.getString(cursor.getColumnIndex("param"));
        model.localThumbPath = cursor.getString(cursor.getColumnIndex("localThumbPath"));
        model.fullPathInID = cursor.getString(cursor.getColumnIndex("fullPathInID"));
        model.shareParentID = cursor.getString(cursor.getColumnIndex("shareParentID"));
        return model;
    }
}
