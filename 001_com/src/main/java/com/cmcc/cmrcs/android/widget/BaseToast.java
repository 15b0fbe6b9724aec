package com.cmcc.cmrcs.android.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cmcc.cmrcs.android.ui.App;

/**
 * The app's toasts: one toast at a time (a new one replaces the one showing), shown on the main
 * thread; the context-less calls use the application.
 */
public class BaseToast {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * The toast last made by setToast, cancelled when the next one is made.
     */
    private static Toast sToast;

    public static Toast makeText(Context context, CharSequence text, int duration) {
        // The application context, so the toast holds no screen; with no context, the app's, and
        // the given one if that is null.
        Context app = context == null ? App.getApplication() : context.getApplicationContext();
        return Toast.makeText(app == null ? context : app, text, duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        // Unlike the text form, this needs a non-null context.
        return makeText(context, context.getText(resId), duration);
    }

    public static void show(int resId) {
        show(App.getApplication(), App.getApplication().getString(resId));
    }

    public static void show(String text) {
        show(App.getApplication(), text);
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void show(final Context context, final String text) {
        // A null context shows nothing.
        if (context == null) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Always the short duration.
                setToast(context, text, Toast.LENGTH_SHORT).show();
            }
        };
        // Toasts are made on the main thread: run at once there, posted from any other thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    /** Makes a toast the current one, cancelling the one that was showing; the caller shows it. */
    public static Toast setToast(Context context, CharSequence text, int duration) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = makeText(context, text, duration);
        return sToast;
    }
}
