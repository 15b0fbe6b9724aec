package com.obvalin.redpaper.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The device's figures that the red-packet requests carry, and the request fields' encoding:
 * {@link #formatTime} makes a key from a string (the request time with the session's urlString, or
 * the token), {@link #formatUrlString} encrypts a field with it and {@link #formatSrc} decrypts an answer.
 */
public class SystemUtils {
    private static final String TAG = "RP_SDK_SystemUtils";

    /** The request time, yyyyMMddHHmmss. */
    public static String getRquestTime() {
        // Always 14 digits in the device's default time zone; Locale.CHINA keeps the digits ASCII.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /** The key made from src: the MD5 of src, in hex. */
    public static String formatTime(String src) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(src.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // "& 0xff" turns a negative byte into 0..255, so %02x always gives two digits; -1
            // becomes "ff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** src encrypted (AES) with the key, in Base64. */
    public static String formatUrlString(String key, String src) throws Exception {
        // PKCS5 padding rounds the text up to a multiple of 16 bytes, and a full block is added
        // when it already fits. For example, 5 bytes become 16, which is 24 Base64 characters.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keyOf(key));
        // NO_WRAP keeps the value on one line; formatSrc must decode with the same flag.
        return Base64.encodeToString(cipher.doFinal(src.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    /** The text that {@link #formatUrlString} encrypted with the key; "" where it can't be read. */
    public static String formatSrc(String key, String encrypted) {
        // Bad Base64, a wrong key and bad padding all end here and give "", so "" cannot tell a
        // failure from an empty text.
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyOf(key));
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            LogF.e(TAG, "formatSrc failed: " + e);
            return "";
        }
    }

    /**
     * Only the first 16 UTF-8 bytes of the key are used; a shorter key is filled with zero bytes.
     * With a 32-character formatTime result, only its first 16 hex characters count.
     */
    private static SecretKeySpec keyOf(String key) throws Exception {
        byte[] k = new byte[16];
        byte[] b = key.getBytes("UTF-8");
        System.arraycopy(b, 0, k, 0, Math.min(16, b.length));
        return new SecretKeySpec(k, "AES");
    }

    /** At most maxLength characters of src, with "..." where it is cut. */
    public static String formatString(String src, int maxLength) {
        // A text exactly maxLength long comes back unchanged; a cut result is maxLength + 3
        // characters long. A negative maxLength throws.
        if (src == null || src.length() <= maxLength) {
            return src;
        }
        return src.substring(0, maxLength) + "...";
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getVersionTime() {
        // Build.TIME is the system build time in milliseconds, formatted here as 8 digits.
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(Build.TIME));
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getPhoneIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // The four-byte check keeps IPv4 only. The first match in interface order
                    // wins, and "" means none was found.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogF.e(TAG, "getPhoneIpAddress: " + e);
        }
        return "";
    }

    public static WifiInfo getWifiInfo(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm.getConnectionInfo();
    }

    public static String getWifiSSID(Context context) {
        // Android gives the SSID in double quotes when it is UTF-8 text.
        return getWifiInfo(context).getSSID();
    }

    public static String getWifiMacAddress(Context context) {
        return getWifiInfo(context).getBSSID();
    }

    public static String getLocalMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Interfaces without a hardware address, such as loopback, are skipped; the first
                // one that has an address wins.
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Uppercase, colon-separated, for example "0A:1B:...", unlike formatTime's
                    // lowercase hex.
                    sb.append(String.format("%02X", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            LogF.e(TAG, "getLocalMacAddress: " + e);
        }
        return "";
    }

    public static String getOSV() {
        return Build.VERSION.RELEASE;
    }

    public static String getIMEICode(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing permission throws here, and the catch turns it into "".
            return tm.getDeviceId();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getSubscriberId();
        } catch (Exception e) {
            return "";
        }
    }

    /** The maker. */
    public static String getMM() {
        return Build.MANUFACTURER;
    }

    /** The model. */
    public static String getMB() {
        return Build.MODEL;
    }

    public static String getModelName() {
        return Build.MODEL;
    }

    public static String getManufacturerName() {
        return Build.MANUFACTURER;
    }

    public static boolean isPad(Context context) {
        // Both SCREENLAYOUT_SIZE_LARGE and XLARGE count as a pad.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
