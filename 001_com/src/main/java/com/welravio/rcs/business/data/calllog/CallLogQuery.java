package com.welravio.rcs.business.data.calllog;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.welravio.rcs.business.model.MultiCallLog;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.util.BeanUtils;
import com.welravio.rcs.util.LogF;

import java.util.ArrayList;

/**
 * Reads the multi-party call log of the message store ({@link Conversations.CallLogUris}), newest first:
 * all of it or the newest {@link #RECENT_LIMIT} calls, of one member list when number is given.
 */
public class CallLogQuery {
    private static final String TAG = "CallLogQuery";

    /**
     * queryRecent keeps at most this many rows, the newest ones.
     */
    public static final int RECENT_LIMIT = 50;

    private static CallLogQuery sInstance;

    private final Context mContext;

    private CallLogQuery(Context context) {
        // The application context is kept, so this process-wide instance holds no activity.
        mContext = context.getApplicationContext();
    }

    /**
     * The first caller's context makes the instance and later contexts are ignored; synchronized
     * so two threads cannot make two instances.
     */
    public static synchronized CallLogQuery get(Context context) {
        if (sInstance == null) {
            sInstance = new CallLogQuery(context);
        }
        return sInstance;
    }

    public ArrayList<MultiCallLog> queryRecent(String number) {
        return query(number, RECENT_LIMIT);
    }

    public ArrayList<MultiCallLog> query(String number) {
        return query(number, 0);
    }

    private ArrayList<MultiCallLog> query(String number, int limit) {
        ArrayList<MultiCallLog> result = new ArrayList<MultiCallLog>();
        // A null or empty number gives no filter, so calls of every member list are read.
        String selection = TextUtils.isEmpty(number) ? null : "number=?";
        String[] args = TextUtils.isEmpty(number) ? null : new String[] { number };
        Cursor c = null;
        try {
            // All columns are read for fillBean to map, and "date DESC" puts the newest first so a
            // limit keeps the newest.
            c = mContext.getContentResolver().query(Conversations.CallLogUris.CONTENT_URI, null, selection, args,
                    "date DESC");
            // A limit of 0 or less means no cap. The cap counts kept rows, so a row that fills no
            // bean does not use up a place.
            while (c != null && c.moveToNext() && (limit <= 0 || result.size() < limit)) {
                MultiCallLog log = BeanUtils.fillBean(null, c, MultiCallLog.class);
                if (log != null) {
                    result.add(log);
                }
            }
        } catch (RuntimeException e) {
            // no store to read (no account signed in): no calls
            LogF.e(TAG, "query: " + e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        // Never null: empty when there are no calls or the read failed.
        return result;
    }
}
