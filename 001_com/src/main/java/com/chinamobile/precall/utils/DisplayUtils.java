package com.chinamobile.precall.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen sizes in pixels, as the caller-show views lay themselves out. */
public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /** Height of the status bar, 0 when the system gives none. */
    public static int getStatusBarHeight(Context context) {
        // Looked up by name in the system's resources, as no public constant exists for it.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds the result. For example, 10 dp at density 1.5 is 15.5,
        // giving 15; at density 2.75 it is 27.5 + 0.5, giving 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
