/*
 * Reads and writes message receipt rows through the content provider at the receipt URI, keyed by
 * message id. insert maps a MsgReceipt to ContentValues, update rewrites every row that shares a
 * msg_id, and queryReceipt turns the matching rows back into MsgReceipt objects.
 */
package com.welravio.rcs.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welravio.rcs.business.model.MsgReceipt;
import com.welravio.rcs.business.provider.Conversations;

import java.util.ArrayList;
import java.util.List;

public class MsgReceiptUtils {
    private static final String TAG = "MessageReceiptUtils";

    /**
     * A null context is skipped silently, so nothing is written and no error reaches the caller.
     */
    public static void insert(Context context, MsgReceipt receipt) {
        if (context != null) {
            context.getContentResolver().insert(Conversations.ReceiptUris.CONTENT_URI, BeanUtils.fillContentValues(receipt));
        }
    }


    /**
     * Every row whose msg_id equals msgId is changed; an empty id or null values returns without
     * touching the provider.
     */
    public static void update(Context context, String msgId, ContentValues values) {
        if (StringUtil.isEmpty(msgId) || values == null) {
            return;
        }
        context.getContentResolver().update(Conversations.ReceiptUris.CONTENT_URI, values, "msg_id=?", new String[]{msgId});

    }

    public static List<MsgReceipt> queryReceipt(Context context, String msgId) {
        List<MsgReceipt> messages = new ArrayList<MsgReceipt>();
        Cursor cursor = null;
        try {
            // The projection order fixes the column indexes read below: 0 raw_id, 1 msg_id, 2
            // message_receipts, 3 address.
            cursor = context
                    .getContentResolver()
                    .query(Conversations.ReceiptUris.CONTENT_URI,
                            new String[]{"raw_id", "msg_id",
                                    "message_receipts",
                                    "address"
                            }, " msg_id = ?", new String[]{String.valueOf(msgId)}, null);

            // A null cursor yields an empty list rather than null.
            if (null == cursor) {
                return messages;
            }

            while (cursor.moveToNext()) {
                MsgReceipt receiptItem = new MsgReceipt();
                receiptItem.setRaw_id(cursor.getLong(0));
                receiptItem.setMsgId(cursor.getString(1));
                receiptItem.setMessage_receipts(cursor.getInt(2));
                receiptItem.setAddress(cursor.getString(3));
                messages.add(receiptItem);
            }

        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return messages;

    }


}
