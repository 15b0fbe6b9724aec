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
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

/**
 * The contacts client's helpers: sizes, cursors, the network, the device and the soft keyboard. Those the
 * shared utilities already hold are handed on to com.ixvono.common.utils.ApplicationUtils.
 */
public class ApplicationUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel instead of cutting off: 3dp at density 1.5 is
        // 4.5, which becomes 5, not 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void closeCursor(Cursor cursor) {
        // A null or already closed cursor is left alone, so this can be called from any finally
        // block.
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
        // Never returns null, so callers can append or compare without a check.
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
        // Needed when context is not an activity, which cannot start one otherwise. ACTION_CALL
        // dials at once and needs the CALL_PHONE permission.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Hides the soft keyboard of the activity's focused view. */
    public static void closeSoftInput(Context context) {
        // Only an activity has a focused view to take the keyboard from, so any other context does
        // nothing.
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
        // The view lets go of the drawable before the bitmap is recycled, so it never draws a
        // recycled bitmap.
        view.setImageDrawable(null);
        if (d instanceof BitmapDrawable) {
            Bitmap b = ((BitmapDrawable) d).getBitmap();
            if (b != null && !b.isRecycled()) {
                b.recycle();
            }
        }
    }

    // ---- settings of the contacts client (the sync login, its token, backup dates, the SIM it saw) ----

    private static android.content.SharedPreferences prefs(Context context) {
        // Every setting of this section lives in this one private file.
        return context.getSharedPreferences("icloud_contacts", Context.MODE_PRIVATE);
    }

    private static String getString(Context context, String key) {
        // A key never written reads as "".
        return prefs(context).getString(key, "");
    }

    private static void putString(Context context, String key, String value) {
        // apply writes to disk in the background. The new value is seen by reads in this process
        // at once.
        prefs(context).edit().putString(key, value).apply();
    }

    /** Whether the user is logged in to the contact sync. */
    public static boolean getLogin(Context context) {
        return prefs(context).getBoolean("login", false);
    }

    public static void SaveLogin(Context context, boolean login) {
        prefs(context).edit().putBoolean("login", login).apply();
    }

    /** Whether the next sync login is the first one. */
    public static boolean getisLoginfrist(Context context) {
        // Defaults to true, so a fresh install counts its first login as the first one.
        return prefs(context).getBoolean("login_first", true);
    }

    public static void SaveisLoginfrist(Context context, boolean first) {
        prefs(context).edit().putBoolean("login_first", first).apply();
    }

    /** When the sync token stops being valid, as "yyyy-MM-dd HH:mm:ss" ("" before a login). */
    public static String getTokenExpireTime(Context context) {
        return getString(context, "token_expire_time");
    }

    public static void SaveTokenExpireTime(Context context, String time) {
        putString(context, "token_expire_time", time);
    }

    /**
     * Whether a session that expires at the time ("yyyy-MM-dd HH:mm:ss") still holds, as the callers reuse
     * it while this is true; an unreadable or empty time holds no more.
     */
    public static boolean isexpiretime(String time) {
        // A new formatter on each call, as SimpleDateFormat is not thread-safe. The time is read
        // in the device's time zone, and a time equal to now no longer holds. A null time throws
        // inside the try and so gives false.
        try {
            java.util.Date date = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US)
                    .parse(time);
            return date.getTime() > System.currentTimeMillis();
        } catch (Exception e) {
            return false;
        }
    }

    public static String getLastBackupDate(Context context) {
        return getString(context, "last_backup_date");
    }

    public static void SaveLastBackupDate(Context context, String date) {
        putString(context, "last_backup_date", date);
    }

    public static String getLastRecoveryDate(Context context) {
        return getString(context, "last_recovery_date");
    }

    public static void SaveLastRecoveryDate(Context context, String date) {
        putString(context, "last_recovery_date", date);
    }

    public static String getLastAutoSyncDate(Context context) {
        return getString(context, "last_auto_sync_date");
    }

    public static void SaveLastAutoSyncDate(Context context, String date) {
        putString(context, "last_auto_sync_date", date);
    }

    /** Whether the contacts are backed up on their own at intervals. */
    public static boolean getSyncInterval(Context context) {
        return prefs(context).getBoolean("sync_interval", false);
    }

    public static void SaveSyncInterval(Context context, boolean on) {
        prefs(context).edit().putBoolean("sync_interval", on).apply();
    }

    /** The SIM (IMSI) that the last sync login was made with. */
    public static String getIMSI(Context context) {
        return getString(context, "imsi");
    }

    public static void SaveIMSI(Context context, String imsi) {
        putString(context, "imsi", imsi);
    }

    /** The IMSI of the SIM in the phone now ("" where it can't be read). */
    public static String getCurrentIMSI(Context context) {
        // getSubscriberId throws SecurityException without the phone-state permission, and returns
        // null without a SIM. Both give "".
        try {
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** Whether the active network is the mobile one. */
    public static boolean isMobileNetwork(Context context) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // With no active network this is false.
        return info != null && info.getType() == android.net.ConnectivityManager.TYPE_MOBILE;
    }

    /** Keeps the screen's text at the normal size whatever the system font scale. */
    public static void updateConfig(Context context) {
        android.content.res.Configuration config = context.getResources().getConfiguration();
        // Only touches the configuration when the scale differs, so a normal scale costs nothing.
        if (config.fontScale != 1f) {
            config.fontScale = 1f;
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        }
    }

    /** The screen's width and height in pixels. */
    public static int[] getDisplayMetrics(Context context) {
        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Index 0 is the width and index 1 the height; they swap when the screen turns.
        return new int[] { dm.widthPixels, dm.heightPixels };
    }

    public static boolean isMatcheReg(String text, String regex) {
        // The regex is compiled on each call and must match the whole text. A null text never
        // matches.
        return text != null && java.util.regex.Pattern.compile(regex).matcher(text).matches();
    }

    /** Whether the text is a phone number: digits, with an optional leading +. */
    public static boolean isPhoneNumber(String text) {
        // Takes 3 to 20 digits and nothing else, so a number with spaces or dashes fails; strip
        // them first.
        return text != null && text.matches("\\+?\\d{3,20}");
    }

    /** A date written "yyyy-MM-dd" (or "MM-dd"), or null. */
    public static java.util.Date parseStringToDate(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // The full form must come first. "12-25" fails it, since "12" is read as the year and the
        // second dash is missing, and then parses as MM-dd in 1970.
        String[] formats = { "yyyy-MM-dd", "MM-dd" };
        for (String f : formats) {
            try {
                return new java.text.SimpleDateFormat(f, java.util.Locale.US).parse(text);
            } catch (java.text.ParseException e) {
                // next format
            }
        }
        return null;
    }

    /** The date written "yyyy-MM-dd"; empty for none. */
    public static String parseDate2String(java.util.Date date) {
        return date == null ? "" : new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(date);
    }

    /**
     * Moves the blacklisted contacts to the end of the list, each part keeping its order (the list's and the
     * search's alike).
     */
    public static void blackListSortBottom(java.util.List<com.chinamobile.rcs.contacts.model.SimpleContact> list,
            boolean isNormalList) {
        // Without a blacklist cache the list stays as it is.
        if (list == null || list.isEmpty() || com.chinamobile.rcs.contacts.data.BlackListCache.getInstance() == null) {
            return;
        }
        java.util.List<com.chinamobile.rcs.contacts.model.SimpleContact> black = new java.util.ArrayList<>();
        // Removing through the iterator avoids a ConcurrentModificationException. Appending the
        // removed contacts afterwards keeps both parts in their old order.
        java.util.Iterator<com.chinamobile.rcs.contacts.model.SimpleContact> it = list.iterator();
        while (it.hasNext()) {
            com.chinamobile.rcs.contacts.model.SimpleContact contact = it.next();
            if (com.chinamobile.rcs.contacts.data.BlackListCache.getInstance().isInBlack(contact)) {
                black.add(contact);
                it.remove();
            }
        }
        list.addAll(black);
    }

    /** A time in ms (as text) the way the lists show it: the time of day today, else the date. */
    public static String getShowTime(String millis) {
        // millis must be decimal text, or NumberFormatException is thrown. "Today" means the same
        // year and day of year in the device's time zone.
        long time = Long.parseLong(millis);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar then = java.util.Calendar.getInstance();
        then.setTimeInMillis(time);
        boolean today = now.get(java.util.Calendar.YEAR) == then.get(java.util.Calendar.YEAR)
                && now.get(java.util.Calendar.DAY_OF_YEAR) == then.get(java.util.Calendar.DAY_OF_YEAR);
        return new java.text.SimpleDateFormat(today ? "HH:mm" : "yyyy-MM-dd", java.util.Locale.US).format(then.getTime());
    }

    public static String getShowCallLogTime(String millis) {
        return getShowTime(millis);
    }

    /** The day (yyyy-MM-dd) that the call logs are grouped under. */
    public static String getShowCategoryDate(String millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date(Long.parseLong(millis)));
    }

    /** The default picture of a contact without one. */
    public static int getDefaultHeadPortrait(long id) {
        // Every id gets the same picture.
        return com.welravio.rcs.business.R.drawable.asp_details_default_avatar;
    }

    /** The picture of a number's public (yellow-page) service: none is shipped, so none. */
    public static Bitmap getPublicBitmap(Context context, String number, boolean big) {
        return null;
    }

    /** Shows the default picture for a marked stranger's number. */
    public static void setMarkHeadPortrait(Context context, String mark, ImageView view) {
        view.setImageResource(com.welravio.rcs.business.R.drawable.asp_details_default_avatar);
    }

    /** A picture file scaled down so that its longer side is about maxSize pixels. */
    public static Bitmap getBitmapFromSdcard(String path, int maxSize) {
        android.graphics.BitmapFactory.Options o = new android.graphics.BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, o);
        int sample = 1;
        // Doubles the power-of-two step while the halved longer side is still at least maxSize.
        // 4000x3000 with maxSize 1000 stops at 4, giving 1000x750. maxSize must be above 0.
        while (Math.max(o.outWidth, o.outHeight) / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        o.inJustDecodeBounds = false;
        o.inSampleSize = sample;
        return android.graphics.BitmapFactory.decodeFile(path, o);
    }

    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect. Transparency is kept.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The bitmap scaled so that its width is size (keeping its proportions); recycle drops the source. */
    public static Bitmap zoomBitmap(Bitmap bitmap, float size, boolean recycle) {
        if (bitmap == null || bitmap.getWidth() == 0) {
            return bitmap;
        }
        // Height keeps the proportion: 200x100 scaled to 50 gives round(100*50/200) = 25. The
        // floor of 1 keeps both sides positive, which createScaledBitmap requires.
        int h = Math.max(1, Math.round(bitmap.getHeight() * size / bitmap.getWidth()));
        Bitmap out = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(size)), h, true);
        // createScaledBitmap may hand back the source itself when the size is unchanged. Recycling
        // it then would recycle the result.
        if (recycle && out != bitmap) {
            bitmap.recycle();
        }
        return out;
    }

    public static Bitmap zoomBitmap(Bitmap bitmap, int size, boolean recycle) {
        return zoomBitmap(bitmap, (float) size, recycle);
    }

    public static void setImageBitmap(ImageView view, Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }

    /** The WeChat app id that sharing registers with: none ships with this build. */
    public static String getWXAppID(Context context) {
        return "";
    }

    public static boolean isOphone() {
        return false;
    }
}
