/*
 * Keeps the process-wide Application in a static field so code without a Context can reach it.
 */
package com.cmcc.cmrcs.android.ui;

import android.app.Application;
import android.content.Context;

/**
 * 获取Application
 *
 */
public class App {
    private static Application sApp;

    public static void changeApp(Application app) {
        App.sApp = app;
    }

    public synchronized static Application getApplication() {
        return sApp;
    }

    /**
     * changeApp must have run with a non-null Application first, or this throws
     * NullPointerException.
     */
    public synchronized static Context getAppContext() {
        return sApp.getApplicationContext();
    }
}
