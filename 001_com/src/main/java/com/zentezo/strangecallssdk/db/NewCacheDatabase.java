/*
 * Looks up a phone number across downloaded read-only SQLite files whose paths are stored as one
 * semicolon-separated setting, and returns the first match. Each file's callerid table is opened,
 * queried and closed per lookup under the instance lock. The mark label comes from the file name
 * when it contains a known category key such as fraud or takeout; otherwise it comes from the
 * row's name column. The tag column is read as the mark count.
 */
package com.zentezo.strangecallssdk.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zentezo.strangecallssdk.bean.MarkNumber;
import com.zentezo.strangecallssdk.utils.StrangeCallsSdkSetting;

import java.io.File;

public class NewCacheDatabase {
    private static NewCacheDatabase instance; // 单例
    private Context mContext;
    private Object object = new Object();

    // 表名
    public static final String TABLE_NAME = "callerid";
    // 字段名
    public static final String KEY_NUMBER = "number";
    public static final String KEY_TAG = "tag";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_NAME = "name";
    /**
     * Each category pairs a key that is searched for in file names with the display label used for
     * matching numbers.
     */
    public static final String FINANCIAL = "financial";// 保险理财
    public static final String FINANCIAL_TEXT = "保险理财";
    public static final String FRAUD = "fraud"; // 骚扰诈骗
    public static final String FRAUD_TEXT = "骚扰诈骗";
    public static final String TAKEOUT = "takeout"; // 外卖
    public static final String TAKEOUT_TEXT = "外卖";
    public static final String HEADHUNTER = "headhunter"; // 招聘猎头
    public static final String HEADHUNTER_TEXT = "招聘猎头";
    public static final String EXPRESS = "express"; // "快递";
    public static final String EXPRESS_TEXT = "快递";
    public static final String YELLOW_PAGE = "yellowpage"; // 黄页
    public static final String INTERMEDIARY = "intermediary"; // 房产中介
    public static final String INTERMEDIARY_TEXT = "房产中介";
    public static final String PROMOTE = "promote"; // 广告推销
    public static final String PROMOTE_TEXT = "广告推销";
    public static final String OTHER = "other"; // 其它类型


    private NewCacheDatabase(Context context) {
        mContext = context;
    }

    public static synchronized NewCacheDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new NewCacheDatabase(context);
        }
        return instance;
    }

    /**
     * The order of paths in the setting sets lookup priority. With "a.db;b.db", b.db is opened
     * only if a.db has no match. Empty segments return null and are skipped.
     */
    public MarkNumber queryNumber(String number) {
        String download_db_path = new StrangeCallsSdkSetting(mContext).getString("download_db_path");
        String[] paths = download_db_path.split(";");
        for (String path : paths) {
            MarkNumber markNumber = queryNumber(path, number);
            if (markNumber != null) {
                return markNumber;
            }
        }
        return null;
    }

    /**
     * Returns null for an empty path, a file that cannot be opened, a failed query or no matching
     * row.
     */
    private MarkNumber queryNumber(String path, String number) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File tempFile = new File(path);
        // Only the bare file name, without directories, is matched against the category keys.
        String fileName = tempFile.getName();
        MarkNumber markNumber = null;
        synchronized (object) {
            String selection = KEY_NUMBER + "= ?";
            String[] selectionArgs = new String[]{number};
            SQLiteDatabase db;
            try {
                db = SQLiteDatabase.openDatabase(path, null,
                        SQLiteDatabase.OPEN_READONLY);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            if (db == null) {
                return null;
            }
            Cursor cursor = null;
            try {
                cursor = db.query(TABLE_NAME, null, selection, selectionArgs, null, null, null);
                if (cursor == null) {
                    return null;
                }
                // The label depends only on the file, so it is computed once before reading rows.
                String markContent = getMarkContent(fileName);
                while (cursor.moveToNext()) {
                    markNumber = new MarkNumber();
                    if (TextUtils.isEmpty(markContent)) {
                        markNumber.markContent = cursor.getString(cursor.getColumnIndex(KEY_NAME));
                    } else {
                        markNumber.markContent = markContent;
                    }
                    markNumber.number = cursor.getString(cursor.getColumnIndex(KEY_NUMBER));
                    markNumber.markTotal = cursor.getInt(cursor.getColumnIndex(KEY_TAG));
                    markNumber.markSource = cursor.getString(cursor.getColumnIndex(KEY_SOURCE));
                    // Only the first matching row is used; returning here still closes the cursor
                    // and the database in finally.
                    return markNumber;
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
            return markNumber;
        }
    }

    // 根据数据库文件名得到标记类型
    private String getMarkContent(String fileName) {
        String markContent = "";
        if (fileName.contains(FINANCIAL)) {
            markContent = FINANCIAL_TEXT;
        } else if (fileName.contains(FRAUD)) {
            markContent = FRAUD_TEXT;
        } else if (fileName.contains(INTERMEDIARY)) {
            markContent = INTERMEDIARY_TEXT;
        } else if (fileName.contains(PROMOTE)) {
            markContent = PROMOTE_TEXT;
        } else if (fileName.contains(EXPRESS)) {
            markContent = EXPRESS_TEXT;
        } else if (fileName.contains(TAKEOUT)) {
            markContent = TAKEOUT_TEXT;
        } else if (fileName.contains(HEADHUNTER)) {
            markContent = HEADHUNTER_TEXT;
        }
        return markContent;
    }
}
