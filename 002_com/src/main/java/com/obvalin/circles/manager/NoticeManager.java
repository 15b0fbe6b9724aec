package com.obvalin.circles.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.obvalin.circles.http.AsyncHttpResponseHandler;
import com.obvalin.circles.model.MsgNotifyCountModel;
import com.obvalin.circles.model.MsgNotifyModel;
import com.obvalin.circles.response.JsonHandler;
import com.obvalin.circles.http.RequestParams;
import com.obvalin.circles.response.MsgNotifyCountResponse;
import com.obvalin.circles.response.MsgNotifyResponse;
import com.obvalin.circles.utils.log.LogF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Circles' notices: the repeating alarm that wakes circles to fetch its notices, the counts of new
 * notices (comments, friend requests, new followers) that the server's heartbeat gives and that
 * are kept until they are read, the notices kept of each broadcast, and the friends that become
 * local contacts.
 */
public class NoticeManager extends BaseManager {

    private static final String TAG = NoticeManager.class.getSimpleName();
    public static final String NOTICE_ALARM_ACTION = "com.obvalin.circles.NOTICE_ALARM";
    /**
     * Five minutes in milliseconds: 300000.
     */
    private static final long NOTICE_INTERVAL = 5 * 60 * 1000;

    /**
     * Cleared by onDestory, so the next getNoticeManager makes a fresh instance.
     */
    private static NoticeManager INSTANCE;

    /** Set when the friend list changed on the server; the friends screen then reloads it. */
    public boolean isRefreshFriendList = false;

    private MsgNotifyCountModel mMsgCount;

    private NoticeManager() {
    }

    /**
     * Synchronized so two threads can't each make an instance.
     */
    public static synchronized NoticeManager getNoticeManager() {
        if (INSTANCE == null) {
            INSTANCE = new NoticeManager();
        }
        return INSTANCE;
    }

    private PendingIntent noticeIntent() {
        // setPackage keeps the broadcast to this app's own receivers.
        Intent intent = new Intent(NOTICE_ALARM_ACTION).setPackage(mContext.getPackageName());
        // Start and stop build equal PendingIntents (same action and package, request code 0), so
        // cancel finds the alarm that was set. Android 12 and later require a mutability flag.
        return PendingIntent.getBroadcast(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void startNoticeAlarm() {
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // RTC, not RTC_WAKEUP: it doesn't wake a sleeping device. The first alarm fires one
        // interval from now.
        alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + NOTICE_INTERVAL,
                NOTICE_INTERVAL, noticeIntent());
    }

    public void stopNoticeAlarm() {
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // Cancels by an equal PendingIntent, so it stops the alarm startNoticeAlarm set.
        alarmManager.cancel(noticeIntent());
    }

    /** Adds each friend (mobile number to nickname) that the phone's contacts don't hold yet. */
    public void addPersonToLocalContacts(final Map<String, String> mobiles) {
        executeDBOperation(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<String, String> entry : mobiles.entrySet()) {
                    // A null number is skipped; a number already in the contacts isn't added
                    // again.
                    if (entry.getKey() == null || hasContact(entry.getKey())) {
                        continue;
                    }
                    insertContact(entry.getKey(), entry.getValue());
                }
            }
        });
    }

    private boolean hasContact(String mobile) {
        // Encoded because a number may hold "+" or spaces.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(mobile));
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(uri,
                    new String[] { ContactsContract.PhoneLookup._ID }, null, null, null);
            return cursor != null && cursor.moveToFirst();
        } catch (Exception e) {
            LogF.e(TAG, "contact lookup failed: " + e);
            // A failed lookup counts the friend as present, so a duplicate contact can't be added.
            return true;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void insertContact(String mobile, String name) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        // A null account type and name make a contact kept on the device only.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name == null ? mobile : name).build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, mobile)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE).build());
        try {
            // The three inserts go in one batch; a failure is only logged.
            mContext.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (Exception e) {
            LogF.e(TAG, "adding contact failed: " + e);
        }
    }

    /** The counts last had from the server, or null before the first. */
    public synchronized MsgNotifyCountModel loadFromCache4MsgCount() {
        // Returns the kept model itself, which the clear methods change later.
        return mMsgCount;
    }

    /** Asks the server for the counts of new notices; they are kept and announced. */
    public void loadFromServer4MsgCount(final LoadDataListener<MsgNotifyCountModel> listener) {
        httpClient.post("http://203.0.113.10:80/circles/comment/heartbeat?", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                MsgNotifyCountResponse response = new JsonHandler<MsgNotifyCountResponse>(
                        MsgNotifyCountResponse.class).parseToBean(content);
                // An unparsable reply or one with no data gives an empty list, and the kept counts
                // stay as they were.
                final List<MsgNotifyCountModel> data = response == null || response.data == null
                        ? Collections.<MsgNotifyCountModel>emptyList() : response.data;
                if (!data.isEmpty()) {
                    // Only the first model is kept.
                    setMsgCount(data.get(0));
                }
                // The listener runs on mHandler's thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinish(data, LoadFrom.SERVER);
                    }
                });
            }

            @Override
            public void onFailure(Throwable error, final String content) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailed(content);
                    }
                });
            }
        });
    }

    /** Keeps the counts and tells the screens that listen for them. */
    public void setMsgCount(final MsgNotifyCountModel model) {
        // Only the assignment is locked; the announcement runs later on mHandler.
        synchronized (this) {
            mMsgCount = model;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mCircleContext.notifyUpdate(MsgNotifyCountModel.class, -1, model);
            }
        });
    }

    /** New friend requests. */
    public synchronized int getMsgCount4Friends() {
        // No counts yet, or a null fnum, gives 0.
        return mMsgCount == null || mMsgCount.fnum == null ? 0 : mMsgCount.fnum;
    }

    /** New followers. */
    public synchronized int getMsgCount4Attention() {
        // No counts yet gives 0.
        return mMsgCount == null ? 0 : mMsgCount.attention;
    }

    /** The friend requests have been seen. */
    public synchronized void clearFriendsCountNum() {
        if (mMsgCount != null) {
            // Changes the kept model in place; nothing is sent to the server or announced.
            mMsgCount.fnum = 0;
        }
    }

    /** The new followers have been seen. */
    public synchronized void clearAttentionCountNum() {
        if (mMsgCount != null) {
            mMsgCount.attention = 0;
        }
    }

    /**
     * The notices about one's broadcasts (comments on them and praises of them), newest first:
     * those kept are given at once, then the server's, which are kept in their place.
     */
    public void loadNotices(final LoadDataListener<MsgNotifyModel> listener) {
        executeDBOperation(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<MsgNotifyModel> kept = mDbHelper.getMsgNotifyDao().queryBuilder()
                            .orderBy("createtime", false).query();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(kept, LoadFrom.DB);
                        }
                    });
                } catch (java.sql.SQLException e) {
                    // On a read error the listener gets no DB result.
                    LogF.e(TAG, "reading the notices failed: " + e);
                }
            }
        });
        RequestParams params = new RequestParams();
        params.put("type", "0;3");
        httpClient.get("http://203.0.113.10:80/circles/notice/relatedmeall", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                MsgNotifyResponse response = new JsonHandler<MsgNotifyResponse>(MsgNotifyResponse.class)
                        .parseToBean(content);
                final List<MsgNotifyModel> notices = response == null || response.data == null
                        ? new ArrayList<MsgNotifyModel>() : response.data;
                try {
                    // All kept notices are replaced by the server's; an empty reply clears them.
                    mDbHelper.getMsgNotifyDao().deleteBuilder().delete();
                    for (MsgNotifyModel notice : notices) {
                        mDbHelper.getMsgNotifyDao().create(notice);
                    }
                } catch (java.sql.SQLException e) {
                    // The listener still gets the server's notices when keeping them fails.
                    LogF.e(TAG, "keeping the notices failed: " + e);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinish(notices, LoadFrom.SERVER);
                    }
                });
            }

            @Override
            public void onFailure(Throwable error, final String content) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailed(content);
                    }
                });
            }
        });
    }

    /** Deletes the kept notices of a broadcast (it was deleted). */
    public void deleteBroadcastByBid(final long bid) {
        executeDBOperation(new Runnable() {
            @Override
            public void run() {
                try {
                    DeleteBuilder<MsgNotifyModel, Integer> delete = mDbHelper.getMsgNotifyDao().deleteBuilder();
                    // Only the notices of this broadcast are deleted; the others stay.
                    delete.where().eq("bid", bid);
                    delete.delete();
                } catch (java.sql.SQLException e) {
                    LogF.e(TAG, "deleting the notices of " + bid + " failed: " + e);
                }
            }
        });
    }

    @Override
    public void onDestory() {
        // A later getNoticeManager makes a fresh instance with no counts.
        INSTANCE = null;
    }
}
