package com.chinamobile.icloud.im.sync.interval;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.chinamobile.icloud.im.sync.model.Auth;
import com.chinamobile.icloud.im.sync.platform.ContactSyncManager;

/**
 * Hears the interval backup's alarm (ContactSyncManager.ACTION_INTERVAL_SYNC) and runs the saved
 * action with the sign-in that the app gives (getAuth); with Wi-Fi only set, only on Wi-Fi.
 */
public abstract class IntervalSyncReceiver extends BroadcastReceiver {

    /**
     * The app supplies the sign-in; returning null skips this alarm's sync.
     */
    public abstract Auth getAuth(Context context);

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other broadcasts reaching this receiver are ignored.
        if (intent == null || !ContactSyncManager.ACTION_INTERVAL_SYNC.equals(intent.getAction())) {
            return;
        }
        ContactSyncManager.init(context);
        if (ContactSyncManager.getOnlySyncEnableViaWifi(context)) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // With no active network, or one that isn't Wi-Fi, this alarm's sync is skipped, not
            // deferred.
            if (info == null || info.getType() != ConnectivityManager.TYPE_WIFI) {
                return;
            }
        }
        Auth auth = getAuth(context);
        if (auth != null) {
            ContactSyncManager.getInstance().startSyncTask(auth,
                    ContactSyncManager.getSavedAction(context, "interval_action"));
        }
    }
}
