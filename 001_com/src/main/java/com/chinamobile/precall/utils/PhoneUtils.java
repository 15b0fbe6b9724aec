/*
 * Static helpers that read device and app details, compare dotted version strings, choose a
 * floating-window type, and describe a phone number. To describe a number,
 * numberFilterForNotification first strips separators and one dialing prefix. onlyKeepDigits then
 * keeps at most its last 11 digits before it goes to Jni.findLoc for a location and to
 * queryMobileOperators for a carrier label; Jni.init is called before every lookup. setCallLog
 * reads the system call log on an AsyncTask and hands a formatted label to a PhoneLogListener on
 * the main thread. No state is kept between calls.
 */
package com.chinamobile.precall.utils;

import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.chinamobile.precall.ringbackshow.PhoneLogListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PhoneUtils {
    /**
     * Looks up PackageInfo for the context's own package; a NameNotFoundException is printed and
     * the empty string is returned.
     */
    public static String getPackageName(Context context) {
        String packageNames = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            packageNames = info.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageNames;
    }
    /**
     * Any exception from the telephony service is swallowed and yields the empty string, while a
     * null from getDeviceId is returned unchanged.
     */
    public static String getIMEI(Context context) {
        String imei = "";
        try {
            imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * Unlike getIMEI, exceptions here are not caught and reach the caller; only a null subscriber
     * ID becomes the empty string.
     */
    public static String getIMSI(Context context) {
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = telManager.getSubscriberId();
        if (imsi == null) {
            imsi = "";
        }
        return imsi;
    }

    public static String getModel() {
        return android.os.Build.MODEL;
    }

    public static String getBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * No exception handling: failures from WifiManager reach the caller.
     */
    public static String getLocalMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Reads PRECALL_CHANNEL_VALUE from the package's manifest meta-data, defaulting to the empty
     * string when the key is absent or the package lookup fails.
     */
    public static String getChannle(Context context) {
        String channel = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(getPackageName(context),
                            PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("PRECALL_CHANNEL_VALUE", "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * 比较版本号,0表示相等,1表示大于,-1表示小于
     */
    public static int compare(String version1,
                              String version2) {
        // Splits both strings on dots and compares segment by segment as integers, returning at
        // the first difference: "1.10" vs "1.9" gives 1 because 10 > 9. A non-numeric segment
        // makes Integer.valueOf throw NumberFormatException, which is not caught.
        int result = -1;
        String[] array1 = version1.trim().split("\\.");
        String[] array2 = version2.trim().split("\\.");

        int minArrayIndexLen = Math.min(array1.length, array2.length);
        for (int i = 0; i < minArrayIndexLen; i++) {
            int number1 = Integer.valueOf(array1[i]);
            int number2 = Integer.valueOf(array2[i]);
            if (number1 < number2) {
                result = -1;
                return result;
            } else if (number1 > number2) {
                result = 1;
                return result;
            }
        }
        // When all shared segments are equal, the segment count decides, so "1.2" vs "1.2.0" gives
        // -1.
        if (array1.length == array2.length) {
            result = 0;
        } else if (array1.length < array2.length) {
            result = -1;
        } else {
            result = 1;
        }
        return result;
    }

    /**
     * Sets lp.type in stages, each later assignment overriding earlier ones. First the type
     * depends on whether the keyguard is showing. Below API 19 or from 24 up it becomes
     * TYPE_SYSTEM_ALERT, and on API 26+ with target SDK 26+ it becomes TYPE_APPLICATION_OVERLAY.
     * For example, API 22 keeps TYPE_TOAST when unlocked, API 25 gets TYPE_SYSTEM_ALERT, and API
     * 28 with target 28 gets the overlay type.
     */
    public static void setWindowFloatType(Context context, WindowManager.LayoutParams lp) {
        KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (mKeyguardManager.inKeyguardRestrictedInputMode()) {
            lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        } else {
            lp.type = WindowManager.LayoutParams.TYPE_TOAST;
        }

        // Build.VERSION.SDK holds the API level as a decimal string.
        int sdkVersion = Integer
                .parseInt(Build.VERSION.SDK);
        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        if (sdkVersion < 19 || sdkVersion >= 24) {
            lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            } else {
                lp.type = WindowManager.LayoutParams.TYPE_TOAST;
            }

            lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

            // Android 8.0新的浮窗策略
            if (sdkVersion >= 26 && targetSdkVersion >= 26) {
                // Both the running platform and the app's target must be 26+; with a lower target
                // the system alert type set above stays.
                lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                if (mKeyguardManager.inKeyguardRestrictedInputMode()) {
                    // OR keeps any flags the caller already set.
                    lp.flags = lp.flags | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
                }
            }
        }
        Log.d("Precall1.4", "setWindowFloatType = " + lp.type);
    }

    /**
     * 上次通话
     */
    public static void setCallLog(String NO, Context context, final PhoneLogListener logListener) {
        // doInBackground runs the query off the main thread, and onPostExecute runs on the main
        // thread. An empty result gives the "none" label; otherwise the timestamp is appended to
        // the last-call prefix. With a null listener the result is dropped.
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... no) {
                return queryCallLog(no[0], context);
            }

            protected void onPostExecute(String datetime) {
                String logs = TextUtils.isEmpty(datetime) ? "上次通话：无" : "上次通话：" + datetime;
                if (logListener != null) {
                    logListener.last(logs);
                }
            }
        }.execute(NO);
    }

    /**
     * 查询指定号码的通话记录
     * @param NO 电话号码
     */
    private static String queryCallLog(String NO, Context context) {
        // Stays empty unless a matching row is read.
        String dateTime = "";
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            // The NUMBER column must equal NO exactly, so the same number stored with other
            // formatting does not match. The sort argument also carries "limit 1", so only the
            // newest row by date is asked for.
            cursor = resolver.query(CallLog.Calls.CONTENT_URI, null, CallLog.Calls.NUMBER + " =?", new String[]{NO}, "date desc limit 1");
            // Formats the call's epoch-millisecond date as local time in yyyy-MM-dd HH:mm:ss. A
            // null cursor or any query failure throws inside the try and leaves the empty string.
            while (cursor.moveToNext()) {
                long dateLog = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                dateTime = sdf.format(new Date(dateLog));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor on both success and failure.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return dateTime;
    }

    /**
     * 获取通话 号码/地市归属地/运营商
     */
    public static String getCallNumberAndLoc(Context context, String phone) {
        String locString = "";
        String numberAndLoc = "";
        try {
            // Any Throwable from init or findLoc, Errors included, is caught and leaves locString
            // empty.
            Jni.init(context);
            // The number loses separators and one prefix, then is cut to at most its last 11
            // digits before the location lookup.
            locString = Jni.findLoc(onlyKeepDigits(numberFilterForNotification(phone), true));// 调用JNi获取归属地
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // queryMobileOperators returns a label only for an 11-digit number starting with 1,
        // otherwise the empty string.
        String operation = PhoneUtils.queryMobileOperators(numberFilterForNotification(phone)); // 查询运营商

        // Tests the raw input's length, separators included. Above 10 characters, an empty
        // location and carrier give the unknown-location label; otherwise dashes are dropped from
        // the location and the carrier follows a space, so "A-B" and carrier X give "AB X".
        // Shorter input ignores the carrier and returns the location, possibly empty.
        if (phone.length() > 10){
            if (locString.length() + operation.length() < 1) {
                numberAndLoc = "未知归属地";
            }else {
                locString = locString.replace("-","");
                numberAndLoc = locString + " " + operation;
            }
        }else if (locString.length() < 1){
            numberAndLoc = "";
        }else {
            numberAndLoc = locString;
        }
        return numberAndLoc;
    }

    /**
     * 检查手机号运营商
     */
    public static String queryMobileOperators(String numberStr) {
        String retResult = "";
        // With true, only the last 11 digits are kept, so a number carrying a country code keeps
        // its tail; the checks below then demand exactly 11 digits with a leading 1.
        String number = onlyKeepDigits(numberStr, true);
        if (number == null) {
            return retResult;
        }
        if (number.length() != 11) {
            return retResult;
        }
        if (number.charAt(0) != '1') {
            return retResult;
        }

        try {
            int mobileNumber = 0;
            // The first three digits pick the carrier: 13812345678 gives 138, which is in the
            // yiDong table. A prefix found in no table returns the empty string.
            mobileNumber = Integer.valueOf(number.substring(0, 3));
            int yiDong[] = {134, 135, 136, 137, 138, 139, 147, 150, 151,
                    152, 157, 158, 159, 182, 183, 184, 187, 188};// 中国移动号段
            int liantong[] = {130, 131, 132, 155, 156, 185, 186};// 中国联通号段
            int dianxin[] = {133, 153, 180, 181, 189};// 电信

            // The three tables share no prefix, so search order does not change the result.
            for (int i = 0; i < dianxin.length; i++) {
                if (dianxin[i] == mobileNumber) {
                    return "电信";
                }
            }

            for (int i = 0; i < liantong.length; i++) {
                if (liantong[i] == mobileNumber) {
                    return "联通";
                }
            }

            for (int i = 0; i < yiDong.length; i++) {
                if (yiDong[i] == mobileNumber) {
                    return "移动";
                }
            }

        } catch (NumberFormatException e) {

        }
        return retResult;

    }

    /**
     * 只保留电话号码中的数字。
     * if <code>number</code> is null, returns null
     * 当<code>normaNumber</code>为true时最多保留末尾11位数字
     */
    public static String onlyKeepDigits(String number, boolean normaNumber) {
        if (number == null) {
            return null;
        }

        int len = number.length();
        StringBuilder ret = new StringBuilder(len);

        // Scans from the end and prepends each digit, so the kept digits stay in order. With
        // normaNumber the scan stops at 11 digits: "+86 138-0000-1111" gives 13800001111. Input
        // without digits gives the empty string.
        for (int i = len - 1; i >= 0; i--) {
            char c = number.charAt(i);
            if (isISODigit(c)) {
                ret.insert(0, c);
                if (normaNumber && ret.length() >= 11) {
                    break;
                }
            }
        }

        return ret.toString();
    }

    /**
     * 判断字符是否是0-9的阿拉伯数字
     */
    public static boolean isISODigit(char c) {
        // Only ASCII 0 to 9 count; full-width or other Unicode digits return false.
        return '0' <= c && c <= '9';
    }

    /**
     * 电话号码过滤，在呼叫列表和号码归属地中过滤
     */
    public static String numberFilterForNotification(String phoneNumber) {
        // A null input returns the empty string.
        String str = "";
        if (phoneNumber == null) {
        } else {
            // Dashes and spaces are removed before the prefix checks, so "+86 138 0000 1111" is
            // tested as "+8613800001111". Other whitespace stays.
            str = phoneNumber.replaceAll("-", "");
            str = str.replaceAll(" ", ""); // 删除空格
            // Only the first matching branch applies, so at most one prefix is stripped. Strings
            // of 5 or 6 characters are kept as they are, even when they start with a listed
            // prefix, so "12520" stays. "0086" is tested last: "008613800001111" becomes
            // "13800001111".
            if (str.startsWith("+86")) {
                str = str.substring("+86".length());
            }else if(str.length()==5 || str.length()==6){  //短号码过滤
            }else if (str.startsWith("12520")){
                str = str.substring("12520".length());
            }else if (str.startsWith("12593")){
                str = str.substring("12593".length());
            }else if (str.startsWith("125831")){
                str = str.substring("125831".length());
            }else if (str.startsWith("125832")){
                str = str.substring("125832".length());
            }else if (str.startsWith("125833")){
                str = str.substring("125833".length());
            }else if (str.startsWith("17951")) {
                str = str.substring("17951".length());
            }else if (str.startsWith("17909")){
                str = str.substring("17909".length());
            }else if (str.startsWith("17911")){
                str = str.substring("17911".length());
            }else if (str.startsWith("0086")){
                str = str.substring("0086".length());
            }
        }
        return str;
    }
}
