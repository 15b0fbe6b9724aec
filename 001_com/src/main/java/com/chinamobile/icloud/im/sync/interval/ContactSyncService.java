package com.chinamobile.icloud.im.sync.interval;

import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.ContactsContract;

import com.chinamobile.icloud.im.sync.model.Auth;
import com.chinamobile.icloud.im.sync.platform.ContactSyncManager;

/**
 * The automatic backup: while ContactSyncManager's automatic sync is on, a change of the phone's
 * contacts starts a sync (its saved action) with the saved sign-in; started with it off, the
 * service stops.
 */
public class ContactSyncService extends Service {

    private ContentObserver observer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ContactSyncManager.init(this);
        if (!ContactSyncManager.getEnableAutoSync(this)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // The observer is registered once per service life, so repeated start commands don't stack
        // observers or start several syncs per change.
        if (observer == null) {
            observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange) {
                    Auth auth = ContactSyncManager.getSavedAuth(ContactSyncService.this);
                    // Auto sync is checked again at each change because it can be turned off while
                    // the service still runs; with no saved sign-in nothing happens.
                    if (auth != null && ContactSyncManager.getEnableAutoSync(ContactSyncService.this)) {
                        ContactSyncManager.getInstance().startSyncTask(auth,
                                ContactSyncManager.getSavedAction(ContactSyncService.this, "auto_action"));
                    }
                }
            };
            getContentResolver().registerContentObserver(ContactsContract.RawContacts.CONTENT_URI, true, observer);
        }
        // START_STICKY lets the system recreate the service after killing it, so listening
        // resumes.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Unregistering keeps the resolver from calling a destroyed service; clearing the field
        // lets a later start register again.
        if (observer != null) {
            getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
