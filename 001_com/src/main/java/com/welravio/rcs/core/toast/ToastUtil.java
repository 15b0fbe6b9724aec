package com.welravio.rcs.core.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the older client's screens.
 */
public class ToastUtil {

    /**
     * Toast needs a thread with a Looper, so call this from the main thread.
     */
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
