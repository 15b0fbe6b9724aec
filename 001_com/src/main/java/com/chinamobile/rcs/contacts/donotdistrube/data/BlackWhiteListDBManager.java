/*
 * Keeps a SQLite table of blocked (flag 0) and allowed (flag 1) phone numbers and answers lookups
 * against it. Rows are never removed: a delete sets status to 0, and every query for current
 * entries filters on status<>0, so deleted rows can later be found and restored. Each write
 * notifies DataObserver with code 8226 and sends the MainProcessAction sync broadcast. A write
 * that changes rows also sends refresh_list. Lookups go either to the database through
 * checkBlackOrWhiteByNumber or to BlackListCache, whose keys are min-match forms of the numbers.
 */
package com.chinamobile.rcs.contacts.donotdistrube.data;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.text.TextUtils;

import cn.com.prinofen.zxing.util.LogF;

import com.chinamobile.rcs.contacts.App;
import com.chinamobile.rcs.contacts.data.BlackListCache;
import com.chinamobile.rcs.contacts.donotdistrube.model.BlackWhite;
import com.chinamobile.rcs.contacts.donotdistrube.observer.DataObserver;
import com.chinamobile.rcs.contacts.donotdistrube.store.DatabaseHelper;
import com.chinamobile.rcs.contacts.donotdistrube.utils.MessageUtils;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *  黑白名单DB操作类
 */
public class BlackWhiteListDBManager {

    private static final String TAG              = "BlackWhiteListDBManager";

    /**
     * 黑白名单表字段定义
     */
    public static final class BlackWhiteList implements BaseColumns {
        /**
         * Private so the holder is never instantiated; it only carries the table and column names
         * used by every query below.
         */
        private BlackWhiteList(){
        }

        public static final String TABLE_NAME      = "BLACKWHITELIST";
        public static final String NAME            = "name";
        public static final String NUMBER          = "number";
        public static final String TYPE            = "type";
        /**
         * Written with TB_BLACK_FLAG or TB_WHITE_FLAG, so the two flag constants below are the
         * only values stored here.
         */
        public static final String FLAG            = "flag";                 // 1:白名单; 0:黑名单
        /**
         * Rows are written with STATUS_CODE_FAIL (0) when deleted and STATUS_CODE_SUCCEED (1) when
         * saved, so those return codes double as row states.
         */
        public static final String STATUS          = "status";               // 0:删除; 1:保存
        /**
         * Holds the id or type passed by callers; queryBlackWhiteList merges adjacent rows with
         * the same nonzero value into one entry, and several deletes and restores match on it.
         */
        public static final String TYPE_ONE        = "type_one";
        public static final String TYPE_TWO        = "type_two";
        public static final String TYPE_THREE      = "type_three";
        public static final String TYPE_FOUR       = "type_four";
        public static final String TYPE_FIVE       = "type_five";
        public static final String STR_ONE         = "str_one";
        public static final String STR_TWO         = "str_two";
        public static final String STR_THREE       = "str_three";
        public static final String STR_FOUR        = "str_four";
        public static final String STR_FIVE        = "str_five";
    }

    /*
     * 当黑名单列表改变时，通知组件刷新
     */
    public static final String  NOTIFICATION_REFRESH_LIST = "refresh_list";
    /**
     * Used both as method results and as the stored status values; STATUS_CODE_EXIST is returned
     * only by updateKeyWordList.
     */
    public final static int STATUS_CODE_FAIL     = 0;
    public final static int STATUS_CODE_SUCCEED  = 1;
    public final static int STATUS_CODE_EXIST    = 2;

    public static final int TB_BLACK_FLAG = 0;
    public static final int TB_WHITE_FLAG = 1;

    /**
     * 检查该号码是否是黑名单
     * 
     * @param number
     * @return
     */
    public static int checkBlackByNumber(String number) {
        // The count of current blacklist rows matching the filtered number; zero means the number
        // is not blocked.
        int result = 0;
        number = MessageUtils.numberFilter(number);
        result = checkBlackOrWhiteByNumber(number, TB_BLACK_FLAG);
        return result;
    }

    /**
     * 过滤拦截电话号码
     *
     * @param number
     * @return
     */
    public static boolean isNeedIntercept(String number){
        boolean result = false;
        number = MessageUtils.numberFilter(number);
        // Any nonzero match count from the database means the call should be blocked.
        result = checkBlackOrWhiteByNumber(number, TB_BLACK_FLAG) != 0;
        return result;
    }

    /**
     * 判断该联系人是否在黑名单
     * 
     * @param contact
     * @return
     */
    public static boolean isInBlacklistOrNot(SimpleContact contact) {
        // Yields false for a null contact or one with no numbers. Otherwise it returns true at the
        // first number found blocked in the database. Example: numbers A (not blocked) then B
        // (blocked) gives false after A, then true on B.
        boolean result = false;
        if (contact != null) {
            int phoneSize = contact.getAddressCount();
            if (phoneSize > 0) {
                result = true;
                for (int i = 0; i < phoneSize; i++) {
                    if (isNeedIntercept(contact.getAddress(i).getNumber())) {
                        return true;
                    }
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * 判断该联系人是否在黑名单
     * 
     * @param contact
     * @return
     */
    public static boolean isInBlackList(SimpleContact contact) {
        boolean result = false;
        // The contact must not be null; unlike isInBlacklistOrNot there is no guard before
        // getAddressCount.
        int phoneSize = contact.getAddressCount();
        HashMap<String, BlackWhite> blackCache = BlackListCache.getInstance()
                .getBlackDataList();
        if (phoneSize > 0) {
            result = true;
            for (int i = 0; i < phoneSize; i++) {
                // Each number is filtered and then reduced to its min-match form so it matches the
                // keys getBlackList builds. The in-memory cache is read instead of the table, so
                // the answer is only as current as the cache.
                String number = MessageUtils.numberFilter(contact.getAddress(i)
                        .getNumber());
                if (blackCache.get(PhoneNumUtilsEx.getMinMatchNumber(number)) != null) {
                    return true;
                }
                result = false;
            }
        }
        return result;
    }

    /**
     * 判断该号码是否在黑名单内
     * 
     * @param number
     * @return
     */
    public static boolean isNumberInBlackList(String number) {
        boolean result = false;
        // Null or empty input gives false without reading the cache. The number is not passed
        // through numberFilter here, only through getMinMatchNumber.
        if (!TextUtils.isEmpty(number)) {
            HashMap<String, BlackWhite> blackCache = BlackListCache
                    .getInstance().getBlackDataList();
            LogUtils.i("Tracer", "====checking Number===>>"
                    + PhoneNumUtilsEx.getMinMatchNumber(number));
            if (blackCache.get(PhoneNumUtilsEx.getMinMatchNumber(number)) != null) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 判断该联系人是否都已添加到黑名单
     * 
     * @param contact
     * @return
     */
    public static boolean isAllInBlackList(SimpleContact contact) {
        // True only when every address is blocked. Example: three numbers all blocked brings count
        // to 3 on the last pass and sets true. If the second is not blocked, the loop breaks and
        // the result stays false. A contact with no numbers also gives false.
        boolean result = false;
        int phoneSize = contact.getAddressCount();
        if (phoneSize > 0) {
            int count = 0;

            for (int i = 0; i < phoneSize; i++) {

                // getValue() is checked here where the other contact checks use getNumber().
                if (isNeedIntercept(contact.getAddress(i).getValue())) {
                    if (++count == phoneSize) {
                        result = true;
                    }

                } else {
                    break;
                }
            }

        }
        return result;
    }

    /**
     * 更新关键词列表
     * 
     * @param keyWord 关注词
     * @param name 黑名单关键字名
     * @param type type_one 字段值
     * @param black 黑名单类型
     * @return
     */
    public static int updateKeyWordList(String keyWord, String name,
            int type, int black) {
        // The keyword is stored in the number column and type goes into type_one.
        // STATUS_CODE_EXIST is returned without writing when a current row with the same keyword
        // and flag already exists.
        int result;
        int state = STATUS_CODE_FAIL;
        /**
         * 不能增加同类过滤条件的关键词 视为重复添加
         */
        result = checkBlackOrWhiteByNumber(keyWord, black);
        if (result > 0) {
            state = STATUS_CODE_EXIST;
        } else {
            // stats 0 counts only deleted rows with the same keyword, flag and type_one.
            result = checkBlackOrWhiteByIdEx(keyWord, black, type, 0);
            // When such a deleted row exists, a new row is inserted without first clearing the
            // other rows of this type.
            if (result > 0) {
                result = insertBlackWhiteListSingle(keyWord, name,
                        black, type, false);
            } else {
                // When no deleted row exists, every current row with this type_one and flag is
                // marked deleted, then the new keyword is inserted.
                deleteBlackWhiteListById(type, black);
                // needSync is false, so the insert does not broadcast; the single sync broadcast
                // at the next step covers it.
                result = insertBlackWhiteListSingle(keyWord, name,
                        black, type, false);
            }

            sendSyncBroadCast();
            if (result != STATUS_CODE_FAIL) {
                state = STATUS_CODE_SUCCEED;
            }
        }
        return state;
    }

    /**
     * 添加黑白名单表的方法
     * 
     * @param id
     * @param phoneNum
     * @param name
     * @param flag
     * @return
     */
    public static synchronized int insertBlackWhiteList(int id,
                                                        String phoneNum, String name, int flag) {
        // Filtering happens before the insert, so stored numbers are in the same form later
        // lookups filter to. The id goes into type_one.
        phoneNum = MessageUtils.numberFilter(phoneNum);
        LogUtils.i("Tracer", "====insertBlackWhiteList Number===>>"
                + phoneNum);
        return insertBlackWhiteListSingle(phoneNum, name, flag, id, true);
    }

    /**
     * 添加号码到黑名单
     *
     * @param number the number
     * @param id the id
     * @param name the name
     */
    public static synchronized int addBlackList(String number, int id,
                                                String name) {
        int ret;
        // Same filtering as insertBlackWhiteList, but the flag is fixed to blacklist. As a
        // synchronized static method it shares the class lock with the other synchronized methods.
        number = MessageUtils.numberFilter(number);
        ret = insertBlackWhiteListSingle(number, name, TB_BLACK_FLAG, id, true);
        return ret;
    }

    /** Adds a number of no contact to the blacklist, under its own number as name. */
    public static int addBlackList(String number) {
        // Passes 0 as the id, so the row is stored with type_one 0 and queryBlackWhiteList lists
        // it as its own entry.
        return addBlackList(number, 0, number);
    }

    /**
     * Counts rows whose status, type_one, flag and number all match exactly; the number is
     * compared as given, without filtering.
     */
    public static int checkBlackOrWhiteByIdEx(String number, int flag,
                                               int id, int stats) {
        Cursor cs = null;
        int result = 0;
        String selection = BlackWhiteList.STATUS + "=? and "
                + BlackWhiteList.TYPE_ONE + "=? and " + BlackWhiteList.FLAG
                + "=? and " + BlackWhiteList.NUMBER + "=?";
        String[] selectionArgs = new String[] {
                String.valueOf(stats), String.valueOf(id),
                String.valueOf(flag), number
        };
        try {
            ContentValues values = new ContentValues();
            values.put(BlackWhiteList.STATUS, STATUS_CODE_FAIL);
            cs = DatabaseHelper.getDatabase().query(
                    BlackWhiteList.TABLE_NAME,
                    null,
                    selection, selectionArgs,
                    null, null, null);

            // getCount is read only when the cursor has a row, so an empty result stays 0. Any
            // exception is swallowed and also yields 0.
            if (cs != null && cs.moveToLast()) {
                result = cs.getCount();
            }
        } catch (Exception e) {
        } finally {
            ApplicationUtils.closeCursor(cs);
        }
        return result;
    }

    /**
     * 根据flag字段删除数据
     *
     * @param flag
     */
    public static void deleteBlackWhiteListByFlag(int flag) {
        // Marks every current row of the flag as deleted.
        String[] selectionArgs = new String[] {
                String.valueOf(flag)
        };
        try {
            ContentValues values = new ContentValues();
            values.put(BlackWhiteList.STATUS, STATUS_CODE_FAIL);
            // Because notify and the sync broadcast sit inside the try, a failed update sends
            // neither, and no refresh_list is sent in either case.
            DatabaseHelper.getDatabase().update(BlackWhiteList.TABLE_NAME,
                    values, BlackWhiteList.STATUS + "<>" + STATUS_CODE_FAIL + " and "
                            + BlackWhiteList.FLAG + "=?", selectionArgs);
            DataObserver.getInstance().notifyObservers(8226);
            sendSyncBroadCast();
        } catch (Exception e) {
        }
    }

    // 按id精确删除
    public static int deleteBlackWhiteListById(int id, int flag) {
        // Marks as deleted the current rows whose type_one equals id and whose flag matches.
        String[] selectionArgs = new String[] {
                String.valueOf(id), String.valueOf(flag)
        };
        int result = STATUS_CODE_FAIL;
        try {
            ContentValues values = new ContentValues();
            values.put(BlackWhiteList.STATUS, STATUS_CODE_FAIL);
            result = DatabaseHelper.getDatabase().update(
                    BlackWhiteList.TABLE_NAME, values,
                    BlackWhiteList.STATUS + "<>" + STATUS_CODE_FAIL + " and "
                            + BlackWhiteList.TYPE_ONE + "=?"
                            + " and " + BlackWhiteList.FLAG + "=?",
                    selectionArgs);
            DataObserver.getInstance().notifyObservers(8226);
        } catch (Exception e) {
            LogF.d(TAG, "deleteBlackWhiteListById:" + e.getMessage());
            result = STATUS_CODE_FAIL;
        }
        // The sync broadcast is sent even when the update threw. refresh_list is sent only when
        // the updated-row count is nonzero.
        sendSyncBroadCast();
        if (result != STATUS_CODE_FAIL) {
            Intent it = new Intent(NOTIFICATION_REFRESH_LIST);
            App.getApplication().getApplicationContext().sendBroadcast(it);
        }
        // The return value is the flag argument unchanged; the updated-row count only decides
        // whether refresh_list is sent.
        return flag;
    }

    /**
     * 插入一条到黑白名单表
     * 返回 STATUS_CODE_FAIL 代表插入失败 非STATUS_CODE_FAIL 插入成功
     */
    public static synchronized int insertBlackWhiteListSingle(String number,
                                                               String name,
                                                               int flag,
                                                               int typeId,
                                                               boolean needSync) {
        int result = STATUS_CODE_FAIL;
        ContentValues values = new ContentValues();

        // When adding to the whitelist, a blacklist row for the same number is first marked
        // deleted. The presence check matches the number under any type_one, but the delete only
        // covers rows whose type_one is typeId.
        switch (flag) {
            case TB_WHITE_FLAG:
                if (checkBlackByNumber(number) > 0) {
                    deleteBlackWhiteListByNumber(typeId, number, TB_BLACK_FLAG);
                }
                break;
            default:
                break;
        }

        // No duplicate check is made here; updateKeyWordList does its own check before calling.
        values.put(BlackWhiteList.NUMBER, number);
        // An empty or null name falls back to the number, so the name column is always filled.
        if (TextUtils.isEmpty(name)) {
            values.put(BlackWhiteList.NAME, number);
        } else {
            values.put(BlackWhiteList.NAME, name);
        }
        values.put(BlackWhiteList.FLAG, flag);
        values.put(BlackWhiteList.STATUS, STATUS_CODE_SUCCEED);
        values.put(BlackWhiteList.TYPE_ONE, typeId);

        // The row id returned by insert is cast to int. Any nonzero value is then mapped to
        // STATUS_CODE_SUCCEED and triggers refresh_list.
        result = (int) DatabaseHelper.getDatabase().insert(
                BlackWhiteList.TABLE_NAME, null, values);
        DataObserver.getInstance().notifyObservers(8226);
        // needSync lets a caller that broadcasts itself, such as updateKeyWordList, avoid a second
        // sync broadcast.
        if (needSync) {
            sendSyncBroadCast();
        }

        if (result != STATUS_CODE_FAIL) {
            Intent it = new Intent(NOTIFICATION_REFRESH_LIST);
            App.getApplication().getApplicationContext().sendBroadcast(it);
            result = STATUS_CODE_SUCCEED;
        }

        return result;
    }

    /**
     * 根据号码进行筛选
     *
     * @param number 检验号码
     * @param flag 白名单 黑名单标记
     * @return
     */
    public static int checkBlackOrWhiteByNumber(String number, int flag) {

        // Binds the number first and the flag second, in the order the placeholders appear in the
        // selection.
        String[] selectionAgs = new String[] {
                number, String.valueOf(flag)
        };

        String[] projection = new String[] {
                BlackWhiteList.NUMBER
        };

        // The selection opens with the column, a placeholder and a closing parenthesis, so it is
        // only meaningful as the fragment getItemNumberByPhoneNumber expects. The helper also gets
        // the number and the column to match it against. Only rows with status<>0 count, and
        // callers treat a result above zero as a match.
        return PhoneNumUtilsEx.getItemNumberByPhoneNumber(DatabaseHelper.getDatabase(),
                BlackWhiteList.TABLE_NAME, projection, " "
                        + BlackWhiteList.NUMBER + ",?) and " + BlackWhiteList.FLAG
                        + "=? and " + BlackWhiteList.STATUS + "<>" + STATUS_CODE_FAIL + " ",
                selectionAgs, null, number, BlackWhiteListDBManager.BlackWhiteList.NUMBER);
    }

    /**
     * check deleted entry by number
     * 
     * @param number
     * @param id
     * @param flag
     * @return
     */
    public static BlackWhite checkBlackOutByNumber(String number, int id,
            int flag) {
        // Finds a deleted row with this exact number, flag and type_one, for use before restoring
        // it with insertBlackWhiteByNum.
        BlackWhite info = null;
        Cursor cs = null;
        String[] selectionAgs = new String[] {
                number, String.valueOf(STATUS_CODE_FAIL), String.valueOf(flag),
                "" + id
        };
        try {
            cs = DatabaseHelper
                    .getDatabase()
                    .query(BlackWhiteList.TABLE_NAME,
                            null,
                            BlackWhiteList.NUMBER + " = ? and "
                                    + BlackWhiteList.STATUS + "=? and " + BlackWhiteList.FLAG + "=? and "
                                    + BlackWhiteList.TYPE_ONE + "=?"
                            , selectionAgs, null, null, BlackWhiteList._ID + " desc");
            if (cs != null && cs.moveToFirst()) {
                info = new BlackWhite();
                // Both the raw id and the contact id come from type_one. Null is returned when
                // nothing matches or the query throws.
                info.setRawID(cs.getInt(cs
                        .getColumnIndex(BlackWhiteList.TYPE_ONE)));
                info.setContactId(cs.getInt(cs
                        .getColumnIndex(BlackWhiteList.TYPE_ONE)));
                info.getStructuredName().setValue(
                        cs.getString(cs
                                .getColumnIndex(BlackWhiteList.NAME)));
                info.setName(cs.getString(cs
                        .getColumnIndex(BlackWhiteList.NAME)));
                info.addPhone(cs.getString(cs
                        .getColumnIndex(BlackWhiteList.NUMBER)));
            }
        } catch (Exception e) {
            LogUtils.d(TAG, "checkBlackOutByNumber:" + e.getMessage());
        } finally {
            ApplicationUtils.closeCursor(cs);
        }
        return info;
    }

    /**
     * 根据号码、flag和typeOne将状态恢复为保存
     * 
     * @param b
     * @param flag
     * @return
     */
    public static int insertBlackWhiteByNum(BlackWhite b, int flag) {
        int result = 0;
        // Only the log line filters the number; the update below matches b.getPhone() exactly as
        // stored in the object.
        LogUtils.d(
                TAG,
                "====insertBlackWhiteByNum Number===>>"
                        + MessageUtils.numberFilter(b.getPhone()));
        String[] selectionAgs = new String[] {
                b.getPhone(), String.valueOf(flag), String.valueOf(b.getRawID())
        };
        try {
            ContentValues values = new ContentValues();
            values.put(BlackWhiteList.STATUS, STATUS_CODE_SUCCEED);
            // Sets status to saved on every row with this number, flag and type_one, whatever its
            // current status. Example: two deleted duplicates are both restored, the count is 2
            // and the method returns 1.
            result = DatabaseHelper.getDatabase().update(BlackWhiteList.TABLE_NAME, values,
                    BlackWhiteList.NUMBER + " = ? and "
                            + BlackWhiteList.FLAG + "=? and " +
                            BlackWhiteList.TYPE_ONE + "=?", selectionAgs);
            DataObserver.getInstance().notifyObservers(8226);
        } catch (Exception e) {
            LogUtils.d(
                    TAG,
                    "insertBlackWhiteByNum:" + e.getMessage());
            result = STATUS_CODE_FAIL;
        } finally {
            // In finally, so the sync broadcast is sent even when the update throws.
            sendSyncBroadCast();
        }
        // Zero matched rows leaves result at STATUS_CODE_FAIL, so no refresh_list is sent and 0 is
        // returned.
        if (result != STATUS_CODE_FAIL) {
            Intent it = new Intent(NOTIFICATION_REFRESH_LIST);
            App.getApplication().getApplicationContext().sendBroadcast(it);
            result = STATUS_CODE_SUCCEED;
        }

        return result;
    }

    /**
     * get balcklist size by Flag
     * 
     * @param flag
     * @return
     */
    public static int getBlackWhiteListSize(int flag) {
        int result = 0;
        String[] selectionAgs = new String[] {
                String.valueOf(flag)
        };
        Cursor cs = null;
        try {
            cs = DatabaseHelper.getDatabase().query(BlackWhiteList.TABLE_NAME,
                    null,
                    BlackWhiteList.STATUS + "<>" + STATUS_CODE_FAIL + " and "
                            + BlackWhiteList.FLAG + "=?",
                    selectionAgs,
                    null, null, null);

            // Counts current rows only. The following log line runs a second query for the
            // deleted-row count, so each call touches the table twice.
            result = cs.getCount();
            LogUtils.d(TAG, "delete list:" + getBlackWhiteListSizeEx(flag));
        } catch (Exception e) {
            LogUtils.d(TAG, "getBlackWhiteListSize:" + e.getMessage());
        } finally {
            ApplicationUtils.closeCursor(cs);
        }
        return result;
    }

    /**
     * get deleted balcklist size by Flag
     * 
     * @param flag
     * @return
     */
    public static int getBlackWhiteListSizeEx(int flag) {
        int result = 0;
        String[] selectionAgs = new String[] {
                String.valueOf(flag)
        };
        Cursor cs = null;
        try {
            cs = DatabaseHelper.getDatabase().query(BlackWhiteList.TABLE_NAME,
                    null,
                    BlackWhiteList.STATUS + "=" + STATUS_CODE_FAIL + " and "
                            + BlackWhiteList.FLAG + "=?",
                    selectionAgs,
                    null, null, null);

            // Counts only deleted rows (status 0) of the flag. Returns 0 if the query throws.
            result = cs.getCount();
        } catch (Exception e) {
            LogUtils.d(TAG, "getBlackWhiteListSize:" + e.getMessage());
        } finally {
            ApplicationUtils.closeCursor(cs);
        }
        return result;
    }

    /**
     * query the blackWhiteList according to flag
     * 
     * @param flag
     * @return
     */
    public static List<BlackWhite> queryBlackWhiteList(int flag) {
        List<BlackWhite> result = new ArrayList<BlackWhite>();
        BlackWhite info = null;
        Cursor cs = null;
        // -100 stands for no previous row, so the first row opens a new entry unless its type_one
        // happens to be -100.
        int id = -100;
        String[] selectionAgs = new String[] {
                String.valueOf(flag)
        };
        try {
            cs = DatabaseHelper
                    .getDatabase()
                    .query(BlackWhiteList.TABLE_NAME,
                            null,
                            BlackWhiteList.STATUS + "<>" + STATUS_CODE_FAIL + " and "
                                    + BlackWhiteList.FLAG + "=?",
                            selectionAgs, null, null, BlackWhiteList._ID);
            while (cs.moveToNext()) {
                int type = cs.getInt(cs
                        .getColumnIndex(BlackWhiteList.TYPE_ONE));
                // A row starts a new entry when its type_one differs from the previous row or is
                // 0; otherwise its number is appended to the last entry. Example: rows
                // (5,A),(5,B),(0,C),(0,D),(5,E) give [A,B],[C],[D],[E]. Only adjacent rows merge,
                // so rows of one contact split by other rows become separate entries.
                if (id != type || type == 0) {
                    info = new BlackWhite();
                    info.setRawID(cs.getInt(cs
                            .getColumnIndex(BlackWhiteList.TYPE_ONE)));
                    info.setContactId(cs.getInt(cs
                            .getColumnIndex(BlackWhiteList.TYPE_ONE)));
                    info.getStructuredName().setValue(
                            cs.getString(cs
                                    .getColumnIndex(BlackWhiteList.NAME)));
                    info.setName(cs.getString(cs
                            .getColumnIndex(BlackWhiteList.NAME)));
                    info.addPhone(cs.getString(cs
                            .getColumnIndex(BlackWhiteList.NUMBER)));
                    result.add(info);
                } else {
                    info.addPhone(cs.getString(cs
                            .getColumnIndex(BlackWhiteList.NUMBER)));
                }
                id = type;
            }
        } catch (Exception e) {
            // On an exception, the entries collected before the failure are still returned.
            LogUtils.e("LOGIN", "getBlacklist:" + e.getMessage());
        } finally {
            ApplicationUtils.closeCursor(cs);
        }
        return result;
    }

    /**
     * get current blacklist
     * 
     * @return
     */
    public static HashMap<String, BlackWhite> getBlackList() {
        String[] selectionAgs = new String[] {
                String.valueOf(TB_BLACK_FLAG)
        };
        // Keyed by the min-match form of each number, the same key the cache lookups in
        // isInBlackList and isNumberInBlackList compute.
        HashMap<String, BlackWhite> result = new HashMap<String, BlackWhite>();
        BlackWhite info;
        Cursor cs = null;
        try {
            cs = DatabaseHelper
                    .getDatabase()
                    .query(BlackWhiteList.TABLE_NAME,
                            null,
                            BlackWhiteList.STATUS + "<>" + STATUS_CODE_FAIL + " and "
                                    + BlackWhiteList.FLAG + "=?",
                            selectionAgs, null, null, BlackWhiteList._ID + " ASC");

            while (cs.moveToNext()) {
                info = new BlackWhite();
                info.setRawID(cs.getInt(cs
                        .getColumnIndex(BlackWhiteList.TYPE_ONE)));
                info.setContactId(cs.getInt(cs
                        .getColumnIndex(BlackWhiteList.TYPE_ONE)));
                // Only the structured name is set here; setName is not called, unlike
                // queryBlackWhiteList.
                info.getStructuredName().setValue(
                        cs.getString(cs.getColumnIndex(BlackWhiteList.NAME)));
                info.addPhone(cs.getString(cs
                        .getColumnIndex(BlackWhiteList.NUMBER)));
                String key = PhoneNumUtilsEx.getMinMatchNumber(info.getPhone());
                result.put(key, info);
            }
        } catch (Exception e) {
            LogUtils.e("LOGIN", "getBlacklist:" + e.getMessage());
        } finally {
            ApplicationUtils.closeCursor(cs);
        }
        return result;
    }

    /**
     * delete Blacklist by Number and typeId
     * 
     * @param flag
     * @return
     */
    public static int deleteBlackWhiteListByNumber(int typeId,
            String name, int flag) {
        int result;
        // The parameter called name carries the number and is filtered the same way as on insert,
        // so it compares equal to stored values.
        name = MessageUtils.numberFilter(name);
        LogUtils.i("Tracer", "====deleteBlackWhiteList Number===>>"
                + name);
        String[] selectionAgs = new String[] {
                name, String.valueOf(flag), "" + typeId
        };
        try {
            ContentValues values = new ContentValues();
            values.put(BlackWhiteList.STATUS, STATUS_CODE_FAIL);
            // Marks deleted only the current rows matching number, flag and type_one. Returns the
            // updated-row count, or STATUS_CODE_FAIL on an exception.
            result = DatabaseHelper.getDatabase().update(
                    BlackWhiteList.TABLE_NAME, values,
                    BlackWhiteList.NUMBER + " = ? and "
                            + BlackWhiteList.STATUS + "<>" + STATUS_CODE_FAIL + " and "
                            + BlackWhiteList.FLAG + "=? and " + BlackWhiteList.TYPE_ONE + "=?",
                    selectionAgs);

            DataObserver.getInstance().notifyObservers(8226);
        } catch (Exception e) {
            LogUtils.d(TAG, "deleteBlackWhiteListByName:" + e.getMessage());
            result = STATUS_CODE_FAIL;
        }
        // The sync broadcast is always sent. refresh_list follows only when at least one row
        // changed.
        sendSyncBroadCast();

        if (result != STATUS_CODE_FAIL) {
            Intent it = new Intent(NOTIFICATION_REFRESH_LIST);
            App.getApplication().getApplicationContext().sendBroadcast(it);
        }
        return result;
    }

    /**
     * delete Blacklist by Num
     *
     * @param flag
     * @return
     */
    public static int deleteBlackWhiteListByNum(String number,
                                               int flag) {
        int result;
        number = MessageUtils.numberFilter(number);
        LogUtils.i("Tracer", "====deleteBlackWhiteList Number===>>"
                + number);
        String[] selectionAgs = new String[] {
                number, String.valueOf(flag)
        };
        try {
            ContentValues values = new ContentValues();
            values.put(BlackWhiteList.STATUS, STATUS_CODE_FAIL);
            // Unlike deleteBlackWhiteListByNumber, no type_one condition is applied, so every
            // current row with this number and flag is marked deleted.
            result = DatabaseHelper.getDatabase().update(
                    BlackWhiteList.TABLE_NAME, values,
                    BlackWhiteList.NUMBER + " = ? and "
                            + BlackWhiteList.STATUS + "<>" + STATUS_CODE_FAIL + " and "
                            + BlackWhiteList.FLAG + "=? ",
                    selectionAgs);

            DataObserver.getInstance().notifyObservers(8226);
        } catch (Exception e) {
            LogUtils.d(TAG, "deleteBlackWhiteListByName:" + e.getMessage());
            result = STATUS_CODE_FAIL;
        }
        // The sync broadcast is sent whether or not the update succeeded. The returned count is 0
        // on failure or when nothing matched.
        sendSyncBroadCast();

        if (result != STATUS_CODE_FAIL) {
            Intent it = new Intent(NOTIFICATION_REFRESH_LIST);
            App.getApplication().getApplicationContext().sendBroadcast(it);
        }
        return result;
    }

    /**
     * Shares the class lock with the synchronized insert methods, so it is not entered while one
     * of them is running on another thread. Receivers tell this sync request apart by extra_action
     * 1.
     */
    private synchronized static void sendSyncBroadCast() {
        Intent broadcastIntent = new Intent(
                "com.chinamobile.rcs.contacts.donotdistrube.MainProcessAction");
        broadcastIntent.putExtra("extra_action", 1);
        App.getApplication().getApplicationContext().sendBroadcast(broadcastIntent);
    }

}
