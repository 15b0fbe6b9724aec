/*
 * Static helpers that read and write group chat data through the ContentResolver: messages in
 * Conversations.Group, group records in Conversations.GroupInfo keyed by the group's address,
 * member rows in Conversations.GroupMember keyed by group_id plus member address, and notice rows
 * in Conversations.GroupNotify. Each lookup opens a cursor, copies the first row or every row into
 * a model or a primitive, and closes the cursor in a finally block, falling back to null, "", -1
 * or 0 when nothing matches. Writes build ContentValues, mostly through
 * BeanUtils.fillContentValues, and report the affected row count or a boolean derived from it.
 * Apart from the constants no state is shared between calls. syncGroupChat chains
 * insert(GroupInfo) and the bulk member update, while exit removes messages, members, the group
 * record and the conversation one after another.
 */
package com.welravio.rcs.util;

import com.ixvono.core.util.RcsCliDb;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.MyProfileSP;
import com.ixvono.business.model.GroupInfo;
import com.welravio.rcs.business.model.GroupMember;
import com.welravio.rcs.business.model.Message;
import com.welravio.rcs.business.model.RevokeInfo;
import com.welravio.rcs.business.provider.Conversations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every member is static, so callers use the methods directly without building an instance.
 */
public class GroupChatUtils {

    /**
     * The three group kinds behave as bit flags: GROUP_ALL is 0x01 | 0x02 = 0x03, so it covers
     * both GROUP_NORMAL and GROUP_COMMPANY.
     */
    public static final int GROUP_NORMAL = 0x01;
    public static final int GROUP_COMMPANY = 0x02;
    public static final int GROUP_ALL = 0x03;

    private static final boolean DEBUG = true;

    /**
     * Tag passed to every LogF and RcsLogF call below, so all log lines from these helpers can be
     * filtered together.
     */
    private static final String TAG = "GroupChatUtils";

    /**
     * Get the RevokeInfo by revokeMsgId.
     * 
     * @param context
     * @param revokeMsgId
     * @return RevokeInfo or null
     */
    public static RevokeInfo getRevokeInfoByRevokeMsgId(Context context, String revokeMsgId) {
        // Matches on the msg_id_revoke column and reads only the first matching row; with no match
        // or no cursor the method returns null. String.valueOf on a null String yields the text
        // "null", so a null id is compared as that literal text rather than as SQL NULL.
        RevokeInfo info = null;
        String sql = "msg_id_revoke=?";
        String[] selectionArgs = new String[] {
                String.valueOf(revokeMsgId)
        };

        // The projection order fixes the cursor indices 0 to 4 read below, so adding or reordering
        // columns here means renumbering every getLong and getString call.
        Cursor cursor = context.getContentResolver().query(Conversations.Group.CONTENT_URI,
                new String[] {
                        "_id", "msg_id", "date",
                        "address", "send_address"
                }, sql, selectionArgs, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                info = new RevokeInfo();
                info.id = cursor.getLong(0);
                info.msgId = cursor.getString(1);
                info.date = cursor.getLong(2);
                info.address = cursor.getString(3);
                info.send_address = cursor.getString(4);
            }
        } finally {
            // The finally block closes the cursor even if a getter throws while the RevokeInfo is
            // being filled.
            if (cursor != null)
                cursor.close();
        }

        // When no row matched, -1 stands in for the id in the log because info is still null.
        LogF.d(TAG, sql + "  getMsgIdByRevokeMsgId id: " + (info != null ? info.id : -1));
        return info;
    }

    // get msgId by id to revokeinfo
    public static RevokeInfo getRevokeInfoByMsgId(Context context, String msgId) {
        // Same lookup as getRevokeInfoByRevokeMsgId, except that it matches the message's own
        // msg_id column; the result is null when no row has that id.
        RevokeInfo info = null;

        String sql = "msg_id=?";
        String[] selectionArgs = new String[] {
                String.valueOf(msgId)
        };
        Cursor cursor = context.getContentResolver().query(Conversations.Group.CONTENT_URI,
                new String[] {
                        "_id", "msg_id", "date",
                        "address", "send_address"
                }, sql, selectionArgs, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                info = new RevokeInfo();
                info.id = cursor.getLong(0);
                info.msgId = cursor.getString(1);
                info.date = cursor.getLong(2);
                info.address = cursor.getString(3);
                info.send_address = cursor.getString(4);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        LogF.d(TAG, sql + "  getRevokeInfoByMsgId id: " + (info != null ? info.id : -1));
        return info;

    }

    /**
     * Save Message
     * 
     * @param context
     * @param msg
     * @return
     */
    public static Uri insert(Context context, Message msg) {
        Uri uri = null;
        if (context != null && msg != null) {
            // Worked cases for the type test: type 3 passes the first check; type 6 passes because
            // 6 & 2 = 2; type 1 fails because 1 & 2 = 0, so that message keeps its incoming seen
            // and read flags.
            if (msg.getType() == 3
                    || (msg.getType() & 2) > 0) {// 发件信息置为已读，非发件信息等待收取报告返回后置为已读
                msg.setSeen(true);
                msg.setRead(true);
            }

            // starred save timestamp
            int starred = checkStarred(context,
                    NumberUtils.formatPerson(msg.getSendAddress()));
            // checkStarred returns the contact's STARRED value for the normalized sender. Only an
            // exact 1 stores the message timestamp in starred, which lets getLasetStarred sort by
            // it. Any other value stores 0, which the starred<>0 filter in isStarred excludes.
            if (starred == 1) {
                msg.setStarred(msg.getTimestamp());
            } else {
                msg.setStarred(0);
            }

            LogF.d(TAG, "insert msg:" + msg.getMsgId() + " starred:"
                    + msg.getStarred());
            // Every field of msg is copied into the values, so the seen, read and starred changes
            // made above must come before this line to be stored.
            ContentValues values = BeanUtils.fillContentValues(msg);

            // The returned Uri ends with the new row's id, which getIdFromUri can extract; the
            // provider may also return null.
            uri = context.getContentResolver().insert(Conversations.Group.CONTENT_URI,
                    values);

        } else {
            // A null context or message skips all writes and returns the still-null uri after
            // logging both arguments.
            LogF.e(TAG, "insert err!! context=" + context + " msg=" + msg);
        }

        return uri;
    }

    /**
     * Asks the contacts provider's phone filter path, with the address appended as the last
     * segment, for the STARRED column and returns the value from the first matching contact, or 0
     * when no contact matches or no cursor comes back.
     */
    public static int checkStarred(Context context, String address) {
        int starred = 0;

        // collect the star mark
        Log.d("wolf", "address:" + address);
        Uri baseUri = Uri.parse("content://com.android.contacts/"
                + "data/phones/filter/" + address);
        Cursor c = context.getContentResolver().query(baseUri,
                new String[] {
                    ContactsContract.Data.STARRED
                }, null, null, null);
        // There is no finally block here, so both branches close the cursor themselves before the
        // value is returned.
        if (c != null && c.moveToFirst()) {
            Log.d("wolf", "cursor not null:" + c.getInt(0));
            starred = c.getInt(0);
            c.close();
        } else {
            if (c != null)
                c.close();
        }
        return starred;
    }

    /**
     * Save groupInfo
     * 
     * @param context
     * @param groupinfo
     * @return uri of the inserted row
     */
    public static Uri insert(Context context, GroupInfo groupinfo) {
        // Java checks assert only when assertions are enabled; otherwise a null context fails with
        // NullPointerException at getContentResolver instead of an AssertionError.
        assert (context != null && groupinfo != null);
        ContentValues values = BeanUtils.fillContentValues(groupinfo);
        // The Uri of the new GroupInfo row is what syncGroupChat treats as proof that the group
        // record was stored.
        return context.getContentResolver().insert(Conversations.GroupInfo.CONTENT_URI,
                values);
    }

    /**
     * 
     * @param uri
     *            _id from DB
     * @return id -1 is invalid
     */
    public static int getIdFromUri(Uri uri) {
        // A null Uri, such as a failed insert, maps straight to -1 so callers have one invalid
        // value to test.
        if (uri == null) {
            return -1;
        }
        // parseId reads the last path segment as a long, for example 42 from a Uri ending in /42.
        // The int cast keeps only the low 32 bits of that long.
        return (int) ContentUris.parseId(uri);
    }

    /**
     * 
     * @param groupId
     * @return 返回群主群号码 ""则非法
     */
    public static String getChairMan(Context context, String groupId) {
        // Reads the owner column of the GroupInfo row whose address equals groupId. The result
        // stays "" when context is null, groupId is empty or no group row exists.
        String chairman = "";
        if (context == null || StringUtil.isEmpty(groupId)) {
            return chairman;
        }

        String where = "address=?";
        Cursor cursor = context.getContentResolver().query(Conversations.GroupInfo.CONTENT_URI,
                new String[] {
                    "owner"
                },
                where,
                new String[] {
                    groupId
                },
                null
                );
        try {
            if (cursor != null && cursor.moveToFirst()) {
                chairman = cursor.getString(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        LogF.d(TAG, "getMemberLevel groupId:" + groupId + ", owner: "
                + chairman);
        return chairman;
    }

    /**
     * 
     * @param groupId
     * @param address
     * @return -1表示非法
     */
    public static int getMemberLevel(Context context, String groupId,
            String address) {
        // Returns the type column of the member row matching both group and address, or -1 for a
        // null context, empty arguments or no row. The address must match the stored text exactly;
        // getNickName adds +86 before its own member lookup for this reason.
        int level = -1;
        if (context == null || StringUtil.isEmpty(groupId)
                || StringUtil.isEmpty(address)) {
            return level;
        }
        String where = "group_id=? AND address=?";
        Cursor cursor = context.getContentResolver().query(Conversations.GroupMember.CONTENT_URI,
                new String[] {
                    "type"
                },
                where, new String[] {
                        groupId, address
                }, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                level = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        LogF.d(TAG, "getMemberLevel groupId:" + groupId + ",address:"
                + address + " level: " + level);
        return level;
    }

    /**
     * 通过群和号码 获取成员名称
     * 
     * @param context
     * @param groupId
     * @param address
     * @return
     */
    public static String getMemberNumber(Context context, String groupId, String address) {
        // Despite the method name, the value read is the member's person column; getNickName uses
        // it as the first choice for a display name. The result is "" for invalid arguments or no
        // match.
        String name = "";
        if (context == null || StringUtil.isEmpty(groupId)
                || StringUtil.isEmpty(address)) {
            return name;
        }
        String where = "group_id=? AND address=?";
        Cursor cursor = context.getContentResolver().query(Conversations.GroupMember.CONTENT_URI,
                new String[] {
                    "person"
                },
                where, new String[] {
                        groupId, address
                }, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        LogF.d(TAG, "getMemberNumber groupId:" + groupId + ",address:"
                + address + " name: " + name);
        return name;
    }

    /**
     * 获取成员信息
     * 
     * @param groupid
     * @return key---> 号码 (members) value----> GroupMember(成员)
     */
    public static HashMap<String, GroupMember> getOldMemberList(Context context, String groupid) {
        // Builds a map from member address to a GroupMember holding address, person and status
        // only; type and group id are not copied. If two rows share an address, the later row
        // overwrites the earlier one in the map.
        HashMap<String, GroupMember> map = new HashMap<String, GroupMember>();
        if (context == null || StringUtil.isEmpty(groupid)) {
            return map;
        }

        String sql = "group_id=?";

        Cursor cursor = context.getContentResolver().query(
                Conversations.GroupMember.CONTENT_URI,
                new String[] {
                        "address", "person",
                        "status"
                }, sql, new String[] {
                        groupid
                }, null);
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String address = cursor.getString(0);
                    String person = cursor.getString(1);
                    int status = cursor.getInt(2);

                    GroupMember msg = new GroupMember();
                    msg.setAddress(address);
                    msg.setPerson(person);
                    msg.setStatus(status);
                    map.put(address, msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        RcsLogF.d(TAG, "getOldMemberList(Context context, String groupid)  sql: " + sql
                + " map: " + map.size());
        return map;
    }
    
    /**
     * 获得当前群所有的成员
     * 
     * @param groupid
     * @return
     */
    public static ArrayList<String> getMemberList(Context context, String groupid) {
        // Returns the address of every member row of the group regardless of status, unlike
        // getMembers, which filters by status. Empty or null addresses become "", so the list size
        // always equals the row count.
        ArrayList<String> memberList = new ArrayList<String>();
        if (context == null || StringUtil.isEmpty(groupid)) {
            return memberList;
        }
        
        String sql = "group_id=?";

        Cursor cursor = context.getContentResolver().query(Conversations.GroupMember.CONTENT_URI,
                new String[] {
                    "address"
                }, sql, new String[] {
                    groupid
                }, null);
        try {
            if (cursor != null) {
                LogF.d(TAG, "getMemberList:"
                        + "  count: " + cursor.getCount());
                while (cursor.moveToNext()) {
                    String number = cursor.getString(0);
                    if (StringUtil.isEmpty(number)) {
                        number = "";
                    }
                    memberList.add(number);
                }
            }
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        LogF.d(TAG, "getMemberList(Context context, String groupid)  memberList: "
                + memberList.size());
        return memberList;
    }
    
    /**
     * 获得当前群的成员，最多21个
     * 
     * @param groupid
     * @return
     */
    public static ArrayList<String> getMemberListTwenty(Context context, String groupid) {
    	// Same query as getMemberList, but it stops copying once the counter passes 20.
    	ArrayList<String> memberList = new ArrayList<String>();
    	if (context == null || StringUtil.isEmpty(groupid)) {
    		return memberList;
    	}
    	
    	String sql = "group_id=?";
    	String[] selectionArgs = new String[] {
    			groupid
    	};
    	
    	Cursor cursor = context.getContentResolver().query(Conversations.GroupMember.CONTENT_URI,
    			new String[] {
    			"address"
    			}, sql, selectionArgs, null);
    	try {
    		if (cursor != null) {
    			LogF.d(TAG, "getMemberList:"
    					+ "  count: " + cursor.getCount());
    			int i = 0;
    			while (cursor.moveToNext()) {
    				String number = cursor.getString(0);
    				if (StringUtil.isEmpty(number)) {
    					number = "";
    				}
    				memberList.add(number);
    				i++;
    				// The counter is raised after each add, so the break happens when i reaches
    				// 21. For example, a group with 30 rows yields 21 entries and one with 5 rows
    				// yields 5.
    				if(i>20)
    				{
    					break;
    				}
    			}
    		}
    	}finally {
    		if (cursor != null) {
    			cursor.close();
    		}
    	}
    	LogF.d(TAG, "getMemberList(Context context, String groupid)  memberList: "
    			+ memberList.size());
    	return memberList;
    }

    /**
     * 获取成员
     * 
     * @param groupid 群id
     * 
     * @return List<GroupMember> 有效成员
     */
    public static List<GroupMember> getMembers(Context context, String groupid) {
        // Reads the full member rows of the group but keeps only those whose status is 4 or 2. The
        // list can therefore be shorter than getMembersCount, which counts rows of every status.
        List<GroupMember> list = new ArrayList<GroupMember>();
        if (context == null || StringUtil.isEmpty(groupid)) {
            return list;
        }

        String sql = "group_id=?";

        Cursor cursor = context.getContentResolver().query(Conversations.GroupMember.CONTENT_URI,
                new String[] {
                        "_id", "address",
                        "group_id", "person",
                        "status", "type"
                }, sql, new String[] {
                        groupid
                }, null);
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String address = cursor.getString(1);
                    String mgroupid = cursor.getString(2);
                    String person = cursor.getString(3);
                    int status = cursor.getInt(4);
                    int type = cursor.getInt(5);
                    // Rows with any other status are skipped entirely, so their address, person
                    // and type never reach the caller.
                    if (status == 4 || status == 2) {// the valid member
                        GroupMember msg = new GroupMember();
                        msg.setAddress(address);
                        msg.setPerson(person);
                        msg.setType(type);
                        msg.setStatus(status);
                        msg.setGroupId(mgroupid);
                        list.add(msg);
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        LogF.d(TAG, "getMemberList(Context context, String groupid)  memberList: "
                + list.size());
        return list;
    }

    // group member count
    public static int getMembersCount(Context context, String groupid) {
        // Counts every member row of the group whatever its status; 0 is returned for a null
        // context, an empty id or a missing cursor.
        int count = 0;
        if (context == null || StringUtil.isEmpty(groupid)) {
            return count;
        }
        String sql = "group_id=?";

        Cursor cursor = context.getContentResolver().query(Conversations.GroupMember.CONTENT_URI,
                new String[] {
                    "_id"
                }, sql, new String[] {
                    groupid
                }, null);
        try {
            if (cursor != null) {
                count = cursor.getCount();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return count;
    }

    /**
     * 删除成员信息
     * 
     * @param groupId
     *            组号码
     * @param number
     *            目标号码
     * @return 删除操作是否成功 true 成功
     */
    public static boolean deleteMember(Context context, String groupId, String number) {
        // Only the member number is checked for emptiness; a null groupId is passed through
        // String.valueOf and becomes the text "null" in the filter.
        boolean result = true;
        if (context == null || StringUtil.isEmpty(number)) {
            result = false;
            return result;
        }

        String sql = "group_id=? and address=?";
        int ret = context.getContentResolver().delete(Conversations.GroupMember.CONTENT_URI, sql, new String[] {
                String.valueOf(groupId), number
        });

        LogF.d(TAG, "deleteMember(Context context, String groupId, String number)  sql: "
                + sql + " result: " + ret);
        // The provider's delete count decides the result: 0 rows deleted, such as an unknown
        // member, gives false.
        if (ret <= 0) {
            result = false;
        }
        return result;
    }

    /**
     * 
     * @param groupid
     * @return 如果不是群 返回 "" 或者名称
     */
    public static String getPerson(Context context, String groupid) {

        // Returns the person column of the GroupInfo row for this address, or "" when the address
        // has no group row.
        assert (groupid != null && context != null);

        String sql = "address=?";
        Cursor cursor = context.getContentResolver().query(Conversations.GroupInfo.CONTENT_URI,
                new String[] {
                    "person"
                },
                sql,
                new String[] {
                    String.valueOf(groupid)
                },
                null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }

    /**
     * 
     * @param groupid
     * @return 如果不是群 返回0 或者使用版本号
     */
    public static int getVersion(Context context, String groupid) {

        // Returns the stored version of the group, or 0 when no GroupInfo row has this address, so
        // an unknown group and version 0 look the same.
        assert (groupid != null && context != null);

        String sql = "address=?";
        Cursor cursor = context.getContentResolver().query(Conversations.GroupInfo.CONTENT_URI,
                new String[] {
                    "version"
                },
                sql,
                new String[] {
                    String.valueOf(groupid)
                },
                null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return 0;
    }

    /**
     * Writes only the version column. The return value is the provider's updated row count, so 0
     * means no group row matched.
     */
    public static int updateVersion(Context context, String groupid, int version) {
        assert (groupid != null && context != null);

        ContentValues values = new ContentValues();
        values.put("version", version);

        String sql = "address=?";
        int ret = context.getContentResolver().update(Conversations.GroupInfo.CONTENT_URI, values,
                sql, new String[] {
                    String.valueOf(groupid)
                });
        LogF.d(TAG, "updateVersion(Context context) text  sql: " + sql + " result: " + ret);
        return ret;
    }

    /**
     * get starred list
     * 
     * @param addressList
     * @return List or null
     */
    public static List<String> getStarredList(Context context, List<String> addressList) {
        // Returns null, not an empty list, when addressList is null or empty. Otherwise it returns
        // a new list in input order holding the addresses that have an unseen starred message and
        // are not silenced according to ConversationUtils.isSlient.
        assert (context != null);
        List<String> list = null;
        if (addressList != null && addressList.size() > 0) {
            list = new ArrayList<String>();
            for (String address : addressList) {
                // Each address costs one message query in isStarred plus the silence check, so the
                // cost grows with the length of the input list.
                if (isStarred(context, address) && !ConversationUtils.isSlient(context, address)) {
                    list.add(address);
                }
            }
        }

        return list;
    }

    /**
     * is Groupid include a starred message?
     * 
     * @param groupid
     * @return true include a starred message
     */
    public static boolean isStarred(Context context, String groupid) {
        // True when at least one message for this address has a nonzero starred value and a seen
        // value other than 1. insert(Message) sets starred to the message timestamp only for
        // starred contacts.
        assert (groupid != null && context != null);

        String sql = "address" + "=?" +
                " and " + "starred" + "<>0 and " + "seen"
                + "<>1";
        Cursor c = context.getContentResolver().query(Conversations.Group.CONTENT_URI,
                new String[] {
                    "starred"
                },
                sql, new String[] {
                    String.valueOf(groupid)
                }, null);
        try {
            if (c != null && c.getCount() > 0) {
                c.close();
                return true;
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return false;
    }

    /**
     * get starred message last insert timestamp
     * 
     * @param groupid
     * @return timestamp,no found:0
     */
    public static long getLasetStarred(Context context, String groupid) {
        // Uses the same filter as isStarred but sorts by starred in descending order, so the first
        // row holds the largest stored starred value. Because insert stores the message timestamp
        // there, that value is the timestamp of the newest unseen starred message; 0 is returned
        // when none exists.
        assert (groupid != null && context != null);
        String sql = "address" + "=?" +
                " and " + "starred" + "<>0 and " + "seen"
                + "<>1";
        Cursor c = context.getContentResolver().query(Conversations.Group.CONTENT_URI,
                new String[] {
                    "starred"
                },
                sql,
                new String[] {
                    String.valueOf(groupid)
                },
                "starred" + " DESC");
        try {
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                return c.getLong(c.getColumnIndex("starred"));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return 0;
    }

    /**
     * 
     * @param context
     * @param groupid
     * @return the group info, or an empty GroupInfo if not found
     */
    public static GroupInfo getGroupInfo(Context context, String groupid) {
        // Never returns null: a missing group yields a freshly constructed GroupInfo, so callers
        // must check its fields rather than test for null. The version column is not loaded here.
        assert (groupid != null && context != null);
        String sql = "address=?";
        Cursor cursor = context.getContentResolver().query(Conversations.GroupInfo.CONTENT_URI,
                new String[] {
                        "_id", "address", "type",
                        "person", "identify", "owner",
                        "status",
                        "date", "timestamp"
                },
                sql,
                new String[] {
                        String.valueOf(groupid)
                },
                null
                );
        LogF.d(TAG, "getGroupInfo(Context context, String groupid)  sql: " + sql);
        try {
            // Cursor indices 0 to 8 follow the projection order above, and the overload without a
            // group id relies on the same mapping.
            if (cursor != null && cursor.moveToFirst()) {
                GroupInfo info = new GroupInfo();
                info.setId(cursor.getLong(0));
                info.setAddress(cursor.getString(1));
                info.setType(cursor.getInt(2));
                info.setPerson(cursor.getString(3));
                info.setIdentify(cursor.getString(4));
                info.setOwner(cursor.getString(5));
                info.setStatus(cursor.getInt(6));
                info.setDate(cursor.getLong(7));
                info.setTimestamp(cursor.getLong(8));
                LogF.d(TAG, "getGroupInfo(Context context, String groupid) info");
                return info;
            } else {
                LogF.d(TAG, "getGroupInfo(Context context, String groupid) new info");
                return new GroupInfo();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Loads every GroupInfo row with the same nine columns and index mapping as the single-group
     * overload. The result is an empty list when the table is empty or no cursor is returned.
     */
    public static List<GroupInfo> getGroupInfo(final Context context) {
        assert (context != null);
        Cursor cursor = context.getContentResolver().query(
                Conversations.GroupInfo.CONTENT_URI,
                new String[] {
                        "_id", "address", "type",
                        "person", "identify",
                        "owner",
                        "status", "date",
                        "timestamp"
                },
                null,
                null,
                null
                );

        List<GroupInfo> list = new ArrayList<GroupInfo>();

        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    GroupInfo info = new GroupInfo();
                    info.setId(cursor.getLong(0));
                    info.setAddress(cursor.getString(1));
                    info.setType(cursor.getInt(2));
                    info.setPerson(cursor.getString(3));
                    info.setIdentify(cursor.getString(4));
                    info.setOwner(cursor.getString(5));
                    info.setStatus(cursor.getInt(6));
                    info.setDate(cursor.getLong(7));
                    info.setTimestamp(cursor.getLong(8));
                    list.add(info);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * Counts the rows of the GroupInfo table, one per stored group.
     */
    public static int getGroupCount(final Context context) {
        int count = 0;
        assert (context != null);
        Cursor cursor = context.getContentResolver().query(Conversations.GroupInfo.CONTENT_URI,
                new String[] {
                    "_id"
                }, null, null, null);

        try {
            if (cursor != null) {
                count = cursor.getCount();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }

    /**
     * Collects the address of every stored group and drops empty or null addresses, so the list
     * can be shorter than getGroupCount.
     */
    public static List<String> getGroupIdList(Context context) {
        assert (context != null);
        List<String> groupIdList = new ArrayList<String>();
        String address;
        Cursor cursor = context.getContentResolver().query(Conversations.GroupInfo.CONTENT_URI,
                new String[] {
                    "address"
                },
                null,
                null,
                null
                );
        try {
            while (cursor.moveToNext()) {
                address = cursor.getString(0);
                if (!StringUtil.isEmpty(address)) {
                    groupIdList.add(address);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return groupIdList;
    }

    /**
     * 根据groupId获取群标识
     * 
     * @param context
     * @param groupId
     * @return 群标识 groupIdentify
     */
    public static String getIdentify(Context context, String groupId) {
        // Returns the identify column for the group address, or "" when no row matches;
        // getGroupIdByIdentify performs the reverse lookup.
        String identify = "";

        String sql = "address=?";

        Cursor cursor = context.getContentResolver().query(Conversations.GroupInfo.CONTENT_URI,
                new String[] {
                    "identify"
                },
                sql,
                new String[] {
                    String.valueOf(groupId)
                },
                null
                );
        try {
            if (cursor != null && cursor.moveToFirst()) {
                identify = cursor.getString(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        LogF.d(TAG, "getIdentify(Context context, String groupid)  sql: "
                + sql + " identify: " + identify);
        return identify;
    }

    public static int getGroupType(Context context, String groupId) {
        // The default 0 is returned both when no row matches and when the stored type is 0, which
        // is the same value isUpdateByGroupType looks for.
        int type = 0;
        String sql = "address=?";

        Cursor cursor = context.getContentResolver().query(Conversations.GroupInfo.CONTENT_URI,
                new String[] {
                    "type"
                },
                sql,
                new String[] {
                    String.valueOf(groupId)
                },
                null
                );
        try {
            if (cursor != null && cursor.moveToFirst()) {
                type = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        LogF.d(TAG, "getGroupType(Context context, String groupid)  sql: "
                + sql + " type: " + type);
        return type;
    }

    /**
     * 根据type == 0检查群组，判断是否需要更新
     * 
     * @param context
     * @return
     */
    public static boolean isUpdateByGroupType(Context context) {
        // Scans every group row and returns true at the first one whose type is 0. The result is
        // false when all types are nonzero or the table is empty.
        Cursor cursor = context.getContentResolver().query(Conversations.GroupInfo.CONTENT_URI,
                new String[] {
                    "type"
                },
                null,
                null,
                null
                );
        try {
            while (cursor.moveToNext()) {
                int type = cursor.getInt(0);
                if (type == 0) {
                    LogF.d(TAG, "isUpdateByGroupType getGroupType type:" + type);
                    return true;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        LogF.d(TAG, "isUpdateByGroupType(Context context) ");
        return false;
    }

    /**
     * True when a GroupInfo row with this address exists; the query reads only the address column
     * because row existence is the only thing that matters.
     */
    public static boolean isGroup(Context context, String groupId) {
        boolean has = false;

        String sql = "address=?";

        Cursor cursor = context.getContentResolver().query(Conversations.GroupInfo.CONTENT_URI,
                new String[] {
                    "address"
                },
                sql,
                new String[] {
                    String.valueOf(groupId)
                },
                null
                );
        try {
            if (cursor != null && cursor.moveToFirst()) {
                has = true;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        LogF.d(TAG, "isGroup(Context context, String groupid)  sql: "
                + sql + " has: " + has);
        return has;
    }

    /**
     * Overwrites every column the bean maps, locating the row by msg.getId(). The result is true
     * only when the provider reports at least one updated row.
     */
    public static boolean update(Context context, Message msg) {
        boolean result = false;
        if (msg != null && context != null) {

            String sql = "_id=?";
            ContentValues values = BeanUtils.fillContentValues(msg);
            int id = context.getContentResolver().update(Conversations.Group.CONTENT_URI, values, sql,
                    new String[] {
                        String.valueOf(msg.getId())
                    });
            result = true;
            LogF.d(TAG, "update(Context context, Message msg)  sql: " + sql + " id: " + id);
            if (id <= 0) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Same full overwrite as update(Context, Message), but the row is located by msg_id, so it
     * works for messages whose database _id is not yet known.
     */
    public static boolean updateByMsgId(Context context, Message msg) {
        boolean result = false;
        if (msg != null && context != null) {
            ContentValues values = BeanUtils.fillContentValues(msg);
            int id = context.getContentResolver().update(Conversations.Group.CONTENT_URI, values,
                    "msg_id=?", new String[] {
                        String.valueOf(msg.getMsgId())
                    });
            result = true;
            LogF.d(TAG, "updateByMsgId(Context context, Message msg)  id: " + id);
            if (id <= 0) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Looks up the message whose ext_short_url column equals transId and returns its _id, or -1
     * when there is none; updateByShortUrl uses the same column as its key.
     */
    public static long getIdByTransId(Context context, String transId) {
        long id = -1;

        String sql = "ext_short_url" + "=?";

        Cursor cursor = context.getContentResolver().query(
                Conversations.Group.CONTENT_URI,
                new String[] {
                    "_id"
                }, sql, new String[] {
                    String.valueOf(transId)
                }, null);

        try {
            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getLong(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        LogF.d(TAG, sql + "  id end id: " + (id));
        return id;
    }

    /**
     * True only when a message row with this _id exists and its msg_id is non-empty. A missing row
     * also gives false.
     */
    public static boolean isCookie(Context context, long id) {
        String Msgid = null;
        String[] args = {
            String.valueOf(id)
        };

        LogF.d(TAG, "isMsgId start _id: " + id);
        Cursor cursor = context.getContentResolver().query(Conversations.Group.CONTENT_URI,
                new String[] {
                    "msg_id"
                },
                "_id" + "= ?", args, null
                );
        try {
            if (cursor != null && cursor.moveToFirst()) {
                Msgid = cursor.getString(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        LogF.d(TAG, "isMsgId end temp: " + Msgid);
        return (!StringUtil.isEmpty(Msgid));
    }

    /**
     * The member row is found by group plus the member's own address. The values come from the
     * member bean, so a bean without a group id still updates the right row.
     */
    public static boolean update(Context context, String groupId, GroupMember info) {
        boolean result = true;
        if (info == null || context == null) {
            return false;
        }

        String sql = "group_id=? and address=?";
        ContentValues values = BeanUtils.fillContentValues(info);
        int id = context.getContentResolver().update(Conversations.GroupMember.CONTENT_URI, values, sql,
                new String[] {
                        String.valueOf(groupId), String.valueOf(info.getAddress())
                });

        LogF.d(TAG, "update(Context context, String groupId, GroupMember member)  sql: "
                + sql + " id: " + id);
        if (id <= 0) {
            result = false;
        }
        return result;
    }

    /**
     * 根据群信息更新数据库，可通过id定位，也可以通过address定位
     * 
     * @param context
     * @param groupinfo
     * @return
     */
    public static boolean update(Context context, GroupInfo groupinfo) {
        boolean result = false;
        if (groupinfo == null || context == null) {
            return result;
        }

        long id = groupinfo.getId();
        String address = groupinfo.getAddress();
        // Rejects only the case of an id of -1 or lower together with an address of exactly "". A
        // null address does not equal "", so it continues with the text "null" as the address
        // argument.
        if (id <= -1L && "".equalsIgnoreCase(address)) {
            return false;
        }

        String where = null;
        String[] whereArgs = null;
        // Any id from 0 upward, including 0, selects the _id filter. Otherwise the address filter
        // is used, so with id -1 and address set, the row with that address is updated.
        if (id > -1L) {
            where = "_id=?";
            whereArgs = new String[] {
                    String.valueOf(id)
            };
        } else {
            where = "address=?";
            whereArgs = new String[] {
                    String.valueOf(address)
            };
        }
        ContentValues values = BeanUtils.fillContentValues(groupinfo);
        int count = context.getContentResolver().update(Conversations.GroupInfo.CONTENT_URI, values,
                where, whereArgs);
        LogF.d(TAG, "update(Context context, GroupInfo msg)  where: " + where + " count: "
                + count);
        if (count > 0) {
            result = true;
        }

        return result;
    }

    /**
     * Despite the update name, this calls bulkInsert on the member table with one ContentValues
     * per member, each tagged with groupId. It returns -1 for a null context or group id and
     * otherwise the provider's inserted count.
     */
    public static int update(Context context, String groupId, List<GroupMember> msgList) {
        int ret = -1;

        if (context == null || groupId == null) {
            return ret;
        }
        // Each slot is filled by its own index, so the backwards loop still keeps the array in
        // list order; a null msgList throws NullPointerException here.
        ContentValues[] valuess = new ContentValues[msgList.size()];
        int i = msgList.size() - 1;

        for (; i >= 0; i--) {
            valuess[i] = updateGroupNumberContentValues(groupId, msgList.get(i));
        }

        ret = context.getContentResolver().bulkInsert(Conversations.GroupMember.CONTENT_URI,
                valuess);
        LogF.d(TAG, "update(Context context, String groupId, List<GroupMember> msgList)"
                + " groupId: " + groupId + " msgList: " + msgList + " ret: " + ret);
        return ret;
    }

    // 退出群组时，调用删掉相关信息
    public static int exit(Context context, String groupId) {
        // Removes the group's messages, member rows and GroupInfo row, then the conversation
        // entry. It returns -1 for invalid input and otherwise the sum of the three table delete
        // counts.
        int ret = -1;
        if (context == null || StringUtil.isEmpty(groupId)) {
            return ret;
        }
        ContentResolver resolver = context.getContentResolver();
        // delete msg
        ret = resolver.delete(Conversations.Group.CONTENT_URI, "address=?", new String[] {
                groupId
        });
        // delete groupNumber
        int ret1 = resolver.delete(Conversations.GroupMember.CONTENT_URI, "group_id=?", new String[] {
                groupId
        });
        // delete groupInfo
        int ret2 = resolver.delete(Conversations.GroupInfo.CONTENT_URI, "address=?", new String[] {
                groupId
        });
        // delete the conversation
        ConversationUtils.delete(context, 8, groupId, null, false);

        LogF.d(TAG, "exit(Context context, String groupId):" + "  ret: " + ret + " ret1:"
                + ret1 + " ret2:" + ret2);

        return ret + ret1 + ret2;
    }

    /**
     * 修改groupChat 的短信状态，转为成功状态，减少后续判断的次数
     * 
     * @param context
     * @return
     */
    public static boolean updateMsgByGroupChat(Context context) {
        // Applies two bulk status changes to every group message still at status 1, and returns
        // true only if both changes touched at least one row.
        boolean result = false;
        if (context == null) {
            return result;
        }
        ContentValues values = new ContentValues();
        values.put("status", 3);
        ContentResolver resolver = context.getContentResolver();
        // 更新所有type=2 status=1、
        // 即成功的status更改为3，不成功的status更改为4
        String where = String.format(" %s='%s' and %s='%s'",
                "status", 1,
                "type", 2);
        int ret = resolver.update(Conversations.Group.CONTENT_URI, values, where, null);
        LogF.d(TAG, "updateMsgByGroupChat(Context context) text  sql: "
                + where + " result: " + ret);
        ContentValues valuesE = new ContentValues();
        valuesE.put("status", 4);
        // The second filter formats to " status='1' and type<>'2'". Because the two type
        // conditions exclude each other, no row is changed twice, and the order of the two updates
        // does not matter.
        String sqlWhere = String.format(" %s='%s' and %s<>'%s'",
                "status", 1,
                "type", 2);
        int retE = resolver.update(Conversations.Group.CONTENT_URI, valuesE, sqlWhere, null);
        LogF.d(TAG, "updateMsgByGroupChat(Context context) other text  sqlWhere: "
                + sqlWhere + " result: " + ret);
        // Both counts must be positive, so a group with only type-2 messages at status 1 reports
        // false even though those rows were changed.
        result = (ret > 0 && retE > 0);
        return result;
    }

    /**
     * Same two status changes as updateMsgByGroupChat, limited to one group by binding groupChatId
     * to the address placeholder. The same whereArgs array fills the single ? in both filters.
     */
    public static boolean updateMsgByGroupChatId(Context context, String groupChatId) {
        boolean result = false;
        if (context == null || TextUtils.isEmpty(groupChatId)) {
            return result;
        }
        ContentValues values = new ContentValues();
        values.put("status", 3);
        ContentResolver resolver = context.getContentResolver();
        // 更新所有type=2 status=1、
        // 即成功的status更改为3，不成功的status更改为4
        String[] whereArgs = new String[] {
                groupChatId
        };
        // Formats to " address=? and status='1' and type='2'"; only the address is a bound
        // argument.
        String where = String.format(" %s=? and %s='%s' and %s='%s'",
                "address", "status",
                1, "type",
                2);
        int ret = resolver.update(Conversations.Group.CONTENT_URI, values, where, whereArgs);
        LogF.d(TAG, "updateMsgByGroupChatId(Context context, String groupChatId) "
                + "text  sql: "
                + where + " result: " + ret);
        ContentValues valuesE = new ContentValues();
        valuesE.put("status", 4);
        String sqlWhere = String.format(" %s=? and %s='%s' and %s<>'%s'",
                "address", "status",
                1, "type",
                2);
        int retE = resolver.update(Conversations.Group.CONTENT_URI, valuesE, sqlWhere, whereArgs);
        LogF.d(TAG, "updateMsgByGroupChatId(Context context, String groupChatId) "
                + "other text  sqlWhere: "
                + sqlWhere + " result: " + ret);
        result = (ret > 0 && retE > 0);
        return result;
    }

    /**
     * Sets status 3 on the conversation rows with this address. The number of changed rows is not
     * checked or returned.
     */
    public static void updateGroupConv(final Context ctx, final String address) {
        if (ctx == null || TextUtils.isEmpty(address)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("status", 3);
        String selection = "address=?";
        ctx.getContentResolver().update(Conversations.Conversation.CONTENT_URI, values, selection, new String[] {
                address
        });
    }

    /**
     * Same two status changes as updateMsgByGroupChat, restricted to one message. Since a row has
     * exactly one type, at most one of the two updates can change it, so the boolean result cannot
     * be true for a single message.
     */
    public static boolean updateGroupChatMsgById(Context context, int id) {
        boolean result = false;
        if (context == null) {
            return result;
        }
        ContentValues values = new ContentValues();
        values.put("status", 3);
        ContentResolver resolver = context.getContentResolver();
        // 更新所有type=2 status=1、
        // 即成功的status更改为3，不成功的status更改为4
        String where = String.format(" %s='%s' and %s='%s' and %s='%s'",
                "_id", id, "status",
                1, "type",
                2);
        int ret = resolver.update(Conversations.Group.CONTENT_URI, values, where, null);
        LogF.d(TAG, "updateMsgByGroupChat(Context context) text  sql: "
                + where + " result: " + ret);
        ContentValues valuesE = new ContentValues();
        valuesE.put("status", 4);
        String sqlWhere = String.format(" %s='%s' and %s='%s' and %s<>'%s'",
                "_id", id, "status",
                1, "type",
                2);
        int retE = resolver.update(Conversations.Group.CONTENT_URI, valuesE, sqlWhere, null);
        LogF.d(TAG, "updateMsgByGroupChat(Context context) other text  sqlWhere: "
                + sqlWhere + " result: " + ret);
        result = (ret > 0 && retE > 0);
        return result;
    }

    /**
     * 删除groupChat的短信
     * 
     * @param groupId
     * @return
     */
    public static int deleteGroupChatMessage(Context context, String groupId) {
        // Deletes every message stored for the group address and returns the provider's count.
        // Only null is rejected, so an empty id still runs the delete.
        int ret = -1;
        if (context == null || null == groupId) {
            return ret;
        }
        ContentResolver resolver = context.getContentResolver();
        String where = "address=?";
        ret = resolver.delete(Conversations.Group.CONTENT_URI, where, new String[] {
                groupId
        });
        LogF.d(TAG, "deleteGroupChatMessage(Context context, String groupId)"
                + "  sql: " + where + " ret: " + ret);
        return ret;
    }

    /**
     * 根据id删除
     * 
     * @param id _id
     * @return number. if : -1 the id is invalid
     */
    public static int delete(Context context, long id) {
        // Negative ids are rejected with -1, while 0 is accepted and formatted into the filter as
        // _id='0'.
        int ret = -1;
        if (context == null || id < 0) {
            LogF.e(TAG, "delete err! id=" + id);
            return ret;
        }
        ContentResolver resolver = context.getContentResolver();
        String where = String.format("_id='%s'", id);
        ret = resolver.delete(Conversations.Group.CONTENT_URI, where, null);
        LogF.d(TAG, "delete(Context context, long id)  sql: " + where + " ret: " + ret);
        return ret;
    }

    /**
     * 删除草稿
     * 
     * @param context
     * @param msg
     * @return
     */
    public static boolean deleteDraft(Context context, Message msg) {
        // Runs two independent deletes: text drafts of type 3 for the message's address in
        // Conversations.Message, and, when the box type has bit 0x400 set and the id is positive,
        // the single row at Conversations.SMS with that id appended.
        if (msg == null)
            return false;

        String addr = msg.getAddress();
        int type = msg.getBoxType();
        long id = msg.getId();

        int rc = 0;
        int rb = 0;

        // delete text draft
        if (!StringUtil.isEmpty(addr)) {
            rc = context.getContentResolver().delete(Conversations.Message.CONTENT_URI,
                    "address=? AND type=3", new String[] {
                        addr
                    });
        }
        // delete bomb draft
        if ((type & 0x400) > 0 && id > 0) {
            Uri uri = Uri.withAppendedPath(Conversations.SMS.CONTENT_URI,
                    String.valueOf(id));
            rb = context.getContentResolver().delete(uri, null, null);

        }
        LogF.w(TAG, String.format("%s=%s, %s=%s", addr, rc, id, rb));
        // Either delete is enough for true: with rc 0 and rb 1, 0 | 1 = 1, which is not 0.
        return ((rc | rb) != 0);
    }

    /**
     * 删除草稿
     * 
     * @param context
     * @param addr
     * @return
     */
    public static boolean deleteDraft(Context context, String addr) {

        // Removes the type-3 rows for the address from the group message table. The result is
        // false when the address is empty or no draft existed.
        int rc = 0;
        // delete text draft
        if (!StringUtil.isEmpty(addr)) {
            rc = context.getContentResolver().delete(Conversations.Group.CONTENT_URI,
                    "address=? AND type=3", new String[] {
                        addr
                    });
        }

        return rc != 0;
    }

    /**
     * 更新成员昵称
     * 
     * @param groupId 群号码
     * @param number 成员号码
     * @param nikeName 成员昵称
     * @return 更新的行数，-1 参数非法
     */
    public static int updateMemberName(Context context, String groupId, String number,
            String nikeName) {
        // Only a null nickname is rejected, so an empty string can be stored to clear the name.
        // The return value is the updated row count, or -1 for invalid input.
        int ret = -1;
        if (context == null || TextUtils.isEmpty(groupId)
                || TextUtils.isEmpty(number) || null == nikeName) {
            return ret;
        }
        ContentValues values = new ContentValues();
        values.put("person", nikeName);
        String sql = "group_id=? and address=?";
        ret = context.getContentResolver().update(Conversations.GroupMember.CONTENT_URI, values, sql, new String[] {
                groupId, number
        });
        LogF.d(TAG, "updateMemberName  sql: " + sql + " ret: " + ret);
        return ret;
    }

    /**
     * Marks one group message read by _id. The id is formatted into the filter text, and the
     * updated count is only logged.
     */
    public static void updateReadById(Context context, long id) {
        assert (context != null && id > 0);
        ContentValues values = new ContentValues();
        values.put("read", 1);

        String sql = String.format("_id='%s'", id);
        int ret = context.getContentResolver().update(Conversations.Group.CONTENT_URI, values,
                sql, null);
        LogF.d(TAG, "updateReadById(Context context, long id)  sql: " + sql + " ret: " + ret);
    }

    // ////////////////////////////////////////////GroupChatMsg updateMethords

    // 根据post时的标识，更新msg的状态
    public static void updateByShortUrl(Context context, String shortUrl, int status) {

        // Sets status on every group message whose ext_short_url matches, whatever its current
        // status. The count is only logged.
        assert (context != null && shortUrl != null);

        ContentValues values = new ContentValues();
        values.put("status", status);

        String sql = "ext_short_url=?";
        int ret = context.getContentResolver().update(Conversations.Group.CONTENT_URI, values, sql,
                new String[] {
                    String.valueOf(shortUrl)
                });
        LogF.d(TAG, "updateByShortUrl(Context context, String shortUrl, int status)  sql: "
                + sql + " ret: " + ret);
    }

    /**
     * Changes status only for rows still at oldStatus, so a row that has already moved on is left
     * alone.
     */
    public static void updateByShortUrl(Context context, String shortUrl, int oldStatus,
            int newStatus) {
        assert (context != null && shortUrl != null);
        ContentValues values = new ContentValues();
        values.put("status", newStatus);
        String sql = "ext_short_url=? and status=?";
        int result =  context.getContentResolver().update(Conversations.Group.CONTENT_URI, values, sql,
                new String[] {
                    String.valueOf(shortUrl), String.valueOf(oldStatus)
                });
        LogF.d(TAG, "sql: " + sql + " result: " + result);
    }

    /**
     * Compare-and-set on status for one row, like the short-url overload. This one writes to
     * Conversations.Message, not the group table, and it silently does nothing for a null context
     * or an id of 0 or below.
     */
    public static void updateStatusById(Context context, int id, int oldStatus, int newStatus) {
        if (context != null && id > 0) {
            ContentValues values = new ContentValues();
            values.put("status", newStatus);
            String sql = String.format("%s='%s' and %s='%s'",
                    "_id", id, "status", oldStatus);
            context.getContentResolver().update(Conversations.Message.CONTENT_URI, values, sql, null);
        }
    }

    private static ContentValues updateGroupNumberContentValues(String groupId,
            GroupMember info) {
        // group_id is put after the bean fields are copied, so the explicit group id overrides any
        // group id already held by the member bean.
        ContentValues values = BeanUtils.fillContentValues(info);
        values.put("group_id", groupId);
        return values;
    }

    /**
     * Returns the newest type-3 row for the group as a Message holding address, body and id only.
     * The result is null for invalid input, for no row, or for a row whose body is empty.
     */
    public static Message getDraft(Context context, String groupid) {
        if (context == null || StringUtil.isEmpty(groupid)) {
            return null;
        }
        Message draft = null;

        String sql = "address=?" + " AND type=3";
        String body = null;
        int id = -1;
        Cursor cursor = context.getContentResolver().query(Conversations.Group.CONTENT_URI,
                new String[] {
                        "body", "_id"
                },
                sql, new String[] {
                        groupid
                }, "date desc limit 1");
        try {
            if (cursor != null && cursor.moveToFirst()) {
                body = cursor.getString(0);
                id = cursor.getInt(1);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (!TextUtils.isEmpty(body)) {
            draft = new Message();
            draft.setAddress(groupid);
            draft.setBody(body);
            draft.setId(id);
        }
        return draft;
    }

    /**
     * Stores the group record, then bulk-inserts its members. It returns true only when the insert
     * produced a Uri and the member insert reported more than zero rows.
     */
    public static boolean syncGroupChat(final Context context, final GroupInfo groupinfo,
            final List<GroupMember> list) {
        boolean result = false;
        if (context == null || groupinfo == null || list == null) {
            return result;
        }
        String groupId = groupinfo.getAddress();
        if (TextUtils.isEmpty(groupId)) {
            return result;
        }
        // The group row stays stored even if the member step then fails; nothing is undone, and
        // the method just returns false.
        Uri uri = syncGroupInfo(context, groupinfo);
        int id = syncGroupMembers(context, groupId, list);
        if (null == uri || id <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Thin wrapper around insert(Context, GroupInfo) that names the first step of syncGroupChat.
     */
    private static Uri syncGroupInfo(final Context ctx, final GroupInfo groupinfo) {
        return insert(ctx, groupinfo);
    }

    /**
     * Thin wrapper around the list overload of update, which bulk-inserts the members under
     * groupid.
     */
    private static int syncGroupMembers(final Context ctx, final String groupid,
            final List<GroupMember> msgList) {
        return update(ctx, groupid, msgList);
    }

    /**
     * Deletes every row of the GroupNotify table, since neither a filter nor arguments are given.
     */
    public static void delAllGroupMessageConversation(Context context) {
        context.getContentResolver().delete(Conversations.GroupNotify.CONTENT_URI, null, null);
    }

    /**
     * Deletes one GroupNotify row, with its _id formatted into the filter text.
     */
    public static void deleteGroupMessageConversation(Context context, long id) {

        String where = String.format("_id='%s'", id);
        context.getContentResolver().delete(Conversations.GroupNotify.CONTENT_URI, where, null);

    }

    /**
     * Picks a display name for a sender in a group, in this order: the member's stored person,
     * then the local profile name if the sender is the current user, then the trimmed name from
     * the contact cache, and finally NumberUtils.formatPersonStart on the number.
     */
    public static String getNickName(Context context, String sender, String groupId) {
        String name = "";
        if (TextUtils.isEmpty(sender)) {
            return name;
        }
        // Member rows are matched by exact address, so a sender without the prefix is stored as
        // +86 followed by it, for example 123 becomes +86123, before the lookup.
        if (!sender.startsWith("+86")) {
            sender = "+86" + sender;
        }
        name = GroupChatUtils.getMemberNumber(context, groupId, sender);
        if (TextUtils.isEmpty(name)) {
            // The current-user branch never falls through to the contact cache, so it returns ""
            // when no profile name is stored.
            if (sender.equals(RcsCliDb.getUserName())) {
                name = MyProfileSP.getCurrentUesr(context);
                if (name == null) {
                    name = "";
                }
            } else {
                SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(sender);
                if (contact != null) {
                    name = contact.getName();
                    if (name != null) {
                        name = name.trim();
                    }
                }
                // An empty or missing contact name falls back to the formatted number, so this
                // branch always returns whatever formatPersonStart yields.
                if (TextUtils.isEmpty(name)) {
                    name = NumberUtils.formatPersonStart(sender);
                }
            }
        }
        return name;
    }

    /**
     * Reverse of getIdentify: returns the address of the first group whose identify matches, or ""
     * when none does.
     */
    public static String getGroupIdByIdentify(Context context, String identify) {
        String sql = "identify=?";
        Cursor cursor = context.getContentResolver().query(Conversations.GroupInfo.CONTENT_URI,
                new String[] {
                    "address"
                },
                sql, new String[] {
                    String.valueOf(identify)
                }, null);
        String NewGroupId = "";
        try {
            if (cursor != null && cursor.moveToFirst()) {
                NewGroupId = cursor.getString(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        LogF.d(TAG, "getGroupIdByIdentify  sql: " + sql + " groupId: " + NewGroupId);
        return NewGroupId;
    }

    /**
     * Returns the newest message with seen = 0 for the address, as a Message carrying only
     * address, timestamp and identify. The result is null for invalid input or when there is no
     * unseen message.
     */
    public static Message getLastMessage(Context context, String address) {
        Message m = null;
        if (context == null || StringUtil.isEmpty(address)) {
            return m;
        }

        ContentResolver resolver = context.getContentResolver();
        String sql = "address=?";
        Cursor cursor = resolver.query(Conversations.Group.CONTENT_URI,
                new String[] {
                        "address", "timestamp",
                        "identify"
                },
                sql + " AND " + "seen" + "=0",
                new String[] {
                        address
                }, "date desc"
                        + " limit 1");
        try {
            if (cursor != null && cursor.moveToFirst()) {
                String pAddress = cursor.getString(0);
                long timestamp = cursor.getLong(1);
                String identify = cursor.getString(2);

                m = new Message();
                m.setAddress(pAddress);
                m.setTimestamp(timestamp);
                m.setIdentify(identify);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return m;
    }
}
