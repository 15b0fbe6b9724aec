package com.chinamobile.rcs.contacts;

import android.app.Application;
import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The contacts client's application entry: in this build the contacts run inside the app's own Application,
 * so this hands on to the running program's App holder (MyApplication registers itself there); the client's
 * shared thread pools live here.
 */
public class App {

    public static ExecutorService threadPool;

    public static final Executor executor = Executors.newSingleThreadExecutor();

    public static Application getApplication() {
        return com.cmcc.cmrcs.android.ui.App.getApplication();
    }

    public static Context getAppContext() {
        Application app = getApplication();
        return app == null ? null : app.getApplicationContext();
    }
}
