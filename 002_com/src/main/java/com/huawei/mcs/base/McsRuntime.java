package com.huawei.mcs.base;

import android.content.Context;

/** The application context that the SDK was started with (McsApi.init). */
public final class McsRuntime {
    private static Context sContext;

    private McsRuntime() {
    }

    public static void init(Context context) {
        // Holds the application context so that no activity is kept here past its life; a null
        // context clears it.
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
