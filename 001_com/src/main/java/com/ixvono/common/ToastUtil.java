package com.ixvono.common;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/** Toasts shown in the middle of the screen. */
public class ToastUtil {

    public static void showCenter(Context context, String text) {
        // Without a context no toast is shown.
        if (context == null) {
            return;
        }
        // The application context keeps a queued toast from holding on to an activity.
        Toast toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
