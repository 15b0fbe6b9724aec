package com.chinamobile.todoview.utils;

import android.app.Activity;

/** Colours an activity's status bar. */
public class StatusBarTinter {

    private final Activity activity;

    public StatusBarTinter(Activity activity) {
        this.activity = activity;
    }

    public void setColor(int color) {
        // Window.setStatusBarColor exists only from API 21, and below that this call fails.
        activity.getWindow().setStatusBarColor(color);
    }
}
