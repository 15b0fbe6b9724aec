/*
 * Inserts and deletes rows at the conversation table's content URI through the context's
 * ContentResolver; both methods do nothing when the context is null.
 */
package com.welravio.rcs.util;

import android.content.Context;

import com.welravio.rcs.business.model.Conversation;
import com.welravio.rcs.business.provider.Conversations;

public class ConvUtils {

    public static void insert(Context context, Conversation conversation) {
        if (context != null) {
            context.getContentResolver().insert(Conversations.ConversationTable.CONTENT_URI, BeanUtils.fillContentValues(conversation));
        }
    }

    public static void delete(Context context, String address) {
        if (context != null) {
            // A null address sends an empty where clause with no arguments; otherwise the address
            // column must equal the given value.
            String where = address == null ? "" : "address=?";
            String[] whereArgs = address == null ? null : new String[]{address};
            context.getContentResolver().delete(Conversations.ConversationTable.CONTENT_URI, where, whereArgs);
        }
    }

}
