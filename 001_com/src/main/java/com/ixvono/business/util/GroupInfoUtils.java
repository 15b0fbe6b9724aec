/*
 * Reads and writes group rows in the GroupInfo content table, either through the application
 * ContentResolver or, when a database handle is passed, through Conversations on that same handle.
 * A single shared instance keeps an in-memory map from group address to display name. Name lookups
 * check that map first, then the GroupInfo table, then the newest system message for the group,
 * and each lookup that succeeds adds to the map. The delete helpers remove the group row first,
 * then its member rows, and in some variants the chat. insertOrUpdateGroup merges an incoming
 * group description into the stored row: it rejects older versions, posts system messages and app
 * notifications when the name or owner changes, and reconciles the member table with the incoming
 * active members.
 */
package com.ixvono.business.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.chinamobile.app.utils.StringUtil;
import com.chinamobile.app.utils.TimeUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.groupmanage.entity.RcsGroupItem;
import com.chinamobile.newmessage.groupmanage.entity.RcsGroupMember;
import com.chinamobile.newmessage.sendMessage.action.ActionManager;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmic.module_base.R;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.model.GroupMember;
import com.ixvono.business.provider.Conversations;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Singleton obtained through getInstance. Every instance method works on the same context, the
 * same name cache and the same lock, so state written by one caller is visible to all others.
 */
public class GroupInfoUtils {
    private String TAG = GroupInfoUtils.class.getSimpleName();
    /**
     * The application context is captured once when the singleton is created, and every resolver
     * call in the class goes through it. The instance therefore lives as long as the application,
     * not as long as any activity.
     */
    private Context mContext = MyApplication.getAppContext();

    /**
     * Maps a group address to its display name. A concurrent map is used because
     * upDateGroupNameCache rebuilds it on a pool thread while other threads read it. Every put
     * path first checks that the name is non-empty, so a cached value is never blank. Keys must be
     * non-null, because ConcurrentHashMap rejects null keys.
     */
    private ConcurrentHashMap<String, String> mCacheGroupNames = new ConcurrentHashMap<>();

    /**
     * The private constructor leaves the holder's static field as the only way to create an
     * instance.
     */
    private GroupInfoUtils() {
    }

    /**
     * Holder idiom: the JVM creates the instance the first time getInstance touches this class,
     * and class initialization guarantees that happens only once, even when several threads call
     * at the same time.
     */
    private static class SingletonHolder {
        private static GroupInfoUtils instace = new GroupInfoUtils();
    }

    /**
     * Accepts null and swallows IOException after logging it. This lets every finally block call
     * it without its own null check or try.
     */
    private void closCloseable(Closeable closeableSim) {
        if (closeableSim != null) {
            try {
                closeableSim.close();
            } catch (IOException e) {
                e.printStackTrace();
                LogF.e(TAG, "closCloseable e:" + e.getMessage());
            }
        }
    }

    /**
     * Returns the one instance created by SingletonHolder.
     */
    public static GroupInfoUtils getInstance() {
        return GroupInfoUtils.SingletonHolder.instace;
    }

    /**
     * A null database selects the ContentResolver path in the two-argument overload.
     */
    public Uri insertGroup(GroupInfo group) {
        return insertGroup(group, null);
    }

    /**
     * Converts the group with BeanUtils.fillContentValuesForInsert. It inserts through
     * Conversations on the given handle, or through the resolver when db is null. Returns the new
     * row's Uri, or null when the insert yields none or throws; exceptions are logged, not
     * rethrown. The assert is only checked when Java assertions are enabled.
     */
    public Uri insertGroup(GroupInfo group, SQLiteDatabase db) {
        assert group != null;
        Uri row = null;
        try {
            if (db != null) {
                row = Conversations.getInstance().insert(db, mContext, Conversations.GroupInfo.CONTENT_URI, BeanUtils.fillContentValuesForInsert(group));
            } else {
                row = mContext.getContentResolver().insert(Conversations.GroupInfo.CONTENT_URI, BeanUtils.fillContentValuesForInsert(group));
            }
            LogF.i(TAG, "insertGroup uri is " + (row == null ? "null" : row.toString()));
        } catch (Exception e) {
            LogF.e(TAG, "insertGroup e " + e.getMessage());
        }
        return row;
    }

    /**
     * Converts the groups in list order into one ContentValues array and hands it to the provider
     * in a single bulkInsert. The returned row count is only logged. A null or empty list logs and
     * makes no provider call. Unlike insertGroup, exceptions from the resolver are not caught
     * here.
     */
    public void bulkInsertGroup(ArrayList<GroupInfo> groups) {
        if (groups != null && groups.size() > 0) {
            ContentValues[] basicValues = new ContentValues[groups.size()];
            for (int index = 0; index < groups.size(); index++) {
                basicValues[index] = BeanUtils.fillContentValuesForInsert(groups.get(index));
            }

            int i = mContext.getContentResolver().bulkInsert(Conversations.GroupInfo.CONTENT_URI, basicValues);
            LogF.i(TAG, "bulkInsertGroup ret:" + i + " size:" + basicValues.length);
        } else {
            LogF.i(TAG, "bulkInsertGroup data is null");
        }

    }

    /**
     * A status of 0 means no filter. Any other value is inlined as a number, so 2 becomes the
     * selection "status=2". Only the projected columns are copied, so _id, date and timestamp keep
     * GroupInfo defaults. On error the map built so far is returned.
     */
    public HashMap<String, GroupInfo> getGroupListMap(int status) {
        String selection = null;
        if (0 != status) {
            selection = String.format("%s=%s", "status", status);
        }
        HashMap<String, GroupInfo> list = new HashMap<>();
        Cursor cursor = null;
        try {
            // No sort order is passed, so rows arrive in the provider's default order. That order
            // decides which duplicate survives in the map below.
            cursor = mContext.getContentResolver().query(Conversations.GroupInfo.CONTENT_URI,
                    new String[]{"version",
                            "address",
                            "type",
                            "person",
                            "identify",
                            "owner",
                            "status",
                            "member_count",
                            "jointheway",
                            "enterprise_id",
                            "commond_id"},
                    selection, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    GroupInfo group = new GroupInfo();
                    group.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
                    group.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                    group.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    group.setPerson(cursor.getString(cursor.getColumnIndex("person")));
                    group.setIdentify(cursor.getString(cursor.getColumnIndex("identify")));
                    group.setOwner(cursor.getString(cursor.getColumnIndex("owner")));
                    group.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                    group.setMemberCount(cursor.getInt(cursor.getColumnIndex("member_count")));
                    group.setJointheway(cursor.getInt(cursor.getColumnIndex("jointheway")));
                    group.setEnterpriseId(cursor.getString(cursor.getColumnIndex("enterprise_id")));
                    group.setCommondId(cursor.getString(cursor.getColumnIndex("commond_id")));
                    // Keyed by address. If two rows share an address, the later row in cursor
                    // order replaces the earlier one.
                    list.put(group.getAddress(), group);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, "getGroupListMap e:" + e.getMessage());
        } finally {
            closCloseable(cursor);
        }
        LogF.i(TAG, "getGroupListMap size:" + list.size() + " sql:" + selection);
        return list;
    }

    /**
     * Same query and column copying as getGroupListMap, but rows are kept in cursor order in a
     * list, and duplicates by address are all kept. A status of 0 again means every row.
     */
    public List<GroupInfo> getGroupList(int status) {
        String selection = null;
        if (0 != status) {
            selection = String.format("%s=%s", "status", status);
        }
        List<GroupInfo> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(Conversations.GroupInfo.CONTENT_URI,
                    new String[]{"version",
                            "address",
                            "type",
                            "person",
                            "identify",
                            "owner",
                            "status",
                            "member_count",
                            "jointheway",
                            "enterprise_id",
                            "commond_id"},
                    selection, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    GroupInfo group = new GroupInfo();
                    group.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
                    group.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                    group.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    group.setPerson(cursor.getString(cursor.getColumnIndex("person")));
                    group.setIdentify(cursor.getString(cursor.getColumnIndex("identify")));
                    group.setOwner(cursor.getString(cursor.getColumnIndex("owner")));
                    group.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                    group.setMemberCount(cursor.getInt(cursor.getColumnIndex("member_count")));
                    group.setJointheway(cursor.getInt(cursor.getColumnIndex("jointheway")));
                    group.setEnterpriseId(cursor.getString(cursor.getColumnIndex("enterprise_id")));
                    group.setCommondId(cursor.getString(cursor.getColumnIndex("commond_id")));
                    list.add(group);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, "getGroupList e:" + e.getMessage());
        } finally {
            closCloseable(cursor);
        }
        LogF.i(TAG, "getGroupList size:" + list.size() + " sql:" + selection);
        return list;
    }

    /**
     * A null database selects the ContentResolver path in the two-argument overload.
     */
    public GroupInfo getGroupInfoByID(String groupid) {
        return getGroupInfoByID(groupid, null);
    }

    /**
     * Only the first matching row is read. The method never returns null: with no match or an
     * error, it returns a fresh GroupInfo with only default fields. Callers must test fields such
     * as the address to tell "missing" from "found".
     */
    public GroupInfo getGroupInfoByID(String groupid, SQLiteDatabase db) {
        assert groupid != null;
        String selection;
        // Group URIs are looked up by identify, plain group ids by address
        String regex1 = "sip:1252000199[0-9]{1,}@groupchat.example";
        // Pattern.matches needs the whole string to match. Only a value with exactly the fixed
        // prefix, at least one digit, and the suffix is looked up by identify; every other value,
        // including a plain group id, is looked up by address.
        if (Pattern.matches(regex1, groupid)) {
            selection = "identify=?";
        } else {
            selection = "address=?";
        }
        String[] selectionArgs = new String[]{groupid};
        LogF.i(TAG, "getGroupInfoByID sql: " + selection);
        Cursor cursor = null;
        // Created before the query, so the method can still return a non-null object when the
        // query throws or finds nothing.
        GroupInfo group = new GroupInfo();
        try {
            // With no handle, the query goes through the resolver. With a handle, Conversations
            // runs the same projection and selection directly on that database, so a caller can
            // read rows it has not yet committed on that handle.
            if (db == null) {
                cursor = mContext.getContentResolver().query(Conversations.GroupInfo.CONTENT_URI,
                        new String[]{"_id",
                                "version",
                                "address",
                                "type",
                                "person",
                                "identify",
                                "owner",
                                "status",
                                "date",
                                "timestamp",
                                "member_count",
                                "jointheway",
                                "enterprise_id",
                                "commond_id"}, selection, selectionArgs, null);
            } else {
                cursor = Conversations.getInstance().query(db, mContext, Conversations.GroupInfo.CONTENT_URI,
                        new String[]{"_id",
                                "version",
                                "address",
                                "type",
                                "person",
                                "identify",
                                "owner",
                                "status",
                                "date",
                                "timestamp",
                                "member_count",
                                "jointheway",
                                "enterprise_id",
                                "commond_id"}, selection, selectionArgs, null);
            }
            // moveToFirst skips every row after the first, so a duplicate address or identify
            // never reaches the result.
            if (cursor != null && cursor.moveToFirst()) {
                LogF.e(TAG, "getGroupInfoByID 有数据:");
                group.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                group.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                group.setType(cursor.getInt(cursor.getColumnIndex("type")));
                group.setPerson(cursor.getString(cursor.getColumnIndex("person")));
                group.setIdentify(cursor.getString(cursor.getColumnIndex("identify")));
                group.setOwner(cursor.getString(cursor.getColumnIndex("owner")));
                group.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
                group.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                group.setDate(cursor.getLong(cursor.getColumnIndex("date")));
                group.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
                group.setMemberCount(cursor.getInt(cursor.getColumnIndex("member_count")));
                group.setJointheway(cursor.getInt(cursor.getColumnIndex("jointheway")));
                group.setEnterpriseId(cursor.getString(cursor.getColumnIndex("enterprise_id")));
                group.setCommondId(cursor.getString(cursor.getColumnIndex("commond_id")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, "getGroupInfoByID e:" + e.getMessage());
        } finally {
            closCloseable(cursor);
        }
        LogF.i(TAG, "getGroupInfoByID info:" + group.toString());
        return group;
    }

    /**
     * Resolution order is cache, then the GroupInfo table, then the newest system message. Both
     * database fallbacks add a non-empty result to the cache, so a later call for the same id
     * returns from memory. When all three miss, the system-message result is returned, which is
     * empty when no message row exists. The id must be non-null because the cache map rejects null
     * keys.
     */
    public String getGroupPerson(String groupid) {
        assert groupid != null;
        String groupName;
        groupName = mCacheGroupNames.get(groupid);
        if (!TextUtils.isEmpty(groupName)) {
            LogF.i(TAG, "getGroupPerson from cache groupid:" + groupid + " groupName:" + groupName);
        } else {
            groupName = getGroupNameByIDFromGroupInfoDb(groupid);
            if (TextUtils.isEmpty(groupName)) {
                groupName = getGroupNameByIDFromSysMsgDb(groupid);
            }
        }
        return groupName;
    }

    /**
     * Returns the person column of the first GroupInfo row whose address equals the id. Returns an
     * empty string for an empty id or when no row matches. A non-empty result is also written into
     * the name cache.
     */
    public String getGroupNameByIDFromGroupInfoDb(String groupId) {
        String _person = "";
        if (TextUtils.isEmpty(groupId)) {
            LogF.i(TAG, "getGroupNameByIDFromGroupInfoDb groupId is " + groupId);
        } else {
            String selection = "address=?";
            Cursor cursor = mContext.getContentResolver().query(Conversations.GroupInfo.CONTENT_URI,
                    new String[]{"person"},
                    selection, new String[]{groupId}, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    _person = cursor.getString(cursor.getColumnIndex("person"));
                    if (!TextUtils.isEmpty(_person)) {
                        // Only non-empty names are cached. A blank stored name therefore does not
                        // hide the system-message fallback on later calls.
                        mCacheGroupNames.put(groupId, _person);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogF.e(TAG, "getGroupInfoByID e:" + e.getMessage());
            } finally {
                closCloseable(cursor);
            }
            LogF.i(TAG, "getGroupNameByIDFromGroupInfoDb groupName:" + _person + " groupId:" + groupId + " spl:" + selection);
        }
        return _person;
    }

    /**
     * Returns the person column of the newest system message row for the address, or an empty
     * string when the id is empty or no row matches. A non-empty result is cached just as the
     * GroupInfo lookup does.
     */
    public String getGroupNameByIDFromSysMsgDb(String groupId) {
        String groupName ="";
        if (TextUtils.isEmpty(groupId)) {
            LogF.i(TAG, "getGroupNameByIDFromSysMsgDb groupId is " + groupId);
        } else {
            String selection = "address=?";
            // Ordering and limit are appended to the selection itself. The resulting string
            // "address=? order by date desc limit 1" yields the newest row only if the provider
            // places the selection at the end of its statement.
            selection += " order by " + "date" + " desc limit 1";
            Cursor cursor = mContext.getContentResolver().query(Conversations.SysMsg.CONTENT_URI,
                    new String[]{"person"},
                    selection, new String[]{groupId}, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    groupName = cursor.getString(cursor.getColumnIndex("person"));
                    if (!TextUtils.isEmpty(groupName)) {
                        mCacheGroupNames.put(groupId, groupName);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogF.e(TAG, "getGroupInfoByID e:" + e.getMessage());
            } finally {
                closCloseable(cursor);
            }
            LogF.i(TAG, "getGroupNameByIDFromSysMsgDb groupName:" + groupName + " groupId:" + groupId + " spl:" + selection);
        }
        return groupName;
    }

    /**
     * Lets callers push a name they already know, for example after a rename, without a database
     * read. An empty id or name is ignored, which keeps the no-blank-values rule of the cache.
     */
    public void upDateGroupNameCacheByID(String groupId, String groupName) {
        LogF.i(TAG, "upDtatGroupNameCache groupId:" + groupId + " groupName:" + groupName);
        if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(groupName)) {
            mCacheGroupNames.put(groupId, groupName);
        }
    }

    /**
     * Rebuilds the whole name cache on a pool thread and returns at once, so callers cannot rely
     * on the cache being refreshed when this method returns.
     */
    public void upDateGroupNameCache() {
        HandlerThreadFactory.runToThreadPool(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> _groupNames = new HashMap<>();
                // Only rows whose status equals '2' are loaded into the cache; all other groups
                // are left to the on-demand lookups.
                String selection = String.format("%s='%s'", "status", "2");
                LogF.i(TAG, "upDateGroupNameCache sql:" + selection);
                Cursor cursor = mContext.getContentResolver().query(Conversations.GroupInfo.CONTENT_URI,
                        new String[]{"address",
                                "person"},
                        selection, null, null);
                try {
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            String _groupId = cursor.getString(cursor.getColumnIndex("address"));
                            String _groupName = cursor.getString(cursor.getColumnIndex("person"));
                            // Rows with an empty name are skipped, keeping the no-blank-values
                            // rule of the cache.
                            if (!TextUtils.isEmpty(_groupName)) {
                                _groupNames.put(_groupId, _groupName);
                            }
                        }
                        // The new set is built in a local map first, then swapped in with clear
                        // and putAll, so readers keep seeing the old names while the query runs.
                        // Entries added through upDateGroupNameCacheByID for groups not in the
                        // result are dropped. A reader that hits the short gap between clear and
                        // putAll falls through to the database lookups. When the cursor is null,
                        // the cache is left untouched.
                        mCacheGroupNames.clear();
                        mCacheGroupNames.putAll(_groupNames);
                        LogF.i(TAG, "upDateGroupNameCache mCacheGroupNames:" + mCacheGroupNames.size());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogF.e(TAG, "getGroupInfoByID e:" + e.getMessage());
                } finally {
                    closCloseable(cursor);
                }
            }
        });
    }

    /**
     * A null database selects the ContentResolver path in the two-argument overload.
     */
    public int deleteGroupInfo(String groupid) {
        return deleteGroupInfo(groupid, null);
    }

    /**
     * Returns -1 for an empty id without touching the database. Otherwise it returns the number of
     * rows deleted by address, through the resolver or through Conversations.delete on the given
     * handle. Conversations.delete takes its arguments in a different order from the resolver
     * call.
     */
    public int deleteGroupInfo(String groupId, SQLiteDatabase db) {
        int ret;
        if (StringUtil.isEmpty(groupId)) {
            LogF.e(TAG, "deleteGroupInfo groupId: " + groupId);
            ret = -1;
        } else {
            String where = "address=?";
            String[] whereArgs = new String[]{groupId};
            if (db == null) {
                ContentResolver cr = mContext.getContentResolver();
                ret = cr.delete(Conversations.GroupInfo.CONTENT_URI, where, whereArgs);
            } else {
                ret = Conversations.getInstance().delete(Conversations.GroupInfo.CONTENT_URI, where, whereArgs, mContext, db);
            }

            LogF.i(TAG, "deleteGroupInfo where:" + where + " ret:" + ret);
        }
        return ret;
    }

    /**
     * Builds one OR chain instead of a bound-argument IN list. Each id is quoted by
     * DatabaseUtils.sqlEscapeString, which doubles embedded single quotes. For example, ["a",
     * "b'c"] becomes "address='a' or address='b''c'". String.valueOf turns a null element into the
     * text 'null'. Always goes through the resolver; a null or empty list returns -1.
     */
    public int deleteGroupInfo(List<String> groupIds) {
        int ret;
        if (groupIds != null && groupIds.size() > 0) {
            String where = "";
            for (int index = 0; index < groupIds.size(); index++) {
                if (index == groupIds.size() - 1) {
                    where += "address" + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(groupIds.get(index)));
                } else {
                    where += "address" + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(groupIds.get(index))) + " or ";
                }
            }

            ContentResolver cr = mContext.getContentResolver();
            ret = cr.delete(Conversations.GroupInfo.CONTENT_URI, where, null);

            LogF.i(TAG, "deleteGroupInfo where:" + where + " ret:" + ret);

        } else {
            LogF.e(TAG, "deleteGroupInfo groupIds is empty");
            ret = -1;
        }
        return ret;
    }

    /**
     * Batch removal in a fixed order: group rows first, then member rows for all ids, then each
     * group's chat one id at a time through GroupChatUtils.
     */
    public void deletGroupAndMemberAndChat(List<String> groupIds) {
        LogF.i(TAG, "deletGroupAndMemberAndChat 批量删除");
        deleteGroupInfo(groupIds);
        GroupMemberInfoUtils.getInstance().deleteGroupMemberByGroupIdList(groupIds);
        for (int index = 0; index < groupIds.size(); index++) {

            GroupChatUtils.deleteGroupChat(mContext, groupIds.get(index));
        }
    }

    /**
     * A null database makes every step use the resolver path.
     */
    public void deletGroupAndMemberAndChat(String groupId) {
        deletGroupAndMemberAndChat(groupId, null);
    }

    /**
     * All three steps receive the same database handle, so with a non-null db the group row, its
     * members and its chat are all removed on that one connection.
     */
    public void deletGroupAndMemberAndChat(String groupId, SQLiteDatabase db) {
        LogF.i(TAG, "deletGroupAndMemberAndChat 删除单个");
        deleteGroupInfo(groupId, db);
        GroupMemberInfoUtils.getInstance().deleteGroupMemberByGroupID(groupId, db);
        GroupChatUtils.deleteGroupChat(mContext, groupId, db);
    }

    /**
     * Same as the batch deletGroupAndMemberAndChat but leaves the chats in place.
     */
    public void deletGroupAndMember(List<String> groupIds) {
        LogF.i(TAG, "deletGroupAndMember 批量删除");
        deleteGroupInfo(groupIds);
        GroupMemberInfoUtils.getInstance().deleteGroupMemberByGroupIdList(groupIds);
    }

    /**
     * Single-group variant that passes the handle to both the group-row and member deletes and
     * leaves the chat in place.
     */
    public void deletGroupAndMember(String groupId, SQLiteDatabase db) {
        LogF.i(TAG, "deletGroupAndMember 删除单个");
        deleteGroupInfo(groupId, db);
        GroupMemberInfoUtils.getInstance().deleteGroupMemberByGroupID(groupId, db);
    }

    /**
     * A null database selects the ContentResolver path in the two-argument overload.
     */
    public String getGroupIdByUri(String groupUri) {
        return getGroupIdByUri(groupUri, null);
    }

    /**
     * The reverse of getGroupUriByGroupId: it finds the row whose identify equals the uri and
     * returns its address. Returns an empty string for an empty uri or when no row matches. Only
     * the first row is read.
     */
    public String getGroupIdByUri(String groupUri, SQLiteDatabase db) {
        String groupId = "";
        if (TextUtils.isEmpty(groupUri)) {
            LogF.e(TAG, "getGroupIdByUri groupUri:" + groupUri);
        } else {
            String selection = "identify=?";
            String[] selectionArgs = new String[]{groupUri};
            Cursor cursor = null;
            if (db == null) {
                cursor = mContext.getContentResolver().query(Conversations.GroupInfo.CONTENT_URI,
                        new String[]{"address"}, selection, selectionArgs, null);
            } else {
                cursor = Conversations.getInstance().query(db, mContext, Conversations.GroupInfo.CONTENT_URI,
                        new String[]{"address"}, selection, selectionArgs, null);
            }

            try {
                if (cursor != null && cursor.moveToFirst()) {
                    groupId = cursor.getString(cursor.getColumnIndex("address"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogF.e(TAG, "getGroupInfoByID e:" + e.getMessage());
            } finally {
                closCloseable(cursor);
            }
            LogF.i(TAG, "getGroupIdByUri sql:" + selection + " groupId:" + groupId);
        }
        return groupId;
    }

    /**
     * Returns null for an empty input and an empty string when nothing matches, so callers can
     * tell the two cases apart. The input is wrapped in % on both sides, so any identify that
     * contains it matches. A % or _ inside groupNum acts as a LIKE wildcard. With several matches,
     * the first row in provider order wins.
     */
    public String getGroupIdByIdentifyLike(String groupNum) {
        String groupId = null;
        if (TextUtils.isEmpty(groupNum)) {
            LogF.d(TAG, "getGroupIdByIdentifyLike groupNum is " + groupNum);
        } else {
            String selection = "identify like ? ";
            groupId = "";
            Cursor cursor = null;
            try {
                cursor = mContext.getContentResolver().query(Conversations.GroupInfo.CONTENT_URI,
                        new String[]{"address"}, selection, new String[]{"%" + groupNum + "%"}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // Column 0 is address, because the projection holds only that column.
                    groupId = cursor.getString(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogF.e(TAG, "getGroupIdByIdentifyLike e:" + e.getMessage());
            } finally {
                closCloseable(cursor);
            }
            LogF.d(TAG, "getGroupIdByIdentifyLike sql is " + selection + " groupId is" + groupId);
        }
        return groupId;
    }

    /**
     * Returns the owner column for the group address, or an empty string for an empty id or no
     * matching row.
     */
    public String getChairMan(String groupid) {
        String owner;
        if (StringUtil.isEmpty(groupid)) {
            LogF.e(TAG, "getChairMan groupid:" + groupid);
            owner = "";
        } else {
            owner = "";
            String selection = "address=?";
            Cursor cursor = mContext.getContentResolver().query(Conversations.GroupInfo.CONTENT_URI,
                    new String[]{"owner"}, selection, new String[]{groupid}, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    owner = cursor.getString(cursor.getColumnIndex("owner"));
                }

            } catch (Exception e) {
                e.printStackTrace();
                LogF.e(TAG, "getChairMan e:" + e.getMessage());
            } finally {
                closCloseable(cursor);
            }
            LogF.i(TAG, "getChairMan sql:" + selection + " owner:" + owner);
        }
        return owner;
    }

    /**
     * Returns -1 both for an empty id and for a group with no row. getVersion instead returns 0
     * when no row exists, so the two methods are not interchangeable.
     */
    public int getGroupVersion(String groupid) {
        int version;
        if (StringUtil.isEmpty(groupid)) {
            LogF.e(TAG, "getGroupVersion groupid:" + groupid);
            version = -1;
        } else {
            version = -1;
            String selection = "address=?";
            Cursor cursor = mContext.getContentResolver().query(Conversations.GroupInfo.CONTENT_URI,
                    new String[]{"version"}, selection, new String[]{groupid}, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    // Column 0 is version, the only projected column.
                    version = cursor.getInt(0);
                }
            } catch (Exception e) {
                LogF.e(TAG, "getGroupVersion e:" + e.getMessage());
            } finally {
                closCloseable(cursor);
            }
            LogF.i(TAG, "getGroupVersion sql:" + selection + " version: " + version);
        }
        return version;
    }

    /**
     * Looks a group up by its commond_id column and fills only address and person. The result is
     * never null: an empty id or no match gives a fresh GroupInfo with default fields.
     */
    public GroupInfo getGroupInfoByCommondID(String commondID) {
        GroupInfo groupInfo;
        if (StringUtil.isEmpty(commondID)) {
            LogF.e(TAG, "getGroupInfoByCommondID commondID:" + commondID);
            groupInfo = new GroupInfo();
        } else {
            groupInfo = new GroupInfo();
            String selection = "commond_id=?";
            Cursor cursor = mContext.getContentResolver().query(Conversations.GroupInfo.CONTENT_URI,
                    new String[]{"address",
                            "person"},
                    selection, new String[]{commondID}, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    groupInfo.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                    groupInfo.setPerson(cursor.getString(cursor.getColumnIndex("person")));
                }

            } catch (Exception e) {
                e.printStackTrace();
                LogF.e(TAG, "getGroupInfoByCommondID e:" + e.getMessage());
            } finally {
                closCloseable(cursor);
            }
            LogF.i(TAG, "getGroupInfoByCommondID sql:" + selection + " info:" + groupInfo);
        }
        return groupInfo;
    }

    /**
     * Returns the identify column for the group address, the value getGroupIdByUri maps back.
     * Returns an empty string on empty input or no row.
     */
    public String getGroupUriByGroupId(String groupid) {
        String groupUri;
        if (StringUtils.isEmpty(groupid)) {
            LogF.e(TAG, "getGroupUriByGroupId groupid:" + groupid);
            groupUri = "";
        } else {
            groupUri = "";
            String selection = "address=?";
            Cursor cursor = null;
            try {
                cursor = mContext.getContentResolver().query(Conversations.GroupInfo.CONTENT_URI,
                        new String[]{"identify"}, selection, new String[]{groupid}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    groupUri = cursor.getString(cursor.getColumnIndex("identify"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogF.e(TAG, "getGroupUriByGroupId e:" + e.getMessage());
            } finally {
                closCloseable(cursor);
            }
            LogF.i(TAG, "getGroupUriByGroupId sql:" + selection + " groupUri:" + groupUri);
        }
        return groupUri;
    }

    /**
     * Returns -1 only for an empty id. A missing row or a query error gives 0, so 0 cannot be told
     * apart from a stored type of 0.
     */
    public int getGroupType(String groupid) {
        int type;
        if (StringUtils.isEmpty(groupid)) {
            LogF.i(TAG, "getGroupType group is " + groupid);
            type = -1;
        } else {
            String selection = "address=?";
            type = 0;
            Cursor cursor = null;
            try {
                cursor = mContext.getContentResolver().query(Conversations.GroupInfo.CONTENT_URI,
                        new String[]{"type"}, selection, new String[]{groupid}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    type = cursor.getInt(cursor.getColumnIndex("type"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogF.i(TAG, "getGroupType e:" + e.getMessage());
            } finally {
                closCloseable(cursor);
            }
            LogF.i(TAG, "getGroupType sql:" + selection + " type:" + type);
        }
        return type;
    }

    /**
     * Needs either an id above -1 or a non-empty address, and returns -1 when neither is present
     * or the group is null. When both are set, the id wins: id 5 gives the selection "_id='5'",
     * while id -1 with address "g1" gives "address=?" bound to "g1". Values come from
     * BeanUtils.fillContentValues. The result is the resolver's updated-row count.
     */
    public int updateGroupInfo(GroupInfo group) {
        int count = -1;
        if (group == null) {
            LogF.e(TAG, "updateGroupInfo groupInfo is null");
        } else {
            long groupId = group.getId();
            String address = group.getAddress();
            if (groupId <= -1 && StringUtils.isEmpty(address)) {
                LogF.e(TAG, "updateGroupInfo id:" + groupId + " address:" + address);
            } else {
                String where;
                String[] whereArgs;
                if (groupId > -1) {
                    where = String.format("_id='%s'", groupId);
                    whereArgs = null;
                } else {
                    where = "address=?";
                    whereArgs = new String[]{address};
                }
                count = mContext.getContentResolver().update(Conversations.GroupInfo.CONTENT_URI,
                        BeanUtils.fillContentValues(group), where, whereArgs);
                LogF.i(TAG, "updateGroupInfo where:" + where + " count:" + count);
            }
        }
        return count;
    }

    /**
     * Reads have_new_pin_board as an int for the group address. Returns -1 for an empty id or when
     * no row exists, so -1 means "unknown", not a count.
     */
    public int queryNewPinBoards(String groupChatId) {
        int szie = -1;
        if (StringUtils.isEmpty(groupChatId)) {
            LogF.e(TAG, "queryNewPinBoards groupChatId:" + groupChatId);
        } else {
            ContentResolver resolver = mContext.getContentResolver();
            String where = "address=?";
            Cursor cursor = null;
            try {
                cursor = resolver.query(Conversations.GroupInfo.CONTENT_URI, new String[]{
                        "have_new_pin_board"}, where, new String[]{groupChatId}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    szie = cursor.getInt(cursor.getColumnIndex("have_new_pin_board"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogF.e(TAG, "queryNewPinBoards:" + e.getMessage());
            } finally {
                closCloseable(cursor);
            }
            LogF.i(TAG, "queryNewPinBoards where:" + where + " size:" + szie);
        }
        return szie;
    }

    /**
     * A null database selects the ContentResolver path in the three-argument overload.
     */
    public void updateGroupNewPinBoard(String groupChatId, int size) {
        updateGroupNewPinBoard(groupChatId, size, null);
    }

    /**
     * Overwrites have_new_pin_board for the group address with the given value, through the
     * resolver or through Conversations.update on the handle. The updated-row count is only
     * logged, and exceptions are logged and swallowed, so callers get no signal when the update
     * fails.
     */
    public void updateGroupNewPinBoard(String groupChatId, int size, SQLiteDatabase db) {
        if (StringUtils.isEmpty(groupChatId)) {
            LogF.e(TAG, "updateGroupNewPinBoard groupChatId:" + groupChatId);
        } else {
            try {
                ContentResolver cr = mContext.getContentResolver();
                String where = "address=?";
                String[] whereArgs = new String[]{groupChatId};
                ContentValues contentValues = new ContentValues();
                contentValues.put("have_new_pin_board", size);
                int code;
                if (db == null) {
                    code = cr.update(Conversations.GroupInfo.CONTENT_URI, contentValues, where, whereArgs);
                } else {
                    code = Conversations.getInstance().update(db, mContext, Conversations.GroupInfo.CONTENT_URI, contentValues, where, whereArgs);
                }

                LogF.i(TAG, "updateGroupNewPinBoard code is:" + code);
            } catch (Exception e) {
                e.printStackTrace();
                LogF.e(TAG, "updateGroupNewPinBoard:" + e.getMessage());
            }
        }
    }


    /**
     * Returns 0 when no row exists, while getGroupVersion returns -1 in that case. The log line
     * sits in finally, so it is written even when reading the cursor throws.
     */
    public int getVersion(String groupid) {
        assert groupid != null;
        String selection = "address=?";
        int version = 0;
        Cursor cursor = mContext.getContentResolver().query(Conversations.GroupInfo.CONTENT_URI, new String[]{"version"}, selection, new String[]{groupid}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                version = cursor.getInt(cursor.getColumnIndex("version"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.d(TAG, "e:" + e.getMessage());
        } finally {
            LogF.d(TAG, "getVersion sql: " + selection + " result: " + version);
            closCloseable(cursor);
        }
        return version;
    }

    /**
     * Merges a server-side group description into the stored row and the member table. Any step
     * may stop the whole merge: an incoming version lower than the stored one returns before
     * anything is written. isFully controls whether the version is stored and whether members are
     * reconciled against the stored list.
     */
    public void insertOrUpdateGroup(RcsGroupItem group, boolean isFully) {
        LogF.i(TAG, "insertOrUpdateGroup:" + isFully + " groupId:" + group.groupChatId);
        // Reuses getGroupInfoByID, so groupChatId is matched by identify or by address according
        // to that method's pattern. When no row exists, the fresh object it returns becomes the
        // row that insertGroup writes at the end.
        GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(group.groupChatId);

        // The four fields below are overwritten only when the incoming value is non-empty or
        // positive, so a partial description keeps the stored values for the fields it leaves out.
        if (!TextUtils.isEmpty(group.sessIdentity)) {
            groupInfo.setIdentify(group.sessIdentity);
        }
        if (!TextUtils.isEmpty(group.groupChatId)) {
            groupInfo.setAddress(group.groupChatId);
        }
        if (!TextUtils.isEmpty(group.enterpriseId)) {
            groupInfo.setEnterpriseId(group.enterpriseId);
        }

        if (group.groupType > 0) {
            groupInfo.setType(group.groupType);
        }

        // The stored version is captured before any change. It is used again to reject older
        // updates, to decide whether stored members exist, and to decide whether to notify the app
        // at the end.
        int lastVersion = groupInfo.getVersion();
        if (group.groupVersion > 0) {
            // Stored 7 with incoming 5 aborts. Incoming 7 or 9 proceeds, but the new version is
            // stored only when isFully. A partial update with version 9 therefore leaves 7 stored
            // while still triggering the final notification, because 9 - 7 > 0. An incoming
            // version of 0 or below skips this check entirely.
            if (group.groupVersion < lastVersion) {
                LogF.e(TAG, "insertOrUpdateGroup 传入版本号比本地小 oldVersion: " + lastVersion + " newVersion: " + group.groupVersion);
                return;
            } else {
                if (isFully) {
                    groupInfo.setVersion(group.groupVersion);
                }
            }
        }

        if (!TextUtils.isEmpty(group.subject)) {
            // Side effects fire only when a non-empty stored name differs from the incoming one.
            // Stored "A" with incoming "B" posts a system message, renames the chat and notifies
            // the app. A stored empty name with incoming "B" just sets the name silently.
            if (!TextUtils.isEmpty(groupInfo.getPerson()) && !groupInfo.getPerson().equals(group.subject)) {
                GroupChatSysMsgUtils.getInstance().insertGroupChatSysMsg(group.groupChatId,
                        "", "", 96,
                        0L, group.subject, "");

                GroupChatUtils.updateGroupName(mContext, group.groupChatId, group.subject);

                Bundle bundleApp = new Bundle();
                bundleApp.putInt("action", 149);
                bundleApp.putString("GROPU_CHAT_SUBJECT", group.subject);
                bundleApp.putString("GROUP_CHAT_ID", group.groupChatId);
                ActionManager.getInstance().sendMsgToApp(bundleApp);
            }
            groupInfo.setPerson(group.subject);
        }
        // The owner-related system message is posted only when jointheway is 5 and a
        // commandIDCache entry exists for this group. The entry is removed afterwards, so the
        // message is posted at most once per cached entry.
        if (!TextUtils.isEmpty(group.chairMan)) {
            if (groupInfo.getJointheway() == 5
                    && !TextUtils.isEmpty(RcsImServiceBinder.commandIDCache.get(group.groupChatId))) {
                // The incoming chairman is compared with the logged-in user name after NumberUtils
                // adds the country code. A chairman number stored in another format will not match
                // and takes the else branch.
                if (group.chairMan.equals(NumberUtils.getDialablePhoneWithCountryCode(MainProxy.instance.getServiceInterface().getLoginUserName()))) {
                    // The cached value is formatted into the localized string, giving the 144
                    // message its text.
                    String leaveToYou = mContext.getString(R.string.group_ftf_youisowner_member_join_group, RcsImServiceBinder.commandIDCache.get(group.groupChatId));
                    GroupChatSysMsgUtils.getInstance().insertGroupChatSysMsg(group.groupChatId,
                            "", "", 144,
                            0L, leaveToYou, "");
                } else {
                    GroupChatSysMsgUtils.getInstance().insertGroupChatSysMsg(group.groupChatId,
                            "", "", 160,
                            0L, mContext.getResources().getString(R.string.you), "");
                }
                RcsImServiceBinder.commandIDCache.remove(group.groupChatId);
            }

            groupInfo.setOwner(group.chairMan);
        }

        // A stored status of 1 triggers one system-conversation insert. The status is forced to 2
        // right after and written back, so later merges of the same group skip this branch.
        if (groupInfo.getStatus() == 1){
            SysMsgUtils.insertSystemConv(mContext,2,group);
        }


        groupInfo.setStatus(2);

        // Both date and timestamp get the current time from TimeUtil, so every successful merge
        // marks the group as touched.
        groupInfo.setDate(TimeUtil.currentTimeMillis(0));
        groupInfo.setTimestamp(TimeUtil.currentTimeMillis(0));

        // Starts from the stored member count, with negative values clamped to 0. This value is
        // kept only when no incoming member list is given; otherwise the count of active incoming
        // members replaces it.
        int memberCount;
        if (groupInfo.getMemberCount() > 0) {
            memberCount = groupInfo.getMemberCount();
        } else {
            memberCount = 0;
        }
        LogF.i(TAG, "memberCount:" + memberCount);
        // A null or empty incoming member list leaves the member table untouched and keeps the
        // stored count.
        if (group.members != null && group.members.size() > 0) {
            HashMap<String, RcsGroupMember> newInsertMembers = new HashMap<>();
            // Only members with state 1 are kept, keyed by number, so a repeated number collapses
            // to its last occurrence. For example, [A state 1, B state 0, A state 1] gives the map
            // {A} and a member count of 1.
            for (RcsGroupMember tmpMember : group.members) {
                if (tmpMember.state == 1) {
                    newInsertMembers.put(tmpMember.number, tmpMember);
                }
            }
            memberCount = newInsertMembers.size();
            LogF.i(TAG, "memberCount:" + memberCount + " lastVersion:" + lastVersion);


            List<GroupMember> inserteDbMember = new ArrayList<>();
            // A stored version above 0 is taken to mean the group already has stored members, so
            // they are reconciled. Otherwise every active incoming member is queued for insert.
            if (lastVersion > 0) {
                List<String> delMembers = new ArrayList<>();
                ArrayList<GroupMember> oldMembers = GroupMemberInfoUtils.getInstance().getMemberListSpecifySize(group.groupChatId, 1, -1);
                LogF.i(TAG, "groupId:" + group.groupChatId + " oldSize:" + oldMembers.size());

                HashMap<String, GroupMember> groupMemberHashMap = new HashMap<>();

                ArrayList<String> onePhones = new ArrayList<>();
                ArrayList<String> twoPhones = new ArrayList<>();
                ArrayList<GroupMember> twoMembers = new ArrayList<>();
                // Reconciliation runs only when isFully. A partial update for an existing group
                // queues no inserts, corrections or deletions, and only the member count changes.
                if (isFully) {
                    // Each stored member is checked against the incoming map. Missing ones are
                    // queued for deletion. Repeated stored addresses are collected once for
                    // correction: stored [A, A, A, B] with incoming {A} deletes B, records A on
                    // its first appearance, queues the second A for correction and ignores the
                    // third.
                    for (GroupMember tmpMember : oldMembers) {
                        // groupMemberHashMap keeps the last stored row for each address; that row
                        // is the one compared with the incoming data below.
                        groupMemberHashMap.put(tmpMember.getAddress(), tmpMember);
                        if (!newInsertMembers.containsKey(tmpMember.getAddress())) {
                            LogF.i(TAG, "需要删除数据 key:" + tmpMember.getAddress());
                            delMembers.add(tmpMember.getAddress());
                        } else {
                            // Members seen more than once are collected for correction
                            if (onePhones.contains(tmpMember.getAddress())) {
                                LogF.i(TAG, "重复数据 key:" + tmpMember.getAddress());
                                if (!twoPhones.contains(tmpMember.getAddress())) {
                                    twoPhones.add(tmpMember.getAddress());
                                    twoMembers.add(tmpMember);
                                }
                            } else {
                                onePhones.add(tmpMember.getAddress());
                            }
                        }
                    }

                    // With stored members present, an incoming member that already exists is
                    // rewritten only when its stored name is empty or when its name, status, level
                    // or role differs. A number not yet stored is always queued. With no stored
                    // members, every active incoming member is queued.
                    if (oldMembers!= null && oldMembers.size() > 0){
                        for (String tmpNumber:  newInsertMembers.keySet()) {
                            RcsGroupMember rcsGroupMember = newInsertMembers.get(tmpNumber);
                            if (groupMemberHashMap.containsKey(tmpNumber)) {
                                GroupMember tmpMember = groupMemberHashMap.get(tmpNumber);
                                if (TextUtils.isEmpty(tmpMember.getPerson())
                                        || (!tmpMember.getPerson().equals(rcsGroupMember.displayName))
                                        || (tmpMember.getStatus() != rcsGroupMember.state)
                                        || (tmpMember.getMemberLevel() != rcsGroupMember.level)
                                        || (tmpMember.getType() != rcsGroupMember.role)) {

                                    GroupMember insterInfo = new GroupMember();
                                    insterInfo.setAddress(rcsGroupMember.number);
                                    insterInfo.setGroupId(rcsGroupMember.groupChatId);
                                    insterInfo.setIdentify(rcsGroupMember.sessIdentity);
                                    insterInfo.setPerson(rcsGroupMember.displayName);
                                    insterInfo.setStatus(rcsGroupMember.state);
                                    insterInfo.setType(rcsGroupMember.role);
                                    insterInfo.setMemberLevel(rcsGroupMember.level);
                                    inserteDbMember.add(insterInfo);
                                }
                            } else {
                                GroupMember insterInfo = new GroupMember();
                                insterInfo.setAddress(rcsGroupMember.number);
                                insterInfo.setGroupId(rcsGroupMember.groupChatId);
                                insterInfo.setIdentify(rcsGroupMember.sessIdentity);
                                insterInfo.setPerson(rcsGroupMember.displayName);
                                insterInfo.setStatus(rcsGroupMember.state);
                                insterInfo.setType(rcsGroupMember.role);
                                insterInfo.setMemberLevel(rcsGroupMember.level);
                                inserteDbMember.add(insterInfo);
                            }
                        }

                    }else {
                        for (String tmpNumber: newInsertMembers.keySet()) {
                            RcsGroupMember rcsGroupMember = newInsertMembers.get(tmpNumber);
                            GroupMember tmpMember = new GroupMember();
                            tmpMember.setAddress(rcsGroupMember.number);
                            tmpMember.setGroupId(rcsGroupMember.groupChatId);
                            tmpMember.setIdentify(rcsGroupMember.sessIdentity);
                            tmpMember.setPerson(rcsGroupMember.displayName);
                            tmpMember.setStatus(rcsGroupMember.state);
                            tmpMember.setType(rcsGroupMember.role);
                            tmpMember.setMemberLevel(rcsGroupMember.level);
                            inserteDbMember.add(tmpMember);
                        }
                    }
                }

                // Corrections and deletions run before the bulk insert, so the insert works on a
                // member table that no longer holds stale or duplicated rows for this group.
                if (twoMembers.size() > 0) {
                    GroupMemberInfoUtils.getInstance().groupMemberCorrect(group.groupChatId, twoPhones, twoMembers);
                }
                if (delMembers.size() > 0) {
                    GroupMemberInfoUtils.getInstance().deleteGroupMemberByGidAndPhones(group.groupChatId, delMembers);
                }
            } else {
                // A group with no stored version gets every active incoming member queued,
                // whatever the value of isFully.
                for (String tmpNumber:  newInsertMembers.keySet()) {
                    RcsGroupMember rcsGroupMember = newInsertMembers.get(tmpNumber);
                    GroupMember tmpMember = new GroupMember();
                    tmpMember.setAddress(rcsGroupMember.number);
                    tmpMember.setGroupId(rcsGroupMember.groupChatId);
                    tmpMember.setIdentify(rcsGroupMember.sessIdentity);
                    tmpMember.setPerson(rcsGroupMember.displayName);
                    tmpMember.setStatus(rcsGroupMember.state);
                    tmpMember.setType(rcsGroupMember.role);
                    tmpMember.setMemberLevel(rcsGroupMember.level);
                    inserteDbMember.add(tmpMember);
                }
            }

            LogF.i(TAG, "insertOrUpdateGroup szie:" + inserteDbMember.size());
            if (inserteDbMember.size() > 0) {
                // Lists above 1000 go in two calls: the first 1000, then everything after. 2500
                // members become calls of 1000 and 1500, so the second call may itself exceed
                // 1000. subList passes views of the same list.
                if (inserteDbMember.size() > 1000) {
                    GroupMemberInfoUtils.getInstance().bulkInsertOrUpdateGroupMember(group.groupChatId, inserteDbMember.subList(0, 1000));
                    GroupMemberInfoUtils.getInstance().bulkInsertOrUpdateGroupMember(group.groupChatId, inserteDbMember.subList(1000, inserteDbMember.size()));
                } else {
                    GroupMemberInfoUtils.getInstance().bulkInsertOrUpdateGroupMember(group.groupChatId, inserteDbMember);
                }
            }
        }
        // The member count and the merged fields are written back through insertGroup even when
        // the member table was not touched.
        groupInfo.setMemberCount(memberCount);
        GroupInfoUtils.getInstance().insertGroup(groupInfo);
        // The app is told about the group only when the incoming version is strictly higher than
        // the stored one, for example 8 against 7. A repeat of the same version sends nothing.
        if (group.groupVersion - lastVersion > 0) {
            Bundle bundleApp = new Bundle();
            bundleApp.putInt("action", 150);
            bundleApp.putString("GROUP_CHAT_ID", group.groupChatId);
            ActionManager.getInstance().sendMsgToApp(bundleApp);
        }
    }

    /**
     * Static and created lazily on the first valid set. It is guarded by the synchronized instance
     * methods, which all lock the single instance.
     */
    private static HashMap<String, String> mGroupIdUUID;

    /**
     * Keeps at most one pair, because the map is cleared before each put. set("g1","u1") followed
     * by set("g2","u2") leaves only g2. An empty id or uuid is only logged and leaves the current
     * pair in place.
     */
    public synchronized void setGroupIdUUID(String groupId, String uuid) {
        if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(uuid)) {
            if (mGroupIdUUID == null) {
                mGroupIdUUID = new HashMap<>();
            }
            mGroupIdUUID.clear();
            mGroupIdUUID.put(groupId, uuid);
        } else {
            LogF.i(TAG, "setGroupIdUUID groupId:" + groupId + " uuid:" + uuid);
        }
    }

    /**
     * Returns an empty string before the first valid set, and null when the map exists but holds
     * no entry for this id.
     */
    public synchronized String getGroupIdUUID(String groupID) {
        String ret = mGroupIdUUID == null ? "" : mGroupIdUUID.get(groupID);
        return ret;
    }

    /**
     * Does nothing before the first valid set. It removes the pair only if the id matches the one
     * stored.
     */
    public synchronized void removeGroupIdUUID(String groupID) {
        if (mGroupIdUUID != null) {
            mGroupIdUUID.remove(groupID);
        }
    }

    /**
     * Searches groups with status '2' whose name, with spaces removed, contains the keyword. The
     * keyword is escaped by sqliteEscape and bound with '/' as the LIKE escape character. Results
     * are sorted by the newest date of the matching Conversation row (the subquery aliased d),
     * then by name ascending. Groups without a conversation have a null d, which SQLite places
     * last in a descending sort. An empty keyword returns an empty list without a query.
     */
    public static List<GroupInfo> searchGroupChat(Context context,
                                                  CharSequence keyword) {
        List<GroupInfo> groupSearchList = new ArrayList<GroupInfo>();
        if (!TextUtils.isEmpty(keyword)) {
            String where = "status" + "=? AND "
                    + " replace(person,' ','') " + " like ? "
                    + "escape ? ";
            String[] whereArgs =

                    new String[]{"2",
                            "%" + sqliteEscape(keyword) + "%", "/"};

            String[] projection =
                    new String[]{"identify",
                            "address",
                            "owner", "person",
                            "date", "type",
                            "member_count",
                            "type",
                            "(select " + "date"
                                    + " from Conversation where "
                                    + "address" + "="
                                    + "GroupInfo" + "."
                                    + "address" + ") as d"};
            ContentResolver cr = context.getContentResolver();

            Cursor cursor = cr.query(Conversations.GroupInfo.CONTENT_URI,
                    projection, where, whereArgs, "d desc,"
                            + "person" + " asc");

            if (cursor != null) {
                try {
                    // Loops getCount times with moveToNext and reads by position: 0 identify, 1
                    // address, 3 person, 6 member_count. Reordering the projection array would
                    // shift these indexes. owner and date are projected but not copied.
                    int t = cursor.getCount();
                    for (int i = 0; i < t; i++) {
                        if (cursor.moveToNext()) {
                            GroupInfo groupTem;

                            groupTem = new GroupInfo();
                            groupTem.setIdentify(cursor.getString(0));
                            groupTem.setAddress(cursor.getString(1));
                            groupTem.setPerson(cursor.getString(3));
                            groupTem.setMemberCount(cursor.getInt(6));
                            groupTem.setType(cursor.getInt(
                                    cursor.getColumnIndex("type")));
                            groupSearchList.add(groupTem);
                        }
                    }
                } finally {
                    // The cursor is closed in finally, so an exception while reading still
                    // releases it before propagating to the caller.
                    cursor.close();
                }
            }
        }
        return groupSearchList;
    }

    /**
     * Puts '/' before each special character to match the "escape ?" clause bound to "/" in
     * searchGroupChat. '/' itself is doubled first so the escapes added afterwards are not escaped
     * again. For example, "50%_off" becomes "50/%/_off", and "a/b[" becomes "a//b/[".
     */
    private static String sqliteEscape(CharSequence keyWord) {
        if (TextUtils.isEmpty(keyWord) && !(keyWord instanceof String))
            return "";
        /**
         * escape "/" -> "//" replace(/,//)
         * escape "[" -> "/[" replace([,/[) escape "]" -> "/]" replace(],/])
         * escape "%" -> "/%" replace(%,/%) escape "&" -> "/&" replace(&,/&)
         * escape "_" -> "/_" replace(_,/_) escape "(" -> "/(" replace((,/()
         * escape ")" -> "/)" replace(),/))
         */
        String key = keyWord.toString().replace("/", "//");
        key = key.replace("[", "/[");
        key = key.replace("]", "/]");
        key = key.replace("%", "/%");
        key = key.replace("&", "/&");
        key = key.replace("_", "/_");
        key = key.replace("(", "/(");
        return key = key.replace(")", "/)");
    }

}
