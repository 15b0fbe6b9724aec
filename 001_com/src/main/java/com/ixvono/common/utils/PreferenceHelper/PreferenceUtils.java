/*
 * Stores string preferences as rows of a content provider at PreferenceTable.CONTENT_URI, each row
 * addressed by file, key and type. setItem runs the private getItem query to find an existing row,
 * then either updates that row's value by id or inserts a new row. Values are written as UTF-8
 * Base64 with _safe set to 1. getItem decodes only rows whose _safe is 1, so any other row comes
 * back as stored.
 */
package com.ixvono.common.utils.PreferenceHelper;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.ixvono.common.utils.LogF;

/**
 * 偏好工具类
 */

public class PreferenceUtils {
    private static final String TAG = "PreferenceUtils";

    /**
     * Returns -1 for a null item without touching the resolver.
     */
    private static long insert(ContentResolver cr, PreferenceTable.Item item) {
        if (item != null) {
            return insert(cr, item.getFile(), item.getKey(), item.getValue(), item.getType(), item.getSafe());
        }

        return -1;
    }

    /**
     * The safe argument does not reach the row: _safe is always written as 1 so that getItem will
     * decode the value. The id is the second path segment of the returned URI; for example, a
     * two-segment path ending in 7 gives 7, and any other result gives -1.
     */
    private static long insert(ContentResolver cr, String file,
                               String key, String value, String type, long safe) {
        ContentValues values = new ContentValues();

        values.put("_file", file);
        values.put("_key", key);
        values.put("_value", encode(value));
        values.put("_type", type);
        values.put("_safe", 1L);//一直编码保存

        Uri uri = cr.insert(PreferenceTable.CONTENT_URI, values);
        long id = -1;
        if (null != uri && null != uri.getPathSegments() && uri.getPathSegments().size() >= 2) {
            String idStr = uri.getPathSegments().get(1);
            id = Integer.valueOf(idStr);
        }

        return id;
    }

    /**
     * Changes only _value and _safe of the row with this id, and returns true when the provider
     * reports at least one updated row.
     */
    private static boolean update(ContentResolver cr, long id, String value) {
        Uri uri = ContentUris.withAppendedId(PreferenceTable.CONTENT_URI, id);
        ContentValues values = new ContentValues();
        values.put("_value", encode(value));
        values.put("_safe", 1L);//一直编码保存

        int count = cr.update(uri, values, null, null);
        return count > 0;
    }

    public static boolean remove(ContentResolver cr, int id) {
        Uri uri = ContentUris.withAppendedId(PreferenceTable.CONTENT_URI, id);
        int count = cr.delete(uri, null, null);
        return count > 0;
    }


    /**
     * -1 means either no matching row or a failed query, and setItem takes either as a cue to
     * insert.
     */
    private static long getId(ContentResolver cr, String file, String key, String type) {
        long id = -1;

        PreferenceTable.Item item = getItem(cr, file, key, type);
        if (null != item) {
            id = item.getId();
        }

        return id;
    }

    /**
     * Nothing is written unless file, key and type are all non-empty. The results of update and
     * insert are discarded, so callers get no success signal.
     */
    public static void setItem(ContentResolver cr, PreferenceTable.Item item) {
        String file = item.getFile();
        String key = item.getKey();
        String value = item.getValue();
        String type = item.getType();

        if (!TextUtils.isEmpty(file)
                && !TextUtils.isEmpty(key)
                && !TextUtils.isEmpty(type)) {
            long id = getId(cr, file, key, type);
            if (id >= 0) {
                update(cr, id, value);
            } else {
                insert(cr, item);
            }
        } else {
            LogF.i(TAG, "setItem error " + item);
        }

    }

    /**
     * Returns null for an empty file, key or type, when no row matches, or after a query error;
     * the item's value takes no part in the lookup.
     */
    public static PreferenceTable.Item getItem(ContentResolver cr, PreferenceTable.Item item) {
        PreferenceTable.Item getItem = null;

        String file = item.getFile();
        String key = item.getKey();
        String value = item.getValue();
        String type = item.getType();

        if (!TextUtils.isEmpty(file)
                && !TextUtils.isEmpty(key)
                && !TextUtils.isEmpty(type)) {

            getItem = getItem(cr, file, key, type);

        } else {
            LogF.i(TAG, "getItem error " + item);
        }

        return getItem;

    }

    /**
     * Because rows are ordered by _id ascending, the lowest id wins among duplicate rows, and that
     * row is also the one setItem updates.
     */
    private static PreferenceTable.Item getItem(ContentResolver cr, String file, String key, String type) {
        PreferenceTable.Item item = null;

        String selection = "_file = ? " +
                "AND _key = ? " +
                "AND _type = ? ";
        String[] selectionArgs = new String[]{
                file, key, type
        };

        String[] projection = new String[]{
                "_id",
                "_file",
                "_key",
                "_value",
                "_type",
                "_safe",
        };

        Cursor cursor = null;
        try {
            cursor = cr.query(PreferenceTable.CONTENT_URI, projection, selection, selectionArgs,
                    "_id asc");
            if ((null != cursor) && cursor.moveToFirst()) {
                // Indexes 0 to 5 follow the projection order, so the two must change together.
                long id = cursor.getLong(0);
                String fileStr = cursor.getString(1);
                String keyStr = cursor.getString(2);
                String valueStr = cursor.getString(3);
                String typeStr = cursor.getString(4);
                long safe = cursor.getLong(5);

                if(safe == 1){//已编码的值需要解码
                    valueStr = decode(valueStr);
                }

                item = new PreferenceTable.Item(id, fileStr, keyStr, valueStr, typeStr, safe);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, "getItem,e=" + e);
        } finally {
            // The cursor is closed on every path, including after a caught exception.
            if (null != cursor) {
                cursor.close();
                cursor = null;
            }
        }


        return item;
    }

    /**
     * base64编码
     *
     * @param text 字符串
     * @return 返回编码
     */
    private static String encode(String text) {
        // For example, "ab" encodes to "YWI=", and NO_WRAP keeps the output on one line. A null
        // text fails inside the try, so null is returned and then stored.
        String encodeBack = null;
        try {
            byte[] temp = Base64.encode(text.getBytes("utf-8"), Base64.NO_WRAP);
            encodeBack = new String(temp, "utf-8");
        } catch (Exception e) {
            LogF.e(TAG, "encode,error " + text + ",e=" + e);
        }
        return encodeBack;
    }


    /**
     * base64解码
     *
     * @param text 字符串
     * @return 返回解码
     */
    private static String decode(String text) {
        // A null input or invalid Base64 is logged and gives null, so such a row's value reads
        // back as null.
        String encodeBack = null;
        try {
            byte[] temp = Base64.decode(text, Base64.NO_WRAP);
            encodeBack = new String(temp, "utf-8");
        } catch (Exception e) {
            LogF.e(TAG, "decode,error " + text + ",e=" + e);
        }
        return encodeBack;
    }
}
