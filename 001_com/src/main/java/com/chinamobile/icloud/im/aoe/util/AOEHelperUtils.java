package com.chinamobile.icloud.im.aoe.util;

import android.content.Context;

import com.chinamobile.icloud.im.sync.platform.ContactSyncManager;

/** The phone's id at the contacts sync server: the sync's device id, kept once made. */
public class AOEHelperUtils {

    public static String getAndSaveDevice_id(Context context) {
        // Hands off to ContactSyncManager, which does any making and keeping of the id.
        return ContactSyncManager.getDeviceId(context);
    }
}
