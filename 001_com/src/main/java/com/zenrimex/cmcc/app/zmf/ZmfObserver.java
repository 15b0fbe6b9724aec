package com.zenrimex.cmcc.app.zmf;

import org.json.JSONObject;

/**
 * App implements ZmfObserver to handle zmf notifications.
 */
public interface ZmfObserver {

    /**
     * Picks zmf's notification.
     *
     * @param type Notification type
     * @param param Notification parameters
     */
    public void handleNotification(int type, JSONObject param);
}
