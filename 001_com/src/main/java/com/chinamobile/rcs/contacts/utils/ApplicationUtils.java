package com.chinamobile.rcs.contacts.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

/**
 * The contacts client's helpers: sizes, cursors, the network, the device and the soft keyboard. Those the
 * shared utilities already hold are handed on to com.ixvono.common.utils.ApplicationUtils.
 */
public class ApplicationUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        return com.ixvono.common.utils.ApplicationUtils.isNetworkAvailable(context);
    }

    public static boolean containsEmoji(String text) {
        return com.ixvono.common.utils.ApplicationUtils.containsEmoji(text);
    }

    public static Bitmap getCroppedBitmap(Bitmap bitmap, boolean notStroke) {
        return com.ixvono.common.utils.ApplicationUtils.getCroppedBitmap(bitmap, notStroke);
    }

    public static String getMobileManufacturer() {
        return com.ixvono.common.utils.ApplicationUtils.getMobileManufacturer();
    }

    public static String getMobileModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static int getSystemVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Dials the number. */
    public static void placeCall(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Hides the soft keyboard of the activity's focused view. */
    public static void closeSoftInput(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        View focus = ((Activity) context).getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Drops the image view's bitmap so that it can be collected. */
    public static void releaseImageViewBitmap(ImageView view) {
        if (view == null) {
            return;
        }
        Drawable d = view.getDrawable();
        view.setImageDrawable(null);
        if (d instanceof BitmapDrawable) {
            Bitmap b = ((BitmapDrawable) d).getBitmap();
            if (b != null && !b.isRecycled()) {
                b.recycle();
            }
        }
    }
}
