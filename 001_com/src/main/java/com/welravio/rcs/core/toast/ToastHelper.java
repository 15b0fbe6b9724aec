package com.welravio.rcs.core.toast;

import android.content.Context;
import android.widget.Toast;

/** The older client's toasts: short ones through show/showToast, any length through makeText. */
public class ToastHelper {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        // Always uses the application context, so a toast that outlives its Activity does not hold
        // that Activity.
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }

    /** Shows a short toast (the older callers' form without a duration). */
    public static void makeText(Context context, CharSequence text) {
        // Shows the toast rather than returning it, unlike the three-argument forms.
        show(context, text);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        // getText keeps any styling in the resource text, which getString would drop.
        return makeText(context, context.getText(resId), duration);
    }

    public static Toast makeToast(Context context, CharSequence text, int duration) {
        return makeText(context, text, duration);
    }

    public static Toast makeResText(Context context, int resId, int duration) {
        return makeText(context, resId, duration);
    }

    public static Toast makeTextByRes(Context context, int resId, int duration) {
        return makeText(context, resId, duration);
    }

    public static void show(Context context, CharSequence text) {
        // Every show and showToast form ends here with LENGTH_SHORT.
        makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }
}
