package com.welravio.rcs.business.calllog.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.text.TextUtils;

import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.welravio.rcs.business.model.CallRecordModel;
import com.welravio.rcs.util.LogF;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's call log (the system CallLog provider) as the older client's call records: newest
 * first, each row a {@link CallRecordModel} named after the contact that holds its number. Missed
 * calls the user has not looked at yet (type MISSED, "new" set) are the unread ones.
 */
public class SystemCallLogDao {
    private static final String TAG = "SystemCallLogDao";

    /** How many rows the quick first load of the dial pad reads. */
    public static final int RECENT_LIMIT = 50;

    private static final String[] PROJECTION = new String[] { CallLog.Calls._ID, CallLog.Calls.NUMBER,
            CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE, CallLog.Calls.CACHED_NAME,
            CallLog.Calls.PHONE_ACCOUNT_ID };

    private static final String UNREAD = CallLog.Calls.TYPE + "=" + CallLog.Calls.MISSED_TYPE + " AND "
            + CallLog.Calls.NEW + "=1";

    private static SystemCallLogDao sInstance;

    private final Context mContext;
    /** The last full read of the call log. */
    private ArrayList<CallRecordModel> mRecords = new ArrayList<CallRecordModel>();
    private boolean mLoaded;
    /** Whether the last read of the call log was refused (no permission). */
    private volatile boolean mSecurityException;

    private SystemCallLogDao(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized SystemCallLogDao getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SystemCallLogDao(context);
        }
        return sInstance;
    }

    /** Reads the whole call log again (at start, so that the first list shows without a read). */
    public synchronized void refresh(Context context) {
        mRecords = query(context, null, 0);
        mLoaded = true;
    }

    /**
     * The newest {@link #RECENT_LIMIT} calls, of one number when number is given; of all numbers from the
     * last full read when there was one.
     */
    public synchronized ArrayList<CallRecordModel> queryRecentCallRecords(String number) {
        if (number == null && mLoaded) {
            return new ArrayList<CallRecordModel>(mRecords.subList(0, Math.min(RECENT_LIMIT, mRecords.size())));
        }
        return query(mContext, number, RECENT_LIMIT);
    }

    /** Every call, of one number when number is given. */
    public synchronized ArrayList<CallRecordModel> queryAllCallRecords(String number) {
        ArrayList<CallRecordModel> records = query(mContext, number, 0);
        if (number == null) {
            mRecords = records;
            mLoaded = true;
        }
        return new ArrayList<CallRecordModel>(records);
    }

    public int getUnreadCount(Context context) {
        Cursor c = null;
        try {
            c = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[] { CallLog.Calls._ID },
                    UNREAD, null, null);
            return c == null ? 0 : c.getCount();
        } catch (RuntimeException e) {
            LogF.e(TAG, "getUnreadCount: " + e.getMessage());
            return 0;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /** Whether the last read of the call log was refused for want of the permission. */
    public boolean isSecurityException() {
        return mSecurityException;
    }

    /** Marks every missed call as seen. */
    public void clearUnread(Context context) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NEW, 0);
        values.put(CallLog.Calls.IS_READ, 1);
        try {
            context.getContentResolver().update(CallLog.Calls.CONTENT_URI, values, UNREAD, null);
        } catch (RuntimeException e) {
            LogF.e(TAG, "clearUnread: " + e.getMessage());
        }
    }

    /** Deletes the given calls from the call log. */
    public boolean delete(List<CallRecordModel> models) {
        if (models == null || models.isEmpty()) {
            return false;
        }
        StringBuilder where = new StringBuilder(CallLog.Calls._ID + " IN (");
        String[] args = new String[models.size()];
        for (int i = 0; i < models.size(); i++) {
            where.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(models.get(i).id);
        }
        where.append(')');
        try {
            return mContext.getContentResolver().delete(CallLog.Calls.CONTENT_URI, where.toString(), args) > 0;
        } catch (RuntimeException e) {
            LogF.e(TAG, "delete: " + e.getMessage());
            return false;
        }
    }

    private ArrayList<CallRecordModel> query(Context context, String number, int limit) {
        ArrayList<CallRecordModel> result = new ArrayList<CallRecordModel>();
        String selection = null;
        String[] args = null;
        if (!TextUtils.isEmpty(number)) {
            selection = CallLog.Calls.NUMBER + "=?";
            args = new String[] { number };
        }
        String order = CallLog.Calls.DATE + " DESC" + (limit > 0 ? " LIMIT " + limit : "");
        Cursor c = null;
        mSecurityException = false;
        try {
            c = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, PROJECTION, selection, args, order);
            while (c != null && c.moveToNext() && (limit <= 0 || result.size() < limit)) {
                CallRecordModel model = new CallRecordModel(c.getInt(0), String.valueOf(c.getLong(3)),
                        String.valueOf(c.getLong(2)), c.getInt(4), c.getString(1), c.getString(5), false);
                if (model.phonenum == null) {
                    model.phonenum = "";
                }
                SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(model.phonenum);
                if (contact != null && !TextUtils.isEmpty(contact.getName())) {
                    model.displayName = contact.getName();
                }
                model.subId = c.getString(6);
                result.add(model);
            }
        } catch (RuntimeException e) {
            // no call log readable (no permission, no provider): no records
            mSecurityException = e instanceof SecurityException;
            LogF.e(TAG, "query: " + e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }
}
