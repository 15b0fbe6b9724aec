/*
 * Callback through which a caller asks for a notification update of one of seven kinds, passing a
 * context and untyped extra values.
 */
package com.chinamobile.rcs.contacts.interfaces;

import android.content.Context;

public interface NotificationCallback {

    public enum NotificationTypes {
        BLOCKALL, UPDATE_NEW_MESSAGE, UPDATE_DOWNLOAD_FAILED, CANCEL, UPDATE_SEND_FAILED, FAILED, CUSTOM_NOTIFY
    }

    public void blockUpdateNotification(Context context, NotificationTypes type, Object... values);

}
