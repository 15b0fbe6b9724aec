/*
 * Keeps pinned group messages in the encrypted PinBoardMsg table and mirrors each message's pinned
 * state in a bounded in-memory cache. Insert, bulk insert and delete run parameterized SQL,
 * opening the encrypted writable database when the caller passes none. After a write they send an
 * app-wide broadcast carrying the group id, pinner address, change type and message id. Queries
 * turn cursor rows back into PinBoardMsg objects, newest pin first, and the group query also
 * copies each message's notify date. The cache methods are synchronized on the class and share two
 * maps keyed by message id, while the database methods are not synchronized and never touch the
 * cache.
 */
package com.galratec.module_message.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.ixvono.business.db.dao.MessageEncryptedDao;
import com.ixvono.business.model.Message;
import com.ixvono.business.model.PinBoardMsg;
import com.ixvono.business.util.GroupChatUtils;
import com.ixvono.common.utils.LogF;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Description: 消息置顶数据库存储工具类
 */

public class PinBoardDBUtils {
    /**
     * Extra keys that receivers of the update broadcast read; one of the TYPE_ values below
     * travels under KEY_PIN_TYPE.
     */
    public static final String KEY_GROUP_CHAT = "key_group_chat";
    public static final String KEY_PIN_ADDRESS = "key_pin_address";
    public static final String KEY_PIN_TYPE = "key_pin_type";
    public static final String KEY_MESSAGE_ID = "key_msg_id";
    /**
     * The single insert sends TYPE_PIN_MSG, the batch insert sends TYPE_PIN_MSGS and delete sends
     * TYPE_DELETE_PIN_MSG.
     */
    public static final int TYPE_PIN_MSG = 1;
    public static final int TYPE_PIN_MSGS = 2;
    public static final int TYPE_DELETE_PIN_MSG = 3;
    /**
     * Caps mapMsgId only; mapPinner has no size limit.
     */
    private static final int MAX_SIZE = 200;
    private static final String TAG = PinBoardDBUtils.class.getSimpleName();
    /**
     * The nine placeholders are bound in the order of this column list, so every bindArgs array
     * must keep the same order. "or replace" overwrites a row that breaks a uniqueness constraint
     * instead of failing.
     */
    private static final String INSERT_PINBOARD_SQL = "insert or replace into PinBoardMsg (groupId, msgId, pinAddress, pinTime, sendAddress, sendTime, body, pinerNickName, senderNickName) select ?,?,?,?,?,?,?,?,?";
    /**
     * Matches on msgId alone, so the row goes whatever its group.
     */
    private static final String DELETE_PINBOARD_SQL = "delete from PinBoardMsg where msgId=?";
    // 检查置顶消息时，会检查多种消息的置顶状态，如：图片/消息/文件等
    // 此处会把消息置顶状态放入内存，防止反复查询数据库
    private static LinkedHashMap<String, Boolean> mapMsgId = new LinkedHashMap<String, Boolean>() {
        // Runs after each put and drops the oldest entry once the size passes 200, so the 201st
        // distinct id evicts the first. The map keeps insertion order, so putting an existing id
        // again does not move it back to the newest place.
        @Override
        protected boolean removeEldestEntry(Map.Entry eldest) {
            return size() > MAX_SIZE;
        }
    };
    /**
     * Pinner per message id; an entry leaves only when setPinBoardCache stores a non-true flag for
     * that id.
     */
    private static LinkedHashMap<String, String> mapPinner = new LinkedHashMap<>();

    /**
     * Null is stored as a value in mapMsgId and later reads as not pinned. Only a true flag
     * records the pinner, and false or null removes any pinner held for the id.
     */
    public static synchronized void setPinBoardCache(String msgId, Boolean isPinBoard, String piner) {
        if (TextUtils.isEmpty(msgId)) {
            LogF.e(TAG, "setPinBoardCache msgId is null");
            return;
        }
        mapMsgId.put(msgId, isPinBoard);
        if (isPinBoard != null && isPinBoard) {
            mapPinner.put(msgId, piner);
        } else {
            if (mapPinner.containsKey(msgId)) {
                mapPinner.remove(msgId);
            }
        }
    }

    /**
     * An unknown, evicted, false or null entry all return false, so a cache miss cannot be told
     * apart from "not pinned".
     */
    public static synchronized boolean isPinBoardFromCache(String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            LogF.e(TAG, "isPinBoardFromCache msgId is null");
            return false;
        }
        Boolean isPinBoard = mapMsgId.get(msgId);
        return isPinBoard != null && isPinBoard;
    }

    /**
     * Returns "" rather than null for an empty id, a missing entry or a stored null or empty
     * pinner.
     */
    public static synchronized String getPinBoardPinnerCache(String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            LogF.e(TAG, "getPinBoardPiner msgId is null");
            return "";
        }
        String piner = mapPinner.get(msgId);
        return TextUtils.isEmpty(piner) ? "" : piner;
    }

    /**
     * Removes only the pin flag; any pinner kept in mapPinner for this id stays.
     */
    public static synchronized void clearPinBoardCache(String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            LogF.e(TAG, "clearPinBoardCache msgId is null");
            return;
        }
        mapMsgId.remove(msgId);
    }

    /**
     * Passes a null db so the overload opens the encrypted writable database itself.
     */
    public static void insertPinBoardMsg(Context context, PinBoardMsg pinBoardMsg) {
        insertPinBoardMsg(null, context, pinBoardMsg);
    }

    /**
     * A caller may pass its own db, for example to write inside its own transaction. A null
     * context or message logs and returns with no write and no broadcast.
     */
    public static void insertPinBoardMsg(SQLiteDatabase db, Context context, PinBoardMsg pinBoardMsg) {
        if (context == null || pinBoardMsg == null) {
            LogF.i(TAG, "insertPinBoardMsg context or msg is null");
            return;
        }
        try {
            if (db == null) {
                db = MessageEncryptedDao.getDbHelper(context).getEncryptedWritableDb();
            }
            // Same order as the column list in INSERT_PINBOARD_SQL.
            Object[] bindArgs = new Object[]{pinBoardMsg.getGroupId(),
                    pinBoardMsg.getMsgId(), pinBoardMsg.getPinAddress(),
                    pinBoardMsg.getPinTime(), pinBoardMsg.getSendAddress(),
                    pinBoardMsg.getSendTime(), pinBoardMsg.getBody(), pinBoardMsg.getPinerNickName(),
                    pinBoardMsg.getSenderNickName()};
            LogF.i(TAG, "insertPinBoardMsg:" + INSERT_PINBOARD_SQL);
            db.execSQL(INSERT_PINBOARD_SQL, bindArgs);
            // Sent only after execSQL succeeds. Exceptions are caught and logged here, so the
            // caller gets no sign of a failed write.
            sendUpdateDBBroadcast(pinBoardMsg.getMsgId(), pinBoardMsg.getGroupId(), pinBoardMsg.getPinAddress(), TYPE_PIN_MSG);
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, "insertPinBoardMsg fail:" + e.getMessage());
        }
    }

    /**
     * All rows go into one transaction, and a row whose insert throws is logged and skipped while
     * the rest still commit. An empty list commits nothing and sends no broadcast.
     */
    public static void insertPinBoardMsgs(Context context, List<PinBoardMsg> listMsg) {
        if (context == null || listMsg == null) {
            LogF.i(TAG, "insertPinBoardMsgs context or msg is null");
            return;
        }
        // Declared outside the try so that finally can end the transaction. If opening the
        // database throws, db stays null and endTransaction is skipped.
        SQLiteDatabase db = null;
        try {
            db = MessageEncryptedDao.getDbHelper(context).getEncryptedWritableDb();
            db.beginTransaction();
            for (PinBoardMsg pinBoardMsg : listMsg) {
                Object[] bindArgs = new Object[]{pinBoardMsg.getGroupId(),
                        pinBoardMsg.getMsgId(), pinBoardMsg.getPinAddress(),
                        pinBoardMsg.getPinTime(), pinBoardMsg.getSendAddress(),
                        pinBoardMsg.getSendTime(), pinBoardMsg.getBody(), pinBoardMsg.getPinerNickName(),
                        pinBoardMsg.getSenderNickName()};
                LogF.i(TAG, "insertPinBoardMsg:" + INSERT_PINBOARD_SQL);
                try {
                    db.execSQL(INSERT_PINBOARD_SQL, bindArgs);
                } catch (Exception e) {
                    LogF.i(TAG, "insertPinBoardMsgs fail ,sql is:" + INSERT_PINBOARD_SQL);
                    continue;
                }
            }
            // Marks the transaction successful even when some rows were skipped.
            db.setTransactionSuccessful();
            if (listMsg.size() > 0) {
                // One broadcast covers the whole batch, using the first item's message id and
                // group with no pin address. It is sent before endTransaction commits.
                sendUpdateDBBroadcast(listMsg.get(0).getMsgId(), listMsg.get(0).getGroupId(),
                        null, TYPE_PIN_MSGS);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, "insertPinBoardMsgs fail:" + e.getMessage());
        } finally {
            if (db != null) {
                // Commits if setTransactionSuccessful was reached; otherwise, for example after an
                // exception in the loop setup, it rolls back.
                db.endTransaction();
            }
        }
    }

    /**
     * Delegates with isShowToast set to false.
     */
    public static void deletePinBoardMsg(Context context, String msgId, String groupId) {
        deletePinBoardMsg(context, msgId, groupId,false);

    }

    public static void deletePinBoardMsg(Context context, String msgId, String groupId,boolean isShowToast) {
        deletePinBoardMsg(null, context, msgId, groupId, isShowToast);
    }

    /**
     * groupId goes only into the broadcast, because the delete matches on msgId alone. A null or
     * empty groupId still deletes.
     */
    public static void deletePinBoardMsg(SQLiteDatabase db, Context context, String msgId, String groupId,boolean isShowToast) {
        if (context == null || TextUtils.isEmpty(msgId)) {
            LogF.i(TAG, "deletePinBoardMsg context or msgId is null");
            return;
        }
        try {
            if (db == null) {
                db = MessageEncryptedDao.getDbHelper(context).getEncryptedWritableDb();
            }
            LogF.i(TAG, "deletePinBoardMsg:" + DELETE_PINBOARD_SQL);
            db.execSQL(DELETE_PINBOARD_SQL, new Object[]{msgId});
            sendUpdateDBBroadcast(msgId, groupId, null, TYPE_DELETE_PIN_MSG);
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, "deletePinBoardMsg fail:" + e.getMessage());
        }
    }

    public static @Nullable
    PinBoardMsg queryPinBoardMsg(Context context, String msgId) {
        return queryPinBoardMsg(null, context, msgId);
    }

    /**
     * Returns the newest pin row for msgId, ordered by pinTime DESC. It returns null for bad
     * input, when no row exists or on any error.
     */
    public static @Nullable
    PinBoardMsg queryPinBoardMsg(SQLiteDatabase db, Context context, String msgId) {
        if (context == null || TextUtils.isEmpty(msgId)) {
            LogF.i(TAG, "queryPinBoardMsg context or msgId is null");
            return null;
        }
        Cursor cursor = null;
        try {
            if (db == null) {
                db = MessageEncryptedDao.getDbHelper(context).getEncryptedWritableDb();
                // Both branches run the same query, and db only decides which database answers it.
                cursor = db.query("PinBoardMsg",
                        new String[]{"msgId",
                                "sendTime", "sendAddress",
                                "pinTime", "pinAddress",
                                "groupId", "body",
                                "pinerNickName", "senderNickName"},
                        "msgId=?", new String[]{msgId},
                        null, null, "pinTime DESC");
            } else {
                cursor = db.query("PinBoardMsg",
                        new String[]{"msgId",
                                "sendTime", "sendAddress",
                                "pinTime", "pinAddress",
                                "groupId", "body",
                                "pinerNickName", "senderNickName"},
                        "msgId=?", new String[]{msgId},
                        null, null, "pinTime DESC");
            }
            // Only the first row is read, and the finally block closes the cursor even after this
            // early return.
            if (cursor != null && cursor.moveToFirst()) {
                PinBoardMsg msg = new PinBoardMsg();
                msg.setGroupId(cursor.getString(cursor.getColumnIndex("groupId")));
                msg.setMsgId(cursor.getString(cursor.getColumnIndex("msgId")));
                msg.setPinAddress(cursor.getString(cursor.getColumnIndex("pinAddress")));
                msg.setPinTime(cursor.getLong(cursor.getColumnIndex("pinTime")));
                msg.setSendAddress(cursor.getString(cursor.getColumnIndex("sendAddress")));
                msg.setSendTime(cursor.getLong(cursor.getColumnIndex("sendTime")));
                msg.setBody(cursor.getString(cursor.getColumnIndex("body")));
                msg.setPinerNickName(cursor.getString(cursor.getColumnIndex("pinerNickName")));
                msg.setSenderNickName(cursor.getString(cursor.getColumnIndex("senderNickName")));
                return msg;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, "queryPinBoardMsg fail:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Returns null, not an empty list, for bad input, a null cursor or any exception. A group with
     * no pins gives an empty list in pinTime DESC order.
     */
    public static @Nullable
    ArrayList<PinBoardMsg> queryAllPinBoardMsg(Context context, String groupId) {
        if (context == null || TextUtils.isEmpty(groupId)) {
            LogF.i(TAG, "queryAllPinBoardMsg context or groupId is null");
            return null;
        }
        ArrayList<PinBoardMsg> listMsg = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = MessageEncryptedDao.getDbHelper(context).getEncryptedWritableDb();
            cursor = db.query("PinBoardMsg",
                    new String[]{"msgId",
                            "sendTime", "sendAddress",
                            "pinTime", "pinAddress",
                            "groupId", "body",
                            "pinerNickName", "senderNickName"},
                    "groupId=?", new String[]{groupId},
                    null, null, "pinTime DESC");
            if (cursor == null) {
                return null;
            }
            while (cursor.moveToNext()) {
                PinBoardMsg msg = new PinBoardMsg();
                msg.setGroupId(cursor.getString(cursor.getColumnIndex("groupId")));
                msg.setMsgId(cursor.getString(cursor.getColumnIndex("msgId")));
                msg.setPinAddress(cursor.getString(cursor.getColumnIndex("pinAddress")));
                msg.setPinTime(cursor.getLong(cursor.getColumnIndex("pinTime")));
                msg.setSendAddress(cursor.getString(cursor.getColumnIndex("sendAddress")));
                msg.setSendTime(cursor.getLong(cursor.getColumnIndex("sendTime")));
                msg.setBody(cursor.getString(cursor.getColumnIndex("body")));
                msg.setPinerNickName(cursor.getString(cursor.getColumnIndex("pinerNickName")));
                msg.setSenderNickName(cursor.getString(cursor.getColumnIndex("senderNickName")));
                // Costs one extra message lookup per row. If the message is not found, notifyDate
                // keeps the PinBoardMsg default.
                Message message=GroupChatUtils.queryMsgByMsgId(context,msg.getMsgId());
                if (message!=null){
                    msg.setNotifyDate(message.getNotifyDate());
                }
                listMsg.add(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, "queryAllPinBoardMsg fail:" + e.getMessage());
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return listMsg;
    }

    /**
     * The broadcast is sent through the application context rather than the caller's context, to
     * any receiver registered for this action.
     */
    private static void sendUpdateDBBroadcast(String msgId, String groupId, String pinAddress,
                                              int pinType) {
        Intent intent = new Intent("com.welravio.rcs.action.pin.board.update");
        intent.putExtra(KEY_GROUP_CHAT, groupId);
        // Whenever "tel:" occurs, the first four characters are dropped, which strips a leading
        // prefix, so "tel:12345" becomes "12345". A null or empty address is passed through
        // unchanged.
        intent.putExtra(KEY_PIN_ADDRESS, TextUtils.isEmpty(pinAddress)
                || !pinAddress.contains("tel:") ? pinAddress : pinAddress.substring(4));
        intent.putExtra(KEY_PIN_TYPE, pinType);
        intent.putExtra(KEY_MESSAGE_ID, msgId);
        MyApplication.getAppContext().sendBroadcast(intent);
    }
}
