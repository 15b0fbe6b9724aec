package com.welravio.rcs.ui.logic;

import com.cmcc.cmrcs.android.ui.utils.ServiceCallMainUtils;

/**
 * The older client's view of the call in progress. Calls are made and held by the running
 * program's call service; its state, as the main process hears it, is what this answers.
 */
public class CallStateManager {

    private static final CallStateManager INSTANCE = new CallStateManager();

    public static CallStateManager getInstance() {
        return INSTANCE;
    }

    private volatile boolean mServiceConnected = true;

    /** Told when the business service connects or goes away (a call can't be made while it is away). */
    public void updateConnectState(boolean connected, String userName) {
        mServiceConnected = connected;
    }

    /** Whether a call is going on. */
    public boolean isInCall() {
        return ServiceCallMainUtils.isCallingState();
    }
}
