/*
 * Writes, updates and deletes group invite rows through the Conversations.GroupInvite content URI.
 * Each method builds ContentValues or a selection with arguments, sends it to the app's
 * ContentResolver and logs the result. The overloads that take a SQLiteDatabase send the same
 * request to the Conversations singleton with that open database instead, and fall back to the
 * resolver when it is null. No state is kept between calls.
 */
package com.ixvono.business.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ixvono.business.model.GroupInvite;
import com.ixvono.business.provider.Conversations;
import com.ixvono.common.utils.LogF;

import net.sqlcipher.database.SQLiteDatabase;

public class GroupInviteUtils {
    private static final String TAG = "GroupInviteUtils";

    public static Uri insert(Context context, GroupInvite msg) {
        assert (context != null && msg != null);
        LogF.d(TAG, "insert(Context c, GroupInvite msg)  msg: " + msg.toString());

        ContentValues values = BeanUtils.fillContentValuesForInsert(msg);

        return context.getContentResolver().insert(
                Conversations.GroupInvite.CONTENT_URI, values);
    }

    /**
     * A non-null database sends the insert to Conversations directly with that handle; a null one
     * behaves exactly like the two-argument insert.
     */
    public static Uri insert(Context context, GroupInvite msg, SQLiteDatabase database) {
        assert (context != null && msg != null);
        LogF.d(TAG, "insert(Context c, GroupInvite msg)  msg: " + msg.toString());

        ContentValues values = BeanUtils.fillContentValuesForInsert(msg);
        Uri resultUri;
        if(database != null) {
            resultUri = Conversations.getInstance().insert(database, context, Conversations.GroupInvite.CONTENT_URI, values);
        } else {
            resultUri = context.getContentResolver().insert(Conversations.GroupInvite.CONTENT_URI, values);
        }

        return resultUri;
    }

    /**
     * Only rows matching both group_id and type get the new status. Both are bound as strings, so
     * groupId "g1" and type 2 become args {"g1", "2"}. A null groupId becomes the text "null".
     */
    public static void update(Context c, String groupId, int type, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);

        String sql = String.format("%s=? and %s=?",
                "group_id",
                "type");
        String[] args = new String[] {String.valueOf(groupId), String.valueOf(type)};
        int ret = c.getContentResolver().update(Conversations.GroupInvite.CONTENT_URI, values, sql, args);

        LogF.d(TAG, "update(Context c, String groupId, int status)  sql: " + sql + " ret: " + ret);
    }

    /**
     * Does nothing when context is null or groupId is null or empty. The type is fixed at 4 and
     * written into the SQL, so only group_id is bound; both status and seen are overwritten.
     */
    public static void updateGroupInvitation(Context context, String groupId, int status, int seen) {
        if(context != null && !TextUtils.isEmpty(groupId)) {
            ContentValues values = new ContentValues();
            values.put("status", status);
            values.put("seen", seen);

            String sql = String.format(" %s='%s' and %s=?",
                    "type", "4",
                    "group_id");
            String[] args = new String[] {groupId};
            int ret = context.getContentResolver().update(Conversations.GroupInvite.CONTENT_URI, values, sql, args);

            LogF.d(TAG, "update(Context c, String groupId, int status)  sql: " + sql + " ret: " + ret);
        }
    }

    public static void updateAllSeens(Context c) {
        ContentValues values = new ContentValues();
        values.put("seen", 1);

        // A null selection applies seen=1 to every row under the URI.
        int ret = c.getContentResolver().update(Conversations.GroupInvite.CONTENT_URI, values, null, null);

        LogF.d(TAG, "update(Context c, String groupId)  ret: " + ret);
    }

    public static int delete(Context context, long id) {
        int count = 0;

        if (context != null) {
            ContentResolver cr = context.getContentResolver();
            String sql = null;
            // A negative id leaves the selection null, which passes no filter and so targets every
            // row. For example, id 7 gives the selection "_id='7'".
            if (id >= 0) {
                sql = String.format("_id='%s'", id);
            }
            count = cr.delete(Conversations.GroupInvite.CONTENT_URI, sql, null);

            LogF.d(TAG, "delete(Context context, long id)  sql: " + sql + " count: " + count);
        }
        // Stays 0 when context is null, since no delete is attempted.
        return count;
    }

    public static void deleteInvited(Context c, String groupId, int type) {
        String sql = String.format("%s=? and %s=?",
                "group_id",
                "type");
        String[] args = new String[] {String.valueOf(groupId), String.valueOf(type)};
        int ret = c.getContentResolver().delete(Conversations.GroupInvite.CONTENT_URI, sql, args);

        LogF.d(TAG, "deleteInvited(Context c, String groupId , int type)  sql: " + sql + " ret: " + ret);
    }

    /**
     * Builds the same group_id and type selection as the resolver-only overload. It only routes
     * through Conversations when a database handle is supplied.
     */
    public static void deleteInvited(Context c, String groupId, int type, SQLiteDatabase database) {
        String sql = String.format("%s=? and %s=?",
                "group_id",
                "type");
        String[] args = new String[] {String.valueOf(groupId), String.valueOf(type)};

        int ret;
        if(database != null) {
            ret = Conversations.getInstance().delete(Conversations.GroupInvite.CONTENT_URI, sql, args, c, database);
        } else {
            ret = c.getContentResolver().delete(Conversations.GroupInvite.CONTENT_URI, sql, args);
        }

        LogF.d(TAG, "deleteInvited(Context c, String groupId , int type)  sql: " + sql + " ret: " + ret);
    }

    public static int deleteAllInvited(Context context) {
        int count = 0;

        if (context != null) {
            ContentResolver cr = context.getContentResolver();
            // The selection is "status!=-1", so rows with status -1 are kept. Rows whose status is
            // NULL are also kept, because the comparison is not true for NULL in SQL.
            String sql = String.format("%s!=%s", "status", "-1");
            count = cr.delete(Conversations.GroupInvite.CONTENT_URI, sql, null);

            LogF.d(TAG, "deleteAllInvited()  sql: " + sql + " count: " + count);
        }
        return count;
    }
}
