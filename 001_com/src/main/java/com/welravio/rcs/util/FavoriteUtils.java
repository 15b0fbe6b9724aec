/*
 * Marks messages as favorites and undoes it. Each insert overload first checks box-type bits. With
 * 0x400 or 0x200 set, it only sets locked on the source row through updateLock. Otherwise it
 * builds ContentValues from the message, picks a msg_id, inserts through favoriteRow so only real
 * Favorite columns are written, and then locks the source row. deleteByMsgId reverses this,
 * updateLock picks the source table from the box-type bits, and queryFavorite rebuilds a Message
 * from one Favorite row.
 */
package com.welravio.rcs.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Arrays;

import com.welravio.rcs.business.model.Message;
import com.welravio.rcs.business.provider.Conversations;

/**
 * Favorites copy a message into Conversations.Favorite and set locked on the source row.
 */
public class FavoriteUtils
{

    /**
     * 插入收藏夹
     */
    public static boolean insert(Context context, Message message)
    {
        boolean result = true;
        String msg_id = message.getMsgId();
        int boxType = message.getBoxType();
        ContentResolver contentResolver = context.getContentResolver();
        if (((boxType & 0x400) > 0 || (boxType & 0x200) > 0))
        {
            String address = message.getAddress();
            // For 0x400 and 0x200 messages no Favorite row is written. The source row is found by
            // an address-date key, and success means at least one row was locked, so updateLock's
            // -1 (empty key or unparsable date) gives false.
            result = (updateLock(contentResolver, boxType, address + "-" + message.getDate(),
                    Boolean.TRUE, message.getType())) > 0;
        }
        else
        {
            // The keys removed below are kept out of the Favorite row; favoriteRow also drops any
            // other key the Favorite table has no column for.
            ContentValues value = BeanUtils.fillContentValues(message);
            if (value.containsKey("isOffline"))
            {
                value.remove("isOffline");
            }
            if (value.containsKey("starred"))
            {
                value.remove("starred");
            }
            if (value.containsKey("msg_id_backup"))
            {
                value.remove("msg_id_backup");
            }
            if (value.containsKey("message_receipt"))
            {
                value.remove("message_receipt");
            }
            if (value.containsKey("show_send"))
            {
                value.remove("show_send");
            }
            // Removed so the inserted row does not take the source message's _id.
            value.remove("_id");
            // An empty or "-1" msg_id falls back to the numeric row id. Otherwise, if the Favorite
            // table already has a row whose msg_id is that numeric id with the same type and box
            // type, the numeric id is kept; if not, the message's own msg_id is used. Example: id
            // 57, msg_id "abc", no favorite "57" gives "abc".
            if (TextUtils.isEmpty(msg_id) || "-1".equals(msg_id))
            {
                value.put("msg_id", message.getId());
            }
            else
            {
                boolean isRepeate = haveMessageByMsgId(context, message.getId() + "", boxType,
                        message.getType());
                if (isRepeate)
                {
                    value.put("msg_id", message.getId());
                }
                else
                {
                    value.put("msg_id", msg_id);
                }
            }
            value.put("box_type", boxType);
            // Here date is the moment of favoriting, not the message's own date.
            value.put("date", System.currentTimeMillis());
            int boxType1 = message.getBoxType();
            boolean isRead = false;
            if ((boxType1 & 0x400) > 0)
            {
                value.put("status", 2);
                isRead = true;
            }
            else if ((boxType1 & 0x200) > 0)
            {
                value.put("status", 2);
                isRead = true;
            }
            if (isRead)
            {
                long msgBeforeReveiredDate = message.getDate();
                if ((boxType1 & 0x400) > 0)
                {
                    msgBeforeReveiredDate = (msgBeforeReveiredDate / 1000) * 1000;
                }
                else if ((boxType1 & 0x200) > 0)
                {
                    msgBeforeReveiredDate = msgBeforeReveiredDate * 1000;
                }
                value.put("msg_id", message.getAddress() + "-" + msgBeforeReveiredDate);
            }
            Uri urResult = contentResolver.insert(Conversations.Favorite.CONTENT_URI, favoriteRow(contentResolver, value));
            // The source row is locked only after a successful insert and only for a msg_id other
            // than "-1". The lock uses the message's original msg_id, not the value stored in the
            // favorite, and an empty msg_id makes updateLock do nothing.
            if (urResult != null && !"-1".equals(msg_id))
            {
                updateLock(contentResolver, message.getBoxType(), msg_id, Boolean.TRUE,
                        message.getType());
            }
            result = urResult == null ? false : true;
        }
        return result;
    }

    /**
     * 插入收藏夹，使用指定的msgId
     */
    public static boolean insert(Context context, Message message, String currentMsgId)
    {
        // Same flow as the first overload, but currentMsgId replaces the message's own msg_id both
        // when choosing the stored msg_id and when locking the source row. "starred" is not
        // stripped here, so it is written if the Favorite table has that column.
        boolean result = true;
        int boxType = message.getBoxType();
        ContentResolver contentResolver = context.getContentResolver();
        if (((boxType & 0x400) > 0 || (boxType & 0x200) > 0))
        {
            String address = message.getAddress();
            result = (updateLock(contentResolver, boxType, address + "-" + message.getDate(),
                    Boolean.TRUE, message.getType())) > 0;
        }
        else
        {
            ContentValues value = BeanUtils.fillContentValues(message);
            if (value.containsKey("isOffline"))
            {
                value.remove("isOffline");
            }
            if (value.containsKey("msg_id_backup"))
            {
                value.remove("msg_id_backup");
            }
            if (value.containsKey("message_receipt"))
            {
                value.remove("message_receipt");
            }
            if (value.containsKey("show_send"))
            {
                value.remove("show_send");
            }
            value.remove("_id");
            if (TextUtils.isEmpty(currentMsgId) || "-1".equals(currentMsgId))
            {
                value.put("msg_id", message.getId());
            }
            else
            {
                boolean isRepeate = haveMessageByMsgId(context, message.getId() + "", boxType,
                        message.getType());
                if (isRepeate)
                {
                    value.put("msg_id", message.getId());
                }
                else
                {
                    value.put("msg_id", currentMsgId);
                }
            }
            value.put("box_type", boxType);
            value.put("date", System.currentTimeMillis());
            int boxType1 = message.getBoxType();
            boolean isRead = false;
            if ((boxType1 & 0x400) > 0)
            {
                value.put("status", 2);
                isRead = true;
            }
            else if ((boxType1 & 0x200) > 0)
            {
                value.put("status", 2);
                isRead = true;
            }
            if (isRead)
            {
                long msgBeforeReveiredDate = message.getDate();
                if ((boxType1 & 0x400) > 0)
                {
                    msgBeforeReveiredDate = (msgBeforeReveiredDate / 1000) * 1000;
                }
                else if ((boxType1 & 0x200) > 0)
                {
                    msgBeforeReveiredDate = msgBeforeReveiredDate * 1000;
                }
                value.put("msg_id", message.getAddress() + "-" + msgBeforeReveiredDate);
            }
            Uri urResult = contentResolver.insert(Conversations.Favorite.CONTENT_URI, favoriteRow(contentResolver, value));
            if (urResult != null && !"-1".equals(currentMsgId))
            {
                updateLock(contentResolver, message.getBoxType(), currentMsgId, Boolean.TRUE,
                        message.getType());
            }
            result = urResult == null ? false : true;
        }
        return result;
    }

    /**
     * 插入收藏夹，并写入指定的时间戳
     */
    public static boolean insert(Context context, Message message, long date)
    {
        // Unlike the other overloads, this one strips no extra keys, always sets status 2 and
        // stores the given date as timestamp.
        boolean result = true;
        String msgId = message.getMsgId();
        int boxType = message.getBoxType();
        ContentResolver contentResolver = context.getContentResolver();
        int boxType1 = message.getBoxType();
        // For 0x400/0x200 messages the lock count is not checked, so this overload returns true
        // for them whatever updateLock returns.
        if ((boxType1 & 0x400) > 0 || (boxType1 & 0x200) > 0)
        {
            updateLock(contentResolver, message.getBoxType(),
                    message.getAddress() + "-" + message.getDate(), Boolean.TRUE, message.getType());
        }
        else
        {
            ContentValues value = BeanUtils.fillContentValues(message);
            value.put("status", 2);

            value.put("msg_id", message.getAddress() + "-" + message.getDate());
            value.remove("_id");
            // Same msg_id choice as in the first overload.
            if (TextUtils.isEmpty(msgId) || "-1".equals(msgId))
            {
                value.put("msg_id", message.getId());
            }
            else
            {
                boolean isRepeate = haveMessageByMsgId(context, message.getId() + "", boxType1,
                        message.getType());
                if (isRepeate)
                {
                    value.put("msg_id", message.getId());
                }
                else
                {
                    value.put("msg_id", msgId);
                }
            }
            value.put("box_type", message.getBoxType());
            // The caller's date goes into timestamp, and date is not replaced by the current time
            // as in the other overloads.
            value.put("timestamp", date);

            Uri urResult = contentResolver.insert(Conversations.Favorite.CONTENT_URI, favoriteRow(contentResolver, value));
            if (urResult != null && !"-1".equals(msgId))
            {
                updateLock(contentResolver, message.getBoxType(), msgId, Boolean.TRUE,
                        message.getType());
            }
            result = urResult == null ? false : true;
        }
        return result;
    }

    /**
     * The values as a row of the running store's Favorite table: the running Favorite's own values under them
     * fill the NOT NULL columns that an older message leaves out (-1), and only the columns that table has stay.
     */
    private static ContentValues favoriteRow(ContentResolver resolver, ContentValues values)
    {
        ContentValues row = com.ixvono.business.util.BeanUtils.fillContentValuesForInsert(
                new com.ixvono.business.model.Favorite());
        row.putAll(values);
        // Selection "0" matches no row, so this query returns no data, only a cursor whose column
        // names list the Favorite table.
        Cursor table = resolver.query(Conversations.Favorite.CONTENT_URI, null, "0", null, null);
        try
        {
            // ContentValues.keySet is backed by its map, so retainAll removes every key that is
            // not a column. Because of the putAll above, message values win over the defaults.
            row.keySet().retainAll(Arrays.asList(table.getColumnNames()));
        }
        finally
        {
            table.close();
        }
        return row;
    }

    /**
     * 判断该msgid是否已经在收藏夹
     */
    private static boolean haveMessageByMsgId(Context context, String msgId, int boxType, int type)
    {
        // Returns false for a null context or a null cursor, and true once any row matches msg_id,
        // type and box_type together.
        boolean result = false;
        if (context != null)
        {
            ContentResolver contentResolver = context.getContentResolver();
            String selection = "msg_id=? and type=? and box_type=?";
            String[] selectionArgs = new String[]
            {
                msgId, String.valueOf(type), String.valueOf(boxType)
            };
            Cursor cursor = contentResolver.query(Conversations.Favorite.CONTENT_URI, new String[]
            {
                "msg_id"
            }, selection, selectionArgs, null);
            if (cursor != null)
            {
                try
                {
                    result = cursor.moveToFirst();
                }
                finally
                {
                    cursor.close();
                }
            }
        }
        return result;
    }

    /**
     * 删除收藏信息
     */
    public static int deleteByMsgId(Context context, String msgId, int box_Type, int type)
    {
        int result = 0;
        if (context == null)
        {
            return result;
        }
        ContentResolver contentResolver = context.getContentResolver();
        // Favorites of type 1024 are only unlocked by key and no Favorite row is deleted; the
        // result is 1 whatever updateLock returns.
        if (type == 1024)
        {
            updateLock(contentResolver, box_Type, msgId, Boolean.FALSE, type);
            result = 1;
        }
        else
        {
            String selection = "msg_id=? and type=? and box_type=?";
            String[] selectionArgs = new String[]
            {
                String.valueOf(msgId), String.valueOf(type), String.valueOf(box_Type)
            };
            // The stored box_type, msg_id and type of the first matching row decide which source
            // table updateLock unlocks. The local named address holds the msg_id column.
            Cursor cursor = contentResolver.query(Conversations.Favorite.CONTENT_URI, new String[]
            { "box_type", "msg_id", "type" },
                    selection, selectionArgs, null);
            if (cursor != null)
            {
                try
                {
                    if (cursor.moveToFirst())
                    {
                        int boxType = cursor.getInt(0);
                        String address = cursor.getString(1);
                        int msgType = cursor.getInt(2);
                        updateLock(contentResolver, boxType, address, Boolean.FALSE, msgType);
                    }
                }
                finally
                {
                    cursor.close();
                }
            }
            // Deletes every row matching all three keys and returns that count. Unlocking happens
            // first, while the stored values can still be read.
            result = contentResolver.delete(Conversations.Favorite.CONTENT_URI, selection, selectionArgs);
        }
        return result;
    }

    /**
     * 更新锁定状态
     */
    public static int updateLock(ContentResolver resolver, int boxType, String msgId,
            boolean lock, int type)
    {
        // -1 means nothing was updated: either msgId was empty or the SMS branch failed.
        int result = -1;
        if (!"".equals(msgId))
        {
            ContentValues values = new ContentValues();
            values.put("locked", lock ? 1 : 0);
            // The bits are tested in this order and the first match wins; box type 0x408, for
            // example, goes to ExtInbox, not Sms. Only the final Messages branch also matches on
            // type.
            if ((boxType & 8) > 0)
            {
                result = resolver.update(Conversations.ExtInbox.CONTENT_URI, values, "msg_id=?",
                        new String[] { String.valueOf(msgId) });
            }
            else if ((boxType & 0x20) > 0)
            {
                result = resolver.update(Conversations.PlatformMessages.CONTENT_URI, values, "msg_id=?",
                        new String[] { String.valueOf(msgId) });
            }
            else if ((boxType & 0x400) > 0)
            {
                // msgId must be address-date. The date is cut to whole seconds, and every SMS row
                // whose address contains the address part and whose date falls in that second is
                // locked. Example: "10086-123456" gives 123, range [123000, 124000), address like
                // "%10086%". A missing or non-numeric date part throws, is caught and returns -1.
                try
                {
                    // msgId的格式为 address-date
                    String sp[] = msgId.split("-");
                    long messageDate = Long.valueOf(sp[1]);
                    messageDate = messageDate / 1000;
                    long dayBeginDate = messageDate * 1000;
                    long dayEndDate = (messageDate + 1) * 1000;
                    result = resolver.update(Conversations.Sms.CONTENT_URI, values,
                            "address like ? "
                                    + " AND " + "date" + ">=" + dayBeginDate
                                    + " AND " + "date" + "<" + dayEndDate,
                            new String[] { "%" + sp[0] + "%" });
                }
                catch (Exception e)
                {
                    result = -1;
                    e.printStackTrace();
                }
            }
            else if ((boxType & 0x800) > 0)
            {
                result = resolver.update(Conversations.MessageTable.CONTENT_URI, values, "msg_id=?",
                        new String[] { String.valueOf(msgId) });
            }

            else
            {
                result = resolver.update(Conversations.Messages.CONTENT_URI, values, "msg_id=? and type=?",
                        new String[] { String.valueOf(msgId), String.valueOf(type) });
            }
        }
        return result;
    }

    /**
     * 根据id查询.
     */
    public static Message queryFavorite(Context context, long id)
    {
        String[] selectionArgs = new String[]
        {
            String.valueOf(id)
        };
        Cursor infoCursor = null;
        try
        {
            // Columns are read by position, so the projection order and the getter indices below
            // must change together.
            infoCursor = context.getContentResolver().query(Conversations.Favorite.CONTENT_URI,
                    new String[]
                    {
                            "address", "body", "date", "type", "ext_file_path", "ext_thumb_path",
                            "ext_size_descript", "person", "box_type",
                            "send_address", "msg_id", "template_title",
                            "template_first_text", "template_first_color",
                            "template_last_text", "template_last_color",
                            "template_url", "template_name", "template_value_text",
                            "template_value_color"
                    }, "_id= ?",
                    selectionArgs, null);
            Message msg = null;

            // Returns null when no Favorite row has this _id; the cursor is closed in finally on
            // both paths.
            if (infoCursor != null && infoCursor.moveToFirst())
            {
                msg = new Message();
                msg.setAddress(infoCursor.getString(0));
                msg.setBody(infoCursor.getString(1));
                msg.setDate(infoCursor.getLong(2));
                msg.setType(infoCursor.getInt(3));
                msg.setExtFilePath(infoCursor.getString(4));
                msg.setExtThumbPath(infoCursor.getString(5));
                msg.setExtSizeDescript(infoCursor.getString(6));
                msg.setPerson(infoCursor.getString(7));
                msg.setBoxType(infoCursor.getInt(8));
                msg.setSendAddress(infoCursor.getString(9));
                msg.setMsgId(infoCursor.getString(10));
                msg.setTemplate_title(infoCursor.getString(11));
                msg.setTemplate_first_text(infoCursor.getString(12));
                msg.setTemplate_first_color(infoCursor.getString(13));
                msg.setTemplate_last_text(infoCursor.getString(14));
                msg.setTemplate_last_color(infoCursor.getString(15));
                msg.setTemplate_url(infoCursor.getString(16));
                msg.setTemplate_name(infoCursor.getString(17));
                msg.setTemplate_value_text(infoCursor.getString(18));
                msg.setTemplate_value_color(infoCursor.getString(19));
            }
            return msg;

        }
        finally
        {
            if (infoCursor != null)
            {
                infoCursor.close();
            }
        }
    }

}
