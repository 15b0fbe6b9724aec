/*
 * Reads and writes rows of the shop table through the content resolver, keyed by shop phone number
 * and, for the local-path calls, also by template type. Lookups take the first row the provider
 * returns and close the cursor in a finally block. getEnrichCallCfgByShopTel rebuilds a whole
 * EnrichCallCfg from one row, and insertPostCallMould adds a row holding only number, type and
 * template URL.
 */
package com.welravio.rcs.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.ixvono.business.model.EnrichCallCfg;
import com.welravio.rcs.business.provider.Conversations;

public class EnRichCallNumberUtils {
    private static final String TAG = "EnRichCallNumberUtils";

    /**
     * Sets local_path on every row matching both number and type and returns true if at least one
     * row changed. A null type is sent as the text "null", because String.valueOf of a null object
     * gives that string.
     */
    public static boolean updateShopLocalPath(Context context, String numberId, String localPath, String type) {
        if (numberId == null || context == null) {
            return false;
        }
        String where = "shop_tel=? and temp_type=?";
        ContentValues values = new ContentValues();
        values.put("local_path", localPath);
        int id = context.getContentResolver().update(Conversations.ShopTable.CONTENT_URI, values, where,
                new String[] { numberId, String.valueOf(type) });
        LogF.d(TAG, "updateShopLocalPath  sql: " + where + " id: " + id);
        return id > 0;
    }

    /**
     * Returns the local_path of the first row matching number and type, or null when context or
     * number is missing, the cursor is null or no row matches.
     */
    public static String getShopLocalPath(Context context, String number, String type) {
        if (context == null || StringUtil.isEmpty(number)) {
            return null;
        }
        String where = "shop_tel=? and temp_type=?";
        Cursor c = context.getContentResolver().query(Conversations.ShopTable.CONTENT_URI,
                new String[] {
                        "local_path"
                }, where, new String[] { number, String.valueOf(type) }, null);
        String path = null;
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    path = c.getString(0);
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        LogF.d(TAG, "getShopLocalPath shopTel:" + number + ", path: " + path);
        return path;
    }

    /**
     * 获取离线包下载路径
     */
    public static String getTempUrlByNumber(Context context, String number) {
        // Matches on number only, so when one number has rows for several template types, the
        // temp_url of whichever row comes first is returned.
        if (context == null || StringUtil.isEmpty(number)) {
            return null;
        }
        String where = "shop_tel=?";
        Cursor c = context.getContentResolver().query(Conversations.ShopTable.CONTENT_URI,
                new String[] {
                    "temp_url"
                }, where, new String[] { number }, null);
        String path = null;
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    path = c.getString(0);
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        LogF.d(TAG, "getShopLocalPath number:" + number + ", path: " + path);
        return path;
    }

    /**
     * 获取离线包对应的数据库数据
     */
    public static EnrichCallCfg getEnrichCallCfgByShopTel(Context context, String shopTel) {
        if (context == null || StringUtil.isEmpty(shopTel)) {
            return null;
        }
        EnrichCallCfg ec = null;
        String where = "shop_tel=?";
        // Setters below read by column position, so this projection order must stay in step with
        // indices 0 to 6; shop_id feeds setPref and temp_type is read as an int.
        Cursor c = context.getContentResolver().query(Conversations.ShopTable.CONTENT_URI, new String[] {
                "shop_id", "shop_name", "shop_tel", "temp_type",
                "temp_url", "local_path", "shop_url"
        }, where, new String[] { shopTel }, null);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    ec = new EnrichCallCfg();
                    ec.setPref(c.getString(0));
                    ec.setName(c.getString(1));
                    ec.setTel(c.getString(2));
                    ec.setType(c.getInt(3));
                    ec.setTempUrl(c.getString(4));
                    ec.setLocalPath(c.getString(5));
                    ec.setShopUrl(c.getString(6));
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return ec;

    }
    
    public static Uri insertPostCallMould(Context context,String shopTel,String url,String type){
        // Checked only when Java assertions are enabled; otherwise a null context fails at
        // getContentResolver.
        assert(context != null);
        
        ContentValues values = new ContentValues();
        values.put("shop_tel", shopTel);
        values.put("temp_type", type);
        values.put("temp_url", url);
        // Always inserts a new row without looking for an existing one; returns the provider's Uri
        // for the row.
        Uri uri = context.getContentResolver().insert(Conversations.ShopTable.CONTENT_URI, values);
        return uri;
    }
}
