/*
 * Reads and writes rows of the group member table behind Conversations.GroupMember.CONTENT_URI,
 * and keeps an in-memory cache of member names per group. Many operations come in pairs: the short
 * overload passes a null database, and the full overload then uses the ContentResolver. A non-null
 * SQLiteDatabase sends the same call through Conversations.getInstance() instead, so it runs on
 * the database the caller is already using. Deletes return row counts, with -1 for rejected input,
 * and bulk inserts only log theirs. Queries turn cursor rows into GroupMember objects,
 * address-keyed maps, strings or counts, and close their cursors in finally blocks. The name cache
 * in mMapForGroupName is filled by getMemberPersonFromCacheOrDb or by callers, and emptied through
 * clearCache.
 */
package com.ixvono.business.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.chinamobile.app.utils.StringUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.ixvono.business.model.GroupMember;
import com.ixvono.business.provider.Conversations;
import com.ixvono.common.utils.LogF;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 群成员数据库相关的操作工具类，外层可以直接调用此类方法，而不需要自身去做一些处理
 * 传入的SQLiteDatabase为事务中的库，为null时通过ContentResolver操作
 */
public class GroupMemberInfoUtils {

    private String TAG = "GroupMemberInfoUtils";
    /**
     * Application context captured once in the constructor; every ContentResolver lookup and every
     * Conversations call in this class uses it.
     */
    private Context mContext;

    /**
     * mMapForGroupName根据群组ID缓存群成员手机号与群成员名称的映射关系
     */
    private ConcurrentHashMap<String, HashMap<String, String>> mMapForGroupName = new ConcurrentHashMap<String, HashMap<String, String>>();


    /**
     * Holder idiom: the JVM initializes SingletonHolder once, on the first getInstance call. The
     * single instance, and the context it reads, are therefore created lazily and only once, even
     * if several threads call getInstance at the same moment.
     */
    private static class SingletonHolder {
        private static GroupMemberInfoUtils instance = new GroupMemberInfoUtils();
    }

    public static GroupMemberInfoUtils getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The instance keeps whatever MyApplication.getAppContext() returns at the time of first use.
     */
    private GroupMemberInfoUtils() {
        mContext =  MyApplication.getAppContext();
    }

    /**
     * 关闭Cursor等可关闭的对象
     *
     * @param cursor
     */
    private void closCloseable(Closeable cursor) {
        // Null is accepted so that callers can pass a cursor whose query returned null. A failing
        // close is logged and swallowed, so it never escapes the finally blocks that call this.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (IOException e) {
                e.printStackTrace();
                LogF.e(TAG, "closCloseable e:" + e.getMessage());
            }
        }
    }

    /**
     * 删除数据库中指定群的所有群成员
     *
     * @param groupId 群ID
     * @return 返回值是影响的行数，群ID为空时返回 -1
     */
    public int deleteGroupMemberByGroupID(String groupId){
        return  deleteGroupMemberByGroupID(groupId, null);
    }

    /**
     * Empty or null groupId returns -1 before any database work, which keeps rejected input apart
     * from a delete that matched zero rows. With db null the delete goes through the
     * ContentResolver. Otherwise Conversations.delete runs on the given database, so the delete is
     * part of whatever the caller is doing on that database.
     */
    public int deleteGroupMemberByGroupID(String groupId, SQLiteDatabase db) {
        int ret;
        if (StringUtil.isEmpty(groupId)) {
            LogF.e(TAG, "deleteGroupMember groupId:" + groupId);
            return -1;
        }
        String where = String.format("%s=?",
                "group_id");
        String[] whereArgs = new String[]{groupId};
        if (db == null) {
            ContentResolver cr = mContext.getContentResolver();
            ret = cr.delete(Conversations.GroupMember.CONTENT_URI, where, whereArgs);
        } else {
            ret = Conversations.getInstance().delete(Conversations.GroupMember.CONTENT_URI, where, whereArgs, mContext, db);
        }
        LogF.i(TAG, "deleteGroupMember ret:" + ret + " where:" + where);
        return ret;
    }

    /**
     * 删除数据库中指定的多个群的所有群成员
     *
     * @param groupIds 群ID列表
     */
    public int deleteGroupMemberByGroupIdList(List<String> groupIds) {
        // Null or empty list returns -1 instead of building an empty selection.
        if (groupIds == null || groupIds.size() <= 0) {
            LogF.e(TAG, "deleteGroupMember groupIds is empty");
            return -1;
        }
        String where ="";
        String[] whereArgs = new String[groupIds.size()];
        // One placeholder per id, joined by "or", with no trailing "or" after the last one. For
        // ids [g1, g2, g3] the selection is "group_id=? or group_id=? or group_id=?" with args
        // [g1, g2, g3]. This method only has the ContentResolver path and takes no database
        // argument.
        for (int i = 0; i < groupIds.size(); i++) {
            whereArgs[i] = String.valueOf(groupIds.get(i));
            if (i == groupIds.size() - 1) {
                where = where + "group_id=?";

            } else {
                where = where + "group_id=?" + " or ";
            }
        }
        ContentResolver cr = mContext.getContentResolver();
        int ret = cr.delete(Conversations.GroupMember.CONTENT_URI, where, whereArgs);
        LogF.i(TAG, "deleteGroupMember ret:" + ret + " where:" + where);
        return ret;
    }

    /**
     * 删除数据库指定群组中指定成员
     *
     * @param groupId 群ID
     * @param phone 成员手机号
     *
     */
    public int deleteGroupMemberByGidAndPhone(String groupId, String phone){
        int ret;
        // Both values are required; if either is empty the method returns -1 without deleting
        // anything.
        if (StringUtil.isEmpty(groupId)|| StringUtil.isEmpty(phone)) {
            LogF.e(TAG, "deleteGroupMember groupId:" + groupId + " phone:" + phone);
            return -1;
        }
         // The address must match exactly here, unlike getMemberPerson, which matches by suffix.
         String where = String.format("%s=? and %s=?", "group_id", "address");
        ContentResolver cr = mContext.getContentResolver();
        ret = cr.delete(Conversations.GroupMember.CONTENT_URI, where, new String[]{groupId, phone});
        LogF.i(TAG, "deleteGroupMember ret:" + ret + " where:" + where);
        return ret;
    }

    public int deleteGroupMemberByGidAndPhones(String groupId, List<String> phones){
        return deleteGroupMemberByGidAndPhones(groupId,phones,null);
    }

    /**
     * 删除数据库指定群组中指定成员
     *
     * @param groupId 群ID
     * @param phones 成员手机号列表
     *
     */
    public int deleteGroupMemberByGidAndPhones(String groupId, List<String> phones, SQLiteDatabase db) {
        int ret;
        // An empty group id, a null phone list or an empty phone list each return -1.
        if (StringUtil.isEmpty(groupId)|| phones == null || phones.size() <= 0) {
            LogF.e(TAG, "deleteGroupMember groupId:" + groupId);
            return -1;
        }
        // The parentheses keep the group condition applied to every phone. For phones [a, b] the
        // selection is "group_id=? and (address=? or address=?)" with args [groupId, a, b].
        // Without the parentheses, "and" would bind tighter than "or", and address b would match
        // in any group.
        String where = "group_id=?" + " and (";
        String[] whereArgs = new String[phones.size() + 1];
        whereArgs[0] = groupId;
        for (int i = 0; i < phones.size(); i++) {
            whereArgs[i + 1] = String.valueOf(phones.get(i));
            if (i == phones.size() - 1) {
                where = where + "address=?)";

            } else {
                where = where + "address=?" + " or ";
            }
        }
        // The same routing as deleteGroupMemberByGroupID: the ContentResolver when db is null,
        // otherwise Conversations on the caller's database.
        if (db == null) {
            ContentResolver cr = mContext.getContentResolver();
            ret = cr.delete(Conversations.GroupMember.CONTENT_URI, where, whereArgs);
        } else {
            ret = Conversations.getInstance().delete(Conversations.GroupMember.CONTENT_URI, where, whereArgs, mContext, db);
        }
        LogF.i(TAG, "deleteGroupMember ret:" + ret + " where:" + where);
        return ret;
    }


    /**
     * 批量插入或者更新群成员信息
     * @param groupId
     * @param list          需要插入数据库的群成员数据
     */
    public void bulkInsertOrUpdateGroupMember(String groupId, List<GroupMember> list) {
        bulkInsertOrUpdateGroupMember(groupId,list,null);
    }

    public void bulkInsertOrUpdateGroupMember(String groupId, List<GroupMember> list, SQLiteDatabase db) {
        // Returns without writing if groupId is empty or the list is null or empty. groupId is
        // used only for this check and for the log; the row contents come entirely from the
        // GroupMember objects.
        if (TextUtils.isEmpty(groupId) || list == null || list.size() <= 0) {
            LogF.e(TAG, "bulkInsertOrUpdateGroupMember groupId:" + groupId);
            return;
        }
        // One ContentValues per member, in list order, built by
        // BeanUtils.fillContentValuesForInsert.
        ContentValues[] values = new ContentValues[list.size()];
        for (int i = 0; i < list.size(); i++) {
            values[i] = BeanUtils.fillContentValuesForInsert(list.get(i));
        }
        int ret;
        // The inserted count is only logged, because the method returns void, so callers cannot
        // see how many rows were written.
        if (db == null) {
            ret = mContext.getContentResolver().bulkInsert(Conversations.GroupMember.CONTENT_URI, values);
        } else {
            ret = Conversations.getInstance().bulkInsert(Conversations.GroupMember.CONTENT_URI, values, db);
        }
        LogF.i(TAG, "bulkInsertOrUpdateGroupMember: ret : " + ret + " groupId : " + groupId + " size:" + values.length);
    }

    /**
     * 获得某个群ID下的群成员列表
     *
     * @param groupId 群ID
     */
    public HashMap<String, GroupMember> getGroupMemberList(String groupId){
        return getGroupMemberList(null,groupId);
    }

    /**
     * 获得某个群ID下的群成员列表
     *
     * @param groupId 群ID
     */
    public HashMap<String, GroupMember> getGroupMemberList(SQLiteDatabase db, String groupId) {
        // The result is keyed by address, so a later row with the same address replaces an earlier
        // one. Empty groupId yields an empty map, never null.
        HashMap<String, GroupMember> memberList = new HashMap<>();
        if (StringUtil.isEmpty(groupId)) {
            LogF.e(TAG, "getGroupMember groupId:" + groupId);
        } else {
            ContentResolver cr = mContext.getContentResolver();
            String where = String.format(" %s=?", "group_id");
            String[] whereArgs = new String[]{groupId};
            Cursor cursor = null;
            try {
                if (db == null) {
                    cursor = cr.query(Conversations.GroupMember.CONTENT_URI
                            , new String[]{"address", "person",
                                    "identify", "group_id", "status", "type"}
                            , where, whereArgs, null);
                } else {
                    cursor = Conversations.getInstance().query(db, mContext,Conversations.GroupMember.CONTENT_URI,
                                    new String[]{"address", "person",
                                            "identify", "group_id", "status", "type"}
                                    , where, whereArgs, null);
                }
                // moveToFirst returns false for an empty cursor, so the do/while body runs only
                // when there is at least one row. After that it visits each row, looking up column
                // indexes by name on every pass.
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        GroupMember data = new GroupMember();
                        String address = cursor.getString(cursor.getColumnIndex("address"));
                        data.setAddress(address);
                        data.setGroupId(cursor.getString(cursor.getColumnIndex("group_id")));
                        data.setPerson(cursor.getString(cursor.getColumnIndex("person")));
                        data.setIdentify(cursor.getString(cursor.getColumnIndex("identify")));
                        data.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                        data.setType(cursor.getInt(cursor.getColumnIndex("type")));
                        memberList.put(address, data);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                // Any exception while querying or reading is logged, and the entries read up to
                // that point are still returned.
                LogF.e(TAG, "getGroupMember e:" + e.getMessage());
            } finally {
                closCloseable(cursor);
            }
            LogF.i(TAG, "getGroupMember where:" + where + " size:" + memberList.size());
        }
        return memberList;
    }

    /**
     * 获得某个群ID下指定状态的群成员列表
     *
     * @param groupId 群ID
     * @param state 群成员状态
     * @return
     */
    public HashMap<String, GroupMember> getGroupMemberList(String groupId, int state){
        return getGroupMemberList(null,groupId,state);
    }

    /**
     * 获得某个群ID下指定状态的群成员列表
     *
     * @param groupId 群ID
     * @param state 群成员状态
     * @return
     */
    public HashMap<String, GroupMember> getGroupMemberList(SQLiteDatabase db, String groupId, int state) {

        // Same as the overload without state, except that only rows whose status equals state are
        // returned.
        HashMap<String, GroupMember> memberList = new HashMap<>();
        if (StringUtil.isEmpty(groupId)) {
            LogF.e(TAG, "getGroupMember groupId:" + groupId);
        } else {
            ContentResolver cr = mContext.getContentResolver();
            // state is formatted straight into the selection text rather than bound as an
            // argument. For example, state 1 gives " group_id=? and status=1", so whereArgs holds
            // only the group id.
            String where = String.format(" %s=? and %s=%s", "group_id", "status", state);
            String[] whereArgs = new String[]{groupId};
            Cursor cursor = null;
            try {
                if (db == null) {
                    cursor = cr.query(Conversations.GroupMember.CONTENT_URI
                            , new String[]{"address", "person", "identify"
                                    , "group_id", "status", "type"}
                            , where, whereArgs, null);
                } else {
                    cursor = Conversations.getInstance().query(db, mContext,Conversations.GroupMember.CONTENT_URI,
                            new String[]{"address", "person",
                                    "identify", "group_id", "status", "type"}
                            , where, whereArgs, null);
                }
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        GroupMember data = new GroupMember();
                        String address = cursor.getString(cursor.getColumnIndex("address"));
                        data.setAddress(address);
                        data.setGroupId(cursor.getString(cursor.getColumnIndex("group_id")));
                        data.setPerson(cursor.getString(cursor.getColumnIndex("person")));
                        data.setIdentify(cursor.getString(cursor.getColumnIndex("identify")));
                        data.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                        data.setType(cursor.getInt(cursor.getColumnIndex("type")));
                        memberList.put(address, data);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                LogF.e(TAG, "getGroupMember e:" + e.getMessage());
            } finally {
                closCloseable(cursor);
            }
            LogF.i(TAG, "getGroupMember where:" + where + " size:" + memberList.size());
        }
        return memberList;

    }

    /**
     * 查询群成员名字
     *
     * @param groupid
     * @param address
     * @return
     */
    public String getMemberPerson(String groupid, String address) {
        return getMemberPerson(null, groupid, address);
    }

    public String getMemberPerson(SQLiteDatabase db, String groupid, String address) {
        // Returns "" rather than null both for rejected input and when no row matches.
        // getMemberPersonFromCacheOrDb treats that empty string as a miss.
        String name = "";
        if (StringUtil.isEmpty(groupid) || StringUtil.isEmpty(address)) {
            LogF.e(TAG, "getMemberPerson groupId:" + groupid + " address:" + address);
            return name;
        }
        // The leading "%" in the like pattern matches any stored address that ends with the given
        // one. For example, "12345" matches a stored "+8612345". Only the first row's person is
        // returned, and any "%" or "_" inside address also act as wildcards.
        String sql = String.format("%s=? AND %s like ?", "group_id", "address");
        String[] sqlArgs = new String[]{groupid, "%" + address};
        Cursor cursor = null;
        // The query runs before the try block, so the catch covers only reading the first row.
        if (db == null) {
            cursor = mContext.getContentResolver().query(Conversations.GroupMember.CONTENT_URI,
                    new String[]{"person"},
                    sql, sqlArgs, null);
        } else {
            cursor = Conversations.getInstance().query(db, mContext,Conversations.GroupMember.CONTENT_URI,
                    new String[]{"person"},
                    sql, sqlArgs, null);
        }
        try {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closCloseable(cursor);
        }
        LogF.i(TAG, "getMemberPerson sql:" + sql + " name:" + name);
        return name;
    }

    /**
     * 查询指定群成员数量列表
     *
     * @param groupid
     * @param size
     * @return
     */
    public ArrayList<String> getMemberAddressListSpecifySize(String groupid, int size) {
        ArrayList<String> phoneList = new ArrayList<>();
        // Empty groupId or size 0 returns an empty list without querying.
        if (StringUtil.isEmpty(groupid) || size == 0) {
            LogF.e(TAG, "getMemberAddressListSpecifySize groupid is " + groupid + " size:" + size);
            return phoneList;
        }
        // The row cap is written into the selection text, because this query call has no separate
        // limit argument. For example, size 20 gives "group_id=? limit 20".
        String sql = String.format("%s=? limit %s", "group_id", size);
        Cursor cursor = mContext.getContentResolver().query(Conversations.GroupMember.CONTENT_URI,
                new String[]{"address"},
                sql, new String[]{groupid}, null);
        if (cursor != null) {
            try {
                // Starting from before the first row, moveToNext visits every row, and the loop
                // body does not run at all on an empty cursor.
                while (cursor.moveToNext()) {
                    String phone = cursor.getString(cursor.getColumnIndex("address"));
                    phoneList.add(phone);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closCloseable(cursor);
            }
        }
        LogF.i(TAG, "getMemberAddressListSpecifySize sql:" + sql + " size:" + phoneList.size());
        return phoneList;
    }

    /**
     * 查询指定群成员数量列表
     *
     * @param groupid
     * @param size
     * @return
     */
    public ArrayList<GroupMember> getMemberListSpecifySize(String groupid, int state, int size) {
        return getMemberListSpecifySize(null,groupid, state, size);
    }

    /**
     * 查询指定群成员数量列表
     *
     * @param groupid
     * @param size
     * @return
     */
    public ArrayList<GroupMember> getMemberListSpecifySize(SQLiteDatabase db, String groupid, int state, int size) {
        ArrayList<GroupMember> memberList = new ArrayList<>();
        // Empty groupid or size 0 returns an empty list; size is not otherwise range-checked.
        if (StringUtil.isEmpty(groupid) || size == 0) {
            LogF.e(TAG, "getMemberListSpecifySize groupid is " + groupid + " size:" + size);
            return memberList;
        }
        // Both state and size go into the selection text. For example, state 2 and size 50 give
        // "group_id=? and status=2 limit 50". The identify column is not selected, so members
        // returned by this method never have identify set.
        String sql = String.format("%s=? and %s=%s limit %s", "group_id", "status", state, String.valueOf(size));
        String[] sqlArgs = new String[]{groupid};
        Cursor cursor = null;
        if (db == null) {
            cursor = mContext.getContentResolver().query(Conversations.GroupMember.CONTENT_URI,
                    new String[]{"address", "group_id", "person",
                            "status", "type"},
                    sql, sqlArgs, null);
        }else{
            cursor = Conversations.getInstance().query(db, mContext,Conversations.GroupMember.CONTENT_URI,
                    new String[]{"address", "group_id", "person",
                            "status", "type"},
                    sql, sqlArgs, null);
        }
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    GroupMember tempaData = new GroupMember();
                    String address = cursor.getString(cursor.getColumnIndex("address"));
                    tempaData.setAddress(address);
                    tempaData.setGroupId(cursor.getString(cursor.getColumnIndex("group_id")));
                    tempaData.setPerson(cursor.getString(cursor.getColumnIndex("person")));
                    tempaData.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                    tempaData.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    memberList.add(tempaData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closCloseable(cursor);
            }
        }
        LogF.i(TAG, "getMemberListSpecifySize sql:" + sql + " size:" + memberList.size());
        return memberList;
    }

    /**
     * 查询群内成员个数
     *
     * @param groupid
     * @return 群成员个数
     */
    public int getMembersCount(String groupid) {
        int count = 0;
        // Returns 0 for an empty group id, the same value as for a group with no rows.
        if (StringUtil.isEmpty(groupid)) {
            LogF.e(TAG, "getMembersCount groupid:" + groupid);
            return count;
        }
        String sql = String.format("%s=?", "group_id");
        // Fetches only the _id column and takes the cursor's row count, so the result is the
        // number of rows the provider returns for this group.
        Cursor cursor = mContext.getContentResolver().query(Conversations.GroupMember.CONTENT_URI,
                new String[]{"_id"}, sql, new String[]{groupid}, null);
        if (cursor != null) {
            try {
                count = cursor.getCount();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closCloseable(cursor);
            }
        }
        LogF.i(TAG, "getMembersCount sql:" + sql + " count:" + count);
        return count;
    }

    /**
     * 查询组内成员个数（某一状态成员）
     *
     * @param groupid
     * @return 群成员个数
     */
    public int getMembersCount(String groupid, int state) {
        int count = 0;

        if (StringUtil.isEmpty(groupid)) {
            LogF.e(TAG, "getMembersCount groupid:" + groupid);
            return count;
        }
        // %d formats the int state into the selection. For example, state 1 gives "group_id=? and
        // status=1".
        String sql = String.format("%s=? and %s=%d", "group_id", "status", state);
        Cursor cursor = mContext.getContentResolver().query(Conversations.GroupMember.CONTENT_URI,
                new String[]{"_id"}, sql, new String[]{groupid}, null);
        if (cursor != null) {
            try {
                count = cursor.getCount();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closCloseable(cursor);
            }
        }
        LogF.i(TAG, "getMembersCount sql:" + sql + " count:" + count);
        return count;
    }

    /**
     * 查询群成员的类型
     *
     * @param groupid
     * @param address
     * @return
     */
    public int getMemberType(String groupid, String address) {
        // -1 is returned for rejected input, for no matching row, and when reading the row fails.
        // Callers must not treat -1 as a member type.
        int memberType = -1;
        if (StringUtil.isEmpty(groupid) || StringUtil.isEmpty(address)) {
            LogF.e(TAG, "getMemberType groupid:" + groupid + " address:" + address);
            return memberType;
        }
        String sql = String.format("%s=? and %s=?", "group_id", "address");
        // The address is first passed through NumberUtils.getDialablePhoneWithCountryCode and then
        // compared exactly. A stored address therefore matches only if it is in that same form.
        String[] sqlArgs = new String[]{groupid, String.valueOf(NumberUtils.getDialablePhoneWithCountryCode(address))};
        Cursor cursor = mContext.getContentResolver().query(Conversations.GroupMember.CONTENT_URI,
                new String[]{"type"},
                sql, sqlArgs, null);
        try {
            // Only the first matching row is read.
            if (cursor != null && cursor.moveToFirst()) {
                memberType = cursor.getInt(cursor.getColumnIndex("type"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, "getMemberType e:" + e.getMessage());
        } finally {
            closCloseable(cursor);
        }
        LogF.i(TAG, "getMemberType sql:" + sql + " type:" + memberType);
        return memberType;
    }

    /**
     * 根据群ID查询群成员信息
     *
     * @param groupId 群ID
     * @param address    成员的手机号
     *
     */
    public GroupMember getGroupMemberByAddress(String groupId, String address){
        return getGroupMemberByAddress(groupId,address,null);
    }

    /**
     * 根据群ID查询群成员信息
     *
     * @param groupId 群ID
     * @param address    成员的手机号
     *
     */
    public GroupMember getGroupMemberByAddress(String groupId, String address,SQLiteDatabase db) {
        // Stays null for empty input or no matching row. If an exception is thrown after the
        // object was created, the partly filled member is returned.
        GroupMember ret = null;
        Cursor cursor = null;
        // Uses StringUtils from utilcode instead of StringUtil, and logs rejected input at info
        // level rather than error.
        if (StringUtils.isEmpty(groupId) || StringUtils.isEmpty(address)) {
            LogF.i(TAG, "getGroupMemberByAddress groupId:" + groupId + " address:" + address);
            return ret;
        }
        String where = String.format(" %s=? and %s=?", "group_id", "address");
        // The address is normalized the same way as in getMemberType, so both lookups agree on the
        // stored form.
        String[] whereArgs = new String[]{groupId, String.valueOf(NumberUtils.getDialablePhoneWithCountryCode(address))};
        try {
            if (db == null) {
                ContentResolver cr = mContext.getContentResolver();
                // Also selects level, which the list queries do not, so this is the only method
                // here that sets memberLevel.
                cursor = cr.query(Conversations.GroupMember.CONTENT_URI
                        , new String[]{"address", "person", "identify", "group_id", "status", "type", "level"}
                        , where, whereArgs, null);
            } else {
                cursor = Conversations.getInstance().query(db, mContext,Conversations.GroupMember.CONTENT_URI,
                        new String[]{"address", "person", "identify", "group_id",
                                "status", "type", "level"}
                        , where, whereArgs, null);
            }
            if (cursor != null && cursor.moveToFirst()) {
                ret = new GroupMember();
                ret.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                ret.setGroupId(cursor.getString(cursor.getColumnIndex("group_id")));
                ret.setPerson(cursor.getString(cursor.getColumnIndex("person")));
                ret.setIdentify(cursor.getString(cursor.getColumnIndex("identify")));
                ret.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                ret.setType(cursor.getInt(cursor.getColumnIndex("type")));
                ret.setMemberLevel(cursor.getInt(cursor.getColumnIndex("level")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, "getGroupMemberByAddress e:" + e.getMessage());
        } finally {
            closCloseable(cursor);
        }
        LogF.i(TAG, "getGroupMemberByAddress where:" + where + " member " + (ret == null ? "is null" : "not null"));
        return ret;
    }

    /**
     * 根据群ID 从缓存中获取以手机号 （key） + 群成员名字（value）  返回
     *
     * @param groupID 群ID
     * @return 群成员信息的map
     */
    public HashMap<String, String> getGroupMemberNameMapFromCache(String groupID) {
        HashMap<String, String> returnmap = null;
        // An empty id returns null, not an empty map.
        if (TextUtils.isEmpty(groupID)) {
            LogF.i(TAG, "getGroupMemberNameMapByCache groupID is " + groupID);
            return null;
        }
        // The returned map is the object held in the cache, not a copy, so entries the caller puts
        // into it become cached names for that group. On a miss an empty map is registered first,
        // so later calls return the same object.
        returnmap = mMapForGroupName.get(groupID);
        if (returnmap == null) {
            //如果取出的值为null，表示该群数据不存在 重新new一个HashMap
            returnmap = new HashMap<String, String>();
            mMapForGroupName.put(groupID, returnmap);
        }
        return returnmap;
    }

    /**
     * 将从数据库中查询到的数据放置到缓存中去
     *
     * @param groupID          群ID
     * @param cacheNickNames   群成员信息的map
     */
    public void setGroupMemberNameMapJoinCache(String groupID, HashMap<String, String> cacheNickNames) {
        // A null or empty map is ignored, so this cannot reset a group to no names. A non-empty
        // map replaces any existing entry and is stored by reference, so later changes the caller
        // makes to it show up in the cache.
        if (!TextUtils.isEmpty(groupID) && cacheNickNames != null && cacheNickNames.size() != 0) {
            mMapForGroupName.put(groupID, cacheNickNames);
        }
    }

    /**
     * 从缓存中查询指定群成员名称
     *
     * @param groupId
     * @param phone
     */
    public String getMemberPersonFromCache(String groupId,String phone){
        String returnName = null;
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(phone)) {
            LogF.i(TAG, "getMemberPersonFromCache groupId is " + groupId + " phone is " +  phone );
            return null;
        }
        // Reads the cache only and never queries the database. A group with no cache entry gets an
        // empty map registered here, so a later getMemberPersonFromCacheOrDb call takes its
        // per-phone branch instead of the new-group branch.
        HashMap<String, String> cacheNickNames = mMapForGroupName.get(groupId);
        if(cacheNickNames != null){
            returnName = cacheNickNames.get(phone);
        }else{
            cacheNickNames = new HashMap<>();
            mMapForGroupName.put(groupId,cacheNickNames);
        }
        LogF.i(TAG,"getMemberPersonFromCache name:"+returnName + " groupId:" + groupId + " phone:" + phone);
        return returnName;
    }

    /**
     * 1、先从缓存中查询指定群成员名称信息，如果没有从数据库中查询。并且存入缓存中，如果查到返回
     * 2、如果不存在以此 groupID 为key 的缓存，直接从数据库中查询，并且根据查询到的结果存入到缓存中
     *
     * @param groupId
     * @param phone
     * @return
     */
    public String getMemberPersonFromCacheOrDb(String groupId,String phone){
        return getMemberPersonFromCacheOrDb(groupId,phone,null);
    }

    /**
     * 1、先从缓存中查询指定群成员名称信息，如果没有从数据库中查询。并且存入缓存中，如果查到返回
     * 2、如果不存在以此 groupID 为key 的缓存，直接从数据库中查询，并且根据查询到的结果存入到缓存中
     *
     * @param groupId
     * @param phone
     * @return
     */
    public String getMemberPersonFromCacheOrDb(String groupId,String phone,SQLiteDatabase db){
        String returnName = null;
        // Empty groupId or phone returns null without touching the cache or the database.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(phone)) {
            LogF.i(TAG, "getMemberPersonFromCacheOrDb groupId is " + groupId + " phone is " +  phone );
            return null;
        }
        // Three cases. If the group is cached and the phone has a name, that name is returned with
        // no query. If the group is cached but the name is absent or empty, getMemberPerson is
        // queried and a non-empty result is stored. If the group is not cached, the database is
        // queried and a new map for the group is registered.
        HashMap<String, String> cacheNickNames = mMapForGroupName.get(groupId);
        if(cacheNickNames != null){
            returnName =  cacheNickNames.get(phone);
            // An absent key and an empty cached value both lead to the database. Empty results are
            // never stored, so a member with no name is queried again on every call.
            if(TextUtils.isEmpty(returnName)){
                // The phone is cached under the key exactly as given, even though getMemberPerson
                // found it by suffix match.
                returnName = getMemberPerson(db,groupId,phone);
                if (!TextUtils.isEmpty(returnName)) {
                    cacheNickNames.put(phone, returnName);
                }
            }
        } else {
            // 维护一个空的成员名称的map放到缓存中，等到再次查询的时候，如果此时能在数据库中查到，就进行存map，如果还是查询不到就无需再次存储
            cacheNickNames = new HashMap<>();
            returnName = getMemberPerson(db,groupId, phone);
            if (!TextUtils.isEmpty(returnName)) {
                cacheNickNames.put(phone, returnName);
            }
            // The map is registered even when no name was found, which marks the group as seen for
            // the next lookup.
            mMapForGroupName.put(groupId, cacheNickNames);
        }
        LogF.i(TAG,"getMemberPersonFromCacheOrDb name:"+returnName  + " groupId:" + groupId + " phone:" + phone);
        return returnName;
    }

    /**
     * 清除群成员数据缓存,如果 groupID 为空，则清除所有的缓存。如果指定groupID则清除指定的groupId的缓存
     *
     * @param groupID 群ID
     */
    public synchronized void clearCache(String groupID) {
        // A non-empty id drops only that group's names; an empty or null id clears the whole
        // cache.
        if (!TextUtils.isEmpty(groupID)) {
            mMapForGroupName.remove(groupID);
        } else {
            mMapForGroupName.clear();
        }
    }

    /**
     * 删除指定groupID下的phones对应的群成员，再插入新的群成员
     * @param groupID 群ID
     * @param removePhones 要删除的群成员
     * @param insertMembers 要插入的群成员
     */
    public synchronized void groupMemberCorrect(String groupID, List<String> removePhones, List<GroupMember> insertMembers) {
        // Delete runs before insert, so a phone that is in both lists ends up present. Each step
        // checks its own input: an empty removePhones makes the delete return -1, and the insert
        // still runs. Both steps pass a null database, so they are two separate ContentResolver
        // calls, and the delete is already applied when the insert starts. The method locks the
        // instance, the same lock clearCache takes, so two corrections, or a correction and a
        // cache clear, never interleave. The name cache itself is not updated here.
        deleteGroupMemberByGidAndPhones(groupID,removePhones);
        bulkInsertOrUpdateGroupMember(groupID,insertMembers);
    }

}
