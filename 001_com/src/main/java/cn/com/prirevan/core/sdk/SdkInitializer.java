package cn.com.prirevan.core.sdk;

import android.content.Context;

import cn.com.prirevan.logic.LoginStateManager;

/** Starts the online business SDK with the application's context. */
public class SdkInitializer {
    public static void init(Context context) {
        // Only the application context of the given one is kept.
        LoginStateManager.getInstance().init(context);
    }
}
