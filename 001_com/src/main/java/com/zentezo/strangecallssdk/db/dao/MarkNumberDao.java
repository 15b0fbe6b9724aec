/*
 * Keeps the user's own number marks in the markNumber table, where a row is hidden by setting
 * delete_status instead of being removed. status holds a separate mark state that callers supply.
 * saveData inserts rows; updateData, updateStatusData and changeDeleteData rewrite fields by
 * number; deleteData removes rows outright; the query methods return tag and time as USER_MARK
 * beans or list rows by status. Each method takes the DBOpenHelper.sObj lock shared with
 * CacheMarkNumberDao, opens the database through getDb and closes it before returning.
 */
package com.zentezo.strangecallssdk.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zentezo.strangecallssdk.bean.MarkNumber;
import com.zentezo.strangecallssdk.db.DBOpenHelper;
import com.zentezo.strangecallssdk.db.table.MarkNumberTable;

import java.util.ArrayList;
import java.util.List;

public class MarkNumberDao {

    private DBOpenHelper dbOpenHelper;

    public MarkNumberDao(Context context){
        dbOpenHelper = new DBOpenHelper(context);
    }

    // 读写都使用可写数据库
    public SQLiteDatabase getDb(boolean isWrite){
        synchronized(DBOpenHelper.sObj){
            SQLiteDatabase db = null;
            db = dbOpenHelper.getWritableDatabase();
            return db;
        }
    }

    /**
     * 保存标记对象
     */
    public boolean saveData(MarkNumber bean){
        synchronized (DBOpenHelper.sObj) {
            SQLiteDatabase db = getDb(true);
            boolean isSuccess = false;
            db.beginTransaction();
            try {
                ContentValues contentValues = markNumberToContentValues(bean);
                // Unlike the cache table's replace, insert adds a new row on every call, because
                // number carries no key here; the query methods then return whichever matching row
                // the cursor yields first.
                db.insert(MarkNumberTable.TABLE_NAME, null, contentValues);
                db.setTransactionSuccessful();
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
                isSuccess = false;
            }finally{
                db.endTransaction();
                db.close();
            }
            return isSuccess;
        }

    }

    // bean转换成contentValues
    private ContentValues markNumberToContentValues(MarkNumber bean){
        // _id is left out so that SQLite assigns it through AUTOINCREMENT.
        ContentValues cv = new ContentValues();
        cv.put(MarkNumberTable.FIELD_NUMBER, bean.number);
        cv.put(MarkNumberTable.FIELD_TAG, bean.markContent);
        cv.put(MarkNumberTable.FIELD_MARK_TIME, bean.mark_time);
        cv.put(MarkNumberTable.FIELD_STATUS, bean.markStatus);
        // 标记、更新操作时该字段默认为0
        cv.put(MarkNumberTable.FIELD_DELETE_STATUS, 0);
        return cv;
    }

    /**
     * 根据号码删除标记对象
     */
    public boolean deleteData(String number) {
        synchronized (DBOpenHelper.sObj) {
            boolean isSuccess = false;
            SQLiteDatabase db = getDb(true);
            try {
                // The table and column names are written out here and match
                // MarkNumberTable.TABLE_NAME and FIELD_NUMBER, so renaming those constants means
                // changing this string too. Every row with the number is removed, hidden rows
                // included.
                db.execSQL("delete from markNumber where number=?", new String[]{number});
                db.close();
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
                db.close();
            }
            return isSuccess;
        }
    }

    /**
     * Sets delete_status on all rows with the number to the caller's string; queryData finds them
     * again only when passed that same string, and queryUnMark only when it is "0".
     */
    public boolean changeDeleteData(String number, String delete_status) {
        synchronized (DBOpenHelper.sObj) {
            boolean isSuccess = false;
            SQLiteDatabase db = getDb(true);
            try {
                db.beginTransaction();
                ContentValues cv = new ContentValues();
                cv.put(MarkNumberTable.FIELD_DELETE_STATUS, delete_status);
                db.update(MarkNumberTable.TABLE_NAME, cv, "number = ?", new String[]{number});
                db.setTransactionSuccessful();
                isSuccess = true;
            } catch (Exception e) {
                isSuccess = false;
                e.printStackTrace();
            } finally {
                db.endTransaction();
                db.close();
            }
            return isSuccess;
        }

    }

    /**
     * Returns the tag and mark time of the first row that matches both number and delete_status,
     * typed USER_MARK, with number and status left unset. Returns null when nothing matches or the
     * query fails.
     */
    public MarkNumber queryData(String number, String field_delete_status) {
        synchronized (DBOpenHelper.sObj) {
            SQLiteDatabase db = null;
            MarkNumber bean = new MarkNumber();
            Cursor cursor = null;
            try {
                db = getDb(false);
                cursor = db.rawQuery("select " + MarkNumberTable.FIELD_TAG + "," + MarkNumberTable.FIELD_MARK_TIME + " from " + MarkNumberTable.TABLE_NAME + " where " + MarkNumberTable.FIELD_NUMBER + " = ? and " + MarkNumberTable.FIELD_DELETE_STATUS + " = ?", new String[]{number, field_delete_status});
                if (cursor.moveToNext()) {
                    bean.markContent = cursor.getString(0);
                    bean.mark_time = cursor.getString(1);
                    bean.type = MarkNumber.USER_MARK;
                } else {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {

                if (cursor != null) {
                    cursor.close();
                }

                if (db != null) {
                    db.close();
                }
            }
            return bean;
        }
    }

    /**
     * Works like queryData but ignores delete_status, so rows hidden through changeDeleteData are
     * still found.
     */
    public MarkNumber queryData2(String number) {
        synchronized (DBOpenHelper.sObj) {
            SQLiteDatabase db = null;
            MarkNumber bean = new MarkNumber();
            Cursor cursor = null;
            try {
                db = getDb(false);
                cursor = db.rawQuery("select " + MarkNumberTable.FIELD_TAG + "," + MarkNumberTable.FIELD_MARK_TIME + " from " + MarkNumberTable.TABLE_NAME + " where " + MarkNumberTable.FIELD_NUMBER + " = ?", new String[]{number});
                if (cursor.moveToNext()) {
                    bean.markContent = cursor.getString(0);
                    bean.mark_time = cursor.getString(1);
                    bean.type = MarkNumber.USER_MARK;
                } else {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {

                if (cursor != null) {
                    cursor.close();
                }

                if (db != null) {
                    db.close();
                }
            }
            return bean;
        }
    }

    /**
     * Lists the tag and number of every visible row (delete_status "0") whose status equals mark.
     * Gives an empty list, never null, when nothing matches or the query fails.
     */
    public List<MarkNumber> queryUnMark(String mark) {
        synchronized (DBOpenHelper.sObj) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            List<MarkNumber> mList = new ArrayList<MarkNumber>();
            try {
                db = getDb(false);
                cursor = db.rawQuery("select " + MarkNumberTable.FIELD_TAG + "," + MarkNumberTable.FIELD_NUMBER + " from "  + MarkNumberTable.TABLE_NAME + " where " + MarkNumberTable.FIELD_STATUS + " = ? and " + MarkNumberTable.FIELD_DELETE_STATUS + " = ?", new String[]{mark, "0"});
                while (cursor.moveToNext()) {
                    MarkNumber bean = new MarkNumber();
                    bean.markContent = cursor.getString(0);
                    bean.number = cursor.getString(1);
                    mList.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {

                if (cursor != null) {
                    cursor.close();
                }

                if (db != null) {
                    db.close();
                }
            }
            return mList;
        }
    }

    public boolean updateData(String number, String tag, String status) {
        synchronized (DBOpenHelper.sObj) {

            boolean isSuccess = false;

            SQLiteDatabase db = getDb(true);
            try {
                db.beginTransaction();
                ContentValues cv = new ContentValues();
                cv.put(MarkNumberTable.FIELD_TAG, tag);
                cv.put(MarkNumberTable.FIELD_STATUS, status);
                // Updating a mark also unhides it, so a number hidden by changeDeleteData shows up
                // in queryUnMark again.
                cv.put(MarkNumberTable.FIELD_DELETE_STATUS, "0");
                // When the number was never saved, zero rows change and no row is created, yet the
                // method still returns true.
                db.update(MarkNumberTable.TABLE_NAME, cv, "number = ?", new String[]{number});
                db.setTransactionSuccessful();
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
                isSuccess = false;
            } finally {
                db.endTransaction();
                db.close();
            }
            return isSuccess;
        }

    }

    /**
     * Changes only status and leaves tag and delete_status as they were; it reports no result, and
     * an update that matches no rows is not an error.
     */
    public void updateStatusData(String number, String status) {
        synchronized (DBOpenHelper.sObj) {
            SQLiteDatabase db = getDb(true);
            try {
                db.beginTransaction();
                ContentValues cv = new ContentValues();
                cv.put(MarkNumberTable.FIELD_STATUS, status);
                db.update(MarkNumberTable.TABLE_NAME, cv, "number = ?", new String[]{number});
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                db.endTransaction();
                db.close();
            }
        }
    }
}
