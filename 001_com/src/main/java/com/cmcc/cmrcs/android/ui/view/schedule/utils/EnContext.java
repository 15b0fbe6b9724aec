package com.cmcc.cmrcs.android.ui.view.schedule.utils;

import android.content.Context;

import com.cmcc.cmrcs.android.ui.App;

/**
 * The application context, for the floating schedule view that outlives screens.
 */
public class EnContext {

    public static Context get() {
        // Reads App's context on every call instead of keeping one here.
        return App.getAppContext();
    }
}
