package com.welravio.rcs.business.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welravio.rcs.business.model.MultiCallLog;
import com.welravio.rcs.business.provider.Conversations;

import java.util.List;

/**
 * Whether a group chat was made from a multi-party call: the flag {@code isCreateTeam} of its rows in the
 * store's multi-party call log.
 */
public class CallDao {
    private static final String COLUMN_CREATED = MultiCallLog.COLUMN_NAME_ISCREATETEAM;

    /** Whether any of the calls with these ids made a group chat. */
    public boolean isGroupTalkCreated(Context context, List<String> ids) {
        // A null or empty list answers false without a query.
        if (ids == null || ids.isEmpty()) {
            return false;
        }
        // One placeholder per id, e.g. 3 ids give "isCreateTeam=1 AND _id IN (?,?,?)"; the ids go
        // in as arguments, not into the SQL text.
        StringBuilder where = new StringBuilder(COLUMN_CREATED + "=1 AND _id IN (");
        for (int i = 0; i < ids.size(); i++) {
            where.append(i == 0 ? "?" : ",?");
        }
        where.append(')');
        Cursor c = context.getContentResolver().query(Conversations.CallLogUris.CONTENT_URI, new String[] { "_id" },
                where.toString(), ids.toArray(new String[0]), null);
        try {
            // A null cursor counts as no match.
            return c != null && c.getCount() > 0;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /** Records that the call with this id made a group chat. */
    public void markGroupTalkCreated(Context context, int id) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_CREATED, 1);
        // An id with no row updates nothing and gives no error here.
        context.getContentResolver().update(Conversations.CallLogUris.CONTENT_URI, values, "_id=?",
                new String[] { String.valueOf(id) });
    }
}
