/*
 * Keeps one process-wide flag that records whether the contact-sync permission hint should be
 * closed. On the sync-permission-change action it reads the phone-contact sync setting. It sets
 * the flag to true when sync is off and to false when sync is on. Other code reads the flag
 * through the static getter.
 */
package com.galratec.module_contact.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cmcc.cmrcs.android.ui.App;
import com.ixvono.common.utils.Setting;

public class ContactBroadcast extends BroadcastReceiver {

    private static boolean isClosePermissionHint = false;

    public static boolean isClosePermissionHint() {
        return isClosePermissionHint;
    }

    public static void setClosePermissionHint(boolean closePermissionHint) {
        isClosePermissionHint = closePermissionHint;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.welravio.rcs.action.CONTACT_SYNC_PERMISSION_CHANGE")) {
            // Returns before reading the setting when no application instance exists, which leaves
            // the flag unchanged.
            if (App.getApplication() == null ) {
                return;
            }
            boolean is_sync_open = Setting.getInstance().getSyncPhoneContact();
            if (!is_sync_open) {
                isClosePermissionHint = true;
            } else {
                isClosePermissionHint = false;
            }

        }
        Log.d("ContactBroadcast", "onReceive: "+intent.getAction()+" isClosePermissionHint:" + isClosePermissionHint);
    }
}
