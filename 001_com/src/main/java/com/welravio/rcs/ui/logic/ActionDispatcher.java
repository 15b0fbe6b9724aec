package com.welravio.rcs.ui.logic;

import com.ixvono.business.util.GroupOperationUtils;
import com.welravio.rcs.util.LogF;

/**
 * The older client's hooks on the business service's connection and on a successful login. In this process the
 * running program's own login logic (module_main's LoginUtils) does the work that follows a login (the group and
 * message updates), so these only record the events.
 */
public class ActionDispatcher {

    private static final String TAG = "ActionDispatcher";

    private static ActionDispatcher sInstance;

    /**
     * This is created on first use. Being synchronized, two threads can't make two instances.
     */
    public static synchronized ActionDispatcher getInstance() {
        if (sInstance == null) {
            sInstance = new ActionDispatcher();
        }
        return sInstance;
    }

    public void onServiceConnected() {
        LogF.d(TAG, "service connected");
    }

    public void onServiceReconnected() {
        LogF.d(TAG, "service reconnected");
    }

    /** Fetches the user's group list from the group server (the running program's group list request). */
    public void syncGroups() {
        // This is the only hook here that does work; the others only log.
        GroupOperationUtils.groupListSub();
    }

    /**
     * This is the same as syncGroups.
     */
    public void syncGroupList() {
        syncGroups();
    }

    /** A phone event that the receiver hands on (screen on/off, LogicEventCodes): recorded. */
    public void onReceiveAction(int eventCode, android.content.Intent intent) {
        // The intent must not be null, since its action is read.
        LogF.d(TAG, "event " + eventCode + " " + intent.getAction());
    }

    public void onLoginSuccess() {
        LogF.d(TAG, "login success");
    }
}
