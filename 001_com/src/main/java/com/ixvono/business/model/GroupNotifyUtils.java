package com.ixvono.business.model;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.ixvono.business.provider.Conversations;
import com.ixvono.business.util.BeanUtils;
import com.ixvono.core.util.TimeManager;

/**
 * Static helpers that read and write group notifications through the ContentResolver at
 * Conversations.GroupNotify.CONTENT_URI.
 */
public class GroupNotifyUtils {

    /**
     * Inserts a group notification. Returns null if context is null or the
     * insert fails.
     *
     * @param context the context object to be used for database access
     * @param address the group id
     * @param body the message text
     * @return the URI for the new message
     */
    @SuppressLint("InlinedApi")
    public static Uri insertSMS(Context context, String address, String body, int status) {
        // With no context there is no resolver, so null is returned before any row is built.
        if (context == null) {
            return null;
        }
        GroupNotify groupNotify = new GroupNotify();
        groupNotify.setAddress(address);
        groupNotify.setBody(body);
        // One reading of the clock fills both date and timestamp, so the two always match on
        // insert.
        long now = TimeManager.currentTimeMillis();
        groupNotify.setDate(now);
        groupNotify.setTimestamp(now);
        groupNotify.setStatus(status);
        ContentResolver contentResolver = context.getContentResolver();
        return contentResolver.insert(
                Conversations.GroupNotify.CONTENT_URI,
                BeanUtils.fillContentValuesForInsert(groupNotify));
    }


    /**
     * Inserts a group notification. Returns null if context is null or the
     * insert fails.
     *
     * @param context the context object to be used for database access
     * @return the URI for the new message
     */
    @SuppressLint("InlinedApi")
    public static Uri insertSMS(Context context,int type, String address, String sendAddress,
            String body,String adderssee,int status) {
        if (context == null) {
            return null;
        }
        GroupNotify groupNotify = new GroupNotify();
        groupNotify.setType(type);
        groupNotify.setAddress(address);
        groupNotify.setSendAddress(sendAddress);
        // The argument named adderssee becomes the notification's sendee name.
        groupNotify.setSendeeName(adderssee);
        groupNotify.setBody(body);
        long now = TimeManager.currentTimeMillis();
        groupNotify.setDate(now);
        groupNotify.setTimestamp(now);
        groupNotify.setStatus(status);
        ContentResolver contentResolver = context.getContentResolver();
        return contentResolver.insert(
                Conversations.GroupNotify.CONTENT_URI,
                BeanUtils.fillContentValuesForInsert(groupNotify));
    }

    /**
     * Deletes the notification with the given _id.
     * @return true if a row was deleted
     */
    public static boolean delete(Context context, long id) {
        // Negative ids are rejected before any query runs, so -1, the unset id, never reaches
        // delete.
        if (id < 0 || (context == null)) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        int count = resolver.delete(Conversations.GroupNotify.CONTENT_URI,
                String.format("_id='%s'", id), null);
        // A result of zero means no row had that id; it returns false, not an error.
        if (count <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Sets the msg_id of the notification with the given _id.
     * @return true if a row was updated
     */
    @SuppressLint("InlinedApi")
    public static boolean updateSMS(Context context, int _id,String msg_id) {
        if (context == null) {
            return false;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("msg_id", msg_id);
        ContentResolver resolver = context.getContentResolver();
        // Only msg_id changes; other columns keep their values.
        int count = resolver.update(Conversations.GroupNotify.CONTENT_URI,
                contentValues, String.format("_id='%s'", _id), null);
        if (count <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Updates the status of the notification with the given _id.
     * @return true if a row was updated
     */
    @SuppressLint("InlinedApi")
    public static boolean updateSMS(Context context, int _id,int status) {
        if (context == null) {
            return false;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("status", status);
        ContentResolver resolver = context.getContentResolver();
        int count = resolver.update(Conversations.GroupNotify.CONTENT_URI,
                contentValues, String.format("_id='%s'", _id), null);
        if (count <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Updates the status of the notification with the given msg_id.
     * @return true if a row was updated
     */
    @SuppressLint("InlinedApi")
    public static boolean updateSMS(Context context, String msg_id, int status) {
        if (context == null) {
            return false;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("status", status);
        ContentResolver resolver = context.getContentResolver();
        int count = resolver.update(Conversations.GroupNotify.CONTENT_URI,
                contentValues, "msg_id=?", new String[] { String.valueOf(msg_id) });
        if (count <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Looks up the notification with the given msg_id.
     */
    public static GroupNotify getSMS(Context context,String msgId) {
        // Unlike the other helpers there is no null check on context here, so a null context
        // throws.
        ContentResolver resolver = context.getContentResolver();
        // Only these columns are loaded; other fields of the returned GroupNotify keep their
        // defaults, apart from msgId, which is set from the argument.
        String[] projection = new String[] {
                "_id",
                "address",
                "body",
                "status",
                "date" };
        Cursor cursor = resolver.query(Conversations.GroupNotify.CONTENT_URI,
                projection, "msg_id=?", new String[] { String.valueOf(msgId) },
                null);
        GroupNotify temp = null;
        if (cursor != null) {
            try {
                // When several rows share the msg_id only the first is read. null is returned when
                // nothing matches or the query returns no cursor.
                if (cursor.moveToFirst()) {
                    temp = new GroupNotify();
                    temp.setId(cursor.getLong(
                            cursor.getColumnIndex("_id")));
                    temp.setAddress(cursor.getString(
                            cursor.getColumnIndex("address")));
                    temp.setBody(cursor.getString(
                            cursor.getColumnIndex("body")));
                    temp.setStatus(cursor.getInt(
                            cursor.getColumnIndex("status")));
                    temp.setDate(cursor.getLong(
                            cursor.getColumnIndex("date")));
                    temp.setMsgId(msgId);
                }
            } finally {
                cursor.close();
            }
        }

        return temp;
    }

}
