package com.ixvono.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Device, screen and contact-backup login helpers. The backup login state is kept with
 * {@link SharePreferenceUtils}, where the backup login writes its token expiry
 * ("contact_back_tokenexpiretime", "yyyy-MM-dd HH:mm:ss").
 */
public class ApplicationUtils {

    private static final String TAG = "ApplicationUtils";

    private static final String KEY_IMSI = "contact_back_imsi";
    private static final String KEY_LOGIN = "contact_back_login";
    private static final String KEY_TOKEN_EXPIRE = "contact_back_tokenexpiretime";
    private static final String KEY_SYNC_INTERVAL = "contact_sync_interval";
    private static final String KEY_LAST_AUTO_SYNC = "contact_last_auto_sync_date";
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    public static void SaveIMSI(Context context, String imsi) {
        SharePreferenceUtils.setDBParam(context, KEY_IMSI, imsi);
    }

    /** The IMSI saved at the last backup login. */
    public static String getIMSI(Context context) {
        return (String) SharePreferenceUtils.getDBParam(context, KEY_IMSI, null);
    }

    /** The IMSI of the SIM in the phone now, or null without SIM or permission. */
    public static String getCurrentIMSI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getSubscriberId throws SecurityException without the phone-state permission. That,
            // and a missing telephony service, both give null.
            return tm == null ? null : tm.getSubscriberId();
        } catch (SecurityException e) {
            LogF.e(TAG, "getCurrentIMSI", e);
            return null;
        }
    }

    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The same as getCurrentIMSI: no permission or no service gives null instead of an
            // exception.
            return tm == null ? null : tm.getDeviceId();
        } catch (SecurityException e) {
            LogF.e(TAG, "getImei", e);
            return null;
        }
    }

    public static void SaveLogin(Context context, boolean login) {
        SharePreferenceUtils.setDBParam(context, KEY_LOGIN, login);
    }

    public static boolean isContactBackLogin(Context context) {
        // The stored value must be a Boolean or the cast fails. False when nothing is stored.
        return (Boolean) SharePreferenceUtils.getDBParam(context, KEY_LOGIN, false);
    }

    public static String getTokenExpireTime(Context context) {
        return (String) SharePreferenceUtils.getDBParam(context, KEY_TOKEN_EXPIRE, null);
    }

    /** True while the token with this expiry time ("yyyy-MM-dd HH:mm:ss") is still valid. */
    public static boolean isexpiretime(String expiretime) {
        // No saved expiry counts as expired.
        if (expiretime == null) {
            return false;
        }
        try {
            // The text is read in the device's time zone. Locale.US keeps digit parsing apart from
            // the device language. Only a time after now counts as valid; text that doesn't parse
            // counts as expired.
            return new SimpleDateFormat(TIME_FORMAT, Locale.US).parse(expiretime).after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    /** Whether contacts sync on their own (not only by hand). */
    public static boolean getSyncInterval(Context context) {
        // Read as a Boolean, not a time span, despite the name. False when unset.
        return (Boolean) SharePreferenceUtils.getDBParam(context, KEY_SYNC_INTERVAL, false);
    }

    public static void SaveLastAutoSyncDate(Context context, String date) {
        SharePreferenceUtils.setDBParam(context, KEY_LAST_AUTO_SYNC, date);
    }

    public static boolean isNetworkAvailable(Context context) {
        // A missing service or no active network gives false. Connected means a link is up, not
        // that a server can be reached.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether the text holds a character outside the Basic Multilingual Plane or a symbol block (emoji). */
    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        // Steps by code point, so a surrogate pair is looked at once. Every character above 0xFFFF
        // counts, emoji or not. 0x2600–0x27BF are Miscellaneous Symbols and Dingbats, and
        // 0x2B00–0x2BFF Miscellaneous Symbols and Arrows.
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (cp > 0xFFFF || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0x2B00 && cp <= 0x2BFF)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    public static String getMobileManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // "" when the package can't be found.
            return "";
        }
    }

    /** Width and height of the screen in pixels. */
    public static int[] getDisplayMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        // The platform's own dimension resource. When the device doesn't define it, id is 0 and
        // the height is 0.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Whether a navigation bar takes room: the real screen is taller than the given usable height. */
    public static boolean checkDeviceHasNavigationBar(Activity activity, int displayHeight) {
        DisplayMetrics real = new DisplayMetrics();
        ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(real);
        return real.heightPixels > displayHeight;
    }

    /** The bitmap as a round picture; without notStroke a white ring is drawn around it. */
    public static Bitmap getCroppedBitmap(Bitmap bitmap, boolean notStroke) {
        if (bitmap == null || bitmap.isRecycled()) {
            // A null or recycled bitmap is returned unchanged, not copied.
            return bitmap;
        }
        // The largest centered square: a 300×200 bitmap gives 200×200 taken from x = 50.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2,
                size, size);
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (!notStroke) {
            Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
            ring.setStyle(Paint.Style.STROKE);
            ring.setColor(Color.WHITE);
            // The ring is 1/40 of the side, at least 1 px: 200 px gives 5 px.
            ring.setStrokeWidth(Math.max(1f, size / 40f));
            // Inset by half the stroke, so the ring isn't clipped at the bitmap's edge.
            canvas.drawCircle(r, r, r - ring.getStrokeWidth() / 2, ring);
        }
        return output;
    }

    /** "yyyy-MM-dd" text as a date, or null. */
    public static Date parseStringToDate(String text) {
        if (text == null) {
            return null;
        }
        try {
            // parse reads from the start and ignores text after the date. Unparsable text gives
            // null.
            return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** A date as "yyyy-MM-dd", or "" for null. */
    public static String parseDate2String(Date date) {
        return date == null ? "" : new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
    }
}
