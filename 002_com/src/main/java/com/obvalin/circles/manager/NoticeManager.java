package com.obvalin.circles.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.obvalin.circles.utils.log.LogF;

import java.util.ArrayList;
import java.util.Map;

/**
 * Circles' notices: the repeating alarm that wakes circles to fetch its notices, and the friends
 * that become local contacts.
 */
public class NoticeManager extends BaseManager {

    private static final String TAG = NoticeManager.class.getSimpleName();
    public static final String NOTICE_ALARM_ACTION = "com.obvalin.circles.NOTICE_ALARM";
    private static final long NOTICE_INTERVAL = 5 * 60 * 1000;

    private static NoticeManager INSTANCE;

    private NoticeManager() {
    }

    public static synchronized NoticeManager getNoticeManager() {
        if (INSTANCE == null) {
            INSTANCE = new NoticeManager();
        }
        return INSTANCE;
    }

    private PendingIntent noticeIntent() {
        Intent intent = new Intent(NOTICE_ALARM_ACTION).setPackage(mContext.getPackageName());
        return PendingIntent.getBroadcast(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void startNoticeAlarm() {
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + NOTICE_INTERVAL,
                NOTICE_INTERVAL, noticeIntent());
    }

    public void stopNoticeAlarm() {
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(noticeIntent());
    }

    /** Adds each friend (mobile number to nickname) that the phone's contacts don't hold yet. */
    public void addPersonToLocalContacts(final Map<String, String> mobiles) {
        executeDBOperation(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<String, String> entry : mobiles.entrySet()) {
                    if (entry.getKey() == null || hasContact(entry.getKey())) {
                        continue;
                    }
                    insertContact(entry.getKey(), entry.getValue());
                }
            }
        });
    }

    private boolean hasContact(String mobile) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(mobile));
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(uri,
                    new String[] { ContactsContract.PhoneLookup._ID }, null, null, null);
            return cursor != null && cursor.moveToFirst();
        } catch (Exception e) {
            LogF.e(TAG, "contact lookup failed: " + e);
            return true;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void insertContact(String mobile, String name) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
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
            mContext.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (Exception e) {
            LogF.e(TAG, "adding contact failed: " + e);
        }
    }

    @Override
    public void onDestory() {
        INSTANCE = null;
    }
}
