package com.chinamobile.app.utils;

import android.content.Context;
import android.telephony.PhoneNumberUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Small string helpers shared by the app.
 */
public class StringUtil {

    /**
     * \s already covers tabs and line breaks. Its empty matches add nothing when replaced.
     */
    private static final Pattern BLANK = Pattern.compile("\\s*|\t|\r|\n");
    private static final Pattern PHONE = Pattern.compile("^(\\+?86)?1\\d{10}$");
    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");

    public static boolean isEmpty(String s) {
        // The text "null", in any letter case and with blanks around it, also counts as empty.
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }

    /** Removes spaces, tabs and line breaks. */
    public static String replaceBlank(String str) {
        return str == null ? "" : BLANK.matcher(str).replaceAll("");
    }

    public static String trim(String s) {
        return s == null ? null : s.trim();
    }

    /** A mainland mobile number, with or without 86 / +86, separators ignored. */
    public static boolean isPhoneNumber(String s) {
        // Blanks and dashes are removed first, so "+86 138-0000-0000" matches as "+8613800000000".
        return s != null && PHONE.matcher(replaceBlank(s).replace("-", "")).matches();
    }

    public static boolean isContainsChinese(String s) {
        return s != null && CHINESE.matcher(s).find();
    }

    public static String uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Size in bytes as B, KB, MB or GB with up to two decimals. */
    public static String formetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.##");
        // The steps are powers of 1024: 1536 gives "1.5KB" and 1048576 gives "1MB". Below 1024 the
        // value is shown as whole bytes.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** The number without separators and blanks. */
    public static String formatNumber(String number, Context context) {
        if (number == null) {
            return null;
        }
        return replaceBlank(PhoneNumberUtils.stripSeparators(number));
    }

    public static String formatFileTime(long time) {
        // Formats in the device's default time zone and locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
