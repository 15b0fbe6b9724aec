package com.ixvono.business.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.ixvono.business.db.dao.MessageEncryptedDao;
import com.ixvono.business.model.SimpleDepartment;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;

import greenDao.DaoMaster;
import greenDao.DaoSession;
import greenDao.db.MyEncryptedOpenHelper;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * DbOperateUtil: 数据操作库
 */
public class DbOperateUtil {
    public static final String TAG = "DbOperateUtil";
    private static DaoSession session;

    /**
     * insertBean(插入数据库)
     *
     * @param messageTable  table name
     * @param contentValues rows to insert
     * @return boolean
     */
    public static boolean insertBean(String messageTable, List<ContentValues> contentValues) {
        LogF.d("DbOperateUtilksbk performance", messageTable + "  insertBean: start : " + contentValues.size() + " : " + TimeManager.currentTimeMillis());
        boolean isSuccess = false;
        Context context = MyApplication.getApplication();
        SQLiteDatabase db = MessageEncryptedDao.getDbHelper(context).getEncryptedWritableDb();
        db.beginTransaction();
        try {
            for (ContentValues values : contentValues) {
                db.insert(messageTable, null, values);
            }
            db.setTransactionSuccessful();
            isSuccess = true;
        } catch (Exception e) {
            LogF.d(TAG, "insertBean fail : " + e.getMessage());
        } finally {
            // Runs on both paths. Without setTransactionSuccessful the inserts are discarded.
            db.endTransaction();
        }
        LogF.d("DbOperateUtilksbk performance", messageTable + " insertBean: end : " + TimeManager.currentTimeMillis());
        return isSuccess;
    }

    /**
     * querySiChuanEnterprisees(获取四川企业信息)
     *
     * @param enterpriseTable table name
     * @param enterprisesDepartmentId enterprise id
     * @param versionCode version code
     * @return List<SimpleDepartment> 返回值
     */
    public static List<SimpleDepartment> querySiChuanEnterprisees(String enterpriseTable, String enterprisesDepartmentId, String versionCode) {
        List<SimpleDepartment> simpleDepartments = new ArrayList<>();
        if (TextUtils.isEmpty(enterpriseTable) || TextUtils.isEmpty(enterprisesDepartmentId) || TextUtils.isEmpty(versionCode)) {
            return simpleDepartments;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase db = MessageEncryptedDao.getDbHelper(MyApplication.getApplication()).getEncryptedReadableDb();
            cursor = db.query(enterpriseTable,
                    null,
                    "enterprise_id = ? and versionCode = ? "
                    , new String[]{enterprisesDepartmentId, versionCode},
                    null,
                    null,
                    null,
                    null);

            // moveToFirst is only reached when the count is non-zero, so the do-while never reads
            // an empty cursor.
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                do {
                    SimpleDepartment simpleDepartment = new SimpleDepartment();

                    simpleDepartment.setDepartmentId(cursor.getString(cursor.getColumnIndex("department_id")));
                    simpleDepartment.setName(cursor.getString(cursor.getColumnIndex("name")));
                    simpleDepartment.setEnterpriseId(cursor.getString(cursor.getColumnIndex("enterprise_id")));
                    simpleDepartment.setEnterpriseName(cursor.getString(cursor.getColumnIndex("enterprise_name")));
                    simpleDepartment.setSort(cursor.getString(cursor.getColumnIndex("sort")));
                    simpleDepartment.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    simpleDepartment.setParentId(cursor.getString(cursor.getColumnIndex("parent_id")));
                    simpleDepartment.setDepth(cursor.getInt(cursor.getColumnIndex("depth")));
                    simpleDepartment.setParentPath(cursor.getString(cursor.getColumnIndex("parent_path")));
                    simpleDepartment.setSubDepartments(cursor.getString(cursor.getColumnIndex("sub_departments")));
                    simpleDepartment.setTotalEmployees(cursor.getInt(cursor.getColumnIndex("totalEmployees")));
                    simpleDepartment.setParentNamePath(cursor.getString(cursor.getColumnIndex("parent_namepath")));
                    simpleDepartment.setVersionCode(cursor.getString(cursor.getColumnIndex("versionCode")));

                    simpleDepartments.add(simpleDepartment);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            LogF.e("DbOperateUtilksbk", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return simpleDepartments;
    }

    /**
     * insertBeanWithDelString(批量插入数据, 并可以删除数据库指定数据)
     *
     * @param messageTable   table name
     * @param contentValues  rows to insert
     * @param where          delete clause
     * @param departmentId   enterprise id
     * @param versionCode    version code
     * @param oldVersionCode old version code to remove
     * @return boolean
     */
    public static boolean insertBeanWithDelString(String messageTable, List<ContentValues> contentValues, String where,
                                                  String departmentId, String versionCode, String oldVersionCode) {
        LogF.d("DbOperateUtilksbk performance", messageTable + "  insertBean: start : " + contentValues.size() + " : " + TimeManager.currentTimeMillis());
        LogF.d("DbOperateUtilksbk performance", messageTable + "  delete: " + where + " : " + TimeManager.currentTimeMillis());

        boolean result = false;
        Context context = MyApplication.getAppContext();
        // The readable database handle is used here for deletes and inserts as well.
        SQLiteDatabase sqLiteDatabase = MessageEncryptedDao.getDbHelper(context).getEncryptedReadableDb();
        int del = 0;
        Cursor cursor = null;
        sqLiteDatabase.beginTransaction();
        try {
            // query
            cursor = sqLiteDatabase.query(messageTable,
                    null,
                    "enterprise_id=? AND versionCode=?",
                    new String[]{departmentId, versionCode},
                    null,
                    null,
                    null);
            if (cursor == null) {
                // Returns false from inside the try. The finally block still ends the transaction.
                return result;
            }
            cursor.moveToFirst();
            // The delete clause has no bound arguments, so any values must already be inside the
            // string.
            del = sqLiteDatabase.delete(messageTable, where, null);
            // Rows exist for this version but the delete removed none: nothing is inserted and
            // nothing is committed, yet the method still returns true.
            if (cursor.getCount() > 0 && del <= 0) {
            } else {
                for (ContentValues contentValue : contentValues) {
                    sqLiteDatabase.insert(messageTable, null, contentValue);
                }
                // When an old version code is given, its rows are removed in the same transaction,
                // after the new rows are inserted.
                if (!TextUtils.isEmpty(oldVersionCode)) {
                    sqLiteDatabase.delete(messageTable, "enterprise_id = ? and versionCode = ? ",
                            new String[]{departmentId, oldVersionCode});
                }
                sqLiteDatabase.setTransactionSuccessful();
            }
            LogF.d("DbOperateUtil", "insertBeanWithDelString query : " + cursor.getCount());
            result = true;
        } catch (Exception e) {
            LogF.d("DbOperateUtil", "insertBeanWithDelString fail : " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            sqLiteDatabase.endTransaction();
            LogF.d("DbOperateUtil", "insertBeanWithDelString del : " + del);
        }
        LogF.d("DbOperateUtilksbk performance", messageTable + " insertBean: end : " + TimeManager.currentTimeMillis());

        return result;
    }

    /**
     * runs a SQL query
     *
     * @param context       current function caller context
     * @param sql           the SQL statement
     * @param selectionArgs values bound to the ?s in the statement
     * @return the result cursor
     */
    public static Cursor query(Context context, String sql, String[] selectionArgs) {
        SQLiteDatabase db = MessageEncryptedDao.getDbHelper(context).getEncryptedReadableDb();
        return db.rawQuery(sql, selectionArgs);
    }

    /**
     * @param context       current function caller context
     * @param table         The table to update in
     * @param contentValues A map from column names to new column values. null is a valid value that translates to NULL .
     * @param whereClause   the optional WHERE clause to apply when updating. Passing null will update all
     * @param whereArgs     You may include ?s in the where clause, which will be replaced by the values from
     * @return Returns the number of affected data
     * @Description Call query and execute update section
     */
    public static int update(Context context, String table, ContentValues contentValues, String whereClause, String[] whereArgs) {
        SQLiteDatabase db = MessageEncryptedDao.getDbHelper(context).getEncryptedWritableDb();
        return db.update(table, contentValues, whereClause, whereArgs);
    }

    /**
     * delete(删除数据)
     *
     * @param context     caller context
     * @param table       table name
     * @param whereClause where clause
     * @param whereArgs   where arguments
     * @return int 返回值
     */

    public static int delete(Context context, String table, String whereClause, String[] whereArgs) {
        SQLiteDatabase db = MessageEncryptedDao.getDbHelper(context).getEncryptedWritableDb();
        return db.delete(table, whereClause, whereArgs);
    }

    /**
     * sqliteEscape escape specials for sqlite
     *
     * @param keyWord the keyword
     * @return the keywords are converted
     */
    public static String sqliteEscape(CharSequence keyWord) {
        if (TextUtils.isEmpty(keyWord)) {
            return "";
        }
        String keywordVal = keyWord.toString();
        // '/' must be doubled first. Otherwise the slashes added by the later replacements would
        // be escaped again.
        keywordVal = keywordVal.replace("/", "//");
        keywordVal = keywordVal.replace("'", "''");
        keywordVal = keywordVal.replace("[", "/[");
        keywordVal = keywordVal.replace("]", "/]");
        keywordVal = keywordVal.replace("%", "/%");
        keywordVal = keywordVal.replace("&", "/&");
        keywordVal = keywordVal.replace("_", "/_");
        keywordVal = keywordVal.replace("(", "/(");
        keywordVal = keywordVal.replace(")", "/)");
        return keywordVal;
    }

    /**
     * Creates the session lazily once and caches it for later calls. There is no locking, so
     * concurrent first calls can each build a session.
     */
    public static DaoSession getDaoSession() {
        if (session==null){
            DaoMaster daoMaster = new DaoMaster(MessageEncryptedDao.getDbHelper(MyApplication.getAppContext()).getEncryptedWritableDb(MyEncryptedOpenHelper.DBPASSWORD));
            session = daoMaster.newSession();
        }
        return session;
    }

}
