/*
 * Stores and looks up group system messages and card messages in the SysMsg table behind
 * Conversations.SysMsg.CONTENT_URI. Each read or write goes through the app's ContentResolver,
 * unless the caller passes an open SQLiteDatabase; then the same call runs through
 * Conversations.getInstance() on that handle. Callers turn group events into rows with
 * insertSystemConv. Other callers later find and change those rows by group_id, address, identify
 * or _id, mostly by rewriting the status and seen columns. Card rows are those with type 8, and a
 * pending card has status 1.
 */
package com.ixvono.business.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.chinamobile.app.utils.StringUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.groupmanage.entity.RcsGroupItem;
import com.cmcc.cmrcs.android.ui.utils.NickNameUtils;
import com.cmic.module_base.R;
import com.ixvono.business.model.GroupInvite;
import com.ixvono.business.model.SysMsg;
import com.ixvono.business.provider.Conversations;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulemain.MainProxy;

import net.sqlcipher.database.SQLiteDatabase;

public class SysMsgUtils {
    private static final String TAG = "SysMsgUtils";

    /**
     * Event kinds that callers pass to insertSystemConv; none is written as is. LEAVE, KICK,
     * DISSOLVE and MODIFY_CHAIRMAN store type 1. INVITE and the two enterprise kinds store type 4.
     * UPDATE_STARTED inserts nothing and instead changes existing type 4 rows.
     */
    public static final int SYS_CONV_TYPE_LEAVE = 0;
    public static final int SYS_CONV_TYPE_INVITE = 1;
    public static final int SYS_CONV_TYPE_UPDATE_STARTED = 2;
    public static final int SYS_CONV_TYPE_KICK = 3;
    public static final int SYS_CONV_TYPE_DISSOLVE = 4;
    public static final int SYS_CONV_TYPE_MODIFY_CHAIRMAN = 5;
    public static final int SYS_CONV_TYPE_ENTERPRISE_GROUPNOT= 6;
    public static final int SYS_CONV_TYPE_ENTERPRISE_GROUPDIRECTJOIN= 7;

    public static Uri insert(Context context,SysMsg msg) {
        return insert(context, msg, null);
    }

    /**
     * The insert goes through the given database handle when there is one, else through the
     * ContentResolver. Returns the Uri of the new row, or null when the insert gave none back.
     */
    public static Uri insert(Context context,SysMsg msg, SQLiteDatabase sqLiteDatabase) {
        assert context != null && msg != null;
        Uri insertedUri;
        if (null != sqLiteDatabase) {
            insertedUri = Conversations.getInstance().insert(sqLiteDatabase, context, Conversations.SysMsg.CONTENT_URI, BeanUtils.fillContentValuesForInsert(msg));
        } else {
            insertedUri = context.getContentResolver().insert(Conversations.SysMsg.CONTENT_URI, BeanUtils.fillContentValuesForInsert(msg));
        }
        LogF.i(TAG, "insert uri:" + (insertedUri != null ? insertedUri.toString() : "is null"));
        return insertedUri;
    }
    /**
     * Reads the status of the first row whose group_id matches. Returns 3 when the context is
     * null, the groupId is empty, or no row matches, so a caller cannot tell "no row" from a
     * stored 3.
     */
    public static int queryMessage(Context context, String groupId) {
        int status = 3;
        if (context != null && !StringUtil.isEmpty(groupId)) {
            String sql = String.format("%s=?", "group_id");
            Cursor c = context.getContentResolver().query(Conversations.SysMsg.CONTENT_URI,
                    new String[] {"status"},sql,new String[] {groupId},null);
            try {
                if (c != null && c.moveToFirst()) {
                    status = c.getInt(0);
                }
            } finally {
                if (c != null) c.close();
            }
            LogF.d(TAG, "queryMessage(Context context, String groupId)  sql: "
                    + sql + " state: " + status);
        }
        return status;
    }
    /**
     * Same as queryMessage but also filters on type, with 255 as the fallback.
     */
    public static int querySysMsgAppointTypeStats(Context context, int type, String groupId) {
        int state = 255;
        if (context != null && !StringUtil.isEmpty(groupId)) {
            // The type is formatted straight into the selection as a quoted literal. For type 4
            // this gives " group_id=? and type='4'"; only the group id is a bound argument.
            String sql = String.format(" %s=? and %s='%s'", "group_id", "type", type);
            Cursor c = context.getContentResolver().query(Conversations.SysMsg.CONTENT_URI,
                    new String[] {"status"}, sql, new String[] {groupId}, null);
            try {
                if (c != null && c.moveToFirst()) {
                    state = c.getInt(0);
                }
            } finally {
                if (c != null) c.close();
            }
            LogF.d(TAG, "querySysMsgAppointTypeStats(Context context, String groupId)  sql: "
                    + sql + " state: " + state);
        }
        return state;
    }

    /**
     * 获取某地址上一次卡片消息id
     * @param context
     * @param address
     * @return
     */
    public static long getMessageId(Context context, String address) {
        return getMessageId(context, address, null);
    }

    /**
     * Returns the _id of the first card row (type 8) still at status 1 for this address, or -1
     * when the context is null or none matches. Once upDateCradState has moved the cards at an
     * address to status 2, this returns -1 for that address.
     */
    public static long getMessageId(Context context, String address,
            SQLiteDatabase sqLiteDatabase) {
        if (null == context) {
            return -1;
        }
        long id = -1;
        Cursor c;
        String sql = String.format(" %s=? and %s='%s' and %s='%s'", "address",
                "type", 8, "status", 1);
        // String.valueOf turns a null address into the text "null", so a null address is searched
        // for literally instead of failing.
        String[] args = new String[] {String.valueOf(address)};
        if (null == sqLiteDatabase) {
            c = context.getContentResolver().query(Conversations.SysMsg.CONTENT_URI,
                    new String[] {
                        "_id"
                    }, sql, args, null);
        } else {
            c = Conversations.getInstance().query(sqLiteDatabase, context,
                    Conversations.SysMsg.CONTENT_URI, new String[] {
                        "_id"
                    }, sql, args, null);
        }
        try {
            if (c != null && c.moveToFirst()) {
                id = c.getLong(0);
            }
        } finally {
            if (c != null)
                c.close();
        }
        LogF.d(TAG, "getMessage(Context context, String address)  sql: "
                + sql + " id: " + id);
        return id;
    }

    /**
     * 根据Address 获取上一次卡片内容
     * @param context
     * @param address
     * @return
     */
    public static String queryMessageContent(Context context, String address){
        if (null == context) {
            return "";
        }
        String content = "";
        String sql = String.format(" %s=? and %s='%s' and %s='%s'", "address",
                "type", 8, "status", 1);
        Cursor cursor = context.getContentResolver().query(Conversations.SysMsg.CONTENT_URI, new String[]{"send_address"}, sql, new String[]{String.valueOf(address)}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                content = cursor.getString(0);
            }
        } finally {
            if(cursor != null){
                cursor.close();
            }
        }
        LogF.d(TAG, "getMessage(Context context, String address)  sql: " + sql + " content : " +
                content);
        return content;
    }

    /**
     * 卡片消息更新
     * @param c
     * @param msg
     * @return
     */
    public static boolean updateMessage(Context c, SysMsg msg) {
       return  updateMessage(c, msg, null);
    }

    /**
     * Rewrites the row whose _id equals sysMsg.getId() with all fields from
     * BeanUtils.fillContentValues. Returns true only when at least one row changed, so an id with
     * no row gives false.
     */
    public static boolean updateMessage(Context context, SysMsg sysMsg,
            SQLiteDatabase sqLiteDatabase) {
        if (sysMsg == null || context == null)
            return false;
        int ret = 0;
        String sql = String.format("_id='%s'", sysMsg.getId());
        if (null == sqLiteDatabase) {
            ret = context.getContentResolver().update(Conversations.SysMsg.CONTENT_URI,
                    BeanUtils.fillContentValues(sysMsg), sql, null);
        } else {
            ret = Conversations.getInstance().update(sqLiteDatabase, context, Conversations.SysMsg.CONTENT_URI,
                    BeanUtils.fillContentValues(sysMsg), sql, null);
        }
        LogF.d(TAG, "updateMessage(Context context, SysMsg msg)  sql: "
                + sql + " id: " + ret);
        return (ret > 0);
    }

    /**
     * Sets the status of every row with this group_id, whatever its type. Unlike the query
     * methods, there is no null check on the context.
     */
    public static void update(Context c, String groupId, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        String sql = String.format("%s=?", "group_id");
        int ret = c.getContentResolver().update(Conversations.SysMsg.CONTENT_URI, values, sql, new String[] {String.valueOf(groupId)});
        LogF.d(TAG, "update(Context c, String groupId, int status)  sql: "
                + sql + " ret: " + ret);
    }

    /**
     * Narrows the group-wide update above to one stored type, formatted into the selection as a
     * quoted literal.
     */
    public static void update(Context c, String groupId, int type, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        String sql = String.format("%s=? and %s='%s'", "group_id", "type", type);
        int ret = c.getContentResolver().update(Conversations.SysMsg.CONTENT_URI, values, sql, new String[] {String.valueOf(groupId)});
        LogF.d(TAG, "update(Context c, String groupId, int status)  sql: "
                + sql + " ret: " + ret);
    }

    /**
     * Same as the four-argument update, but it can run on the caller's database handle.
     * insertSystemConv uses this to stay on the same handle it was given.
     */
    public static void update(Context c, String groupId, int type, int status,
            SQLiteDatabase sqLiteDatabase) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        String sql = String.format("%s=? and %s='%s'", "group_id", "type",
                type);
        String[] args = new String[] {String.valueOf(groupId)};
        int ret;
        if (null == sqLiteDatabase) {
            ret = c.getContentResolver().update(Conversations.SysMsg.CONTENT_URI, values, sql, args);
        } else {
            ret = Conversations.getInstance().update(sqLiteDatabase, c, Conversations.SysMsg.CONTENT_URI,
                    values, sql, args);
        }

        LogF.d(TAG, "update(Context c, String groupId, int status)  sql: "
                + sql + " ret: " + ret);
    }

    /**
     * Matches on the identify column instead of group_id. insertSystemConv fills identify from the
     * group item's sessIdentity.
     */
    public static void updateIdentify(Context c, String identify, int type, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        String sql = String.format("%s=? and %s='%s'", "identify", "type", type);
        int ret = c.getContentResolver().update(Conversations.SysMsg.CONTENT_URI, values, sql, new String[] {String.valueOf(identify)});
        LogF.d(TAG, "update(Context c, String groupId, int status)  sql: "
                + sql + " ret: " + ret);
    }

    /**
     * Changes the status of one row, picked by _id, through a quoted literal with no bound
     * arguments.
     */
    public static void update(Context c, long id, int status){
        ContentValues values = new ContentValues();
        values.put("status", status);
        String sql = String.format("%s='%s'", "_id", id);
        int ret = c.getContentResolver().update(Conversations.SysMsg.CONTENT_URI, values, sql, null);
        LogF.d(TAG, "update(Context c, String groupId, int status)  sql: "
                + sql + " ret: " + ret);
    }

    /**
     * Clears group_id on every row that had this group id. Later lookups by that id, such as
     * queryMessage or the update overloads, no longer find those rows.
     */
    public static void update(Context c, String groupId) {
        ContentValues values = new ContentValues();
        values.put("group_id", "");
        String sql = String.format("%s=?", "group_id");
        int ret = c.getContentResolver().update(Conversations.SysMsg.CONTENT_URI, values, sql, new String[] {String.valueOf(groupId)});
        LogF.d(TAG, "update(Context c, String groupId)  sql: "
                + sql + " ret: " + ret);
    }

    /**
     * 删除某条卡片消息
     * @param context
     * @param id
     */
    public static int delete(Context context, long id) {
        int count = 0;
        if (context != null) {
            ContentResolver cr = context.getContentResolver();
            String sql = null;
            // With a negative id the selection stays null, so the provider receives no _id filter
            // at all.
            if (id >= 0)
                sql = String.format("_id='%s'", id);
            count = cr.delete(Conversations.SysMsg.CONTENT_URI, sql, null);
            LogF.d(TAG, "delete(Context context, long id)  sql: "
                    + sql + " count: " + count);
        }
        return count;
    }

    /**
     * 更新某地址上的卡片消息已确认状态
     * @param c
     * @param address
     */
    public static void upDateCradState(Context c, String address){
        if (c == null || TextUtils.isEmpty(address)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("status", 2);
        values.put("seen", "1");
        String sql = String.format(" %s=? and %s='%s' and %s='%s'", "address", "type", 8, "status", 1);
        int ret = c.getContentResolver().update(Conversations.SysMsg.CONTENT_URI, values, sql, new String[] {address});
        LogF.d(TAG, "upDateCradState(Context context , String address)  sql: "
                + sql + " ret: " + ret);
    }

    /**
     * 更新群邀请的状态
     * @param c
     * @param groupId
     * @param status
     * @param seen
     */
    public static void updateGroupInvitation(Context c, String groupId, int status, int seen) {
        if (c == null || TextUtils.isEmpty(groupId)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("status", status);
        values.put("seen", seen);
        String sql = String.format(" %s='%s' and %s=?", "type", "4", "group_id");
        int ret = c.getContentResolver().update(Conversations.SysMsg.CONTENT_URI, values, sql, new String[] {groupId});
        LogF.d(TAG, "update(Context c, String groupId, int status)  sql: "
                + sql + " ret: " + ret);
    }

    /**
     * Convenience form that writes through the ContentResolver.
     */
    public static void insertSystemConv(Context context, int type, RcsGroupItem rcsGroupItem) {
        insertSystemConv(context, type, rcsGroupItem, null);
    }

    /**
     * 添加群系统消息（根据群的状态更新群的邀请列表）
     * @param context
     * @param type
     * @param rcsGroupItem
     * @param sqLiteDatabase
     */
    public static void insertSystemConv(Context context, int type, RcsGroupItem rcsGroupItem,
            SQLiteDatabase sqLiteDatabase) {
        LogF.i(TAG, "insertSystemConv type:" + type);
        if (null == context || rcsGroupItem == null) {
            LogF.i(TAG, "insertSystemConv context is null or groupItem is null");
            return;
        }

        // A started group ends its pending invitations. Type 4 rows for the group move to status
        // 2, then the matching type 4 GroupInvite records are deleted, and no new row is written.
        if (type == SysMsgUtils.SYS_CONV_TYPE_UPDATE_STARTED) {
            LogF.i(TAG, "更新群状态 " + rcsGroupItem.groupChatId);
            // 群启动消息：更新该群的邀请消息状态并删除对应的邀请记录
            SysMsgUtils.update(context, rcsGroupItem.groupChatId, 4,
                    2, sqLiteDatabase);
        	GroupInviteUtils.deleteInvited(context, rcsGroupItem.groupChatId,
                    4, sqLiteDatabase);
        } else {
            SysMsg msg = new SysMsg();
            // The group item's cookie becomes the message id only when it is a String; any other
            // cookie leaves the id unset.
            if(rcsGroupItem.cookie instanceof String){
                msg.setMsgId((String)rcsGroupItem.cookie);
            }
            // The group's creation time is used when it is positive, else the current time, for
            // both date and timestamp. For example, createTime 0 falls back to
            // TimeManager.currentTimeMillis().
            long date = TimeManager.currentTimeMillis();
            if (rcsGroupItem.createTime > 0) {
                date = rcsGroupItem.createTime;
            }

            msg.setDate(date);
            msg.setTimestamp(date);
            msg.setSeen(false);
            // Status 2 and unseen are the defaults for every kind; only INVITE overrides the
            // status below.
            msg.setStatus(2);
            msg.setPerson(rcsGroupItem.subject);
            msg.setGroupId(rcsGroupItem.groupChatId);
            msg.setIdentify(rcsGroupItem.sessIdentity);

            // Each branch sets the stored type, address, title and body for its kind. Group-level
            // notices use the group id as address; invitations use the inviter's number.
            if (type == SysMsgUtils.SYS_CONV_TYPE_LEAVE) {
                // 退群
                msg.setType(1);
                msg.setAddress(rcsGroupItem.groupChatId);
                msg.setTitle(context.getResources().getString(R.string.leave_group_ed));
                msg.setBody(context.getResources().getString(R.string.leave_group_from) + rcsGroupItem.subject);
            } else if (type == SysMsgUtils.SYS_CONV_TYPE_INVITE) {
                // 邀请加入群
                msg.setType(4);
                msg.setAddress(rcsGroupItem.inviteMember.number);
                msg.setTitle(rcsGroupItem.subject);
                msg.setBody(String.format(context.getResources().getString(
                        R.string.invite_join_group), rcsGroupItem.inviteMember.displayName));
                // Status -1 marks the new invitation row, which stays at -1 until
                // updateGroupInvitation or an UPDATE_STARTED event changes it.
                msg.setStatus(-1);
                // Each invitation is also saved as a GroupInvite record copied from the message
                // fields. That record is written before the SysMsg row itself, on the same
                // database handle when one is given.
                GroupInvite groupInviteMes = new GroupInvite();
                groupInviteMes.setAddress(msg.getAddress());
                groupInviteMes.setGroupId(msg.getGroupId());
                groupInviteMes.setIdentify(msg.getIdentify());
                groupInviteMes.setTitle(msg.getTitle());
                groupInviteMes.setBody(msg.getBody());
                groupInviteMes.setDate(date);
                groupInviteMes.setTimestamp(date);
                groupInviteMes.setType(msg.getType());
                groupInviteMes.setSeen(msg.getSeen());
                GroupInviteUtils.insert(context, groupInviteMes, sqLiteDatabase);
            } else if (type == SysMsgUtils.SYS_CONV_TYPE_KICK) {
                // 被踢
                msg.setType(1);
                msg.setAddress(rcsGroupItem.groupChatId);
                msg.setTitle(rcsGroupItem.subject);
                msg.setBody(context.getResources().getString(R.string.you_have_been_remove_group));
            } else if (type == SysMsgUtils.SYS_CONV_TYPE_DISSOLVE) {
                // 解散
                msg.setType(1);
                msg.setAddress(rcsGroupItem.groupChatId);
                msg.setTitle(rcsGroupItem.subject);
                msg.setBody(context.getResources().getString(R.string.group_dismiss));
            } else if (type == SysMsgUtils.SYS_CONV_TYPE_MODIFY_CHAIRMAN) {
                // 修改群主
                String chairMan = rcsGroupItem.chairMan;
                // 判断新群主是否为自己
                if (!chairMan.equals(NumberUtils.getDialablePhoneWithCountryCode(MainProxy.instance.getServiceInterface().getLoginUserName()))) {
                    return;
                }
                msg.setType(1);
                msg.setAddress(chairMan);
                msg.setTitle(rcsGroupItem.subject);
                msg.setBody(context.getResources().getString(R.string.you_become_group_master));
            } else if(type == SysMsgUtils.SYS_CONV_TYPE_ENTERPRISE_GROUPNOT){
                //创建企业群未入群通知
                msg.setType(4);
                msg.setAddress(rcsGroupItem.inviteMember.number);
                msg.setTitle(rcsGroupItem.subject);
                //判断执行文案
                if(!TextUtils.isEmpty(rcsGroupItem.inviteMember.displayName)){
                    msg.setBody(String.format(context.getResources().getString(
                            R.string.invite_join_group),rcsGroupItem.inviteMember.displayName));
                }else {
                    String contactName = NickNameUtils.getContactsName(context, rcsGroupItem.inviteMember.number);
                    msg.setBody(String.format(context.getResources().getString(
                            R.string.invite_join_group),contactName));
                }
                // Only the two enterprise kinds copy the group type onto the message.
                msg.setGroup_type(rcsGroupItem.groupType);
            }else if(type == SysMsgUtils.SYS_CONV_TYPE_ENTERPRISE_GROUPDIRECTJOIN){
                //企业群直接加入通知
                msg.setType(4);
                msg.setAddress(rcsGroupItem.groupChatId);
                msg.setTitle(rcsGroupItem.subject);
                msg.setBody(context.getResources().getString(R.string.invite_you_become_group_master));
                msg.setGroup_type(rcsGroupItem.groupType);
            }

            // One insert serves every branch that did not return early, using the caller's
            // database handle when one was passed.
            insert(context, msg, sqLiteDatabase);
        }
    }
}
