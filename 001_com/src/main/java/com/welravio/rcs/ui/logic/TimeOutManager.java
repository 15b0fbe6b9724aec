package com.welravio.rcs.ui.logic;

import android.content.ContentValues;
import android.content.Context;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.ixvono.business.util.Status;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.util.LogF;

/**
 * What follows when a message waited too long for the messaging service (MessageTimeOutService):
 * every message, group chat message and public-account message still waiting is marked failed, so
 * that its chat shows it as not sent and it can be sent again.
 */
public class TimeOutManager {
    private static final String TAG = "TimeOutManager";
    private static TimeOutManager sInstance;

    public static synchronized TimeOutManager getInstance() {
        if (sInstance == null) {
            sInstance = new TimeOutManager();
        }
        return sInstance;
    }

    /**
     * Every waiting row in all three tables is marked failed, not only the one that waited too
     * long.
     */
    public void onMessageTimeOut() {
        Context context = MyApplication.getAppContext();
        ContentValues values = new ContentValues();
        values.put("status", Status.STATUS_FAIL);
        String where = "status=?";
        String[] args = {String.valueOf(Status.STATUS_WAITING)};
        // The count is the sum of the rows changed in the three tables, and is only logged.
        int count = context.getContentResolver().update(Conversations.Messages.CONTENT_URI, values, where, args)
                + context.getContentResolver().update(Conversations.GroupChats.CONTENT_URI, values, where, args)
                + context.getContentResolver().update(Conversations.PlatformMessages.CONTENT_URI, values, where, args);
        LogF.d(TAG, "timed out: " + count);
    }
}
