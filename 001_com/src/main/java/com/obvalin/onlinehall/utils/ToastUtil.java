package com.obvalin.onlinehall.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Short duration. Call this on a thread with a Looper, normally the main thread.
     */
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
