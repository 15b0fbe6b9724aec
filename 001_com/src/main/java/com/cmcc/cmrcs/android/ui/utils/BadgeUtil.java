package com.cmcc.cmrcs.android.ui.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * The unread count on the launcher icon: launchers take it from the app's notification whose
 * number is set, so the count rides on one notification that is replaced or cancelled.
 */
public class BadgeUtil {

    /**
     * The id is fixed, so each update replaces the previous badge notification and reset cancels
     * that same one.
     */
    private static final int BADGE_NOTIFICATION_ID = 0x6ad9e;

    public static void updateBadgeCount(Notification notification, Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A null notification leaves the current badge as it is.
        if (nm != null && notification != null) {
            nm.notify(BADGE_NOTIFICATION_ID, notification);
        }
    }

    public static void resetBadgeCount(Notification notification, Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(BADGE_NOTIFICATION_ID);
        }
    }
}
