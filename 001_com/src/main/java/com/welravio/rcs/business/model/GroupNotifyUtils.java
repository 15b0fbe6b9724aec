/*
 * Static helpers that write and read group notification rows through the GroupNotifySms content
 * provider URI. insertSMS creates a row with address, body, status and the current time, but no
 * msg_id. One updateSMS overload attaches the msg_id by row _id. Only after that call can the
 * msg_id overload of updateSMS and getSMS find the row. getSMS copies the first match into a
 * GroupNotify.
 */
package com.welravio.rcs.business.model;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.welravio.rcs.business.provider.Conversations;

public class GroupNotifyUtils {

    /**
     * Returns null when context is null. Otherwise it returns the resolver's insert result. The
     * date is taken from System.currentTimeMillis at the moment of insert.
     */
    @SuppressLint("InlinedApi")
    public static Uri insertSMS(Context context, String address, String body, int status) {
        if (context == null) {
            return null;
        }

        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("body", body);
        values.put("date", System.currentTimeMillis());
        values.put("status", status);
        return context.getContentResolver().insert(Conversations.GroupNotifySms.CONTENT_URI, values);
    }

    @SuppressLint("InlinedApi")
    public static boolean updateSMS(Context context, int id, String msgId) {
        if (context == null) {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put("msg_id", msgId);
        return context.getContentResolver().update(Conversations.GroupNotifySms.CONTENT_URI, values, String.format("_id='%s'", id), null) > 0;
    }

    @SuppressLint("InlinedApi")
    public static boolean updateSMS(Context context, int id, int status) {
        if (context == null) {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put("status", status);
        return context.getContentResolver().update(Conversations.GroupNotifySms.CONTENT_URI, values, String.format("_id='%s'", id), null) > 0;
    }

    @SuppressLint("InlinedApi")
    public static boolean updateSMS(Context context, String msgId, int status) {
        if (context == null) {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put("status", status);
        return context.getContentResolver().update(Conversations.GroupNotifySms.CONTENT_URI, values, String.format("%s=?", "msg_id"), new String[]{msgId}) > 0;
    }

    /**
     * Returns null when the query yields no cursor or no matching row. Only the first row is read.
     * Columns not queried, such as read or seen, keep their -1 defaults, and msgId is copied from
     * the argument rather than read from the cursor.
     */
    public static GroupNotify getSMS(Context context, String msgId) {
        Cursor cursor = context.getContentResolver().query(Conversations.GroupNotifySms.CONTENT_URI, new String[]{
                        BaseColumns._ID,
                        "address", "body", "status", "date"},
                String.format("%s=?", "msg_id"), new String[]{msgId}, null);
        GroupNotify m = null;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                m = new GroupNotify();
                m.setId(cursor.getLong(cursor.getColumnIndex(BaseColumns._ID)));
                m.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                m.setBody(cursor.getString(cursor.getColumnIndex("body")));
                m.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                m.setDate(cursor.getLong(cursor.getColumnIndex("date")));
                m.setMsgId(msgId);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return m;
    }

}
