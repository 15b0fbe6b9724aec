package com.welravio.rcs.business.calllog.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixvono.business.db.dao.MessageEncryptedDao;
import com.welravio.rcs.business.model.MultiCallLog;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.util.LogF;

import greenDao.db.MyEncryptedOpenHelper;

/**
 * The multi-party (RCS) call log of the message store, table {@link MultiCallLog#TABLE_NAME}: a missed
 * conference call (its call type 7, voice or video) that is not read yet counts as unread.
 */
public class RcsCallLogDao {
    private static final String TAG = "RcsCallLogDao";

    private static final String UNREAD_SQL = "SELECT COUNT(*) FROM " + MultiCallLog.TABLE_NAME
            + " WHERE calltype=? AND is_read=0";

    private static RcsCallLogDao sInstance;

    private final Context mContext;

    private RcsCallLogDao(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized RcsCallLogDao getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RcsCallLogDao(context);
        }
        return sInstance;
    }

    /** Marks the missed conference calls read. */
    public void clearUnread() {
        ContentValues values = new ContentValues();
        values.put("is_read", 1);
        try {
            mContext.getContentResolver().update(Conversations.CallLogUris.CONTENT_URI, values, "calltype=? AND is_read=0",
                    new String[] { String.valueOf(MultiCallLog.TYPE_CONFCALL_CALLOG_MISSCALL) });
        } catch (RuntimeException e) {
            LogF.e(TAG, "clearUnread: " + e.getMessage());
        }
    }

    public int getUnreadCount() {
        Cursor c = null;
        try {
            c = MessageEncryptedDao.getDbHelper(mContext).getEncryptedReadableDb(MyEncryptedOpenHelper.DBPASSWORD)
                    .rawQuery(UNREAD_SQL, new String[] { String.valueOf(MultiCallLog.TYPE_CONFCALL_CALLOG_MISSCALL) });
            return c != null && c.moveToFirst() ? c.getInt(0) : 0;
        } catch (RuntimeException e) {
            // no store open for a signed-in account: nothing unread
            LogF.e(TAG, "getUnreadCount: " + e.getMessage());
            return 0;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }
}
