/*
 * Reads and writes rows of the system-message table through the content resolver at
 * Conversations.SysMessages.CONTENT_URI. Inserts either build ContentValues by hand in insertDb,
 * stamped with the current time, or take every column from a SysMsg via
 * BeanUtils.fillContentValues. Queries, updates and deletes build their where clause as a
 * formatted string, and text values go through escapeQuotes first so an embedded quote cannot end
 * the literal. Lookups read only the first matching row, close the cursor in a finally block, and
 * return a fallback when the context is null or nothing matches.
 */
package com.welravio.rcs.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.ixvono.business.model.SysMsg;
import com.welravio.rcs.business.provider.Conversations;

public class SysMsgUtils {
    private static final String TAG = "SysMsgUtils";

    /**
     * The read flag sets both the read and seen columns to 1, or both to 0. The address is
     * normalized by NumberUtils.getPhone before it is stored, and the provider's URI for the new
     * row is returned.
     */
    private static Uri insertDb(Context context, String address, String body, int type, boolean read) {
        assert context != null;
        ContentValues values = new ContentValues();
        values.put("address", NumberUtils.getPhone(address));
        values.put("body", body);
        values.put("date", System.currentTimeMillis());
        values.put("type", type);
        values.put("read", read ? 1 : 0);
        values.put("seen", read ? 1 : 0);

        LogF.w("TAG", values.toString());
        return context.getContentResolver().insert(
                Conversations.SysMessages.CONTENT_URI, values);
    }

    /**
     * Passing receive as true gives type 1, stored unread; false gives type 2, stored as read and
     * seen.
     */
    public static Uri insert(Context context, boolean receive, String address, String body) {
        int type = receive ? 1 : 2;
        return insertDb(context, address, body, type, receive ? false : true);
    }

    /**
     * The caller chooses the type directly, and such rows are always stored as read and seen.
     */
    public static Uri insert(Context context, int type, String address, String body) {
        return insertDb(context, address, body, type, true);
    }

    /**
     * All columns, including the date and read state, come from the bean rather than being stamped
     * here.
     */
    public static Uri insert(Context context, SysMsg msg) {
        assert context != null && msg != null;
        return context.getContentResolver().insert(
                Conversations.SysMessages.CONTENT_URI, BeanUtils.fillContentValues(msg));
    }

    // Doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String escapeQuotes(String value) {
        // For example, a'b becomes a''b, so the clause reads group_id='a''b'.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns the status column of the first row whose group_id matches. The value 3 comes back
     * unchanged when the context is null, groupId is empty, or no row matches.
     */
    public static int queryMessage(Context context, String groupId) {
        int id = 3;

        if (context == null || StringUtil.isEmpty(groupId)) {
            return id;
        }

        String sql = String.format("%s='%s'", "group_id", escapeQuotes(groupId));

        Cursor cursor = context.getContentResolver().query(Conversations.SysMessages.CONTENT_URI, new String[] {
            "status"
        }, sql, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        LogF.d(TAG, "queryMessage(Context context, String groupId)  sql: " + sql + " state: " + id);
        return id;
    }

    /**
     * Finds the first row of type 8 for this address and returns its _id, or -1 when the context
     * is null or no row exists. The address is compared as given, without the NumberUtils.getPhone
     * step that insertDb applies.
     */
    public static long getMessageId(Context context, String address) {
        long id = -1;
        if (context == null) {
            return id;
        }
        String sql = String.format(" %s='%s' and %s='%s'", "address", escapeQuotes(address), "type",
                Integer.valueOf(8));

        Cursor cursor = context.getContentResolver().query(Conversations.SysMessages.CONTENT_URI, new String[] {
                "_id"
        }, sql, null, null);

        try {
            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getLong(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        LogF.d(TAG, "getMessage(Context context, String address)  sql: " + sql + " id: " + id);
        return id;
    }

    /**
     * Rewrites the row whose _id equals msg.getId() with every column from the bean. It returns
     * true only when the provider reports that at least one row changed.
     */
    public static boolean updateMessage(Context context, SysMsg msg) {
        boolean flags = false;
        if (msg == null || context == null) {
            return flags;
        }
        String sql = String.format("_id='%s'", msg.getId());
        int id = context.getContentResolver().update(Conversations.SysMessages.CONTENT_URI,
                BeanUtils.fillContentValues(msg), sql,
                null);
        LogF.d(TAG, "updateMessage(Context context, SysMsg msg)  sql: " + sql + " id: " + id);
        if (id > 0) {
            flags = true;
        }
        return flags;
    }

    /**
     * Sets status on every row sharing groupId; the affected count is only logged, not returned.
     */
    public static void update(Context context, String groupId, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        String sql = String.format("%s='%s'", "group_id", escapeQuotes(groupId));
        int count = context.getContentResolver().update(Conversations.SysMessages.CONTENT_URI, values,
                sql, null);
        LogF.d(TAG, "update(Context c, String groupId, int status)  sql: " + sql + " ret: " + count);
    }

    /**
     * Same as the group version, but targets the single row with this _id.
     */
    public static void update(Context context, long id, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        String sql = String.format("%s='%s'", "_id", id);
        int count = context.getContentResolver().update(Conversations.SysMessages.CONTENT_URI, values,
                sql, null);
        LogF.d(TAG, "update(Context c, String groupId, int status)  sql: " + sql + " ret: " + count);
    }

    /**
     * Sets group_id to an empty string on every row currently carrying groupId, which detaches
     * those rows from it.
     */
    public static void update(Context context, String groupId) {
        ContentValues values = new ContentValues();
        values.put("group_id", "");
        String sql = String.format("%s='%s'", "group_id", escapeQuotes(groupId));
        int count = context.getContentResolver().update(Conversations.SysMessages.CONTENT_URI, values,
                sql, null);

        LogF.d(TAG, "update(Context c, String groupId)  sql: " + sql + " ret: " + count);
    }

    /**
     * Returns the number of rows the provider removed, or 0 when the context is null.
     */
    public static int delete(Context context, long id) {
        int count = 0;
        if (context != null) {
            // A negative id gives a null selection, so the provider receives no row filter at all.
            String sql = id >= 0 ? String.format("_id='%s'", id) : null;
            count = context.getContentResolver().delete(Conversations.SysMessages.CONTENT_URI, sql, null);
            LogF.d(TAG, "delete(Context context, long id)  sql: " + sql + " count: " + count);
        }
        return count;
    }
}
