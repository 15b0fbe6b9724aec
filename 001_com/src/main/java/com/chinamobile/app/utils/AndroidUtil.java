package com.chinamobile.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Telephony;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * Device, package, network and screen helpers.
 */
public class AndroidUtil {

    /** Number segments of China Mobile (the first three digits of a mainland mobile number). */
    private static final String[] CMCC_PREFIXES = {"134", "135", "136", "137", "138", "139", "147", "148", "150",
            "151", "152", "157", "158", "159", "165", "172", "178", "182", "183", "184", "187", "188", "195", "197",
            "198"};

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 rounds non-negative values to the nearest pixel. 10 dp at density 2.75 is
        // 27.5, which becomes 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        // The same rounding in reverse: 28 px at density 2.75 is 10.18, which becomes 10.
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated as having no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = context == null ? null : activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = context == null ? null : activeNetwork(context);
        return info != null && info.isAvailable();
    }

    /** "WIFI", "MOBILE" (or the mobile subtype's name), or "NONE". */
    public static String getNetWorkType(Context context) {
        NetworkInfo info = context == null ? null : activeNetwork(context);
        // A network that exists but isn't connected also counts as "NONE".
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Every connection that isn't Wi-Fi lands here, not only cellular. The subtype name (such
        // as "LTE") is preferred, and "MOBILE" is used only when there is none.
        return TextUtils.isEmpty(info.getSubtypeName()) ? "MOBILE" : info.getSubtypeName();
    }

    public static boolean checkApkExist(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Flag 0 because only the package's existence matters. A missing package throws
            // NameNotFoundException.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // Never null: missing package info or a missing name gives an empty string.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 when the package info can't be read.
        return info == null ? 0 : info.versionCode;
    }

    public static void hideSoftInput(Activity activity, View view) {
        if (activity == null) {
            return;
        }
        if (view == null) {
            // Without a view, the focused one is used. If nothing has focus, the keyboard is left
            // as it is.
            view = activity.getCurrentFocus();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Name of the calling method, for logs. */
    public static String getCurrentMethedName() {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // On Android, entries 0 to 2 are the runtime's stack-trace frames and this method, so 3 is
        // the caller. Calling this through another helper would name that helper instead.
        return trace.length > 3 ? trace[3].getMethodName() : "";
    }

    /** The number without a "+86", "0086" or "86" prefix (before an 11-digit mobile number). */
    public static String clearMoblieNumberPrefix(String number) {
        if (number == null) {
            return null;
        }
        // Spaces and dashes go first, so "+86 138-…" loses its separators before the prefix test.
        String n = number.replace(" ", "").replace("-", "");
        if (n.startsWith("+86")) {
            n = n.substring(3);
        } else if (n.startsWith("0086")) {
            n = n.substring(4);
        } else if (n.startsWith("86") && n.length() == 13) {
            n = n.substring(2);
        }
        return n;
    }

    public static boolean isCMCCMobileByNumber(String number) {
        String n = clearMoblieNumberPrefix(number);
        // Only an 11-digit number left after prefix removal can qualify, so landlines and short
        // codes give false.
        if (n == null || n.length() != 11) {
            return false;
        }
        for (String prefix : CMCC_PREFIXES) {
            if (n.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** Whether this app is the default SMS app. */
    public static boolean isDefaultSms(Context context) {
        // When there is no default SMS package, equals gives false.
        return context != null && context.getPackageName().equals(Telephony.Sms.getDefaultSmsPackage(context));
    }

    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources res = context.getResources();
        // Looks up the framework's own resource by name. An id of 0 means the device doesn't
        // define it, which counts as no navigation bar.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    public static void onTitleBackPressed(Activity activity) {
        if (activity != null) {
            hideSoftInput(activity, null);
            // The keyboard is hidden first so it doesn't stay over the screen that comes back.
            activity.onBackPressed();
        }
    }

    public static boolean isSdcardReady() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSdcardAvailable() {
        // Being mounted is not enough: the directory must also be writable.
        return isSdcardReady() && Environment.getExternalStorageDirectory().canWrite();
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    /** SHA-1 of the UTF-8 text as lower-case hex. */
    public static String getSha1(String text) {
        try {
            // A null text throws NullPointerException here, which isn't caught.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask gives 0–255 as an int, and %02x pads it to two digits, so 10 prints as
                // "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return null;
        }
    }

    /** MIME type from the file's extension, "*&#47;*" when unknown. */
    public static String getMIMEType(String filePath) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(filePath);
        // getFileExtensionFromUrl gives an empty string for names it won't take as URLs, such as
        // "my file.PDF". The text after the last dot ("PDF") is used instead.
        if (TextUtils.isEmpty(ext) && filePath != null && filePath.lastIndexOf('.') >= 0) {
            ext = filePath.substring(filePath.lastIndexOf('.') + 1);
        }
        // Lowered because the type map matches lower-case extensions, so "PDF" becomes "pdf".
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        return type == null ? "*/*" : type;
    }
}
