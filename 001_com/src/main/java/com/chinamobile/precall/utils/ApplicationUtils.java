/*
 * Static helpers that report device, app and build facts: hardware identifiers read from the
 * telephony and Wi-Fi services, the package version, a channel tag from manifest meta-data, and a
 * click throttle. The login mobile number and the channel are kept in preferences through SPUtils
 * under fixed keys, and getChannel fills that cache on its first successful read.
 * getDeviceIdentifier picks one identifier by the DEVICE_TYPE_* constants and, for the MAC case,
 * delegates to getLocalMacAddress. Methods that read system services dereference the Context
 * directly, while getChannel returns an empty string for a null one.
 */
package com.chinamobile.precall.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.chinamobile.precall.common.Constant;

import java.util.Random;

/**
 * Vcall应用级别的相关系统操作信息
 */
public class ApplicationUtils {

    private static final String TAG = "ApplicationUtils";
    private static final String ANDROID_CLIENT_ID = "4";
    /**
     * MIN_CLICK_DELAY_TIME防止连续多次点击按钮
     */
    private static final int MIN_CLICK_DELAY_TIME = 3000;
    /**
     * Shared by every caller of isCanClick; it starts at 0, so the first call after process start
     * passes the check.
     */
    private static long lastClickTime;

    /**
     * Type codes for getDeviceIdentifier; any other value makes it return an empty string.
     */
    public final static int DEVICE_TYPE_IMEI = 0;
    public final static int DEVICE_TYPE_IMSI = 1;
    public final static int DEVICE_TYPE_MAC = 2;

    /**
     * Returns true only if at least 3000 ms passed since the previous call, but records the time
     * of every call, rejected ones included: after a call at T, a call at T+2000 returns false and
     * moves the mark, so a call at T+4000 also returns false though 4000 ms have passed since T.
     */
    public static boolean isCanClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }
    /**
     * 获取登录成功的手机号
     * @param context
     */
    public static final String getMobileByLogin(Context context) {
        // Empty string when setMobileByLogin never stored a number.
        String phoneNumber = (String) SPUtils.get(context, "key_mobile_by_login", "");
        return phoneNumber;
    }

    public static final void setMobileByLogin(Context context, String loginMobile) {
        SPUtils.put(context, "key_mobile_by_login", loginMobile);
    }

    public static final String getMobileManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        // A manufacturer of UNKNOWN, in any letter case, falls back to the raw model string;
        // otherwise the manufacturer is returned upper-cased.
        return manufacturer.toUpperCase().equals("UNKNOWN") ? getMobileModel() : manufacturer
                .toUpperCase();
    }

    public static final String getMobileModel() {
        String model = Build.MODEL;
        return model;
    }

    /**
     * 渠道标识
     * @param context
     * @return String
     */
    public static String getChannel(Context context) {
        String channel;
        if (context == null) {
            channel = "";
        } else {
            // The cached value is read first; the manifest is consulted only while the cache is
            // empty.
            channel = (String) SPUtils.get(context, "key_app_channal", "");
            if (TextUtils.isEmpty(channel)) {
                try {
                    ApplicationInfo pinfo = context.getPackageManager().getApplicationInfo(
                            context.getApplicationContext().getPackageName(),
                            PackageManager.GET_META_DATA);
                    // A missing meta-data bundle or entry throws here, is caught below, and leaves
                    // channel uncached, so the manifest lookup repeats on the next call.
                    channel = pinfo.metaData.get("PRECALL_CHANNEL_VALUE").toString();
                    // 存入cache;
                    SPUtils.put(context, "key_app_channal", channel);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Covers a null from the cache read, so callers always get a non-null string.
                if (channel == null) {
                    channel = "";
                }
            }
        }
        return channel;
    }

    /**
     * 版本标识-当前使用的版本名称
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        // Ignores the context and returns the value from Constant rather than the manifest's
        // versionName.
        return Constant.VERSION;
    }

    /**
     * 版本标识-当前使用的版本号
     * @param context
     * @return
     */
    public static int getVersionCode(Context context) {
        // Stays 0 when the package lookup fails or returns null.
        int versionCode = 0;
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (packInfo != null) {
                versionCode = packInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 生成由i个随机整数拼接而成的字符串
     * 
     * @param i
     * @return
     */
    public static String generateString(int i) {
        // Each append adds the decimal text of a signed int, so the length varies; values 17 and
        // -4 give "17-4", and zero or negative i gives "".
        StringBuffer buffer = new StringBuffer();
        Random random = new Random();
        for (int j = 0; j < i; j++) {
            buffer.append(random.nextInt());
        }
        return buffer.toString();
    }

    /**
     * 检测SD卡是否可用
     * 
     * @return
     */
    public static boolean isExternalStorageAvailable() {
        // True only for MEDIA_MOUNTED; a read-only mount counts as unavailable.
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取Precall请求的clientId
     * 
     * @return
     */
    public static String getClientId() {
        return ANDROID_CLIENT_ID;
    }

    /**
     * 获取当前系统映射版本号
     * @return
     */
    public static int getSystemVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Builds "deviceId|subscriberId" with either side empty when unavailable, so the separator is
     * always present; with no SIM the result ends in "|".
     */
    public static String getIMEIAndIMSI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String phoneMark = "";
        if (!TextUtils.isEmpty(tm.getDeviceId())) {
            phoneMark = tm.getDeviceId();
        }

        if (!TextUtils.isEmpty(tm.getSubscriberId())) {
            phoneMark = phoneMark + "|" + tm.getSubscriberId();
        } else {
            phoneMark = phoneMark + "|";
        }
        return phoneMark;
    }

    /**
     * 获取手机IMEI
     */
    public static String getDeviceIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String phoneMark = "";
        if (!TextUtils.isEmpty(tm.getDeviceId())) {
            phoneMark = tm.getDeviceId();
        }
        return phoneMark;
    }

    /**
     * Only null is mapped to an empty string; any other value is returned as the service gives it.
     */
    public static String getIMSI(Context context) {
        TelephonyManager telManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = telManager.getSubscriberId();
        if (imsi == null) {
            imsi = "";
        }
        return imsi;
    }

    public static String getLocalMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        // The address is passed through unchanged and may be null.
        return info.getMacAddress();
    }

    /**
     * 手机品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 操作系统
     */
    public static String getOSVersion() {
        return Build.VERSION.RELEASE;

    }

    /**
     * 获取程序所在进程的packageinfo对象
     * @param ctx
     * @return
     */
    public static PackageInfo getPackageInfo(Context ctx) {
        // Null when the package cannot be found; the flag asks for configuration data in the
        // returned info.
        PackageInfo pinfo = null;
        try {
            pinfo = ctx
                    .getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getApplicationContext().getPackageName(),
                            PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pinfo;
    }

    /**
     * 获取本地的手机IMEI或者IMSI 或者MAC地址
     * @param ctx
     * @param type  0 ime  1 imsi 2 mac（不存在imsi的手机）
     * @return
     */
    public static String getDeviceIdentifier(Context ctx, int type) {
        // The telephony service is fetched for every type, the MAC case included.
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String phoneMark = "";
        if (type == DEVICE_TYPE_IMEI) {
            if (!TextUtils.isEmpty(tm.getDeviceId())) {
                phoneMark = tm.getDeviceId();
            }
        } else if (type == DEVICE_TYPE_IMSI) {
            if (!TextUtils.isEmpty(tm.getSubscriberId())) {
                phoneMark = tm.getSubscriberId();
            }
        } else if (type == DEVICE_TYPE_MAC) {
            phoneMark = getLocalMacAddress(ctx);
        }
        return phoneMark;
    }
}
