package com.welravio.rcs.business.service;

import android.content.Context;

import com.welravio.rcs.app.RcsApplication;

/**
 * The older client's name for the messaging service's context: the running program's service is
 * {@link com.ixvono.business.service.RcsService}; the older screens use its context for their settings and
 * stores, which is the application's.
 */
public final class RcsService {

    /**
     * No instances. Both getters give the application's context, never a screen's, so it outlives
     * any screen.
     */
    private RcsService() {
    }

    public static Context getContext() {
        return RcsApplication.getContext();
    }

    public static Context getInstance() {
        return RcsApplication.getContext();
    }
}
